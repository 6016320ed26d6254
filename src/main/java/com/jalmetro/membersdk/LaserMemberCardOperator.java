/*
 * Singleton facade over the member-card SDK that forwards each call to one ApiUtils object or to
 * the NfcOperator singleton. The request URL is a static field in SDKConfig that switchEnv and
 * setRequestUrl both overwrite, so the later call decides which server is used. init must run
 * before any method that uses apiUtils, because that field is null until then. initUserParams and
 * setBlueToothInterface configure the instance that init created. Some request methods turn
 * exceptions into null, 4097 or -1, while the others let them reach the caller.
 */
package com.jalmetro.membersdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.jalmetro.membersdk.apdu.IBluetoothInterface;
import com.jalmetro.membersdk.common.Constant;
import com.jalmetro.membersdk.common.SDKConfig;
import com.jalmetro.membersdk.entity.TradeInfo;
import com.jalmetro.membersdk.model.ApiUtils;
import com.jalmetro.membersdk.model.resp.AppletRespInfo;
import com.jalmetro.membersdk.model.resp.OrderRespInfo;
import com.jalmetro.membersdk.model.resp.OrderStatusRespInfo;
import com.jalmetro.membersdk.nfc.NfcOperator;

import java.io.IOException;
import java.util.List;

public class LaserMemberCardOperator {

    /*
        私有化构造函数
        防止开发者自行创建操作对象
    */
    private LaserMemberCardOperator() {
    }

    //本SDK单例
    private volatile static LaserMemberCardOperator mInstance = null;

    //SDK的接口控制类
    private ApiUtils apiUtils;


    /**
     * 双重校验锁获取一个Operator（单例）
     *
     * @return 全局单例
     */
    public static LaserMemberCardOperator getInstance() {
        // Double-checked locking: the volatile field makes the fully built instance visible to
        // other threads, and the lock stops two threads from creating it.
        if (mInstance == null) {
            synchronized (LaserMemberCardOperator.class) {
                if (mInstance == null) {
                    mInstance = new LaserMemberCardOperator();
                }
            }
        }
        return mInstance;
    }


    /**
     * SDK 预设了环境。开发者可以快速直接选择。
     *
     * @param env ----1: release 正式版本，2：beta 测试环境，其他值均指向 beta
     */
    public void switchEnv(int env) {

        // Any value other than ENV_PRODUCT selects the beta URL; for example, 0 or 2 both end up
        // on REQUEST_URL_BETA.
        switch (env) {
            case Constant.ENV_PRODUCT:
                SDKConfig.REQUEST_URL = SDKConfig.REQUEST_URL_PRODUCT;
                break;
            case Constant.ENV_BETA:
                SDKConfig.REQUEST_URL = SDKConfig.REQUEST_URL_BETA;
                break;
            default:
                SDKConfig.REQUEST_URL = SDKConfig.REQUEST_URL_BETA;
                break;
        }
    }

    /**
     * 设置请求的地址前缀
     *
     * @param url 详细的 请求地址前缀
     */

    public void setRequestUrl(@NonNull String url) {
        // Writes the same static field as switchEnv, so whichever is called last wins for requests
        // made after it.
        SDKConfig.REQUEST_URL = url;
    }

    /**
     * 初始化的时候一定要调用初始化操作
     *
     * @param context 上下文
     */

    public void init(@NonNull Context context, int deviceType) {
        //初始化ApiUtil对象
        apiUtils = new ApiUtils(context, deviceType);
    }


    /**
     * 对接口控制对象的用户信息参数设置
     *
     * @param merchand_id 用户ID
     */
    public void initUserParams(@NonNull String merchand_id) {
        // Calling init again replaces apiUtils, so this and setBlueToothInterface must be called
        // again afterwards; their earlier settings went to the old object.
        apiUtils.init(merchand_id);
    }


    /**
     * 设置蓝牙接口
     */
    public void setBlueToothInterface(@NonNull IBluetoothInterface iBluetoothInterface) {
        apiUtils.setBlueToothInterface(iBluetoothInterface);
    }


    /**
     * 发起SDK基础运行文件请求
     *
     * @param biz_id 业务ID
     * @return AppletRespInfo 基础运行文件信息，出错时为null
     */

