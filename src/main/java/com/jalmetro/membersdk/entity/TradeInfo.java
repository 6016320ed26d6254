/*
 * A plain holder for one card trade record, filled through setters and printed on one line by
 * toString.
 */
package com.jalmetro.membersdk.entity;

/**
 * 卡上的一条交易记录；tradeType 1 为充值，0 为消费
 */
public class TradeInfo {
    private String tradeNo;
    /**
     * This int stays 0 until set; the class assigns it no unit.
     */
    private int tradeMoney;
    private String tradeDate;
    private String tradeTime;
    private String tradeRecord;
    private String posId;
    /**
     * Left unset, this is 0, the same value a consumption record carries.
     */
    private int tradeType;

    public String getTradeNo() {
        return tradeNo;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public int getTradeMoney() {
        return tradeMoney;
    }

    public void setTradeMoney(int tradeMoney) {
        this.tradeMoney = tradeMoney;
    }

    public String getTradeDate() {
        return tradeDate;
    }

    public void setTradeDate(String tradeDate) {
        this.tradeDate = tradeDate;
    }

    public String getTradeTime() {
        return tradeTime;
    }

    public void setTradeTime(String tradeTime) {
        this.tradeTime = tradeTime;
    }

    public String getTradeRecord() {
        return tradeRecord;
    }

    public void setTradeRecord(String tradeRecord) {
        this.tradeRecord = tradeRecord;
    }

    public String getPosId() {
        return posId;
    }

    public void setPosId(String posId) {
        this.posId = posId;
    }

    public int getTradeType() {
        return tradeType;
    }

    public void setTradeType(int tradeType) {
        this.tradeType = tradeType;
    }

    @Override
    public String toString() {
        // Unset strings print as null. With only tradeNo 0001 and money 500 set, it gives
        // TradeInfo{0001, 500, null null, pos null, type 0}.
        return "TradeInfo{" + tradeNo + ", " + tradeMoney + ", " + tradeDate + " " + tradeTime + ", pos " + posId + ", type " + tradeType + "}";
    }
}
