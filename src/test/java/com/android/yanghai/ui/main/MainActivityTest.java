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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import erpserver.ErpServer;

/** J3: the main screen's start-up calls, answered by the stand-in server, and the session check. */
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

    private static boolean shows(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }

    @Test
    public void startUpStoresTheReportWindowAndASessionTakenElsewhereEndsThisOne() throws Exception {
        // as LoginActivity leaves it; the server's current session id (FUUID) is another device's
        server.user("13800000001").put("FUUID", "other-device");
        PrefUtils.INSTANCE.setInUserInfo("key_user_id", "1001");
        PrefUtils.INSTANCE.setInUserInfo("key_base_url", ErpServer.ERP);
        PrefUtils.INSTANCE.setInDefault("key_login_phone", "13800000001");
        PrefUtils.INSTANCE.setInDefault("key_login_uuid", "this-device");

        Robolectric.buildActivity(MainActivity.class).setup();

        boolean loggedOut = false;
        for (int waited = 0; waited < 15000 && !loggedOut; waited += 100) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Dialog d = ShadowDialog.getLatestDialog();
            loggedOut = d != null && d.isShowing() && shows(d.getWindow().getDecorView(), "对不起，登录信息已失效");
        }
        assertTrue(loggedOut);
        assertEquals("08:00", PrefUtils.getLocationStartTime());
        assertEquals("18:00", PrefUtils.getLocationEndTime());
        assertTrue(SPEntityDB.getInstance().getString("HTTP_MAP_CONFIG").contains("2000-01-01"));
    }
}
