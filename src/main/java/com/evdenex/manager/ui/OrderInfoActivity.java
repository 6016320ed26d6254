/*
 * Collects a phone number, submits an order, then opens OrderSuccessActivity. The amount, product
 * id, quantity, unit price, date and product type come from the launching intent. The product type
 * string selects the request: "1" posts a place booking with the date, and "2" posts a card
 * purchase with quantity and price. Any other type sends nothing.
 */
package com.evdenex.manager.ui;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evdenex.manager.R;
import com.evdenex.manager.app.OnSimpleRequestSuccess;
import com.evdenex.manager.app.OrderInfoManager;
import com.evdenex.manager.ui.base.BaseActivity;
import com.evdenex.manager.util.MyNumberKeyListener;
import com.evdenex.manager.util.UrlDataUtil;

/**
 * 付款
 *
 */


public class OrderInfoActivity extends BaseActivity implements
		View.OnClickListener {
	
	/**
	 * numCard defaults to 1 both here and in the intent read, matching the starting quantity on
	 * the card screen.
	 */
	private int productid,numCard=1;//默认数为1
	private String productType;
	private TextView tv_totalmoney;
	private EditText et_telephone;
	private float totalMoney,price;
	private String date;
	private MyNumberKeyListener myNumberKeyListener;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_order_info);
	}

	@Override
	protected void initView() {
		setTitle(getString(R.string.app_order_info));
		
		myNumberKeyListener = new MyNumberKeyListener();
		et_telephone =(EditText) findViewById(R.id.et_telphone);
		et_telephone.setKeyListener(myNumberKeyListener);
		
		productid =intent.getIntExtra("venue_product_id", 0);
		totalMoney =intent.getFloatExtra("totalMoney", 0);
		date=intent.getStringExtra("date");
		productType=intent.getStringExtra("productType");
		numCard=intent.getIntExtra("numCard", 1);
		price=intent.getFloatExtra("price", 0);
		findViewById(R.id.btn_confirm).setOnClickListener(this);
		findViewById(R.id.back).setOnClickListener(this);
		
		tv_totalmoney =(TextView) findViewById(R.id.tv_totalmoney_value);
		tv_totalmoney.setText(totalMoney+"元");
	}

	@Override
	protected void initData() {
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.btn_confirm:
			String phone=et_telephone.getText().toString().trim();
			// Validation checks length only. An empty field or anything under 11 characters is
			// rejected with a toast, while 11 or more characters pass.
			if(phone.equals(""))
			{
				showOneLineToast("手机号码不能为空");
				return;
			}
			else if(phone.length()<11)
			{
				showOneLineToast("手机号码不正确");
				return;
			}
			OrderInfoManager orderInfoPlaceMan =new OrderInfoManager(mContext);
			// Each branch registers its own success listener. Both lead to the same success screen
			// and pass productType on, so that screen can word its message.
			if(productType.equals("1"))
			{
				orderInfoPlaceMan.getOrderPlace(UrlDataUtil.savePayPlace_path, userid ,venueid, productid, phone, totalMoney,date);
				orderInfoPlaceMan.setRequestSuccessListener(new OnSimpleRequestSuccess() {
					
					@Override
					public void onSuccess(Object result) {
						requestOnSuccess(productType);
					}
				});
			}
			else if(productType.equals("2"))
			{
				orderInfoPlaceMan.getOrderCard(UrlDataUtil.savePayCard_path,
						userid, venueid, productid, numCard, price, totalMoney,phone);
				orderInfoPlaceMan.setRequestSuccessListener(new OnSimpleRequestSuccess() {
					
					@Override
					public void onSuccess(Object result) {
						requestOnSuccess(productType);
					}
				});
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Finishing here removes the payment form from the back stack, so pressing back on the success
	 * screen does not return to it.
	 */
	private void requestOnSuccess(String productType) {
		Intent intent = new Intent(OrderInfoActivity.this,
				OrderSuccessActivity.class);
		intent.putExtra("productType", productType);
		startActivity(intent);
		finish();
	}
}
