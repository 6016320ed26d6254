/*
 * Row holder for CommonAdapter. For a new row, get inflates the layout and attaches the holder as
 * the row's tag; for a recycled row, it returns the holder already in the tag. Child views are
 * found once per id and then served from a cache, and the setters return the holder so calls can
 * be chained.
 */
package com.evdenex.manager.adapter;

import android.content.Context;
import android.text.Spannable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evdenex.manager.utils.GlideCircleTransform;

/**
 * CommonAdapter 的行视图缓存
 */
public class ViewHolder {
	/** 正在绑定的行号 */
	public static int mPosition;
	private final SparseArray<View> mViews = new SparseArray<View>();
	private final View mConvertView;
	private final Context mContext;

	/**
	 * Setting the tag here is what lets get recover this holder when the row comes back as
	 * convertView.
	 */
	private ViewHolder(Context context, ViewGroup parent, int layoutId) {
		mContext = context;
		mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
		mConvertView.setTag(this);
	}

	public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
		// This is one static field shared by every holder, so it holds only the row most recently
		// passed to get.
		mPosition = position;
		if (convertView == null) {
			return new ViewHolder(context, parent, layoutId);
		}
		return (ViewHolder) convertView.getTag();
	}

	public View getConvertView() {
		return mConvertView;
	}

	/** 没有该控件时返回 null */
	@SuppressWarnings("unchecked")
	public <T extends View> T getView(int viewId) {
		View view = mViews.get(viewId);
		if (view == null) {
			view = mConvertView.findViewById(viewId);
			mViews.put(viewId, view);
		}
		return (T) view;
	}

	public ViewHolder setText(int viewId, String text) {
		((TextView) getView(viewId)).setText(text);
		return this;
	}

	public ViewHolder setText(int viewId, Spannable text) {
		((TextView) getView(viewId)).setText(text);
		return this;
	}

	public ViewHolder setCheckBoxState(int viewId, boolean checked) {
		((CheckBox) getView(viewId)).setChecked(checked);
		return this;
	}

	public ViewHolder setVisiable(int viewId, int visibility) {
		getView(viewId).setVisibility(visibility);
		return this;
	}

	public ViewHolder setCircleImageUrl(int viewId, String url) {
		// The holder's own context is used here, so the load follows that context's lifecycle.
		Glide.with(mContext).load(url).transform(new GlideCircleTransform(mContext)).into((ImageView) getView(viewId));
		return this;
	}
}
