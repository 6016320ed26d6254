package com.jalmetro.membersdk.model.resp;

import java.util.List;

/**
 * 个人化应答：finishFlag 为 1 表示完成，否则 capdus 为要在设备上执行的指令；
 * rapduRespFlag 为 2 时只回传最后一条应答
 */
public class PersonalAppletRespInfo extends BaseRespInfo {
    private int finishFlag;
    private String taskSeqNum;
    private List<Capdu> capdus;
    private int rapduRespFlag;

    public int getFinishFlag() {
        return finishFlag;
    }

    public String getTaskSeqNum() {
        return taskSeqNum;
    }

    public List<Capdu> getCapdus() {
        return capdus;
    }

    public int getRapduRespFlag() {
        return rapduRespFlag;
    }
}
