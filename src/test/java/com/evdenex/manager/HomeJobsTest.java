/*
 * Drives the main staff journeys from the home screen through Robolectric: checking a purchase
 * code item by item, booking venue slots and paying, buying member cards, reading the verify
 * history, and confirming member payments. Each test logs in through LoginActivity and builds
 * HomeActivity from the intent that login starts. Every later screen is built the same way, from
 * the intent the previous screen started, as a user's taps would open it. Results go back to the
 * caller with receiveResult. Backend answers the requests, and tests also call it directly to
 * create fixtures or read server state back.
 */
package com.evdenex.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.evdenex.manager.bean.PlaceSelectInner;
import com.evdenex.manager.ui.HomeActivity;
import com.evdenex.manager.ui.LoginActivity;
import com.evdenex.manager.ui.MemberPayRecordsActivity;
import com.evdenex.manager.ui.MemberPayRecordsDetailActivity;
import com.evdenex.manager.ui.OrderCardActivity;
import com.evdenex.manager.ui.OrderInfoActivity;
import com.evdenex.manager.ui.OrderSuccessActivity;
import com.evdenex.manager.ui.PlaceSelectActivity;
import com.evdenex.manager.ui.VerifyHistoryActivity;
import com.evdenex.manager.ui.VerifyHistoryOrderDetailActivity;
import com.evdenex.manager.ui.VerifyOrderDetailActivity;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** J4 to J8, each started from Home as a user would, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
    /**
     * Built fresh before every test from the intent the login screen starts, so it carries the
     * login data (read back as the "loginData" extra in buyMemberCards).
     */
    private HomeActivity home;

    @Before
    public void logIn() {
        // Backend must be running before the login click sends its request.
        Backend.start();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_userid)).setText("admin");
        ((EditText) login.findViewById(R.id.et_password)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        // The login reply arrives after the click returns, so the test waits for the home intent
        // to exist before taking it.
        Backend.waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        // getNextStartedActivity consumes the intent, so nothing left over can be mistaken for a
        // later screen's launch.
        home = Robolectric.buildActivity(HomeActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        // Clears any toast from the login, so the first toast check in a test reads only what that
        // test caused.
        ShadowToast.reset();
    }

    /**
     * Waits for the activity to start something, then pops that intent. Each call therefore
     * returns a new launch, and a screen that never navigates makes the wait run out.
     */
    private static Intent next(Activity activity) {
        Backend.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * ListView has no child views in Robolectric until its items are populated; without this,
     * getChildAt returns null.
     */
    private static View row(ListView list, int position) {
        shadowOf(list).populateItems();
        return list.getChildAt(position);
    }

    /**
     * Passes the position as both position and id, so listeners that read either see the same row.
     */
    private static void tapRow(ListView list, int position) {
        list.performItemClick(row(list, position), position, position);
    }

    /**
     * Types a code and taps verify on the home screen, then returns the intent it opens, which is
     * normally a VerifyOrderDetailActivity.
     */
    private Intent verifyCode(String code) {
        ((EditText) home.findViewById(R.id.et_code)).setText(code);
        home.findViewById(R.id.btn_vertify).performClick();
        return next(home);
    }

    /**
     * Buys a card with productid 2 for a fixed phone and returns the server's checkCode. The count
     * becomes the number of items the code covers: "2" gives the two rows seen in the verify and
     * history tests.
     */
    private static String buyCard(String count) {
        return Backend.call("/venueMobileManage/save_pay_card.do?productid=2&totalnum=" + count + "&phone=13911112222")
                .optJSONObject("data").optString("checkCode");
    }

    @Test
    public void verifyTicketCodeChecksPickedItemsAndRefreshesHome() {
        ((EditText) home.findViewById(R.id.et_code)).setText("");
        home.findViewById(R.id.btn_vertify).performClick();
        // Asserted with no wait, so the empty-code check must toast before any request is sent.
        assertEquals(home.getString(R.string.error_empty_code), Backend.toast());

        String code = buyCard("2");
        Intent detail = verifyCode(code);
        assertEquals(VerifyOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        VerifyOrderDetailActivity verify = Robolectric.buildActivity(VerifyOrderDetailActivity.class, detail).setup().get();
        ListView items = verify.findViewById(R.id.list_verify);
        // The first item starts ticked. Tapping it unticks it, so this confirm covers only the
        // remaining item (row 1).
        assertTrue(((CheckBox) row(items, 0).findViewById(R.id.check_box)).isChecked());
        tapRow(items, 0);
        verify.findViewById(R.id.btn_confirm).performClick();
        Backend.waitUntil(verify::isFinishing);
        assertEquals("验证成功", Backend.toast());
        // Hands the verify screen's result to home as if it had been started for a result. Home
        // then rebuilds its service list, which is expected to hold 3 rows.
        shadowOf(home).receiveResult(detail, Activity.RESULT_OK, shadowOf(verify).getResultIntent());
        assertEquals(3, ((ListView) home.findViewById(R.id.list_service)).getAdapter().getCount());

        VerifyOrderDetailActivity again = Robolectric.buildActivity(VerifyOrderDetailActivity.class, verifyCode(code)).setup().get();
        ListView rows = again.findViewById(R.id.list_verify);
        // Re-checking the same code shows the effect of the first pass: row 0, left unticked, has
        // no verified mark, and row 1 does.
        assertEquals(View.INVISIBLE, row(rows, 0).findViewById(R.id.image_verified_or_outdate).getVisibility());
        assertEquals(View.VISIBLE, row(rows, 1).findViewById(R.id.image_verified_or_outdate).getVisibility());
        // This confirm verifies row 0, so after it every item of the code is used.
        again.findViewById(R.id.btn_confirm).performClick();
        Backend.waitUntil(again::isFinishing);

        VerifyOrderDetailActivity done = Robolectric.buildActivity(VerifyOrderDetailActivity.class, verifyCode(code)).setup().get();
        ShadowToast.reset();
        // With nothing left to verify, confirm must toast hint_verify_all and send nothing. The
        // toast is reset just before so the check sees only this click.
        done.findViewById(R.id.btn_confirm).performClick();
        assertEquals(done.getString(R.string.hint_verify_all), Backend.toast());

        ((EditText) home.findViewById(R.id.et_code)).setText("0000000000");
        home.findViewById(R.id.btn_vertify).performClick();
        // Waited for rather than asserted, because the rejection comes in the server's reply,
        // after the click returns.
        Backend.waitUntil(() -> "验证码不存在".equals(Backend.toast()));
    }

    @Test
    public void bookPlacesThenPayAndTheSlotsAreTaken() {
        tapRow(home.findViewById(R.id.list_service), 0);
        Intent select = next(home);
        PlaceSelectActivity place = Robolectric.buildActivity(PlaceSelectActivity.class, select).setup().get();
        ListView grid = place.findViewById(R.id.lv_placedetail_placeselect);
        // The slot grid's adapter is set only once the slot data has loaded.
        Backend.waitUntil(() -> grid.getAdapter() != null);
        ViewGroup dates = (ViewGroup) ((ViewGroup) place.findViewById(R.id.horizontalScrollView_dateselect_venuedeatil)).getChildAt(0);
        // The date strip is the scroll view's single child, holding one tab per day; 7 are
        // expected.
        assertEquals(7, dates.getChildCount());
        tapDate(dates, 1, grid);
        place.findViewById(R.id.tv_commit_venuelist).performClick();
        // Committing with no cell picked must toast the no-place message and start nothing.
        assertEquals("您未选择场地", ShadowToast.getTextOfLatestToast());

        // i / 3 and i % 3 walk row 0 columns 0 to 2, then row 1 columns 0 to 2. The sixth tap, on
        // (1, 2), goes over the five-cell limit and is refused with the limit toast.
        for (int i = 0; i < 6; i++) {
            cell(grid, i / 3, i % 3).performClick();
        }
        assertEquals("每单最多选择五块场地", ShadowToast.getTextOfLatestToast());
        // Tapping row 0's three cells again unpicks them. That leaves only (1, 0) and (1, 1)
        // picked, which is why the total settles at 100.0¥ and why (1, 1) later shows as taken.
        cell(grid, 0, 0).performClick();
        cell(grid, 0, 1).performClick();
        cell(grid, 0, 2).performClick();
        Backend.waitUntil(() -> "100.0¥".equals(((TextView) place.findViewById(R.id.tv_total_venuelist)).getText().toString()));
        place.findViewById(R.id.tv_commit_venuelist).performClick();
        Intent info = next(place);

        OrderInfoActivity order = Robolectric.buildActivity(OrderInfoActivity.class, info).setup().get();
        order.findViewById(R.id.btn_confirm).performClick();
        assertEquals("手机号码不能为空", Backend.toast());
        ((EditText) order.findViewById(R.id.et_telphone)).setText("139");
        order.findViewById(R.id.btn_confirm).performClick();
        assertEquals("手机号码不正确", Backend.toast());
        ((EditText) order.findViewById(R.id.et_telphone)).setText("13912345678");
        android.net.ConnectivityManager network = (android.net.ConnectivityManager) order.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = network.getActiveNetworkInfo();
        // Removing the active network makes the confirm fail locally with error_net_work. The
        // saved NetworkInfo is restored right after so the next click goes through.
        shadowOf(network).setActiveNetworkInfo(null);
        order.findViewById(R.id.btn_confirm).performClick();
        assertEquals(order.getString(R.string.error_net_work), Backend.toast());
        shadowOf(network).setActiveNetworkInfo(online);
        order.findViewById(R.id.btn_confirm).performClick();
        Intent success = next(order);
        OrderSuccessActivity end = Robolectric.buildActivity(OrderSuccessActivity.class, success).setup().get();
        assertEquals("预定成功！", ((TextView) end.findViewById(R.id.tv_success)).getText().toString());
        end.findViewById(R.id.btn_confirm).performClick();
        Backend.waitUntil(end::isFinishing);
        // Closing the success screen is expected to set the application-wide
        // MyApplication.isSuccess flag.
        assertTrue(MyApplication.isSuccess);

        // Reuses the first select intent, so a new screen reloads the same venue's day and must
        // now show the booked slots.
        PlaceSelectActivity reopened = Robolectric.buildActivity(PlaceSelectActivity.class, select).setup().get();
        ListView grid2 = reopened.findViewById(R.id.lv_placedetail_placeselect);
        Backend.waitUntil(() -> grid2.getAdapter() != null);
        ViewGroup dates2 = (ViewGroup) ((ViewGroup) reopened.findViewById(R.id.horizontalScrollView_dateselect_venuedeatil)).getChildAt(0);
        tapDate(dates2, 1, grid2);
        // After the booking, (1, 1) is drawn in the taken colour 0xFF999999, while the
        // never-booked (0, 0) keeps the free colour 0xFF666666.
        assertEquals(0xFF999999, cell(grid2, 1, 1).getCurrentTextColor());
        assertEquals(0xFF666666, cell(grid2, 0, 0).getCurrentTextColor());
    }

    /** Taps a date tab ("12-18") and waits until the grid's slots are that day's ("2026-12-18"). */
    private static void tapDate(ViewGroup dates, int position, ListView grid) {
        // The tab text is split at its first line break, so a tab of "12-18" plus a second line
        // yields "12-18".
        String day = ((TextView) dates.getChildAt(position).findViewById(R.id.text)).getText().toString().split("\n")[0];
        dates.getChildAt(position).performClick();
        // The grid's adapter exists before the click, so the wait must check the slot data itself.
        // It reads the private slot list and stops once the first slot's date ends with the tapped
        // day.
        Backend.waitUntil(() -> {
            GridView cells = row(grid, 0).findViewById(R.id.gv_hscrollview_placeselect);
            List<PlaceSelectInner> slots = ReflectionHelpers.getField(cells.getAdapter(), "placeSelectInnerList");
            return slots.get(0).getDate().endsWith(day);
        });
    }

    /**
     * Returns the text view of one slot. Each ListView row holds a GridView of slots, so both
     * lists must be populated before a cell can be found.
     */
    private static TextView cell(ListView rows, int row, int column) {
        GridView cells = row(rows, row).findViewById(R.id.gv_hscrollview_placeselect);
        shadowOf(cells).populateItems();
        return (TextView) cells.getChildAt(column).findViewById(R.id.text);
    }

    @Test
    public void buyMemberCards() {
        java.util.LinkedList<com.evdenex.manager.bean.LoginProductInfos> reordered = new java.util.LinkedList<>(
                ((com.evdenex.manager.bean.LoginData) home.getIntent().getSerializableExtra("loginData")).getProductInfos());
        // Moves the second product to the front: [A, B, C] becomes [B, A, C]. Row 0 on home then
        // opens that product, which is expected to be the card product with the "游泳年卡" title.
        reordered.addFirst(reordered.remove(1));
        // Feeds the reordered list in as a result for request code 100 under the "serviceList"
        // extra, the same way the home screen receives its service list.
        shadowOf(home).callOnActivityResult(100, Activity.RESULT_OK, new Intent().putExtra("serviceList", reordered));
        tapRow(home.findViewById(R.id.list_service), 0);
        OrderCardActivity card = Robolectric.buildActivity(OrderCardActivity.class, next(home)).setup().get();
        Backend.waitUntil(() -> ((TextView) card.findViewById(R.id.title)).getText().length() > 0);
        assertEquals("游泳年卡", ((TextView) card.findViewById(R.id.title)).getText().toString());
        // Decreasing from 1 keeps the count at 1, so 1 is the floor.
        card.findViewById(R.id.btn_cut_ordercommit).performClick();
        assertEquals("1", ((TextView) card.findViewById(R.id.tv_num_ordercommit)).getText().toString());
        card.findViewById(R.id.btn_add_ordercommit).performClick();
        card.findViewById(R.id.btn_add_ordercommit).performClick();
        // Two increases take the count to 3. A total containing 3600 implies 1200 per card: 3 ×
        // 1200 = 3600.
        assertTrue(((TextView) card.findViewById(R.id.tv_total_venuelist)).getText().toString().contains("3600"));
        card.findViewById(R.id.tv_commit_venuelist).performClick();
        OrderInfoActivity order = Robolectric.buildActivity(OrderInfoActivity.class, next(card)).setup().get();
        ((EditText) order.findViewById(R.id.et_telphone)).setText("13987654321");
        order.findViewById(R.id.btn_confirm).performClick();
        OrderSuccessActivity end = Robolectric.buildActivity(OrderSuccessActivity.class, next(order)).setup().get();
        assertEquals("购买成功！", ((TextView) end.findViewById(R.id.tv_success)).getText().toString());
    }

    @Test
    public void verifyHistoryListsVerifiedItems() {
        String code = buyCard("2");
        VerifyOrderDetailActivity verify = Robolectric.buildActivity(VerifyOrderDetailActivity.class, verifyCode(code)).setup().get();
        // Confirms with the default ticks, so the history gets at least one verified entry for the
        // buyer's phone.
        verify.findViewById(R.id.btn_confirm).performClick();
        Backend.waitUntil(verify::isFinishing);

        home.findViewById(R.id.btn_vertify_history).performClick();
        VerifyHistoryActivity history = Robolectric.buildActivity(VerifyHistoryActivity.class, next(home)).setup().get();
        ListView list = history.findViewById(R.id.list_verify);
        Backend.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        assertEquals("13911112222", ((TextView) row(list, 0).findViewById(R.id.tv_owner_telphone)).getText().toString());
        tapRow(list, 0);
        VerifyHistoryOrderDetailActivity detail = Robolectric.buildActivity(VerifyHistoryOrderDetailActivity.class, next(history)).setup().get();
        ListView items = detail.findViewById(R.id.list_verify);
        // The detail lists both items of the two-card purchase made above.
        Backend.waitUntil(() -> items.getAdapter() != null && items.getAdapter().getCount() == 2);
        assertEquals("13911112222", ((TextView) detail.findViewById(R.id.tv_order_no)).getText().toString());
    }

    @Test
    public void memberPaymentsConfirmAndDetail() {
        home.findViewById(R.id.btn_member_pay_history).performClick();
        MemberPayRecordsActivity records = Robolectric.buildActivity(MemberPayRecordsActivity.class, next(home)).setup().get();
        ListView list = records.findViewById(R.id.list_member_pay);
        Backend.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        TextView button = row(list, 1).findViewById(R.id.btn_confirm);
        button.performClick();
        // The confirm takes effect in the server reply, so the test waits for its toast before
        // reading the row.
        Backend.waitUntil(() -> "确认成功".equals(Backend.toast()));
        assertEquals(records.getString(R.string.btn_confirmed),
                ((TextView) row(list, 1).findViewById(R.id.btn_confirm)).getText().toString());
        // A confirmed row's button changes its text and stops taking clicks, so a payment cannot
        // be confirmed twice from the list.
        assertFalse(row(list, 1).findViewById(R.id.btn_confirm).isClickable());
        // Reads the server state back: account 1 now has account_state 1, so the confirm reached
        // the server and did not only change the row.
        assertEquals(1, Backend.call("/venueMobileManage/pay_account_all.do").optJSONObject("data")
                .optJSONArray("accountList").optJSONObject(1).optInt("account_state"));

        tapRow(list, 0);
        MemberPayRecordsDetailActivity detail = Robolectric.buildActivity(MemberPayRecordsDetailActivity.class, next(records)).setup().get();
        ListView items = detail.findViewById(R.id.list_member_pay);
        Backend.waitUntil(() -> items.getAdapter() != null && items.getAdapter().getCount() > 0);
        // The detail header must show the order id of the record tapped, here account 0 as the
        // server lists it.
        assertEquals(Backend.call("/venueMobileManage/pay_account_all.do").optJSONObject("data").optJSONArray("accountList")
                .optJSONObject(0).optString("orderid"), ((TextView) detail.findViewById(R.id.tv_order_no)).getText().toString());
    }
}
