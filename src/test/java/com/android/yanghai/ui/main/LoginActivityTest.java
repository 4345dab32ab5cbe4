/*
 * Logs in through LoginActivity's own screen against an ErpServer that is started once for the
 * class. It then checks which screen opens, what PrefUtils stores and what the server received.
 * login fills the account and password fields and clicks the login button. Because the app answers
 * on background threads, nextScreen and dialogWith poll in real time for up to 15 s. find walks
 * the view tree for a TextView with exact text. The first-login tests go through the
 * password-change dialog. The refusal test restores the changed password in finally.
 */
package com.android.yanghai.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.android.yanghai.R;
import com.android.yanghai.ui.application.AttendSupport;
import com.android.yanghai.utils.PrefUtils;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import erpserver.ErpServer;

/** Logging in through the app's own net layer against the stand-in ERP server. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * The server is shared by every test in the class, so a server-side change carries over to
     * later tests unless it is undone.
     */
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
     * Returns right after the click while the login is still running in the background, so callers
     * wait with nextScreen or dialogWith.
     */
    private static LoginActivity login(String account, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_account)).setText(account);
        ((EditText) activity.findViewById(R.id.et_password)).setText(password);
        activity.findViewById(R.id.tv_do_login).performClick();
        return activity;
    }

    /** The app answers from background threads: wait in real time for the next screen. */
    private static Intent nextScreen(LoginActivity activity) throws InterruptedException {
        // Each round sleeps so the background threads can work, then idles the main looper so that
        // whatever they posted runs. 150 rounds of 100 ms give the 15 s limit.
        for (int waited = 0; waited < 15000; waited += 100) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Intent next = shadowOf(activity).getNextStartedActivity();
            // Intents without a component are skipped, so only an explicitly named screen counts
            // as the next screen.
            if (next != null && next.getComponent() != null) return next;
        }
        // Returns null only after the full 15 s, meaning no screen opened; the wrong-password test
        // relies on this.
        return null;
    }

    @Test
    public void rightAccountStoresTheErpUserAndOpensTheMainScreen() throws Exception {
        Intent next = nextScreen(login("13800000001", "123456"));

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1001", PrefUtils.getERPUserId());
        assertEquals(ErpServer.ERP, PrefUtils.getBaseUrl());
        assertEquals(server.user("13800000001").get("FUUID"), PrefUtils.getIMUUID());
        assertTrue(PrefUtils.getUserNameList().contains("13800000001")); // the password is not kept, its switch is off
        // The server's settings request must carry the account as WXZH, showing that the app sent
        // it after the login succeeded.
        assertTrue(server.received("anywell_webservice.asmx/erpwapsettingjson").stream()
                .anyMatch(r -> "13800000001".equals(r.get("WXZH"))));
    }

    @Test
    public void demoAccountButtonLogsInAndOpensTheMainScreen() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        find(activity.getWindow().getDecorView(), "演示账号").performClick();

        assertEquals(MainActivity.class.getName(), nextScreen(activity).getComponent().getClassName());
    }

    @Test
    public void logisticsUserOpensTheTmsHome() throws Exception {
        // This account is routed to the TMS home screen instead of the main screen.
        Intent next = nextScreen(login("13800000002", "123456"));

        assertEquals(com.android.yanghai.ui.tms.TmsHomeActivity.class.getName(), next.getComponent().getClassName());
    }

    private static View find(View v, String text) {
        // contentEquals compares any CharSequence, spanned text included, character by character.
        // The first match is returned in depth-first order.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Waits in real time for a showing dialog with the given text. */
    private static Dialog dialogWith(String text) throws InterruptedException {
        for (int waited = 0; waited < 15000; waited += 100) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Dialog d = ShadowDialog.getLatestDialog();
            // Only the latest dialog is checked, so a newer dialog hides a match underneath it.
            // The method throws instead of returning null, so the test fails at the wait itself.
            if (d != null && d.isShowing() && find(d.getWindow().getDecorView(), text) != null) return d;
        }
        throw new AssertionError("no dialog showing " + text);
    }

    @Test
    public void firstLoginChangesThePasswordThenLogsInWithIt() throws Exception {
        // This account starts with its change-password flag SFXGMM set to 是, so logging in opens
        // the change dialog.
        LoginActivity activity = login("13800000003", "111111");
        Dialog change = dialogWith("首次登录，请修改密码");
        ((EditText) change.findViewById(R.id.et_newPassword)).setText("Qw2026zx");
        ((EditText) change.findViewById(R.id.et_confirmPassword)).setText("Qw2026zx");
        change.findViewById(R.id.btn_pos).performClick();

        Dialog changed = dialogWith("密码修改成功");
        assertFalse(AttendSupport.spinnerShowing()); // the server has answered: nothing lies over the dialog
        // Logging in from the success dialog must use the new password, as the server's WXMM check
        // below confirms.
        find(changed.getWindow().getDecorView(), "登录").performClick();

        assertEquals(MainActivity.class.getName(), nextScreen(activity).getComponent().getClassName());
        assertEquals("Qw2026zx", server.user("13800000003").get("WXMM"));
        // After the change, SFXGMM reads 否, so the account no longer asks for a change on its next
        // login.
        assertEquals("否", server.user("13800000003").get("SFXGMM"));
    }

    @Test
    public void aRefusedFirstPasswordChangeShowsTheServerMessageOnAFreeScreen() throws Exception {
        LoginActivity activity = login("13800000003", "111111");
        Dialog change = dialogWith("首次登录，请修改密码");
        server.user("13800000003").put("WXMM", "changed-elsewhere"); // the old password no longer holds
        try {
            ((EditText) change.findViewById(R.id.et_newPassword)).setText("Qw2026zx");
            ((EditText) change.findViewById(R.id.et_confirmPassword)).setText("Qw2026zx");
            change.findViewById(R.id.btn_pos).performClick();

            // Blocks until the toast shows the server's refusal; the assert after it gives a clear
            // failure message.
            AttendSupport.await(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
            assertFalse(AttendSupport.spinnerShowing());
            // The refused change leaves SFXGMM at 是, so the first-login change is still required.
            assertEquals("是", server.user("13800000003").get("SFXGMM"));
        } finally {
            // Restores the seeded password so that other tests on the shared server can still log
            // in with 111111.
            server.user("13800000003").put("WXMM", "111111");
        }
    }

    @Test
    public void wrongPasswordShowsTheServerMessageAndStoresNothing() throws Exception {
        LoginActivity activity = login("13800000001", "wrong");

        assertNull(nextScreen(activity));
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("账号或密码错误"));
        // Null and empty both count as no user id stored.
        assertEquals("", PrefUtils.getERPUserId() == null ? "" : PrefUtils.getERPUserId());

        ((EditText) activity.findViewById(R.id.et_account)).setText("");
        // With the account field empty, the login button must be disabled.
        assertFalse(activity.findViewById(R.id.tv_do_login).isEnabled());
    }
}
