/*
 * Generic RecyclerView adapter base that inflates every row from one layout id, wraps it in a
 * ViewHolder2 and passes each bound row with its list element to the subclass's convert. The data
 * list is the shared state: the constructor stores it as given, even null, while setDatas replaces
 * it and triggers a full refresh. Concrete subclasses still have to supply getItemCount, which
 * RecyclerView.Adapter leaves abstract.
 */
package com.evdenex.manager.common;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class CommonAdapter2<T> extends RecyclerView.Adapter<ViewHolder2>
{
	protected Context mContext;
	protected int mLayoutId;
	protected List<T> mDatas;
	protected LayoutInflater mInflater;
	protected int mPosition;


	public CommonAdapter2(Context context, List<T> datas, int layoutId)
	{
		this.mContext = context;
		this.mDatas = datas;
		this.mInflater = LayoutInflater.from(context);
		this.mLayoutId = layoutId;
	}


	private int getDataCount()
	{
		return mDatas != null ? mDatas.size() : 0;
	}

	@Override
	public void onBindViewHolder(ViewHolder2 holder, final int position)
	{
		// The element is looked up by adapter position with no bounds or null check, so the list
		// must hold at least position + 1 elements when binding.
		convert(holder, mDatas.get(position));
	}


	public abstract void convert(ViewHolder2 holder, T t);

	/**
	 * Unlike the constructor, a null list is refused here; a valid list replaces the old one and
	 * every row is redrawn.
	 */
	public void setDatas(List<T> datas) {
		if(datas == null){
			throw new RuntimeException("mDatas can not be null!");
		}
		this.mDatas = datas;
		notifyDataSetChanged();

	}

	private ViewHolder2 onCreateCommonViewHolder(ViewGroup p1, int p2)
	{
		// With a null root, the item's own layout_ attributes are not turned into layout params at
		// inflation time.
		View v = mInflater.inflate(mLayoutId, null,false);
		return new ViewHolder2(mContext,v);
	}


	@Override
	public ViewHolder2 onCreateViewHolder(ViewGroup p1, int p2)
	{
		return onCreateCommonViewHolder(p1,p2);
	}


}
