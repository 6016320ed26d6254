/*
 * Loads bitmaps into ImageViews through a memory LRU cache, a disk cache, local decoding for paths
 * containing "dcim", and HTTP downloads for everything else. displayImage runs on the UI thread
 * and shows a memory-cache hit at once; on a miss it pushes an ImageRef onto a stack. sendRequest
 * hands requests one at a time to a background HandlerThread. The background handler replies with
 * MSG_REPLY to mImageManagerHandler on the UI thread. That handler shows the bitmap, marks the
 * loader idle and asks for the next request, so replies and requests must stay paired one to one.
 */
package com.evdenex.manager.util;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.support.v4.util.LruCache;
import android.util.Log;
import android.widget.ImageView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.BinaryHttpResponseHandler;

import java.io.File;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Queue;
import java.util.Stack;

public class ImageCache2 {
	/**
	 * Single shared instance; getInstance creates it lazily, on the UI thread only.
	 */
	private static ImageCache2 mImageCache;
	static final String TAG = ImageCache2.class.getSimpleName();
	public LruCache<String, Bitmap> mMemoryCache;
	public DiskLruCache mDiskCache;

	private static final int DISK_CACHE_SIZE = 1024 * 1024 * 20; // 20mb
	private static final String DISK_CACHE_SUBDIR = "thumbnails";

	private static final int MSG_REQUEST = 1;
	private static final int MSG_REPLY = 2;
	private static final int MSG_STOP = 3;

	/**
	 * Pending requests are popped last-in first-out, so the view the user reached most recently
	 * loads first.
	 */
	private Stack<ImageRef> mImageQueue = new Stack<ImageRef>();
	/**
	 * Holds requests already handed to the loader, in send order; each MSG_REPLY removes the head.
	 */
	private Queue<ImageRef> mRequestQueue = new LinkedList<ImageRef>();
	private Handler mImageLoaderHandler;
	/**
	 * Only one request is in flight at a time: it is cleared by sendRequest and set again by every
	 * MSG_REPLY.
	 */
	private boolean mImageLoaderIdle = true;
	private boolean isFromNet=true;

	/**
	 * Runs on the "image_loader" thread and turns each MSG_REQUEST into exactly one MSG_REPLY,
	 * either directly or from the HTTP callback.
	 */
	class ImageLoaderHandler extends Handler {
		public ImageLoaderHandler(Looper looper) {
			super(looper);
		}

		/**
		 * These fields are shared with the HTTP callback below; since only one request is in
		 * flight, imageRef still names the current request when the callback runs.
		 */
		ImageRef imageRef;
		String url;
		Bitmap bitmap = null;
		Bitmap tBitmap = null;

