/*
 * Presents a membership card product for purchase and lets the user choose a quantity before
 * moving on to payment. initView reads the product id and requests the card's details, and the
 * response sets the unit price, the title and the cover image. The minus and plus buttons change
 * numCard and recompute the total. The commit button passes the id, price, quantity and total to
 * OrderInfoActivity as product type "2".
 */
package com.evdenex.manager.ui;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.evdenex.manager.R;
import com.evdenex.manager.app.OnSimpleRequestSuccess;
import com.evdenex.manager.app.ServiceListManager;
import com.evdenex.manager.bean.CardData;
import com.evdenex.manager.ui.base.BaseActivity;
import com.evdenex.manager.util.UrlDataUtil;
import com.evdenex.manager.view.RoundImageView;

/**
 * 会员卡
 *
 */


public class OrderCardActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * numCard starts at 1, and the minus button never takes it below 1.
	 */
	private int productid,numCard=1;
	private TextView tv_price,tv_num,tv_total;
	private RoundImageView iv_picture;
	/**
	 * Both stay 0 until the card request returns, so changing the quantity before then shows a
	 * total of 0.
	 */
	private float totalMoney,price;

	@Override
	protected void loadViewLayout() {
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// 竖屏
		setContentView(R.layout.activity_order_card);
	}

	@Override
	protected void initView() {
		productid=intent.getIntExtra("productid", 0);
		findViewById(R.id.btn_cut_ordercommit).setOnClickListener(this);
		findViewById(R.id.btn_add_ordercommit).setOnClickListener(this);
		findViewById(R.id.tv_commit_venuelist).setOnClickListener(this);
		findViewById(R.id.back).setOnClickListener(this);
		tv_num =(TextView) findViewById(R.id.tv_num_ordercommit);
		tv_num.setOnClickListener(this);
		tv_price =(TextView) findViewById(R.id.tv_price_ordercard);
		tv_price.setOnClickListener(this);

		tv_total= (TextView) findViewById(R.id.tv_total_venuelist);
		tv_total.setOnClickListener(this);
		iv_picture=(RoundImageView) findViewById(R.id.iv_picture_ordercard);
		initManager();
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
		case R.id.btn_cut_ordercommit:
			if(numCard != 1){
				numCard--;
				addOrCut();
			}
			break;
		case R.id.btn_add_ordercommit:
			numCard++;
			addOrCut();
			break;
		case R.id.tv_commit_venuelist:
			Intent intent=new Intent(OrderCardActivity.this,OrderInfoActivity.class);
			intent.putExtra("venue_product_id", productid);
			intent.putExtra("totalMoney", totalMoney);
			intent.putExtra("price", price);
			intent.putExtra("numCard", numCard);
			// Type "2" makes OrderInfoActivity submit a card purchase instead of a place booking.
			// No "date" extra is sent because only the booking path uses it.
			intent.putExtra("productType", "2");
			startActivity(intent);
			finish();
			break;
		}
	}
	private void addOrCut() {
		totalMoney = numCard * price;
		tv_num.setText("" + numCard);// 产品数
		// Rounds to four decimals to trim float noise. With price 19.9 and 3 cards, the product is
		// about 59.699997; scaling and rounding gives 597000, which becomes 59.7.
		totalMoney = (float) (Math.round(totalMoney * 10000) / 10000.0);
		tv_total.setText("" + totalMoney + "¥");
	}
	private void initManager() {
		ServiceListManager serviceListMan=new ServiceListManager(mContext);
		serviceListMan.getVenueCard(UrlDataUtil.cardProduct_path, userid, venueid, productid);
		serviceListMan.setRequestSuccessListener(new OnSimpleRequestSuccess() {
			
			@Override
			public void onSuccess(Object result) {
				price =Float.parseFloat(((CardData)result).getPrice());
				totalMoney =price;
				tv_total.setText("" + totalMoney + "¥");
				
				tv_price.setText(Html.fromHtml("<font color=\"#333333\">销售价格："+"</font>"
						+ "<font color=\"#fb7d29\">"+ price +"元"+"</font>"));
				
				setTitle(((CardData)result).getProductname());
				
				mImageLoader.displayImage(((CardData)result).getCoverpic(), iv_picture);
			}
		});
	}
}
