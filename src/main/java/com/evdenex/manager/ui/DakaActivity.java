/*
 * Runs a check-in screen that waits for an NFC bracelet tap, sends the bracelet's id to the
 * server, and shows the returned member's photo, name, status and validity dates with a
 * confirmation sound. onCreate builds the views, starts the arrow and rotation animations and sets
 * up the NFC reader. onResume and onPause switch foreground dispatch on and off, so taps arrive
 * through onNewIntent. onNewIntent reads the id and calls signByBracelet, or posts the error
 * through saveThirdExceptions if reading throws an IOException. Swiping the layout ends the
 * activity through complete().
 */
package com.evdenex.manager.ui;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.jalmetro.membersdk.LaserMemberCardOperator;
import com.jalmetro.membersdk.common.Constant;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.evdenex.manager.R;
import com.evdenex.manager.helper.SwipeHelper;
import com.evdenex.manager.ui.shoudan.bean.OrderInfo;
import com.evdenex.manager.utils.FKEYUtil;
import com.evdenex.manager.utils.GlideCircleTransform;
import com.evdenex.manager.utils.Logger;
import com.evdenex.manager.utils.URLDataConstant;
import com.evdenex.manager.utils.Util;
import com.evdenex.manager.widget.BaseSwipeLayout;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通过 NFC 读取手环进行打卡
 */
