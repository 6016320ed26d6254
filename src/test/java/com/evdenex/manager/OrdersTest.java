/*
 * Walks the order-checking screens from check code to verification and card opening. Each test
 * starts the server and signs staff in, then creates orders through Backend.call on the purchase
 * endpoints or reads them back with Backend.staffOrder. The resulting check code or OrderInfo is
 * fed into the activities. Helpers wrap the recurring waits: next takes the following started
 * activity, toastAfter returns the toast an action raises, and pickSeller chooses an employee
 * through EmployerActivity and returns the result to the caller. Screens are chained by hand, with
 * an Intent taken from one activity passed to Robolectric.buildActivity for the next.
 */
package com.evdenex.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.nfc.NfcAdapter;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evdenex.manager.ui.shoudan.ConfirmInfoActivity;
import com.evdenex.manager.ui.shoudan.OpenCardConfirmActivity;
import com.evdenex.manager.ui.shoudan.OpenCardNFCActivity;
import com.evdenex.manager.ui.shoudan.OpenCardSuccessActivity;
import com.evdenex.manager.ui.shoudan.OrderHistoryActivity;
import com.evdenex.manager.ui.shoudan.OrderVerifyDetailActivity;
import com.evdenex.manager.ui.shoudan.PermissionTipsActivity;
import com.evdenex.manager.ui.shoudan.ShouDanActivity;
import com.evdenex.manager.ui.shoudan.bean.OrderInfo;
import com.evdenex.manager.ui.shoudan.dialog.EmployerActivity;
import com.evdenex.manager.ui.shoudan.dialog.MemberDialog;
import com.evdenex.manager.utils.DialogUtil;
import com.tyczj.extendedcalendarview.ExtendedCalendarView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.LocalDate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import standin.card.ShadowIsoDep;
import standin.card.VirtualCard;

