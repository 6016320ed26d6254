/*
 * Contacts screen with two tabs, customers and potential customers. onCreate measures the screen,
 * sizes the tab indicator to half its width and requests the venue's friend list. Only after a
 * reply with code "0000" does the screen split friends into the two tab lists, write every friend
 * into the local contact store, refresh the chat helper's contact list, and then build the tab
 * strip and the ViewPager. initNav must run before initViewPager, because the page-change listener
 * and onClick both use textViewList, which initNav creates.
 */
package com.evdenex.manager.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hyphenate.easeui.domain.EaseUser;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.evdenex.manager.HuanXinHelper;
import com.evdenex.manager.R;
import com.evdenex.manager.adapter.MyFragmentPagerAdapter;
import com.evdenex.manager.adapter.MyOnPageChangeTeamListener;
import com.evdenex.manager.callback.DialogCallback;
import com.evdenex.manager.db.UserDao;
import com.evdenex.manager.model.CommonResponse;
import com.evdenex.manager.model.FindBVenueFriendBean;
import com.evdenex.manager.utils.DialogUtil;
import com.evdenex.manager.utils.FKEYUtil;
import com.evdenex.manager.utils.Urls;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 通讯录
 */
public class AddressListActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Holds one AddressListFragment per tab once the server reply has arrived; it has no adapter
     * before then.
     */
    private ViewPager viewPager;
    //导航条相关
    private ArrayList<TextView> textViewList;
    /**
     * Scroll container for the tab strip; it is handed to the page-change listener together with
     * the indicator.
     */
    private HorizontalScrollView mHorizontalScrollView;
    /**
     * Receives one cell per tab title from initNav.
     */
    private LinearLayout mLinearLayout;
    /**
     * Tab indicator whose width is forced to item_width in onCreate.
     */
    private ImageView mImageView;
    /**
     * Title order must match pagerList order: index 0 shows memberList, index 1 shows friendList.
     */
    private String[] navs = new String[]{"客户","潜在客户"};
    private int mScreenWidth;
    private ArrayList<Fragment> fragmentList;
    /**
     * Raw server list; every entry ends up in exactly one of the two lists below and is also
     * written to the contact store.
     */
    private List<FindBVenueFriendBean> findVenueFriendList;
    private List<FindBVenueFriendBean> memberList;
    private List<FindBVenueFriendBean> friendList;
    /**
     * Holds memberList then friendList, in that order, matching navs.
     */
    private List<List<FindBVenueFriendBean>> pagerList;
    /**
     * Half the screen width, one cell per tab; on a 1080 px wide screen each tab and the indicator
     * are 540 px.
     */
    private int item_width;
    private String navColor = "#0EBAF2";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_list);
        viewPager = (ViewPager)findViewById(R.id.pager);
        //获取屏幕宽度
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        mScreenWidth = dm.widthPixels;
        mHorizontalScrollView = (HorizontalScrollView) findViewById(R.id.hsv_view);
        mLinearLayout = (LinearLayout) findViewById(R.id.hsv_content);
        mImageView = (ImageView) findViewById(R.id.img1);
        // Integer division drops a pixel on odd widths, for example 1081 / 2 = 540.
        item_width = mScreenWidth/2;
        // Width is set on the existing layout params before the first layout pass, so no
        // requestLayout call is needed.
        mImageView.getLayoutParams().width = item_width;

        // Tabs and pages are built only from inside the network callback; until then the screen
        // shows no tabs.
        findBVenueFriend();
    }

    /**
     * 初始化滑动顶部
     */
    private void initNav() {
        //把标题分类添加导航条
        textViewList = new ArrayList<TextView>() ;

        // Each tab is a RelativeLayout wrapping a centred, single-line TextView; the first tab
        // starts highlighted to match start page 0.
        for (int i = 0; i<navs.length; i++) {
            RelativeLayout layout = new RelativeLayout(getApplicationContext());
            TextView tv_nav = new TextView(mContext);
            tv_nav.setTextColor(Color.BLACK);
            if (i == 0){
                tv_nav.setTextColor(Color.parseColor(navColor));
            }
            tv_nav.setTextSize(16);
            tv_nav.setText(navs[i]);
            tv_nav.setGravity(Gravity.CENTER);
            tv_nav.setSingleLine(true);
            textViewList.add(tv_nav);
            RelativeLayout.LayoutParams tv_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            tv_params.addRule(RelativeLayout.CENTER_IN_PARENT);
            layout.addView(tv_nav, tv_params);
            //定义导航条每一个布局的长宽
            mLinearLayout.addView(layout, item_width, 100);
            //设置监听
            layout.setOnClickListener(this);
            // The index stored as the tag is what onClick reads to pick the highlighted title and
            // the page to show.
            layout.setTag(i);
        }
    }

    /**
     * 初始化ViewPager
     */
    private void initViewPager(List<List<FindBVenueFriendBean>> pagerList) {
        // One fragment per sublist; the list is passed as a Bundle argument. The cast to
        // Serializable holds because each sublist is an ArrayList created in onSuccess.
        fragmentList = new ArrayList<>();
        for(int i=0;i<pagerList.size();i++){
            Bundle data = new Bundle();  //携带数据
            data.putSerializable("list", (Serializable) pagerList.get(i));
            AddressListFragment fragment = new AddressListFragment();
            fragment.setArguments(data);  //设置参数
            fragmentList.add(fragment);
        }
        // The fragment list is passed both to the constructor and again through setFragments.
        MyFragmentPagerAdapter fragmentPagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentList);
        fragmentPagerAdapter.setFragments(fragmentList);

        // The page-change listener then moves the indicator and recolours textViewList. The
        // offscreen limit equals the page count, here 2, so both fragments stay alive while
        // swiping.
        viewPager.setAdapter(fragmentPagerAdapter);
        //ViewPager的监听器，当ViewPager中页面的状态发生改变时调用
        viewPager.setOnPageChangeListener(new MyOnPageChangeTeamListener(mImageView, mHorizontalScrollView, item_width, viewPager, textViewList));
        //在页面间滑动的时候保持所有页面的状态，一般viewPager会缓存相邻页面，这样处理就不用重新刷新
        viewPager.setOffscreenPageLimit(pagerList.size());
        //设置起始页面
        viewPager.setCurrentItem(0);
    }

    /**
     * 场馆所有的好友
     */
    private void findBVenueFriend() {
        // userId and venueid are not declared in this class and come from the superclass; FKEY is
        // derived from userId.
        PostRequest postRequest = OkGo.post(Urls.findBVenueFriend_path).tag(this)
                .params("userId", userId)
                .params("FKEY", FKEYUtil.obtainFKEY(userId))
                .params("venueId", venueid);
        // The reply is parsed into a CommonResponse holding the friend list; onSuccess and onError
        // run when the asynchronous request completes.
        DialogCallback<CommonResponse<List<FindBVenueFriendBean>>> callback = new DialogCallback<CommonResponse<List<FindBVenueFriendBean>>>(this) {

            @Override
            public void onSuccess(CommonResponse<List<FindBVenueFriendBean>> listCommonResponse, Call call, Response response) {
                // Only "0000" counts as success; code must be non-null here, and data must be
                // non-null because its size is read below.
                if (listCommonResponse.code.equals("0000")) {
                    findVenueFriendList = listCommonResponse.data;
                    memberList = new ArrayList<>();
                    friendList = new ArrayList<>();
                    // Both sublists are added to pagerList before they are filled, so pagerList
                    // sees the entries added in the loop that follows.
                    pagerList = new ArrayList<>();
                    pagerList.add(memberList);
                    pagerList.add(friendList);
                    for (int i = 0; i < findVenueFriendList.size(); i++) {
                        // Types "1" and "3" go to the customer tab and every other type goes to
                        // the second tab; for types 1, 2, 3 and 4, members get [1, 3] and friends
                        // get [2, 4]. A null type would throw.
                        if (findVenueFriendList.get(i).getType().equals("1")||findVenueFriendList.get(i).getType().equals("3")) {
                            memberList.add(findVenueFriendList.get(i));
                        } else {
                            friendList.add(findVenueFriendList.get(i));
                        }
                    }
                    //环信好友
                    UserDao userDao = new UserDao(AddressListActivity.this);
                    //通过dao 获取 的好友列表
                    Map<String, EaseUser> mUsers = userDao.getContactList();
                    // Merges every friend into the local contact store: an existing entry keyed by
                    // friendId is reused, otherwise a new EaseUser is created, and then the listed
                    // fields are overwritten from the server data.
                    for(int i=0;i<findVenueFriendList.size();i++){
                        EaseUser user;
                        FindBVenueFriendBean bean = findVenueFriendList.get(i);
                        if(mUsers.containsKey(bean.getFriendId())){
                            user = mUsers.get(bean.getFriendId());
                        }else{
                            user = new EaseUser(bean.getFriendId());
                        }
                        user.setPhotoUrl(bean.getPhotoUrl());
                        user.setNick_name(bean.getFriendName());
                        user.setNick(bean.getFriendName());
                        user.setAvatar(bean.getPhotoUrl());
                        // The chat user type is always reset to an empty string for these
                        // contacts.
                        user.setHx_user_type("");
                        user.setMobile(bean.getMobile());
                        user.setType(bean.getType());
                        // Saved one contact at a time inside the loop.
                        userDao.saveContact(user);
                    }
                    // Runs after all saves so the helper reloads the complete list. The UI is
                    // built only after that, so the tabs appear once the store is up to date.
                    HuanXinHelper.getInstance().updateDBContactList();

                    //加载viewPager
                    initNav();
                    //初始化ViewPager
                    initViewPager(pagerList);
                } else {
                    // On a non-success code only a toast is shown; no tabs or pages are created,
                    // so textViewList stays null.
                    DialogUtil.showToast(mContext,listCommonResponse.msg);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // DialogCallback's own error handling runs first; the exception is then only
                // logged.
                super.onError(call, response, e);
                Log.e("onError：","e："+e);
            }
        };
        // Sends the request asynchronously; onCreate returns before any callback runs.
        postRequest.execute(callback);
    }

    @Override
    public void onClick(View v) {
        // Highlights the clicked tab and blackens the rest; clicking tag 1 colours tab 1 and turns
        // tab 0 black.
        for(int i=0;i<textViewList.size();i++){
            if(i == (int)v.getTag()){
                textViewList.get(i).setTextColor(Color.parseColor(navColor));
            }else{
                textViewList.get(i).setTextColor(Color.BLACK);
            }
        }
        // Switches to the tapped page; the page-change listener then moves the indicator to match.
        viewPager.setCurrentItem((int)v.getTag());
    }
}
