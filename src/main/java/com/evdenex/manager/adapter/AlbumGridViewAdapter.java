/*
 * Shows a grid of local image files, one per cell, each with a toggle and a marker button whose
 * look shows whether the item is in the shared selection list. The adapter only reads that list.
 * On a tap it passes the toggle, the position, the new checked state and the marker button to the
 * listener, which must update the list and the marker itself.
 */
package com.evdenex.manager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ToggleButton;

import com.bumptech.glide.Glide;
import com.evdenex.manager.R;
import com.evdenex.manager.model.ImageItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 相册网格：每格一张图片，点一下切换选中，并把新的选中状态交给 OnItemClickListener
 */
public class AlbumGridViewAdapter extends BaseAdapter {
	private final Context mContext;
	private final ArrayList<ImageItem> mDataList;
	/**
	 * Read with contains in getView, so ImageItem equality decides which cells are drawn as
	 * selected.
	 */
	private final List<ImageItem> mSelected;
	private OnItemClickListener mListener;

	public interface OnItemClickListener {
		void onItemClick(ToggleButton view, int position, boolean isChecked, Button chooseBt);
	}

	public AlbumGridViewAdapter(Context context, ArrayList<ImageItem> dataList, List<ImageItem> selected) {
		mContext = context;
		mDataList = dataList;
		mSelected = selected;
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		mListener = listener;
	}

	@Override
	public int getCount() {
		return mDataList == null ? 0 : mDataList.size();
	}

	@Override
	public Object getItem(int position) {
		return mDataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A recycled cell may come back, so every per-cell state below (image, checked state,
		// marker and click listener) is set again for the new position.
		View view = convertView != null ? convertView : LayoutInflater.from(mContext).inflate(R.layout.item_album_grid, parent, false);
		ImageItem item = mDataList.get(position);
		Glide.with(mContext.getApplicationContext()).load(new File(item.getImagePath())).into((ImageView) view.findViewById(R.id.image_view));
		final ToggleButton toggle = (ToggleButton) view.findViewById(R.id.toggle_button);
		final Button choose = (Button) view.findViewById(R.id.choosedbt);
		boolean selected = mSelected.contains(item);
		toggle.setChecked(selected);
		choose.setBackgroundResource(selected ? R.drawable.icon_select_album : R.drawable.icon_unselect_album);
		// Replacing the listener on each bind keeps the captured position matched to the cell's
		// current row. When onClick runs, isChecked already holds the toggled value.
		toggle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mListener != null) {
					mListener.onItemClick(toggle, position, toggle.isChecked(), choose);
				}
			}
		});
		return view;
	}
}
