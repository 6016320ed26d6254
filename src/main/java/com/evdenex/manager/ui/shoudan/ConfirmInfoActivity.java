/*
 * Shows one order's details and collects the customer data needed to verify it: salesperson, head
 * photo, name, sex, birthday, phone, ID number and address. It then submits them to the server's
 * verification endpoint. onCreate reads the OrderInfo extra, and initView fills and locks fields
 * from it. A tap on btn_next runs check, then next, which either verifies at once or opens a
 * confirm dialog. The dialog's buttons set is_nfc, which the verification callback reads to choose
 * between opening OpenCardNFCActivity and finishing. The photo path runs showCamera,
 * selectPicFromCamera, onActivityResult, compressWithLs and uploadHeadPic, and ends by storing
 * relative_url for the later verification call.
 */
package com.evdenex.manager.ui.shoudan;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.evdenex.manager.Constant;
import com.evdenex.manager.R;
import com.evdenex.manager.SportVenueApplication;
import com.evdenex.manager.callback.DialogCallback;
import com.evdenex.manager.model.CommonResponse;
import com.evdenex.manager.ui.BaseActivity;
import com.evdenex.manager.ui.shoudan.bean.EmployeeBean;
import com.evdenex.manager.ui.shoudan.bean.OrderInfo;
import com.evdenex.manager.ui.shoudan.bean.UploadHeadPic;
import com.evdenex.manager.ui.shoudan.dialog.EmployerActivity;
import com.evdenex.manager.utils.Base64Util;
import com.evdenex.manager.utils.BaseDialog;
import com.evdenex.manager.utils.BirthdayPopupWindow;
import com.evdenex.manager.utils.DialogConfirmInfo;
import com.evdenex.manager.utils.DialogUtil;
import com.evdenex.manager.utils.FKEYUtil;
import com.evdenex.manager.utils.Logger;
import com.evdenex.manager.utils.Luban;
import com.evdenex.manager.utils.SexPopupWindow;
import com.evdenex.manager.utils.URLDataConstant;
import com.evdenex.manager.utils.Util;
import com.evdenex.manager.view.MagicEditText;

import java.io.File;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.OnCompressListener;

/**
 * Implements the sex and birthday popup listener interfaces so the shared popups can report
 * choices back through saveSexListener and saveBirthdayListener.
 */
public class ConfirmInfoActivity extends BaseActivity implements View.OnClickListener, SexPopupWindow.SaveSexListener, BirthdayPopupWindow.SaveBirthdayListener{
    private static final String TAG = "ConfirmInfoActivity";
    private ImageView iv_image,iv_delete;
    private TextView tv_service, tv_status,tv_name,tv_telephone_value,tv_time_value,tv_sex,tv_birthday;
    private TextView met_telephone;
    private RelativeLayout rl_service,rl_sex,rl_birthday;
    private MagicEditText met_name, met_id, met_address;
    private Button btn_next;
    private View view;
    /**
     * Filled asynchronously by getEmployer. If the salesperson row is tapped before that response
     * arrives, EmployerActivity receives whatever this list holds at that moment.
     */
    private List<EmployeeBean.Employee> mEmployees=new ArrayList<>();
    public static final int REQUESTCODE_EMPLOYEE = 112;
    private OrderInfo mOrderInfo;
    /**
     * photoUrl is the photo already on the order, while relative_url holds a freshly uploaded one.
     * check accepts either, so clearing relative_url does not block an order that already had a
     * photo.
     */
    private String productname, time, photoUrl, realName, IDCard, address;
    /**
     * sex holds the server code "1" or "2" written by saveSexListener or copied from the order.
     * Both sex and birthday are sent as-is by verifyCardOrder.
     */
    private String empId, relative_url,sex="",birthday="";
    /**
     * Set only inside check, then read by next, showDialog and verifyCardOrder, so those must run
     * after a successful check.
     */
    private String name, tel, id, addr;
    private int orderStatus;//订单状态(1未验证2未开卡3已完成)
    private Button btn_login;
    private String isCarded,isBracetlet;
    private String phone;
    public static final int REQUEST_PERMISSIONS_CAMERA = 1;// 请求相机权限 码
    public static final int REQUEST_RESULT_CAMERA = 2;// 请求获取相机拍摄结果码
    /**
     * Created in selectPicFromCamera; onActivityResult only processes a photo when this file is
     * set and exists.
     */
    protected File cameraFile;
    /**
     * Low-resolution preview, shown in iv_image only after the upload succeeds.
     */
    private Bitmap bm;
    /**
     * Set by the confirm dialog's buttons and read in verifyCardOrder's success callback: true
     * opens the NFC card screen, false finishes. A direct verify from next keeps the last value
     * set, which starts as false.
     */
    private boolean is_nfc=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The inflated root is kept so it can serve as the anchor view for the sex and birthday
        // popups.
        view=getLayoutInflater().inflate(R.layout.activity_info_confirm, null);
        setContentView(view);
        SportVenueApplication.getInstance().addActivity(this);
        // Must be read before initView, which dereferences mOrderInfo immediately.
        mOrderInfo= (OrderInfo) getIntent().getSerializableExtra("orderInfo");