		@Override
		public void handleMessage(Message msg) {
			Log.v(TAG, "收到请求--------" + msg.what);
			if (msg != null) {
				switch (msg.what) {
				case MSG_REQUEST:
					if (msg.obj != null && msg.obj instanceof ImageRef) {
						imageRef = (ImageRef) msg.obj;

						url = imageRef.url;
						if (url != null) {
							// Local camera files are decoded straight from the path and skip the
							// disk cache lookup.
							if (url.toLowerCase(Locale.getDefault()).contains(
									"dcim")) {
								tBitmap = null;
								BitmapFactory.Options opt = new BitmapFactory.Options();
								opt.inSampleSize = 1;
								opt.inJustDecodeBounds = true;
								// This bounds-only pass fills outWidth and outHeight. The factor
								// is then computed in integer math: a 4000x3000 photo gives
								// sqrt(48,000,000/2,000,000)=sqrt(24), truncated to 4. A 640x480
								// photo gives 0, which BitmapFactory treats as 1.
								BitmapFactory.decodeFile(url, opt);

								// Calculate inSampleSize: a per-side factor, the square root of the area ratio
								opt.inSampleSize = (int) Math.sqrt((opt.outHeight
										* opt.outWidth * 4) / (1000 * 1000 * 2));
								// Decode bitmap with inSampleSize set
								opt.inJustDecodeBounds = false;
								tBitmap = BitmapFactory.decodeFile(url, opt);

								// A zero width or height means no resize; otherwise the bitmap is
								// scaled and cropped to the exact size, and the full decode is
								// recycled.
								if (imageRef.width != 0 && imageRef.height != 0) {
									bitmap = ThumbnailUtils.extractThumbnail(
											tBitmap, imageRef.width,
											imageRef.height,
											ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
									isFromNet=true;
								} else {
									bitmap = tBitmap;
									tBitmap = null;
								}

							} else {
								// The disk key must match the key written after a download, which
								// includes the size when one was requested.
								if (imageRef.width != 0 && imageRef.height != 0) {
									bitmap = mDiskCache.get(url + imageRef.width
											+ imageRef.height);
								} else {
									bitmap = mDiskCache.get(url);
								}
							}
							// Disk hits and local decodes are copied into the memory cache under
							// the same key, so the next displayImage for that view finds them
							// without a thread hop.
							if (bitmap != null) {
								Log.v(TAG, "从disk缓存读取");
								if (imageRef.width != 0 && imageRef.height != 0) {
									if (mMemoryCache.get(url + imageRef.width
											+ imageRef.height) == null) {
										mMemoryCache.put(url + imageRef.width
												+ imageRef.height, bitmap);
									}
								} else {
									if (mMemoryCache.get(url) == null) {
										mMemoryCache.put(url, bitmap);
									}
								}
								// Reply so the image is shown and the loader becomes idle again
								if (mImageManagerHandler != null) {
									mImageManagerHandler.sendMessage(mImageManagerHandler
											.obtainMessage(MSG_REPLY, bitmap));
								}
							} else {
								// The download is asynchronous, so this handler returns at once;
								// the loader stays busy because mImageLoaderIdle is only reset by
								// the MSG_REPLY sent from the callback.
								try {
									loadByteArrayFromNetwork(url,
											new BinaryHttpResponseHandler() {
												@Override
												public void onSuccess(
														byte[] binaryData) {
													super.onSuccess(binaryData);
													final byte[] data = binaryData;
													if (data != null) {
														BitmapFactory.Options opt = new BitmapFactory.Options();
														opt.inSampleSize = 1;
														opt.inJustDecodeBounds = true;
														BitmapFactory.decodeByteArray(data, 0, data.length, opt);
														// Images over 1,200,000 bytes at 4 bytes per pixel
														// are halved per side. For example, 800x600 gives
														// 1,920,000 and sample 2, while 500x500 gives
														// 1,000,000 and full size.
														if ((opt.outHeight
																* opt.outWidth * 4) > 6 * 200 * 1000) {
															opt.inSampleSize = 2;
														}
														// Decode bitmap with
														// inSampleSize set
														opt.inJustDecodeBounds = false;
														tBitmap = BitmapFactory
																.decodeByteArray(
																		data,
																		0,
																		data.length,
																		opt);
														if (imageRef.width != 0
																&& imageRef.height != 0) {
															bitmap = ThumbnailUtils
																	.extractThumbnail(
																			tBitmap,
																			imageRef.width,
																			imageRef.height,
																			ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
															System.out.println("获得了缩小图");
														} else {
															bitmap = tBitmap;
															tBitmap = null;
														}

														System.out
																.println(bitmap
																		+ "   "
																		+ url
																		+ "000是否为空不为空则写入缓存");
														// A successful decode is stored in both caches under
														// the same key scheme the lookups use.
														if (bitmap != null
																&& url != null) {
															if (imageRef.width != 0
																	&& imageRef.height != 0) {
																mDiskCache.put(
																		url
																				+ imageRef.width
																				+ imageRef.height,
																		bitmap);
																mMemoryCache
																		.put(url
																				+ imageRef.width
																				+ imageRef.height,
																				bitmap);
																System.out
																		.println("加载完毕网络图片写入缓存");
															} else {
																mDiskCache.put(
																		url,
																		bitmap);
																mMemoryCache
																		.put(url,
																				bitmap);
															}
															isFromNet=true;
														}
													}

													// The reply carries the bitmap field, which the UI
													// handler shows only if the view still wants this
													// url.
													if (mImageManagerHandler != null) {
														Message message = mImageManagerHandler
																.obtainMessage(
																		MSG_REPLY,
																		bitmap);
														mImageManagerHandler
																.sendMessage(message);
													}
												}

												@Deprecated
												@Override
												public void onFailure(
														Throwable error) {
													super.onFailure(error);
													// Reply without a bitmap so the loader becomes idle again
													if (mImageManagerHandler != null) {
														mImageManagerHandler
																.sendMessage(mImageManagerHandler
																		.obtainMessage(MSG_REPLY));
													}
												}
											});
								} catch (OutOfMemoryError e) {
									Logger.d("OutOfMemoryError",
											"--->371 imagecatch 内存不足");
								}
							}
						}

					}
					break;
				// Ends the loader thread's message loop; later requests sent to this handler are
				// no longer processed.
				case MSG_STOP:
					Looper.myLooper().quit();
					break;
				}
			}
		}
	}

	/**
	 * Created with the looper of the constructing thread, which getInstance limits to the UI
	 * thread, so the ImageView calls below run there.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mImageManagerHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg != null) {
				switch (msg.what) {
				case MSG_REPLY:
					// The FIFO order matches send order because only one request is outstanding.
					ImageRef imageRef = mRequestQueue.remove();
					if (imageRef != null) {
						if (imageRef.imageView != null) {
							if (imageRef.imageView.getTag() != null) {
								if (imageRef.url != null) {
									if (msg.obj instanceof Bitmap
											&& msg.obj != null) {
										Bitmap bitmap = (Bitmap) msg.obj;
										// Views in lists get reused; the tag holds the url the
										// view was last asked to show, so a late reply for an
										// older url is dropped.
										if (imageRef.url.equals((String) imageRef.imageView
												.getTag())) {
											setImageBitmap(imageRef.imageView,
													bitmap,isFromNet);
											isFromNet=false;
										}
									}
								}
							}
						}
					}
					break;
				}
			}

			// Any reply, with or without a bitmap, frees the loader and starts the next pending
			// request.
			mImageLoaderIdle = true;
			if (mImageLoaderHandler != null) {
				sendRequest();
			}
		}
	};

	/**
	 * Throws when called off the main thread, which keeps mImageManagerHandler bound to the UI
	 * looper.
	 */
	public static ImageCache2 getInstance(Context context) {
		if (Looper.myLooper() != Looper.getMainLooper())
			throw new RuntimeException(
					"Cannot instantiate outside UI thread.");

		if (mImageCache == null)
			mImageCache = new ImageCache2(context);

		return mImageCache;
	}

	private ImageCache2(Context context) {
		// The memory cache takes an eighth of the memory class, capped at 32 MB
		final int memoryClass = ((ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
		// The memory class is capped at 32 MB and an eighth of it is used. A class of 64 gives 4
		// MB, and a class of 24 gives 3 MB.
		int maxMemory = memoryClass > 32 ? 32 * (1024 * 1024)
				: memoryClass * (1024 * 1024);
		final int memCacheSize = maxMemory / 8;
		mMemoryCache = new LruCache<String, Bitmap>(memCacheSize) {
			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				// The cache size will be measured in bytes rather than number
				// of
				// items.
				return bitmap.getRowBytes() * bitmap.getHeight();
			}
		};

		// A 20 MB disk cache is kept in the "thumbnails" subdirectory.
		File cacheDir = DiskLruCache.getDiskCacheDir(context,
				DISK_CACHE_SUBDIR);

		mDiskCache = DiskLruCache.openCache(context, cacheDir, DISK_CACHE_SIZE);
		System.out.println(cacheDir + "--->101");
	}

	/**
	 * On a miss the view is left with the placeholder until the loader replies.
	 */
	public void displayImage(ImageView imageView, String url, int loadingResId) {
		if (imageView != null) {
			// The view already shows or awaits this url, so nothing is redone.
			if (imageView.getTag() != null
					&& imageView.getTag().toString().equals(url)) {
				return;
			}

			// Set placeholder image
			if (loadingResId >= 0) {
				// The placeholder goes in the background and the foreground is cleared, so the
				// loaded bitmap later draws over it; a negative id skips both.
				if (imageView.getBackground() == null) {
					imageView.setBackgroundResource(loadingResId);
				}
				imageView.setImageDrawable(null);
			}

			if (url == null || url.equals(""))
				return;

			// The tag is set before any lookup so that MSG_REPLY can match the reply against the
			// latest url.
			imageView.setTag(url);
			Bitmap bitmap = mMemoryCache.get(url);
			if (bitmap != null)
				setImageBitmap(imageView, bitmap,false);
			else {
				// A url with no '.' yields no path, and then no load is queued.
				final String filePath =  urlToFilePath(url);
				if (filePath != null)
					queueImage(new ImageRef(imageView, url, filePath,
							loadingResId));
			}
		}
	}

	public void displayImage(ImageView imageView, String url, int loadingResId,
			int width, int height) {
		if (imageView != null) {
			// Set placeholder image
			if (loadingResId >= 0) {
				if (imageView.getBackground() == null) {
					imageView.setBackgroundResource(loadingResId);
				}
				imageView.setImageDrawable(null);
			}

			if (url == null || url.equals(""))
				return;

			imageView.setTag(url);
			// The key must match the sized key used by the loader's cache writes.
			String lrucache=url + width + height;
			Bitmap bitmap = mMemoryCache.get(lrucache);
			if (bitmap != null)
				setImageBitmap(imageView, bitmap,false);
			else {
				final String filePath =  urlToFilePath(url);
				if (filePath != null)
					queueImage(new ImageRef(imageView, url, filePath,
							loadingResId, width, height));
			}
		}
	}

	/**
	 * An earlier pending request for the same view is dropped, so a reused view only loads its
	 * newest url.
	 */
	public void queueImage(ImageRef imageRef) {
		for (Iterator<ImageRef> iterator = mImageQueue.iterator(); iterator
				.hasNext();) {
			if (iterator.next().imageView == imageRef.imageView)
				iterator.remove();
		}

		mImageQueue.push(imageRef);

		sendRequest();
	}

	private void sendRequest() {
		// The loader thread is started on the first request and reused afterwards.
		if (mImageLoaderHandler == null) {
			HandlerThread imageLoader = new HandlerThread("image_loader");
			imageLoader.start();
			mImageLoaderHandler = new ImageLoaderHandler(
					imageLoader.getLooper());
		}
		// While a request is in flight, new ones wait on the stack until the next MSG_REPLY calls
		// back here.
		if (mImageLoaderIdle && mImageQueue.size() > 0) {
			final ImageRef imageRef = mImageQueue.pop();
			Message message = mImageLoaderHandler.obtainMessage(MSG_REQUEST,
					imageRef);
			mImageLoaderHandler.sendMessage(message);
			mImageLoaderIdle = false;
			mRequestQueue.add(imageRef);
		}
	}

	/**
	 * Tags the bitmap with SystemParams.DENSITY truncated to an int, so SystemParams.init must run
	 * first.
	 */
	private void setImageBitmap(ImageView imageView, Bitmap bitmap,boolean isTran) {

			// 解决系统缩放的问题
			bitmap.setDensity((int) SystemParams.DENSITY);

			imageView.setImageBitmap(bitmap);

	}

	/**
	 * If starting the request throws, an empty MSG_REPLY is sent so that the paired request is
	 * still consumed.
	 */
	private void loadByteArrayFromNetwork(String url,
			AsyncHttpResponseHandler asynHandler) {
		try {
			AsyncHttpClient client = new AsyncHttpClient();
			client.get(url, asynHandler);
		} catch (Exception e) {
			// Reply without a bitmap so the loader becomes idle again
			mImageManagerHandler.sendMessage(mImageManagerHandler.obtainMessage(MSG_REPLY));
		}
	}

	public String urlToFilePath(String url) {
		int index = url.lastIndexOf('.');
		if (index == -1) {
			return null;
		} else {
			StringBuilder filePath = new StringBuilder();
			filePath.append(Environment.getExternalStorageDirectory()
					.getAbsolutePath().toString()
					+ '/');
			filePath.append(MD5Util.MD5(url)).append(url.substring(index));
			return filePath.toString();
		}
	}

	/**
	 * Only pending requests are dropped; a request already in flight still replies.
	 */
	public void stop() {
		mImageQueue.clear();
	}

	/**
	 * A width and height of 0 mean the image is shown at its decoded size; the url doubles as the
	 * match key against the view's tag.
	 */
	class ImageRef {
		ImageView imageView;
		String url;
		String filePath;
		int resId;
		int width=0, height=0;

		ImageRef(ImageView imageView, String url, String filePath, int resId) {
			this.imageView = imageView;
			this.url = url;
			this.filePath = filePath;
			this.resId = resId;
		}
		ImageRef(ImageView imageView, String url, String filePath, int resId,
				int width,int height) {
			this.imageView = imageView;
			this.url = url;
			this.filePath = filePath;
			this.resId = resId;
			this.width=width;
			this.height=height;
		}
	}

}
