/*
 * Connects the issuing server with a secure element reached over NFC or Bluetooth. Local queries
 * for CPLC, card number, balance and trade records build command lists, run them through the
 * current ApduRequest and read what mApduResponseHandler stored in resultCode and rapduList.
 * requestPersonalApplet hands server commands to the device through sendToSe. Each successful
 * device run posts its responses back via requestNotifyResult, whose answer feeds sendToSe again
 * until the finish flag, an error status or no answer ends the chain. isLocalData chooses between
 * keeping device results and posting them.
 */
package com.jalmetro.membersdk.model;

import android.content.Context;
import android.support.annotation.NonNull;

import com.jalmetro.membersdk.apdu.ApduBluetoothRequest;
import com.jalmetro.membersdk.apdu.ApduRequest;
import com.jalmetro.membersdk.apdu.ApduResponseHandler;
import com.jalmetro.membersdk.apdu.IBluetoothInterface;
import com.jalmetro.membersdk.apdu.NfcApduRequest;
import com.jalmetro.membersdk.common.Constant;
import com.jalmetro.membersdk.entity.TradeInfo;
import com.jalmetro.membersdk.model.req.Rapdu;
import com.jalmetro.membersdk.model.resp.AppletRespInfo;
import com.jalmetro.membersdk.model.resp.BaseRespInfo;
import com.jalmetro.membersdk.model.resp.Capdu;
import com.jalmetro.membersdk.model.resp.OrderRespInfo;
import com.jalmetro.membersdk.model.resp.OrderStatusRespInfo;
import com.jalmetro.membersdk.model.resp.PersonalAppletRespInfo;
import com.jalmetro.membersdk.utils.AppUtil;
import com.jalmetro.membersdk.utils.LogUtil;
import com.jalmetro.membersdk.utils.PhoneUtil;

import java.io.IOException;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;

/** 利用retrofit封装的网络请求工具类 */
public class ApiUtils extends ApiBase {

    /**
     * Shared by every JSON body posted from this class.
     */
    protected static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * Static, so each construction overwrites the device and client details for all instances.
     */
    protected static String deviceModel = "";
    protected static String deviceOsVersion = "";
    protected static String clientVersion;
    protected static String clientId; // 客户端标识

    private ApduRequest mApduRequest;
    private IApiService iApiService;

    /**
     * 1000 covers an unreachable server, non-200 answers, a missing install or notify answer and a
     * failed notify; 1001 is used only for non-IO exceptions in requestPayOrder.
     */
    private int STATUS_CODE_NET_FAIL = 1000;
    private int STATUS_CODE_CLIENT_ERROR = 1001;
    private int REQUEST_CPLC = 1;

    /**
     * Written by the handler callbacks and by sendToSe; local queries and requestPersonalApplet
     * read it after the device run.
     */
    private int resultCode;
    /**
     * Responses from the last successful device run; local queries take their values from it,
     * mostly from the last entry.
     */
    private List<Rapdu> rapduList;
    private int mRequestType;
    /**
     * True keeps a device result here; false makes onSuccess post it to the server and reset
     * state.
     */
    private boolean isLocalData = false; //本地指令初始化标记
    /**
     * Task sequence number of the batch being run, echoed back by the next notify call.
     */
    private String mTaskSeqNum = null;
    /**
     * -1 when no server batch is active; the value 2 makes requestNotifyResult report only the
     * last response.
     */
    private int mRapduRespFlag = -1;

    /**
     * 初始化
     * @param ctx
     * @param deviceType 连接的功能设备类型(NFC/Bluetooth)
     */
    public ApiUtils(Context ctx, int deviceType) {

        mContext = ctx;
        // mApduResponseHandler is a field initializer, so it already exists here when
        // setDeviceType hands it to the new ApduRequest.
        setDeviceType(deviceType);

        // Uses the default base URL from SDKConfig and 30-second timeouts.
        iApiService = getService();

        deviceModel = PhoneUtil.getDeviceModel();
        deviceOsVersion = PhoneUtil.getSystemVersion();
        clientVersion = AppUtil.getVersionName(ctx);
        clientId = AppUtil.getPackname(ctx);
    }

