/*
 * Declares the issuing-server endpoints as Retrofit calls. Each method POSTs a prebuilt JSON
 * RequestBody to a path resolved against the base URL given to ApiBase.getService. It returns an
 * unexecuted Call that ApiUtils executes synchronously. Device verification and user registration
 * also send the terminal's CPLC in a cplc header. The install and notify endpoints share one
 * response type, because each answer may carry the next command batch for the device.
 */
package com.jalmetro.membersdk.model;

import com.jalmetro.membersdk.model.resp.AppletRespInfo;
import com.jalmetro.membersdk.model.resp.BaseRespInfo;
import com.jalmetro.membersdk.model.resp.OrderRespInfo;
import com.jalmetro.membersdk.model.resp.OrderStatusRespInfo;
import com.jalmetro.membersdk.model.resp.PersonalAppletRespInfo;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * Implemented at runtime by Retrofit.create; header names such as cplc are sent exactly as
 * written.
 */
public interface IApiService {

    /****
     * 业务系统请求发行应用个人化配置信息
     * @param body
     * @return
     */
    @POST("business/getAppletInfo")
    Call<AppletRespInfo> requestAppletInfo(@Body RequestBody body);

    /***
     * 校验终端
     * @param body
     * @param cplc
     * @return
     */
    @POST("device/verify")
    Call<BaseRespInfo> requestVerifyDevice(@Body RequestBody body, @Header("cplc") String cplc);

    /***
     * 用户注册
     * @param body
     * @param cplc
     * @return
     */
    @POST("user/register")
    Call<BaseRespInfo> requestUserRegister(@Body RequestBody body, @Header("cplc") String cplc);

    /***
     * 请求支付信息(订单信息)
     * @param body
     * @return
     */
    @POST("pay/getPayInfo")
    Call<OrderRespInfo> requestPayOrder(@Body RequestBody body);

    /***
     * 查询订单支付状态
     * @param body
     * @return
     */
    @POST("pay/getOrderStatus")
    Call<OrderStatusRespInfo> requestOrderStatus(@Body RequestBody body);

    /***
     * 个人化应用
     * @param body
     * @return
     */
    @POST("appletManagement/appletInstall")
    Call<PersonalAppletRespInfo> requestAppletPersonalized(@Body RequestBody body);

    /***
     * 通知发卡平台指令执行结果
     * @param body
     * @return
     */
    @POST("appletManagement/notifyResult")
    Call<PersonalAppletRespInfo> requestNotifyResult(@Body RequestBody body);

}
