package com.evdenex.manager.ui;

import android.os.Bundle;

import com.evdenex.manager.R;

/**
 * Staff home after login: hosts the check-in hub in its container.
 */
public class MainActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.container, DakaFragment.newInstance(userId, venueid)).commit();
		}
	}
}