    public void init(String userId) {
        // Stored statically and sent as the userId header by ApiBase's interceptor; OkHttp rejects
        // a null header value, so this must run before any network call.
        ApiUtils.userId = userId;
    }

    /**
     * 设置蓝牙操作接口回调
     * @param blueToothInterface
     */
    public void setBlueToothInterface(IBluetoothInterface blueToothInterface) {
        // Delegates to whatever setDeviceType installed; after construction with an unrecognised
        // device type mApduRequest is null.
        mApduRequest.setBluetoothInterface(blueToothInterface);
    }

    /**
     * 设置功能设备操作类(NFC/Bluetooth)
     * @param deviceType
     */
    public void setDeviceType(int deviceType) {
        // A value other than the two device constants leaves the current ApduRequest in place.
        switch (deviceType) {
            case Constant.DEVICE_TYPE_NFC:
                mApduRequest = new NfcApduRequest(mApduResponseHandler);
                break;
            case Constant.DEVICE_TYPE_BLUETOOTH:
                mApduRequest = new ApduBluetoothRequest(mApduResponseHandler);
                break;
        }
    }

    /**
     * 获取终端CPLC信息
     * @return
     */
    public String requestGetCPLC() {
        // Local run: onSuccess only stores the responses, and nothing is posted to the server.
        isLocalData = true;
        mRequestType = REQUEST_CPLC;
        String[] CAPDU_ARR_CPLC = new String[]{
                "00A4040007A0000001510000",
                "80CA9F7F00"};

        String cplc = null;
        List<Capdu> capdus = new ArrayList<>();
        for (int i = 0; i < CAPDU_ARR_CPLC.length; i++) {
            Capdu capdu = new Capdu(i, CAPDU_ARR_CPLC[i], "9000");
            capdus.add(capdu);
        }

        // The responses are read from fields set by the handler, so this relies on run()
        // delivering its callback before it returns.
        mApduRequest.setCapduList(capdus);
        mApduRequest.run();
        // Success needs code 0 and one response per command; the CPLC comes from the last
        // response.
        if (resultCode == 0 && rapduList != null && rapduList.size() == capdus.size()) {
            Rapdu rapdu = rapduList.get(rapduList.size() - 1);
            cplc = rapdu.getRapdu();
            // A response starting with 9f7f carries a one-byte length after it. For 9F7F2A...,
            // 0x2A is 42 bytes, doubled to 84 hex characters, so the value is substring(6, 90).
            // Any other response is returned whole.
            if (cplc.startsWith("9f7f") || cplc.startsWith("9F7F")) {
                int len = Integer.parseInt(cplc.substring(4, 6), 16) * 2;
                cplc = cplc.substring(6, len + 6);
            }
        }
        return cplc;
    }

    /**
     * 获取交通卡号信息
     * @param bizId
     * @return
     */
    public String requestCardNum(String bizId) {
        isLocalData = true;
        mRequestType = REQUEST_CPLC;

        String[] CAPDU_ARR = new String[]{
                "00A4040010D1560001360102008888888801000011",
                "00A4000002" + bizId,
                "00B0950000"};

        String cardNum = null;
        List<Capdu> capdus = new ArrayList<>();
        for (int i = 0; i < CAPDU_ARR.length; i++) {
            Capdu capdu = new Capdu(i, CAPDU_ARR[i], "9000");
            capdus.add(capdu);
        }

        mApduRequest.setCapduList(capdus);
        mApduRequest.run();
        if (resultCode == 0 && rapduList != null && rapduList.size() == capdus.size()) {
            Rapdu rapdu = rapduList.get(rapduList.size() - 1);
            // The card number is the 16 hex characters at offsets 14 to 29 of the last response,
            // which must be at least 30 characters long.
            cardNum = rapdu.getRapdu().substring(14, 30);
        }
        return cardNum;
    }

