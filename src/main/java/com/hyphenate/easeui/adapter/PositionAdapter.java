/*
 * Turns a list of AMap PoiItem results into list rows that show a title and a city-plus-snippet
 * address, with a check icon on one selected row. setAreas replaces the rows and rebuilds a
 * per-index boolean map, and addAreas appends rows. setSelectedPosition moves the check mark. Each
 * of these calls triggers a redraw through notifyDataSetChanged.
 */
package com.hyphenate.easeui.adapter;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.hyphenate.easeui.R;

import java.util.LinkedList;
import java.util.List;

public class PositionAdapter extends BaseAdapter {

    private ListView mListView;

    private List<PoiItem> mAreas = new LinkedList<PoiItem>();
    // Hold the view position selected by the user
    private int mSelectedPosition = 0;

    private String cityName;
    private String mStreet;

    private String addressName;

    private Context mContext;

    // keep selected item
    private ArrayMap<Integer, Boolean> mSelectedItems;
    public PositionAdapter(Context context, ListView listview) {
        super();
        mContext = context;
        mListView = listview;
    }

    /**
     * Appends without touching mSelectedItems, so rows added here after a setAreas call have no
     * entry in that map.
     */
    public void addAreas(List<PoiItem> areas) {
        if (null != areas) {
            mAreas.addAll(areas);
        }
        notifyDataSetChanged();
    }

    /**
     * A null list keeps the old rows, but every flag for them is still reset to false and the list
     * is redrawn.
     */
    public void setAreas(List<PoiItem> areas) {
        if (null != areas) {
            mAreas.clear();
            mAreas.addAll(areas);
        }

        // mSelectedItems is created only here, so setItemSelected needs setAreas to have run at
        // least once before it is called.
        if (null == mSelectedItems) {
            mSelectedItems = new ArrayMap<Integer, Boolean>();
        } else {
            mSelectedItems.clear();
        }
        initMap();
        notifyDataSetChanged();
    }

    private void initMap() {
        for (int i = 0; i < mAreas.size(); i ++) {
            mSelectedItems.put(i, false);
        }

    }
    @Override
    public int getCount() {
        return mAreas.size() > 0 ? mAreas.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mAreas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.item_select_location_view, null);

            holder = new ViewHolder();
            holder.mLocationName = (TextView) convertView.findViewById(R.id.location_name);
            holder.mAddrName = (TextView) convertView.findViewById(R.id.location_addr);
            holder.mCheckPos = (ImageView) convertView.findViewById(R.id.position);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        PoiItem areaBean = (PoiItem) this.getItem(position);
        holder.mLocationName.setText(areaBean.getTitle());
        // City name and snippet are joined with no separator between them.
        holder.mAddrName.setText(areaBean.getCityName() + areaBean.getSnippet());

        // Only the row whose index equals mSelectedPosition shows the icon. INVISIBLE rather than
        // GONE keeps the icon's space, so every row lays out the same.
        if (position == mSelectedPosition) {
            holder.mCheckPos.setVisibility(View.VISIBLE);
        } else {
            holder.mCheckPos.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    /**
     * The starting value is 0, so the first row is checked until this is called.
     */
    public void setSelectedPosition(int position) {
        mSelectedPosition = position;
        notifyDataSetChanged();
    }




    /**
     * Stores a flag keyed by row index in the map that setAreas builds.
     */
    public void setItemSelected(int position, boolean flag) {
        mSelectedItems.put(position, flag);
        notifyDataSetChanged();
    }

    /**
     * Cached on each row's tag so that recycled rows skip the findViewById lookups.
     */
    static class ViewHolder {
        TextView mLocationName;
        TextView mAddrName;
        ImageView mCheckPos;
    }

    public void setCity(String city) {
        cityName = city;
    }

    public void setStreet(String street) {
        mStreet = street;
    }
}
