package com.jalmetro.membersdk.model.resp;

/**
 * 充值生单结果：订单号与支付信息
 */
public class OrderRespInfo extends BaseRespInfo {
    private String orderId;
    private String payInfo;

    public String getOrderId() {
        return orderId;
    }

    public String getPayInfo() {
        return payInfo;
    }
}
