/*
 * Shows one product fetched from the server as either a card detail or a venue detail, and lets
 * the user request listing or delisting or open the card editor. onCreate reads the product id.
 * initView binds a header and a footer and starts the detail request. Its success callback stores
 * the parsed bean and calls initData, which fills the views and sets the action button according
 * to the product status. Clicking the action button calls upDownProduct with "1" or "2". On
 * success it sets RESULT_OK and shows a dialog whose dismissal re-enables the button and closes
 * the screen; a confirmed edit also closes the screen.
 */
package com.evdenex.manager.ui.product;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.GetRequest;
import com.evdenex.manager.R;
import com.evdenex.manager.ui.BaseActivity;
import com.evdenex.manager.ui.product.adapter.PlaceConfigAdapter;
import com.evdenex.manager.ui.product.adapter.ProductDetailAdapter;
import com.evdenex.manager.ui.product.bean.ProductDetailBean;
import com.evdenex.manager.utils.FKEYUtil;
import com.evdenex.manager.utils.Logger;
import com.evdenex.manager.utils.URLDataConstant;
import com.evdenex.manager.utils.Util;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类说明:场地详情/卡详情
 */
public class PlaceDetailActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Request code for CardEditActivity; onActivityResult reacts only to this code.
	 */
	private static final int REQUEST_CODE_EDIT = 104;
	private ImageView back;
	private ListView common_list;
	private GridView place_config;
	private View mHeaderView, mFooterView;
	private TextView title;
	private ProductDetailAdapter mAdapter;
	private TextView product_name, product_price, buy_hint, product_status;
	/**
	 * Null until the detail request succeeds. The footer holding both buttons is attached only in
	 * initData, so click handlers that read it run after it is set; upDownProduct also replaces it
	 * with the listing response.
	 */
	private ProductDetailBean bean;
	private String productId; // 场地ID
	private LinearLayout ll_isBracetlet;
	//卡详情下的UI
	private TextView tv_usedays,tv_isBracetlet;

	private Button btn_product_op; // 操作按钮
	private Button mBtnEdit;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_place_detail);
		// Sent as the productId parameter of both requests; null if the caller omitted the extra.
		productId = getIntent().getStringExtra("productId");
		initView();
	}

	private void initView() {
		back = (ImageView) findViewById(R.id.btn_back);
		title = (TextView) findViewById(R.id.title);
		common_list = (ListView) findViewById(R.id.common_list);

		// Both views are inflated with the list as parent but not attached. The header is added
		// before setAdapter, while the footer waits for initData so its buttons appear only once
		// data exists.
		mHeaderView = getLayoutInflater().inflate(R.layout.header_place_detail,
				common_list, false);

		mFooterView = getLayoutInflater().inflate(R.layout.footer_place_detail,
				common_list, false);
		common_list.addHeaderView(mHeaderView);
		// Left blank until initData knows whether this is a card or a venue.
		title.setText("");
		findViewById(R.id.btn_back).setOnClickListener(this);

		buy_hint = (TextView) mFooterView.findViewById(R.id.buy_hint);
		place_config = (GridView) mFooterView.findViewById(R.id.place_config);
		btn_product_op = (Button) mFooterView.findViewById(R.id.btn_product_op);
		btn_product_op.setOnClickListener(this);
		product_name = (TextView) mHeaderView.findViewById(R.id.product_name);
		mBtnEdit = (Button) mFooterView.findViewById(R.id.btn_edit);
		mBtnEdit.setOnClickListener(this);
		product_status = (TextView) mHeaderView
				.findViewById(R.id.product_status);
		product_price = (TextView) mHeaderView.findViewById(R.id.product_price);
		// Empty placeholder adapter so the list can show the header while the request runs;
		// initData replaces it with the photo adapter.
		mAdapter = new ProductDetailAdapter(this, new ArrayList<>(),
				R.layout.item_product_detail_image);
		common_list.setAdapter(mAdapter);
		ll_isBracetlet = (LinearLayout) mFooterView.findViewById(R.id.ll_isBracetlet);
		tv_usedays = (TextView) mFooterView.findViewById(R.id.tv_usedays);
		tv_isBracetlet =(TextView) mFooterView.findViewById(R.id.tv_isBracetlet);

		getProductInfo();
	}

	/**
	 * 获取商品信息
	 */
	private void getProductInfo() {
		// The response is parsed twice: first as a JSONObject to check code, where 0 means
		// success, then with Gson into ProductDetailBean. Any other code shows the server's msg. A
		// malformed body is only printed, which leaves the screen unfilled.
		OkGo.get(URLDataConstant.VENUE_GET_PRODUCT_INFO_DETAIL).tag(this)
				.cacheKey("cacheKey").cacheMode(CacheMode.DEFAULT)
				.params("venueId", venueid)
				.params("productId", productId)
				.params("FKEY", FKEYUtil.obtainFKEY(venueid))
				.execute(new StringCallback() {
					@Override
					public void onSuccess(String content, Call call,
							Response response) {
						try {
							JSONObject obj = new JSONObject(content);
							if (obj.getInt("code") == 0) {
								bean = new Gson().fromJson(content,
										ProductDetailBean.class);
								initData();
							} else {
								Toast.makeText(PlaceDetailActivity.this,
										obj.getString("msg"), Toast.LENGTH_SHORT)
										.show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

						Logger.d("verify", response.toString());
					}

					@Override
					public void onError(Call call, Response response,
							Exception e) {
						super.onError(call, response, e);
						Toast.makeText(PlaceDetailActivity.this, "网络错误!",
								Toast.LENGTH_SHORT).show();
					}
				});
	}

	/**
	 * 数据初始化
	 */
	private void initData() {
		// Type "2" is a card, which shows valid days and the wristband-binding row; type "1" is a
		// venue, which shows the bottom detail block. Any other type changes neither.
		if (bean.getData().getType().equals("2")) {
			//卡详情
			title.setText("卡详情");
			ll_isBracetlet.setVisibility(View.VISIBLE);
			tv_usedays.setText(bean.getData().getUsedays()+"天");
			// An isBracetlet value of "1" means binding is not allowed; any other value is shown
			// as allowed.
			if(bean.getData().getIsBracetlet().equals("1")){
				tv_isBracetlet.setText("不可以绑定");
			}else{
				tv_isBracetlet.setText("可以绑定");
			}
			
		} else if (bean.getData().getType().equals("1")) {
			title.setText("场地详情");
			// 场地
			mFooterView.findViewById(R.id.layout_detail_bottom).setVisibility(
					View.VISIBLE);
		}

		// With no configs, the grid and its label keep their layout visibility.
		if (bean.getData().getConfigs().size() > 0) {
			mFooterView.findViewById(R.id.place_config).setVisibility(
					View.VISIBLE);
			mFooterView.findViewById(R.id.place_config_label).setVisibility(
					View.VISIBLE);
			place_config.setAdapter(new PlaceConfigAdapter(this, bean.getData()
					.getConfigs(), R.layout.item_config2));
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

			// Grid height grows in steps of four items: 5-8 gives 110dp, 9-12 gives 170dp and
			// 13-16 gives 230dp. For example, 10 configs fall in the second range and get 170dp
			// converted to pixels. With 1-4 or more than 16 configs the layout's own height is
			// kept.
			if (bean.getData().getConfigs().size() > 4
					&& bean.getData().getConfigs().size() <= 8) {
				params.height = Util.dipToPx(this, 110);
				place_config.setLayoutParams(params);
			} else if (bean.getData().getConfigs().size() > 8
					&& bean.getData().getConfigs().size() <= 12) {
				params.height = Util.dipToPx(this, 170);
				place_config.setLayoutParams(params);
			} else if (bean.getData().getConfigs().size() > 12
					&& bean.getData().getConfigs().size() <= 16) {
				params.height = Util.dipToPx(this, 230);
				place_config.setLayoutParams(params);
			}
		}

		product_name.setText(bean.getData().getProductName());

		product_price.setText("售价：" + bean.getData().getPrice());
		// Replaces the placeholder with an adapter over the photos, then attaches the footer so
		// the description, config grid and buttons follow the photos.
		mAdapter = new ProductDetailAdapter(this, bean.getData().getPhotos(),
				R.layout.item_product_detail_image);
		common_list.setAdapter(mAdapter);
		common_list.addFooterView(mFooterView);

		String mStatus = null;
		// Status 1 is pending review, 2 review failed, 3 not listed, 4 listed and 5 delisting
		// review failed. The same codes decide what onClick sends. Only cards (type "2") get the
		// edit button, and only for status 2 and 3.
		switch (Integer.valueOf(bean.getData().getStatus())) {
		case 1:
			mStatus = mContext.getResources().getString(
					R.string.product_status_daishenhe);
			btn_product_op.setText("");
			break;
		case 2:
			mStatus = mContext.getResources().getString(
					R.string.product_status_shenhefail);
			btn_product_op.setText("");
			btn_product_op.setVisibility(View.GONE);
			if (bean.getData().getType().equals("2")) {
				//卡详情审核失败需要有编辑功能
				mBtnEdit.setVisibility(View.VISIBLE);
				mBtnEdit.setTextColor(Color.parseColor("#ff7200"));
				mBtnEdit.setText("重新编辑");
			}
			break;
		case 3:
			mStatus = mContext.getResources().getString(
					R.string.product_status_weishangjia);
			btn_product_op.setVisibility(View.VISIBLE);
			btn_product_op.setText("立即上架");
			btn_product_op.setTextColor(Color.parseColor("#0cb614"));
			if (bean.getData().getType().equals("2")) {
				// 未上架的卡详情需要编辑功能
				mBtnEdit.setVisibility(View.VISIBLE);
				mBtnEdit.setTextColor(Color.parseColor("#ff7200"));
				mBtnEdit.setText("编辑");
			} else {
				//厅区隐藏编辑按钮
				mBtnEdit.setVisibility(View.GONE);
			}
			break;
		case 4:
			mStatus = mContext.getResources().getString(
					R.string.product_status_yishangjia);
			product_status.setTextColor(Color.parseColor("#0CB614"));
			btn_product_op.setVisibility(View.VISIBLE);
			btn_product_op.setText("下架商品");
			mBtnEdit.setVisibility(View.GONE);
			btn_product_op.setTextColor(Color.parseColor("#df0808"));
			break;
		case 5:
			mStatus = "下架审核失败";
			btn_product_op.setVisibility(View.VISIBLE);
			btn_product_op.setText("重新下架");
			btn_product_op.setTextColor(Color.parseColor("#df0808"));
			break;
		}
		// The status is wrapped in black parentheses with HTML markup, so the label's own text
		// color (green for status 4) shows only on the status word.
		product_status.setText(Html.fromHtml("<font color=\"black\">(</font>"
				+ mStatus + "<font color=\"black\">)</font>"));
		buy_hint.setTextColor(Color.parseColor("#999999"));
		buy_hint.setText(bean.getData().getDescription().trim());

	}

	// 上下架 status ： 1 是上架 ； 2 是下架
	private void upDownProduct(final String status) {
		// A null or empty userId is sent as "0".
		String tempUserId = "";
		if (TextUtils.isEmpty(userId)) {
			tempUserId = "0";
		} else {
			tempUserId = userId;
		}

		OkGo.get(URLDataConstant.VENUE_POST_VENUE_CARD_UPDOWN) // 会员卡上下架
				.tag(this).cacheKey("cacheKey").cacheMode(CacheMode.DEFAULT)
				.params("venueId", venueid).params("productId", productId)
				.params("status", status).params("userId", tempUserId)
				.params("FKEY", FKEYUtil.obtainFKEY(venueid))
				.execute(new StringCallback() {
					@Override
					public void onSuccess(String content, Call call,
							Response response) {

						try {
							JSONObject obj = new JSONObject(content);
							// On success the label shows review pending, the edit button is
							// hidden, and RESULT_OK tells the caller that something changed.
							// Dismissing the dialog then closes this screen.
							if (obj.getInt("code") == 0) {
								bean = new Gson().fromJson(content,
										ProductDetailBean.class);
								// 反回刷新
								product_status.setText("审核中");
								mBtnEdit.setVisibility(View.GONE);
								setResult(RESULT_OK);
								if (status.equals("1")) {
									showDialog("您的商品已上架");
								} else {
									showDialog("下架申请已提交,请耐心等待");
								}
							} else {
								Toast.makeText(PlaceDetailActivity.this,
										obj.getString("msg"), Toast.LENGTH_SHORT)
										.show();
								// Re-enables the button that onClick disabled, so the user can
								// retry after the server rejects the request.
								btn_product_op.setClickable(true);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

						Logger.d("verify", response.toString());
					}

					@Override
					public void onError(Call call, Response response,
							Exception e) {
						super.onError(call, response, e);
						Toast.makeText(PlaceDetailActivity.this, "网络错误!",
								Toast.LENGTH_SHORT).show();
						// A network failure also re-enables the button for a retry.
						btn_product_op.setClickable(true);
					}
				});
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_product_op:
			// 操作: 2、3 上架; 4、5 下架
			switch (Integer.valueOf(bean.getData().getStatus())) {
			case 2:
				// 上架
				upDownProduct("1");
				break;
			case 3:
				// 上架
				upDownProduct("1");
				break;
			case 4:
				upDownProduct("2");
				break;
			case 5:
				upDownProduct("2");
				break;
			}
			// The button stays disabled until the result dialog is dismissed or the request fails,
			// which blocks repeat requests.
			btn_product_op.setClickable(false);
			break;
		//编辑
		case R.id.btn_edit:
			// Passes the loaded product data to the card editor. This button is visible only for
			// cards with status 2 or 3.
			Intent intent = new Intent(this,CardEditActivity.class);
			intent.putExtra("product", bean.getData());
			startActivityForResult(intent, REQUEST_CODE_EDIT);
			
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A confirmed edit closes this screen; other request codes or a cancelled edit leave it
		// open.
		if (REQUEST_CODE_EDIT == requestCode && RESULT_OK == resultCode) {
			finish();
		}
	}
	/**
	 * The layout's default title stays when the message is empty. Because the dialog is
	 * cancelable, closing it with the confirm button or the back key both run the dismiss
	 * listener, which re-enables the action button and finishes the activity.
	 */
	private void showDialog(String title) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		View view = View.inflate(this, R.layout.dialog_confirm, null);
		builder.setView(view);
		builder.setCancelable(true);

		TextView mtitle = (TextView) view.findViewById(R.id.dialog_title);
		if (!TextUtils.isEmpty(title)) {
			mtitle.setText(title);
		}
		Button button = (Button) view.findViewById(R.id.btn_confirm);
		final AlertDialog dialog = builder.create();
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				btn_product_op.setClickable(true);
				finish();
			}
		});
		dialog.show();
	}
}
