package com.evdenex.manager.app;

/**
 * Empty implementation of both OnRequestSuccess callbacks, for subclasses to override selectively.
 */
public class OnSimpleRequestSuccess implements OnRequestSuccess {

	@Override
	public void onSuccess(Object t) {
		
	}
	
	public void onSuccess(Object t, int from) {

	}

	@Override
	public void onSuccess() {
		
	}

}