    /**
     * 获取交通卡余额
     * @param bizId
     * @return
     */
    public int requestCardBalanace(String bizId) {
        isLocalData = true;
        mRequestType = REQUEST_CPLC;

        String[] CAPDU_ARR = new String[]{
                "00A4040010D1560001360102008888888801000011",
                "00A4000002" + bizId,
                "805C000204"};

        int cardBalance = 0;
        List<Capdu> capdus = new ArrayList<>();
        for (int i = 0; i < CAPDU_ARR.length; i++) {
            Capdu capdu = new Capdu(i, CAPDU_ARR[i], "9000");
            capdus.add(capdu);
        }

        mApduRequest.setCapduList(capdus);
        mApduRequest.run();
        if (resultCode == 0 && rapduList != null && rapduList.size() == capdus.size()) {
            Rapdu rapdu = rapduList.get(rapduList.size() - 1);
            // The whole last response is read as base 16, so 000003E8 gives 1000; a failed run
            // returns 0.
            cardBalance = Integer.parseInt(rapdu.getRapdu(), 16);
        }
        return cardBalance;
    }

    /**
     * 最近交易信息(需要获取前10条)
     * @param bizId
     * @return
     */
    public List<TradeInfo> requestTradeInfos(String bizId) {
        List<TradeInfo> tradeInfos = new ArrayList<>();
        isLocalData = true;
        mRequestType = REQUEST_CPLC;

        String[] CAPDU_ARR = new String[]{
                "00A4040010D1560001360102008888888801000011",
                "00A4000002" + bizId,
        };

        List<Capdu> capdus = new ArrayList<>();
        for (int i = 0; i < CAPDU_ARR.length; i++) {
            Capdu capdu = new Capdu(i, CAPDU_ARR[i], "9000");
            capdus.add(capdu);
        }

        // Appends ten record reads at list indices 2 to 11; toHexString gives one digit, so i = 10
        // builds 00B20aC417.
        for (int i = 1; i < 11; i++) {
            String capdu_str = "00B20" + Integer.toHexString(i) + "C417";
            Capdu capdu = new Capdu(CAPDU_ARR.length + i - 1, capdu_str, "9000");
            capdus.add(capdu);
        }

        mApduRequest.setCapduList(capdus);
        // Cleared first because this method checks only the list, not resultCode, so a list left
        // by an earlier query must not be parsed.
        rapduList = null;
        mApduRequest.run();
        // Records are parsed only when more responses arrived than the two setup commands.
        if (rapduList != null && rapduList.size() > CAPDU_ARR.length) {
            for (int i = 2; i < 12 && i < rapduList.size(); i++) {
                Rapdu rapdu = rapduList.get(i);
                // The loop stops at a missing response or a status other than 9000 and returns the
                // records read so far, at most ten.
                if (rapdu != null && rapdu.getSw().equalsIgnoreCase("9000")) {
                    tradeInfos.add(parseTradeRecord(rapdu.getRapdu()));
                } else {
                    return tradeInfos;
                }
            }
        }
        return tradeInfos;

    }

    /***
     * 解析交易历史数据
     *
     * @param tradeData
     * @return
     */
    private static TradeInfo parseTradeRecord(String tradeData) {
        // Fields sit at fixed hex offsets: number 0-3, amount 10-17, type 18-19, POS id 20-31,
        // date 32-39, time 40-45, so the record needs at least 46 characters.
        String tradeNo = tradeData.substring(0, 4);
        // BigInteger reads the 8 hex digits without parseInt's overflow; intValue then keeps the
        // low 32 bits, so 00000064 gives 100.
        int tradeMoney = new BigInteger(tradeData.substring(10, 18), 16)
                .intValue();
        String tradeType = tradeData.substring(18, 20);// 06-消费，02-充值
        String tradedate = tradeData.substring(32, 40);// 交易日期
        String tradetime = tradeData.substring(40, 46);// 交易时间
        String posid = tradeData.substring(20, 32);// pos机编号

        TradeInfo tradeInfo = new TradeInfo();
        tradeInfo.setTradeNo(tradeNo);
        tradeInfo.setTradeMoney(tradeMoney);
        tradeInfo.setTradeDate(tradedate);
        tradeInfo.setTradeTime(tradetime);
        tradeInfo.setTradeRecord(tradeData);
        tradeInfo.setPosId(posid);
        //(1：充值；0：消费)
        if ("02" .equals(tradeType)) {
            tradeInfo.setTradeType(1);
        } else {
            if ("06" .equals(tradeType)) {
                tradeInfo.setTradeType(0);
            }
        }
        LogUtil.d("tradeInfo:" + tradeInfo.toString());
        return tradeInfo;
    }

