package com.evdenex.manager.app;

/**
 * Callback contract the managers call after a code-0 response: either with a result or with
 * nothing.
 */
public interface OnRequestSuccess {
	void onSuccess(Object t);
	void onSuccess();
}
