/*
 * Collects the fields of a new card product (name, price, purchase notes, sport type, validity
 * days, bracelet choice and images) and submits them to the server in three chained steps. submit
 * checks each field with a toast and builds a CardInfoBean. uploadPhotos compresses every selected
 * image with Luban, and once all compressed files have arrived startUploadPhotos posts them. The
 * returned paths are joined into the bean's photos string before uploadCard posts the card itself.
 * Text watchers and onActivityResult call validateParams, so the add button is shown only while
 * validate passes; the sport type list must have loaded before the type picker will open.
 */
package com.evdenex.manager.ui.product;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.evdenex.manager.R;
import com.evdenex.manager.ui.BaseActivity;
import com.evdenex.manager.ui.product.adapter.ImgListAdapter;
import com.evdenex.manager.ui.shoudan.CalendarFragment;
import com.evdenex.manager.ui.shoudan.bean.CardInfoBean;
import com.evdenex.manager.ui.shoudan.bean.ImagePathBean;
import com.evdenex.manager.ui.shoudan.bean.SportTypeBean;
import com.evdenex.manager.utils.Base64Util;
import com.evdenex.manager.utils.FKEYUtil;
import com.evdenex.manager.utils.Logger;
import com.evdenex.manager.utils.URLDataConstant;
import com.evdenex.manager.view.MagicEditText;
import com.yuyh.library.imgsel.ImageLoader;
import com.yuyh.library.imgsel.ImgSelActivity;
import com.yuyh.library.imgsel.ImgSelConfig;
import com.yuyh.library.imgsel.bean.ImageInfo;
import com.yuyh.library.imgsel.common.Constant;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Acts as the click listener for the form's views, the footer listener of the image grid and the
 * listener for the calendar fragment's day and back events.
 */
