/*
 * Robolectric tests of the attendance records screens and their upload service. Each test seeds
 * the local LiteOrm database with record(). It then drives AttendanceListActivity,
 * AttendanceDetailActivity or ChooseAddressActivity, and checks both the records table of the
 * class-wide ErpServer and what stored() reads back. The screens only queue the upload service, so
 * runService takes its start intent from the shadow application and runs it by hand. The server,
 * login, await, find, dialog and press helpers come from the static import of AttendSupport.
 */
package com.android.yanghai.ui.application;

import static com.android.yanghai.ui.application.AttendSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import static androidx.test.core.app.ApplicationProvider.getApplicationContext;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.android.yanghai.R;
import com.android.yanghai.db.LiteOrmHelper;
import com.android.yanghai.model.AttendanceBean;
import com.android.yanghai.model.PhotoBean;
import com.android.yanghai.service.AttendanceSignService;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import erpserver.ErpServer;

/** The records list shows a record whose upload failed; re-upload sends it to the stand-in, a long press deletes it. */
@RunWith(RobolectricTestRunner.class)
public class AttendanceListActivityTest {
    /**
     * Started once for the class and shared by every test; setUp empties its records table so that
     * each test counts only its own uploads.
     */
    private static ErpServer server;
    private Application app;

    @BeforeClass
    public static void startServer() throws Exception {
        server = server();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void setUp() throws Exception {
        server.table("records").clear();
        // Kept for runService, which reads the services started on this application.
        app = login();
    }

    /** A record with a photo as the sign screen saves it; a failed one as its upload error leaves it. */
    static void record(boolean failed) throws Exception {
        // The default address is the one the detail screen is later expected to show.
        record(failed, "浙江省杭州市西湖区");
    }

    static void record(boolean failed, String address) throws Exception {
        // The photo is always written to the same file, so a second record in one test overwrites
        // the first one's image.
        File photo = new File(getApplicationContext().getFilesDir(), "sign.jpg");
        try (FileOutputStream os = new FileOutputStream(photo)) {
            // A real 64 by 48 JPEG, so the upload has actual bytes to send as the record's one
            // file.
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, os);
        }
        AttendanceBean a = new AttendanceBean();
        a.setUserId("1001");
        a.setUploadTypeName("上班");
        a.setFieldworkType("考勤");
        a.setSignDatetime("2026-12-12 08:30:00");
        a.setUploadDatetime(a.getSignDatetime());
        a.setTimeStamp(1797064200000L);
        a.setShowAddress(address);
        a.setFpassword("erp123");
        PhotoBean p = new PhotoBean(photo.getPath());
        // A mutable list, since one test later inserts a second photo at index 0 and saves the
        // record again.
        a.setPhotoList(new ArrayList<>(List.of(p)));
        // Error tips plus the timeout flag is the state the list is expected to show as 上传失败.
        if (failed) {
            a.setErrorTips("服务器繁忙");
            a.setTimeout(true);
        }
        // Each helper call opens and closes its own database handle, so nothing stays open between
        // a test's steps.
        LiteOrmHelper db = new LiteOrmHelper(getApplicationContext());
        db.save(a);
        db.closeDB();
    }

    static List<AttendanceBean> stored() {
        LiteOrmHelper db = new LiteOrmHelper(getApplicationContext());
        // Only rows of user 1001, the id record() gives every record.
        List<AttendanceBean> all = db.queryAll(AttendanceBean.class, "userId == ?", new Object[]{"1001"});
        db.closeDB();
        return all;
    }

    /** Runs the upload service the screen started. */
    static void runService(Application app) {
        Intent started;
        // Skips any other services started earlier and stops at the first start of
        // AttendanceSignService.
        do started = shadowOf(app).getNextStartedService();
        while (!AttendanceSignService.class.getName().equals(started.getComponent().getClassName()));
        // Delivers the captured intent with start id 1, as the system would.
        Robolectric.buildService(AttendanceSignService.class, started).create().startCommand(0, 1);
    }

    @Test
    public void aFailedRecordIsUploadedAgainAndShownSigned() throws Exception {
        record(true);
        AttendanceListActivity list = Robolectric.buildActivity(AttendanceListActivity.class).setup().get();
        // The list loads asynchronously, so the test waits until the failed row's status is on
        // screen before tapping.
        assertTrue(await(() -> find(list.getWindow().getDecorView(), "上传失败") != null));
        list.findViewById(R.id.tv_reupload).performClick();
        // Tapping re-upload is expected to raise a dialog about sign records not yet uploaded.
        assertTrue(await(() -> dialog("有签到信息未上传") != null));

        runService(app);
        // Both sides must agree: exactly one record on the server, and the local row marked
        // finished.
        assertTrue(await(() -> server.table("records").size() == 1 && stored().get(0).isFinishUpload()));
        // The record carries its one photo as a file.
        assertEquals(1, ((List<?>) server.table("records").get(0).get("files")).size());
        assertTrue(await(() -> find(list.getWindow().getDecorView(), "签到成功") != null));

        // an uploaded record offers no 重新上传, on its row nor on its detail
        assertNull(find(list.getWindow().getDecorView(), "重新上传"));
        ((RecyclerView) list.findViewById(R.id.rv_attendance_list)).getChildAt(0).performClick();
        // The detail screen is built from the intent that the row click started.
        AttendanceDetailActivity detail = Robolectric.buildActivity(AttendanceDetailActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        assertNotNull(find(detail.getWindow().getDecorView(), "浙江省杭州市西湖区"));
        assertNull(find(detail.getWindow().getDecorView(), "重新上传"));
    }

    @Test
    public void anAddressSearchThatFailsHidesItsSpinner() throws Exception {
        ChooseAddressActivity choose = Robolectric.buildActivity(ChooseAddressActivity.class).setup().get();
        assertTrue(await(() -> !spinnerShowing())); // the fix, or the locating's 10 s timeout
        EditText search = choose.findViewById(R.id.et_location_search);
        search.setText("文三路");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH); // the map's search service can't be reached
        // Up to four further waits while the spinner still shows, to outlast the search service's
        // retries before the final check.
        for (int i = 0; i < 4 && spinnerShowing(); i++) await(() -> !spinnerShowing()); // after the service's own retries
        assertTrue(!spinnerShowing());
    }

