/*
 * Shows a list of facility names, putting each string into the config_name view of the row layout
 * the caller passes in.
 */
package com.evdenex.manager.ui.product.adapter;

import android.content.Context;

import com.evdenex.manager.R;
import com.evdenex.manager.adapter.CommonAdapter;
import com.evdenex.manager.adapter.ViewHolder;

import java.util.List;

/**
 * A place's facilities, one name a cell.
 */
public class PlaceConfigAdapter extends CommonAdapter<String> {
    public PlaceConfigAdapter(Context context, List<String> configs, int layoutId) {
        super(context, configs, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, String item) {
        // The string is shown as given, with no trimming or empty check.
        holder.setText(R.id.config_name, item);
    }
}