/** J16 to J20: check codes, verify with a seller, confirm a customer and open a card over NFC. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowIsoDep.class)
public class OrdersTest {
    @Before
    public void setUp() {
        // The server is started before staff are signed in, since signing in is itself a server
        // call.
        Backend.start();
        Backend.staffSignedIn();
    }

    private static Intent next(Activity activity) {
        // The next screen is often started from a network callback, hence the wait; get then
        // removes the intent so a later call sees the one after it.
        Backend.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String toastAfter(Runnable action) {
        // Clearing first stops a toast left by an earlier step from satisfying the wait.
        ShadowToast.reset();
        action.run();
        Backend.waitUntil(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    private static String buyCards(String count) {
        // The purchase reply carries the check code at data.checkCode; for example buyCards("2")
        // orders two cards of product 2, and its code is later typed into ShouDanActivity.
        return Backend.call("/venueMobileManage/save_pay_card.do?productid=2&totalnum=" + count + "&phone=13911113333")
                .optJSONObject("data").optString("checkCode");
    }

    /** Picks the first employee in EmployerActivity and hands the choice back to the caller. */
    private static void pickSeller(Activity caller, android.view.View chooser) {
        // A one-element array lets the lambda store the intent it found for use after the wait.
        Intent[] opened = new Intent[1];
        // Retries the click until the launched intent carries a non-empty employees list, so the
        // choice is never made from an empty list; each click consumes one started intent.
        Backend.waitUntil(() -> {
            chooser.performClick();
            opened[0] = shadowOf(caller).getNextStartedActivity();
            return !((java.util.List<?>) opened[0].getSerializableExtra("employees")).isEmpty();
        });
        Intent pick = opened[0];
        EmployerActivity employer = Robolectric.buildActivity(EmployerActivity.class, pick).setup().get();
        ListView list = employer.findViewById(R.id.list_sport);
        // populateItems makes the ListView build its rows, without which getChildAt(0) would be
        // null.
        shadowOf(list).populateItems();
        list.performItemClick(list.getChildAt(0), 0, 0);
        // Hands EmployerActivity's result back to the caller as if it had finished, which is how
        // the chosen seller reaches the screen.
        shadowOf(caller).receiveResult(pick, Activity.RESULT_OK, shadowOf(employer).getResultIntent());
    }

    @Test
    public void checkCodeVerifyWithSellerAndSeeItInTodaysHistory() {
        ShouDanActivity shouDan = Robolectric.buildActivity(ShouDanActivity.class).setup().get();
        ((EditText) shouDan.findViewById(R.id.edit_code)).setText("0000000001");
        // An unknown code must raise the server's error toast instead of opening the detail
        // screen.
        assertEquals("验证码不存在", toastAfter(() -> shouDan.findViewById(R.id.btn_confirm).performClick()));
        ((EditText) shouDan.findViewById(R.id.edit_code)).setText(buyCards("2"));
        shouDan.findViewById(R.id.btn_confirm).performClick();
        // The detail screen is built from the intent the confirm button started.
        OrderVerifyDetailActivity detail = Robolectric.buildActivity(OrderVerifyDetailActivity.class, next(shouDan)).setup().get();
        // The history button's intent is consumed here, so the queue is empty again before the
        // detail steps run.
        shouDan.findViewById(R.id.btn_order_list).performClick();
        assertEquals(OrderHistoryActivity.class.getName(), next(shouDan).getComponent().getClassName());

        ListView items = detail.findViewById(R.id.order_list);
        shadowOf(items).populateItems();
        // Two cards bought give three adapter rows, and the third one is expected to be disabled.
        assertEquals(3, items.getAdapter().getCount());
        assertFalse(items.getAdapter().isEnabled(2));
        // Confirming with no seller chosen is refused with a toast, and the seller is picked only
        // afterwards.
        assertEquals("业务员不能为空!", toastAfter(() -> detail.findViewById(R.id.btn_confirm).performClick()));
        pickSeller(detail, detail.findViewById(R.id.seller_choose));
        assertEquals("核销成功", toastAfter(() -> detail.findViewById(R.id.btn_confirm).performClick()));
        // A successful verify finishes the detail screen.
        assertTrue(detail.isFinishing());

        OrderHistoryActivity history = Robolectric.buildActivity(OrderHistoryActivity.class).setup().get();
        ListView list = history.findViewById(R.id.order_history_list);
        // History fills in after a server reply, so the wait for a non-empty adapter must come
        // before populating rows.
        Backend.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        shadowOf(list).populateItems();
        // Counting rows with the buyer's phone lets the check pass however many other orders the
        // day already holds.
        int phones = 0;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            phones += "13911113333".equals(((TextView) list.getChildAt(i).findViewById(R.id.customer_tel)).getText().toString()) ? 1 : 0;
        }
        assertTrue(phones > 0);

        history.findViewById(R.id.btn_calendar).performClick();
        // Idling runs the work posted by the click so the calendar view is ready to receive a day.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ExtendedCalendarView calendar = history.findViewById(R.id.calendar);
        LocalDate yesterday = LocalDate.now().minusDays(1);
        // This call takes a zero-based month, hence monthValue minus 1; yesterday holds none of
        // the orders made in this run, so the list is expected to empty.
        calendar.onSelectedDayChange(null, yesterday.getYear(), yesterday.getMonthValue() - 1, yesterday.getDayOfMonth());
        Backend.waitUntil(() -> list.getAdapter().getCount() == 0);
    }

    @Test
    public void placeOrderShowsItsDayAndKeepsItsSellerSlotBySlot() {
        // The ISO date string is used both in the request and in the equality check on
        // order_use_time.
        String day = LocalDate.now().plusDays(3).toString();
        org.json.JSONArray rows = Backend.call("/venueMobileManage/venuePlaceProduct.do?date=" + day).optJSONObject("data").optJSONArray("allList");
        StringBuilder slots = new StringBuilder();
        for (int t = 0; t < 2; t++) {
            // Takes slot index 2 from each of the first two rows, building a comma-terminated list
            // such as "a,b," that is sent as venue_product_item_ids.
            slots.append(rows.optJSONObject(t).optJSONArray("data").optJSONObject(2).optString("venue_product_item_id")).append(',');
        }
        String code = Backend.call("/venueMobileManage/save_pay_place.do?productid=1&phone=13911117777&date=" + day + "&venue_product_item_ids=" + slots)
                .optJSONObject("data").optString("checkCode");
        // Each pass builds a fresh detail screen, clicks slot 0 then slot 1, and picks a seller
        // only on the first pass, so the second confirm shows the first choice of seller is kept.
        for (int slot = 0; slot < 2; slot++) {
            // The order is read again on each pass, so the second screen reflects the verify done
            // by the first.
            OrderVerifyDetailActivity detail = Robolectric.buildActivity(OrderVerifyDetailActivity.class, new Intent().putExtra("orderInfo", Backend.staffOrder(code))).setup().get();
            assertEquals(day, ((TextView) detail.findViewById(R.id.order_use_time)).getText().toString());
            ListView items = detail.findViewById(R.id.order_list);
            shadowOf(items).populateItems();
            items.performItemClick(items.getChildAt(slot), slot, slot);
            if (slot == 0) {
                pickSeller(detail, detail.findViewById(R.id.seller_choose));
            }
            assertEquals("核销成功", toastAfter(() -> detail.findViewById(R.id.btn_confirm).performClick()));
        }
    }

    @Test
    public void memberDialogSendsTheMembersDetails() {
        String code = buyCards("2");
        OrderInfo order = Backend.staffOrder(code);
        // The dialog takes the first two item ids as one comma-terminated string.
        String itemIds = order.getOrderItemInfos().get(0).getOrderItemId() + "," + order.getOrderItemInfos().get(1).getOrderItemId() + ",";
        MemberDialog dialog = Robolectric.buildActivity(MemberDialog.class, new Intent().putExtra("orderItemIds", itemIds)).setup().get();
        dialog.findViewById(R.id.btn_confirm).performClick();
        // With every field empty, confirm leaves the result canceled.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(dialog).getResultCode());
        ((EditText) dialog.findViewById(R.id.member_name)).setText("张三丰");
        ((EditText) dialog.findViewById(R.id.member_tel)).setText("13911114444");
        ((EditText) dialog.findViewById(R.id.member_id)).setText("110101199001011234");
        ((EditText) dialog.findViewById(R.id.member_addr)).setText("北京");
        dialog.findViewById(R.id.btn_confirm).performClick();
        // The filled-in details come back in the result intent, later delivered to the detail
        // screen under request code 110.
        Intent details = shadowOf(dialog).getResultIntent();

        Intent start = new Intent().putExtra("orderInfo", order);
        OrderVerifyDetailActivity detail = Robolectric.buildActivity(OrderVerifyDetailActivity.class, start).setup().get();
        pickSeller(detail, detail.findViewById(R.id.seller_choose));
        // Here verification is triggered by delivering that result, so the toast follows
        // onActivityResult instead of a button click.
        assertEquals("核销成功", toastAfter(() -> shadowOf(detail).callOnActivityResult(110, Activity.RESULT_OK, details)));
        OrderInfo after = Backend.staffOrder(code);
        assertEquals("张三丰", after.getRealName());
        assertEquals("110101199001011234", after.getIDCard());
        assertEquals("北京", after.getAddress());
        // The server now holds the member's details and marks the second item as checked.
        assertEquals(1, after.getOrderItemInfos().get(1).getIsChecked());
    }

    @Test
    public void confirmCustomerThenOpenCardOverNfc() throws Exception {
        // One card of product 3, bought under the same phone number entered later in the form.
        String code = newMemberCardOrder();
        OrderInfo order = Backend.staffOrder(code);
        ConfirmInfoActivity confirm = Robolectric.buildActivity(ConfirmInfoActivity.class, new Intent().putExtra("orderInfo", order)).setup().get();
        // Validation runs in a fixed order (seller, photo, name, sex, phone, ID), and each refusal
        // is checked before the next field is filled.
        assertEquals("业务员不能为空", toastAfter(() -> confirm.findViewById(R.id.btn_next).performClick()));
        pickSeller(confirm, confirm.findViewById(R.id.rl_service));
        assertEquals("头像不能为空", toastAfter(() -> confirm.findViewById(R.id.btn_next).performClick()));

        confirm.findViewById(R.id.iv_image).performClick();
        // The first click only requests the camera permission.
        assertEquals(Manifest.permission.CAMERA, shadowOf(confirm).getLastRequestedPermission().requestedPermissions[0]);
        // Clearing the queue makes next() below see only what the second click starts.
        shadowOf(confirm).clearNextStartedActivities();
        // With the rationale flag set, the second click opens PermissionTipsActivity instead of
        // asking again.
        shadowOf(confirm.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        confirm.findViewById(R.id.iv_image).performClick();
        assertEquals(PermissionTipsActivity.class.getName(), next(confirm).getComponent().getClassName());
        shadowOf(confirm.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Mounted storage and the Gallery provider registered under "media" let the activity build
        // a content: Uri for the camera's output.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        Robolectric.buildContentProvider(ProductsTest.Gallery.class).create("media");
        confirm.findViewById(R.id.iv_image).performClick();
        Intent camera = next(confirm);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        assertTrue(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT).toString().startsWith("content:"));
        Bitmap photo = Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888);
        // A 200 by 300 JPEG is written to Constant.FILE_PATH before the camera result is returned,
        // so there is a photo file to show.
        try (FileOutputStream out = new FileOutputStream(new File(com.evdenex.manager.Constant.FILE_PATH))) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(confirm).receiveResult(camera, Activity.RESULT_OK, null);
        // The delete icon turning visible marks that the photo has been taken in.
        Backend.waitUntil(() -> confirm.findViewById(R.id.iv_delete).getVisibility() == android.view.View.VISIBLE);

        assertEquals("姓名不能为空", toastAfter(() -> confirm.findViewById(R.id.btn_next).performClick()));
        ((EditText) confirm.findViewById(R.id.met_name)).setText("李小龙");
        assertEquals("性别不能为空", toastAfter(() -> confirm.findViewById(R.id.btn_next).performClick()));
        confirm.findViewById(R.id.rl_sex).performClick();
        // Clicks tv_save in the latest popup, accepting whatever the picker shows by default.
        clickText(confirm, "确定");
        confirm.findViewById(R.id.rl_birthday).performClick();
        clickText(confirm, "确定");
        LocalDate today = LocalDate.now();
        // Accepting the date picker unchanged gives today, written without zero padding, so month
        // 3 appears as "3".
        assertEquals(today.getYear() + "-" + today.getMonthValue() + "-" + today.getDayOfMonth(), ((TextView) confirm.findViewById(R.id.tv_birthday)).getText().toString());
        ((TextView) confirm.findViewById(R.id.met_telephone)).setText("1390000");
        // A seven-digit number is refused as a bad phone format.
        assertEquals("手机号码格式不正确", toastAfter(() -> confirm.findViewById(R.id.btn_next).performClick()));
        ((TextView) confirm.findViewById(R.id.met_telephone)).setText("13900000003");
        ((EditText) confirm.findViewById(R.id.met_id)).setText("12345");
        assertEquals("身份证号码格式错误", toastAfter(() -> confirm.findViewById(R.id.btn_next).performClick()));
        ((EditText) confirm.findViewById(R.id.met_id)).setText("110101199001011234");
        confirm.findViewById(R.id.btn_next).performClick();
        // Confirms the dialog shown after the last next click, which is what starts
        // OpenCardNFCActivity.
        clickDialog(R.id.tv_do);
        Intent nfc = next(confirm);
        assertEquals(OpenCardNFCActivity.class.getName(), nfc.getComponent().getClassName());

        org.robolectric.android.controller.ActivityController<OpenCardNFCActivity> tap = Robolectric.buildActivity(OpenCardNFCActivity.class, nfc).setup();
        OpenCardNFCActivity tapScreen = tap.get();
        VirtualCard card = new VirtualCard("04C0FFEE");
        // newIntent hands the tag to the screen already running, as foreground NFC dispatch does.
        tap.newIntent(new Intent(NfcAdapter.ACTION_TECH_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, card.tag()));
        Intent confirmCard = next(tapScreen);
        // The tapped card's CPLC is passed on to the confirm screen.
        assertEquals(card.cplc(), confirmCard.getStringExtra("CPLC"));
        OpenCardConfirmActivity open = Robolectric.buildActivity(OpenCardConfirmActivity.class, confirmCard).setup().get();
        TextView product = open.findViewById(R.id.tv_name);
        // The product name is filled from a server reply, so it is read only once it is non-empty.
        Backend.waitUntil(() -> product.getText().length() > 0);
        assertEquals("手环年卡", product.getText().toString());
        open.findViewById(R.id.btn_next).performClick();
        assertEquals(OpenCardSuccessActivity.class.getName(), next(open).getComponent().getClassName());
        // After the card is opened, the order's status reads 3.
        assertEquals(3, Backend.staffOrder(code).getOrderStatus());
    }

    @Test
    public void refusedCardOpeningShowsTheFailDialog() {
        OrderInfo order = Backend.staffOrder(newMemberCardOrder());
        VirtualCard card = new VirtualCard("04BADBAD");
        Intent start = new Intent().putExtra("CPLC", card.cplc()).putExtra("orderid", order.getOrderid()).putExtra("userName", "王五");
        // Binding the card to another phone beforehand makes this opening fail and show the fail
        // dialog.
        bindElsewhere(card.cplc());
        OpenCardConfirmActivity open = Robolectric.buildActivity(OpenCardConfirmActivity.class, start).setup().get();
        Backend.waitUntil(() -> ((TextView) open.findViewById(R.id.tv_name)).getText().length() > 0);
        // Runs twice, first with the exception-report route present and then with it removed, so
        // the fail dialog must appear in both cases; the route is put back afterwards.
        for (boolean reported : new boolean[] {true, false}) {
            Object report = reported ? null : Backend.routes().remove("/venueMobileManage/saveThirdExceptions");
            open.findViewById(R.id.btn_next).performClick();
            // tv_confirm being present picks out the fail dialog's layout, not just any dialog.
            Backend.waitUntil(() -> DialogUtil.getInstance().getDialog() != null && DialogUtil.getInstance().getDialog().isShowing()
                    && DialogUtil.getInstance().getDialog().findViewById(R.id.tv_confirm) != null);
            // Dismissing clears the dialog before the second pass clicks again.
            DialogUtil.getInstance().dismissDialog();
            if (report != null) {
                Backend.routes().put("/venueMobileManage/saveThirdExceptions", report);
            }
        }
    }

    private static String newMemberCardOrder() {
        // One card of product 3 for the phone that the confirm test types into the form.
        return Backend.call("/venueMobileManage/save_pay_card.do?productid=3&totalnum=1&phone=13900000003").optJSONObject("data").optString("checkCode");
    }

    private static void bindElsewhere(String cplc) {
        // Verifies the device and then registers it, the same order MemberSdkTest needs, binding
        // the card to a different user.
        com.jalmetro.membersdk.LaserMemberCardOperator sdk = com.jalmetro.membersdk.LaserMemberCardOperator.getInstance();
        sdk.init(org.robolectric.RuntimeEnvironment.getApplication(), 1);
        sdk.initUserParams("13999999999");
        sdk.requestVerifyDevice(cplc);
        sdk.requestUserRegister("他人", "13999999999", cplc, "1001");
    }

    private static void clickDialog(int id) {
        // Clicks a view inside DialogUtil's current dialog.
        DialogUtil.getInstance().getDialog().findViewById(id).performClick();
    }

    private static void clickText(Activity activity, String text) {
        // Clicks tv_save in the application's most recent popup window.
        android.widget.PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        ((TextView) popup.getContentView().findViewById(R.id.tv_save)).performClick();
    }
}
