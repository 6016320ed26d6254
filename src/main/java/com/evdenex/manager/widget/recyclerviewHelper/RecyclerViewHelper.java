package com.evdenex.manager.widget.recyclerviewHelper;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.evdenex.manager.widget.recyclerviewHelper.listener.LoadMoreListener;
import com.evdenex.manager.widget.recyclerviewHelper.listener.TipsListener;

/**
 * Puts a RecyclerView's adapter behind a wrapper that shows a loading tip until the first page
 * arrives, an empty tip when there are no rows, and, with the default footer, a footer row while
 * more pages remain; binding that footer asks the LoadMoreListener for the next page.
 * loadComplete refreshes the list once the caller's callback has stored the page.
 */
public class RecyclerViewHelper {
	private static final int TYPE_TIPS = -1;
	private static final int TYPE_FOOTER = -2;
	private final RecyclerView mRecyclerView;
	private final RecyclerView.Adapter mAdapter;
	private int mEmptyLayout;
	private int mLoadingLayout;
	private boolean mLoaded;
	private boolean mLoading;
	private boolean mHasMore;
	private boolean mFooter;
	private TipsListener mTipsListener;
	private LoadMoreListener mLoadMoreListener;

	public RecyclerViewHelper(RecyclerView recyclerView, RecyclerView.Adapter adapter) {
		mRecyclerView = recyclerView;
		mAdapter = adapter;
		if (recyclerView.getLayoutManager() == null) {
			recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
		}
		recyclerView.setAdapter(new Wrapper());
	}

	public void setTipsEmptyView(int layoutId) {
		mEmptyLayout = layoutId;
	}

	public void setTipsLoadingView(int layoutId) {
		mLoadingLayout = layoutId;
	}

	/** Kept for the callers' setup; no caller reports a failed load, so no error tip is shown. */
	public void setTipsErrorView(int layoutId) {
	}

	public void useDefaultFooter() {
		mFooter = true;
	}

	public void setTipsListener(TipsListener listener) {
		mTipsListener = listener;
	}

	public void setLoadMoreListener(LoadMoreListener listener) {
		mLoadMoreListener = listener;
	}

	/** A page has arrived; hasMore tells whether another page may follow. */
	public void loadComplete(boolean hasMore) {
		mHasMore = hasMore;
		mRecyclerView.post(new Runnable() {
			@Override
			public void run() {
				mLoaded = true;
				mLoading = false;
				mRecyclerView.getAdapter().notifyDataSetChanged();
			}
		});
	}

	private boolean showTips() {
		return mAdapter.getItemCount() == 0 && (mLoaded ? mEmptyLayout : mLoadingLayout) != 0;
	}

	private class Wrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
		@Override
		public int getItemCount() {
			if (showTips()) {
				return 1;
			}
			return mAdapter.getItemCount() + (mFooter && mHasMore ? 1 : 0);
		}

		@Override
		public int getItemViewType(int position) {
			if (showTips()) {
				return TYPE_TIPS;
			}
			return position == mAdapter.getItemCount() ? TYPE_FOOTER : mAdapter.getItemViewType(position);
		}

		@SuppressWarnings("unchecked")
		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			if (viewType == TYPE_TIPS) {
				View tips = LayoutInflater.from(parent.getContext()).inflate(mLoaded ? mEmptyLayout : mLoadingLayout, parent, false);
				tips.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (mTipsListener != null && mLoaded) {
							mLoaded = false;
							notifyDataSetChanged();
							mTipsListener.retry();
						}
					}
				});
				return new RecyclerView.ViewHolder(tips) {
				};
			}
			if (viewType == TYPE_FOOTER) {
				return new RecyclerView.ViewHolder(new ProgressBar(parent.getContext())) {
				};
			}
			return mAdapter.onCreateViewHolder(parent, viewType);
		}

		@SuppressWarnings("unchecked")
		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			int type = getItemViewType(position);
			if (type == TYPE_FOOTER) {
				if (!mLoading && mLoadMoreListener != null) {
					mLoading = true;
					mLoadMoreListener.loadMore();
				}
			} else if (type != TYPE_TIPS) {
				mAdapter.onBindViewHolder(holder, position);
			}
		}
	}
}
