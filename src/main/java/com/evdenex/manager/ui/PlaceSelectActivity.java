/*
 * Shows a venue's bookable time slots per date as a scrolling grid and lets the user pick slots
 * while keeping a running total, then hands the choice to OrderInfoActivity. initView reads the
 * product and venue ids from the intent, wires the views and starts the first load through
 * initManager, which on type 1 also fills the date strip. Picking a date clears the current
 * selections and the shared order list and reloads with type 2. The success handler either builds
 * rows from scratch (while if_first is true) or rewrites the existing rows in place. Adapters
 * report slot picks through mHandler, which adds or subtracts prices from totalMoney.
 */
package com.evdenex.manager.ui;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.evdenex.manager.MyApplication;
import com.evdenex.manager.R;
import com.evdenex.manager.adapter.HorizontalScrollViewAdapter;
import com.evdenex.manager.adapter.SelectListViewAdapter2;
import com.evdenex.manager.app.ServiceListManager;
import com.evdenex.manager.bean.Date;
import com.evdenex.manager.bean.Order;
import com.evdenex.manager.bean.PlaceSelectEntity;
import com.evdenex.manager.bean.PlaceSelectInner;
import com.evdenex.manager.ui.base.BaseActivity;
import com.evdenex.manager.utils.DateObtainUtil;
import com.evdenex.manager.util.InitGridViewHeightUtil;
import com.evdenex.manager.util.OnScrollChangedListenerImp2;
import com.evdenex.manager.util.UrlDataUtil;
import com.evdenex.manager.view.MyHScrollView;
import com.evdenex.manager.view.MyHorizontalScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 详细预定
 */
