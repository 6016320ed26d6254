package com.evdenex.manager.model;

/**
 * 相册选出的一张图片，交给 AlbumActivity.UploadHeadPic 的回调
 */
public class PhotosBean {
}
