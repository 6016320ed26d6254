/*
 * Edits an existing card product: the product passed in the launching intent pre-fills the form
 * and the photo grid, the user changes fields and picks photos, a sport type and a bracelet flag
 * through child screens, and submit() sends the update. Submission is a chain of asynchronous
 * steps. submit validates the form, uploadPhotos compresses every photo that has no all_path,
 * startUploadPhotos posts the compressed files and merges the returned paths with the existing
 * server paths, and updateCard posts the product. Selected photos live in mSelectImgList, which
 * the grid adapter, the picker result handler and the upload steps all share. Static values in the
 * picker library's Constant are seeded from that list and reset in onDestroy.
 */
package com.evdenex.manager.ui.product;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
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
import com.evdenex.manager.ui.product.adapter.ImgListAdapter2;
import com.evdenex.manager.ui.product.bean.ProductDetailBean;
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
import java.util.Iterator;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 功能：编辑卡产品
 */
public class CardEditActivity extends BaseActivity implements ImgListAdapter2.OnFooterViewClickListener,
View.OnClickListener, CalendarFragment.OnDayClickListener, CalendarFragment.OnBackListener {
    private ImageView back;//返回
    private TextView title;//标题
    private TextView btn_add;//提交
    /**
     * Looked up from the same view id as btn_add, so both fields refer to one view; validateParams
     * sets its visibility.
     */
    private TextView mbtnAdd;
    private ImageView btn_calendar;//日历btn

    private TextView card_type;//卡类型
    private TextView card_can_bind_braclet;//是否可以绑定手环
    private TextView card_online_date;//上线时间

    private MagicEditText card_name;//卡名称
    private MagicEditText card_price;//原价
    private MagicEditText card_buy_hint;//购买须知
    private MagicEditText card_use_time;//次卡可使用时间
    private MagicEditText card_use_limit;//次卡有效期
    public static int oldImageNum = 0;
    //选择的图片集合
    private ArrayList<ImageInfo> mSelectImgList = new ArrayList<>();
    private ArrayMap<String, String> mCardImages = new ArrayMap<>();
    private RecyclerView mRecyclerView;
    /**
     * Filled by getSportType from the server response and handed to SportTypeActivity; it stays
     * null until that request succeeds.
     */
    private List<SportTypeBean.SportType> mSportTypes;
    private String mOnLineDate; //上线时间

    /**
     * Request codes that route onActivityResult; REQUEST_CODE (0), declared further down, is used
     * for the image picker.
     */
    private static final int REQUEST_SPORT_TYPE = 1;
    private static final int REQUEST_IS_BIND_CARD = 2;

    /**
     * Sport chosen for the card. It starts as the product's own sport, its id is checked in submit
     * and validate, and it is sent as sportId.
     */
    private SportTypeBean.SportType mSportType;
    /**
     * Reuses the SportType bean to carry the bracelet flag: its sport id holds the value sent as
     * isBracetlet, and its name is the text shown in the row.
     */
    private SportTypeBean.SportType isCanBindCard;
    /**
     * The product being edited, read from the launching intent; initView, initData and the upload
     * steps dereference it without null checks, so the extra must be present.
     */
    private ProductDetailBean.ProductDetail mProduct;
    private CardInfoBean cardBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_add);
        // Must come before initView, which reads mProduct's photos and fields.
        mProduct = (ProductDetailBean.ProductDetail) getIntent().getSerializableExtra("product");
        initView();
    }

    /**
     * 初始化view
     */
    private void initView() {
        back = (ImageView) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);
        title.setText(R.string.product_card_edit);
        btn_calendar = (ImageView) findViewById(R.id.btn_calendar);
        card_name = (MagicEditText) findViewById(R.id.card_name);
        // Name is limited to 10 characters with emoji disabled; the purchase notes below get 200.
        card_name.setDisableEmoji(true);
        card_name.setMaxLength(10);
        mbtnAdd = (TextView) findViewById(R.id.btn_add);
        card_price = (MagicEditText) findViewById(R.id.card_price);
        btn_add = (TextView) findViewById(R.id.btn_add);
        back.setOnClickListener(this);
        btn_add.setOnClickListener(this);

        card_online_date = (TextView) findViewById(R.id.card_online_date);
        card_buy_hint = (MagicEditText) findViewById(R.id.card_buy_hint);
        card_buy_hint.setMaxLength(200);
        card_buy_hint.setDisableEmoji(true);

        mRecyclerView = (RecyclerView) findViewById(R.id.imageInfoList);
        // Numeric keyboard with a decimal point but no sign flag, so the watcher only has to
        // police digit counts and the dot.
        card_price.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // Keeps the price to at most six integer digits and two decimals. Each setText inside the
        // watcher fires the watcher again on the new text, so every correction is itself
        // rechecked.
        card_price.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // With a dot present the length cap widens to 9 characters: six digits, the dot
                // and two decimals.
                if (s.toString().contains(".")) {
                    card_price.setFilters(new InputFilter[]{new InputFilter.LengthFilter(9)});
                    // A leading dot is padded: ".5" becomes "0.500", which the next check then
                    // trims to "0.50".
                    if (s.toString().startsWith(".")) {
                        s = "0" + s.toString() + "00";
                        card_price.setText(s);
                    }

                    // Characters after the second decimal are cut: for "12.345" the dot is at 2
                    // and 6-1-2=3 is more than 2, so the text becomes substring(0, 5), "12.34",
                    // with the cursor at the end.
                    if ((s.length() - 1 - s.toString().indexOf(".")) > 2) {
                        s = s.toString().subSequence(0, s.toString().indexOf(".") + 2 + 1);
                        card_price.setText(s);
                        card_price.setSelection(s.length());
                    }

                    // More than six digits before the dot: for "1234567.8", s1 is "123456" and s2
                    // is "7", the text becomes "1234567", and the re-entered watcher's no-dot
                    // branch cuts it to "123456". If the text ends with the dot, s2 stays empty
                    // and "123456" is set directly.
                    if (s.toString().indexOf(".") > 6) {
                        String s1 = s.toString().subSequence(0, s.toString().indexOf(".") - 1).toString();
                        String s2 = "";
                        if (!s.toString().endsWith(".")) {
                            s2 = s.subSequence(s.toString().indexOf(".") - 1, s.toString().indexOf(".")).toString();
                        }
                        card_price.setText(s1 + s2);
                        card_price.setSelection((s1 + s2).trim().length() - 1);

                    }
                } else {
                    // Without a dot, input is capped at six digits, and the filter allows seven
                    // characters so a dot can still be typed.
                    if (s.toString().length() > 6 && !s.toString().contains(".")) {
                        s = s.toString().subSequence(0, 6);
                        card_price.setText(s);
                        card_price.setSelection(s.length());
                    }
                    card_price.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6 + 1)});
                }

                if (s.toString().trim().length() > 1 && s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    card_price.setText(s);
                    card_price.setSelection(2);
                }
                // A leading zero may only be followed by a dot: "05" is reset to "0", while "0.5"
                // passes.
                if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        card_price.setText(s.subSequence(0, 1));
                        card_price.setSelection(1);
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Texts that start with a dot are skipped because onTextChanged has already
                // rewritten them. Other text is parsed as a float, and a negative value only shows
                // a warning; it is not corrected.
                if (s.length() > 0 && !s.toString().startsWith(".")) {
                    if (Float.valueOf(s.toString()) < 0) {
                        Toast.makeText(CardEditActivity.this, "价格必须大于0元", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        // Needs mProduct to be set, since it reads the product's photos.
        initImgList();

        card_type = (TextView) findViewById(R.id.card_type);

        card_online_date.setOnClickListener(this);
        card_type.setOnClickListener(this);

        card_use_limit = (MagicEditText) findViewById(R.id.card_use_limit);
        card_use_time = (MagicEditText) findViewById(R.id.card_use_time);
        card_can_bind_braclet = (TextView) findViewById(R.id.card_can_bind_braclet);
        card_can_bind_braclet.setOnClickListener(this);
        // initData overwrites the fields with the product's values, so it must follow the view
        // lookups above.
        initData();
        // Starts the sport list request; its result arrives asynchronously.
        getSportType();
    }

    private void initData() {
        // The inner SportType is created through an outer SportTypeBean instance and seeded with
        // the product's sport, so submit passes even if the user never reopens the sport screen.
        mSportType = new SportTypeBean().new SportType();
        mSportType.setSportId(mProduct.getSportId());
        mSportType.setSportname(mProduct.getSportName());


        card_name.setText(mProduct.getProductName());
        card_price.setText(mProduct.getPrice());
        card_buy_hint.setText(mProduct.getDescription());
        card_type.setText(mProduct.getSportName());
        card_use_limit.setText(mProduct.getUsedays());
        // A stored flag of "1" is shown as 否 and any other value as 是; getIsBracetlet must not
        // return null here.
        if (mProduct.getIsBracetlet().equals("1")) {
            card_can_bind_braclet.setText("否");
        } else {
            card_can_bind_braclet.setText("是");
        }

        //给是否可以连接手环赋值
        SportTypeBean sportTypeBean = new SportTypeBean();
        isCanBindCard = sportTypeBean.new SportType();
        // The raw flag is kept as the bean's id, so submit can send it unchanged if
        // IsBindCardActivity is never opened.
        isCanBindCard.setSportId(mProduct.getIsBracetlet());
    }

    /**
     * Rebuilds the two-column grid with a new adapter over mSelectImgList; used after the picker
     * has changed the list.
     */
    private void adapterImageList() {
        mRecyclerView.setVisibility(View.VISIBLE);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
        ImgListAdapter2 imgListAdapter = new ImgListAdapter2(mSelectImgList, this);
        imgListAdapter.setOnFooterViewClickListener(this);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setAdapter(imgListAdapter);
    }

    public void initImgList() {
        // Existing server photos get both path and all_path. A non-empty all_path is what later
        // marks them as already uploaded, unlike freshly picked local images.
        for (int i = 0; i < mProduct.getPhotos().size(); i++) {
            mCardImages.put(mProduct.getPhotos().get(i).getPath(), mProduct.getPhotos().get(i).getPath());
            ImageInfo imageInfo = new ImageInfo();
            imageInfo.path = mProduct.getPhotos().get(i).getPath();
            imageInfo.all_path = mProduct.getPhotos().get(i).getPath_all();
            mSelectImgList.add(imageInfo);
        }
        // Seeds the picker library's static count with the number of existing photos;
        // OnFooterViewClick passes it to the picker and onDestroy resets it.
        Constant.mUnSelectedNum = mSelectImgList.size();
        mRecyclerView.setVisibility(View.VISIBLE);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
        ImgListAdapter2 imgListAdapter = new ImgListAdapter2(mSelectImgList, this);
        imgListAdapter.setOnFooterViewClickListener(this);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setAdapter(imgListAdapter);
    }

    private void getSportType() {

        // Fetches the venue's sport types using venueid from BaseActivity, signed with an FKEY
        // derived from that id.
        OkGo.get(URLDataConstant.VENUE_GET_VENUE_SPORTS)
                .tag(this)
                .cacheKey("cacheKey")
                .cacheMode(CacheMode.DEFAULT)
                .params("venueId", venueid)
                .params("FKEY", FKEYUtil.obtainFKEY(venueid))
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Logger.d("sportType", s.toString());

                        try {
                            JSONObject j = new JSONObject(s);
                            // Code 0 means success: the whole body is then mapped with Gson and
                            // only its data list is kept. Any other code shows the server's msg.
                            if (j.getInt("code") == 0) {
                                Gson gson = new Gson();
                                SportTypeBean typeBean = gson.fromJson(s, SportTypeBean.class);
                                mSportTypes = typeBean.getData();
                            } else {
                                Toast.makeText(CardEditActivity.this, j.getString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(CardEditActivity.this, e.toString(), Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        Toast.makeText(CardEditActivity.this, e.toString(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Validates the form in display order and stops at the first failure with a toast. It then
     * locks the submit button and starts the upload chain; every failure path further down
     * re-enables the button.
     */
    private void submit() {
        String productname = card_name.getText().toString().trim();//卡名称
        if (TextUtils.isEmpty(productname)) {
            Toast.makeText(this, "卡名称不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        String price = card_price.getText().toString().trim();//销售价格
        if (TextUtils.isEmpty(price)) {
            Toast.makeText(this, "价格不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        // Float.valueOf accepts values such as "0.00" and "0.", and both are rejected here as
        // zero.
        if (!TextUtils.isEmpty(price) && (Float.valueOf(price) == 0)) {
            Toast.makeText(this, "价格必须大于0元", Toast.LENGTH_SHORT).show();
            return;
        }
        String buyHint = card_buy_hint.getText().toString().trim();
        if (TextUtils.isEmpty(buyHint)) {
            Toast.makeText(this, "购买须知不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        String cardTypeName = card_type.getText().toString();
        if (TextUtils.isEmpty(cardTypeName)) {
            Toast.makeText(this, "卡类型不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        // A non-empty label is not enough: the selected sport must also carry an id.
        if (TextUtils.isEmpty(mSportType.getSportId())) {
            Toast.makeText(this, "卡类型不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        String  useDays = card_use_limit.getText().toString().trim();
        if (TextUtils.isEmpty(useDays)) {
            Toast.makeText(this, "有效期不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // The card count cannot be edited on this screen and is always sent as "0".
        String cardcount ="0";
        if(isCanBindCard==null){
            Toast.makeText(CardEditActivity.this, "请选择是否可以绑定手环！", Toast.LENGTH_SHORT).show();
            return;
        }
        if (mSelectImgList.size() < 1) {
            Toast.makeText(this, "上传图片不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // The dialog and the button lock are set before the asynchronous work, so a second tap
        // cannot start a parallel submission.
        showProgressDialog("正在上传...");
        btn_add.setEnabled(false);
        // Name, price, notes and sport come from the form; the setters below add the user,
        // bracelet flag, count and validity days to the bean passed along the chain.
        final CardInfoBean cardInfoBean = new CardInfoBean(venueid, productname, price, "", buyHint.trim(), mSportType.getSportId());
        if (mSelectImgList.size() > 0) {
            cardInfoBean.setUserId(userId);
            cardInfoBean.setIsBracetlet(isCanBindCard.getSportId());
            cardInfoBean.setCardcount(cardcount);
            cardInfoBean.setUsedays(useDays);
            uploadPhotos(cardInfoBean);
        } else {
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < mProduct.getPhotos().size(); i++) {
                stringBuilder.append(mProduct.getPhotos().get(i).getPath() + ",");
            }
            cardInfoBean.setIsBracetlet(isCanBindCard.getSportId());
            cardInfoBean.setCardcount(cardcount);
            cardInfoBean.setUsedays(useDays);
            cardInfoBean.setPhotos(stringBuilder.toString());
            cardInfoBean.setUserId(userId);
            updateCard(cardInfoBean);
        }
    }

    private void uploadPhotos(final CardInfoBean cardInfoBean) {

        // mTempList records the indexes of photos that still need uploading, and filesList
        // collects their compressed files; when the two sizes match, every compression has
        // reported back.
        final ArrayList<Integer> mTempList = new ArrayList<>();
        final List<File> filesList = new ArrayList<>();
        for (int i = 0; i < mSelectImgList.size(); i++) {
            // An empty all_path marks a locally picked image. Server photos are skipped here and
            // re-added by path after the upload.
            if (TextUtils.isEmpty(mSelectImgList.get(i).all_path)) {
                mTempList.add(i);
                File file = new File(mSelectImgList.get(i).path);
                Luban.with(this)
                        .load(file)                     //传人要压缩的图片
                        .setCompressListener(new OnCompressListener() { //设置回调

                            @Override
                            public void onStart() {
                                // 压缩开始前调用
                            }

                            @Override
                            public void onSuccess(File file) {
                                // 压缩成功后调用，返回压缩后的图片文件
                                filesList.add(file);
                                // Files are collected in the order compression finishes, so the
                                // upload order can differ from the grid order.
                                if (filesList.size() == mTempList.size()) {
                                    startUploadPhotos(cardInfoBean, filesList);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // 当压缩过程出现问题时调用
                                btn_add.setEnabled(true);
                                Toast.makeText(CardEditActivity.this, "图片上传失败" + e.toString(), Toast.LENGTH_SHORT).show();
                                dismissProgressDialog();
                            }
                        }).launch();    //启动压缩
            }
        }

        // With no new images nothing is compressed, so the photo list is rebuilt from the
        // product's original paths, each followed by a comma, and the update is sent directly.
        if (mTempList.size() < 1) {
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < mProduct.getPhotos().size(); i++) {
                stringBuilder.append(mProduct.getPhotos().get(i).getPath() + ",");
            }
            cardInfoBean.setPhotos(stringBuilder.toString());
            cardInfoBean.setUserId(userId);
            updateCard(cardInfoBean);
        }
    }

    /**
     * Posts all compressed files in one multipart request as file0, file1 and so on, signed with
     * an FKEY derived from userId.
     */
    private void startUploadPhotos(final CardInfoBean cardInfoBean, List<File> filesList) {

        HttpParams params = new HttpParams();
        params.put("userId", userId);
        params.put("FKEY", FKEYUtil.obtainFKEY(userId));
        for (int i = 0; i < filesList.size(); i++) {
            params.put("file" + i, filesList.get(i));
        }

        OkGo.post(URLDataConstant.VENUE_POST_PHOTOS)
                .tag(this)
                .cacheKey("cacheKey")
                .cacheMode(CacheMode.DEFAULT)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Logger.d("employeer", s.toString());
                        JSONObject j = null;
                        try {
                            j = new JSONObject(s);
                            if (j.getInt("code") == 0) {
                                Gson gson = new Gson();
                                ImagePathBean imagePathBean = gson.fromJson(s, ImagePathBean.class);
                                Bundle bundle = new Bundle();
                                StringBuilder stringBuilder = new StringBuilder();
                                // The photos value lists newly returned paths first, then existing
                                // server paths, each with a trailing comma: uploads "a" and "b"
                                // plus existing "c" give "a,b,c,".
                                for (int i = 0; i < imagePathBean.getData().size(); i++) {
                                    stringBuilder.append(imagePathBean.getData().get(i).getPath() + ",");
                                }
                                for (int i = 0; i < mSelectImgList.size(); i++) {
                                    if (!TextUtils.isEmpty(mSelectImgList.get(i).all_path)) {
                                        stringBuilder.append(mSelectImgList.get(i).path + ",");
                                    }
                                }
                                cardInfoBean.setPhotos(stringBuilder.toString());
                                updateCard(cardInfoBean);
                            } else {
                                btn_add.setEnabled(true);
                                Toast.makeText(CardEditActivity.this, "图片上传失败", Toast.LENGTH_SHORT).show();
                                dismissProgressDialog();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            btn_add.setEnabled(true);
                            Toast.makeText(CardEditActivity.this, "图片上传失败" + e.toString(), Toast.LENGTH_SHORT).show();
                            dismissProgressDialog();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        btn_add.setEnabled(true);
                        Toast.makeText(CardEditActivity.this, "图片上传失败" + e.toString(), Toast.LENGTH_SHORT).show();
                        dismissProgressDialog();
                    }
                });
    }


    /**
     * Sends the edited product keyed by mProduct's id. Name and description pass through
     * Base64Util.encode_encode, while the other values go as plain strings.
     */
    private void updateCard(final CardInfoBean cardInfo) {
        OkGo.post(URLDataConstant.VENUE_POST_VUNUE_UPDATE_PRODUCT)
                .tag(this)
                .cacheKey("cacheKey")
                .cacheMode(CacheMode.DEFAULT)
                .params("venueId", cardInfo.getVenueId())
                .params("productId", mProduct.getProductId())
                .params("productName", Base64Util.encode_encode(cardInfo.getProductName()))
                .params("price", cardInfo.getPrice())
                .params("photos", cardInfo.getPhotos())
                .params("userId", cardInfo.getUserId())
                .params("description", Base64Util.encode_encode(cardInfo.getDescription()))
                .params("sportId", cardInfo.getSportId())
                .params("FKEY", FKEYUtil.obtainFKEY(cardInfo.getVenueId()))
                .params("cardcount", cardInfo.getCardcount())
                .params("usedays", cardInfo.getUsedays())
                .params("isBracetlet", cardInfo.getIsBracetlet())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Logger.d("employeer", s.toString());
                        try {
                            // The dialog and the button are reset before parsing, so they recover
                            // whatever the response contains.
                            dismissProgressDialog();
                            btn_add.setEnabled(true);
                            JSONObject j = new JSONObject(s);
                            // On success the caller receives RESULT_OK and this screen closes; on
                            // a non-zero code the user stays on the form and can retry.
                            if (j.getInt("code") == 0) {
                                Toast.makeText(CardEditActivity.this, "修改成功!", Toast.LENGTH_SHORT).show();
                                Intent intent = new Intent();
                                setResult(RESULT_OK, intent);
                                finish();

                            } else {
                                Toast.makeText(CardEditActivity.this, "上传失败!", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            Toast.makeText(CardEditActivity.this, "上传失败!" + e.toString(), Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        btn_add.setEnabled(true);
                        Toast.makeText(CardEditActivity.this, "上传失败!" + e.toString(), Toast.LENGTH_SHORT).show();
                        dismissProgressDialog();
                    }
                });
    }


    @Override
    public void back(View v) {
        finish();
    }

    private static final int REQUEST_CODE = 0;

    /**
     * Used by the picker library to render thumbnails through Glide.
     */
    private ImageLoader loader = new ImageLoader() {
        @Override
        public void displayImage(Context context, String path, ImageView imageView) {
            Glide.with(context).load(path).into(imageView);
        }
    };

    /**
     * Opened from the grid's footer. It allows multiple selection of up to nine images, and the
     * count of existing photos is passed as the selected number.
     */
    @Override
    public void OnFooterViewClick() {
        Log.e("OnFooterViewClick", "----------mUnSelectedNum----------------OnFooterViewClick: " + Constant.mUnSelectedNum);
        ImgSelConfig config = new ImgSelConfig.Builder(this, loader)
                // 是否多选
                .multiSelect(true)
                // 传mUnSelectedNum改变选择数
                .setSelectedNum(Constant.mUnSelectedNum)
                // 是否记住上次选中记录
                .rememberSelected(true)
                // “确定”按钮文字颜色
                .btnTextColor(Color.WHITE)
                // 状态栏颜色
                .statusBarColor(Color.parseColor("#3F51B5"))
                .title("图片")
                .titleColor(Color.WHITE)
                .titleBgColor(Color.parseColor("#384055"))
                .cropSize(1, 1, 200, 200)
                // 最大图片选择数
                .maxNum(9)
                .build();

        //开启图片选择器
        ImgSelActivity.startActivity(this, config, REQUEST_CODE);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Photo picker result: locally picked images (null all_path) are dropped and replaced by
        // the returned list, while server photos stay in place.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            List<ImageInfo> pathList = (List<ImageInfo>) data.getSerializableExtra("selectresult");
            Iterator<ImageInfo> iterator = mSelectImgList.iterator();
            while (iterator.hasNext()) {
                ImageInfo imageInfo = iterator.next();
                if (imageInfo.all_path == null) {
                    iterator.remove();
                }
            }
            mSelectImgList.addAll(pathList);
            adapterImageList();
        }else if(requestCode==REQUEST_SPORT_TYPE&&resultCode==RESULT_OK&&null!=data){
            mSportType = (SportTypeBean.SportType) data.getSerializableExtra("sport");
            card_type.setText(mSportType.getSportname());
        }else if(requestCode==REQUEST_IS_BIND_CARD&&resultCode==RESULT_OK&&null!=data){
            isCanBindCard=(SportTypeBean.SportType) data.getSerializableExtra("isBind");
            card_can_bind_braclet.setText(isCanBindCard.getSportname());
        }

        // Runs after every result, including cancelled ones and unknown request codes.
        validateParams();
    }
    private void validateParams(){
        if (validate()) {
            mbtnAdd.setVisibility(View.VISIBLE);
        }else{
            mbtnAdd.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Applies the same checks as submit, minus the zero-price, validity-days and bracelet checks,
     * and shows no toasts.
     */
    private boolean validate(){
        String productname = card_name.getText().toString().trim();//卡名称
        if (TextUtils.isEmpty(productname)) {
            return false;
        }

        String price = card_price.getText().toString().trim();//销售价格
        if (TextUtils.isEmpty(price)) {
            return false;
        }

        String buyHint = card_buy_hint.getText().toString().trim();
        if (TextUtils.isEmpty(buyHint)) {
            return false;
        }

        String cardTypeName = card_type.getText().toString();
        if (TextUtils.isEmpty(cardTypeName)) {
            return false;
        }

        if (TextUtils.isEmpty(mSportType.getSportId())) {
            return false;
        }

        if (mSelectImgList.size() < 1) {
            return false;
        }
        return true;
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.card_type:
                Intent intent = new Intent(this,SportTypeActivity.class);
                intent.putExtra("sportTypes",(Serializable) mSportTypes);
                startActivityForResult(intent,REQUEST_SPORT_TYPE);
                break;
            case R.id.card_can_bind_braclet:
                Intent intent1 = new Intent(this,IsBindCardActivity.class);
                startActivityForResult(intent1,REQUEST_IS_BIND_CARD);
                break;
            case R.id.card_online_date:
                // The calendar fragment is pushed onto the back stack so that onDayClickListener
                // can pop it once a date is chosen.
                getSupportFragmentManager().beginTransaction().replace(R.id.container, new CalendarFragment()).addToBackStack(null).commitAllowingStateLoss();
                break;
            case R.id.back:
                finish();
                break;
            case R.id.btn_add:
                submit();
                break;
        }
    }

    @Override
    public void onBackClickListener() {
        finish();
    }

    @Override
    public void onDayClickListener(String date) {
        // Removes the calendar fragment, then stores and shows the picked date.
        getSupportFragmentManager().popBackStack();
        mOnLineDate = date;
        card_online_date.setText(mOnLineDate);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the picker library's static selection state, so the next screen that opens the
        // picker starts empty.
        Constant.imageList.clear();
        Constant.imageListInfos.clear();
        Constant.mUnSelectedNum = 0;
    }
}
