/*
 * Exercises signing in on AttendanceSignActivity against the server's "records" table and the
 * local AttendanceBean rows of user 1001. Each test opens the screen through open(), which picks a
 * sign type and keeps feeding GPS fixes until an address shows. The tests cover a photo sign-in
 * inside the fence, the photo and remark rules for each type, the exception report when outside
 * the fence, offline saving followed by an upload through AttendanceSignService, and ending the
 * session when the server's password has changed. setUp empties the records and restores the
 * password before each test, so the tests do not depend on their order.
 */
package com.android.yanghai.ui.application;

import static com.android.yanghai.ui.application.AttendSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;

import com.android.yanghai.db.LiteOrmHelper;
import com.android.yanghai.model.AttendanceBean;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import com.android.yanghai.service.AttendanceSignService;

import java.util.List;
import java.util.Map;

import erpserver.ErpServer;

/** Sign in with a location fix, the fence, a photo and the remark rule; the record goes to the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AttendanceSignActivityTest {
    /**
     * Shared by all tests and started once for the class.
     */
    private static ErpServer server;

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
        // Empties the records table so each test can read get(0) and count from zero.
        server.table("records").clear();
        // The password test sets MM to "changed", so it is put back to the "erp123" that login()
        // stores locally.
        server.user("13800000001").put("MM", "erp123");
        login();
    }

    /** Opens the screen, picks the type and gives the first fix. */
    private AttendanceSignActivity open(String type, double lat, double lon) throws Exception {
        AttendanceSignActivity a = Robolectric.buildActivity(AttendanceSignActivity.class).setup().get();
        // The type dialog shows the type's text, and its button carries exactly that text, so the
        // same string is passed for both.
        press(type, type);
        // Keeps feeding fixes until the screen reports a successful location and the address field
        // is not empty. Signing is only tried after that.
        assertTrue(fixUntil(lat, lon, () -> a.isLocationSuccess() && a.getBinding().tvAddress.getText().length() > 0));
        return a;
    }

    /**
     * Opens and closes the database on every call, so each call sees the rows as they are at that
     * moment.
     */
    private List<AttendanceBean> stored() {
        LiteOrmHelper db = new LiteOrmHelper(androidx.test.core.app.ApplicationProvider.getApplicationContext());
        List<AttendanceBean> all = db.queryAll(AttendanceBean.class, "userId == ?", new Object[]{"1001"});
        db.closeDB();
        return all;
    }

    @Test
    public void signInsideTheFenceUploadsTheRecordWithItsPhoto() throws Exception {
        AttendanceSignActivity a = open("上班", IN_LAT, IN_LON);
        a.getBinding().ivTakePhoto.performClick();
        // Answers the camera with a blue JPEG, which becomes the record's single file below.
        takePhoto(a, Color.BLUE);
        a.getBinding().tvDoSign.performClick();
        // Fixes keep coming while the sign-in runs, and the test waits until the screen finishes.
        assertTrue(fixUntil(IN_LAT, IN_LON, a::isFinishing));
        List<Map<String, Object>> records = server.table("records");
        assertEquals(1, records.size());
        assertEquals("上班", records.get(0).get("type"));
        assertEquals(1, ((List<?>) records.get(0).get("files")).size());
        assertTrue(stored().get(0).isFinishUpload());
    }

    @Test
    public void aTypeNeedingAPhotoOrARemarkIsNotSignedWithout() throws Exception {
        AttendanceSignActivity a = open("上班", IN_LAT, IN_LON);
        a.getBinding().tvDoSign.performClick();
        // With no photo, "上班" is refused with a toast and nothing is sent.
        assertEquals("请上传照片", ShadowToast.getTextOfLatestToast());
        // "下班" asks for a remark instead, and with the remark set it signs without any photo.
        a = open("下班", IN_LAT, IN_LON);
        a.getBinding().tvDoSign.performClick();
        assertEquals("请填写备注", ShadowToast.getTextOfLatestToast());
        a.getBinding().etRemark.setText("外出");
        a.getBinding().tvDoSign.performClick();
        AttendanceSignActivity signing = a;
        assertTrue(fixUntil(IN_LAT, IN_LON, signing::isFinishing));
        assertEquals("外出", ((Map<?, ?>) server.table("records").get(0).get("fields")).get("remark"));
    }

    @Test
    public void outsideTheFenceThreeTimesOffersAnExceptionReport() throws Exception {
        // The offset from the fence centre (30.274085, 120.155070) is about 0.126° in latitude
        // alone, roughly 14 km, which is far outside the 500 m fence.
        AttendanceSignActivity a = open("下班", 30.40, 120.30);
        a.getBinding().etRemark.setText("客户处");
        a.getBinding().tvDoSign.performClick();
        // Fixes keep coming until the out-of-range dialog appears.
        assertTrue(fixUntil(30.40, 120.30, () -> dialog("您不在考勤范围内") != null));
        press("您不在考勤范围内", "异常上报");

        assertTrue(await(a::isFinishing));
        // The exception flag reaches the server as the string "true".
        assertEquals("true", ((Map<?, ?>) server.table("records").get(0).get("fields")).get("ycbs"));
    }

    @Test
    public void offlineTheRecordIsKeptAndTheServiceUploadsItLater() throws Exception {
        AttendanceSignActivity a = open("下班", IN_LAT, IN_LON);
        a.getBinding().etRemark.setText("离线");
        // The network is turned off only after the fix, so the screen located itself while online.
        network(false);
        a.getBinding().tvDoSign.performClick();
        assertTrue(fixUntil(IN_LAT, IN_LON, () -> dialog("签到信息已保存到本地") != null));
        assertTrue(server.table("records").isEmpty());
        // The record is kept locally and marked as not yet uploaded.
        assertEquals(false, stored().get(0).isFinishUpload());

        network(true);
        Intent started;
        // Skips every other service the app started until it reaches the AttendanceSignService
        // intent.
        do started = shadowOf(a.getApplication()).getNextStartedService();
        while (!AttendanceSignService.class.getName().equals(started.getComponent().getClassName()));
        // Robolectric does not run started services by itself. This creates the service and
        // delivers one start command, with flags 0 and start id 1.
        Robolectric.buildService(AttendanceSignService.class, started).create().startCommand(0, 1);
        assertTrue(await(() -> server.table("records").size() == 1 && stored().get(0).isFinishUpload()));
        // A broadcast with action "action_refresh" must have been sent.
        assertTrue(shadowOf(a.getApplication()).getBroadcastIntents().stream().anyMatch(i -> "action_refresh".equals(i.getAction())));
    }

    @Test
    public void aPasswordChangedOnTheServerEndsTheSession() throws Exception {
        // After this the password on the server no longer matches the "erp123" stored locally.
        server.user("13800000001").put("MM", "changed");
        AttendanceSignActivity a = open("下班", IN_LAT, IN_LON);
        a.getBinding().etRemark.setText("改密");
        a.getBinding().tvDoSign.performClick();
        // The record is kept locally, flagged as timed out, and its error text mentions the
        // changed password.
        assertTrue(fixUntil(IN_LAT, IN_LON, () -> !stored().isEmpty() && stored().get(0).isTimeout()));
        assertTrue(stored().get(0).getErrorTips().contains("与修改后的密码"));
        assertTrue(await(() -> {
            // Each call takes the next started activity from the queue, so polling moves past any
            // other activities until it reaches LoginActivity.
            Intent next = shadowOf(a.getApplication()).getNextStartedActivity();
            return next != null && next.getComponent().getClassName().endsWith("LoginActivity");
        }));
    }
}
