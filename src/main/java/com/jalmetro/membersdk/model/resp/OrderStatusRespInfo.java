package com.jalmetro.membersdk.model.resp;

/**
 * 充值订单状态
 */
public class OrderStatusRespInfo extends BaseRespInfo {
    private String orderId;
    private String orderStatus;

    public String getOrderId() {
        return orderId;
    }

    public String getOrderStatus() {
        return orderStatus;
    }
}
