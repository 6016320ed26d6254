/*
 * Drives the login, loading and home screens under Robolectric, with setUp starting a server
 * through Backend.start() so the screens' HTTP calls have something to reach. The logIn helper
 * fills LoginActivity's fields and clicks the button. It then waits until either a next activity
 * or a toast appears, and returns the started Intent, or null when login was refused. Later tests
 * pass that Intent into HomeActivity, or seed saved credentials in MyApplication before starting
 * LoadingActivity. Each test then checks which activity a screen starts next.
 */
package com.evdenex.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evdenex.manager.bean.LoginData;
import com.evdenex.manager.ui.HomeActivity;
import com.evdenex.manager.ui.LoadingActivity;
import com.evdenex.manager.ui.LoginActivity;
import com.evdenex.manager.util.UrlDataUtil;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** J1 start, J2 log in, J3 home and J9 log out, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class HomeStartTest {
    @Before
    public void setUp() {
        // Runs before every test, so each screen built afterwards can complete its network calls.
        Backend.start();
    }

    private Intent logIn(String user, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_userid)).setText(user);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        // Waiting on either outcome lets one helper serve both success and refusal; peek leaves
        // the Intent queued so the get on the next line can still take it.
        Backend.waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null || Backend.toast() != null);
        // Yields null when no activity was started, which the wrong-password test compares
        // against.
        return shadowOf(login).getNextStartedActivity();
    }

    @Test
    public void logInOpensHomeAndSavesTheAccount() {
        Intent home = logIn("admin", "123456");
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // The home screen gets the login reply as a serialized LoginData extra, so the venue name
        // is read straight from it.
        LoginData data = (LoginData) home.getSerializableExtra("loginData");
        assertEquals("星河体育馆", data.getVenuename());
        MyApplication app = MyApplication.getInstance();
        // A successful login must also persist user name and password and clear the first-start
        // flag, the three values the later-start test seeds by hand.
        assertEquals("admin", app.getUserName(RuntimeEnvironment.getApplication()));
        assertEquals("123456", app.getPassword(RuntimeEnvironment.getApplication()));
        assertFalse(app.getIsFrist(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void wrongPasswordIsRefusedWithTheServersMessage() {
        assertEquals(null, logIn("admin", "bad"));
        assertEquals("用户名或密码错误", Backend.toast());
    }

    @Test
    public void laterStartLogsInWithSavedCredentials() {
        MyApplication app = MyApplication.getInstance();
        // With the first-start flag cleared and credentials saved, LoadingActivity is expected to
        // log in by itself and open HomeActivity.
        app.setIsFrist(RuntimeEnvironment.getApplication(), false);
        app.setUserName(RuntimeEnvironment.getApplication(), "admin");
        app.setPassword(RuntimeEnvironment.getApplication(), "123456");
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        // Advancing the main looper two seconds runs any tasks posted with a delay up to that long
        // before waiting for the started activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        Backend.waitUntil(() -> shadowOf(loading).peekNextStartedActivity() != null);
        assertEquals(HomeActivity.class.getName(), shadowOf(loading).getNextStartedActivity().getComponent().getClassName());

        // A changed password is refused, so this second start must fall back to LoginActivity.
        app.setPassword(RuntimeEnvironment.getApplication(), "changed");
        LoadingActivity refused = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        Backend.waitUntil(() -> shadowOf(refused).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(refused).getNextStartedActivity().getComponent().getClassName());

        // Keeps the static login URL so it can be restored; a path the server does not serve makes
        // the request fail, which must also lead to LoginActivity.
        String login = UrlDataUtil.LoginIn_path;
        UrlDataUtil.LoginIn_path = Backend.start().base() + "/nowhere/userLogin.do?";
        LoadingActivity failed = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        try {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
            Backend.waitUntil(() -> shadowOf(failed).peekNextStartedActivity() != null);
        } finally {
            UrlDataUtil.LoginIn_path = login;
        }
        assertEquals(LoginActivity.class.getName(), shadowOf(failed).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void homeShowsVenueProductsAndUpdateDialogThenLogsOut() {
        Intent intent = logIn("admin", "123456");
        org.robolectric.android.controller.ActivityController<HomeActivity> shown = Robolectric.buildActivity(HomeActivity.class, intent).setup();
        HomeActivity home = shown.get();
        assertEquals("星河体育馆", ((TextView) home.findViewById(R.id.title)).getText().toString());
        ListView list = home.findViewById(R.id.list_service);
        assertEquals(3, list.getAdapter().getCount());
        // With an empty cached service list and isSuccess set, pause().resume() re-runs onResume,
        // after which the list is expected to show no rows.
        MyApplication.getInstance().setServiceListData("{\"data\":{}}");
        MyApplication.isSuccess = true;
        shown.pause().resume();
        // Laying out the ListView makes it create child views, so getChildCount reflects the
        // adapter as it now stands.
        list.layout(0, 0, 480, 800);
        assertEquals(0, list.getChildCount());
        // The update dialog appears only after a server reply, so the test waits for it instead of
        // asserting at once.
        Backend.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("版本更新提示", shadowOf(dialog).getTitle().toString());

        // Logging out must both start LoginActivity and raise a toast; the toast is read only
        // after the activity has been seen.
        home.findViewById(R.id.btn_exit).performClick();
        Backend.waitUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertEquals("退出成功", Backend.toast());
    }
}
