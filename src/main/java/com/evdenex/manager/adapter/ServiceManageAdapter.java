/*
 * Feeds a ListView with employee rows from a list of FindBVenueEmployeeInfosBean, reusing inflated
 * item_service_manage views through a ViewHodler stored as the view's tag. Each row shows name,
 * emp and update time, greyed out unless status is "0", plus an avatar loaded by Glide.
 */
package com.evdenex.manager.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evdenex.manager.R;
import com.evdenex.manager.model.FindBVenueEmployeeInfosBean;
import com.evdenex.manager.utils.GlideCircleTransform;

import java.util.List;

public class ServiceManageAdapter extends BaseAdapter {

    private Context mContext;
    private List<FindBVenueEmployeeInfosBean> findBVenueEmployeeInfosBeanList;

    public ServiceManageAdapter(List<FindBVenueEmployeeInfosBean> findBVenueEmployeeInfosBeanList, Context mContext) {
        this.mContext = mContext;
        this.findBVenueEmployeeInfosBeanList = findBVenueEmployeeInfosBeanList;
    }

    /**
     * Grey used for rows whose status is not "0".
     */
    private String color="#999999";
    @Override
    public int getCount() {
        return findBVenueEmployeeInfosBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHodler viewHodler;
        // New rows are inflated and their views looked up once; recycled rows reuse the holder
        // from the tag.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_service_manage, null);
            viewHodler = new ViewHodler();
            viewHodler.iv_avatar = (ImageView) convertView.findViewById(R.id.iv_avatar);
            viewHodler.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            viewHodler.tv_emp = (TextView) convertView.findViewById(R.id.tv_emp);
            viewHodler.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            convertView.setTag(viewHodler);
        } else {
            viewHodler = (ViewHodler) convertView.getTag();
        }
        // Both branches set every color and the clickable flag, so a recycled row never keeps the
        // look of its previous item. getStatus must not be null here, or equals throws.
        if(findBVenueEmployeeInfosBeanList.get(position).getStatus().equals("0")){
            viewHodler.tv_name.setTextColor(Color.BLACK);
            viewHodler.tv_emp.setTextColor(Color.BLACK);
            viewHodler.tv_time.setTextColor(Color.BLACK);
            // A clickable row view handles the touch itself, so the ListView item click listener
            // reacts only to status "0" rows.
            convertView.setClickable(false);
        }else{
            viewHodler.tv_name.setTextColor(Color.parseColor(color));
            viewHodler.tv_emp.setTextColor(Color.parseColor(color));
            viewHodler.tv_time.setTextColor(Color.parseColor(color));
            convertView.setClickable(true);
        }
        viewHodler.tv_name.setText(findBVenueEmployeeInfosBeanList.get(position).getEmpname());
        viewHodler.tv_emp.setText(findBVenueEmployeeInfosBeanList.get(position).getEmp());
        viewHodler.tv_time.setText(findBVenueEmployeeInfosBeanList.get(position).getUpdateTime());

        // Loading with the application context ties the request to the app rather than the
        // activity; the image passes through GlideCircleTransform before landing in the avatar
        // view.
        Glide.with(mContext.getApplicationContext())
                .load(findBVenueEmployeeInfosBeanList.get(position).getPhotoUrl())
                .transform(new GlideCircleTransform(mContext))
                .into(viewHodler.iv_avatar);

        return convertView;
    }

    static class ViewHodler {
        ImageView iv_avatar;
        TextView tv_name;
        TextView tv_emp;
        TextView tv_time;
    }
}
