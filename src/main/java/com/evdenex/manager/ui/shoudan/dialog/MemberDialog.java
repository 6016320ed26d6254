/*
 * Collects a member's name, phone, id and address in a dialog-styled activity and returns them to
 * the caller as a result. onCreate lays out the form, sizes the window, then reads orderItemIds
 * from the starting intent; that value is never shown or edited, only echoed back in the result.
 * Confirm runs submit, which checks the name and then the phone, and on the first failing check
 * shows a toast and leaves the dialog open. Cancel closes it with RESULT_CANCELED.
 */
package com.evdenex.manager.ui.shoudan.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import com.evdenex.manager.R;
import com.evdenex.manager.ui.BaseActivity;
import com.evdenex.manager.utils.Util;
import com.evdenex.manager.view.MagicEditText;

public class MemberDialog extends BaseActivity implements View.OnClickListener {

    private MagicEditText member_name;
    private MagicEditText member_tel;
    private MagicEditText member_id;
    private MagicEditText member_addr;
    private Button btn_cancel;
    private Button btn_confirm;
    private String orderItemIds;
    private InputFilter[] mTelphoneFilters;
    private InputFilter[] IdCardFilter;
    private InputFilter[] nameFilter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_member_info);
        initView();
        initWindow();
        // Null when the caller passed no orderItemIds, and then returned as null in the result.
        orderItemIds = getIntent().getStringExtra("orderItemIds");
    }

    private void initWindow() {

        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        android.view.WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
        // Both sizes are truncated to int: on a 1080x1920 display the window is 1080 wide and 1152
        // tall.
        p.height = (int) (d.getHeight() * 0.6);   //高度设置为屏幕的0.6
        p.width = (int) (d.getWidth() * 1);    //宽度设置为屏幕的宽度
        p.alpha = 1.0f;    //设置本身透明度
        // With dimAmount 0 the screen behind the dialog is not darkened at all.
        p.dimAmount = 0.0f;      //设置黑暗度
        getWindow().setAttributes(p);     //设置生效
        getWindow().setGravity(Gravity.CENTER);

    }

    private void initView() {
        member_name = findViewById(R.id.member_name);
        member_tel = findViewById(R.id.member_tel);
        member_id = findViewById(R.id.member_id);
        member_addr = findViewById(R.id.member_addr);

        btn_cancel = findViewById(R.id.btn_cancel);
        btn_confirm = findViewById(R.id.btn_confirm);

        btn_cancel.setOnClickListener(this);
        btn_confirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                // When validation passes, submit() replaces this with a result that carries data.
                // If a check fails, the activity stays open, and leaving it counts as cancelled.
                setResult(RESULT_CANCELED);
                submit();
                break;
            case R.id.btn_cancel:
                setResult(RESULT_CANCELED);
                finish();
                break;
        }
    }

    private void submit() {
        String name = member_name.getText().toString().trim();
        // Name checks run in a fixed order: empty, then Util.checkChinese, then a minimum of two
        // characters; a one-character name gets past the first two checks only if checkChinese
        // accepts it, and is then rejected by the length check.
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(this, "姓名不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!Util.checkChinese(name)) {
            Toast.makeText(this, "姓名必须是汉字", Toast.LENGTH_SHORT).show();
            return;
        }
        if (name.length() < 2) {
            Toast.makeText(this, "姓名必须是2-4个汉字", Toast.LENGTH_SHORT).show();
            return;
        }
        // Phone is checked only after the name passes, so at most one toast shows per confirm
        // press.
        String tel = member_tel.getText().toString().trim();
        if (TextUtils.isEmpty(tel)) {
            Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!Util.checkMobileNumber(tel)) {
            Toast.makeText(this, "手机号码格式不正确", Toast.LENGTH_SHORT).show();
            return;
        }
        // Id and address are optional: they are trimmed but not validated, so empty strings are
        // returned as they are.
        String id = member_id.getText().toString().trim();
        String addr = member_addr.getText().toString().trim();
        // The caller reads the result back by the keys name, tel, id, addr and orderItemIds, so
        // renaming any of them breaks the receiving side.
        Intent intent = new Intent();
        intent.putExtra("name", name);
        intent.putExtra("tel", tel);
        intent.putExtra("id", id);
        intent.putExtra("addr", addr);
        intent.putExtra("orderItemIds", orderItemIds);
        setResult(RESULT_OK, intent);
        finish();
    }
}
