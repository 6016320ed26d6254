/*
 * Base for the app's activities. onCreate reads the current user and venue ids from MyApplication,
 * turning null into "", and configures the shared ImageLoader. It then calls loadViewLayout,
 * initView and initData in that order, so subclasses first set their layout and read extras, then
 * bind views, then load data. It also offers a lazily created progress dialog, a title setter and
 * toast helpers.
 */
package com.evdenex.manager.ui.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.evdenex.manager.MyApplication;
import com.evdenex.manager.R;
import com.evdenex.manager.util.SystemParams;
import com.evdenex.manager.util.ToastShowUtil;
import com.evdenex.manager.view.CustomProgressDialog;

public abstract class BaseActivity extends FragmentActivity {
	protected Intent intent;
	protected Context mContext;
	private CustomProgressDialog mDialog;
	/**
	 * This is never null after onCreate, since a missing id becomes "".
	 */
	public String userid;
	protected String venueid;
	private ImageLoaderConfiguration config;
	/**
	 * getInstance returns the process-wide singleton, so the configuration here is shared by every
	 * activity.
	 */
	public ImageLoader mImageLoader = ImageLoader.getInstance();

	/**
	 * These default options wait 1000 ms before loading and cache in both memory and disk. They
	 * show default_picture2 for an empty URI, on failure and while loading, and decode ARGB_8888
	 * with power-of-two downsampling.
	 */
	DisplayImageOptions options = new DisplayImageOptions.Builder()
			.resetViewBeforeLoading(true).delayBeforeLoading(1000)
			.cacheInMemory(true).cacheOnDisc(true)
			.showImageForEmptyUri(R.drawable.default_picture2)
			.showImageOnFail(R.drawable.default_picture2)
			.showStubImage(R.drawable.default_picture2)
			.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
			.bitmapConfig(Bitmap.Config.ARGB_8888)
			.displayer(new SimpleBitmapDisplayer()).handler(new Handler())
			.build();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SystemParams.init(this);
		mContext = this;
		intent = getIntent();
		userid = MyApplication.getInstance().getUserid();
		userid = (null == userid) ? "" : userid;
		venueid = MyApplication.getInstance().getVenueid();
		venueid = (null == venueid) ? "" : venueid;
		// The image loader is set up before the three hooks, so subclasses can load images in
		// initView or initData.
		initImageLoader(this);
		loadViewLayout();
		initView();
		initData();
	}

	protected abstract void loadViewLayout();

	protected abstract void initView();

	protected abstract void initData();

	public void showDialog(String text) {
		// The dialog is created only on the first call, and the message is applied only then and
		// only if the text is non-null and non-empty. Later calls reshow the same dialog with its
		// first message.
		if (mDialog == null) {
			mDialog = CustomProgressDialog.createDialog(this);
			if (null != text && !text.equals("")) {
				mDialog.setMessage(text);
			}
		}
		mDialog.show();
	}

	public void stopDialog() {
		// This does nothing if showDialog has never been called.
		if (mDialog != null) {
			mDialog.dismiss();
		}
	}

	protected void setTitle(String title) {
		// The call is skipped without error when the current layout has no view with id title.
		TextView mTitle = (TextView) findViewById(R.id.title);
		if (mTitle != null) {
			mTitle.setText(title);
		}
	}

	protected void showOneLineToast(String content) {
		ToastShowUtil.showOneLineReapalToast(mContext, content);
	}
	protected void showTwoLineToast(String title,String content) {
		ToastShowUtil.showTwoLineReapalToast(mContext, title, content);
	}

	private void initImageLoader(Context context) {


		StorageUtils.getOwnCacheDirectory(this, "imageloader/Cache");
		// Decoded images are capped at 480x800 and disk copies are JPEG at quality 85. Five
		// threads run in LIFO order, so the newest requests load first. The memory cache holds
		// 4*1024*1024 = 4194304 bytes. Files go to getCacheDir(), and downloads use a 3 s connect
		// and 8 s read timeout.
		config = new ImageLoaderConfiguration.Builder(this).memoryCacheExtraOptions(480, 800)
				.discCacheExtraOptions(480, 800, Bitmap.CompressFormat.JPEG, 85, null)
				.threadPoolSize(5)
				.threadPriority(Thread.NORM_PRIORITY)
				.denyCacheImageMultipleSizesInMemory()
				.memoryCache(new UsingFreqLimitedMemoryCache(4 * 1024 * 1024))
				.discCacheSize(50 * 1024 * 1024)
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.discCache(new UnlimitedDiscCache(getCacheDir()))
				.discCacheFileNameGenerator(new HashCodeFileNameGenerator())
				.imageDownloader(new BaseImageDownloader(this, 3 * 1000, 8 * 1000))
				.defaultDisplayImageOptions(options)
				.build();
		// This runs on every activity's onCreate against the same singleton.
		mImageLoader.init(config);

	}

}
