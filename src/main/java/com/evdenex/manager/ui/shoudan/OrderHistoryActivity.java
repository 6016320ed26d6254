/*
 * Lists a venue's order history, first with an empty date and later for a day picked in a calendar
 * fragment. The calendar replaces the content container and is added to the back stack; both
 * fragment callbacks pop it, and a day pick then reloads the list for that date. Each successful
 * response builds a fresh adapter, and either the empty view or the list container is shown
 * depending on whether the data is empty.
 */
package com.evdenex.manager.ui.shoudan;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.evdenex.manager.R;
import com.evdenex.manager.SportVenueApplication;
import com.evdenex.manager.ui.BaseActivity;
import com.evdenex.manager.ui.shoudan.adapter.OrderHistoryAdapter;
import com.evdenex.manager.ui.shoudan.bean.OrderHistoryItemBean;
import com.evdenex.manager.utils.FKEYUtil;
import com.evdenex.manager.utils.Logger;
import com.evdenex.manager.utils.URLDataConstant;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderHistoryActivity extends BaseActivity implements View.OnClickListener,
        CalendarFragment.OnBackListener,
        CalendarFragment.OnDayClickListener {

    private ListView order_history_list;
    private TextView title;
    private ImageView back;
    private String vueid;
    private List<OrderHistoryItemBean.OrderHistoryItem> orderHistoryItems = new ArrayList<>();
    private SwipeRefreshLayout refreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_history);
        // Sent as venueId in getHistory, while FKEY there is computed from the venueid field, not
        // from this value.
        vueid = SportVenueApplication.getInstance().getUserVenueid(this, account);
        initView();
        initData();
    }

    private void initData() {
        // First load sends an empty string as the date parameter.
        getHistory("");
    }

    private void initView() {
        back = (ImageView) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);
        title.setText(R.string.shoudan_order_list);
        findViewById(R.id.btn_calendar).setVisibility(View.VISIBLE);
        findViewById(R.id.btn_calendar).setOnClickListener(this);
        order_history_list = (ListView) findViewById(R.id.order_history_list);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshLayout);
        // Pull-to-refresh is off; the layout serves only as a container whose visibility is
        // toggled against the empty view.
        refreshLayout.setEnabled(false);
        View emptyView = findViewById(R.id.empty);
        order_history_list.setEmptyView(emptyView);
        findViewById(R.id.back).setOnClickListener(this);
    }

    private void getHistory(String date) {
        OkGo.<String>get(URLDataConstant.VENUE_GET_ORDER_HISTORY)
                .tag(this)
                .cacheKey("cacheKey")
                .cacheMode(CacheMode.DEFAULT)
                .params("venueId", vueid)
                .params("FKEY", FKEYUtil.obtainFKEY(venueid))
                .params("date", date)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Logger.d("employeer", s.toString());
                        try {
                            JSONObject obj = new JSONObject(s);
                            // Success is code 0 read as an int; for any other code the msg is
                            // toasted and the list already shown stays as it is.
                            if (obj.getInt("code") == 0) {
                                OrderHistoryItemBean orderHistoryItemBean = new Gson().fromJson(s, OrderHistoryItemBean.class);
                                OrderHistoryAdapter orderHistoryAdapter = new OrderHistoryAdapter(OrderHistoryActivity.this, orderHistoryItemBean.getData(), R.layout.item_order_history_list_place_provider);
                                order_history_list.setAdapter(orderHistoryAdapter);
                                // An empty data list (size 0) hides the list container and shows
                                // the empty view; one or more items reverse that.
                                if (orderHistoryItemBean.getData().size() < 1) {
                                    refreshLayout.setVisibility(View.GONE);
                                    findViewById(R.id.empty).setVisibility(View.VISIBLE);
                                } else {
                                    findViewById(R.id.empty).setVisibility(View.GONE);
                                    refreshLayout.setVisibility(View.VISIBLE);
                                }
                            } else {
                                Toast.makeText(OrderHistoryActivity.this, obj.getString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            // Parse failures show the exception text as a toast.
                            e.printStackTrace();
                            Toast.makeText(OrderHistoryActivity.this, e.toString(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Network errors add nothing beyond the default handling, so the current
                        // list is left unchanged.
                        super.onError(call, response, e);

                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_calendar:
                // addToBackStack is what lets popBackStackImmediate remove the calendar again in
                // both callbacks.
                getSupportFragmentManager().beginTransaction().replace(R.id.content, new CalendarFragment()).addToBackStack(null).commit();
                break;
        }
    }

    @Override
    public void onBackClickListener() {
        getSupportFragmentManager().popBackStackImmediate();
    }

    @Override
    public void onDayClickListener(String date) {
        // The calendar is popped first, then the picked date string is passed unchanged as the
        // date parameter.
        getSupportFragmentManager().popBackStackImmediate();
        getHistory(date);
    }
}
