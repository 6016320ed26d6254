package com.jalmetro.membersdk.model.req;

/**
 * 功能设备对一条指令的应答：数据与状态字(SW)，以十六进制表示
 */
public class Rapdu {
    private int index;
    private String rapdu;
    private String sw;

    public Rapdu(int index, String rapdu, String sw) {
        this.index = index;
        this.rapdu = rapdu;
        this.sw = sw;
    }

    public int getIndex() {
        return index;
    }

    public String getRapdu() {
        return rapdu;
    }

    public String getSw() {
        return sw;
    }
}
