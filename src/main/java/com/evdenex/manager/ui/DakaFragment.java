/*
 * Runs a venue front-desk screen: a 10- or 11-character code typed into the search box goes to a
 * verify endpoint, and the reply either opens an order screen or shows a member card. The member
 * card's button then posts a check-in by phone number. verifyOrder fills mobile, mUserName and
 * mLayoutDakaItem from a member reply, and the btn_status click reads them, so a check-in depends
 * on a verify having shown the card first. Other buttons open the scanner after a camera
 * permission check, the check-in records, the order history and another check-in screen. On create
 * the fragment also asks the server for a newer app version and may show an update dialog. Every
 * request is tagged with the fragment so onDestroy can cancel whatever is still pending.
 */
package com.evdenex.manager.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.evdenex.manager.R;
import com.evdenex.manager.SportVenueApplication;
import com.evdenex.manager.callback.DialogCallback;
import com.evdenex.manager.model.CheckUpdateBean;
import com.evdenex.manager.model.CommonResponse;
import com.evdenex.manager.ui.shoudan.ConfirmInfoActivity;
import com.evdenex.manager.ui.shoudan.OrderHistoryActivity;
import com.evdenex.manager.ui.shoudan.OrderVerifyDetailActivity;
import com.evdenex.manager.ui.shoudan.bean.OrderInfo;
import com.evdenex.manager.utils.Base64Util;
import com.evdenex.manager.utils.FKEYUtil;
import com.evdenex.manager.utils.Logger;
import com.evdenex.manager.utils.URLDataConstant;
import com.evdenex.manager.utils.Urls;
import com.evdenex.manager.utils.Util;
import com.evdenex.manager.view.MagicEditText;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class DakaFragment extends BaseFragment implements View.OnClickListener,
        SearchView.OnQueryTextListener {

    private static final String TAG = "DakaFragment";
    public static final String ARG_PARAM_CODE = "code";

    /**
     * Read from the arguments in onCreate and sent with every request. userId is the FKEY source
     * for the verify call, while venueId is the FKEY source for the check-in and update calls.
     */
    private String userId;
    private String venueId;// 场馆ID
    /**
     * Set to the typed code when a verify reply describes a member, then sent as the phone number
     * when btn_status is tapped; it stays null until such a reply arrives.
     */
    private String mobile;
    private Button btn_confirm;
    private TextView btn_sao, btn_order_list;
    private EditText search_order_no;
    private ImageView logo;

    private LinearLayout daka_records;
    /**
     * Check-in sound player: created in initView, started after a successful check-in and released
     * in onDestroy.
     */
    private MediaPlayer mp;
    private SoundPool mSoundPool;
    private int signOk;

    /**
     * Member card overlay: made visible by a member verify reply, and hidden when tapped or after
     * any check-in reply.
     */
    private LinearLayout mLayoutDakaItem;
    private TextView mUserName;
    private ImageView mUserHead;
    private Button mBtnDaka;
    private MagicEditText edit_code;

    public DakaFragment() {

    }

    /**
     * The keys "userId" and "venueid" must match the ones read in onCreate, including the
     * lowercase "id" in "venueid".
     */
    public static DakaFragment newInstance(String userId, String venueid) {
        DakaFragment fragment = new DakaFragment();
        Bundle args = new Bundle();
        args.putString("userId", userId);
        args.putString("venueid", venueid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            userId = getArguments().getString("userId");
            venueId = getArguments().getString("venueid");

        }
        // The update check needs venueId, so it must come after the arguments are read; it uses
        // getActivity(), which is already set here because onCreate follows onAttach.
        checkUpdate();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_open_daka, container, false);
        initView(view);

        return view;
    }

    private void initView(View view) {
        mLayoutDakaItem = (LinearLayout) view.findViewById(R.id.layout_member_daka);
        mLayoutDakaItem.setOnClickListener(this);
        mUserHead = (ImageView) view.findViewById(R.id.user_image);
        mUserName = (TextView) view.findViewById(R.id.user_name);
        mBtnDaka = (Button) view.findViewById(R.id.btn_status);
        mBtnDaka.setOnClickListener(this);

        // 打卡声音
        mp = MediaPlayer.create(getActivity(), R.raw.bible);
        search_order_no = (EditText) view.findViewById(R.id.search_order_no);
        search_order_no.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The listener returns true only when the input is rejected, which marks the
                // action as handled; after a valid code it returns false and leaves the action to
                // default handling.
                boolean isSucess = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String content = search_order_no.getText().toString().trim();
                    // Only codes of 10 or 11 characters are sent, so a 9- or 12-character entry
                    // gets a toast and no request. The server reply decides whether the code is
                    // treated as an order or as a member's phone.
                    if (content.length() == 10 || content.length() == 11) {
                        verifyOrder(content);
                    } else {
                        Toast.makeText(getActivity(), "输入不正确！", Toast.LENGTH_SHORT).show();
                        isSucess = true;
                    }
                }
                return isSucess;
            }
        });


        btn_sao = (TextView) view.findViewById(R.id.btn_sao);
        btn_sao.setOnClickListener(this);

        daka_records = (LinearLayout) view.findViewById(R.id.daka_records);
        daka_records.setOnClickListener(this);

        view.findViewById(R.id.btn_confirm).setOnClickListener(this);
        view.findViewById(R.id.btn_order_list).setOnClickListener(this);

    }

    private void verifyDaka(String telphone) {
        if (!Util.checkMobileNumber(telphone)) {
            Toast.makeText(getActivity(), "手机号码不正确!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the check-in sound player created in initView, and drops replies still on
        // their way, which would need getActivity().
        mp.release();
        OkGo.getInstance().cancelTag(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                // Opens the separate check-in screen with a slide-from-top transition.
                Intent intent = new Intent(getActivity(), DakaActivity.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_in_top, R.anim.slide_in_bottom);
                break;

            case R.id.btn_order_list:
                Intent intent2 = new Intent(getActivity(), OrderHistoryActivity.class);
                startActivity(intent2);
                break;

            case R.id.daka_records:
                Intent intentRecords = new Intent(getActivity(), DaKaRecordsActivity.class);
                startActivity(intentRecords);
                break;

            case R.id.layout_member_daka:
                // Tapping the card background dismisses it without checking in; mobile keeps its
                // value until the next member reply.
                mLayoutDakaItem.setVisibility(View.GONE);
                break;

            case R.id.btn_status:
                // Sends the name shown on the card together with the mobile saved by verifyOrder,
                // so the card must have been filled by a member reply first.
                String realName = mUserName.getText().toString().trim();
                signByTelphone(mobile, realName);
                break;

            case R.id.btn_sao:

                // Opening the scanner takes two checks: the runtime permission, then
                // Util.cameraIsCanUse. Without the permission, a request goes out with code 100,
                // and its result comes back through onRequestPermissionsResult to
                // permissionListener.
                if (AndPermission.hasPermission(getActivity(), Manifest.permission.CAMERA)) {
                    boolean hasCameraPermission = Util.cameraIsCanUse();
                    if (hasCameraPermission) {
                        Intent cameraIntent = new Intent(getActivity(), CaptureActivity.class);
                        startActivity(cameraIntent);
                        getActivity().overridePendingTransition(R.anim.fade_in_short, R.anim.fade_out_short);
                    } else {
                        Logger.d(TAG, "请释放相机资源");
                    }
                } else {
                    Logger.d(TAG, "initView: 申请权限");
                    AndPermission.with(this)
                            .requestCode(100)
                            .permission(Manifest.permission.CAMERA)
                            .send();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Passes the result to AndPermission, which calls permissionListener's onSucceed or
        // onFailed with the same request code.
        AndPermission.onRequestPermissionsResult(requestCode, permissions, grantResults, permissionListener);
    }

    /**
     * Sends a GET with userid, an FKEY built from userId, venueid and checkCode. A reply code of 0
     * means success: data is parsed into OrderInfo, returnType 1 opens an order screen and
     * returnType 2 fills the member card. Null data or any other returnType changes nothing on
     * screen.
     */
    private void verifyOrder(final String code) {
        OkGo.<String>get(URLDataConstant.VENUE_VERIFY_FIRST)
                .tag(this)
                .cacheKey("cacheKey")
                .cacheMode(CacheMode.DEFAULT)
                .params("userid", userId)
                .params("FKEY", FKEYUtil.obtainFKEY(userId))
                .params("venueid", venueId)
                .params("checkCode", code)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String content, Call call, Response response) {
                        Logger.i(TAG, "content---> " + content + " , userId--> " + userId + " , venueId--> " + venueId);
                        try {
                            JSONObject obj = new JSONObject(content);
                            if (obj.getInt("code") == 0) {
                                Gson gson = new Gson();
                                // 使用GSON转换到bean中用户信息
                                OrderInfo info = gson.fromJson(obj.getString("data"), OrderInfo.class);
                                if (info != null && info.getReturnType() == 1) {// 订单详情
                                    Intent intent = new Intent();
                                    // orderType 0 goes to the order verification screen; any other
                                    // value goes to the confirm-info screen.
                                    if (info.getOrderType() == 0) {
                                        // 订单验证页面
                                        intent.setClass(getActivity(), OrderVerifyDetailActivity.class);
                                    } else {
                                        // 确认信息页面
                                        intent.setClass(getActivity(), ConfirmInfoActivity.class);
                                    }
                                    intent.putExtra("code", obj.getInt("code"));
                                    intent.putExtra("orderInfo", info);
                                    // Request code 100 is also the code used for the camera
                                    // permission request.
                                    startActivityForResult(intent, 100);
                                } else if (info != null && info.getReturnType() == 2) {//会员中心
                                    Glide.with(getActivity().getApplicationContext()).load(info.getPhotoUrl()).into(mUserHead);
                                    mUserName.setText(info.getRealName());
                                    // The typed code is kept as the member's phone number for the
                                    // later check-in request.
                                    mobile = code;
                                    mLayoutDakaItem.setVisibility(View.VISIBLE);
                                }
                            } else {
                                // For a non-zero code the server's msg text is shown as it
                                // arrives.
                                Toast.makeText(getActivity(), obj.getString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            // Reached when the body is not JSON or lacks the code, msg or data
                            // fields.
                            Toast.makeText(getActivity(), "服务器错误", Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }

                        Logger.d("verify", response.toString());
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        Toast.makeText(getActivity(), "网络错误!", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    // 根据手机号打卡
    private void signByTelphone(final String telphone, String realName) {
        // Sends a GET with venueId, an FKEY built from venueId, the mobile saved by verifyOrder
        // and the displayed name encoded by Base64Util.encode_encode.
        OkGo.<String>get(URLDataConstant.VENUE_SIGN_INFOS_TELPHONE)
                .tag(this)
                .cacheKey("cacheKey")
                .cacheMode(CacheMode.DEFAULT)
                .params("venueId", venueId)
                .params("FKEY", FKEYUtil.obtainFKEY(venueId))
                .params("mobile", telphone)
                .params("realName", Base64Util.encode_encode(realName))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String content, Call call, Response response) {
                        try {
                            JSONObject obj = new JSONObject(content);
                            // Reply codes 0 and 7 both count as success: a toast shows, the
                            // check-in sound plays and the card is hidden.
                            if (obj.getInt("code") == 0 || obj.getInt("code") == 7) {
                                Toast.makeText(getActivity(), "打卡成功！", Toast.LENGTH_SHORT).show();
                                mp.start();
                                mLayoutDakaItem.setVisibility(View.GONE);
                            } else {
                                // The card is hidden on every outcome (success, error code, bad
                                // JSON and network error), so another check-in needs a new verify
                                // to show the card again.
                                mLayoutDakaItem.setVisibility(View.GONE);
                                Toast.makeText(getActivity(), obj.getString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            mLayoutDakaItem.setVisibility(View.GONE);
                            Toast.makeText(getActivity(), "服务器错误", Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }

                        Logger.d("verify", response.toString());
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        mLayoutDakaItem.setVisibility(View.GONE);
                        Toast.makeText(getActivity(), "网络错误!", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void submit() {
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves the submit to the SearchView's default handling.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        return false;
    }


    /**
     * Handles the camera permission result. On success with code 100, it repeats the
     * cameraIsCanUse check before opening the scanner; on failure, it offers the system settings
     * dialog.
     */
    private PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantedPermissions) {
            Logger.d(TAG, "权限申请成功回调");

            if (requestCode == 100) {
                boolean hasCameraPermission = Util.cameraIsCanUse();
                if (hasCameraPermission) {
                    Intent cameraIntent = new Intent(getActivity(), CaptureActivity.class);
                    startActivity(cameraIntent);
                    getActivity().overridePendingTransition(R.anim.fade_in_short, R.anim.fade_out_short);
                } else {
                    Logger.d(TAG, "请释放相机资源");
                }
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            Logger.d(TAG, "权限申请失败回调");
            // The settings dialog appears only when a denied permission is marked as always
            // denied; a plain denial just logs.
            if (AndPermission.hasAlwaysDeniedPermission(getActivity(), deniedPermissions)) {
                AndPermission.defaultSettingDialog(getActivity(), 100).show();
            }

        }
    };


    /**
     * Holds the download address from the latest update reply. The updateUrl parameter of
     * showAlertDialog shadows this field inside that method.
     */
    private String updateUrl = "";

    private void checkUpdate() {

        // Posts venueId, an FKEY built from venueId and the app version. Unlike the other
        // endpoints, success here is the string code "0000". The dialog appears only when isUpdate
        // is "1" and the URL is non-empty; any other code shows the server's msg as a long toast.
        OkGo.<CommonResponse<CheckUpdateBean>>post(Urls.checkUpdate_path)
                .tag(this)
                .params("venueId", venueId)
                .params("FKEY", FKEYUtil.obtainFKEY(venueId))
                .params("version", Util.getVersion(getActivity()))
                .execute(new DialogCallback<CommonResponse<CheckUpdateBean>>(getActivity()) {
                    @Override
                    public void onSuccess(CommonResponse<CheckUpdateBean> checkUpdateBeanCommonResponse, Call call, Response response) {
                        // equals is called on code and on getIsUpdate(), so a reply missing either
                        // one throws here rather than falling through.
                        if (checkUpdateBeanCommonResponse.code.equals("0000")) {
                            if (checkUpdateBeanCommonResponse.data.getIsUpdate().equals("1")) {
                                updateUrl = checkUpdateBeanCommonResponse.data.getUpdateUrl();
                                if (!TextUtils.isEmpty(updateUrl)) {
                                    showAlertDialog(checkUpdateBeanCommonResponse.data.getUpdateMsg(), updateUrl, checkUpdateBeanCommonResponse.data.getMustUpdate());
                                }
                            }
                        } else {
                            Toast.makeText(getActivity(), checkUpdateBeanCommonResponse.msg, Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Failures are only logged, so a failed check leaves the screen usable
                        // without any notice.
                        Log.e("onError：", "e：" + e);
                    }
                });
    }


    /**
     * Shows the update message with two buttons. When mustUpdate is "1", cancelling closes every
     * activity through the application and this activity, so the app cannot keep running without
     * updating; any other value just dismisses the dialog.
     */
    private void showAlertDialog(String message, final String updateUrl, final String mustUpdate) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        dialog.setMessage(message);
        dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // mustUpdate is compared with equals, so a null value from the server throws when
                // cancel is tapped.
                if (mustUpdate.equals("1")) {
                    SportVenueApplication.getInstance().finishAllActivity();
                    getActivity().finish();
                } else {
                    dialog.dismiss();
                }
            }
        });
        dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 隐式意图
                Intent intent = new Intent();
                // An ACTION_VIEW intent with the update URL lets the system pick an app to open
                // the download address.
                intent.setAction(Intent.ACTION_VIEW);// 查看
                Uri content_url = Uri.parse(updateUrl);
                intent.setData(content_url);
                // The dialog stays open after the download address is opened, because this
                // button's handler neither dismisses it nor finishes anything.
                getActivity().startActivity(intent);
            }
        });
        dialog.create();
        dialog.show();
    }

}
