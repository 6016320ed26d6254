/*
 * Describes one device picture for the album screens: a media-store id, a thumbnail path, the full
 * image path and a selected flag. Equality and hashing both use imagePath alone. Two items with
 * the same path but different ids or selection state therefore count as equal in sets and list
 * lookups.
 */
package com.evdenex.manager.model;

import java.io.Serializable;

/**
 * 相册中的一张图片
 */
public class ImageItem implements Serializable {
	private String imageId;
	private String thumbnailPath;
	private String imagePath;
	/**
	 * Not part of equals or hashCode, so toggling it never changes an item's identity in a
	 * collection.
	 */
	private boolean selected;

	public String getImageId() {
		return imageId;
	}

	public void setImageId(String imageId) {
		this.imageId = imageId;
	}

	public String getThumbnailPath() {
		return thumbnailPath;
	}

	public void setThumbnailPath(String thumbnailPath) {
		this.thumbnailPath = thumbnailPath;
	}

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	/** Items for the same image file are equal, so picks held in Bimp survive a reload of the album. */
	@Override
	public boolean equals(Object o) {
		return o instanceof ImageItem && java.util.Objects.equals(imagePath, ((ImageItem) o).imagePath);
	}

	@Override
	public int hashCode() {
		// Hashes only imagePath to stay consistent with equals; a null path hashes to 0.
		return java.util.Objects.hashCode(imagePath);
	}
}
