/*
 * Runs the main screen after the logged-in start from LoggedInHost and checks the workbench tab
 * that hosts the ERP web page. One test follows the web login into the page, the stored session
 * cookie, the refused activation, and the page's JavaScript bridge writing back to the stored ERP
 * row. Another makes the server refuse the password. A third follows a scan from the web menu
 * through the scan screen and the scanner result back into the main screen's result handling,
 * which opens an ERP page.
 */
package com.android.yanghai.ui.worktable;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import androidx.test.core.app.ApplicationProvider;

import com.android.yanghai.LoggedInHost;
import com.android.yanghai.R;
import com.android.yanghai.db.LiteOrmHelper;
import com.android.yanghai.db.SPEntityDB;
import com.android.yanghai.model.ERPDataBean;
import com.android.yanghai.ui.application.ScanCodeActivity;
import com.android.yanghai.ui.application.WebActivity;
import com.android.yanghai.ui.main.MainActivity;
import com.huawei.hms.ml.scan.HmsScan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import erpserver.ErpServer;

/** The ERP web login opens the workbench; its menu and the page's "android" bridge. J6: a scan from its menu. */
@RunWith(RobolectricTestRunner.class)
public class WorkTableFragmentTest extends LoggedInHost {

    /**
     * Finds the WebView inside the workbench fragment's own view; requireView throws if that
     * fragment has no view yet.
     */
    private static ShadowWebView web(MainActivity main) {
        WebView web = tab(main, WorkTableFragment.class).requireView().findViewById(R.id.friends_webview);
        return shadowOf(web);
    }

    /**
     * Opens the menu from the main screen's icon, then presses the item in the latest dialog,
     * which here is the menu just shown.
     */
    private static void menu(MainActivity main, String item) throws InterruptedException {
        main.findViewById(R.id.iv_web_menu).performClick();
        press(ShadowDialog.getLatestDialog().getWindow().getDecorView(), item);
    }

    @Test
    public void webLoginOpensTheWorkbenchAndThePageSyncsTheDepartment() throws Exception {
        logIn();
        MainActivity main = startMain();

        // waitFor polls until the last loaded URL starts with the page address. String.valueOf
        // turns a null URL into text, so startsWith cannot throw.
        assertTrue(waitFor(() -> String.valueOf(web(main).getLastLoadedUrl()).startsWith(ErpServer.ERP + "Information_wap_cz.aspx")));
        assertTrue(SPEntityDB.getInstance().getString("cookie").startsWith("ERPSESSION="));
        // the stand-in refuses the activation: stored, and the 应用 tab's entries then open nothing
        assertFalse(SPEntityDB.getInstance().getBoolean("1001_time", true));
        shadowOf(main.getApplication()).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION);
        press(main.findViewById(R.id.tablayout), "应用");
        Thread.sleep(600); // FastClick
        main.findViewById(R.id.ll_check_work).performClick();
        // The check-in entry is expected to stop at a dialog with this text.
        assertNotNull(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "该账号未激活，请先激活！"));
        // Nothing was started, so the entry went no further than the dialog.
        assertNull(shadowOf(main).getNextStartedActivity());

        ((WorkTableFragment.JavaScriptInterface) web(main).getJavascriptInterface("android")).syncPowerDepartment("经理", "总部");
        // The bridge method above is called directly on the Java object, as the page would call
        // it; a new helper then reads back the row it changed.
        ERPDataBean row = new LiteOrmHelper(ApplicationProvider.getApplicationContext()).queryFirst(ERPDataBean.class);
        assertEquals("经理", row.getQxlb());
        assertEquals("总部", row.getBM());
    }

    @Test
    public void refusedWebLoginShowsTheServersMessage() throws Exception {
        logIn();
        // Changing the password held by the server makes the web login fail for this phone.
        server.user("13800000001").put("MM", "changed-on-the-erp");
        MainActivity main = startMain();

        assertTrue(waitFor(() -> find(main.getWindow().getDecorView(), "用户名或密码错误") != null));
        // With the login refused, the WebView never loads a page.
        assertEquals(null, web(main).getLastLoadedUrl());
        // The server's password is set back so this user logs in again on any later use of the
        // same server.
        server.user("13800000001").put("MM", "erp123");
    }

    @Test
    public void scannedShopCodeOpensItsErpPage() throws Exception {
        logIn();
        MainActivity main = startMain();
        // Camera permission is granted so the scan item can start the scan screen.
        shadowOf(main.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        menu(main, "扫一扫");
        // The scan screen is started for a result, so it is taken from the for-result queue rather
        // than from getNextStartedActivity.
        Intent toScan = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(ScanCodeActivity.class.getName(), toScan.getComponent().getClassName());

        // the scan screen opens the scanner; the scanner answers with the code it read
        ScanCodeActivity scan = org.robolectric.Robolectric.buildActivity(ScanCodeActivity.class, toScan).setup().get();
        // The scan screen in turn starts the scanner for a result.
        Intent toKit = shadowOf(scan).getNextStartedActivityForResult().intent;
        // The scanner's answer is delivered as an HmsScan carrying the code text, under the extra
        // key SCAN_RESULT.
        shadowOf(scan).receiveResult(toKit, Activity.RESULT_OK,
                new Intent().putExtra("SCAN_RESULT", new HmsScan("http://shop.example/TMPL/PRODUCT_TXM.HTML?TXM=6901")));
        // Having the code, the scan screen finishes with a result set.
        assertTrue(scan.isFinishing());
        // Robolectric does not pass results between activities, so the scan screen's result code
        // and data are handed to the main screen by hand.
        shadowOf(main).receiveResult(toScan, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());

        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        // The TXM value from the scanned address becomes the T parameter of the ERP page that
        // opens.
        assertEquals(ErpServer.ERP + "WAPDGT_XC_WAP.ASPX?TNW=BLANK&T=6901", page.getStringExtra("EXTRA_URL"));
    }
}
