/*
 * Shows a list of employees handed in by the caller and returns the one the user taps. The caller
 * puts a serializable List of EmployeeBean.Employee under the "employees" key, and onCreate swaps
 * it into mSports before initView builds the adapter, so that order matters. A tap finishes the
 * activity with RESULT_OK and the chosen employee under "employee".
 */
package com.evdenex.manager.ui.shoudan.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.evdenex.manager.R;
import com.evdenex.manager.ui.BaseActivity;
import com.evdenex.manager.ui.shoudan.adapter.EmployeeAdapter;
import com.evdenex.manager.ui.shoudan.bean.EmployeeBean;

import java.util.ArrayList;
import java.util.List;

public class EmployerActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    public static final String EMPLOYEE = "employees";
    private RelativeLayout activity_sport_type;
    private ListView list_sport;
    private EmployeeAdapter mAdapter;
    private List<EmployeeBean.Employee> mSports = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sport_type);
        // If the caller sent no list, mSports becomes null here, replacing the empty default list.
        mSports = (List<EmployeeBean.Employee>) getIntent().getSerializableExtra(EMPLOYEE);
        initView();
    }

    private void initView() {
        list_sport = (ListView) findViewById(R.id.list_sport);
        activity_sport_type = (RelativeLayout) findViewById(R.id.activity_sport_type);
        mAdapter = new EmployeeAdapter(this, mSports, R.layout.item_employee);
        list_sport.setAdapter(mAdapter);
        list_sport.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter and this lookup share one list, so the tapped row position is also its index
        // in mSports.
        EmployeeBean.Employee item = mSports.get(position);
        Intent intent = new Intent();
        intent.putExtra("employee", item);
        setResult(RESULT_OK, intent);
        finish();
    }
}
