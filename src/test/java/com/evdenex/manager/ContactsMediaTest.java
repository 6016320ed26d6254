package com.evdenex.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.evdenex.manager.ui.AddressListActivity;
import com.evdenex.manager.ui.AlbumActivity;
import com.evdenex.manager.ui.ForwardMessageActivity;
import com.evdenex.manager.ui.RemarkInfoActivity;
import com.evdenex.manager.ui.VenueDADInfoActivity;
import com.evdenex.manager.ui.VenueFriendInfoActivity;
import com.evdenex.manager.ui.VenueMemberInfoActivity;
import com.evdenex.manager.utils.Bimp;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.ui.EaseShowImagesActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** J26 to J30: venue contacts, contact details and remark, the album, big images and forward. */
@RunWith(RobolectricTestRunner.class)
public class ContactsMediaTest {
    @Before
    public void setUp() throws IOException {
        Backend.start();
        Backend.staffSignedIn();
        ProductsTest.Gallery.FILES.clear();
        for (int i = 0; i < 11; i++) {
            File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "album" + i + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
            }
            ProductsTest.Gallery.FILES.add(file.getPath());
        }
        Robolectric.buildContentProvider(ProductsTest.Gallery.class).create("media");
    }

    private static Intent next(Activity activity) {
        Backend.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    private static ListView tabList(ViewPager pager, int tab) {
        pager.setCurrentItem(tab);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return (ListView) ((com.evdenex.manager.adapter.MyFragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView();
    }

    @Test
    public void contactsSplitIntoTwoTabsAndForwardPicksOne() {
        AddressListActivity contacts = Robolectric.buildActivity(AddressListActivity.class).setup().get();
        ViewPager pager = contacts.findViewById(R.id.pager);
        Backend.waitUntil(() -> pager.getAdapter() != null);
        ViewGroup tabs = contacts.findViewById(R.id.hsv_content);
        assertEquals("客户", ((TextView) ((ViewGroup) tabs.getChildAt(0)).getChildAt(0)).getText().toString());
        assertEquals("潜在客户", ((TextView) ((ViewGroup) tabs.getChildAt(1)).getChildAt(0)).getText().toString());
        assertEquals(2, tabList(pager, 0).getAdapter().getCount());
        assertEquals(1, tabList(pager, 1).getAdapter().getCount());
        assertEquals(3, HuanXinHelper.getInstance().getContactList().size());

        ForwardMessageActivity forward = Robolectric.buildActivity(ForwardMessageActivity.class).setup().get();
        ListView list = forward.findViewById(R.id.list);
        shadowOf(list).populateItems();
        assertEquals(3, list.getAdapter().getCount());
        list.performItemClick(list.getChildAt(2), 2, 2);
        assertEquals("u2003", shadowOf(forward).getResultIntent().getStringExtra("username"));
    }

    @Test
    public void contactDetailsDialRemarkAndProducts() {
        VenueDADInfoActivity dad = Robolectric.buildActivity(VenueDADInfoActivity.class, new Intent().putExtra("username", "u1002")).setup().get();
        TextView dadName = dad.findViewById(R.id.tv_nickname);
        Backend.waitUntil(() -> dadName.getText().length() > 0);
        assertEquals("赵教练", dadName.getText().toString());
        dad.findViewById(R.id.iv_telephone).performClick();
        AlertDialog dial = ShadowAlertDialog.getLatestAlertDialog();
        dial.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent call = next(dad);
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:13800000002", call.getData().toString());

        VenueFriendInfoActivity friend = Robolectric.buildActivity(VenueFriendInfoActivity.class, new Intent().putExtra("username", "u2003")).setup().get();
        TextView sex = friend.findViewById(R.id.tv_sex);
        Backend.waitUntil(() -> sex.getText().length() > 0);
        assertEquals("女", sex.getText().toString());
        friend.findViewById(R.id.btn_remark).performClick();
        Intent remarkIntent = next(friend);
        RemarkInfoActivity remark = Robolectric.buildActivity(RemarkInfoActivity.class, remarkIntent).setup().get();
        ((EditText) remark.findViewById(R.id.et_remark)).setText("郑老板");
        remark.save(null);
        Backend.waitUntil(remark::isFinishing);
        shadowOf(friend).receiveResult(remarkIntent, Activity.RESULT_OK, shadowOf(remark).getResultIntent());
        assertEquals("郑老板", ((TextView) friend.findViewById(R.id.tv_nickname)).getText().toString());
        assertEquals("郑老板", Backend.call("/venueMobileManage/findBVenueFriendInfosByID?friendId=u2003").optJSONObject("data").optString("nickname"));

        VenueMemberInfoActivity member = Robolectric.buildActivity(VenueMemberInfoActivity.class, new Intent().putExtra("username", "u2001")).setup().get();
        GridView products = member.findViewById(R.id.gv_service);
        Backend.waitUntil(() -> products.getAdapter() != null);
        assertEquals(1, products.getAdapter().getCount());
    }

    private static AlbumActivity album(String mode) {
        return Robolectric.buildActivity(AlbumActivity.class, new Intent().putExtra("whichOne", mode)).setup().get();
    }

    private static void tap(AlbumActivity album, int position) {
        GridView grid = album.findViewById(R.id.myGrid);
        shadowOf(grid).populateItems();
        ToggleButton toggle = grid.getChildAt(position).findViewById(R.id.toggle_button);
        toggle.performClick();
    }

    @Test
    public void albumLimitsEachMode() {
        Bimp.tempSelectBitmap.clear();
        AlbumActivity many = album("1");
        android.widget.ImageView thumbnail = ((GridView) many.findViewById(R.id.myGrid)).getChildAt(0).findViewById(R.id.image_view);
        Backend.waitUntil(() -> thumbnail.getDrawable() != null);
        for (int i = 0; i < 9; i++) {
            tap(many, i);
        }
        assertEquals(9, Bimp.tempSelectBitmap.size());
        tap(many, 9);
        assertEquals(9, Bimp.tempSelectBitmap.size());
        assertEquals("最多只能选择9张图片", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        tap(album("1"), 0);
        assertEquals(8, Bimp.tempSelectBitmap.size());
        AlbumActivity undo = album("1");
        undo.findViewById(R.id.tv_done).performClick();
        assertEquals(-3, shadowOf(undo).getResultCode());

        Bimp.tempSelectBitmap.clear();
        AlbumActivity one = album("4");
        tap(one, 0);
        tap(one, 1);
        assertEquals(1, Bimp.tempSelectBitmap.size());
        assertEquals(ProductsTest.Gallery.FILES.get(0), Bimp.tempSelectBitmap.get(0).getImagePath());

        Bimp.tempSelectBitmap.clear();
        AlbumActivity swap = album("5");
        tap(swap, 0);
        tap(swap, 1);
        assertEquals(1, Bimp.tempSelectBitmap.size());
        assertEquals(ProductsTest.Gallery.FILES.get(1), Bimp.tempSelectBitmap.get(0).getImagePath());

        Bimp.tempSelectBitmap.clear();
        Bimp.teamOneSelectBitmap.clear();
        AlbumActivity team = album("6");
        tap(team, 3);
        team.findViewById(R.id.tv_ok).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(team).getResultCode());
        assertEquals(1, Bimp.teamOneSelectBitmap.size());
    }

    @Test
    public void bigImagesPageThroughImageMessagesOnly() {
        EaseShowImagesActivity.mLocalMessages = null;
        EaseShowImagesActivity none = Robolectric.buildActivity(EaseShowImagesActivity.class).setup().get();
        assertNull(((ViewPager) none.findViewById(com.hyphenate.easeui.R.id.view_pager)).getAdapter());

        EaseShowImagesActivity.mLocalMessages = new EMMessage[] {
                new EMMessage(EMMessage.Type.IMAGE, new EMImageMessageBody(ProductsTest.Gallery.FILES.get(0), "", "")),
                new EMMessage(EMMessage.Type.IMAGE, new EMImageMessageBody("/missing.jpg", Backend.start().base() + "/upload/none.jpg", "s")),
                new EMMessage(EMMessage.Type.TXT, null)};
        EaseShowImagesActivity pages = Robolectric.buildActivity(EaseShowImagesActivity.class,
                new Intent().putExtra("position", 1)).setup().get();
        ViewPager pager = pages.findViewById(com.hyphenate.easeui.R.id.view_pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        EaseShowImagesActivity.mLocalMessages = null;
        assertEquals(View.VISIBLE, pager.getVisibility());
    }
}
