package com.evdenex.manager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.evdenex.manager.ui.ForgetPasswordActivity;
import com.evdenex.manager.ui.InputCodeActivity;
import com.evdenex.manager.ui.MainActivity;
import com.evdenex.manager.ui.YourTelephoneActivity;
import com.hyphenate.chat.EMClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** J10: reset the password by SMS code and log in, ending on MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class StaffLoginTest {
    private StandInServer server;

    @Before
    public void setUp() {
        server = Backend.start();
    }

    private static Intent next(Activity activity) {
        Backend.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    private Intent resetPassword(String phone, String password) {
        YourTelephoneActivity tel = Robolectric.buildActivity(YourTelephoneActivity.class).setup().get();
        ((EditText) tel.findViewById(R.id.et_telephone)).setText("1380000");
        tel.findViewById(R.id.btn_next).performClick();
        assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());
        ((EditText) tel.findViewById(R.id.et_telephone)).setText(" " + phone + " ");
        tel.findViewById(R.id.btn_next).performClick();
        Intent codeScreen = next(tel);
        assertEquals(InputCodeActivity.class.getName(), codeScreen.getComponent().getClassName());

        InputCodeActivity input = Robolectric.buildActivity(InputCodeActivity.class, codeScreen).setup().get();
        ((EditText) input.findViewById(R.id.et_code)).setText("000000".equals(server.smsSentTo(phone)) ? "111111" : "000000");
        input.findViewById(R.id.btn_next).performClick();
        TextView tip = input.findViewById(R.id.tv_tip);
        Backend.waitUntil(() -> tip.getText().length() > 0);
        assertEquals("验证码错误", tip.getText().toString());
        ((EditText) input.findViewById(R.id.et_code)).setText(server.smsSentTo(phone));
        input.findViewById(R.id.btn_next).performClick();

        ForgetPasswordActivity reset = Robolectric.buildActivity(ForgetPasswordActivity.class, next(input)).setup().get();
        ((EditText) reset.findViewById(R.id.et_password)).setText("12345");
        reset.findViewById(R.id.btn_next).performClick();
        assertEquals("密码长度不符", ShadowToast.getTextOfLatestToast());
        ((EditText) reset.findViewById(R.id.et_password)).setText(password);
        reset.findViewById(R.id.btn_next).performClick();
        return next(reset);
    }

    @Test
    public void venueAdminResetsPasswordAndLandsOnMain() {
        Intent main = resetPassword("13800000001", "newpass1");
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("13800000001", SportVenueApplication.getCurrentAccount(RuntimeEnvironment.getApplication()));
        assertEquals("u1001", SportVenueApplication.getUserDdhid(RuntimeEnvironment.getApplication(), "13800000001"));
        assertEquals("newpass1", SportVenueApplication.getCurrentPassword(RuntimeEnvironment.getApplication(), "13800000001"));
        MainActivity home = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        assertEquals("u1001", home.userId);
    }

    @Test
    public void employeeAlsoSignsInToChatFirst() {
        Intent main = resetPassword("13800000002", "newpass2");
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("u1002", EMClient.getInstance().getCurrentUser());
        assertEquals("2", SportVenueApplication.getUserType(RuntimeEnvironment.getApplication(), "13800000002"));
    }
}
