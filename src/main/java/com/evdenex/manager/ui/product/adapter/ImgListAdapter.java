/*
 * Binds pictures into a RecyclerView grid with one extra trailing cell. The count is the image
 * list size plus one, and only the last position gets the footer type and the add layout. A footer
 * tap goes to the listener set through setOnFooterViewClickListener; other cells load their
 * picture with Glide. The image list is held by reference, so the caller changes it and then
 * notifies the adapter.
 */
package com.evdenex.manager.ui.product.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.evdenex.manager.R;
import com.yuyh.library.imgsel.bean.ImageInfo;

import java.util.ArrayList;

/**
 * A product's pictures in a grid, with an "add" cell at the end that opens the picker. A picture
 * already on the server shows from its full address, a new pick from its local path.
 */
public class ImgListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_FOOTER = 1;
    private final ArrayList<ImageInfo> mImages;
    private final Activity mActivity;
    private OnFooterViewClickListener mListener;

    public interface OnFooterViewClickListener {
        void OnFooterViewClick();
    }

    public ImgListAdapter(ArrayList<ImageInfo> images, Activity activity) {
        mImages = images;
        mActivity = activity;
    }

    public void setOnFooterViewClickListener(OnFooterViewClickListener listener) {
        mListener = listener;
    }

    @Override
    public int getItemCount() {
        // With 3 images the count is 4: positions 0–2 are pictures and 3 is the add cell. With no
        // images, only the add cell shows.
        return mImages.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == mImages.size() ? TYPE_FOOTER : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mActivity).inflate(viewType == TYPE_FOOTER ? R.layout.item_img_add : R.layout.item_img, parent, false);
        // An empty anonymous holder is enough, because binding looks the image view up by id each
        // time.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_FOOTER) {
            // The listener is read at tap time, so setting it after binding still works; with none
            // set, a tap does nothing.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.OnFooterViewClick();
                    }
                }
            });
        } else {
            ImageInfo image = mImages.get(position);
            // A null or empty all_path falls back to path.
            Glide.with(mActivity).load(TextUtils.isEmpty(image.all_path) ? image.path : image.all_path)
                    .into((ImageView) holder.itemView.findViewById(R.id.img));
        }
    }
}
