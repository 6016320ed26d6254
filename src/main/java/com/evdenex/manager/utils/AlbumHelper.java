/*
 * Loads device pictures from MediaStore, newest first, and groups them by bucket name. getHelper
 * returns one shared instance, and init must supply a Context before the first getImagesBucketList
 * call. That call rebuilds both imageItemList and the bucket map when asked to or when the map is
 * empty. It then returns a new list of the buckets.
 */
package com.evdenex.manager.utils;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.evdenex.manager.model.ImageBucket;
import com.evdenex.manager.model.ImageItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 从 MediaStore 读取设备上的图片，按相册分组；imageItemList 为全部图片
 */
public class AlbumHelper {
	private static AlbumHelper instance;
	private Context mContext;
	public List<ImageItem> imageItemList = new ArrayList<ImageItem>();
	/**
	 * LinkedHashMap keeps buckets in the order their first image is seen, so the bucket holding
	 * the newest image comes first.
	 */
	private final Map<String, ImageBucket> mBuckets = new LinkedHashMap<String, ImageBucket>();

	public static synchronized AlbumHelper getHelper() {
		if (instance == null) {
			instance = new AlbumHelper();
		}
		return instance;
	}

	public void init(Context context) {
		mContext = context;
	}

	/** refresh 为 true 时重新读取 */
	public List<ImageBucket> getImagesBucketList(boolean refresh) {
		// An empty map also forces a reload, so on a device with no pictures every call queries
		// again.
		if (refresh || mBuckets.isEmpty()) {
			imageItemList.clear();
			mBuckets.clear();
			Cursor cursor = mContext.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					new String[] {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME},
					null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
			if (cursor != null) {
				try {
					while (cursor.moveToNext()) {
						ImageItem item = new ImageItem();
						item.setImageId(cursor.getString(0));
						item.setImagePath(cursor.getString(1));
						// The thumbnail path is the full image path; no separate thumbnail is
						// looked up.
						item.setThumbnailPath(cursor.getString(1));
						imageItemList.add(item);
						ImageBucket bucket = mBuckets.get(cursor.getString(2));
						if (bucket == null) {
							bucket = new ImageBucket();
							bucket.bucketName = cursor.getString(2);
							bucket.imageList = new ArrayList<ImageItem>();
							mBuckets.put(bucket.bucketName, bucket);
						}
						bucket.imageList.add(item);
						bucket.count++;
					}
				} finally {
					cursor.close();
				}
			}
		}
		// A fresh list on each call, though the buckets and items inside it are the shared cached
		// objects.
		return new ArrayList<ImageBucket>(mBuckets.values());
	}
}
