/*
 * Pager adapter over a list of fragments. The position indexes the list directly, and setFragments
 * swaps the list and asks the pager to refresh.
 */
package com.evdenex.manager.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * 一组 Fragment 组成的分页
 */
public class MyFragmentPagerAdapter extends FragmentPagerAdapter {
	/**
	 * Must not be null, because getCount and getItem read it without a check.
	 */
	private ArrayList<Fragment> mFragments;

	public MyFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
		super(fm);
		mFragments = fragments;
	}

	public void setFragments(ArrayList<Fragment> fragments) {
		mFragments = fragments;
		notifyDataSetChanged();
	}

	@Override
	public Fragment getItem(int position) {
		return mFragments.get(position);
	}

	@Override
	public int getCount() {
		return mFragments.size();
	}
}
