/*
 * Binds one photo of a product's detail to a row's image view. The photo is loaded from its full
 * path by Glide as a Bitmap, and the bitmap is set on the view once it arrives.
 */
package com.evdenex.manager.ui.product.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.evdenex.manager.R;
import com.evdenex.manager.adapter.CommonAdapter;
import com.evdenex.manager.adapter.ViewHolder;
import com.evdenex.manager.ui.product.bean.ProductDetailBean;

import java.util.List;

public class ProductDetailAdapter extends CommonAdapter<ProductDetailBean.ProductPhoto> {
    public ProductDetailAdapter(Context context, List<ProductDetailBean.ProductPhoto> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    /**
     * Only the image view is bound here; the position is not used, so each row depends on its
     * photo item alone.
     */
    @Override
    public void convert(ViewHolder holder, ProductDetailBean.ProductPhoto item, int position) {
        final ImageView image = (ImageView) holder.getView(R.id.product_image);
        // The target is bound to the view, so a row reused for another photo drops the older load.
        Glide.with(this.mContext).load(item.getPath_all()).asBitmap()
                .into(new BitmapImageViewTarget(image) {
                    // The override does not call super, so the scale type is set and then the
                    // bitmap is placed on the view here.
                    @Override
                    public void onResourceReady(Bitmap resource,
                                                GlideAnimation<? super Bitmap> glideAnimation) {
                        int height = resource.getHeight();
                        int width = resource.getWidth();
                        if (height > width) {
                            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        } else {
                            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        }
                        image.setImageBitmap(resource);
                    }
                });
    }
}
