/*
 * Starts MainActivity against an ErpServer that is shared by the class, after logIn writes the
 * stored values that a login leaves behind. The first test gives the server another session id
 * than the device's. It waits for the expired-login dialog, then checks what start-up stored. The
 * second test counts the server's web-login and session-check requests. It uses within both to
 * wait for those counts and, with a never-true condition, as a plain pause past the app's time
 * gates.
 */
package com.android.yanghai.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.yanghai.db.SPEntityDB;
import com.android.yanghai.utils.PrefUtils;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import erpserver.ErpServer;

/** The main screen's start-up calls, answered by the stand-in server, and the session check. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static ErpServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ErpServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Searches depth-first and returns true on the first TextView whose text matches exactly.
     */
    private static boolean shows(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }

    /** As LoginActivity leaves it, this device's session id being "this-device"; the server's current one is given. */
    private static void logIn(String serverSession) {
        // FUUID is the server's current session id. The device's own id stays "this-device", so
        // any other value means another device holds the session.
        server.user("13800000001").put("FUUID", serverSession);
        PrefUtils.INSTANCE.setInUserInfo("key_user_id", "1001");
        PrefUtils.INSTANCE.setInUserInfo("key_base_url", ErpServer.ERP);
        PrefUtils.INSTANCE.setInDefault("key_login_phone", "13800000001");
        PrefUtils.INSTANCE.setInDefault("key_login_uuid", "this-device");
    }

    @Test
    public void startUpStoresTheReportWindowAndASessionTakenElsewhereEndsThisOne() throws Exception {
        logIn("other-device"); // the server's current session id (FUUID) is another device's

        Robolectric.buildActivity(MainActivity.class).setup();

        boolean loggedOut = false;
        // Polls for up to 15 s until the latest showing dialog contains the expired-login text.
        for (int waited = 0; waited < 15000 && !loggedOut; waited += 100) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Dialog d = ShadowDialog.getLatestDialog();
            loggedOut = d != null && d.isShowing() && shows(d.getWindow().getDecorView(), "对不起，登录信息已失效");
        }
        assertTrue(loggedOut);
        // The report time window and the map config are stored from the answers to the start-up
        // calls, even though the session is then ended.
        assertEquals("08:00", PrefUtils.getLocationStartTime());
        assertEquals("18:00", PrefUtils.getLocationEndTime());
        assertTrue(SPEntityDB.getInstance().getString("HTTP_MAP_CONFIG").contains("2000-01-01"));
    }

    /** Polls the app (it answers from background threads) until done, for at most the given time. */
    private static boolean within(int millis, BooleanSupplier done) throws InterruptedException {
        // The condition is checked before each sleep, and the final return checks it once more.
        // The result therefore reflects the state at the deadline.
        for (int waited = 0; waited < millis && !done.getAsBoolean(); waited += 100) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        return done.getAsBoolean();
    }

    @Test
    public void aMessageNewerThanTheLoginReloadsTheWorkbenchOnTheNextTabSwitch() throws Exception {
        // The session test also ran a web login on this shared server, so this test sleeps past
        // the 3 s limit first.
        Thread.sleep(3100); // the web login allows one per 3 s
        logIn("this-device");
        String webLogin = "wap_yw.aspx", check = "anywell_webservice.asmx/checkuuid";
        // The shared server keeps the requests of earlier tests, so the assertions compare counts
        // against these baselines.
        int logins = server.received(webLogin).size(), checks = server.received(check).size();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        try {
            // Start-up must make exactly one web login and one session check.
            assertTrue(within(15000, () -> server.received(webLogin).size() == logins + 1 && server.received(check).size() == checks + 1));

            // a tab switch more than 5 s after the login checks the session again; the news held is older than the login
            within(6100, () -> false);
            main.get().switchCurr(1);
            assertTrue(within(15000, () -> server.received(check).size() == checks + 2));
            // One more second without a second web login shows that a tab switch with no newer
            // message does not reload the workbench.
            within(1000, () -> false);
            assertEquals(logins + 1, server.received(webLogin).size());

            // The message's rq is the current time, so it is newer than the login. The
            // LinkedHashMap copy keeps the row mutable.
            server.table("messages").add(new LinkedHashMap<String, Object>(Map.of("user", "1001", "Ftype", "单据", "Fname", "销售订单XS0002",
                    "label", "销售订单XS0002", "url", "wap_djmx.aspx?dh=XS0002", "badge", 1,
                    "rq", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date()))));
            // 5.1 s puts the next tab switch past the 5 s gate again.
            within(5100, () -> false);
            main.get().switchCurr(0);
            // A second web login is the workbench reload that the newer message triggers.
            assertTrue(within(15000, () -> server.received(webLogin).size() == logins + 2));
        } finally {
            // Stops and destroys the activity even when an assertion fails.
            main.pause().stop().destroy();
        }
    }
}
