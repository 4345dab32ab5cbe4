/*
 * Logs in through the screen and polls the ShortcutManager until a dynamic shortcut appears, or 15
 * s pass. It then checks the first shortcut's label, its target activity and rapid-mode extra, and
 * that the package manager resolves it. It also checks that building a fresh LoginActivity clears
 * the dynamic shortcuts. The server is started inside the test and stopped in finally, so it stops
 * even when an assertion fails.
 */
package com.android.yanghai.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.widget.EditText;

import com.android.yanghai.R;
import com.android.yanghai.ui.application.AttendanceSignActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import erpserver.ErpServer;

/** Logging in adds the 考勤 launcher shortcut, which opens attendance in rapid mode; the login screen drops it. */
@RunWith(RobolectricTestRunner.class)
public class LoginShortcutTest {
    @Test
    public void loginAddsTheAttendanceShortcutAndTheLoginScreenRemovesIt() throws Exception {
        ErpServer server = ErpServer.start();
        try {
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
            ShortcutManager shortcuts = login.getSystemService(ShortcutManager.class);
            ((EditText) login.findViewById(R.id.et_account)).setText("13800000001");
            ((EditText) login.findViewById(R.id.et_password)).setText("123456");
            login.findViewById(R.id.tv_do_login).performClick();
            // The loop stops on the first shortcut or after 150 rounds of 100 ms. Each round lets
            // background work run and then drains the main looper.
            for (int waited = 0; waited < 15000 && shortcuts.getDynamicShortcuts().isEmpty(); waited += 100) {
                Thread.sleep(100);
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            }

            List<ShortcutInfo> added = shortcuts.getDynamicShortcuts();
            // If no shortcut appeared, get(0) throws, and that exception fails the test.
            assertEquals("考勤", added.get(0).getShortLabel().toString());
            Intent open = added.get(0).getIntent();
            assertEquals(AttendanceSignActivity.class.getName(), open.getComponent().getClassName());
            assertTrue(open.getBooleanExtra("isRapid", false));
            // A non-null resolve means the target activity is declared in the manifest, so the
            // launcher can start it.
            assertNotNull(login.getPackageManager().resolveActivity(open, 0));

            Robolectric.buildActivity(LoginActivity.class).setup();
            // The check runs straight after setup with no wait, so the removal must happen during
            // the login screen's start-up itself.
            assertTrue(shortcuts.getDynamicShortcuts().isEmpty());
        } finally {
            server.stop();
        }
    }
}
