/*
 * Lets the user pick one sport type from a list passed in by the caller and returns the choice.
 * onCreate reads the list from the "sportTypes" extra, and initView shows it through
 * SportTypeAdapter. Tapping a row sends that item back under the "sport" extra with RESULT_OK and
 * closes the screen.
 */
package com.evdenex.manager.ui.product;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdenex.manager.R;
import com.evdenex.manager.ui.BaseActivity;
import com.evdenex.manager.ui.product.adapter.SportTypeAdapter;
import com.evdenex.manager.ui.shoudan.bean.SportTypeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 类说明:运动种类
 */
public class SportTypeActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	private TextView mTitle;
	private ListView list_sport;
	private SportTypeAdapter mAdapter;
	private List<SportTypeBean.SportType> mSports = new ArrayList<SportTypeBean.SportType>();
	private RelativeLayout activity_sport_type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sport_type);
		// Replaces the empty default list. The adapter and the click lookup share this one list,
		// so row positions match item indexes.
		mSports = (List<SportTypeBean.SportType>) getIntent().getSerializableExtra("sportTypes");
		initView();
	}

	private void initView() {
		list_sport = (ListView) findViewById(R.id.list_sport);
		mTitle = (TextView) findViewById(R.id.sport_title);
		mTitle.setText(R.string.hint_sport_type);
		activity_sport_type = (RelativeLayout) findViewById(R.id.activity_sport_type);
		mAdapter = new SportTypeAdapter(this, mSports, R.layout.item_sport_type);
		list_sport.setAdapter(mAdapter);
		list_sport.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The list has no header views, so position indexes mSports directly with no offset.
		SportTypeBean.SportType item = mSports.get(position);
		Intent intent = new Intent();
		intent.putExtra("sport", item);
		setResult(RESULT_OK, intent);
		finish();
	}
	

}
