/*
 * Runs a photo-picking grid whose behaviour depends on a numeric "whichOne" mode string taken from
 * the launching intent. onCreate binds views, builds an AlbumGridViewAdapter over the image list
 * from AlbumHelper, and wires mOnGridItemListener, which is where selections are made. The picked
 * items live in static collections on Bimp (tempSelectBitmap, teamOneSelectBitmap keyed by image
 * id, and oneSelectBitmap for this session's picks), so they outlive the activity and are shared
 * with other screens. isShowOkBt re-syncs the count badge and button states after every change,
 * and a broadcast on "data.broadcast.action" only redraws the grid.
 */
package com.evdenex.manager.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.evdenex.manager.Constant;
import com.evdenex.manager.R;
import com.evdenex.manager.adapter.AlbumGridViewAdapter;
import com.evdenex.manager.model.ImageBucket;
import com.evdenex.manager.model.ImageItem;
import com.evdenex.manager.model.PhotosBean;
import com.evdenex.manager.utils.AlbumHelper;
import com.evdenex.manager.utils.Bimp;
import com.evdenex.manager.utils.Logger;
import com.evdenex.manager.utils.PublicWay;
import com.evdenex.manager.utils.Res;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 这个是用于进行图片浏览时的界面
 */
@SuppressLint("NewApi")
public class AlbumActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Shadows BaseActivity's protected mContext of the same name; both end up pointing at this
	 * activity.
	 */
	private Context mContext;
	private TextView tv_backcontent; // 文本.
	private Intent intent;
	private Button  btn_preview;
	private Button btn_num; // 返回键或选择的图片数量
	private GridView gridView;
	private TextView tv_empty; // 没有图片显示

	private AlbumGridViewAdapter gridImageAdapter;
	private TextView tv_done;

	/**
	 * Mode for this instance, read only from the intent; initView, isShowOkBt and onBackPressed
	 * branch on it.
	 */
	private String whichOne; // 哪一个操作别的跟新
	private long askId;

	private List<PhotosBean> photos;
	public static List<ImageBucket> contentList;

	public static Bitmap bitmap;// 默认的图片

	/**
	 * Static copy of the mode, which the grid listener and onClick branch on; it is not
	 * overwritten when the incoming mode is "2", so a mode-2 launch keeps the previous launch's
	 * behaviour.
	 */
	private static String whichOnes;
	/**
	 * Set to the newest instance in onCreate so other code can reach the open album screen.
	 */
	public static AlbumActivity mInstance; // 引用

	private AlbumHelper helper;
	public static ArrayList<ImageItem> dataList;
	public TextView tv_ok;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mInstance = this;
		setContentView(R.layout.plugin_camera_album);
		Res.init(this);

		intent = getIntent();
		whichOne = intent.getStringExtra("whichOne");
		// 大数据高清图whichOnes的值不变
		if (whichOne != null && !whichOne.equals(2+""))
			whichOnes = whichOne; 
		Logger.e("onCreate", "whichOnes：" + whichOnes);
		askId = intent.getLongExtra("askId", 0);

		PublicWay.activityList.add(this);
		mContext = this;

		IntentFilter filter = new IntentFilter("data.broadcast.action");
		registerReceiver(broadcastReceiver, filter);

		bitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.ic_launcher);
		
			// Must run before initView and isShowOkBt, which both use the views bound here.
			findViewById();
		
		
		// initView creates gridImageAdapter, so it has to come before initListener attaches the
		// click listener to it.
		initView();

		initListener();
		isShowOkBt();

	}

	/**
	 * 提示最多可选图片数量
	 */
	private void cancelPublish() {
		AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);
		// The limit 9 is written into the text; it matches PublicWay.num for modes 1, 3 and 6.
		dialog.setMessage("最多只能选择" + 9 + "张图片");
		dialog.setIcon(R.drawable.ic_launcher);
			dialog.setNegativeButton("好的",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			dialog.create();
			dialog.show();
	}

	/**
	 * 绑定Id
	 */
	private void findViewById() {
		tv_ok = (TextView) findViewById(R.id.tv_ok);
		tv_ok.setOnClickListener(this);
		tv_done = (TextView) findViewById(R.id.tv_done);
		tv_done.setOnClickListener(this);
		
		btn_preview = (Button) findViewById(Res
				.getWidgetID("preview"));
		gridView = (GridView) findViewById(Res.getWidgetID("myGrid"));
		tv_empty = (TextView) findViewById(Res.getWidgetID("myText"));
		btn_num = (Button) findViewById(Res.getWidgetID("btn_num"));
		btn_preview.setOnClickListener(this);
		
		
		btn_num.setOnClickListener(this);
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		String whichone = intent.getStringExtra("whichOne");
		// Any mode other than "2" restarts the screen with the new intent; mode "2" stays in this
		// instance and only rebuilds the adapter over the current static dataList.
		if (!whichone.equals(2+"")) {
			finish(); 
			startActivity(intent);
		} else if (whichone.equals(2+"")) {
			super.onNewIntent(intent);
		}

		// Registers the same receiver again; onDestroy unregisters it once.
		IntentFilter filter = new IntentFilter("data.broadcast.action");
		registerReceiver(broadcastReceiver, filter);

		gridImageAdapter = new AlbumGridViewAdapter(this, dataList,
				Bimp.tempSelectBitmap);
		gridImageAdapter.setOnItemClickListener(mOnGridItemListener);
		gridView.setAdapter(gridImageAdapter);
		gridView.setEmptyView(tv_empty);
	}

	/**
	 * 初始化界面；
	 */
	private void initView() {
		// Modes 1, 3, 4, 5 and 6 load images from AlbumHelper and set a selection cap; any other
		// mode reuses whatever static dataList already holds.
		if (whichOne.equals(1+"") || whichOne.equals(3+"") || whichOne.equals(4+"") || whichOne.equals(5+"") || whichOne.equals(6+"")) {

			// 限制可选图片数量
			if (whichOne.equals(4+"") || whichOne.equals(5+"")) {
				// Modes 4 and 5 allow a single image, so a second click hits the cap check in the
				// grid listener.
				PublicWay.num = 1;
			} else {
				if (whichOne.equals(1+"") || whichOne.equals(3+"") || whichOne.equals(6+"")) {
					PublicWay.num = 9;
				}
			}
			// 高清图时要设置保存路径
			  if (whichOne.equals(5+"") || whichOne.equals(4+"")) {
			   // Modes 4 and 5 also publish a fresh file path under external storage in
			   // Constant.TMPFILE, named by getPhotoFileName.
			   Constant.TMPFILE = Environment.getExternalStorageDirectory()+ "/" +  getPhotoFileName();
			  } 
			if (whichOne.equals(6+"")) {
				btn_preview.setVisibility(View.GONE);
			}
			helper = AlbumHelper.getHelper();
			helper.init(getApplicationContext());
			contentList = helper.getImagesBucketList(true);
			// dataList is static and is the list the grid listener indexes by position, so adapter
			// positions must stay aligned with it.
			dataList =  (ArrayList) helper.imageItemList;
			btn_num.setText("" + Bimp.tempSelectBitmap.size());

			gridImageAdapter = new AlbumGridViewAdapter(this, dataList,
					Bimp.tempSelectBitmap);

		} 
			else { // 选择图片

			IntentFilter filter = new IntentFilter("data.broadcast.action");
			registerReceiver(broadcastReceiver, filter);

			gridImageAdapter = new AlbumGridViewAdapter(this, dataList,
					Bimp.tempSelectBitmap);
			gridImageAdapter.setOnItemClickListener(mOnGridItemListener);
		}

		gridView.setAdapter(gridImageAdapter);
		gridView.setEmptyView(tv_empty);
	}

	/**
	 * 设置图片点击监听
	 */
	private void initListener() {
		gridImageAdapter.setOnItemClickListener(mOnGridItemListener);
	}

	/**
	 * Both start at -1 as "unset" markers and are seeded on the first click; in mode 5 lastKey
	 * lets the previous single pick be unmarked when a new one replaces it.
	 */
	private int lastPosition = -1; //改变了的位置
	private String lastKey = "-1"; //改变了的key
	
	private AlbumGridViewAdapter.OnItemClickListener mOnGridItemListener = new AlbumGridViewAdapter.OnItemClickListener() {

		@Override
		public void onItemClick(final ToggleButton toggleButton, int position,
				boolean isChecked, Button chooseBt) {

			if (lastKey.equals("-1")) {
				lastKey = dataList.get(position).getImageId();
			}
			if (lastPosition == -1) {
				lastPosition = position;
			}

			Logger.e("initListener", "size：" + Bimp.tempSelectBitmap.size()
					+ "  isChecked：" + isChecked);
			// Cap reached: for example, with num 1 and one image already chosen, the next click
			// comes through here.
			if (Bimp.tempSelectBitmap.size() >= PublicWay.num) {

				// Mode 5 replaces rather than refuses: the old pick is unmarked via lastKey, and
				// the three Bimp collections are reset to hold only the new item.
				if (whichOnes.equals(5+"")) {
					dataList.get(position).setSelected(isChecked);
					Logger.e(">= PublicWay.num", "lastPosition：" + lastPosition
							+ "  null：" + (Bimp.teamOneSelectBitmap.get(lastKey) == null)
							+ "  lastKey：" + lastKey);

					if (Bimp.teamOneSelectBitmap.get(lastKey) != null) {
						Bimp.teamOneSelectBitmap.get(lastKey).setSelected(false);
					}

					 //更新数据
					lastKey = dataList.get(position).getImageId();
					lastPosition = position;
					Bimp.teamOneSelectBitmap.clear();
					Bimp.teamOneSelectBitmap.put(dataList.get(position).getImageId(),
							dataList.get(position));
					
					Bimp.tempSelectBitmap.clear();
					Bimp.tempSelectBitmap.add(dataList.get(position)); 

					Bimp.oneSelectBitmap.clear();
					Bimp.oneSelectBitmap.add(dataList.get(position));
					chooseBt.setBackgroundResource(R.drawable.icon_select_album);
					isShowOkBt();
					gridImageAdapter.notifyDataSetChanged();
				}

				// If the clicked item is already selected, removeOneData drops it and the click
				// carries on to the normal branch below; otherwise the click is refused, with the
				// limit dialog shown in modes 1 and 3.
				toggleButton.setChecked(false);
				if (!removeOneData(dataList.get(position))) {
					Logger.e("// 超出可选图片数目(4) ", "size：" + Bimp.tempSelectBitmap.size()
							+ "  removeOneData："
							+ removeOneData(dataList.get(position)));
					if (whichOnes.equals(1+"") || whichOnes.equals(3+"")) {
						cancelPublish();
					}
					return;
				}
			}

			lastKey = dataList.get(position).getImageId();
			lastPosition = position;

			if (isChecked) { //把加入并记住
				// 选中
				dataList.get(position).setSelected(isChecked);
						Bimp.teamOneSelectBitmap.put(dataList.get(position)
								.getImageId(), dataList.get(position));
						
						chooseBt.setBackgroundResource(R.drawable.icon_select_album);// 显示选图标
			
				if (whichOnes.equals(5+"")) {
					Bimp.tempSelectBitmap.add(dataList.get(position));

					Bimp.oneSelectBitmap.add(dataList.get(position));

				} else if (whichOnes.equals(4+"")) {
					// Mode 4 keeps at most one item in tempSelectBitmap by clearing it first,
					// while oneSelectBitmap still gets the item inserted at index 0 without being
					// cleared.
					Bimp.tempSelectBitmap.clear();
					Bimp.tempSelectBitmap.add(0, dataList.get(position));

					Bimp.oneSelectBitmap.add(0, dataList.get(position));
					Logger.e("完善资料", dataList.get(position).getImagePath());
				} else {
					Bimp.tempSelectBitmap.add(dataList.get(position));

					Bimp.oneSelectBitmap.add(dataList.get(position));
				}
			} else { //拿掉并不记住
				// 取消选中
				dataList.get(position).setSelected(isChecked);
				chooseBt.setBackgroundResource(R.drawable.icon_unselect_album);

				// Unchecking removes the item from tempSelectBitmap and teamOneSelectBitmap;
				// oneSelectBitmap keeps it, so tv_done and back in mode 4 still treat it as a pick
				// from this session.
				Bimp.tempSelectBitmap.remove(dataList.get(position));
				Bimp.teamOneSelectBitmap.remove(dataList.get(position).getImageId());
				}
			isShowOkBt();
			gridImageAdapter.notifyDataSetChanged();
			}
	};

	/**
	 * 移除单张数据
	 * 
	 * @param imageItem
	 */
	private boolean removeOneData(ImageItem imageItem) {

		// Returns true and updates the count badge only when the item was in tempSelectBitmap;
		// false tells the caller it is a new pick that does not fit under the cap.
		boolean isOk;
		if (Bimp.tempSelectBitmap.contains(imageItem)) {
			Bimp.tempSelectBitmap.remove(imageItem);
			btn_num.setText("" + Bimp.tempSelectBitmap.size());
			isOk = true;
		} else { // 之前没有选择过并且超过可选数目
			isOk = false;

		}

		return isOk;
	}

	BroadcastReceiver broadcastReceiver = new BroadcastReceiver() { 
		// 广播接收器

		@Override
		public void onReceive(Context context, Intent intent) {
			// The broadcast carries no data; it only makes the grid redraw from the shared Bimp
			// state.
			gridImageAdapter.notifyDataSetChanged();
		}
	};

	/**
	 * 完成按钮是否显示
	 */
	public void isShowOkBt() {
		// With at least one pick, the badge shows the count and the preview and OK controls are
		// fully opaque and clickable; with none, the badge is hidden and the controls are dimmed
		// to half opacity. Mode 6 counts teamOneSelectBitmap instead of tempSelectBitmap.
		if (Bimp.tempSelectBitmap.size() > 0) {
			if (whichOne.equals(6+"")) {
				btn_num.setText("" + Bimp.teamOneSelectBitmap.size());
			} else {
				btn_num.setText("" + Bimp.tempSelectBitmap.size());
			}
			
			btn_num.setVisibility(View.VISIBLE);

			btn_preview.setPressed(true);
			btn_preview.setAlpha(1);
			tv_ok.setAlpha(1);
			
			btn_num.setPressed(true);
			btn_preview.setClickable(true);
			btn_num.setClickable(true);
			tv_ok.setClickable(true);
		} else {
			// 根据它是否按有选择图片，判断是否可以点击，否则不能点击
			btn_num.setVisibility(View.GONE);

			btn_preview.setPressed(false);
			btn_preview.setAlpha((float) 0.5);
			tv_ok.setAlpha((float) 0.5); 

			btn_num.setPressed(false);
			btn_preview.setClickable(false);
			tv_ok.setClickable(false);
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.tv_done: 
			// Cancel: takes this session's picks out of tempSelectBitmap, leaving earlier
			// selections in place, then returns result code -3.
			for (int i = 0; i < Bimp.oneSelectBitmap.size(); i++) {
				Bimp.tempSelectBitmap.remove(Bimp.oneSelectBitmap.get(i));
			}

			Bimp.oneSelectBitmap.clear();
			setResult(-3);
			finish();

			break;
		case R.id.tv_ok:
			Logger.e("完成按钮", "whichOnes：" + whichOnes);
			// Disabled while handling, so a repeated tap does not run the branch twice, and
			// re-enabled at the end. Modes 1 and 3 just close and forget the session list, mode 6
			// returns RESULT_OK, and modes 4, 5 and 7 do nothing here.
			tv_ok.setClickable(false);
			if (whichOnes.equals(1+"")) {
				finish();
				Bimp.oneSelectBitmap.clear();
			} else if (whichOnes.equals(3+"")) {
				finish();
				Bimp.oneSelectBitmap.clear();

			} else if (whichOnes.equals(4+"") || whichOnes.equals(5+"")) {
			} else if (whichOnes.equals(6+"")) {
				setResult(RESULT_OK);
				finish();
			} else if (whichOnes.equals(7+"")) {
			}
			tv_ok.setClickable(true);
			break;
		}

	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(broadcastReceiver);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Only mode 4 rolls back this session's picks on back; the other modes keep them in
		// tempSelectBitmap.
		if (whichOne.equals(2+"")) {
		} else if (whichOne.equals(3+"")) {

		} else if (whichOne.equals(4+"")) {
			for (int i = 0; i < Bimp.oneSelectBitmap.size(); i++) {
				Bimp.tempSelectBitmap.remove(Bimp.oneSelectBitmap.get(i));
			}
			Bimp.oneSelectBitmap.clear();
		}
	}

	/**
	 * 回调
	 */
	public static void setOnUploadHeadPic(UploadHeadPic UploadHeadPic) {
		// Stored in a static field, so the callback is shared by all instances and stays set after
		// this activity is destroyed.
		mUploadHeadPic = UploadHeadPic;
	}

	public interface UploadHeadPic {
		void uploadHeadPic(List<PhotosBean> photos);
	}

	private static UploadHeadPic mUploadHeadPic;

	/*
	 * 用当前时间给取得的图片命名
	 */
	@SuppressLint("SimpleDateFormat")
	private static String getPhotoFileName() {
		// Builds a name made of the literal IMG, an underscore, the date digits, an underscore,
		// the time to the second and ".jpg"; two calls within the same second give the same name.
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"'IMG'_yyyyMMdd_HHmmss");
		return dateFormat.format(date) + ".jpg";
	}
}
