/*
 * Shows a two-item yes/no list, reusing the sport type layout and adapter, and returns the tapped
 * item to the caller under "isBind". The items are SportType objects, so CardAddActivity can
 * display the name and send the id.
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

public class IsBindCardActivity extends BaseActivity implements AdapterView.OnItemClickListener{

    private TextView mTitle;
    private ListView list_sport;
    private SportTypeAdapter mAdapter;
    private RelativeLayout activity_sport_type;
    private List<SportTypeBean.SportType> mSports = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sport_type);
        // Ids "1" (否) and "2" (是) are what CardAddActivity sends as isBracetlet; the list order
        // fixes the positions used in onItemClick.
        mSports.add(new SportTypeBean().new SportType("1","否"));
        mSports.add(new SportTypeBean().new SportType("2","是"));
        initView();
    }

    private void initView() {
        list_sport=(ListView)findViewById(R.id.list_sport);
        mTitle=(TextView)findViewById(R.id.sport_title);
        mTitle.setText(R.string.hint_is_bind_card);
        activity_sport_type=(RelativeLayout)findViewById(R.id.activity_sport_type);
        mAdapter = new SportTypeAdapter(this,mSports,R.layout.item_sport_type);
        list_sport.setAdapter(mAdapter);
        list_sport.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes mSports directly, which works because the adapter is built over the
        // same list.
        SportTypeBean.SportType item = mSports.get(position);
        Intent intent = new Intent();
        intent.putExtra("isBind",item);
        setResult(RESULT_OK,intent);
        finish();
    }

}
