package com.hyphenate.easeui.ui;

import android.support.v4.app.FragmentActivity;
import android.view.View;

/**
 * Base of the chat-module screens: a FragmentActivity whose title-bar back button finishes it.
 */
public class EaseBaseActivity extends FragmentActivity {

	/** android:onClick of the title bar's back button. */
	public void back(View view) {
		finish();
	}
}
