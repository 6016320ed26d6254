/*
 * Shows one member's profile at a venue. It reads the venue id and mobile from the launching
 * intent, then posts them to the member-info endpoint with an FKEY derived from the venue id. On a
 * "0000" reply it fills the name, photo, status and dates, and swaps in the member's product list.
 * The products appear in a horizontal RecyclerView whose adapter reads the activity's productList
 * field directly, so replacing that field and notifying the adapter refreshes it. A spacing
 * decoration puts a gap after every product except the last.
 */
package com.evdenex.manager.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;
import com.evdenex.manager.R;
import com.evdenex.manager.model.CustomerUserInfoBean;
import com.evdenex.manager.utils.FKEYUtil;
import com.evdenex.manager.utils.Urls;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class CustomerNameActivity extends BaseActivity {

    private static final String TAG = "CustomerNameActivity";
    private TextView tvNickname,tvState,tvMembershipDate,tvExpireDate,tvLatelyDate;
    private ImageView ivCustomer;
    private String mobile;
    private String venueId;
    /**
     * Read by CustomerAdapter on every bind and count. It starts as an empty list and is replaced,
     * not filled in, when the reply arrives.
     */
    private List<CustomerUserInfoBean.DataBean.ProductListBean> productList;
    private RecyclerView recycle;
    private CustomerAdapter adapter;
    /**
     * The adapter, the decoration and the error toast all need a Context from here. It is set
     * first in initView, before any of them is built.
     */
    private Activity mActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_name);
        initView();
        getInfoByServer();
    }

    private void initView() {
        mActivity = this;
        productList = new ArrayList<>();
        // DaKaRecordsActivity puts both extras from the tapped record. They must be read here,
        // before getInfoByServer sends them.
        venueId = getIntent().getStringExtra("venueId");
        mobile = getIntent().getStringExtra("mobile");
        tvNickname = (TextView) findViewById(R.id.tv_nickname);
        ivCustomer = (ImageView) findViewById(R.id.iv_customer);
        tvState = (TextView) findViewById(R.id.tv_state);
        tvMembershipDate = (TextView) findViewById(R.id.tv_membership_date);
        tvExpireDate = (TextView) findViewById(R.id.tv_expire_date);
        tvLatelyDate = (TextView) findViewById(R.id.tv_lately_date);
        recycle = (RecyclerView) findViewById(R.id.recycle);
        adapter = new CustomerAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycle.setLayoutManager(linearLayoutManager);
        // The 15 is in dp. SpaceItemDecoration converts it to pixels with the screen density, so a
        // density of 2.0 gives a 30 px gap.
        recycle.addItemDecoration(new SpaceItemDecoration(15));
        recycle.setAdapter(adapter);
    }

    private void getInfoByServer() {
        PostRequest request = (PostRequest) OkGo.post(Urls.showVenueSignMemberInfos_path)
                .tag(this)
                .params("venueId", venueId)
                .params("mobile", mobile)
                .params("FKEY", FKEYUtil.obtainFKEY(venueId));
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String result, Call call, Response response) {
                Log.i(TAG, "onSuccess: " + result);
                // The views are filled only when the body parses and its code is "0000". Any other
                // code leaves the screen as laid out.
                if (result != null) {
                    CustomerUserInfoBean bean = new Gson().fromJson(result, CustomerUserInfoBean.class);
                    if (bean.getCode().equals("0000")){
                        tvNickname.setText(bean.getData().getRealName());
                        // The image is loaded through the application context rather than the
                        // activity.
                        Glide.with(mContext.getApplicationContext())
                                .load(bean.getData().getPhotoUrl())
                                .asBitmap()
                                .into(ivCustomer);
                        tvState.setText(bean.getData().getStatus());
                        tvMembershipDate.setText("入会日期: "+bean.getData().getBeginTime());
                        tvExpireDate.setText("到期日期: "+bean.getData().getEndTime());
                        tvLatelyDate.setText("最近来店里时间: "+bean.getData().getLastSignTime());

                        // The list reference is swapped rather than copied into. This works
                        // because the adapter reads the field on each call, and
                        // notifyDataSetChanged makes it redraw at the new size.
                        productList = bean.getData().getProductList();
                        adapter.notifyDataSetChanged();
                    }
                }

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // On a failed request only a toast is shown, and the views keep their layout
                // defaults.
                Toast.makeText(mActivity, "请求失败", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Adapter over the outer productList. Each row's root view carries its position as a tag, and
     * the adapter's single click listener reads that tag back to report which row was tapped.
     */
    class CustomerAdapter extends RecyclerView.Adapter<CustomerAdapter.MyViewHolder> implements View.OnClickListener {
        private OnItemClickListener mOnItemClickListener = null;

        //给ITEM设置点击事件
        public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
            this.mOnItemClickListener = mOnItemClickListener;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View rootView = LayoutInflater.from(mActivity).inflate(R.layout.item_customer_user,
                    viewGroup, false);
            MyViewHolder holder = new MyViewHolder(rootView);
            //设置item点击事件
            rootView.setOnClickListener(this);
            return holder;
        }

        //根据界面显示到你的具体位置，动态设置界面内容
        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            holder.tvName.setText(productList.get(position).getProductName());
            Glide.with(mContext.getApplicationContext())
                    .load(productList.get(position).getCoverpic())
                    .asBitmap().centerCrop()
                    .into(holder.ivCoverPic);
            // Rebinding a recycled view overwrites this tag, so a click reports the position the
            // row shows now.
            holder.itemView.setTag(position);
        }

        @Override
        public int getItemCount() {
            // A reply without a product list gives zero rows instead of a failure.
            return productList == null ? 0:productList.size();
        }

        @Override
        public void onClick(View v) {
            // Clicks do nothing until a listener has been set with setOnItemClickListener.
            if (mOnItemClickListener != null) {
                //第一：将被点击的ITEM传递出去
                //第二：因为被调用的方法需要两个参数，一个是View 另一个是 position
                mOnItemClickListener.onItemClick(v, (int) v.getTag());
            }
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView tvName;
            ImageView ivCoverPic;

            public MyViewHolder(View rootView) {
                super(rootView);
                tvName = (TextView) rootView.findViewById(R.id.tv_customer_name_item);
                ivCoverPic = (ImageView) rootView.findViewById(R.id.iv_customer_photo_item);
            }
        }
    }

    //定义ITEM点击事件的接口
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Adds a right gap of mSpace pixels after every item except the last, with no offset on the
     * other sides. Items are spaced apart but the end of the strip has no trailing gap.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        int mSpace;

        public SpaceItemDecoration(int space) {
            // The dp value is converted once here, so every offset below is already in pixels.
            mSpace = dp2px(mActivity, space);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

            int itemCount = adapter.getItemCount();
            int position = parent.getChildAdapterPosition(view);
            Log.d(TAG, "itemCount>>" + itemCount + ";Position>>" + position);

            outRect.left = 0;
            outRect.top = 0;
            outRect.bottom = 0;
            // With 3 items, positions 0 and 1 get the gap and position 2 gets 0.
            if (position != itemCount - 1) {
                outRect.right = mSpace;
            } else {
                outRect.right = 0;
            }
        }
    }

    /**
     * dip转为PX
     */
    public static int dp2px(Context context, float dipValue) {
        // Multiplies the value by the display density, and the cast truncates the result. At a
        // density of 1.5, 15 dp gives 22.5 and so 22 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, context
                .getResources().getDisplayMetrics());
    }
}
