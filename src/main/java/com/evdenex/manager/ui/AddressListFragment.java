/*
 * Shows one page of contacts. The list passed as an argument is bound into a ListView row by row,
 * and each row shows the friend's name and mobile plus an avatar loaded with Glide.
 */
package com.evdenex.manager.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.bumptech.glide.Glide;
import com.evdenex.manager.R;
import com.evdenex.manager.adapter.CommonAdapter;
import com.evdenex.manager.adapter.ViewHolder;
import com.evdenex.manager.model.FindBVenueFriendBean;

import java.util.List;

/**
 * 通讯录的一个分页：按 "list" 参数列出联系人
 */
public class AddressListFragment extends BaseFragment {

	@SuppressWarnings("unchecked")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ListView list = (ListView) inflater.inflate(R.layout.fragment_address_list, container, false);
		// The fragment must be created with arguments holding a Serializable
		// List<FindBVenueFriendBean> under "list". The cast is unchecked, so a list of the wrong
		// element type fails only when a row is bound.
		List<FindBVenueFriendBean> friends = (List<FindBVenueFriendBean>) getArguments().getSerializable("list");
		list.setAdapter(new CommonAdapter<FindBVenueFriendBean>(getActivity(), friends, R.layout.item_address_list) {
			@Override
			public void convert(ViewHolder holder, FindBVenueFriendBean item) {
				holder.setText(R.id.tv_name, item.getFriendName());
				holder.setText(R.id.tv_mobile, item.getMobile());
				// Uses the application context, so the load is tied to the application rather than
				// to this fragment's lifecycle.
				Glide.with(mContext.getApplicationContext()).load(item.getPhotoUrl()).into((ImageView) holder.getView(R.id.iv_avatar));
			}
		});
		return list;
	}
}