    /***
     * 业务系统 --> 发行系统：获取应用配置信息
     * @param bizId
     * @return
     */
    public AppletRespInfo requestAppletInfo(@NonNull String bizId) throws IOException {

        String reqBody = JsonUtils.getAppletInfoReqBody(bizId);
        RequestBody body = RequestBody.create(MEDIA_TYPE_JSON, reqBody);
        Call<AppletRespInfo> baseRespCall = iApiService.requestAppletInfo(body);
        AppletRespInfo respInfo = null;

        try {
            Response<AppletRespInfo> response = baseRespCall.execute();
            int code = response.code();
            LogUtil.e("code:" + code);
            // Non-200 answers become a local response with status 1000; IOException reaches the
            // caller unchanged.
            if (code == 200) {
                respInfo = response.body();
            } else {
                respInfo = new AppletRespInfo();
                respInfo.setStatus(Integer.toString(STATUS_CODE_NET_FAIL));
                respInfo.setDesc("网络请求失败");
            }
        } catch (IOException e) {
            throw e;
        }

        return respInfo;
    }

    /***
     * 业务系统 --> 发行系统：校验终端
     *
     * @param cplc
     * @throws IOException
     */
    public int requestVerifyDevice(String cplc) throws IOException {

        int respCode = 0;

        String reqBody = JsonUtils.getVerifyDeviceReqBody(cplc);
        RequestBody body = RequestBody.create(MEDIA_TYPE_JSON, reqBody);
        // The CPLC travels both in the JSON body and in the cplc header.
        Call<BaseRespInfo> baseRespCall = iApiService.requestVerifyDevice(body, cplc);
        BaseRespInfo respInfo = null;
        try {
            Response<BaseRespInfo> response = baseRespCall.execute();
            int code = response.code();
            LogUtil.e("code:" + code);
            if (code == 200) {
                respInfo = response.body();
                // The body's status string is returned as an int, so a non-numeric status makes
                // parseInt throw NumberFormatException.
                respCode = Integer.parseInt(respInfo.getStatus());
            } else {
                respCode = STATUS_CODE_NET_FAIL;
            }
        } catch (IOException e) {
            throw e;
        }

        return respCode;
    }

    /***
     * 家庭成员账户开户
     *
     * @param userName
     * @param userPhone
     * @param cplc
     * @param bizId
     * @return
     * @throws IOException
     */
    public int requestUserRegister(String userName, String userPhone, String cplc
            , String bizId) throws IOException {

        int respCode = 0;

        String reqBody = JsonUtils.getUserRegisterReqBody(userName, userPhone, cplc, bizId);
        RequestBody body = RequestBody.create(MEDIA_TYPE_JSON, reqBody);
        Call<BaseRespInfo> baseRespCall = iApiService.requestUserRegister(body, cplc);
        BaseRespInfo respInfo = null;
        try {
            Response<BaseRespInfo> response = baseRespCall.execute();
            int code = response.code();
            LogUtil.e("code:" + code);
            // Same status handling as requestVerifyDevice: the body status on 200, otherwise 1000.
            if (code == 200) {
                respInfo = response.body();
                respCode = Integer.parseInt(respInfo.getStatus());
            } else {
                respCode = STATUS_CODE_NET_FAIL;
            }
        } catch (IOException e) {
            throw e;
        }

        return respCode;
    }