public class CardAddActivity extends BaseActivity implements
		ImgListAdapter.OnFooterViewClickListener, View.OnClickListener,
		CalendarFragment.OnDayClickListener, CalendarFragment.OnBackListener {

	private ImageView back;
	private TextView title;
	private TextView mbtnAdd; // 添加按钮
	private ImageView btn_calendar; // 选择日历
	private MagicEditText card_name; // 卡名称
	private MagicEditText card_price; // 价格
	private TextView card_online_date; // 上架时间
	private MagicEditText card_buy_hint; // 购买须知
	private TextView card_type; // 卡种类
	private MagicEditText card_use_limit; // 有效期
	private MagicEditText card_use_time; // 购买次数
	private RecyclerView mRecyclerView;
	/**
	 * Request codes that onActivityResult uses to tell the image picker, the sport type picker and
	 * the bracelet choice screen apart.
	 */
	private static final int REQUEST_CODE = 0;
	private static final int REQUEST_SPORT_TYPE = 1;
	private static final int REQUEST_IS_BIND_CARD = 2;
	/**
	 * Shared with the grid adapter and replaced wholesale by each picker result; its size is also
	 * the count that uploadPhotos waits for.
	 */
	private ArrayList<ImageInfo> mSelectImgList = new ArrayList<>();
	private String mOnLineDate; // 上架日期
	private List<SportTypeBean.SportType> mSportTypes; // 运动项目类型
	/**
	 * Starts as a new SportType rather than null, so getSportId can be called in validate and
	 * submit before any choice is made; the sport picker result replaces it.
	 */
	private SportTypeBean.SportType mSportType = new SportTypeBean().new SportType(); // 选中运动项目
	/**
	 * Stays null until IsBindCardActivity returns, and submit refuses to continue while it is
	 * null; its id ("1" or "2") is what is sent as isBracetlet.
	 */
	private SportTypeBean.SportType isCanBindCard; //是否可绑定手环

	// 图片加载器
	private ImageLoader loader = new ImageLoader() {
		@Override
		public void displayImage(Context context, String path, ImageView imageView) {
			// 自己决定使用何种图片加载器
			Glide.with(context).load(path).into(imageView);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_card_add);
		initView();
	}
	
	/**
	 * Binds the views, sets input limits and listeners, then builds the image grid, which also
	 * starts the sport type request.
	 */
	private void initView(){
		back=(ImageView)findViewById(R.id.back);
		title=(TextView)findViewById(R.id.title);
		title.setText(R.string.product_card_add);
		btn_calendar = (ImageView) findViewById(R.id.btn_calendar);
		card_name = (MagicEditText) findViewById(R.id.card_name);
		card_name.setDisableEmoji(true);
		card_name.setMaxLength(10);
		card_price = (MagicEditText) findViewById(R.id.card_price);
		// The listener and mbtnAdd refer to the same btn_add view; it starts hidden and only
		// validateParams shows it.
		findViewById(R.id.btn_add).setOnClickListener(this);
		mbtnAdd = (TextView) findViewById(R.id.btn_add);
		mbtnAdd.setVisibility(View.GONE);
		card_online_date = (TextView) findViewById(R.id.card_online_date);
		card_buy_hint = (MagicEditText) findViewById(R.id.card_buy_hint);
		mRecyclerView = (RecyclerView) findViewById(R.id.imageInfoList);
		card_buy_hint.setDisableEmoji(true);
		card_buy_hint.setMaxLength(200);
		// Each edit of the purchase notes re-runs validation so the add button appears or
		// disappears at once.
		card_buy_hint.setOnXTextChangeListener(new MagicEditText.OnXTextChangeListener() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				validateParams();
			}
		});
		// Each edit of the card name also re-runs validation.
		card_name.setOnXTextChangeListener(new MagicEditText.OnXTextChangeListener() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				validateParams();
			}
		});
		// setdigits只支持部分标点符号，所以这里选择numberdecimal来控制只能输入数字
		card_price.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		// onTextChanged normalises the price to at most 6 integer digits and 2 decimals; each
		// setText here fires this watcher again on the new text.
		card_price.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {


				// With a decimal point the length limit is 9 characters (6 digits, the point and 2
				// decimals); without one the limit is 7.
				if(s.toString().contains(".")){
					card_price.setFilters(new android.text.InputFilter[]{new android.text.InputFilter.LengthFilter(9)});
					// A leading point gets a zero in front and two zeros after, e.g. ".5" becomes
					// "0.500", which the next check then trims to "0.50".
					if (s.toString().startsWith(".")) {
						s = "0" + s.toString() + "00";
						card_price.setText(s);
					}
					// Digits after the point beyond two are cut off, e.g. "12.345" has 3 decimals,
					// so the text becomes "12.34" with the cursor at the end.
					if (s.length() - 1 - s.toString().indexOf(".") > 2) {
						s = s.toString().subSequence(0,
								s.toString().indexOf(".") + 3);
						card_price.setText(s);
						card_price.setSelection(s.length());
					}

					/**
					 * 小数点前超过6位整数时截掉多余的整数位
					 */
					if (s.toString().indexOf(".") > 6) {
						// For more than 6 integer digits, e.g. "1234567.", s1 is "123456" and s2
						// stays empty because the text ends with the point, so the field becomes
						// "123456".
						String s1 = s.toString()
								.subSequence(0, s.toString().indexOf(".") - 1).toString();
						CharSequence s2 = "";
						/**
						 * 判断是否为以"."结束输入
						 */
						if (!s.toString().endsWith(".")) {
							s2 = s.subSequence(s.toString().indexOf(".") - 1,
									s.toString().indexOf("."));
						}
						card_price.setText(s1+s2.toString());
						card_price.setSelection((s1+s2.toString()).trim().length()-1);
					}
				}else{
					// Without a point the text is cut to 6 characters, e.g. "1234567" becomes
					// "123456".
					if(s.toString().length()>6&&!s.toString().contains(".")){
						s = s.toString().subSequence(0,6);
						card_price.setText(s);
						card_price.setSelection(s.length());
					}
					card_price.setFilters(new android.text.InputFilter[]{new android.text.InputFilter.LengthFilter(7)});
				}
				if(s.toString().trim().length()>1&&s.toString().trim().substring(0).equals(".")){
					s = "0" + s;
					card_price.setText(s);
					card_price.setSelection(2);
				}
				// A leading zero not followed by a point is reduced to that zero, e.g. "05"
				// becomes "0"; the return skips nothing further because this is the last step.
				if (s.toString().startsWith("0")
						&& s.toString().trim().length() > 1) {
					if (!s.toString().substring(1, 2).equals(".")) {
						card_price.setText(s.subSequence(0, 1));
						card_price.setSelection(1);
						return;
					}
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
                // Text starting with "." is left unparsed, since the watcher above rewrites it
                // into "0." form; a negative value gets a toast instead of validation.
                if (s.length()>0&&!s.toString().startsWith(".")&&Float.valueOf(s.toString())<0) {
                    Toast.makeText(CardAddActivity.this,"价格必须大于0元",Toast.LENGTH_SHORT).show();
                } else {
                    validateParams();
				}
			}
		});

		initImgList();
		card_type = (TextView) findViewById(R.id.card_type);
		card_online_date.setOnClickListener(this);
		card_type.setOnClickListener(this);
		card_use_limit = (MagicEditText) findViewById(R.id.card_use_limit);
		card_use_time = (MagicEditText) findViewById(R.id.card_use_time);
		card_can_bind_braclet = (TextView)findViewById(R.id.card_can_bind_braclet);
		card_can_bind_braclet.setOnClickListener(this);
	}

	/**
	 * 验证输入框是否有空值
	 */
	private void validateParams() {
		// Visibility is the only gate here; submit still repeats every check with a message.
		if (validate()) {
			mbtnAdd.setVisibility(View.VISIBLE);
		} else {
			mbtnAdd.setVisibility(View.GONE);
		}
	}

	/**
	 * 初始化图片队列
	 */
	public void initImgList() {
		// Called from initView and after each picker result; each call replaces the adapter with a
		// new one over the current mSelectImgList.
		mRecyclerView.setVisibility(View.VISIBLE);

		// 创建一个GridLayoutManager，设置2列
		GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
		ImgListAdapter adapter = new ImgListAdapter(mSelectImgList, CardAddActivity.this);
		adapter.setOnFooterViewClickListener((ImgListAdapter.OnFooterViewClickListener) CardAddActivity.this);

		mRecyclerView.setLayoutManager(gridLayoutManager);
		mRecyclerView.setAdapter(adapter);
		// Because initImgList runs again after every image pick, the sport types are fetched again
		// each time.
		getSportType();
	}

	/**
	 * 获取场馆运动类型
	 */
	private void getSportType() {
		// The FKEY parameter is derived from the same venueid sent with the request.
		OkGo.get(URLDataConstant.VENUE_GET_VENUE_SPORTS)//
				.tag(this)//
				.cacheKey("cacheKey")//
				.cacheMode(CacheMode.DEFAULT)
				.params("venueId", venueid)
				.params("FKEY", FKEYUtil.obtainFKEY(venueid))
				.execute(new StringCallback() {

					@Override
					public void onSuccess(String s, Call call, Response response) {
						Logger.d("sportType", s.toString());
						try {
							JSONObject obj = new JSONObject(s);
							// A code of 0 marks success; the parsed list is kept for the card type
							// picker, otherwise the server's msg is shown.
							if (obj.getInt("code") == 0) {
								mSportTypes = new Gson().fromJson(s, SportTypeBean.class).getData();
							} else {
								Toast.makeText(CardAddActivity.this,obj.getString("msg"),Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
							Toast.makeText(CardAddActivity.this,e.toString(),Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onError(Call call, Response response, Exception e) {
						super.onError(call, response, e);
					}
				});

	}

	/**
	 * 验证所有必填项
	 */
	private boolean validate() {
		String cardName = card_name.getText().toString().trim();
		if (TextUtils.isEmpty(cardName))
			return false;
		String price = card_price.getText().toString().trim();
		if (TextUtils.isEmpty(price))
			return false;
		String buyHint = card_buy_hint.getText().toString().trim();
		if (TextUtils.isEmpty(buyHint))
			return false;
		String cardType = card_type.getText().toString();
		if (TextUtils.isEmpty(cardType))
			return false;
		String cardId = mSportType.getSportId();
		if (TextUtils.isEmpty(cardId))
			return false;
		if (mSelectImgList.size() < 1)
			return false;

		return true;
	}

	/**
	 * 检测所有输入是否合法，逐一提示检查
	 */
	private void submit() {
		String cardName = card_name.getText().toString().trim();
		if (TextUtils.isEmpty(cardName)) {
			Toast.makeText(this, "卡名称不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		String price = card_price.getText().toString().trim();
		if (TextUtils.isEmpty(price)) {
			Toast.makeText(this, "价格不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		// A price that parses to zero, such as "0" or "0.00", is rejected here, since the watcher
		// only catches negative values.
		if (!TextUtils.isEmpty(price) && Float.valueOf(price) == 0) {
			Toast.makeText(this, "价格必须大于0", Toast.LENGTH_SHORT).show();
			return;
		}
		String buyHint = card_buy_hint.getText().toString().trim();
		if (TextUtils.isEmpty(buyHint)) {
			Toast.makeText(this, "购买须知不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		String cardType = card_type.getText().toString();
		if (TextUtils.isEmpty(cardType)) {
			Toast.makeText(this, "卡类型不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		String cardId = mSportType.getSportId();
		if (TextUtils.isEmpty(cardId)) {
			Toast.makeText(this, "卡类型不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		String userLimit = card_use_limit.getText().toString().trim();
		if(TextUtils.isEmpty(userLimit)){
			Toast.makeText(this,"有效期不能为空",Toast.LENGTH_SHORT).show();
			return;
		}
		// The card count is always sent as "0".
		String cardcount ="0";
		if(isCanBindCard==null){
			Toast.makeText(this,"请选择是否可以绑定手环！",Toast.LENGTH_SHORT).show();
			return;
		}
		if (mSelectImgList.size() < 1) {
			Toast.makeText(this, "上传图片不能为空", Toast.LENGTH_SHORT).show();
			return;
		}

		showProgressDialog("正在上传...");

		// A price ending in a point gets two zeros, e.g. "12." is sent as "12.00".
		if(price.toString().endsWith(".")){
			price=price+"00";
		}
		// Disabled so a second tap cannot start a parallel upload; every failure path below, and
		// the final card response, enable it again.
		mbtnAdd.setEnabled(false);
		final CardInfoBean bean = new CardInfoBean(venueid,
				cardName, price, "", buyHint, mSportType.getSportId());
		bean.setUserId(userId);
		bean.setIsBracetlet(isCanBindCard.getSportId());
		bean.setCardcount(cardcount);
		bean.setUsedays(userLimit);

		uploadPhotos(bean);
	}

	/**
	 * 压缩并上传图片
	 *
	 * @param bean
	 */
	private void uploadPhotos(final CardInfoBean bean) {
		// Compressed files are collected in the order compression finishes, not the order of
		// selection.
		final List<File> filesList = new ArrayList<>();

		for (int i = 0; i < mSelectImgList.size(); i++) {
			File file = new File(mSelectImgList.get(i).path);
			// Each image is compressed on its own launch, so the callbacks below run once per
			// image.
			Luban.with(this)
					.load(file)
					.setCompressListener(new OnCompressListener() {
						@Override
						public void onStart() {
							// 压缩开始前调用，可以在方法内启动 loading UI
						}

						@Override
						public void onSuccess(File file) {
							filesList.add(file);

							// The upload starts only when the count of compressed files matches
							// the selection; if any single compression fails the count never
							// reaches it and no upload happens.
							if (filesList.size() == mSelectImgList.size()) {
								startUploadPhotos(bean, filesList);
							}
						}

						@Override
						public void onError(Throwable e) {
							// 当压缩过程出现问题时调用
							mbtnAdd.setEnabled(true);
							Toast.makeText(CardAddActivity.this,e.toString(),Toast.LENGTH_SHORT).show();
							dismissProgressDialog();
						}
					}).launch();
		}

	}

	private void startUploadPhotos(final CardInfoBean bean,
								   List<File> filesList) {
		// Files go out as form fields file0, file1 and so on; this request's FKEY is derived from
		// userId, not the venue.
		HttpParams params = new HttpParams();
		params.put("userId", userId);
		params.put("FKEY", FKEYUtil.obtainFKEY(userId));
		for (int i = 0; i < filesList.size(); i++) {
			params.put("file" + i, filesList.get(i));
		}
		OkGo.post(URLDataConstant.VENUE_POST_PHOTOS)//
				.tag(this)//
				.cacheKey("cacheKey")//
				.cacheMode(CacheMode.DEFAULT)
				.params(params).execute(new StringCallback() {

					@Override
					public void onSuccess(String s, Call call, Response response) {
						Logger.d("employeer", s.toString());
						try {
							JSONObject obj = new JSONObject(s);
							// On code 0 the returned paths are joined with a trailing comma, e.g.
							// "a.jpg,b.jpg,", and stored in the bean before the card request is
							// sent.
							if (obj.getInt("code") == 0) {
								ImagePathBean imagePathBean = new Gson().fromJson(s, ImagePathBean.class);
								Bundle b = new Bundle();
								StringBuilder photos = new StringBuilder();
								for (int i = 0; i < imagePathBean.getData().size(); i++) {
									photos = photos.append(imagePathBean.getData().get(i).getPath() + ",");
								}
								bean.setPhotos(photos.toString());
								uploadCard(bean);
							} else {
								Toast.makeText(CardAddActivity.this,"图片上传失败" + obj.getString("msg"),Toast.LENGTH_SHORT).show();
								mbtnAdd.setEnabled(true);
								dismissProgressDialog();
							}
						} catch (JSONException e) {
							e.printStackTrace();
							mbtnAdd.setEnabled(true);
							Toast.makeText(CardAddActivity.this,e.toString(),Toast.LENGTH_SHORT).show();
							dismissProgressDialog();
						}
					}

					@Override
					public void onError(Call call, Response response, Exception e) {
						super.onError(call, response, e);
						mbtnAdd.setEnabled(true);
						Toast.makeText(CardAddActivity.this,e.toString(),Toast.LENGTH_SHORT).show();
						dismissProgressDialog();
					}
				});
	}

	private void uploadCard(CardInfoBean cardInfo) {

		// Last step of the chain; the product name and description are encoded with
		// Base64Util.encode_encode, and FKEY is derived from the venue id.
		OkGo.post(URLDataConstant.VENUE_POST_VENUE_CARDS)//
				.tag(this)//
				.cacheKey("cacheKey")//
				.cacheMode(CacheMode.DEFAULT)
				.params("venueId", cardInfo.getVenueId())
				.params("userId", cardInfo.getUserId())
				.params("productName", Base64Util.encode_encode(cardInfo.getProductName()))
				.params("price", cardInfo.getPrice())
				.params("photos", cardInfo.getPhotos().toString())
				.params("description", Base64Util.encode_encode(cardInfo.getDescription()))
				.params("sportId", cardInfo.getSportId())
				.params("FKEY", FKEYUtil.obtainFKEY(cardInfo.getVenueId()))
				.params("cardcount",cardInfo.getCardcount())
				.params("usedays",cardInfo.getUsedays())
				.params("isBracetlet",cardInfo.getIsBracetlet())
				.execute(new StringCallback() {

					@Override
					public void onSuccess(String s, Call call, Response response) {
						Logger.d("employeer", s.toString());
						// The dialog is closed and the button enabled before parsing, so all
						// outcomes below leave the form usable; on code 0 RESULT_OK is set and the
						// screen closes.
						dismissProgressDialog();
						mbtnAdd.setEnabled(true);
						try {
							JSONObject obj = new JSONObject(s);
							if (obj.getInt("code") == 0) {
								Toast.makeText(CardAddActivity.this,"上传成功!",Toast.LENGTH_SHORT).show();
								setResult(RESULT_OK,new Intent());
								finish();
							} else {
								Toast.makeText(CardAddActivity.this,"上传失败!"+obj.getString("msg"),Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
							Toast.makeText(CardAddActivity.this,"上传失败!"+e.toString(),Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onError(Call call, Response response, Exception e) {
						super.onError(call, response, e);
						mbtnAdd.setEnabled(true);
						Toast.makeText(CardAddActivity.this,"上传失败!"+e.toString(),Toast.LENGTH_SHORT).show();
						dismissProgressDialog();
					}
				});

	}

	@Override
	public void back(View V) {
		finish();
	}

	public void post(View view) {

	}

	/**
	 * 跳转相册
	 */
	@Override
	public void OnFooterViewClick() {
		// 设置未选中的图片数量
		Constant.mUnSelectedNum = mSelectImgList.size();
		// 自由配置选项
		ImgSelConfig config = new ImgSelConfig.Builder(this, loader)
				// 是否多选
				.multiSelect(true)
				// 记住上次选中记录
				.rememberSelected(true)
				// 确定按钮文字颜色
				.btnTextColor(Color.WHITE)
				// 使用沉浸式状态栏
				.statusBarColor(Color.parseColor("#3F51B5"))
				.title("图片")
				// 标题字体颜色
				.titleColor(Color.WHITE)
				// 标题背景颜色
				.titleBgColor(Color.parseColor("#384055"))
				// 裁剪大小
				.cropSize(1, 1, 200, 200)
				// 最大选择图片数量
				.maxNum(9).build();

		// 跳转到图片选择器
		ImgSelActivity.startActivity(CardAddActivity.this, config, REQUEST_CODE);
	}

	/**
	 * Each branch stores the result for its request code, and the call to validateParams at the
	 * end refreshes the add button for any outcome, including a cancel.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_CODE && resultCode == RESULT_OK && data != null) {
			// The picker returns the full selection under "selectresult", so the list is cleared
			// and refilled rather than appended to.
			ArrayList<ImageInfo> pathList2 = data.getParcelableArrayListExtra("selectresult");
			mSelectImgList.clear();
			mSelectImgList.addAll(pathList2);
			initImgList();
		} else if (requestCode == REQUEST_SPORT_TYPE && resultCode == RESULT_OK
				&& data != null) {
			mSportType = (SportTypeBean.SportType) data.getSerializableExtra("sport");
			card_type.setText(mSportType.getSportname());
		}else if(requestCode == REQUEST_IS_BIND_CARD && resultCode == RESULT_OK
				&& data != null){
            isCanBindCard =(SportTypeBean.SportType)data.getSerializableExtra("isBind");
			card_can_bind_braclet.setText(isCanBindCard.getSportname());
        }
		validateParams();
	}



	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.card_type: // 卡类型
			// Until getSportType has loaded the list, tapping the card type does nothing.
			if (mSportTypes != null) {
				Intent intent = new Intent(this, SportTypeActivity.class);
				intent.putExtra("sportTypes", (Serializable) mSportTypes);
				startActivityForResult(intent, REQUEST_SPORT_TYPE);
			}
			break;
		case R.id.card_can_bind_braclet: // 是否可以绑定手环
			Intent intent = new Intent(this,IsBindCardActivity.class);
			startActivityForResult(intent,REQUEST_IS_BIND_CARD);
			break;
		case R.id.card_online_date: // 选择日期

			FragmentManager manager = getSupportFragmentManager();
			FragmentTransaction transaction = manager.beginTransaction();
			// The calendar fragment is placed on the back stack; onDayClickListener pops it once a
			// day is chosen.
			CalendarFragment fragment = new CalendarFragment();
			transaction.replace(R.id.container, fragment).addToBackStack(null)
					.commitAllowingStateLoss();

			break;
		case R.id.btn_add: // 提交添加卡
			submit();
			break;
		}
	}

	/**
	 * Finishes the whole activity, not only the calendar fragment.
	 */
	@Override
	public void onBackClickListener() {
		finish();
	}

	/**
	 * The chosen date is kept and displayed, but neither validate nor submit reads it.
	 */
	@Override
	public void onDayClickListener(String date) {
		getSupportFragmentManager().popBackStack();
		this.mOnLineDate = date;
		card_online_date.setText(mOnLineDate);
	}

	/**
	 * Clears the picker library's static Constant lists so that remembered selections do not carry
	 * into the next picker session.
	 */
	@Override
	protected void onDestroy() {
		Constant.imageListInfos.clear();
		Constant.imageList.clear();
		super.onDestroy();
	}

	/**
	 * Bound in initView like the fields declared at the top of the class.
	 */
	private TextView card_can_bind_braclet;
}
