/*
 * Shows a centred bottom-sheet style dialog with three buttons (save, report and cancel) and
 * reports the tapped one to a registered listener. One shared instance is kept in a static field.
 * Each getInstance call swaps in the context that later showDialog calls inflate and size with.
 * DialogUtil owns the dialog itself: showDialog has it display the view, then fetches that dialog
 * back to widen it. onClick and dismiss close it through the same DialogUtil.
 */
package com.hyphenate.easeui.utils;

import android.app.Dialog;
import android.content.Context;
import com.evdenex.manager.utils.DialogUtil;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.hyphenate.easeui.R;

public class DialogDetailBigImage implements View.OnClickListener {
    private static DialogDetailBigImage mInstance;
    /**
     * Static and overwritten by every getInstance call, so showDialog always uses the context
     * passed most recently.
     */
    private static Context mContext;
    /**
     * Kept on the shared instance, so a listener set once stays in place for later dialogs until
     * it is replaced.
     */
    private OnBigImageClickListener mOnBigImageClickListener;
    public interface OnBigImageClickListener{
        void onBigImageClickListener(String flag);
    }
    public static DialogDetailBigImage getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new DialogDetailBigImage();
        }
        mContext = context;
        return mInstance;
    }

    public void showDialog() {
        LayoutInflater mInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = mInflater.inflate(R.layout.dialog_detailbigimage, null);
        DialogUtil.getInstance().displayDialog(mContext, view, Gravity.CENTER);
        // The dialog is read only after displayDialog has run, since the window attributes are
        // changed on that displayed dialog.
        Dialog mDialog = DialogUtil.getInstance().getDialog();
        WindowManager.LayoutParams mParams = mDialog.getWindow()
                .getAttributes();
        WindowManager wm = (WindowManager) mContext
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        // The dialog is 100 pixels narrower than the screen, e.g. a 1080-wide display gives a
        // 980-wide dialog.
        mParams.width = display.getWidth() -100;
        mDialog.getWindow().setAttributes(mParams);
        view.findViewById(R.id.tv_save).setOnClickListener(this);
        view.findViewById(R.id.tv_report).setOnClickListener(this);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);

    }

    public void dismiss() {
        DialogUtil.getInstance().dismissDialog();
    }

    @Override
    public void onClick(View v) {
        // The dialog is closed before the listener runs, which hears which button was tapped. With
        // no listener set, a tap only closes it.
        DialogUtil.getInstance().dismissDialog();
        if(mOnBigImageClickListener!=null){
            // The flag is a fixed label string chosen by view id; any id other than save or report
            // gets the cancel label.
            mOnBigImageClickListener.onBigImageClickListener(v.getId() == R.id.tv_save ? "保存"
                    : v.getId() == R.id.tv_report ? "举报" : "取消");
        }
    }

    public void setOnBigImageClickListener(OnBigImageClickListener onBigImageClickListener) {
        mOnBigImageClickListener = onBigImageClickListener;
    }
}
