/*
 * Lists check-in records for the inherited venueid, twenty to a page, loading more as the user
 * scrolls, and opens CustomerNameActivity for a tapped record. getRecords fetches one page with
 * the venue id, its FKEY and a page number. A refresh replaces the shared dataList, while a
 * load-more appends to it. RecyclerViewHelper wraps the list and adapter with empty, loading and
 * error tip views, a footer, and retry and load-more hooks. The back button closes the screen and
 * the statistics icon opens HistoricalStatisticsActivity.
 */
package com.evdenex.manager.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.GetRequest;
import com.evdenex.manager.R;
import com.evdenex.manager.adapter.ListAdapter;
import com.evdenex.manager.common.BaseViewHolder;
import com.evdenex.manager.common.CommonRecylerAdapter;
import com.evdenex.manager.domain.DaKaBean;
import com.evdenex.manager.utils.FKEYUtil;
import com.evdenex.manager.utils.URLDataConstant;
import com.evdenex.manager.widget.DivderLine;
import com.evdenex.manager.widget.recyclerviewHelper.RecyclerViewHelper;
import com.evdenex.manager.widget.recyclerviewHelper.listener.LoadMoreListener;
import com.evdenex.manager.widget.recyclerviewHelper.listener.TipsListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class DaKaRecordsActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "DaKaRecordsActivity";
    private TextView title;
    private RecyclerView list_daka;
    private ListAdapter listAdapter;
    /**
     * Shared by the adapter, the paging arithmetic and the click handler. The adapter is built on
     * this same list, so the list is created before initView.
     */
    private List<DaKaBean.DaKaItem> dataList;
    private RecyclerViewHelper recyclerViewHelper;
    private int current = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_da_ka_records);

        dataList = new ArrayList<>();
        initView();
    }

    private void initView() {
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.iv_statistics).setOnClickListener(this);
        title = (TextView) findViewById(R.id.title);
        title.setText(R.string.title_daka_recrod);
        list_daka = (RecyclerView) findViewById(R.id.list_daka);
        DivderLine dividerLine = new DivderLine(1);
        dividerLine.setSize(1);
        dividerLine.setColor(0xFFDDDDDD);
        list_daka.addItemDecoration(dividerLine);
        // The first page is requested before the helper exists. onSuccess uses recyclerViewHelper,
        // so this relies on the reply arriving after initRecylerView has run.
        getRecords(1, true);
        initRecylerView();
    }

    //初始化
    private void initRecylerView() {
        listAdapter = new ListAdapter(dataList);
        recyclerViewHelper = new RecyclerViewHelper(list_daka, listAdapter);
        recyclerViewHelper.setTipsEmptyView(R.layout.view_data_empty);
        recyclerViewHelper.setTipsLoadingView(R.layout.view_data_loading);
        recyclerViewHelper.setTipsErrorView(R.layout.view_data_error);
        recyclerViewHelper.useDefaultFooter();
        recyclerViewHelper.setTipsListener(new TipsListener() {
            @Override
            public void retry() {
                // Retry reloads page 1 as a refresh, which replaces the list.
                getRecords(1, true);
            }
        });
        recyclerViewHelper.setLoadMoreListener(new LoadMoreListener() {
            @Override
            public void loadMore() {
                // The next page number comes from the number of rows held, at 20 per page. For
                // example, 40 rows gives page 3.
                getRecords((dataList.size() / 20) + 1, false);
            }
        });

        listAdapter.setOnItemClickListener(new CommonRecylerAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, BaseViewHolder viewHolder, int position) {
                // The position indexes dataList directly, so it must match the adapter's rows.
                Log.i(TAG, "onItemClick: " + dataList.get(position).getMobile() +
                        " , " + dataList.get(position).getVenueId());
                Intent intent = new Intent(DaKaRecordsActivity.this, CustomerNameActivity.class);
                intent.putExtra("venueId", dataList.get(position).getVenueId());
                intent.putExtra("mobile", dataList.get(position).getMobile());
                startActivity(intent);
            }
        });
    }

    /**
     * current is the 1-based page to fetch, and isRefresh chooses between replacing the list and
     * appending to it.
     */
    private void getRecords(int current, final boolean isRefresh) {
        GetRequest request = (GetRequest) OkGo.get(URLDataConstant.VENUE_SIGN_INFOS_LIST)
                .tag(this)
                .cacheKey("cacheKey")
                .cacheMode(CacheMode.DEFAULT)
                .params("venueId", venueid)
                .params("FKEY", FKEYUtil.obtainFKEY(venueid));
        // The page number is added as a string parameter after the base request has been built.
        request = (GetRequest) request.params("current", String.valueOf(current));
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                try {
                    DaKaBean daKaBean = new Gson().fromJson(s, DaKaBean.class);
                    if (daKaBean.getCode().equals("0000")) {
                        // A full page of 20 means more may follow, so the helper keeps load-more
                        // on. A shorter page tells it the list is complete.
                        if (daKaBean.getData().size() == 20) {
                            recyclerViewHelper.loadComplete(true);
                        } else {
                            recyclerViewHelper.loadComplete(false);
                        }
                        // A refresh clears the list first, so page 1 replaces the old rows instead
                        // of duplicating them.
                        if (isRefresh) {
                            dataList.clear();
                            dataList.addAll(daKaBean.getData());
                        } else {
                            dataList.addAll(daKaBean.getData());
                        }
                    }
                } catch (Exception e) {
                    // Parse failures are caught and only printed, including a reply with no data
                    // list, and the list stays as it was.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // A network failure only shows a toast and leaves the list unchanged.
                Toast.makeText(DaKaRecordsActivity.this, "网络错误!", Toast.LENGTH_SHORT).show();
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.iv_statistics:
                // Opens the historical statistics screen, passing no extras.
                Intent intent = new Intent(mContext, HistoricalStatisticsActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }

    }
}
