package com.evdenex.manager.widget.recyclerviewHelper.listener;

/**
 * A tap on the empty or error tips asks to load again.
 */
public interface TipsListener {
	void retry();
}
