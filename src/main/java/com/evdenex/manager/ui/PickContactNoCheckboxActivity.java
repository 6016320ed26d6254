/*
 * Lets the user choose one contact. HuanXinHelper's updateDBContactList runs first, then its
 * contact map is copied into a list and shown with nick name and mobile. A tap returns the chosen
 * user name with RESULT_OK.
 */
package com.evdenex.manager.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.evdenex.manager.HuanXinHelper;
import com.evdenex.manager.R;
import com.evdenex.manager.adapter.CommonAdapter;
import com.evdenex.manager.adapter.ViewHolder;
import com.hyphenate.easeui.domain.EaseUser;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择一个联系人：列出本地联系人，点一下把其用户名作为 "username" 交回
 */
public class PickContactNoCheckboxActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pick_contact);
		HuanXinHelper.getInstance().updateDBContactList();
		// Copies the map's values once, in the map's iteration order, so later changes to the
		// contacts do not reach this screen.
		final List<EaseUser> contacts = new ArrayList<EaseUser>(HuanXinHelper.getInstance().getContactList().values());
		ListView list = (ListView) findViewById(R.id.list);
		list.setAdapter(new CommonAdapter<EaseUser>(this, contacts, R.layout.item_address_list) {
			@Override
			public void convert(ViewHolder holder, EaseUser item) {
				holder.setText(R.id.tv_name, item.getNick());
				holder.setText(R.id.tv_mobile, item.getMobile());
			}
		});
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position indexes the same list the adapter shows, because that copy is made once
				// and never modified.
				setResult(RESULT_OK, new Intent().putExtra("username", contacts.get(position).getUsername()));
				finish();
			}
		});
	}
}
