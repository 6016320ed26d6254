/*
 * Confirms and issues a member card onto a bracelet whose CPLC, order id and user name arrive in
 * the launching intent. On creation it fetches the order's card details, fills the three text
 * views and keeps the user's phone and leiserId, which the later SDK calls need. A tap on the
 * button runs the SDK steps on a worker thread (merchant params, device check, user registration,
 * applet issue, card number read) and posts each outcome as a Message to the main-thread handler.
 * Status 0 leads to updateCardInfos and the success screen; any other status goes through status
 * and saveThirdExceptions and ends in the failure dialog.
 */
package com.evdenex.manager.ui.shoudan;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.jalmetro.membersdk.LaserMemberCardOperator;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.evdenex.manager.R;
import com.evdenex.manager.SportVenueApplication;
import com.evdenex.manager.callback.DialogCallback;
import com.evdenex.manager.model.CommonResponse;
import com.evdenex.manager.ui.BaseActivity;
import com.evdenex.manager.ui.shoudan.bean.showCardInfos;
import com.evdenex.manager.utils.BaseDialog;
import com.evdenex.manager.utils.DialogOpenCardFail;
import com.evdenex.manager.utils.FKEYUtil;
import com.evdenex.manager.utils.Logger;
import com.evdenex.manager.utils.URLDataConstant;
import com.evdenex.manager.utils.Util;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class OpenCardConfirmActivity extends BaseActivity implements View.OnClickListener {

    private String CPLC;
    private String orderid;
    private TextView tv_number, tv_name, tv_time;
    private Button btn_next;
    private String leiserId;
    private String userName;
    String userPhone;
    /**
     * Static, so the worker thread can store the card number and the handler can read it later; it
     * is cleared in onCreate and onDestroy so a number from an earlier screen is not reused.
     */
    static String cardNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_card_confirm);
        SportVenueApplication.getInstance().addActivity(this);
        CPLC = getIntent().getStringExtra("CPLC");
        orderid = getIntent().getStringExtra("orderid");
        userName = getIntent().getStringExtra("userName");
        findViewById();
        initView();
        // The reset runs after initView, but the info request is asynchronous, so it still happens
        // before the handler can read cardNum.
        cardNum = "";
    }

    private void findViewById() {
        tv_number = (TextView) findViewById(R.id.tv_number);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_time = (TextView) findViewById(R.id.tv_time);
        btn_next = (Button) findViewById(R.id.btn_next);
        btn_next.setOnClickListener(this);
    }

    /**
     * Loads product name, usage days, mobile and leiserId for orderid. Until this request succeeds
     * userPhone and leiserId stay null, and a button tap in that window passes those nulls to the
     * SDK.
     */
    private void initView() {
        OkGo.<CommonResponse<showCardInfos>>post(URLDataConstant.SHOWCARDINFOS_PAHT)
                .tag(this)
                .cacheKey("cacheKey")
                .cacheMode(CacheMode.DEFAULT)
                .params("venueId", venueid)
                .params("FKEY", FKEYUtil.obtainFKEY(venueid))
                .params("orderid", orderid)
                .execute(new DialogCallback<CommonResponse<showCardInfos>>(this) {
                    @Override
                    public void onSuccess(CommonResponse<showCardInfos> showCardInfosCommonResponse, Call call, Response response) {
                        // Only the string code "0000" counts as success; any other code shows the
                        // server's msg and leaves the views, userPhone and leiserId unset.
                        if (showCardInfosCommonResponse.code.equals("0000")) {
                            tv_number.setText(CPLC);
                            tv_name.setText(showCardInfosCommonResponse.data.getProductName());
                            tv_time.setText(showCardInfosCommonResponse.data.getUsedays());
                            userPhone = showCardInfosCommonResponse.data.getMobile();
                            leiserId = showCardInfosCommonResponse.data.getLeiserId();
                            Log.e("onSuccess", "------------------------leiserId: " + leiserId);
                        } else {
                            Toast.makeText(OpenCardConfirmActivity.this, showCardInfosCommonResponse.msg, Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        Logger.e("onError：", "e：" + e);
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        // The SDK calls block, so they run off the UI thread; every outcome is handed back through
        // sendMessage instead of touching views from here.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // -1 is the handler's signal to show the progress dialog before the first SDK call
                // starts.
                sendMessage(-1);
                //写入商户参数
                LaserMemberCardOperator.getInstance().initUserParams(userPhone);
                //手环合法性效验
                int statusDevice = LaserMemberCardOperator.getInstance().requestVerifyDevice(CPLC);
                Log.e("手环合法性验证", "------------------------statusDevice: " + statusDevice);
                // Each step runs only if the previous one returned 0, and the first non-zero
                // status is sent and ends the chain; for example, verify 0 then register 9 sends 9
                // and skips the applet and card number steps.
                if (statusDevice == 0) {
                    //用户信息注册
                    int statusRegister = LaserMemberCardOperator.getInstance().requestUserRegister(userName, userPhone, CPLC, venueid);
                    Log.e("用户注册", "------------------------statusRegister: " + statusRegister);
                    if (statusRegister == 0) {
                        //开卡
                        int statusApplet = LaserMemberCardOperator.getInstance().requestPersonalApplet(leiserId);
                        Log.e("发卡", "------------------------statusApplet: " + statusApplet);

                        // Both branches send statusApplet: 0 makes the handler upload the cardNum
                        // set just above, and a non-zero value goes to the failure report.
                        if (statusApplet == 0) {
                            //获取卡号接口
                            cardNum = LaserMemberCardOperator.getInstance().getCardNum(venueid);
                            Log.e("获取卡号", "------------------------cardNum: " + cardNum);
                            //接下来要访问服务端更新卡信息，卡号由上一步得到
                            sendMessage(statusApplet);
                        } else {
                            sendMessage(statusApplet);
                        }

                    } else {
                        sendMessage(statusRegister);
                    }

                } else {
                    sendMessage(statusDevice);
                }
            }
        }).start();
    }

    /**
     * Built while the activity is constructed on the main thread, so handleMessage runs there and
     * may update views. what -1 shows progress, 0 uploads the card number, and every other value
     * is treated as an SDK failure code.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == -1) {
                showProgressDialog("请求网络中...", false);
            } else if (msg.what == 0) {
                updateCardInfos(cardNum);
            } else {
                status(msg.what);
            }
        }
    };

    /**
     * The status becomes the what field; a new Message is created rather than taken from the pool.
     */
    private void sendMessage(int s) {
        Message message = new Message();
        message.what = s;
        mHandler.sendMessage(message);
    }

    /**
     * Posts the card number with phone, CPLC and order id. Every reply path dismisses the progress
     * dialog opened by the -1 message; "0000" opens OpenCardSuccessActivity and any other code
     * toasts msg.
     */
    private void updateCardInfos(String cardNumber) {

        OkGo.<String>post(URLDataConstant.UPDATECARDINFOS_PAHT)
                .tag(this)
                .cacheKey("cacheKey")
                .cacheMode(CacheMode.DEFAULT)
                .params("venueId", venueid)
                .params("FKEY", FKEYUtil.obtainFKEY(venueid))
                .params("mobile", userPhone)
                .params("bracetlet_id", CPLC)
                .params("orderId", orderid)
                .params("cardNumber", cardNumber)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        dismissProgressDialog();
                        try {
                            JSONObject obj = new JSONObject(s);
                            if (obj.getString("code").equals("0000")) {
                                Intent intent = new Intent(OpenCardConfirmActivity.this, OpenCardSuccessActivity.class);
                                startActivity(intent);
                            } else {
                                Toast.makeText(OpenCardConfirmActivity.this, obj.getString("msg"), Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        Logger.e("onError：", "e：" + e);
                        dismissProgressDialog();
                        Toast.makeText(OpenCardConfirmActivity.this, "网络错误!", Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * Reports a failed SDK step to the server. On any reply, or none, the progress dialog is
     * hidden and the failure dialog is shown, whatever code the server returns.
     */
    private void saveThirdExceptions(int third_code, String third_msg, String exceptionInfos) {
        OkGo.<String>post(URLDataConstant.SAVETHIRDEXCEPTIONS_PAHT)
                .tag(this)
                .cacheKey("cacheKey")
                .cacheMode(CacheMode.DEFAULT)
                .params("venueId", venueid)
                .params("FKEY", FKEYUtil.obtainFKEY(venueid))
                .params("mobile", userPhone)
                .params("phoneModel", Util.getBrandModel())
                .params("bracetlet_id", CPLC)
                .params("third_code", third_code + "")
                .params("third_msg", third_msg)
                .params("exceptionInfos", exceptionInfos)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        dismissProgressDialog();
                        showDialog();
                        try {
                            new JSONObject(s).getString("code").equals("0000");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        Logger.e("onError：", "e：" + e);
                        dismissProgressDialog();
                        showDialog();
                    }
                });
    }

    /**
     * The listener's callback finishes every activity registered through addActivity, this one
     * included, closing the whole card-opening flow.
     */
    private void showDialog() {
        DialogOpenCardFail dialog = DialogOpenCardFail.getInstance(mContext);
        dialog.setOnNegativeListener(new BaseDialog.OnNegativeClickListener() {
            @Override
            public void onPositiveClickListener() {
                SportVenueApplication.getInstance().finishAllActivity();
            }
        });
        dialog.showDialog();
    }

    /**
     * Codes 1 to 11, 1000 and 1001 each get a fixed message; any other code is reported with an
     * empty message. exceptionInfos is always empty from this path.
     */
    private void status(int status) {
        String third_msg = "";
        switch (status) {
            case 1:
                third_msg = "失败";
                break;
            case 2:
                third_msg = "订单信息不存在";
                break;
            case 3:
                third_msg = "订单状态为未支付";
                break;
            case 4:
                third_msg = "用户未注册";
                break;
            case 5:
                third_msg = "未找到对应的芯片信息";
                break;
            case 6:
                third_msg = "应用列表为空";
                break;
            case 7:
                third_msg = "未找到对应的商户信息";
                break;
            case 8:
                third_msg = "未找到对应的设备信息";
                break;
            case 9:
                third_msg = "该账号已经注册";
                break;
            case 10:
                third_msg = "该设备已与其他账号绑定";
                break;
            case 11:
                third_msg = "该账号已与其他设备绑定";
                break;
            case 1000:
                third_msg = "网络请求失败";
                break;
            case 1001:
                third_msg = "客户端请求异常";
                break;
        }

        saveThirdExceptions(status, third_msg, "");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared again here so a later screen starts without a stale card number.
        cardNum = "";
    }
}
