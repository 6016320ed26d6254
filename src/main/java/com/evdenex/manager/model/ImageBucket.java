/*
 * Named group of ImageItem entries with a separately kept count starting at zero.
 */
package com.evdenex.manager.model;

import java.util.List;

public class ImageBucket {
	public int count = 0;
	public String bucketName;
	public List<ImageItem> imageList;
}
