package com.evdenex.manager.ui.product.adapter;

import android.app.Activity;

import com.yuyh.library.imgsel.bean.ImageInfo;

import java.util.ArrayList;

/**
 * The picture grid of the edit screen, where stored and new pictures mix.
 */
public class ImgListAdapter2 extends ImgListAdapter {

    public interface OnFooterViewClickListener extends ImgListAdapter.OnFooterViewClickListener {
    }

    public ImgListAdapter2(ArrayList<ImageInfo> images, Activity activity) {
        super(images, activity);
    }
}
