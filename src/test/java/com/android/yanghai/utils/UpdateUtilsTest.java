/*
 * Starts the TMS home screen against a fresh ERP test server and checks the app's version check.
 * The test first waits on the server for the check the screen runs when created, which must offer
 * no update. A click on the version entry then shows a toast while the versions match. After the
 * server's version record is raised, a second click must show the update dialog. The polling loops
 * alternate sleeps with main-looper idling, because results reach the screen through the main
 * looper.
 */
package com.android.yanghai.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.android.yanghai.R;
import com.android.yanghai.db.LiteOrmHelper;
import com.android.yanghai.model.ERPDataBean;
import com.android.yanghai.ui.tms.TmsHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import erpserver.ErpServer;

/** The update check against the stand-in's version record, as the TMS home runs it. */
@RunWith(RobolectricTestRunner.class)
public class UpdateUtilsTest {
    /**
     * Polls for up to 15 seconds for the latest showing dialog that has an OK button, which tells
     * the update offer apart from other dialogs. It throws AssertionError if none appears in time.
     */
    private static Dialog updateDialog() throws InterruptedException {
        for (int waited = 0; waited < 15000; waited += 100) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Dialog d = ShadowDialog.getLatestDialog();
            if (d != null && d.isShowing() && d.findViewById(R.id.btn_ok) != null) return d;
        }
        throw new AssertionError("no update offered");
    }

    @Test
    public void theSameVersionSaysSoAndANewerOneIsOffered() throws Exception {
        // The server is started for this test only and stopped in finally, even when a check
        // fails.
        ErpServer server = ErpServer.start();
        try {
            check(server);
        } finally {
            server.stop();
        }
    }

    private void check(ErpServer server) throws Exception {
        PrefUtils.INSTANCE.setInUserInfo("key_user_id", "1002");
        ERPDataBean erp = new ERPDataBean();
        erp.setGH("1002");
        erp.setMM("erp123");
        erp.setDXWZ(ErpServer.ERP);
        LiteOrmHelper db = new LiteOrmHelper(ApplicationProvider.getApplicationContext());
        db.save(erp);
        db.closeDB();
        TmsHomeActivity home = Robolectric.buildActivity(TmsHomeActivity.class).setup().get();
        String route = "app_webservice.asmx/getappversion";
        // Waits on the server alone, without idling the looper, for the check the home screen
        // sends when it is created.
        for (int waited = 0; waited < 15000 && server.received(route).isEmpty(); waited += 100) Thread.sleep(100);
        // The check carries the ERP address stored in the row above.
        assertEquals(ErpServer.ERP, server.received(route).get(0).get("Dxwz"));
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        // After a short wait and a looper idle, no dialog with an OK button may be showing,
        // because the versions match.
        assertTrue(ShadowDialog.getLatestDialog() == null || ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok) == null);

        home.findViewById(R.id.ll_version_update).performClick();
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());

        // Raising the version in the server's record makes the next check see a newer version.
        server.table("appVersion").get(0).put("new_version", "1.1.0");
        Thread.sleep(500);
        home.findViewById(R.id.ll_version_update).performClick();
        Dialog offer = updateDialog();
        // The dialog title is built from the new version string.
        assertEquals("是否升级到1.1.0版本？", ((TextView) offer.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(offer.findViewById(R.id.btn_ok).isShown());
    }
}
