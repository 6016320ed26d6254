/*
 * Keeps a tab strip in step with a ViewPager. An indicator image is slid by zero-length
 * TranslateAnimations that follow the swipe offset, and the HorizontalScrollView holding the tabs
 * is scrolled to the selected tab. The selected tab's text turns blue while the others turn black.
 * beginPosition and endPosition carry the indicator's last x offset between callbacks, and isEnd,
 * set by scroll-state changes, decides whether onPageScrolled still moves it.
 */
package com.evdenex.manager.adapter;

import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * ViewPager滑动，水平滚动条左右滑动联动监听器
 */
public class MyOnPageChangeTeamListener implements ViewPager.OnPageChangeListener {
	private ImageView mImageView;// 动画图片
	private HorizontalScrollView mHorizontalScrollView;
	/**
	 * Width of one tab in pixels; every indicator offset is a multiple or fraction of it.
	 */
	private int item_width;
	private int endPosition;// 动画图片偏移量
	private int currentFragmentIndex;// 当前页卡编号
	private int beginPosition;// 动画图片开始位置
	private boolean isEnd;//判断ViewPager滑动是否完成
	private ViewPager viewPager;
	private ArrayList<TextView> textViewList;

	public MyOnPageChangeTeamListener(ImageView imageView,
			HorizontalScrollView mHorizontalScrollView, int item_width,
			ViewPager viewPager, ArrayList<TextView> textViewList) {
		this.mImageView = imageView;
		this.mHorizontalScrollView = mHorizontalScrollView;
		this.item_width = item_width;
		this.viewPager = viewPager;
		this.textViewList = textViewList;
	}

	@Override
	public void onPageSelected(int position) {
		Animation animation = new TranslateAnimation(endPosition, item_width
				* position, 0, 0);
		beginPosition = item_width * position;
		currentFragmentIndex = position;
		if (animation != null) {
			animation.setFillAfter(true);// True:图片停在动画结束位置
			animation.setDuration(0);

			mImageView.startAnimation(animation);// ImageView执行动画
			// Scrolls so the tab before the selected one sits at the left edge; with width 100 and
			// page 2 the strip scrolls to 100.
			mHorizontalScrollView.smoothScrollTo((currentFragmentIndex -1) * item_width, 0);
		}
		//当ViewPage页卡变换时，对应文字变色
		if (textViewList != null) {
			for (int i = 0; i < textViewList.size(); i++) {
				textViewList.get(i).setTextColor(Color.BLACK);
			}
			// Needs at least position+1 text views, or get throws.
			textViewList.get(position).setTextColor(Color.parseColor("#0EBAF2"));
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (!isEnd) {
			//对应ViewPage页卡划动状态
			//向左划动
			if (currentFragmentIndex == position -1) {
				endPosition = item_width * currentFragmentIndex
						+ (int) (item_width * positionOffset);
			}
			//向右划动
			if (currentFragmentIndex == position) {
				endPosition = item_width * currentFragmentIndex
						+ (int) (item_width * positionOffset);
			}
			Animation mAnimation = new TranslateAnimation(beginPosition,
					endPosition, 0, 0);
			mAnimation.setFillAfter(true);// True:图片停在动画结束位置
			mAnimation.setDuration(0);

			mImageView.startAnimation(mAnimation);
			mHorizontalScrollView.invalidate();
			beginPosition = endPosition;// 将当前位置最为下一次的起始位置
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (state == ViewPager.SCROLL_STATE_DRAGGING) {
			isEnd = false;
			//滑动开始
		} else if (state == ViewPager.SCROLL_STATE_SETTLING) {
			isEnd = true;
			beginPosition = currentFragmentIndex * item_width;
			//恢复位置
			//解决当前页面滑回后，水平滚动条不会回到最初位置问题
			if (viewPager.getCurrentItem() == currentFragmentIndex) {
				mImageView.clearAnimation();
				Animation animation = new TranslateAnimation(endPosition,
						currentFragmentIndex * item_width, 0, 0);
				animation.setFillAfter(true);// True:图片停在动画结束位置
				animation.setDuration(0);

				mImageView.startAnimation(animation);
				mHorizontalScrollView.invalidate();
				endPosition = currentFragmentIndex * item_width;
			}
			//滑动结束
		}
	}
}
