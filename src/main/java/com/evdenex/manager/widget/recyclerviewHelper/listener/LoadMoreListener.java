package com.evdenex.manager.widget.recyclerviewHelper.listener;

/**
 * The list reached its footer while more pages remain.
 */
public interface LoadMoreListener {
	void loadMore();
}