public class PlaceSelectActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * Static, so it is shared by all instances; initView replaces it with a fresh list on each
	 * creation. It holds one entry per allList row, plus a header entry that each load appends and
	 * later removes.
	 */
	private static ArrayList<PlaceSelectEntity> placeSelectEntityList = null;
	/**
	 * Header slots carrying only field names; filled from fieldList on the first load only.
	 */
	private static ArrayList<PlaceSelectInner> fieldnameList ;	
	private int productid;
	private String venueid;
	/**
	 * Stays true until a date is tapped in the strip; the commit button then sends the first date
	 * instead of dateSelect.
	 */
	private boolean flag = true;
	
	/**
	 * Row count of the last allList, passed to the list adapter.
	 */
	private int size;
	private RelativeLayout rl_fieldName;
	private ArrayList<Order> orderList = null;
	private MyHScrollView scrollView1;
	private TextView tv_total;
	private String week;
	private String dateSelect;
	/**
	 * Running total of the selected slot prices, kept at four decimal places by mHandler.
	 */
	private float totalMoney;
	private ArrayList<PlaceSelectInner> placeSelectInnerList = null;
	private ArrayList<HashMap<String,ArrayList<PlaceSelectEntity>>> memoryList ;     
	private ArrayList<Date> dateInfoList;
	private ArrayList<PlaceSelectEntity> val;
	private Intent intent;
	private ListView lv_placeDetail;	
	private GridView gv_hScrollView;
	private PlaceSelectEntity placeSelectFieldnameEntity = null;
	private PlaceSelectEntity placeSelectEntity = null;
	private PlaceSelectInner placeSelectFieldname = null;
	private PlaceSelectInner placeSelectInner = null;
	private Date mDate = null;
	private JSONObject obj = null;
	private JSONObject data = null;
	private JSONArray fieldList = null;
	private JSONArray allList = null;
	private JSONArray dataArray = null;
	private JSONArray dateList = null;
	private MyHorizontalScrollView HScrollView_dateSelect;
	private HorizontalScrollView headSrcrollView = null;
	private SelectListViewAdapter2 mSelectListViewAdapter;
	private HorizontalScrollViewAdapter mHorizontalScrollViewAdapter;
	private InitGridViewHeightUtil mInitGridViewHeightUtil = new InitGridViewHeightUtil();
	/**
	 * Chooses between building rows and adapters anew and rewriting existing rows; it turns false
	 * only after a first load that yields at least one row.
	 */
	private boolean if_first = true;

	
	
	/**
	 * 初始化控件
	 */
	private void findViewById(){		
		findViewById(R.id.include_back_titlebar).setOnClickListener(this);
		findViewById(R.id.tv_commit_venuelist).setOnClickListener(this);
		HScrollView_dateSelect =  (MyHorizontalScrollView)findViewById(R.id.horizontalScrollView_dateselect_venuedeatil);
		tv_total = (TextView) findViewById(R.id.tv_total_venuelist);
		totalMoney = (float) 0.0;
		tv_total.setText(totalMoney+"¥");
	}
	
	private void setOnClickListener(){
		HScrollView_dateSelect.setOnItemClickListener(new MyHorizontalScrollView.OnItemClickListener() {		
			@Override
			public void onClick(View view, int position) {
				// Records the tapped date for the commit button; clearing flag makes onClick send
				// dateSelect rather than the first date.
				week = dateInfoList.get(position).getWeek();
				dateSelect = dateInfoList.get(position).getDate();
				flag = false;
				view.setBackgroundResource(R.drawable.teacherdetail_border_seletor);
				dateInfoList = notifyData(position);
				mHorizontalScrollViewAdapter.notifyDataSetChanged(dateInfoList,position);
				// Request date is the first five characters of DateObtainUtil.obtainDate(1)
				// followed by the strip's date string.
				String date = DateObtainUtil.obtainDate(1).substring(0, 5)+dateInfoList.get(position).getDate();
				// Slot selections are cleared before the reload so rows that get rewritten in
				// place don't keep the old date's picks.
				placeSelectEntityList = notifyData(placeSelectEntityList);
				initManager(date,2);
				// orderList is the application-wide list, so earlier picks would otherwise reach
				// the order screen.
				orderList.clear();
				totalMoney = (float) 0.0;
				tv_total.setText(totalMoney+"¥");
			}
		});		
	}
	
	/**
	 * Leaves exactly one date marked as chosen; position must be a valid index into dateInfoList.
	 */
	private ArrayList<Date> notifyData(int position){
		for(int i = 0; i < dateInfoList.size(); i++ ){
			dateInfoList.get(i).setIf_choose(0);
		}
		dateInfoList.get(position).setIf_choose(1);
		return dateInfoList;
	}
	
	/**
	 * Clears if_choose on every slot of every row and returns the same list it was given.
	 */
	private ArrayList<PlaceSelectEntity> notifyData(ArrayList<PlaceSelectEntity> val ){
		for(int i = 0; i < val.size(); i++ ){
			for(int j = 0; j < val.get(i).getPlaceInnerList().size(); j++){
				val.get(i).getPlaceInnerList().get(j).setIf_choose(0);
			}		
		}
		return val;
	}
	
	/**
	 * Scans the application's memory list of date-to-rows maps; when a key equals date, that map's
	 * rows are stored in val and true is returned, and if several keys match, the last one scanned
	 * wins.
	 */
	private boolean if_choose(String date){
		boolean flag = false;
		for(int i = 0; i < MyApplication.getInstance().getMemoryList().size(); i++ ){
			Map<String , ArrayList<PlaceSelectEntity>> map = MyApplication.getInstance().getMemoryList().get(i) ;
			Iterator<Map.Entry<String , ArrayList<PlaceSelectEntity>>> iter = map.entrySet().iterator(); 
			while (iter.hasNext()) { 
			    Map.Entry<String , ArrayList<PlaceSelectEntity>> entry = iter.next(); 
			    String key = entry.getKey(); 
			    if(date.equals(key)){
			    	val = entry.getValue(); 
			    	flag = true;
			    }
			}
		}
		return flag;
	}
	
	private void initView2(){
        scrollView1 = (MyHScrollView) findViewById(R.id.horizontalScrollView1);
        // Touches on the header and on the list are both forwarded to the header's scroll view, so
        // the two scroll together.
        scrollView1.AddOnScrollChangedListener(new OnScrollChangedListenerImp2(scrollView1));
        rl_fieldName = (RelativeLayout) findViewById(R.id.head);
        rl_fieldName.setFocusable(true);
        rl_fieldName.setClickable(true);
        rl_fieldName.setBackgroundColor(Color.WHITE);
        rl_fieldName.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());
        lv_placeDetail = (ListView) findViewById(R.id.lv_placedetail_placeselect);
		lv_placeDetail.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());	
		// Type 1 marks the initial load, which also builds the date strip.
		initManager(DateObtainUtil.obtainDate(1),1);
	}
	
	 class ListViewAndHeadViewTouchLinstener implements View.OnTouchListener {
		 public boolean onTouch(View v, MotionEvent event) {
			 headSrcrollView = (HorizontalScrollView) rl_fieldName.findViewById(R.id.horizontalScrollView1);
			 headSrcrollView.onTouchEvent(event);
			 // Returning false lets the touched view still handle the event itself.
			 return false;
		 }
	 }
	
	/**
	 * 初始化
	 */
	private void initManager(String date,int type){
		String userid = this.userid;
		ServiceListManager loginMan = new ServiceListManager(PlaceSelectActivity.this);
		// The handler runs asynchronously; everything that follows depends on the fields it sets.
		loginMan.getVenuePlace(UrlDataUtil.venueProduct_path, userid, venueid,productid,date, new AsyncHttpResponseHandler(){
			public void onSuccess(String content){
				super.onSuccess(content);
				try {
					 obj = new JSONObject(content);
					 // Only code 0 is processed; any other code, or a parse error caught below,
					 // leaves the lists as they were at that point.
					 if(obj.getInt("code") == 0){
						 data = obj.getJSONObject("data");
						 fieldList = data.getJSONArray("fieldList");						 
						 placeSelectFieldnameEntity = new PlaceSelectEntity();
						 if(if_first){
							 fieldnameList.clear();
							 for(int k = 0; k < fieldList.length(); k++){
								 placeSelectFieldname = new PlaceSelectInner();
								 placeSelectFieldname.setFieldname(fieldList.getJSONObject(k).getString("fieldname"));
								 fieldnameList.add(placeSelectFieldname);
							 }
						 }				
						 placeSelectFieldnameEntity.setDate("时间");
						 placeSelectFieldnameEntity.setPlaceInnerList(fieldnameList);
						 allList = data.getJSONArray("allList");
						 size = allList.length();
						 // The header is appended after the rows; on the first load the list was
						 // empty, so it ends up at index 0.
						 placeSelectEntityList.add(placeSelectFieldnameEntity);
						 if(if_first){
							 for(int i = 0; i < allList.length(); i++){
								 placeSelectEntity = new PlaceSelectEntity();
								 placeSelectEntity.setDate(allList.getJSONObject(i).getString("date"));
								 dataArray = allList.getJSONObject(i).getJSONArray("data");
								 // With type 0 this returns a new list and also stores it in the
								 // placeSelectInnerList field.
								 placeSelectInnerList = obtainPlaceSelectInnerList(dataArray,0);
								 placeSelectEntity.setPlaceInnerList(placeSelectInnerList);
								 placeSelectEntityList.add(placeSelectEntity);
							 }
						 }else{
							 for(int i = 0; i < allList.length(); i++){
								 // Rows left from the previous load are reused and their slots
								 // overwritten field by field. Each row's data array must not be
								 // longer than that row's existing slot list. The header this load
								 // appended stays last, and new rows go in before it.
								 dataArray = allList.getJSONObject(i).getJSONArray("data");
								 // Example: three rows kept from before plus the header gives size
								 // 4, so for a four-row allList, i = 0..2 reuse rows and i = 3 is
								 // inserted at index 3, pushing the header to index 4.
								 if(i < placeSelectEntityList.size()-1){
									 placeSelectEntity = placeSelectEntityList.get(i);
									 placeSelectInnerList = placeSelectEntityList.get(i).getPlaceInnerList();
								 }else{
									 placeSelectEntity = new PlaceSelectEntity();
									 placeSelectInnerList = obtainPlaceSelectInnerList(dataArray,0);
									 placeSelectEntity.setPlaceInnerList(placeSelectInnerList);
									 placeSelectEntityList.add(placeSelectEntityList.size()-1, placeSelectEntity);
								 }
								 placeSelectEntity.setDate(allList.getJSONObject(i).getString("date"));
								 for(int j = 0; j < dataArray.length(); j++){
									 placeSelectInnerList.get(j).setEndtime(dataArray.getJSONObject(j).getString("endtime"));
									 placeSelectInnerList.get(j).setPrice((float)dataArray.getJSONObject(j).getDouble("price"));
									 placeSelectInnerList.get(j).setStarttime(dataArray.getJSONObject(j).getString("starttime"));
									 placeSelectInnerList.get(j).setStatus(dataArray.getJSONObject(j).getInt("status"));
									 placeSelectInnerList.get(j).setFieldid(dataArray.getJSONObject(j).getInt("fieldid"));
									 placeSelectInnerList.get(j).setVenue_product_item_id(dataArray.getJSONObject(j).getInt("venue_product_item_id"));
									 placeSelectInnerList.get(j).setDate(dataArray.getJSONObject(j).getString("date"));
									 placeSelectInnerList.get(j).setFieldname(dataArray.getJSONObject(j).getString("fieldname"));
								 }
							 }
						 }
						 // Dates are only appended here; the strip is built only when at least one
						 // date came back.
						 if(type == 1){
							 dateList = data.getJSONArray("dateList");
							 for(int l = 0 ; l < dateList.length(); l++){
								 mDate = new Date();
								 mDate.setDate(dateList.getJSONObject(l).getString("date"));
								 mDate.setWeek(dateList.getJSONObject(l).getString("week"));
								 dateInfoList.add(mDate);
							 }
							 if(dateInfoList.size() != 0){								 
								 initDateSelectAdapter(dateInfoList);	
							 }	
						 }					 				
						  gv_hScrollView = (GridView) findViewById(R.id.gv_hscrollview_placeselect);
						  if(if_first){
							  // Removes the header appended this load; if no rows remain, if_first
							  // stays true and the next load builds again.
							  placeSelectEntityList.remove(0);
							  if(placeSelectEntityList.size() != 0){
								  mInitGridViewHeightUtil.initGridView(PlaceSelectActivity.this,gv_hScrollView,placeSelectEntityList,0,1,mHandler);
								  mSelectListViewAdapter = new SelectListViewAdapter2(PlaceSelectActivity.this,R.layout.item_horizontalscrollview_placeselect2,placeSelectEntityList,rl_fieldName,mHandler,size);
								  lv_placeDetail.setAdapter(mSelectListViewAdapter);	
								  if_first = false;
							  }
						  }else{
							  // The trailing entry is dropped only when its date equals the header
							  // label set above.
							  if(placeSelectEntityList.get(placeSelectEntityList.size()-1).getDate().equals("时间")){							  
								  placeSelectEntityList.remove(placeSelectEntityList.size()-1);
							  }
							  // The adapter exists here because if_first only turns false after it
							  // was created.
							  mSelectListViewAdapter.notifyDataSetChanged(placeSelectEntityList,size);							 							 
						  }						  						  					 
					 }					 					 						
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// A failed request is only logged; the screen keeps its current rows.
			public void onFailure(Throwable error){
				super.onFailure(error);
				Log.e("TAG", "onFailure--------------------------------------------->VenueListActivity");						
			}
		});
	}
	
	/**
	 * Parses the slot entries of dataArray; type 0 starts a new list.
	 */
	private ArrayList<PlaceSelectInner> obtainPlaceSelectInnerList(JSONArray dataArray,int type){
		// Any other type appends to whatever list the placeSelectInnerList field already holds. An
		// entry missing a key is skipped via the caught JSONException, so the result can be
		// shorter than dataArray.
		if(type == 0){
			placeSelectInnerList = new ArrayList<PlaceSelectInner>();
		}
		for(int j = 0; j < dataArray.length(); j++){
			placeSelectInner = new PlaceSelectInner();
			try {
				placeSelectInner.setEndtime(dataArray.getJSONObject(j).getString("endtime"));
				placeSelectInner.setPrice((float)dataArray.getJSONObject(j).getDouble("price"));
				placeSelectInner.setStarttime(dataArray.getJSONObject(j).getString("starttime"));
				placeSelectInner.setStatus(dataArray.getJSONObject(j).getInt("status"));
				placeSelectInner.setFieldid(dataArray.getJSONObject(j).getInt("fieldid"));
				placeSelectInner.setVenue_product_item_id(dataArray.getJSONObject(j).getInt("venue_product_item_id"));
				placeSelectInner.setDate(dataArray.getJSONObject(j).getString("date"));
				placeSelectInner.setFieldname(dataArray.getJSONObject(j).getString("fieldname"));
				placeSelectInnerList.add(placeSelectInner);
			} catch (JSONException e) {
				e.printStackTrace();
			}											
		}
		return placeSelectInnerList;
	}
	
	/**
	 * 初始化滑动选择框
	 */
	private void initDateSelectAdapter(ArrayList<Date> dateInfoList){	
		// Marks the first date chosen so the strip opens with it highlighted; the caller
		// guarantees the list is non-empty.
		dateInfoList.get(0).setIf_choose(1);
		mHorizontalScrollViewAdapter = new HorizontalScrollViewAdapter(PlaceSelectActivity.this,dateInfoList);
		HScrollView_dateSelect.initDatas(mHorizontalScrollViewAdapter,dateInfoList.size());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the application-wide memory list that if_choose reads.
		MyApplication.getInstance().getMemoryList().clear();
	}

	@Override
	protected void loadViewLayout() {
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//竖屏
		setContentView(R.layout.activity_placeselect_bookvenue);
	}

	@Override
	protected void initView() {
		intent = getIntent();
		// productid becomes 0 when the intent lacks it.
		productid = intent.getIntExtra("productid", 0);
		venueid = intent.getStringExtra("venueid");
		orderList = MyApplication.getInstance().getOrderList();
		orderList.clear();
		memoryList = MyApplication.getInstance().getMemoryList();
		
		// These must exist before initView2 starts the load, because the success handler adds to
		// them.
		fieldnameList = new ArrayList<PlaceSelectInner>();
		placeSelectEntityList = new ArrayList<PlaceSelectEntity>();
		dateInfoList = new ArrayList<Date>();

		// Views are found first, since the listeners and the load's callback use
		// HScrollView_dateSelect, tv_total and lv_placeDetail.
		findViewById();
		setOnClickListener();
		initView2();
	}

	@Override
	protected void initData() {


		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.include_back_titlebar:
			finish();
			break;
        case R.id.tv_commit_venuelist:
    		// At least one picked slot in the shared order list is required; otherwise only a
    		// toast is shown.
    		if(orderList.size()==0){
    			Toast.makeText(this, "您未选择场地", Toast.LENGTH_SHORT).show();
    		}else{
    			Intent intent = new Intent(PlaceSelectActivity.this,OrderInfoActivity.class);
    			intent.putExtra("venue_product_id", productid);
    			intent.putExtra("totalMoney", totalMoney);
    			intent.putExtra("date", dateSelect);/**日期**/
    			intent.putExtra("productType", "1");
    			// A second putExtra with the same key replaces the first, so the date sent is the
    			// first strip date while no date was tapped, else dateSelect.
    			if(flag){
    				intent.putExtra("date", dateInfoList.get(0).getDate());
	    		}else{
	    			intent.putExtra("date", dateSelect);
	    		}
    			startActivity(intent);
    			finish();
    		}
    		break;
		default:
			break;
		}

	}
	/**
	 * 监听
	 */
	private Handler mHandler = new Handler(){
		public void handleMessage(Message msg) {
			// arg1 1 adds the price in msg.obj and 0 subtracts it; msg.obj's text must parse as a
			// float. Any other arg1 leaves the sum unchanged but still rounds and redisplays it.
			if(msg.arg1 == 1){
				totalMoney = totalMoney + Float.parseFloat(msg.obj.toString());
			}else if(msg.arg1 == 0){
				totalMoney = totalMoney - Float.parseFloat(msg.obj.toString());
			}
			// Rounds to four decimals: 0.1 + 0.2 as floats gives about 0.3000000119, times 10000
			// rounds to 3000, which divided by 10000.0 is 0.3.
			totalMoney = (float) (Math.round(totalMoney*10000)/10000.0);
			tv_total.setText(totalMoney+"¥");
		};
	};		
}
