/*
 * Drives SplashActivity's start path. Consent is stored in SPEntityDB under ystk_SplashActivity.
 * Without consent, the splash shows the privacy dialog: its agree button stores consent and leads
 * to the login screen, and its exit button finishes the activity. With consent and a stored user
 * id, the dialog is skipped. The main screen opens, or the TMS home for a locally saved ERP record
 * with SFTMS set to 是. nextScreen polls in real time for up to 10 s, because the next screen opens
 * from a timer on another thread.
 */
package com.android.yanghai.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.yanghai.db.SPEntityDB;
import com.android.yanghai.utils.PrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The start path: the privacy dialog on the first start, then the login or the main screen. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The splash opens its next screen after a timer on another thread: wait for it in real time. */
    private static Intent nextScreen(Activity activity) throws InterruptedException {
        for (int waited = 0; waited < 10000; waited += 100) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null && next.getComponent() != null) return next;
        }
        return null;
    }

    @Test
    public void firstStartAsksForConsentAndAgreeingOpensTheLogin() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // setup runs through onResume, so the dialog is already showing without any wait.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        find(dialog.getWindow().getDecorView(), "同意").performClick();

        // The agree click stores consent synchronously, before the next screen opens.
        assertTrue(SPEntityDB.getInstance().getBoolean("ystk_SplashActivity"));
        assertEquals(LoginActivity.class.getName(), nextScreen(splash).getComponent().getClassName());
    }

    @Test
    public void leavingAtTheDialogClosesWithoutConsent() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "退出应用").performClick();

        // No wait is needed here: the exit click finishes the activity within the click.
        assertTrue(splash.isFinishing());
        assertFalse(SPEntityDB.getInstance().getBoolean("ystk_SplashActivity"));
    }

    @Test
    public void laterStartWithAStoredUserSkipsTheDialogAndOpensTheMainScreen() throws Exception {
        SPEntityDB.getInstance().put("ystk_SplashActivity", true);
        PrefUtils.INSTANCE.setInUserInfo("key_user_id", "1001");

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        Dialog dialog = ShadowDialog.getLatestDialog();
        // Either no dialog at all or one that is not showing counts as the dialog being skipped.
        assertTrue(dialog == null || !dialog.isShowing());
        Intent next = nextScreen(splash);
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void laterStartOfALogisticsUserOpensTheTmsHome() throws Exception {
        SPEntityDB.getInstance().put("ystk_SplashActivity", true);
        PrefUtils.INSTANCE.setInUserInfo("key_user_id", "1002");
        PrefUtils.INSTANCE.setInDefault("key_db_version", "1.0.0"); // as an earlier start leaves it: no reset
        // The local ERP record marks user 1002 as a TMS user. It is saved before the splash
        // starts, so the splash finds it when choosing the next screen.
        com.android.yanghai.model.ERPDataBean erp = new com.android.yanghai.model.ERPDataBean();
        erp.setGH("1002");
        erp.setSFTMS("是");
        com.android.yanghai.db.LiteOrmHelper db = new com.android.yanghai.db.LiteOrmHelper(
                androidx.test.core.app.ApplicationProvider.getApplicationContext());
        db.save(erp);
        db.closeDB();

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        assertEquals(com.android.yanghai.ui.tms.TmsHomeActivity.class.getName(), nextScreen(splash).getComponent().getClassName());
    }
}
