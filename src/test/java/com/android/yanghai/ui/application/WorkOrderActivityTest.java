/*
 * Exercises WorkOrderActivity end to end against an ErpServer shared by the class. open() launches
 * the screen through WorkOrderActivity.Companion.show from a bare host and waits for two field
 * rows. choose() drives one dropdown dialog, and find() searches a view tree. The first test picks
 * cascading 小区 and 楼栋 values, a multi-choice value and a photo taken through TakePhotoActivity,
 * then checks the stored upload; the second checks the validation toasts. await() is
 * package-visible and is also used by SweepBuildingActivityTest.
 */
package com.android.yanghai.ui.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.android.yanghai.R;
import com.android.yanghai.config.Constants;
import com.android.yanghai.utils.SDCardUtils;
import com.android.yanghai.utils.PrefUtils;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import erpserver.ErpServer;

/** A work order's batch (cascading dropdowns, a multi-choice value with its photo) reaches the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WorkOrderActivityTest {
    private static ErpServer server;
    private final Application app = ApplicationProvider.getApplicationContext();

    @BeforeClass
    public static void startServer() throws Exception {
        server = ErpServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void login() {
        PrefUtils.INSTANCE.setInUserInfo("key_user_id", "1001");
        PrefUtils.INSTANCE.setInUserInfo("key_base_url", ErpServer.ERP);
    }

    /**
     * Polls every 100 ms, for at most 150 rounds (about 15 s), advancing the main looper by 100 ms
     * each round so posted and delayed work can run. If the condition is still false at the end,
     * it fails with an assertion.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int waited = 0; waited < 15000 && !done.getAsBoolean(); waited += 100) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertTrue(done.getAsBoolean());
    }

    /** Opened as TastActivity's 批量上传 opens it, once the field schema is shown. */
    private WorkOrderActivity open() throws InterruptedException {
        // A plain Activity hosts the show call only so the intent it starts can be captured.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        WorkOrderActivity.Companion.show(host, "杭州海鲜批发", "FW0001", "T_AZMX", "GD100");
        Intent intent = shadowOf(host).getNextStartedActivity();
        WorkOrderActivity a = Robolectric.buildActivity(WorkOrderActivity.class, intent).setup().get();
        RecyclerView rows = a.findViewById(R.id.rv_content);
        // Two rows mean the field schema from the server has been rendered.
        await(() -> rows.getChildCount() == 2);
        return a;
    }

    private static View row(Activity a, int i) {
        return ((RecyclerView) a.findViewById(R.id.rv_content)).getChildAt(i);
    }

    /** Taps a dropdown row, waits for its values and picks one; returns how many were offered. */
    private static int choose(Activity a, int row, int value) throws InterruptedException {
        // Remembers the current dialog, so the wait below ends only when a new AlertDialog has
        // been shown.
        Object before = ShadowDialog.getLatestDialog();
        row(a, row).findViewById(R.id.rl_all).performClick();
        await(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        RecyclerView list = find(d.getWindow().getDecorView(), RecyclerView.class);
        // value is a child index in the dialog's list, so it must be a row that has been laid out.
        list.getChildAt(value).findViewById(R.id.rl_all).performClick();
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the main-looper work queued by the confirm before the caller reads the row.
        ShadowLooper.idleMainLooper();
        return list.getAdapter().getItemCount();
    }

    /**
     * Depth-first search that returns the first view of the given type, including the root itself,
     * or null if there is none.
     */
    private static <T> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            T t = find(((ViewGroup) v).getChildAt(i), type);
            if (t != null) return t;
        }
        return null;
    }

    @Test
    public void aBatchWithCascadingValuesAndAPhotoIsStoredOnTheServer() throws Exception {
        com.android.yanghai.FreshProcess.start(); // the camera hands its photo over FileProvider roots of this device
        WorkOrderActivity a = open();
        assertEquals(2, choose(a, 0, 1));           // 翠苑小区
        assertEquals(1, choose(a, 1, 0));           // only 8栋 belongs to it
        choose(a, 0, 0);                            // 阳光小区: the building chosen under 翠苑 is dropped
        assertEquals("", ((TextView) row(a, 1).findViewById(R.id.tv_value)).getText().toString());
        assertEquals(2, choose(a, 1, 1));           // 1栋, 2栋 → 2栋

        Object before = ShadowDialog.getLatestDialog();
        a.findViewById(R.id.rl_unit).performClick();
        await(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog multi = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView items = multi.getListView();
        // Clicks the adapter's view for position 0, which toggles the first item in the
        // multi-choice list.
        items.performItemClick(items.getAdapter().getView(0, null, items), 0, 0); // 客厅
        multi.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        // the photo: TakePhotoActivity with the device camera played by the test (a real JPEG)
        GridView photos = a.findViewById(R.id.gv_content);
        // The last grid cell is the add cell; tapping its icon starts TakePhotoActivity for a
        // result.
        photos.getChildAt(photos.getChildCount() - 1).findViewById(R.id.iv_icon).performClick();
        Intent takeIntent = shadowOf(a).getNextStartedActivityForResult().intent;
        // CAMERA is granted before TakePhotoActivity is built, so its start yields the capture
        // intent checked next.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        TakePhotoActivity take = Robolectric.buildActivity(TakePhotoActivity.class, takeIntent).setup().get();
        Intent camera = shadowOf(take).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Bitmap bmp = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(0xff3366cc);
        // the camera writes where EXTRA_OUTPUT points (the FileProvider's file; its stream needs reflection Java 17 refuses)
        Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The file name is the output URI's last path segment, placed in the app's temp folder
        // under its external files directory.
        try (OutputStream os = new FileOutputStream(new File(SDCardUtils.getExternalFilesDir(take) + Constants.PATH_TEMP, out.getLastPathSegment()))) {
            bmp.compress(Bitmap.CompressFormat.JPEG, 90, os);
        }
        // The capture result carries no data, so the photo is taken from the file written above.
        shadowOf(take).receiveResult(camera, Activity.RESULT_OK, null);
        take.findViewById(R.id.tv_save).performClick();
        assertTrue(take.isFinishing());
        // Passes TakePhotoActivity's result to the work order screen as the system would on
        // return.
        shadowOf(a).receiveResult(takeIntent, shadowOf(take).getResultCode(), shadowOf(take).getResultIntent());

        a.findViewById(R.id.btn_submit).performClick();
        // The submit completes asynchronously, so the test waits until the server has stored an
        // upload row.
        await(() -> !server.table("workOrderUploads").isEmpty());
        Map<String, Object> up = server.table("workOrderUploads").get(0);
        assertEquals("FW0001", up.get("DH"));
        Map<?, ?> data = (Map<?, ?>) up.get("data");
        assertEquals("阳光小区", data.get("XQ"));
        assertEquals("2栋", data.get("LD"));
        Map<?, ?> tag = (Map<?, ?>) ((List<?>) data.get("AZWZ")).get(0);
        assertEquals("客厅", tag.get("TVALUE"));
        // The tag's TSL list names the photo; that name keys the file part of the
        // servermxtp_upload request.
        String name = (String) ((List<?>) tag.get("TSL")).get(0);
        byte[] jpeg = server.received("anywell_webservice.asmx/servermxtp_upload").get(0).files.get(name);
        // Checks that the first two bytes are the JPEG start-of-image marker, 0xFF 0xD8.
        assertTrue((jpeg[0] & 0xff) == 0xff && (jpeg[1] & 0xff) == 0xd8);   // a JPEG
        await(a::isFinishing);
    }

    @Test
    public void requiredFieldsMustBeFilledInOrderBeforeAnythingIsSent() throws Exception {
        WorkOrderActivity a = open();
        a.findViewById(R.id.btn_submit).performClick();
        // Validation stops at the first empty required field, 小区, before anything else is
        // reported.
        assertEquals("请选择小区", ShadowToast.getTextOfLatestToast());
        row(a, 1).findViewById(R.id.rl_all).performClick();
        // The dependent row does not open until its parent row has a value.
        assertEquals("请先选择小区", ShadowToast.getTextOfLatestToast());
        choose(a, 0, 0);
        choose(a, 1, 0);
        a.findViewById(R.id.btn_submit).performClick();
        assertEquals("请选择安装位置", ShadowToast.getTextOfLatestToast());
        assertTrue(server.received("anywell_webservice.asmx/servermxtp_upload").isEmpty());
        // No photo was sent, and exactly two serverzdmx_upload requests were made, matching the
        // two dropdowns that were opened.
        assertEquals(2, server.received("anywell_webservice.asmx/serverzdmx_upload").size());
    }
}
