/*
 * Shows a centered one-button notice from dialog_open_card_fail through DialogUtil and sizes it to
 * the screen. Its confirm button closes it and notifies the negative listener from BaseDialog.
 * getInstance builds a new instance on every call, so the listener must be set on the returned
 * object before the user taps confirm.
 */
package com.evdenex.manager.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.evdenex.manager.R;

/*
* 弹窗
*/

public class DialogOpenCardFail extends BaseDialog implements View.OnClickListener {

    private Context mContext;

    private static DialogOpenCardFail mInstance;

    // 获取自身实例
    public static DialogOpenCardFail getInstance(Context context) {
        mInstance = new DialogOpenCardFail(context);
        return mInstance;
    }

    // 自带一个消息性的弹窗
    public DialogOpenCardFail(Context context) {
        mContext = context;
    }

    // 显示弹窗
    public void showDialog() {
        // 布局
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_open_card_fail, null);

        DialogUtil.getInstance().displayDialog(mContext, view, Gravity.CENTER);
        Dialog mDialog = DialogUtil.getInstance().getDialog();

        WindowManager.LayoutParams mParams = mDialog.getWindow().getAttributes();
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display d = wm.getDefaultDisplay();
        mParams.width = (int) (d.getWidth() * 0.84);
        // With truncation, a 1080x1920 display gives a 907 by 535 window (1920*0.279=535.68).
        mParams.height = (int) (d.getHeight() * 0.279);
        mDialog.getWindow().setAttributes(mParams);

        // set event
        view.findViewById(R.id.tv_confirm).setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_confirm:
                // Both the close and the callback depend on a negative listener; with none set,
                // tapping confirm leaves the dialog open.
                if (mNegativeListener != null) {
                    DialogUtil.getInstance().dismissDialog();
                    mNegativeListener.onPositiveClickListener();
                }
                break;
            default:
                break;
        }
    }
}
