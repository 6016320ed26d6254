/*
 * Lays out a GridView as one horizontal row, with one fixed-width column per inner item of the
 * chosen entity, and binds it to a GridViewHSAdapter. The context must be an Activity, because
 * display metrics and the inflater come from it.
 */
package com.evdenex.manager.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.evdenex.manager.adapter.GridViewHSAdapter;
import com.evdenex.manager.bean.PlaceSelectEntity;

import java.util.ArrayList;

/**
 * GridView命令式
 * 
 *
 */
public class InitGridViewHeightUtil {
/**
 * 动态设置
 * @param mContext
 * @param grid
 * @param placeSelectEntityList
 * @param position
 * @param type
 * @param mHandler
 */
	
  public void initGridView(Context mContext, GridView grid,ArrayList<PlaceSelectEntity> placeSelectEntityList,
	        int position, int type, Handler mHandler) {
		// The row holds every item of the selected entity, so the column count equals that list's
		// size.
		int gridColumns = placeSelectEntityList.get(position)
				.getPlaceInnerList().size();
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) mContext).getWindowManager().getDefaultDisplay()
				.getMetrics(dm);
		float density = dm.density;
		// Each item gets 72 dp plus 4 dp of room. Five items at density 2 give 5*76*2=760 px, with
		// 144 px columns.
		int gridviewWidth = (int) (gridColumns * (72 + 4) * density);
		int itemWidth = (int) (72 * density);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth,
				LinearLayout.LayoutParams.MATCH_PARENT);
		grid.setLayoutParams(params);
		grid.setColumnWidth(itemWidth);
		// The 5 here is raw pixels, not dp.
		grid.setHorizontalSpacing(5);
		grid.setStretchMode(GridView.NO_STRETCH);
		grid.setNumColumns(gridColumns);

		GridViewHSAdapter mGridViewHSAdapter = new GridViewHSAdapter(
				placeSelectEntityList, position,
				((Activity) mContext).getLayoutInflater(), type, mHandler, mContext);
		grid.setAdapter(mGridViewHSAdapter);
	}

}
