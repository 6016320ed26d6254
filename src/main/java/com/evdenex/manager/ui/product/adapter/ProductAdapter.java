/*
 * Fills one product row with the product name, a status label, the cover image and the price. The
 * status code picks both the label text and its colour. The label is then wrapped in black
 * parentheses through HTML markup. The cover is fetched by Glide as a Bitmap and placed on the
 * image view once it is ready.
 */
package com.evdenex.manager.ui.product.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Html;
import android.text.Spannable;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.evdenex.manager.R;
import com.evdenex.manager.adapter.CommonAdapter;
import com.evdenex.manager.adapter.ViewHolder;
import com.evdenex.manager.ui.shoudan.bean.ProductBean;

import java.util.List;

public class ProductAdapter extends CommonAdapter<ProductBean.Product> {


    public ProductAdapter(Context context, List<ProductBean.Product> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, ProductBean.Product item, int position) {
        holder.setText(R.id.product_name, item.getPname());
        ((TextView)holder.getView(R.id.product_status)).setTextColor(Color.parseColor("#df0808"));
        // A status outside 1 to 5 leaves this empty, so the row shows only the black "()".
        String mStatus="";
        switch (item.getStatus()) {
            case 1:
                mStatus = mContext.getResources().getString(R.string.product_status_daishenhe);
                break;
            case 2:
                mStatus = mContext.getResources().getString(R.string.product_status_shenhefail);
                break;
            case 3:
                mStatus = mContext.getResources().getString(R.string.product_status_weishangjia);
                break;
            case 4:
                mStatus = mContext.getResources().getString(R.string.product_status_yishangjia);
                ((TextView)holder.getView(R.id.product_status)).setTextColor(Color.parseColor("#0CB614"));
                break;
            case 5:
                mStatus = mContext.getResources().getString(R.string.product_status_yixiajia);
                break;
            default:
                break;
        }
        // Only the parentheses carry a black font tag, so the status text keeps the colour set
        // above; for status 4 it reads as black "(", the green label, then black ")".
        holder.setText(R.id.product_status, (Spannable) Html.fromHtml("<font color=\"black\">(</font>"+mStatus + "<font color=\"black\">)</font>"));

        final ImageView imageView = (ImageView) holder.getView(R.id.product_image);
        // Loads the cover as a Bitmap into a target bound to the view, so its height and width can
        // be read before it is shown, and a row reused for another product drops the older load.
        Glide.with(this.mContext).load(item.getCoverpic()).asBitmap()
                .into(new BitmapImageViewTarget(imageView) {
                    // Because super is not called, this override alone puts the bitmap on the
                    // view, after choosing the scale type.
                    @Override
                    public void onResourceReady(Bitmap resource,
                                                GlideAnimation<? super Bitmap> glideAnimation) {
                        int height = resource.getHeight();
                        int width = resource.getWidth();
                        if (height > width) {
                            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        } else {
                            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        }
                        imageView.setImageBitmap(resource);
                    }
                });
        // The price is appended as returned by the getter after a fixed label, with no formatting,
        // so a null price shows as the text "null".
        holder.setText(R.id.product_price, "售价：" + item.getPrice());

    }
}
