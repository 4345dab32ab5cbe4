/*
 * Drives the about page through the Compose test rule. It checks the version text and the privacy
 * link, then taps the icon five times and chooses one of the two buttons in the dialog that
 * appears. The positive button should upload a zip of the logs, checked through the server's
 * "logs" table. The negative button should turn on debug mode: ServerLog lines then reach the
 * "logLines" table, the mode survives reopening the page, and five more taps turn it off. Both
 * tests reach the activity only through open(), which seeds the login preferences it relies on.
 */
package com.android.yanghai.ui.application;

import static androidx.compose.ui.test.ActionsKt.performClick;
import static androidx.compose.ui.test.FindersKt.onNodeWithText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;

import androidx.compose.ui.test.FiltersKt;
import androidx.compose.ui.test.junit4.AndroidComposeTestRule_androidKt;
import androidx.compose.ui.test.junit4.ComposeTestRule;
import androidx.test.core.app.ApplicationProvider;

import com.android.yanghai.R;
import com.android.yanghai.db.SPEntityDB;
import com.android.yanghai.utils.PrefUtils;
import com.android.yanghai.utils.ServerLog;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import erpserver.ErpServer;

/** The about page, its links, five quick taps on the icon (log upload or debug mode), and the debug log lines. */
@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {
    /**
     * One server serves both tests. Its tables keep their rows from one test to the next, since
     * neither test clears them.
     */
    private static ErpServer server;
    /**
     * The empty rule launches nothing itself. It finds the Compose nodes of the activity that
     * Robolectric builds.
     */
    @Rule
    public ComposeTestRule compose = AndroidComposeTestRule_androidKt.createEmptyComposeRule();

    @BeforeClass
    public static void startServer() throws Exception {
        server = ErpServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Sets the login phone and user id the page reads, and reports external storage as mounted. It
     * returns the controller so a test can destroy the page before opening it again.
     */
    private ActivityController<AboutActivity> open() {
        PrefUtils.INSTANCE.setInDefault("key_login_phone", "13800000001");
        PrefUtils.INSTANCE.setInUserInfo("key_user_id", "1001");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        return Robolectric.buildActivity(AboutActivity.class).setup();
    }

    private void tapIconFiveTimes() {
        for (int i = 0; i < 5; i++) {
            // hasText("", true, false) matches a substring, so it is true for any node whose text
            // contains "", meaning any node that has text at all. Negating it leaves the clickable
            // nodes with no text, and this call expects exactly one of them.
            performClick(compose.onNode(FiltersKt.hasClickAction().and(FiltersKt.hasText("", true, false).not()), false));
        }
        // Runs the work the five clicks posted, so the dialog or toast exists before the caller
        // looks for it.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Polls for at most 15000 ms in 100 ms steps, both sleeping and advancing the main looper. It
     * never fails by itself, so the caller's next assertion fails instead if the condition never
     * held.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int waited = 0; waited < 15000 && !done.getAsBoolean(); waited += 100) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }

    @Test
    public void privacyLinkOpensAndFiveQuickTapsThenConfirmUploadTheZippedLogs() throws Exception {
        open();
        // Exact match on the text with its leading space.
        onNodeWithText(compose, " v1.0", false, false, false).assertExists(null);
        performClick(onNodeWithText(compose, "隐私政策", false, false, false));
        Intent web = shadowOf((Application) ApplicationProvider.getApplicationContext()).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://www.company.example/privacy-policy.html", web.getStringExtra("EXTRA_URL"));

        tapIconFiveTimes();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        // If the toast never shows, waitFor just runs out of time, and the get(0) below fails
        // because the table is empty.
        waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        Map<String, Object> log = server.table("logs").get(0);
        assertEquals("13800000001", log.get("user"));
        assertTrue(String.valueOf(log.get("file")).endsWith(".zip"));
        assertTrue(((Number) log.get("size")).intValue() > 0);
    }

    @Test
    public void cancelEntersDebugModeWhichSendsLogLinesUntilFiveTapsLeaveIt() throws Exception {
        ActivityController<AboutActivity> about = open();
        tapIconFiveTimes();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_neg).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("您已进入调试模式", ShadowToast.getTextOfLatestToast());
        // The list is fetched once before logging and polled afterwards, so the test relies on the
        // server adding lines to this same list.
        List<Map<String, Object>> lines = server.table("logLines");
        ServerLog.INSTANCE.i("极光推送", "用户注册成功");
        waitFor(() -> !lines.isEmpty());
        assertEquals("1001", lines.get(0).get("user"));
        assertEquals("用户注册成功", lines.get(0).get("content"));
        // Takes the first page through pause, stop and destroy, so the next open() builds a new
        // activity.
        about.pause().stop().destroy();

        open(); // debug mode holds when the page is opened again
        // Matches on a substring, so any node whose text contains "调试模式" passes.
        onNodeWithText(compose, "调试模式", true, false, false).assertExists(null);
        tapIconFiveTimes();
        assertEquals("您已退出调试模式", ShadowToast.getTextOfLatestToast());
        ServerLog.INSTANCE.i("极光推送", "退出后的一行");
        // A fixed half-second wait in real time. One line still in the list shows that the line
        // logged after leaving debug mode was never sent.
        Thread.sleep(500);
        assertEquals(1, lines.size());
    }
}