    @Test
    public void deletingARecordRemovesTheRowPressedEvenIfTheListReloadsMeanwhile() throws Exception {
        record(true);
        AttendanceListActivity list = Robolectric.buildActivity(AttendanceListActivity.class).setup().get();
        ((RecyclerView) list.findViewById(R.id.rv_attendance_list)).getChildAt(0).performLongClick();
        // Copies the stored record; with id 0 and a later upload time, saving it adds a second row
        // while the delete dialog is open.
        AttendanceBean newer = stored().get(0); // a later sign, and the upload service's broadcast
        newer.setId(0);
        newer.setUploadDatetime("2026-12-12 17:30:00");
        LiteOrmHelper db = new LiteOrmHelper(getApplicationContext());
        db.save(newer);
        db.closeDB();
        // The package-restricted refresh broadcast makes the list reload between the long press
        // and the confirmation.
        list.sendBroadcast(new Intent("action_refresh").setPackage(list.getPackageName()));
        press("确定要删除这条记录吗？", "确定");
        // One row is left, and it is the newer one, so the confirmation deleted the record that
        // was pressed, not whatever sits at that position after the reload.
        assertEquals(1, stored().size());
        assertEquals("2026-12-12 17:30:00", stored().get(0).getUploadDatetime());
    }

    @Test
    public void aRecordSignedWithoutLocationIsUploadedOnceItsAddressIsChosen() throws Exception {
        // Not failed but without a location, so the row offers 补充地址 instead of a retry.
        record(false, "获取定位信息失败");
        AttendanceListActivity list = Robolectric.buildActivity(AttendanceListActivity.class).setup().get();
        assertTrue(await(() -> find(list.getWindow().getDecorView(), "补充地址") != null));
        find(list.getWindow().getDecorView(), "补充地址").performClick();
        AttendanceDetailActivity detail = Robolectric.buildActivity(AttendanceDetailActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        find(detail.getWindow().getDecorView(), "选择地址").performClick();
        // Returns what the address chooser sends back: RESULT_FIRST_USER with the address and its
        // latitude and longitude extras.
        shadowOf(detail).receiveResult(shadowOf(detail).getNextStartedActivity(), Activity.RESULT_FIRST_USER,
                new Intent().putExtra("choose_address", "浙江省杭州市西湖区文三路")
                        .putExtra("choose_latlon", 30.27).putExtra("choose_longitude", 120.13));
        find(detail.getWindow().getDecorView(), "重新上传").performClick();

        runService(app);
        assertTrue(await(() -> server.table("records").size() == 1));
        assertTrue(await(() -> find(list.getWindow().getDecorView(), "签到成功") != null));
        assertNull(find(list.getWindow().getDecorView(), "补充地址")); // the row no longer offers it
    }

    @Test
    public void theServiceRestartedWithoutAnIntentPassesAPhotoGoneFromDiskAndSendsTheRest() throws Exception {
        record(false);
        AttendanceBean a = stored().get(0);
        // Prepends a photo path whose file was never written, so the first photo is missing on
        // disk.
        a.getPhotoList().add(0, new PhotoBean(new File(app.getFilesDir(), "gone.jpg").getPath()));
        LiteOrmHelper db = new LiteOrmHelper(app);
        db.save(a);
        db.closeDB();
        // as the system restarts the sticky service after its process was killed
        Robolectric.buildService(AttendanceSignService.class).create().get().onStartCommand(null, 0, 1);
        // The upload still happens: one record on the server, marked finished locally, with only
        // the existing photo among its files.
        assertTrue(await(() -> server.table("records").size() == 1 && stored().get(0).isFinishUpload()));
        assertEquals(1, ((List<?>) server.table("records").get(0).get("files")).size());
    }

    @Test
    public void aLongPressDeletesTheRecordOnceConfirmed() throws Exception {
        record(true);
        AttendanceListActivity list = Robolectric.buildActivity(AttendanceListActivity.class).setup().get();
        RecyclerView rv = list.findViewById(R.id.rv_attendance_list);
        // Waits for the row to be laid out before long-pressing it.
        assertTrue(await(() -> rv.getChildCount() == 1));
        rv.getChildAt(0).performLongClick();
        press("确定要删除这条记录吗", "确定");
        assertTrue(stored().isEmpty());
        // The adapter is emptied too, not just the database.
        assertEquals(0, rv.getAdapter().getItemCount());
    }
}
