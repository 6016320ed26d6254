package com.jalmetro.membersdk.model.resp;

/**
 * 发给功能设备的一条指令，及期望的状态字
 */
public class Capdu {
    private int index;
    private String capdu;
    private String expectSw;

    public Capdu(int index, String capdu, String expectSw) {
        this.index = index;
        this.capdu = capdu;
        this.expectSw = expectSw;
    }

    public int getIndex() {
        return index;
    }

    public String getCapdu() {
        return capdu;
    }

    public String getExpectSw() {
        return expectSw;
    }
}
