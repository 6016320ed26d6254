/*
 * Shows a venue's sign-in statistics: today's date, the sign-in count, the total member count and
 * a history list. onCreate creates dataList, and initView binds the views, adds a divider, fires
 * the first request and then builds the RecyclerViewHelper around that list. dataList is shared by
 * the adapter and the request callback: a refresh clears and refills it, and load-more appends to
 * it. Requests are GETs through OkGo using CacheMode.DEFAULT and a fixed cache key.
 */
package com.evdenex.manager.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.GetRequest;
import com.evdenex.manager.R;
import com.evdenex.manager.adapter.HistoryListAdapter;
import com.evdenex.manager.domain.HistoryBean;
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

public class HistoricalStatisticsActivity extends BaseActivity implements View.OnClickListener {

	private RecyclerView list_daka;
	private HistoryListAdapter listAdapter;
	private TextView tv_year;
	private TextView tv_date;
	private TextView tv_daka;
	private TextView tv_member;
	/**
	 * Passed by reference to HistoryListAdapter, so the request callback changes the adapter's
	 * data directly.
	 */
	private List<HistoryBean.HistoryItem> dataList;
	private RecyclerViewHelper recyclerViewHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_historical_statistics);
		// Must exist before initView, because both the first request's callback and the adapter
		// use it.
		dataList = new ArrayList<HistoryBean.HistoryItem>();
		initView();
	}

	private void initView() {
		findViewById(R.id.btn_back).setOnClickListener(this);

		list_daka = (RecyclerView) findViewById(R.id.list_daka);
		tv_year = (TextView) findViewById(R.id.tv_year);
		tv_date = (TextView) findViewById(R.id.tv_date);
		tv_daka = (TextView) findViewById(R.id.tv_daka_value);
		tv_member = (TextView) findViewById(R.id.tv_member_value);

		DivderLine dividerLine = new DivderLine(1);
		dividerLine.setSize(1);
		dividerLine.setColor(Color.parseColor("#e5e5e5"));
		list_daka.addItemDecoration(dividerLine);

		// The request is sent before recyclerViewHelper is assigned; its callback uses the helper,
		// which initRecylerView sets on the next line.
		showVenueMemberSignHistoryInfos(1, true);
		initRecylerView();
	}

	private void initRecylerView() {
		listAdapter = new HistoryListAdapter(dataList);
		recyclerViewHelper = new RecyclerViewHelper(list_daka, listAdapter);
		// Layouts the helper uses for the empty, loading and error states.
		recyclerViewHelper.setTipsEmptyView(R.layout.view_data_empty);
		recyclerViewHelper.setTipsLoadingView(R.layout.view_data_loading);
		recyclerViewHelper.setTipsErrorView(R.layout.view_data_error);
		recyclerViewHelper.setTipsListener(new TipsListener() {
			@Override
			public void retry() {
				// Retry reloads as a refresh, so the list is cleared before the new history is
				// added.
				showVenueMemberSignHistoryInfos(1, true);
			}
		});
		recyclerViewHelper.setLoadMoreListener(new LoadMoreListener() {
			@Override
			public void loadMore() {
				// Derives the next page from the list size, assuming 20 items per page: 40 items
				// give page 3, and 45 items also give 3 by integer division.
				showVenueMemberSignHistoryInfos((dataList.size() / 20) + 1, false);
			}
		});
	}

	private void showVenueMemberSignHistoryInfos(int current, final boolean isRefresh) {
		// venueid comes from BaseActivity and also feeds the FKEY value.
		GetRequest request = OkGo.<String> get(URLDataConstant.VENUE_SHOW_MEMBER_SIGN_HISTORY)
				.tag(this)
				.cacheKey("cacheKey")
				.cacheMode(CacheMode.DEFAULT)
				.params("venueId", venueid)
				.params("FKEY", FKEYUtil.obtainFKEY(venueid));

		request.execute(new StringCallback() {
			@Override
			public void onSuccess(String content, Call call, Response response) {
				try {
					HistoryBean bean = new Gson().fromJson(content, HistoryBean.class);
					// Only code "0000" updates the views and the list; any other code shows the
					// server message as a toast.
					if (bean.getCode().equals("0000")) {
						// The date is split on "-" into year, month and day parts; fewer than
						// three parts throws, which the catch below swallows after earlier fields
						// may already be set.
						String[] nyr = bean.getData().getToday().getDate().split("-");
						tv_year.setText(nyr[0] + "年");
						tv_date.setText(nyr[1] + "月" + nyr[2] + "日");
						tv_daka.setText(bean.getData().getToday().getSignNums());
						tv_member.setText(bean.getData().getToday().getTotalNums());

						// Ends the helper's loading state before the list is changed.
						recyclerViewHelper.loadComplete(false);
						// A refresh replaces the list contents, while load-more appends the new
						// page to the existing items.
						if (isRefresh) {
							dataList.clear();
							dataList.addAll(bean.getData().getHistory());
						} else {
							dataList.addAll(bean.getData().getHistory());
						}
					} else {
						Toast.makeText(HistoricalStatisticsActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onError(Call call, Response response, Exception e) {
				super.onError(call, response, e);
				Toast.makeText(HistoricalStatisticsActivity.this, "网络错误!", Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Only the back button is handled, and it closes the screen.
		switch (v.getId()) {
			case R.id.btn_back:
				finish();
				break;
		}
	}
}
