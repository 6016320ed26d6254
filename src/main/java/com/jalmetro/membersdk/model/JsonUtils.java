/*
 * Builds the JSON request bodies. base() starts every body with four client fields, read from
 * ApiUtils at call time. Each builder then adds its own fields after them, and toString gives the
 * compact JSON text.
 */
package com.jalmetro.membersdk.model;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jalmetro.membersdk.model.req.Rapdu;

import java.util.List;

/**
 * 发行系统各请求的 JSON 请求体，均带终端与客户端信息
 */
public class JsonUtils {

    private static JsonObject base() {
        // JsonObject keeps insertion order, so these four keys come first in every body.
        JsonObject o = new JsonObject();
        o.addProperty("clientId", ApiUtils.clientId);
        o.addProperty("clientVersion", ApiUtils.clientVersion);
        o.addProperty("deviceModel", ApiUtils.deviceModel);
        o.addProperty("deviceOsVersion", ApiUtils.deviceOsVersion);
        return o;
    }

    public static String getAppletInfoReqBody(String bizId) {
        JsonObject o = base();
        o.addProperty("bizId", bizId);
        return o.toString();
    }

    public static String getVerifyDeviceReqBody(String cplc) {
        JsonObject o = base();
        o.addProperty("cplc", cplc);
        return o.toString();
    }

    public static String getUserRegisterReqBody(String userName, String userPhone, String cplc, String bizId) {
        JsonObject o = base();
        o.addProperty("userName", userName);
        o.addProperty("userPhone", userPhone);
        o.addProperty("cplc", cplc);
        o.addProperty("bizId", bizId);
        return o.toString();
    }

    public static String getPayOrderReqBody(String bizId, int payWay, int productPrice, String productName, String productDesc) {
        JsonObject o = base();
        o.addProperty("bizId", bizId);
        // addProperty with an int writes a JSON number, so payWay and productPrice appear
        // unquoted.
        o.addProperty("payWay", payWay);
        o.addProperty("productPrice", productPrice);
        o.addProperty("productName", productName);
        o.addProperty("productDesc", productDesc);
        return o.toString();
    }

    /**
     * This has the same shape as personalAppletReqBody: only orderId joins the base fields.
     */
    public static String queryOrderStatusReqBody(String orderId) {
        JsonObject o = base();
        o.addProperty("orderId", orderId);
        return o.toString();
    }

    public static String personalAppletReqBody(String orderId) {
        JsonObject o = base();
        o.addProperty("orderId", orderId);
        return o.toString();
    }

    public static String notifyResultReqBody(String taskSeqNum, List<Rapdu> rapdus) {
        JsonObject o = base();
        o.addProperty("taskSeqNum", taskSeqNum);
        // Each Rapdu becomes an object with index, rapdu and sw, in that order. An empty list
        // gives "rapdus":[].
        JsonArray list = new JsonArray();
        for (Rapdu r : rapdus) {
            JsonObject item = new JsonObject();
            item.addProperty("index", r.getIndex());
            item.addProperty("rapdu", r.getRapdu());
            item.addProperty("sw", r.getSw());
            list.add(item);
        }
        o.add("rapdus", list);
        return o.toString();
    }
}
