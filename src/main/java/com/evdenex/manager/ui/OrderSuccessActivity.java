/*
 * Confirms a completed order. The product type passed in chooses the message: "1" shows a booking
 * success text, "2" shows a purchase success text, and any other value leaves the layout's
 * default. Pressing confirm requests the service list for the user's venue, stores the result
 * string and the isSuccess flag on MyApplication, then closes the screen.
 */
package com.evdenex.manager.ui;

import android.view.View;
import android.widget.TextView;

import com.evdenex.manager.MyApplication;
import com.evdenex.manager.R;
import com.evdenex.manager.app.OnSimpleRequestSuccess;
import com.evdenex.manager.app.OrderSuccessManager;
import com.evdenex.manager.ui.base.BaseActivity;
import com.evdenex.manager.util.UrlDataUtil;

/**
 * 订单成功
 */

public class OrderSuccessActivity extends BaseActivity implements View.OnClickListener {

    private String productType;
    private TextView tv_success;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_order_end);
    }

    @Override
    protected void initView() {
        setTitle(getString(R.string.app_order_end));
        productType = intent.getStringExtra("productType");
        tv_success = (TextView) findViewById(R.id.tv_success);

        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.btn_confirm).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // productType is read in initView, so this relies on initView having run first.
        if (productType.equals("1")) {
            tv_success.setText("预定成功！");
        } else if (productType.equals("2")) {
            tv_success.setText("购买成功！");
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_confirm:
                OrderSuccessManager orderSuccessMan = new OrderSuccessManager(mContext);
                orderSuccessMan.getOrderSuccess(UrlDataUtil.paySuccess_path, userid, venueid);
                orderSuccessMan.setRequestSuccessListener(new OnSimpleRequestSuccess() {

                    @Override
                    public void onSuccess(Object result) {
                        // Both values are set before finish, so they are already in place when the
                        // screen below resumes.
                        MyApplication.getInstance().setServiceListData(result.toString());
                        MyApplication.isSuccess = true;
                        finish();
                    }
                });
                break;
            default:
                break;
        }
    }
}
