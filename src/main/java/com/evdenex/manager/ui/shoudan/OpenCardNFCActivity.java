/*
 * Waits for a bracelet tapped over NFC, reads its CPLC through the card SDK, and hands it to
 * OpenCardConfirmActivity together with the order id and user name it received. The SDK is put
 * into NFC mode in onCreate; foreground dispatch is switched on in onResume and off in onPause, so
 * tag intents reach onNewIntent only while this screen is in front. A read failure is reported to
 * the exception endpoint instead of moving on.
 */
package com.evdenex.manager.ui.shoudan;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.jalmetro.membersdk.LaserMemberCardOperator;
import com.jalmetro.membersdk.common.Constant;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.evdenex.manager.R;
import com.evdenex.manager.SportVenueApplication;
import com.evdenex.manager.ui.BaseActivity;
import com.evdenex.manager.utils.FKEYUtil;
import com.evdenex.manager.utils.Logger;
import com.evdenex.manager.utils.URLDataConstant;
import com.evdenex.manager.utils.Util;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public class OpenCardNFCActivity extends BaseActivity {
    private String CPLC;
    private String orderid;
    private String userName;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_card);
        SportVenueApplication.getInstance().addActivity(this);
        orderid = getIntent().getStringExtra("orderid");
        userName = getIntent().getStringExtra("userName");
        // init must come before initNFCAdapter and the other SDK calls; -1 means no NFC hardware,
        // -2 means NFC is switched off, and any other result shows nothing.
        LaserMemberCardOperator.getInstance().init(this, Constant.DEVICE_TYPE_NFC);
        int state = LaserMemberCardOperator.getInstance().initNFCAdapter(this);
        switch (state) {
            case -1:
                Toast.makeText(this, "您的手机不支持nfc功能", Toast.LENGTH_LONG).show();
                break;
            case -2:
                Toast.makeText(this, "NFC未启动", Toast.LENGTH_LONG).show();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the disable call in onPause, so dispatch is active only while the activity
        // is visible.
        LaserMemberCardOperator.getInstance().enableNFCForegroundDispatch(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        LaserMemberCardOperator.getInstance().disableNFCForegroundDispatch(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        try {
            // procNFCIntent reads the tag and getCplc returns what it read; every successful tap
            // starts a new confirm screen.
            LaserMemberCardOperator.getInstance().procNFCIntent(intent);
            CPLC = LaserMemberCardOperator.getInstance().getCplc();
            Intent intent1 = new Intent(this, OpenCardConfirmActivity.class);
            intent1.putExtra("CPLC", CPLC);
            intent1.putExtra("orderid", orderid);
            intent1.putExtra("userName", userName);
            startActivity(intent1);
        } catch (IOException e) {
            // The CPLC may already have been read when the exception was thrown; if it is empty,
            // "" is sent as the bracelet id.
            CPLC = LaserMemberCardOperator.getInstance().getCplc();
            if (!TextUtils.isEmpty(CPLC)) {
                saveThirdExceptions(-1, "开卡异常", e.toString(), CPLC);
            } else {
                saveThirdExceptions(-1, "开卡异常", e.toString(), "");
            }
            e.printStackTrace();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Reports without waiting on the result: mobile is the account field, the success body is
     * ignored and errors are only logged.
     */
    private void saveThirdExceptions(int third_code, String third_msg, String exceptionInfos, String CPLC) {
        OkGo.<String>post(URLDataConstant.SAVETHIRDEXCEPTIONS_PAHT)
                .tag(this)
                .cacheKey("cacheKey")
                .cacheMode(CacheMode.DEFAULT)
                .params("venueId", venueid)
                .params("FKEY", FKEYUtil.obtainFKEY(venueid))
                .params("mobile", account)
                .params("phoneModel", Util.getBrandModel())
                .params("bracetlet_id", CPLC)
                .params("third_code", third_code + "")
                .params("third_msg", third_msg)
                .params("exceptionInfos", exceptionInfos)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        Logger.e("onError：", "e：" + e);
                    }
                });
    }
}