    public AppletRespInfo requestAppletInfo(@NonNull String biz_id) {
        AppletRespInfo respInfo;
        // Any exception becomes a null return, so callers must check for null rather than catch.
        try {
            respInfo = apiUtils.requestAppletInfo(biz_id);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return respInfo;
    }


    /**
     * 发起SDK用户注册请求
     *
     * @param nickName   用户昵称
     * @param cellphone  用户手机号
     * @param hce_id     CPLC号
     * @param sp_user_id 业务ID
     * @return 返回报错码
     */
    public int requestUserRegister(@NonNull String nickName, @NonNull String cellphone, @NonNull String hce_id, @NonNull String sp_user_id) {
        int errorCode;
        // An exception from ApiUtils is turned into code 4097; every other code passes through
        // unchanged.
        try {
            errorCode = apiUtils.requestUserRegister(nickName, cellphone, hce_id, sp_user_id);
        } catch (Exception e) {
            e.printStackTrace();
            return 4097;
        }
        return errorCode;

    }


    /***
     * 卡认证的请求
     * @param hce_id CPLC号
     * @return 返回错误码
     */

    public int requestVerifyDevice(@NonNull String hce_id) {
        int errorCode;
        try {
            // Exceptions are mapped to 4097 in the same way as in requestUserRegister.
            errorCode = apiUtils.requestVerifyDevice(hce_id);
        } catch (Exception e) {
            e.printStackTrace();
            return 4097;
        }
        return errorCode;
    }


    /**
     * 获取当前的SDK的版本号
     *
     * @return 获取当前的SDK版本号
     */

    public String getSDKVersion() {
        // A literal, so the reported version changes only when this line is edited.
        return "1.0.1";
    }


    /**
     * 获取卡的CPLC号
     *
     * @return 返回CPLC号
     */
    @Nullable
    public String getCplc() {
        // Unlike the request methods above, this and the card queries below have no try/catch, so
        // exceptions from ApiUtils reach the caller.
        return apiUtils.requestGetCPLC();
    }


    /**
     * 获取当前使用的卡号
     *
     * @return 返回当前使用的卡号
     */
    @Nullable
    public String getCardNum(String biz_id) {
        return apiUtils.requestCardNum(biz_id);
    }


    /**
     * 获取当前卡的余额
     *
     * @return 返回当前使用的卡号可使用的余额
     */
    public int getCardBalance(String biz_id) {
        return apiUtils.requestCardBalanace(biz_id);
    }


    /**
     * 获取当前卡的交易记录
     *
     * @return 交易信息   可能为null
     */
    public List<TradeInfo> getTradeInfos(String biz_id) {

        return apiUtils.requestTradeInfos(biz_id);

    }

    /**
     * 请求模拟生单支付(充值生单)
     *
     * @param sp_user_id   业务ID
     * @param pay_way      支付方式
     * @param price        订单的价格
     * @param product_name 商品名称
     * @param product_desc 商品的描述
     * @return 返回生单响应信息
     */
    public OrderRespInfo requestPayOrder(@NonNull String sp_user_id,
                                         int pay_way, int price,
                                         @NonNull String product_name, @NonNull String product_desc) {
        // Not wrapped either: exceptions go to the caller. Use requestQueryOrderStatus afterwards
        // with the order's trans_id.
        return apiUtils.requestPayOrder(sp_user_id, pay_way, price, product_name, product_desc);
    }


    /**
     * 充值订单状态查询
     *
     * @param trans_id 要查询的订单ID号
     * @return 返回订单状态信息，出错时为null
     */

    public OrderStatusRespInfo requestQueryOrderStatus(@NonNull String trans_id) {
        OrderStatusRespInfo respInfo;
        try {
            // Exceptions become a null return, as in requestAppletInfo.
            respInfo = apiUtils.requestOrderStatus(trans_id);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return respInfo;
    }


    /**
     * 充值完毕之后，请求个人化 applet
     *
     * @param trans_id 订单ID
     * @return 返回个人化结果，出错时为-1
     */
    public int requestPersonalApplet(@NonNull String trans_id) {
        int result;
        try {
            // Exceptions become -1, which is separate from the 4097 used by the register and
            // verify calls.
            result = apiUtils.requestPersonalApplet(trans_id);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
        return result;
    }

    //-------------------------NFC相关操作----------------------------//

    /**
     * 初始化nfc适配器
     *
     * @param activity 当前的上下文，主要用来获取当前的nfc适配器
     */
    public int initNFCAdapter(@NonNull Context activity) {
        // The NFC methods go only through NfcOperator and never touch apiUtils, so they do not
        // depend on init. The value NfcOperator returns is passed back unchanged.
        return NfcOperator.getInstance().init(activity);
    }


    /**
     * 启动当前的前台模式
     *
     * @param activity 在onResume的时候调用此api
     */
    public void enableNFCForegroundDispatch(@NonNull Activity activity) {
        // Meant to be paired with disableNFCForegroundDispatch in the same activity's onPause.
        NfcOperator.getInstance().onResume(activity);
    }

    /**
     * 禁止当前的前台模式
     *
     * @param activity 在onPause的时候调用此api
     */
    public void disableNFCForegroundDispatch(@NonNull Activity activity) {
        NfcOperator.getInstance().onPause(activity);
    }


    /**
     * NFC的intent的操作intent
     *
     * @param intent intent传递
     * @throws IOException IO异常
     */
    public void procNFCIntent(@NonNull Intent intent) throws IOException {
        // Hands the intent to NfcOperator for processing; nothing is returned to the caller.
        NfcOperator.getInstance().setOperateIntent(intent);
    }

}