        findViewById();
        initView();
        // Both popups are singletons, so each new activity reinitialises them with its own context
        // and root view and rebinds their listener to itself.
        SexPopupWindow.getInstance().initPopupWindow(mContext,view);
        SexPopupWindow.getInstance().setSexAreaListener(this);
        BirthdayPopupWindow.getInstance().initPopupWindow(mContext,view,"");
        BirthdayPopupWindow.getInstance().setBirthdayAreaListener(this);
    }

    private void findViewById() {
        rl_service = (RelativeLayout) findViewById(R.id.rl_service);
        rl_service.setOnClickListener(this);
        iv_image = (ImageView) findViewById(R.id.iv_image);
        iv_image.setOnClickListener(this);
        iv_delete = (ImageView) findViewById(R.id.iv_delete);
        iv_delete.setOnClickListener(this);
        tv_service = (TextView) findViewById(R.id.tv_service);
        met_name = (MagicEditText) findViewById(R.id.met_name);
        met_telephone= (TextView) findViewById(R.id.met_telephone);
        met_id = (MagicEditText) findViewById(R.id.met_id);
        met_address = (MagicEditText) findViewById(R.id.met_address);
        tv_status = (TextView) findViewById(R.id.tv_status);
        btn_next = (Button) findViewById(R.id.btn_next);
        btn_next.setOnClickListener(this);
        tv_name= (TextView) findViewById(R.id.tv_name);
        tv_telephone_value= (TextView) findViewById(R.id.tv_telephone_value);
        tv_time_value= (TextView) findViewById(R.id.tv_time_value);
        rl_sex = (RelativeLayout) findViewById(R.id.rl_sex);
        rl_sex.setOnClickListener(this);
        rl_birthday = (RelativeLayout) findViewById(R.id.rl_birthday);
        rl_birthday.setOnClickListener(this);

        tv_sex = (TextView) findViewById(R.id.tv_sex);
        tv_birthday = (TextView) findViewById(R.id.tv_birthday);

    }

    private void initView() {
        // Status 1 labels the button as a next step when the bracelet flag is "2", otherwise as
        // completion. Status 3 hides the button, so check can never run for a finished order; any
        // other status keeps the layout defaults.
        orderStatus=mOrderInfo.getOrderStatus();
        switch(orderStatus){
            case 1:
                tv_status.setText("未验证");
                if(mOrderInfo.getIsBracetlet().equals("2")){
                    btn_next.setText("下一步");
                }else{
                    btn_next.setText("完成");
                }

                break;
            case 2:
                tv_status.setText("未开卡");
                btn_next.setText("下一步");
                break;
            case 3:
                tv_status.setText("已完成");
                btn_next.setVisibility(View.GONE);
                break;
        }
        productname = mOrderInfo.getProductname();
        time=mOrderInfo.getUoi_create_at();
        photoUrl = mOrderInfo.getPhotoUrl();
        realName = mOrderInfo.getRealName();
        phone=mOrderInfo.getPhone();
        IDCard = mOrderInfo.getIDCard();
        address = mOrderInfo.getAddress();
        orderStatus = mOrderInfo.getOrderStatus();
        empId = mOrderInfo.getEmpId();
        isCarded=mOrderInfo.getIsCarded();
        sex=mOrderInfo.getSex();
        birthday=mOrderInfo.getBirthday();

        Log.e(TAG, "------------------------------------isCarded: "+isCarded );
        if (!TextUtils.isEmpty(productname)){
            tv_name.setText(productname);
        }
        if (!TextUtils.isEmpty(time)){
            tv_time_value.setText(time);
        }
        if (!TextUtils.isEmpty(photoUrl)){
            Glide.with(mContext.getApplicationContext()).load(photoUrl).into(iv_image);
        }
        if (!TextUtils.isEmpty(realName)){
            met_name.setText(realName);
        }
        // "1" shows male; any other non-empty code shows female.
        if (!TextUtils.isEmpty(sex)){
            if (sex.equals("1")){
                tv_sex.setText("男");
            }else{
                tv_sex.setText("女");
            }
        }
        if (!TextUtils.isEmpty(birthday)){
            tv_birthday.setText(birthday);
        }
        // A known phone is shown in both places, and the phone field is made non-clickable.
        if (!TextUtils.isEmpty(phone)){
            tv_telephone_value.setText(phone);
            met_telephone.setText(phone);
            met_telephone.setClickable(false);
        }
        if (!TextUtils.isEmpty(IDCard)){
            met_id.setText(IDCard);
        }
        if (!TextUtils.isEmpty(address)){
            met_address.setText(address);
        }
        // Without an assigned salesperson the employee list is fetched so the picker has data;
        // with one, the row is locked and shows the stored name.
        if (TextUtils.isEmpty(empId)){

            getEmployer();
        }else{
            //已指定业务员，不可修改
            rl_service.setClickable(false);
            tv_service.setText(mOrderInfo.getEmpName());
        }
        //是否会员(1-是)，会员信息不可修改
        if (mOrderInfo.getIsMember().equals("1")){
            iv_image.setClickable(false);
            met_name.setClickable(false);
            met_name.setFocusable(false);
            met_id.setClickable(false);
            met_id.setFocusable(false);
            met_address.setClickable(false);
            met_address.setFocusable(false);
            rl_sex.setClickable(false);
            rl_birthday.setClickable(false);
        }
    }

    private void getEmployer() {
        // GET request keyed by venue, with FKEY derived from venueid. Only onSuccess is
        // overridden, so a failed request leaves mEmployees unchanged.
        OkGo.<String>get(URLDataConstant.VENUE_GET_EMPLOYEE)
                .tag(this)
                .cacheKey("cacheKey")
                .cacheMode(CacheMode.DEFAULT)
                .params("venueId", venueid)
                .params("FKEY", FKEYUtil.obtainFKEY(venueid))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Logger.d("employeer", s.toString());
                        EmployeeBean employeeBean = new Gson().fromJson(s, EmployeeBean.class);
                        // Replaces the list reference with the parsed data rather than adding to
                        // it.
                        mEmployees = employeeBean.getData();
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next:
                check();
                break;
            case R.id.rl_service:
                Intent intent = new Intent(this, EmployerActivity.class);
                // The list is handed over as a Serializable extra; the chosen employee comes back
                // in onActivityResult under REQUESTCODE_EMPLOYEE.
                intent.putExtra("employees", (Serializable) mEmployees);
                startActivityForResult(intent, REQUESTCODE_EMPLOYEE);
                break;
            case R.id.iv_image:
                showCamera();
                break;
            case R.id.iv_delete:
                // Only the new upload is forgotten; photoUrl from the order stays, so check still
                // passes if the order had a photo.
                relative_url="";
                iv_image.setImageBitmap(null);
                iv_delete.setVisibility(View.GONE);
                iv_image.setImageResource(R.drawable.btn_camera);

                break;
            case R.id.rl_sex:
                SexPopupWindow.getInstance().showPopupWindow();
                break;
            case R.id.rl_birthday:
                BirthdayPopupWindow.getInstance().showPopupWindow();

                break;
        }
    }

    private void next() {
            switch (orderStatus) {
                //订单状态 1未验证  2未开卡  3已完成
                case 1:
                    // For status 1, an order whose bracelet flag and carded flag are both "2" goes
                    // through the confirm dialog; every other status-1 order is verified
                    // immediately. relative_url starts null until an upload or a delete, and
                    // TextUtils.isEmpty treats null as empty, so the server then receives "".
                    if (mOrderInfo.getIsBracetlet().equals("2")&&isCarded.equals("2")){
                        showDialog();
                    }
                    else{
                        if (TextUtils.isEmpty(relative_url)){
                            verifyCardOrder(empId, name, tel, id, addr, "");
                        }else{
                            verifyCardOrder(empId, name, tel, id, addr,relative_url);
                        }

                    }
                    break;
                case 2:
                    showDialog();
                    break;
                case 3:
                    finish();
                    break;
            }
    }

    /**
     * Validates in a fixed order and stops at the first failure with a toast: salesperson, photo,
     * name, sex, phone, then ID. Only when all pass is addr read and next called. Address and ID
     * may be left empty.
     */
    private void check() {
        //业务员、头像必填
            if (TextUtils.isEmpty(empId)) {
                Toast.makeText(this, "业务员不能为空", Toast.LENGTH_SHORT).show();
                return;
            } else if(TextUtils.isEmpty(relative_url) && TextUtils.isEmpty(photoUrl)){
                Toast.makeText(this, "头像不能为空", Toast.LENGTH_SHORT).show();
                return;
            }

            name = met_name.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                Toast.makeText(this, "姓名不能为空", Toast.LENGTH_SHORT).show();
            }else if(!Util.checkChinese(name)){
                Toast.makeText(this, "姓名必须是汉字", Toast.LENGTH_SHORT).show();
            }else if(name.length()<2||name.length()>4){
                Toast.makeText(this, "姓名必须是2-4个汉字", Toast.LENGTH_SHORT).show();
            }else if (TextUtils.isEmpty(sex)) {
                Toast.makeText(this, "性别不能为空", Toast.LENGTH_SHORT).show();

            } else {
                tel = met_telephone.getText().toString().trim();
                if (TextUtils.isEmpty(tel)) {
                    Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
                }else if(!Util.checkMobileNumber(tel)){
                    Toast.makeText(this, "手机号码格式不正确", Toast.LENGTH_SHORT).show();
                }
                else {
                    id = met_id.getText().toString().trim();
                    //验证身份证有效性
                    if(!TextUtils.isEmpty(id)&&!id.toUpperCase().matches("(^\\d{15}$)|(^\\d{17}([0-9]|X)$)")) {
                        Toast.makeText(this, "身份证号码格式错误", Toast.LENGTH_SHORT).show();
                    }else if(!TextUtils.isEmpty(id)&&id.length()!=18){
                        Toast.makeText(this, "身份证号码位数错误", Toast.LENGTH_SHORT).show();
                    }else{
                        addr = met_address.getText().toString().trim();
                        next();
                    }

                }

            }

    }
    /**
     * Kept as a field so the button listeners can call showLoading on the same dialog instance.
     */
    private DialogConfirmInfo dialog;
    /**
     * Status 1: the positive button sets is_nfc true and verifies, and success then opens the NFC
     * screen; the negative button verifies and then finishes. Status 2: no verification call is
     * made, and the positive button opens the NFC screen directly while the negative button
     * finishes.
     */
    private void showDialog() {
        dialog = DialogConfirmInfo.getInstance(mContext);
        dialog.setOnPositiveListener(new BaseDialog.OnPositiveClickListener() {
            @Override
            public void onPositiveClickListener() {
                is_nfc=true;
                if(orderStatus==1){
                    dialog.showLoading();
                    //再次验证
                    if (TextUtils.isEmpty(relative_url)){
                        verifyCardOrder(empId, name, tel, id, addr, "");
                    }else{
                        verifyCardOrder(empId, name, tel, id, addr,relative_url);
                    }
                }else if(orderStatus==2){
                    // Dismisses the loading dialog held by DialogUtil, the same one
                    // verifyCardOrder's callback dismisses, before leaving for the NFC screen.
                    DialogUtil.getInstance().dismissDialog();
                    Intent intent = new Intent(ConfirmInfoActivity.this, OpenCardNFCActivity.class);
                    intent.putExtra("orderid", mOrderInfo.getOrderid());
                    intent.putExtra("userName", met_name.getText().toString().trim());
                    startActivity(intent);
                }
            }
        });
        dialog.setOnNegativeListener(new BaseDialog.OnNegativeClickListener() {
            @Override
            public void onPositiveClickListener() {
                is_nfc=false;
                if (orderStatus == 1) {
                    dialog.showLoading();
                    //再次验证
                    if (TextUtils.isEmpty(relative_url)){
                        verifyCardOrder(empId, name, tel, id, addr, "");
                    }else{
                        verifyCardOrder(empId, name, tel, id, addr,relative_url);
                    }
                }else if (orderStatus == 2) {
                    finish();
                }
            }
        });
        dialog.showDialog();
    }

    /**
     * Sends the checked fields with the order's identifiers. Here FKEY is derived from userId,
     * whereas the venue calls derive it from venueid. Name and address are encoded with
     * Base64Util.encode_encode; sex and birthday come from fields, not parameters.
     */
    private void verifyCardOrder(String empId, String name, String tel, String id, String addr,String photoUrl) {
        OkGo.<String>get(URLDataConstant.VENUE_VERIFY_SECOND)
                .tag(this)
                .cacheKey("cacheKey")
                .cacheMode(CacheMode.DEFAULT)
                .params("userid", userId)
                .params("FKEY", FKEYUtil.obtainFKEY(userId))
                .params("venueid", venueid)
                .params("orderItemIds", mOrderInfo.getOrderItemInfos().get(0).getOrderItemId())
                .params("orderid", mOrderInfo.getOrderid())
                .params("orderType", mOrderInfo.getOrderType())
                .params("emp_ddhId", empId)
                .params("isMember", mOrderInfo.getIsMember())
                .params("realName", Base64Util.encode_encode(name))
                .params("IDCard", id)
                .params("phone", tel)
                .params("address", Base64Util.encode_encode(addr))
                .params("photoUrl", photoUrl)
                .params("sex", sex)
                .params("birthday", birthday)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // The loading dialog is dismissed before parsing, so it closes on every
                        // server reply, whether it reports success or failure.
                        DialogUtil.getInstance().dismissDialog();
                        try {
                            JSONObject obj=new JSONObject(s);
                            // Success here is the integer code 0; the upload endpoint instead
                            // signals success with the string "0000".
                            if(obj.getInt("code")==0){
                                //验证成功后做跳转
                                if(is_nfc){
                                    Intent intent = new Intent(ConfirmInfoActivity.this, OpenCardNFCActivity.class);
                                    intent.putExtra("orderid", mOrderInfo.getOrderid());
                                    intent.putExtra("userName", met_name.getText().toString().trim());
                                    startActivity(intent);
                                }else{
                                    finish();
                                }


                                Toast.makeText(ConfirmInfoActivity.this, obj.getString("msg"), Toast.LENGTH_SHORT).show();
                            }else{
                                Toast.makeText(ConfirmInfoActivity.this, obj.getString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            // Reached when the reply is not JSON or lacks "code" or "msg".
                            Toast.makeText(ConfirmInfoActivity.this, "验证失败！", Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Network failures are only logged; no message reaches the user.
                        super.onError(call, response, e);
                        Logger.e("onError：", "e：" + e);
                    }
                });
    }

    public void showCamera() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestCameraPermission();
        } else {
            // The permission result arrives in onRequestPermissionsResult, which calls
            // selectPicFromCamera itself when the camera is granted.
            selectPicFromCamera();
        }
    }

    private void requestCameraPermission() {
        // The system prompt asks first; once the camera has been refused, the tips screen opens
        // instead.
        if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA,}, REQUEST_PERMISSIONS_CAMERA);
        } else {
            startActivity(new Intent(this, PermissionTipsActivity.class));
        }
    }

    protected void selectPicFromCamera() {
        if (!EaseCommonUtils.isSdcardExist()) {
            Toast.makeText(this, R.string.sd_card_does_not_exist, Toast.LENGTH_SHORT).show();
            return;
        }
        // The path is stored in the static Constant.FILE_PATH because onActivityResult decodes
        // from it later. Names come from getPhotoFileName, so they are unique only to the second.
        Constant.FILE_PATH = Environment.getExternalStorageDirectory() + "/" + getPhotoFileName();
        cameraFile = new File(Constant.FILE_PATH);
        // The parent directory is created first so the camera app can write into it.
        cameraFile.getParentFile().mkdirs();
        // EXTRA_OUTPUT makes the camera write the full image to cameraFile, so the returned
        // intent's data is never read.
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile)), REQUEST_RESULT_CAMERA);
    }

    /**
     * use the current time as the photo's name
     */
    @SuppressLint("SimpleDateFormat")
    private static String getPhotoFileName() {
        Date date = new Date(System.currentTimeMillis());
        // The quoted IMG is literal text; the rest formats the current time as year, month, day,
        // then hours, minutes and seconds.
        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        return dateFormat.format(date) + ".jpg";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked for the camera; the file's existence decides whether a
        // photo is processed.
        if (requestCode == REQUEST_RESULT_CAMERA) {
            if (cameraFile != null && cameraFile.exists()) {

                //把bitmap设置到imageview，压缩图片
                BitmapFactory.Options options = new BitmapFactory.Options();//参数对象
                options.inJustDecodeBounds = true;
                // 调用这个方法，BitmapFactory.Options这个类只会返回图片的大小类型等参数，并不会真正把图片加载到内存中来，既然这样，那这个类的作用是什么呢？原来,BitmapFactory.Options中的inJustDecodeBounds参数，可以在只decode bitmap bounds的同时可以返回bitmap的长宽。
                // 创建图片采样
                BitmapFactory.decodeFile(Constant.FILE_PATH, options);//不用理  变量接收返回值
                // 压缩  选择合适的压缩比例
                options.inSampleSize = 10;//inSampleSize调整解码图片大小，直接让图片变成默认值的 1/inSampleSize 大小
                // 加入内存
                options.inJustDecodeBounds = false;//注意，最后设置 inJustDecodeBounds 为 false 再次调用 decodeFile(匹照路径, options) 方法，就会把图片的信息返回给 Bitmap 了。
                // This reduced bitmap is only the on-screen preview; the upload starts from the
                // full file on disk after Luban compresses it.
                bm = BitmapFactory.decodeFile(Constant.FILE_PATH, options);
                //然后上传，获取图片链接
                File file = new File(Constant.FILE_PATH);
                compressWithLs(file);

            }
        }
        // Only a confirmed pick sets empId, which check requires before anything is submitted.
        if (requestCode == REQUESTCODE_EMPLOYEE && resultCode == RESULT_OK) {
            EmployeeBean.Employee employee = (EmployeeBean.Employee) data.getSerializableExtra("employee");
            empId = employee.getDdhid();
            tv_service.setText(employee.getEmpname());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_PERMISSIONS_CAMERA) {
            // A denial does nothing here; the next tap takes requestCameraPermission's other
            // branch and opens the tips screen.
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                selectPicFromCamera();
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Multipart POST of the compressed file, keyed by venue.
     */
    private void uploadHeadPic(File file) {
        HttpParams params = new HttpParams();
        params.put("venueId", venueid);
        params.put("FKEY", FKEYUtil.obtainFKEY(venueid));
        params.put("file", file);
        OkGo.<CommonResponse<UploadHeadPic>>post(URLDataConstant.UPLOADHEADPIC_PAHT)
                .tag(this)
                .params(params)
                .execute(new DialogCallback<CommonResponse<UploadHeadPic>>(this) {
                    @Override
                    public void onSuccess(CommonResponse<UploadHeadPic> uploadHeadPicCommonResponse, Call call, Response response) {
                        if (uploadHeadPicCommonResponse.code.equals("0000")) {
                            // Only a successful upload sets relative_url, shows the preview and
                            // reveals the delete icon, so a failed upload leaves the earlier photo
                            // state unchanged.
                            relative_url = uploadHeadPicCommonResponse.data.getRelative_url();
                            iv_image.setImageBitmap(bm);
                            iv_delete.setVisibility(View.VISIBLE);
                        } else {
                            Toast.makeText(ConfirmInfoActivity.this, uploadHeadPicCommonResponse.msg, Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        Logger.e("onError：", "e：" + e);
                    }
                });
    }

    /**
     * Compresses the photo with Luban at gear 3 and uploads the result. Compression errors are
     * ignored, so in that case no upload happens and the photo stays unset.
     */
    private void compressWithLs(File file) {
        Luban.get(mContext)
                .load(file)
                .putGear(3)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        try {
                            // Exceptions thrown while starting the upload are only printed, so the
                            // photo again stays unset.
                            uploadHeadPic(file);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                }).launch();
    }

    @Override
    public void saveSexListener(String sexInt) {
        Log.e(TAG, "------------------------saveSexListener: "+sexInt );
            if(sexInt.equals("0")){
                tv_sex.setText("女");
                sex="2";
            }else {
                tv_sex.setText("男");
                sex="1";
            }
    }

    @Override
    public void saveBirthdayListener(String birthday) {
        // The popup is dismissed here, in the listener, after the value is stored.
        this.birthday=birthday;
        BirthdayPopupWindow.getInstance().dismiss();
        tv_birthday.setText(birthday);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The popup singleton outlives this activity, so its sexInt selection is reset to 1 for
        // the next screen that uses it.
        SexPopupWindow.getInstance().sexInt=1;
    }
}