public class DakaActivity extends BaseActivity implements BaseSwipeLayout.OnFinishScroll {
    RelativeLayout mLayoutHead;
    private ImageView mMemberHead;
    private TextView mMemberName;
    private ImageView mArrayUp;
    private TextView mStartTime;
    private TextView mEndTime;
    private ImageView mArrowLeft;
    private ImageView mArrowRight;
    private SwipeHelper mSwipeHelper;
    private BaseSwipeLayout swipe_layout;
    private static final String TAG = "DakaActivity";
    private TextView label_name;
    private ImageView iv_anim;
    private ImageView iv_head;
    private LinearLayout ll_swip;
    private int signOk;
    /**
     * Id of the last tapped bracelet, read again after a failed read so the exception report can
     * carry it.
     */
    private String CPLC;
    /**
     * Confirmation sound created in onCreate, played after each accepted check-in and released in
     * onDestroy.
     */
    private MediaPlayer mp;
    Animation anim;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daka);
        mLayoutHead = (RelativeLayout) this.findViewById(R.id.layout_member_head);
        mMemberHead = (ImageView) this.findViewById(R.id.member_head);
        mMemberName = (TextView) this.findViewById(R.id.user_name);
        // Until a member loads, the name slot shows the colour legend from str; field initializers
        // run before onCreate, so str is already set here.
        mMemberName.setText(Html.fromHtml(str));
        mArrayUp = (ImageView) this.findViewById(R.id.arrow_up);
        mStartTime = (TextView) this.findViewById(R.id.start_time);
        mEndTime = (TextView) this.findViewById(R.id.end_time);
        mArrowLeft = (ImageView) this.findViewById(R.id.array_left);
        mArrowRight = (ImageView) this.findViewById(R.id.array_right);
        label_name = (TextView) this.findViewById(R.id.label_name);
        ll_swip = (LinearLayout) this.findViewById(R.id.ll_swip);
        iv_anim = (ImageView) this.findViewById(R.id.iv_anim);
        iv_head = (ImageView) this.findViewById(R.id.iv_head);
        mSwipeHelper = new SwipeHelper(this);
        mSwipeHelper.onActivityCreate();
        mSwipeHelper.setSwipeEdge(8);
        swipe_layout = (BaseSwipeLayout) this.findViewById(R.id.swipe_layout);
        swipe_layout.setOnFinishScroll(this);
        swipe_layout.onClickView(swipe_layout);
        mp = MediaPlayer.create(DakaActivity.this, R.raw.free);
        // The casts assume each arrow image holds a frame animation; each is started once here.
        AnimationDrawable animationArrowUp = (AnimationDrawable) mArrayUp.getDrawable();
        animationArrowUp.start();
        AnimationDrawable animationArrowLeft = (AnimationDrawable) mArrowLeft.getDrawable();
        animationArrowLeft.start();
        AnimationDrawable animationArrowRight = (AnimationDrawable) mArrowRight.getDrawable();
        animationArrowRight.start();
        // The operator is put into NFC mode before initNFCAdapter checks the phone's adapter.
        LaserMemberCardOperator.getInstance().init(this, Constant.DEVICE_TYPE_NFC);
        int state = LaserMemberCardOperator.getInstance().initNFCAdapter(this);
        // Only -1 and -2 show a long toast; any other result shows nothing, and the screen stays
        // open in every case.
        switch (state) {
            case -1:
                Toast.makeText(this, "您的手机不支持nfc功能", Toast.LENGTH_LONG).show();
                break;
            case -2:
                Toast.makeText(this, "NFC未启动", Toast.LENGTH_LONG).show();
                break;
        }
        rotateAnim();
    }

    /**
     * Turns iv_anim one full turn every 30000 ms at constant speed, repeating without end; with
     * fillAfter false the view goes back to its start angle whenever the animation stops.
     */
    public void rotateAnim() {
        anim = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setFillAfter(false);//锁定动画的最终状态，如果设置为false,如果旋转360°后，恢复到初始状态
        anim.setDuration(30000);
        anim.setInterpolator(new LinearInterpolator());//设置动画插值器,LinearInterpolator为匀速效果
        anim.setRepeatCount(Animation.INFINITE);//设置重复次数,INFINITE表示不停的执行
        iv_anim.startAnimation(anim);
    }

    /**
     * Foreground dispatch is on only while the screen is visible, so a tap here is delivered to
     * onNewIntent; onPause turns it off again before the activity leaves the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        LaserMemberCardOperator.getInstance().enableNFCForegroundDispatch(DakaActivity.this);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        mSwipeHelper.onPostCreate();
    }

    @Override
    protected void onPause() {
        super.onPause();
        LaserMemberCardOperator.getInstance().disableNFCForegroundDispatch(DakaActivity.this);
    }

    /**
     * procNFCIntent must run before getCplc so the id read belongs to the bracelet just tapped.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        try {
            LaserMemberCardOperator.getInstance().procNFCIntent(intent);
            CPLC = LaserMemberCardOperator.getInstance().getCplc();
            signByBracelet(CPLC);
        } catch (IOException e) {
            // A null or empty id is reported as an empty string, so the bracetlet_id parameter
            // always has a value.
            CPLC = LaserMemberCardOperator.getInstance().getCplc();
            if (!TextUtils.isEmpty(CPLC)) {
                saveThirdExceptions(-1,"打卡异常", e.toString(), CPLC);
            } else {
                saveThirdExceptions(-1,"打卡异常", e.toString(), "");
            }
            e.printStackTrace();
        }

    }

    /**
     * Two-colour HTML legend, cyan for the first word and red for the second, shown in the name
     * slot until a member loads.
     */
    String str = "<font color='#01ffff'>正常/</font><font color='#FF0000'>过期</font>";

    /**
     * Sends one GET per tap with the inherited venueid, its FKEY signature and the bracelet id;
     * the views change only in the callback. Both requests here share the cache key "cacheKey"
     * with CacheMode.DEFAULT and are tagged with this activity.
     */
    public void signByBracelet(String bracetlet_id) {
        OkGo.get(URLDataConstant.VENUE_SIGN_INFOS_BRACELET)
                .tag(this)
                .cacheKey("cacheKey")
                .cacheMode(CacheMode.DEFAULT)
                .params("venueId", venueid)
                .params("FKEY", FKEYUtil.obtainFKEY(venueid))
                .params("bracetlet_id", bracetlet_id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String content, Call call, Response response) {
                        Logger.i(TAG,"signByBracelet---> " + content);
                        try {
                            JSONObject obj = new JSONObject(content);
                            // Codes 0 and 7 both count as a successful check-in and fill the
                            // member card; any other code shows the server's msg as a toast.
                            if (obj.getInt("code") == 0 || obj.getInt("code") == 7) {
                                // data holds a JSON object parsed into OrderInfo; a missing
                                // "code", "msg" or "data" key throws JSONException and ends in the
                                // server-error toast.
                                OrderInfo orderInfo = new Gson().fromJson(obj.getString("data"), OrderInfo.class);
                                // Clears the placeholder head image; Glide then loads the photo
                                // cropped to a circle into iv_head using the application context.
                                mMemberHead.setImageDrawable(null);
                                Glide.with(DakaActivity.this.getApplicationContext()).load(orderInfo.getPhotoUrl()).transform(new GlideCircleTransform(getApplicationContext())).into(iv_head);
                                label_name.setText(orderInfo.getRealName());
                                // Replaces the legend with the member's status text.
                                mMemberName.setText(orderInfo.getStatus());
                                mStartTime.setText(orderInfo.getBeginTime());
                                mEndTime.setText(orderInfo.getEndTime());
                                // The sound plays only on the success branch.
                                mp.start();
                            } else {
                                Toast.makeText(DakaActivity.this, obj.getString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            Toast.makeText(DakaActivity.this, "服务器错误", Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                        // Runs after either branch, including after a JSON error.
                        Logger.d("verify", response.toString());
                    }

                    // Network or HTTP failures only show a toast; no exception report is sent for
                    // them.
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        Toast.makeText(DakaActivity.this, "网络错误!", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mp.release();
    }

    /**
     * Called by swipe_layout once a swipe finishes, because onCreate registered this activity with
     * setOnFinishScroll; closes the screen.
     */
    @Override
    public void complete() {
        finish();
    }

    /**
     * 手环打卡异常信息保存接口
     * <p>
     * venueId    门店id
     * FKEY        数字签名
     * phoneModel  手机型号
     * mobile      商家手机号
     * bracetlet_id 手环编号
     */
    private void saveThirdExceptions(int third_code, String third_msg, String exceptionInfos,String CPLC) {
        // The reply is only logged and nothing on screen changes. onNewIntent passes -1 as
        // third_code, which is sent as text through third_code+"", and account from the superclass
        // is sent as mobile.
        OkGo.post(URLDataConstant.SAVETHIRDEXCEPTIONS_PAHT )
                .tag(this)
                .cacheKey("cacheKey")
                .cacheMode(CacheMode.DEFAULT)
                .params("venueId", venueid)
                .params("FKEY", FKEYUtil.obtainFKEY(venueid))
                .params("mobile", account)
                .params("phoneModel", Util.getBrandModel())
                .params("bracetlet_id", CPLC)
                .params("third_code", third_code+"")
                .params("third_msg", third_msg)
                .params("exceptionInfos", exceptionInfos)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String content, Call call, Response response) {
                        Logger.i(TAG, "saveThirdExceptions---> " + response.toString());
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        Logger.e("onError：", "e：" + e);
                    }
                });
    }
}
