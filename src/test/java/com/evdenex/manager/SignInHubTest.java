package com.evdenex.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.nfc.NfcAdapter;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.evdenex.manager.ui.CaptureActivity;
import com.evdenex.manager.ui.CustomerNameActivity;
import com.evdenex.manager.ui.DaKaRecordsActivity;
import com.evdenex.manager.ui.DakaActivity;
import com.evdenex.manager.ui.HistoricalStatisticsActivity;
import com.evdenex.manager.ui.MainActivity;
import com.evdenex.manager.ui.shoudan.ConfirmInfoActivity;
import com.evdenex.manager.ui.shoudan.OrderVerifyDetailActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNfcAdapter;
import org.robolectric.shadows.ShadowToast;

import standin.card.ShadowIsoDep;
import standin.card.VirtualCard;

/** J11 to J15: the sign-in hub in MainActivity, against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowIsoDep.class)
public class SignInHubTest {
    private MainActivity main;
    private final java.util.List<android.media.MediaPlayer> players = new java.util.ArrayList<>();

    @Before
    public void setUp() {
        Backend.start();
        Backend.staffSignedIn();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static Intent next(Activity activity) {
        Backend.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    private void search(String text) {
        EditText box = main.findViewById(R.id.search_order_no);
        box.setText(text);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void mainChecksForUpdatesOnOpen() {
        Backend.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("新版本 1.1 已发布", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void codesOpenOrdersAndAMemberSignsInByPhone() throws Exception {
        search("123");
        assertEquals("输入不正确！", ShadowToast.getTextOfLatestToast());
        search("12345678901");
        assertEquals(OrderVerifyDetailActivity.class.getName(), next(main).getComponent().getClassName());
        search(Backend.call("/venueMobileManage/save_pay_card.do?productid=3&totalnum=1&phone=13911115555").optJSONObject("data").optString("checkCode"));
        assertEquals(ConfirmInfoActivity.class.getName(), next(main).getComponent().getClassName());

        search("13900000005");
        View card = main.findViewById(R.id.layout_member_daka);
        Backend.waitUntil(() -> card.getVisibility() == View.VISIBLE);
        assertEquals("孙会员", ((TextView) main.findViewById(R.id.user_name)).getText().toString());
        main.findViewById(R.id.btn_status).performClick();
        Backend.waitUntil(() -> "打卡成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, card.getVisibility());
        assertTrue(players.get(0).isPlaying());

        ActivityController<MainActivity> left = Robolectric.buildActivity(MainActivity.class).setup();
        EditText box = left.get().findViewById(R.id.search_order_no);
        box.setText("13900000005");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        left.pause().stop().destroy();
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void braceletSignInShowsTheMemberAndSwipeCloses() throws Exception {
        main.findViewById(R.id.btn_confirm).performClick();
        Intent open = next(main);
        ActivityController<DakaActivity> noNfc = Robolectric.buildActivity(DakaActivity.class, open).setup();
        assertEquals("您的手机不支持nfc功能", ShadowToast.getTextOfLatestToast());

        ShadowNfcAdapter.setNfcHardwareExists(true);
        ActivityController<DakaActivity> controller = Robolectric.buildActivity(DakaActivity.class, open).setup();
        DakaActivity daka = controller.get();
        controller.newIntent(new Intent(NfcAdapter.ACTION_TECH_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, new VirtualCard("04AB0002").tag()));
        Backend.waitUntil(() -> "手环未开卡".equals(ShadowToast.getTextOfLatestToast()));
        controller.newIntent(new Intent(NfcAdapter.ACTION_TECH_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, new VirtualCard("04AA0001").tag()));
        TextView name = daka.findViewById(R.id.label_name);
        Backend.waitUntil(() -> name.getText().length() > 0);
        assertEquals("孙会员", name.getText().toString());
        assertTrue(players.get(players.size() - 1).isPlaying());

        View swipe = daka.findViewById(R.id.swipe_layout);
        assertEquals(daka.getWindow().getDecorView().getWidth(), swipe.getWidth());
        long t = SystemClock.uptimeMillis();
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, swipe.getWidth() - 2, 400, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, swipe.getWidth() - 300, 400, 0));
        assertTrue(daka.isFinishing());
        assertTrue(noNfc.get() != null);
    }

    @Test
    public void recordsPageOnAndOpenMemberAndStatistics() {
        for (int i = 0; i < 25; i++) {
            Backend.call("/venueMobileManage/signByPhone?mobile=13900000005&realName=");
        }
        main.findViewById(R.id.daka_records).performClick();
        DaKaRecordsActivity records = Robolectric.buildActivity(DaKaRecordsActivity.class, next(main)).setup().get();
        RecyclerView list = records.findViewById(R.id.list_daka);
        Backend.waitUntil(() -> list.getAdapter().getItemCount() == 21);
        list.scrollToPosition(20);
        layout(list);
        Backend.waitUntil(() -> {
            layout(list);
            return list.getAdapter().getItemCount() >= 25;
        });
        list.scrollToPosition(0);
        layout(list);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        CustomerNameActivity member = Robolectric.buildActivity(CustomerNameActivity.class, next(records)).setup().get();
        TextView nickname = member.findViewById(R.id.tv_nickname);
        Backend.waitUntil(() -> nickname.getText().length() > 0);
        assertEquals("孙会员", nickname.getText().toString());

        records.findViewById(R.id.iv_statistics).performClick();
        HistoricalStatisticsActivity stats = Robolectric.buildActivity(HistoricalStatisticsActivity.class, next(records)).setup().get();
        TextView today = stats.findViewById(R.id.tv_daka_value);
        Backend.waitUntil(() -> today.getText().length() > 0);
        assertTrue(Integer.parseInt(today.getText().toString()) >= 25);
    }

    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
    }

    @Test
    public void scanAsksForTheCameraThenChecksTheQrCode() throws Exception {
        main.findViewById(R.id.btn_sao).performClick();
        assertEquals(Manifest.permission.CAMERA, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        shadowOf(main).clearNextStartedActivities();
        main.getSupportFragmentManager().getFragments().get(0).onRequestPermissionsResult(100,
                new String[] {Manifest.permission.CAMERA}, new int[] {0});
        Intent scan = next(main);
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());

        assertEquals(OrderVerifyDetailActivity.class.getName(), scanned(scan, "12345678901"));
        String card = Backend.call("/venueMobileManage/save_pay_card.do?productid=3&totalnum=1&phone=13911116666").optJSONObject("data").optString("checkCode");
        assertEquals(ConfirmInfoActivity.class.getName(), scanned(scan, card));
    }

    /** Shows CaptureActivity a preview frame holding the code as a QR; gives the screen that it opens. */
    private static String scanned(Intent scan, String code) throws Exception {
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();
        Camera camera = Camera.open();
        Camera.Size size = camera.getParameters().getPreviewSize();
        BitMatrix qr = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, size.width, size.height);
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                frame[y * size.width + x] = (byte) (qr.get(x, y) ? 0 : 255);
            }
        }
        capture.onPreviewFrame(frame, camera);
        camera.release();
        return next(capture).getComponent().getClassName();
    }
}