    /**
     * 向发行系统请求充值订单信息
     *
     * @param bizId        业务Id
     * @param payWay       支付渠道
     * @param productPrice 商品价格
     * @param productName  商品名称
     * @param productDesc  商品描述
     * @return
     */
    public OrderRespInfo requestPayOrder(String bizId, int payWay, int productPrice
            , String productName, String productDesc) {

        String reqBody = JsonUtils.getPayOrderReqBody(bizId, payWay, productPrice, productName, productDesc);
        RequestBody body = RequestBody.create(MEDIA_TYPE_JSON, reqBody);
        Call<OrderRespInfo> orderRespInfoCall = iApiService.requestPayOrder(body);
        OrderRespInfo orderRespInfo = null;
        // Failures inside the call are not rethrown: IO failures give status 1000 and any other
        // exception 1001, both with a connection-failed description.
        try {
            Response<OrderRespInfo> response = orderRespInfoCall.execute();
            int code = response.code();
            LogUtil.e("code:" + code);
            if (code == 200) {
                orderRespInfo = response.body();
            } else {
                orderRespInfo = new OrderRespInfo();
                orderRespInfo.setStatus(Integer.toString(STATUS_CODE_NET_FAIL));
                orderRespInfo.setDesc("网络请求失败");
            }
        } catch (IOException e) {
            LogUtil.e("IOException:" + e.getMessage());
            orderRespInfo = new OrderRespInfo();
            orderRespInfo.setDesc("服务器连接失败");
            orderRespInfo.setStatus(Integer.toString(STATUS_CODE_NET_FAIL));
        } catch (Exception e) {
            LogUtil.e("Exception:" + e.getMessage());
            orderRespInfo = new OrderRespInfo();
            orderRespInfo.setDesc("服务器连接失败");
            orderRespInfo.setStatus(Integer.toString(STATUS_CODE_CLIENT_ERROR));
        }
        return orderRespInfo;
    }

    /**
     * 向发行系统查询订单支付状态
     *
     * @param orderId 订单Id
     * @return
     * @throws IOException
     */
    public OrderStatusRespInfo requestOrderStatus(String orderId) throws IOException {

        String reqBody = JsonUtils.queryOrderStatusReqBody(orderId);
        RequestBody body = RequestBody.create(MEDIA_TYPE_JSON, reqBody);
        Call<OrderStatusRespInfo> orderRespInfoCall = iApiService.requestOrderStatus(body);
        OrderStatusRespInfo orderStatusRespInfo = null;
        try {
            Response<OrderStatusRespInfo> response = orderRespInfoCall.execute();
            int code = response.code();
            LogUtil.e("code:" + code);
            // Same fallback as requestAppletInfo: non-200 gives status 1000.
            if (code == 200) {
                orderStatusRespInfo = response.body();
            } else {
                orderStatusRespInfo = new OrderStatusRespInfo();
                orderStatusRespInfo.setStatus(Integer.toString(STATUS_CODE_NET_FAIL));
                orderStatusRespInfo.setDesc("网络请求失败");
            }
        } catch (IOException e) {
            throw e;
        }
        return orderStatusRespInfo;
    }

    /***
     * 向发行系统请求应用个人化，
     * 并将返回的指令交给功能设备执行
     *
     * @param orderId 订单Id
     * @return
     * @throws IOException
     */
    public int requestPersonalApplet(String orderId) throws IOException {

        // Starts a server-driven exchange, so device results from this run are posted back rather
        // than kept.
        isLocalData = false;
        String reqBody = JsonUtils.personalAppletReqBody(orderId);
        RequestBody body = RequestBody.create(MEDIA_TYPE_JSON, reqBody);
        Call<PersonalAppletRespInfo> appletRespInfoCall = iApiService.requestAppletPersonalized(body);
        PersonalAppletRespInfo appletRespInfo = null;
        try {

            Response<PersonalAppletRespInfo> response = appletRespInfoCall.execute();
            int code = response.code();
            LogUtil.e("code:" + code);
            // A non-200 answer leaves appletRespInfo null, which sendToSe turns into 1000.
            if (code == 200) {
                appletRespInfo = response.body();
            }
            sendToSe(appletRespInfo);
        } catch (IOException e) {
            throw e;
        }
        // When run() calls back before returning, the notify rounds triggered by sendToSe run
        // inside this call, so resultCode is the outcome of the last round reached.
        LogUtil.e("resultCode:" + resultCode);
        return resultCode;
    }

