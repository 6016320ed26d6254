/*
 * Shows one order that the verification-code lookup returned and lets staff confirm it against the
 * server. onCreate reads the serialized OrderInfo extra. initView wires the header views and a
 * list footer that holds the seller picker and the confirm button. initData fills the header,
 * copies the order items into mOrderList and picks the row layout by order type. For place orders
 * each ticked row raises selectedCount, and checkUpdate enables confirm only while that count is
 * above zero; ticket orders enable it at once. Confirm gathers item ids into a comma list and
 * sends them with the chosen seller id, closing the screen when the server answers code 0.
 */
package com.evdenex.manager.ui.shoudan;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.evdenex.manager.R;
import com.evdenex.manager.ui.BaseActivity;
import com.evdenex.manager.ui.shoudan.adapter.OrderDetailAdapter;
import com.evdenex.manager.ui.shoudan.bean.EmployeeBean;
import com.evdenex.manager.ui.shoudan.bean.OrderBean;
import com.evdenex.manager.ui.shoudan.bean.OrderInfo;
import com.evdenex.manager.ui.shoudan.bean.ProductBean;
import com.evdenex.manager.ui.shoudan.dialog.EmployerActivity;
import com.evdenex.manager.utils.Base64Util;
import com.evdenex.manager.utils.FKEYUtil;
import com.evdenex.manager.utils.Logger;
import com.evdenex.manager.utils.URLDataConstant;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderVerifyDetailActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener, AdapterView.OnItemClickListener, OrderDetailAdapter.OnCheckChangeListener {

	private static final String TAG = OrderVerifyDetailActivity.class.getSimpleName();
	/**
	 * Request code for the seller picker; onActivityResult matches it to read back the chosen
	 * employee.
	 */
	public static final int REQUESTCODE_EMPLOYEE = 112;

	private ImageView back;
	private TextView title;
	private LinearLayout mLayoutUseTime;
	private LinearLayout mLayoutSeller;
	private TextView mSellerName;
	private TextView customerTel;
	private TextView orderUseTime;
	private TextView orderCreateTime;
	private ListView orderList;

	private View footerView;

	private OrderDetailAdapter mAdapter;

	private OrderInfo mOrderInfo;
	/**
	 * The adapter is built over this same list, so the setSelected calls made on its elements are
	 * what the confirm step later reads.
	 */
	private List<OrderBean> mOrderList = new ArrayList<OrderBean>();
	/**
	 * Empty until getEmployer's response replaces it; the picker is handed whatever this field
	 * holds at the moment it is tapped.
	 */
	private List<EmployeeBean.Employee> mEmployees = new ArrayList<EmployeeBean.Employee>();
	/**
	 * Sent as emp_ddhId. It is set from the order when the order already carries a seller,
	 * otherwise from the picker result, and stays null if neither happens.
	 */
	private String mSelectedEmpId;
	private String mSelectedEmpName;
	private TextView sellerChoose;
	private Button btnConfirm;
	/**
	 * Belongs to this screen alone. Both row clicks and the adapter callback write it.
	 */
	public int selectedCount = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_verify);
		// The caller must pass an orderInfo extra; without it mOrderInfo is null and the log call
		// below throws.
		mOrderInfo = (OrderInfo) getIntent().getSerializableExtra("orderInfo");
		Logger.i(TAG, "" + mOrderInfo.toString());
		initView();
		initData();
	}

	private void initView() {
		back = (ImageView) findViewById(R.id.back);
		title = (TextView) findViewById(R.id.title);
		mSellerName = (TextView) findViewById(R.id.seller_name); // 上面区域的业务员姓名
		customerTel = (TextView) findViewById(R.id.customer_tel);
		orderUseTime = (TextView) findViewById(R.id.order_use_time);
		orderCreateTime = (TextView) findViewById(R.id.order_create_time);
		orderList = (ListView) findViewById(R.id.order_list);
		// Inflated with the list as parent but not attached, so the footer gets list layout params
		// and is only added by addFooterView in initData.
		footerView = getLayoutInflater().inflate(R.layout.order_verify_footer, orderList, false);

		findViewById(R.id.back).setOnClickListener(this);

		title.setText(R.string.shoudan_order_detail);

		mLayoutUseTime = (LinearLayout) findViewById(R.id.layout_use_time);
		// The seller area and the confirm button live in the footer, so they are looked up on
		// footerView rather than on the activity.
		mLayoutSeller = (LinearLayout) footerView.findViewById(R.id.layout_seller);
		orderList.setFooterDividersEnabled(false);
		sellerChoose = (TextView) footerView.findViewById(R.id.seller_choose);
		sellerChoose.setOnClickListener(this);
		btnConfirm = (Button) footerView.findViewById(R.id.btn_confirm);
		btnConfirm.setOnClickListener(this);
	}

	private void initData() {
		customerTel.setText(mOrderInfo.getPhone()); // 设置上面区域的电话时间
		orderUseTime.setText(mOrderInfo.getUod_use_date());
		orderCreateTime.setText("(下单时间：" + mOrderInfo.getUoi_create_at() + "）");
		// mOrderList receives the same item objects the order holds, so per-item flags set later
		// are read from them.
		mOrderList.addAll(mOrderInfo.getOrderItemInfos());
		btnConfirm.setEnabled(false); // 默认该按钮是disabled状态

		// 判断是哪一个入口进来的
		int code = getIntent().getIntExtra("code", 0);
		Logger.d(TAG, "mOrderInfo.getEmpId()----> " + mOrderInfo.getEmpId());
		// With no seller on the order, the employee list is fetched and the picker is shown.
		// Otherwise the order's seller is fixed, and setClickable(false) after initView's listener
		// stops the picker from responding.
		if (TextUtils.isEmpty(mOrderInfo.getEmpId())) { // 说明返回的数据中没有业务员id
			getEmployer();
			footerView.findViewById(R.id.layout_seller2).setVisibility(View.VISIBLE);
			sellerChoose.setVisibility(View.VISIBLE);
		} else { // 有业务员id
			mSelectedEmpId = mOrderInfo.getEmpId();
			mLayoutSeller.setVisibility(View.GONE);
			sellerChoose.setText(mOrderInfo.getEmpName());
			sellerChoose.setClickable(false);
			orderUseTime.setVisibility(View.VISIBLE);
		}
		// Code 7 makes the screen read-only. It hides confirm and both seller areas, even if the
		// branch above has just shown them.
		if (code == 7) { // 隐藏确认按钮和业务员选择
			btnConfirm.setVisibility(View.GONE);
			mLayoutSeller.setVisibility(View.GONE);
			sellerChoose.setVisibility(View.GONE);
			footerView.findViewById(R.id.layout_seller2).setVisibility(View.GONE);
		}
		// Ticket orders (type 1) enable confirm straight away and register no check listener, so
		// selectedCount never moves for them. Any other type starts disabled and waits for rows to
		// be ticked.
		if (mOrderInfo.getOrderType() == 1) { // 门票
			orderUseTime.setVisibility(View.VISIBLE);
			orderUseTime.setText(mOrderInfo.getUod_use_date());

			btnConfirm.setEnabled(true);
			btnConfirm.setBackgroundResource(R.drawable.common_normal_button);
			mAdapter = new OrderDetailAdapter(this, mOrderList, R.layout.item_order_verify_card, mOrderInfo.getOrderType());
		} else { // 场地
			mLayoutUseTime.setVisibility(View.VISIBLE);
			mAdapter = new OrderDetailAdapter(this, mOrderList, R.layout.item_order_verify_place, mOrderInfo.getOrderType());
			mAdapter.setCheckListener(this);
		}

		orderList.setAdapter(mAdapter);
		// The footer sits after the data rows, so row positions 0..size-1 match mOrderList; it is not selectable.
		orderList.addFooterView(footerView, null, false);
		orderList.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_confirm:
			// The seller text is filled either from the order or from the picker result, so empty
			// text means no seller has been chosen yet.
			String sellName = sellerChoose.getText().toString().trim();
			if (TextUtils.isEmpty(sellName)) { // 判断是否为空
				Toast.makeText(this, "业务员不能为空!", Toast.LENGTH_SHORT).show();
				return;
			} else {
				StringBuilder builder = new StringBuilder();
				// Builds a list with a trailing comma; for example, items 11 and 12 give "11,12,".
				// Type 0 sends the rows the user ticked, and type 1 sends every row whose
				// isChecked is 0. Any other type appends nothing and sends an empty string.
				for (int i = 0; i < mOrderList.size(); i++) {
					if (mOrderList.get(i).getIsChecked() == 1) {
						// 说明是“必选”的
					}
					if (mOrderInfo.getOrderType() == 0 && mOrderList.get(i).isSelected()) {
						builder.append(mOrderList.get(i).getOrderItemId() + ",");
					} else if (mOrderInfo.getOrderType() == 1 && mOrderList.get(i).getIsChecked() == 0) {
						builder.append(mOrderList.get(i).getOrderItemId() + ",");
					}
				}
				verifyOrder(builder.toString());
			}
			break;
		case R.id.seller_choose:
			// If getEmployer has not answered yet, the picker receives the empty initial list.
			Intent intent = new Intent(this, EmployerActivity.class);
			intent.putExtra("employees", (Serializable) mEmployees);
			startActivityForResult(intent, REQUESTCODE_EMPLOYEE);
			break;
		case R.id.back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 110 carries real-name fields and goes to verifyCardOrder. The employee
		// result updates both the seller id and the text that the confirm check reads.
		if (requestCode == 110 && resultCode == RESULT_OK) {
			String name = data.getStringExtra("name");
			String tel = data.getStringExtra("tel");
			String id = data.getStringExtra("id");
			String addr = data.getStringExtra("addr");
			String orderItemIds = data.getStringExtra("orderItemIds");
			verifyCardOrder(name, tel, id, addr, orderItemIds);
		} else if (requestCode == REQUESTCODE_EMPLOYEE && resultCode == RESULT_OK) {
			EmployeeBean.Employee employee = (EmployeeBean.Employee) data.getSerializableExtra("employee");
			// The picker's id is taken from getDdhid and is sent later as emp_ddhId.
			mSelectedEmpId = employee.getDdhid();
			sellerChoose.setText(employee.getEmpname());
		}
	}

	/**
	 * 带实名信息的订单核对
	 */
	private void verifyCardOrder(String realName, String tel, String id, String addr, String orderItemIds) {
		// Uses the same endpoint as verifyOrder but adds real-name fields. Name and address go
		// through Base64Util.encode_encode, while the ID card and phone are sent as given. On code
		// 0 it shows the parsed message and closes. Any other code shows the server msg, and a
		// body that cannot be parsed shows a failure toast.
		OkGo.get(URLDataConstant.VENUE_VERIFY_SECOND).tag(this).cacheKey("cacheKey").cacheMode(CacheMode.DEFAULT).params("venueid", venueid)
				.params("userid", userId).params("FKEY", FKEYUtil.obtainFKEY(userId))
				.params("orderItemIds", orderItemIds).params("orderid", mOrderInfo.getOrderid())
				.params("orderType", mOrderInfo.getOrderType()).params("emp_ddhId", mSelectedEmpId)
				.params("isMember", mOrderInfo.getIsMember()).params("realName", Base64Util.encode_encode(realName))
				.params("IDCard", id).params("phone", tel).params("address", Base64Util.encode_encode(addr))
				.execute(new StringCallback() {

					@Override
					public void onSuccess(String content, Call call, Response response) {
						Logger.d("verifySecond", content.toString());
						try {
							JSONObject obj = new JSONObject(content);
							if (obj.getInt("code") == 0) {
								ProductBean bean = new Gson().fromJson(content, ProductBean.class);
								Toast.makeText(OrderVerifyDetailActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
								finish();
							} else {
								Toast.makeText(OrderVerifyDetailActivity.this, obj.getString("msg"), Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							Toast.makeText(OrderVerifyDetailActivity.this, "验证失败！", Toast.LENGTH_SHORT).show();
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * 在列表中订单核对
	 * 
	 * @param orderItemIds
	 */
	private void verifyOrder(String orderItemIds) {
		// Sends the item id list with every real-name field empty. Code 0 shows msg and finishes;
		// other codes show msg and leave the screen open. A body that is not JSON, or that lacks
		// code or msg, shows the exception text instead.
		OkGo.get(URLDataConstant.VENUE_VERIFY_SECOND).tag(this).cacheKey("cacheKey").cacheMode(CacheMode.DEFAULT).params("userid", userId)
				.params("FKEY", FKEYUtil.obtainFKEY(userId)).params("venueid", venueid).params("orderItemIds", orderItemIds)
				.params("orderid", mOrderInfo.getOrderid()).params("orderType", mOrderInfo.getOrderType())
				.params("emp_ddhId", mSelectedEmpId).params("isMember", mOrderInfo.getIsMember()).params("realName", "")
				.params("IDCard", "").params("phone", "").params("address", "").params("photoUrl", "")
				.params("sex", "").params("birthday", "").execute(new StringCallback() {

					@Override
					public void onSuccess(String content, Call call, Response response) {
						Logger.d("employeer", content.toString());
						try {
							JSONObject obj = new JSONObject(content);
							if (obj.getInt("code") == 0) {
								Toast.makeText(OrderVerifyDetailActivity.this, obj.getString("msg"), Toast.LENGTH_SHORT).show();
								finish();
							} else {
								Toast.makeText(OrderVerifyDetailActivity.this, obj.getString("msg"), Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
							Toast.makeText(OrderVerifyDetailActivity.this, e.toString(), Toast.LENGTH_SHORT).show();
						}
					}
				});
	}

	private void getEmployer() {
		// FKEY is derived from venueid here, not from userId. The response reassigns mEmployees to
		// the parsed data list rather than filling the existing list.
		OkGo.get(URLDataConstant.VENUE_GET_EMPLOYEE).tag(this).cacheKey("cacheKey").cacheMode(CacheMode.DEFAULT).params("venueId", venueid)
				.params("FKEY", FKEYUtil.obtainFKEY(venueid)).execute(new StringCallback() {

					@Override
					public void onSuccess(String content, Call call, Response response) {
						Logger.d("employeer", content.toString());
						EmployeeBean employeeBean = new Gson().fromJson(content, EmployeeBean.class);
						mEmployees = employeeBean.getData();
					}
				});
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes mEmployees directly.
		mSelectedEmpId = mEmployees.get(position).getEmpId();
		mSelectedEmpName = mEmployees.get(position).getEmpname();

	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// "非必选"的才执行onItemClick
		if (mOrderInfo.getOrderType() == 1) {
			return;
		}
		CheckBox mCheckBox = (CheckBox) view.findViewById(R.id.check_box);
		if (mOrderList.get(position).getIsChecked() == 1) {
			return;
		}
		// Toggling the row's checkbox and then reading its state keeps the count in step with the
		// view. For example, two ticked rows give 2; unticking one gives 1, and the button stays
		// enabled.
		mCheckBox.toggle();
		if (mCheckBox.isChecked()) {
			selectedCount++;
			mOrderList.get(position).setSelected(true);
		} else {
			selectedCount--;
			mOrderList.get(position).setSelected(false);
		}
		checkUpdate();
	}

	@Override
	public void onCheckChangeListener(int count) {
		// The adapter reports a full count, which replaces, rather than adds to, the count that
		// row clicks maintain.
		selectedCount = count;
		checkUpdate();
	}

	/**
	 * Enables confirm for a count above zero and disables and greys it at zero or below; only the
	 * disabled path also makes the back arrow visible.
	 */
	private void checkUpdate() {
		if (selectedCount > 0) {
			btnConfirm.setEnabled(true);
			btnConfirm.setClickable(true);
			btnConfirm.setBackgroundResource(R.drawable.common_normal_button);
		} else {
			btnConfirm.setEnabled(false);
			btnConfirm.setClickable(false);
			btnConfirm.setBackgroundResource(R.drawable.common_unpress_button);
			back.setVisibility(View.VISIBLE);
		}
	}

}
