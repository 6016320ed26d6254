/*
 * Builds a centered confirm dialog from dialog_confirm_info. DialogUtil creates and displays it,
 * and this class then sizes its window relative to the screen. The cancel and do buttons send
 * their clicks to the negative and positive listeners inherited from BaseDialog; neither button
 * closes the dialog. showLoading animates a loading image inside the shown view, so it must be
 * called after showDialog.
 */
package com.evdenex.manager.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.evdenex.manager.R;

/*
 * 弹窗
 */ 

public class DialogConfirmInfo extends BaseDialog implements View.OnClickListener{
    static public final String DIALOG_TYPE_FRIEND = "friend";
    static public final String DIALOG_TYPE_GOUP = "group";

    private Context mContext;
    private String mTitle;
    private String mContent;
    private String type;

    private static DialogConfirmInfo mInstance;

    // 获取自身实例
    public static DialogConfirmInfo getInstance(Context context) {
        // Each call builds a new instance and overwrites the static field, so listeners set on an
        // earlier instance do not carry over.
        mInstance = new DialogConfirmInfo(context);
        return mInstance;
    }

    public static DialogConfirmInfo getInstance(Context context, String str) {
        mInstance = new DialogConfirmInfo(context, str);
        return mInstance;
    }

    public void setType(String type){
        this.type = type;
    }

    private ImageView iv_loading;

    // 自带一个消息性的弹窗
    public DialogConfirmInfo(Context context) {
        mContext = context;
    }

    public DialogConfirmInfo(Context context,String text) {
        mContext = context;
        mTitle = text;
    }

    // 显示弹窗
    public void showDialog() {
        // 布局
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_confirm_info, null);

        DialogUtil
                .getInstance()
                .displayDialog(mContext, view, Gravity.CENTER);
        // Reads back the dialog that DialogUtil just displayed so its window can be resized.
        Dialog mDialog = DialogUtil.getInstance().getDialog();

        WindowManager.LayoutParams mParams = mDialog.getWindow().getAttributes();
        WindowManager wm = (WindowManager) mContext
                .getSystemService(Context.WINDOW_SERVICE);
        Display d = wm.getDefaultDisplay();
        // The int cast truncates: on a 1080x1920 display the window is 907 wide (1080*0.84=907.2)
        // and 556 tall (1920*0.29=556.8).
        mParams.width = (int) (d.getWidth() * 0.84);
        mParams.height = (int) (d.getHeight() * 0.29);

        mDialog.getWindow().setAttributes(mParams);

        // set event
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        view.findViewById(R.id.tv_do).setOnClickListener(this);
        iv_loading = (ImageView) view.findViewById(R.id.iv_loading);

    }

    public void showLoading() {
        // showDialog must run first, because iv_loading is only assigned there.
        Glide.with(mContext.getApplicationContext()).load(R.drawable.b_loading).into(iv_loading);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.tv_cancel:
        	if(mNegativeListener != null) {
        		// For tv_cancel this fires the negative listener through its callback named
        		// onPositiveClickListener.
        		mNegativeListener.onPositiveClickListener();
        	}
            break;
        case R.id.tv_do:
            if (mPositiveListener != null) {
                mPositiveListener.onPositiveClickListener();
            }
            break;
        default:
            break;
        }
    }
}
