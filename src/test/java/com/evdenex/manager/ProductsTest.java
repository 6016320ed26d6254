/*
 * Exercises the product screens and the background upload service with Robolectric. Gallery is a
 * content provider registered under the "media" authority; it serves JPEG files that setUp writes,
 * so the app's image picker lists real pictures. addCard fills in CardAddActivity field by field,
 * walking through its validation toasts and a failed upload before it succeeds, and returns the
 * new product id from Backend. The detail tests then drive list, delist and edit through
 * PlaceDetailActivity and check each status change against the server. The last test runs
 * PostIntentService intents by hand, because each step starts the next, and it checks the
 * notifications for success and failure.
 */
package com.evdenex.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.evdenex.manager.ui.MainActivity;
import com.evdenex.manager.ui.product.CardAddActivity;
import com.evdenex.manager.ui.product.CardEditActivity;
import com.evdenex.manager.ui.product.PlaceDetailActivity;
import com.evdenex.manager.ui.shoudan.bean.CardInfoBean;
import com.evdenex.manager.ui.shoudan.service.PostIntentService;
import com.tyczj.extendedcalendarview.ExtendedCalendarView;
import com.yuyh.library.imgsel.ImgSelActivity;
import com.yuyh.library.imgsel.bean.ImageInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J22 to J25: add a card product, its detail with list and delist, edit, and the background upload. */
@RunWith(RobolectricTestRunner.class)
public class ProductsTest {
    /** The device's gallery: MediaStore rows for the pictures the test made. */
    public static class Gallery extends ContentProvider {
        /**
         * Static, so it outlives a single provider instance and survives between tests; setUp
         * clears and refills it. A file's index in this list is its _ID.
         */
        static final ArrayList<String> FILES = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Builds one row per file with exactly the requested columns. With projection [_id,
            // _data, x] and three files, the rows are ("0", path0, "Camera"), ("1", path1,
            // "Camera") and ("2", path2, "Camera"). Any column other than _ID and DATA gets
            // "Camera".
            MatrixCursor cursor = new MatrixCursor(projection);
            for (int i = 0; i < FILES.size(); i++) {
                Object[] row = new Object[projection.length];
                for (int c = 0; c < projection.length; c++) {
                    row[c] = MediaStore.Images.Media._ID.equals(projection[c]) ? String.valueOf(i)
                            : MediaStore.Images.Media.DATA.equals(projection[c]) ? FILES.get(i) : "Camera";
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }

        /** The device's media scanner: below target 30 Android hands it a camera's file uri. */
        @Override
        public android.os.Bundle call(String method, String path, android.os.Bundle extras) {
            android.os.Bundle out = new android.os.Bundle();
            // The returned uri ends in the file count: with three files it is .../media/3, one
            // past the last row's _ID of 2.
            out.putParcelable(android.content.Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/" + FILES.size()));
            return out;
        }
    }

    @Before
    public void setUp() throws IOException {
        Backend.start();
        // Products are managed by a signed-in staff member, so the session is set up before any
        // screen is built.
        Backend.staffSignedIn();
        // FILES is static, so paths from an earlier test would otherwise still be listed.
        Gallery.FILES.clear();
        for (int i = 0; i < 3; i++) {
            File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "photo" + i + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                // Widths of 64, 65 and 66 pixels make the three JPEGs different files.
                Bitmap.createBitmap(64 + i, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            Gallery.FILES.add(file.getPath());
        }
        // Registering the provider under the "media" authority makes MediaStore content uris
        // resolve to Gallery.
        Robolectric.buildContentProvider(Gallery.class).create("media");
    }

    private static Intent next(Activity activity) {
        Backend.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Opens a picker through its opener view, taps one row of its list_sport list and hands the
     * picker's result back to the caller. This works for any picker screen that uses that list id.
     */
    private static void pickRow(Activity caller, View opener, int row) {
        opener.performClick();
        Intent open = next(caller);
        Activity picker = Robolectric.buildActivity(classOf(open), open).setup().get();
        ListView list = picker.findViewById(R.id.list_sport);
        shadowOf(list).populateItems();
        list.performItemClick(list.getChildAt(row), row, row);
        shadowOf(caller).receiveResult(open, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            // The picker's class is read from the intent, so one helper serves every picker screen
            // the caller can open.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String toastAfter(View button) {
        // The reset makes the return value null when the click shows no toast, instead of a stale
        // one.
        ShadowToast.reset();
        button.performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    private String addCard(String name) {
        CardAddActivity add = Robolectric.buildActivity(CardAddActivity.class).setup().get();
        ((EditText) add.findViewById(R.id.card_name)).setText(name);
        ((EditText) add.findViewById(R.id.card_price)).setText("99.5");
        ((EditText) add.findViewById(R.id.card_buy_hint)).setText("限本人使用");
        // The type field opens its picker only after its data has arrived, so the test keeps
        // clicking until a launch appears.
        Backend.waitUntil(() -> {
            add.findViewById(R.id.card_type).performClick();
            return shadowOf(add).peekNextStartedActivity() != null;
        });
        // Drops the launch caused by the polling clicks, so pickRow's own click is the one its
        // next() returns.
        shadowOf(add).clearNextStartedActivities();
        pickRow(add, add.findViewById(R.id.card_type), 1);
        assertEquals("游泳", ((TextView) add.findViewById(R.id.card_type)).getText().toString());

        add.findViewById(R.id.card_online_date).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((ExtendedCalendarView) add.findViewById(R.id.calendar)).onSelectedDayChange(null, 2027, 0, 5);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("2027-01-05", ((TextView) add.findViewById(R.id.card_online_date)).getText().toString());

        RecyclerView images = add.findViewById(R.id.imageInfoList);
        // A RecyclerView creates no view holders until it is measured and laid out. Without this,
        // findViewHolderForAdapterPosition would return null.
        images.measure(0, 0);
        images.layout(0, 0, 480, 480);
        // The item at position 0 opens the image picker.
        images.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent pick = next(add);
        assertEquals(ImgSelActivity.class.getName(), pick.getComponent().getClassName());
        ImgSelActivity picker = Robolectric.buildActivity(ImgSelActivity.class, pick).setup().get();
        GridView grid = findGrid(picker.getWindow().getDecorView());
        shadowOf(grid).populateItems();
        // Picks the first and third gallery photos, then confirms with the first Button found in
        // the picker's view tree.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        findButton(picker.getWindow().getDecorView()).performClick();
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        // After the two picks, the photo list's adapter holds 3 items.
        assertEquals(3, images.getAdapter().getItemCount());

        // Validation runs in field order: the empty use limit is reported first and the bracelet
        // choice second. Each is fixed before the next check.
        assertEquals("有效期不能为空", toastAfter(add.findViewById(R.id.btn_add)));
        ((EditText) add.findViewById(R.id.card_use_limit)).setText("365");
        assertEquals("请选择是否可以绑定手环！", toastAfter(add.findViewById(R.id.btn_add)));
        pickRow(add, add.findViewById(R.id.card_can_bind_braclet), 1);
        // Moving the photo files away makes this add fail. The button becoming enabled again shows
        // the failure handed control back. The files are then restored and the same screen retries
        // successfully.
        for (String path : Gallery.FILES) {
            assertTrue(new File(path).renameTo(new File(path + ".away")));
        }
        add.findViewById(R.id.btn_add).performClick();
        Backend.waitUntil(() -> add.findViewById(R.id.btn_add).isEnabled());
        for (String path : Gallery.FILES) {
            assertTrue(new File(path + ".away").renameTo(new File(path)));
        }
        add.findViewById(R.id.btn_add).performClick();
        Backend.waitUntil(add::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        // Looks the new product's id up on the server by its name.
        return Backend.start().cardProductId(name);
    }

    /**
     * Depth-first search of the view tree: returns the first GridView in child order, or null if
     * there is none.
     */
    private static GridView findGrid(View view) {
        if (view instanceof GridView) {
            return (GridView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                GridView found = findGrid(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The same depth-first search for the first Button; a subclass of Button also matches.
     */
    private static Button findButton(View view) {
        if (view instanceof Button) {
            return (Button) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                Button found = findButton(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static PlaceDetailActivity detail(String productId) {
        PlaceDetailActivity detail = Robolectric.buildActivity(PlaceDetailActivity.class,
                new Intent().putExtra("productId", productId)).setup().get();
        // The detail fills in asynchronously; a non-empty product name marks the load as finished.
        Backend.waitUntil(() -> ((TextView) detail.findViewById(R.id.product_name)).getText().length() > 0);
        return detail;
    }

    @Test
    public void addedProductReadsBackThenListsDelistsAndEdits() {
        String id = addCard("游泳季卡");
        assertNotNull(id);
        PlaceDetailActivity detail = detail(id);
        assertEquals("售价：99.5", ((TextView) detail.findViewById(R.id.product_price)).getText().toString());
        // common_list is expected to hold four rows, two more than a fixed two.
        assertEquals(2, ((ListView) detail.findViewById(R.id.common_list)).getAdapter().getCount() - 2);
        Button op = detail.findViewById(R.id.btn_product_op);
        // A new, unlisted product offers listing. Clicking it shows a dialog whose title confirms
        // the product is now listed.
        assertEquals("立即上架", op.getText().toString());
        op.performClick();
        Backend.waitUntil(() -> org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.dialog_title) != null);
        assertEquals("您的商品已上架", ((TextView) org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.dialog_title)).getText().toString());

        PlaceDetailActivity listed = detail(id);
        // A listed product shows the listed status and a delist button, and hides edit. Delisting
        // leaves server status "3", which makes edit available again.
        assertEquals("(" + listed.getString(R.string.product_status_yishangjia) + ")", ((TextView) listed.findViewById(R.id.product_status)).getText().toString());
        Button delist = listed.findViewById(R.id.btn_product_op);
        assertEquals("下架商品", delist.getText().toString());
        assertEquals(View.GONE, listed.findViewById(R.id.btn_edit).getVisibility());
        delist.performClick();
        Backend.waitUntil(() -> "3".equals(Backend.call("/venueMobileManage/findVenueProductById?productId=" + id).optJSONObject("data").optString("status")));

        PlaceDetailActivity unlisted = detail(id);
        unlisted.findViewById(R.id.btn_edit).performClick();
        CardEditActivity edit = Robolectric.buildActivity(CardEditActivity.class, next(unlisted)).setup().get();
        assertEquals("游泳季卡", ((EditText) edit.findViewById(R.id.card_name)).getText().toString());
        ((EditText) edit.findViewById(R.id.card_name)).setText("");
        // Clearing the name must be refused with the empty-name toast before anything is saved.
        assertEquals("卡名称不能为空", toastAfter(edit.findViewById(R.id.btn_add)));
        ((EditText) edit.findViewById(R.id.card_name)).setText("游泳半年卡");
        edit.findViewById(R.id.btn_add).performClick();
        Backend.waitUntil(edit::isFinishing);
        assertEquals("游泳半年卡", ((TextView) detail(id).findViewById(R.id.product_name)).getText().toString());
    }

    @Test
    public void failedReviewsOfferEditOrDelistAgain() {
        PlaceDetailActivity failed = detail("p901");
        // p901 and p902 are fixed products on the server in different review states. p901 offers
        // only edit; p902 offers delisting, which also ends at status "3".
        assertEquals(View.GONE, failed.findViewById(R.id.btn_product_op).getVisibility());
        assertEquals("重新编辑", ((Button) failed.findViewById(R.id.btn_edit)).getText().toString());

        PlaceDetailActivity refused = detail("p902");
        Button op = refused.findViewById(R.id.btn_product_op);
        assertEquals("重新下架", op.getText().toString());
        op.performClick();
        Backend.waitUntil(() -> "3".equals(Backend.call("/venueMobileManage/findVenueProductById?productId=p902").optJSONObject("data").optString("status")));
    }

    @Test
    public void backgroundUploadCreatesTheProductAndNotifies() {
        ArrayList<ImageInfo> photos = new ArrayList<>();
        ImageInfo photo = new ImageInfo();
        photo.path = Gallery.FILES.get(1);
        photos.add(photo);
        Context context = RuntimeEnvironment.getApplication();
        // Queues two uploads before either runs. getNextStartedService returns them in start
        // order, so the first is handled fully before the second.
        PostIntentService.startActionPostPhotos(context, card("篮球月卡"), photos, "u1001");
        PostIntentService.startActionPostPhotos(context, card("篮球季卡"), photos, "u1001");
        Intent upload = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Intent overlapping = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // handleIntent runs the upload on this thread. Its work goes on to start a second service
        // intent, which the test waits for and runs the same way.
        Robolectric.buildIntentService(PostIntentService.class, upload).handleIntent();
        Backend.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
        Intent post = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildIntentService(PostIntentService.class, post).handleIntent();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Success is posted as notification 1, and tapping it opens MainActivity.
        Backend.waitUntil(() -> shadowOf(manager).getNotification(1) != null);
        assertNotNull(Backend.start().cardProductId("篮球月卡"));
        Notification done = shadowOf(manager).getNotification(1);
        assertEquals(MainActivity.class.getName(), shadowOf(done.contentIntent).getSavedIntent().getComponent().getClassName());

        // The second upload goes through the same two steps and must create its own product.
        Robolectric.buildIntentService(PostIntentService.class, overlapping).handleIntent();
        Backend.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
        Robolectric.buildIntentService(PostIntentService.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).handleIntent();
        Backend.waitUntil(() -> Backend.start().cardProductId("篮球季卡") != null);

        // Removing one route at a time makes first the photo upload, then the product creation,
        // fail. Each failure must post notification 2.
        for (String failing : new String[] {"/venueMobileManage/uploadPhotos", "/venueMobileManage/newBVenueCardProduct"}) {
            Object route = Backend.routes().remove(failing);
            // Cancelling notification 2 first means the wait can only end on a notification from
            // this round.
            manager.cancel(2);
            PostIntentService.startActionPostPhotos(context, card("篮球年卡"), photos, "u1001");
            // Runs whatever service intent is pending on each poll, so the service's steps run one
            // after another until the failure notice appears.
            Backend.waitUntil(() -> {
                Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
                if (sent != null) {
                    Robolectric.buildIntentService(PostIntentService.class, sent).handleIntent();
                }
                return shadowOf(manager).getNotification(2) != null;
            });
            // Puts the route back so the next round, and any later test, sees the full server.
            Backend.routes().put(failing, route);
        }
    }

    private static CardInfoBean card(String name) {
        CardInfoBean card = new CardInfoBean("1001", name, "30", "", "每日一次", "3");
        // The user id matches the one passed to startActionPostPhotos alongside the card.
        card.setUserId("u1001");
        card.setIsBracetlet("1");
        card.setCardcount("0");
        card.setUsedays("30");
        return card;
    }
}
