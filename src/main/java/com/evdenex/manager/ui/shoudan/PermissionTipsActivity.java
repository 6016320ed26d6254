/*
 * Shows a static explanatory page from the activity_tips layout, with no logic beyond inflating
 * it.
 */
package com.evdenex.manager.ui.shoudan;

import android.os.Bundle;

import com.evdenex.manager.R;
import com.evdenex.manager.ui.BaseActivity;

/**
 * 说明页面
 */
public class PermissionTipsActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tips);
	}
}