    /**
     * 通知发卡平台指令执行结果
     *
     * @param taskSeqNum 指令任务发送序列号
     * @param rapdus     功能设备返回的各个指令序列数据
     * @throws IOException
     */
    public void requestNotifyResult(String taskSeqNum, List<Rapdu> rapdus) throws IOException {
        isLocalData = false;
        // Flag 2 means only the final response is reported; the caller's list is trimmed in place
        // and must not be empty.
        if (mRapduRespFlag == 2) {
            Rapdu rapdu = rapdus.get(rapdus.size() - 1);
            rapdus.clear();
            rapdus.add(rapdu);
        }
        String reqBody = JsonUtils.notifyResultReqBody(taskSeqNum, rapdus);
        RequestBody body = RequestBody.create(MEDIA_TYPE_JSON, reqBody);
        Call<PersonalAppletRespInfo> appletRespInfoCall = iApiService.requestNotifyResult(body);
        PersonalAppletRespInfo appletRespInfo = null;
        try {

            Response<PersonalAppletRespInfo> response = appletRespInfoCall.execute();
            int code = response.code();
            LogUtil.e("code:" + code);
            if (code == 200) {
                appletRespInfo = response.body();
            }
            // The answer goes back through sendToSe, so rounds chain: a new batch runs on the
            // device and its success calls this method again.
            sendToSe(appletRespInfo);
        } catch (IOException e) {
            throw e;
        }

    }

    /**
     * 将请求下载的信息发送给控制接口处理
     *
     * @param appletRespInfo 发行系统返回的信息
     */
    private void sendToSe(PersonalAppletRespInfo appletRespInfo) {

        // Status 0 with finish flag 1 ends the exchange successfully. Status 0 without it carries
        // a new batch, whose task number and response flag are kept for the next notify.
        if (appletRespInfo != null && Integer.parseInt(appletRespInfo.getStatus()) == 0) {
            if (appletRespInfo.getFinishFlag() == 1) {
                resultCode = 0;
            } else {
                mTaskSeqNum = appletRespInfo.getTaskSeqNum();
                List<Capdu> capdus = appletRespInfo.getCapdus();
                mRapduRespFlag = appletRespInfo.getRapduRespFlag();
                mApduRequest.setCapduList(capdus);
                mApduRequest.run();
            }
        } else if (appletRespInfo == null) {
            resultCode = STATUS_CODE_NET_FAIL;
        } else {
            // A non-zero server status becomes the result code directly.
            resultCode = Integer.parseInt(appletRespInfo.getStatus());
        }
    }

    /**
     * Receives results from every ApduRequest this object creates, whichever device type is set.
     */
    private ApduResponseHandler mApduResponseHandler = new ApduResponseHandler() {

        @Override
        public void onSuccess(int code, List<Rapdu> rapduList) {
            resultCode = code;
            // Stored in the outer field, which local queries read once run() returns.
            ApiUtils.this.rapduList = rapduList;
            // Server runs post their responses at once; an IO failure while notifying becomes
            // 1000.
            if (!isLocalData) {
                try {
                    requestNotifyResult(mTaskSeqNum, ApiUtils.this.rapduList);
                } catch (IOException e) {
                    e.printStackTrace();
                    resultCode = STATUS_CODE_NET_FAIL;
                }
                // Runs after the nested notify round returns, so inner rounds reset before outer
                // ones and the next exchange starts at flag -1.
                resetParams();
            }
        }

        @Override
        public void onFailure(int error, Error err) {

            // A device failure ends both local and server runs; nothing is posted and rapduList
            // keeps its previous value.
            resultCode = error;
            resetParams();

        }
    };

    /**
     * Returns to the idle state: no response trimming, and server forwarding as the default.
     */
    private void resetParams() {
        mRapduRespFlag = -1;
        isLocalData = false;
    }

}
