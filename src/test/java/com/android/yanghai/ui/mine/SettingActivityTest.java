/*
 * Drives the settings screen in Robolectric against one ERP test server started for the whole
 * class. Each test seeds the logged-in state through open, which stores preferences and an ERP row
 * and sets the web-login flag before building the activity. Clicks go through Compose nodes, and
 * the screens this starts are read from the application's shadow one intent at a time. Confirm
 * dialogs are answered through their View-based confirm button. The logout tests poll the main
 * looper and the server until the process is marked killed and the logout calls have arrived.
 */
package com.android.yanghai.ui.mine;

import static androidx.compose.ui.test.ActionsKt.performClick;
import static androidx.compose.ui.test.FindersKt.onNodeWithText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Process;

import androidx.compose.ui.test.FiltersKt;
import androidx.compose.ui.test.junit4.AndroidComposeTestRule_androidKt;
import androidx.compose.ui.test.junit4.ComposeTestRule;
import androidx.test.core.app.ApplicationProvider;

import com.android.yanghai.R;
import com.android.yanghai.config.Constants;
import com.android.yanghai.db.LiteOrmHelper;
import com.android.yanghai.model.CustomerBean;
import com.android.yanghai.model.ERPDataBean;
import com.android.yanghai.model.ServiceReceiptBean;
import com.android.yanghai.ui.application.AboutActivity;
import com.android.yanghai.ui.application.FeedbackActivity;
import com.android.yanghai.ui.application.WebActivity;
import com.android.yanghai.ui.main.LoginActivity;
import com.android.yanghai.utils.PrefUtils;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;

import java.util.concurrent.TimeUnit;

import erpserver.ErpServer;

/** The settings page's switches and entries, clearing the cache and logging out. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h900dp") // the whole page on screen
public class SettingActivityTest {
    /**
     * All tests in the class share this server; the server-down test stops it and assigns a new
     * instance, so later tests and stopServer use the replacement.
     */
    private static ErpServer server;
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

    private final Application app = ApplicationProvider.getApplicationContext();

    /** Logged in as LoginActivity leaves it, the ERP record stored. */
    private ActivityController<SettingActivity> open(boolean webLogin) {
        PrefUtils.INSTANCE.setInUserInfo("key_user_id", "1001");
        PrefUtils.INSTANCE.setInDefault("key_login_phone", "13800000001");
        ERPDataBean erp = new ERPDataBean();
        erp.setGH("1001");
        erp.setDXWZ(ErpServer.ERP);
        erp.setMM("erp123");
        LiteOrmHelper db = new LiteOrmHelper(app);
        db.save(erp);
        db.closeDB();
        // The flag is static and is set before the activity is built; the developer-debug entry
        // appears only when it is true.
        Constants.isLogin = webLogin;
        // setup runs create, start, resume and visible, so the Compose content exists before any
        // node lookup.
        return Robolectric.buildActivity(SettingActivity.class).setup();
    }

    private void click(String text) {
        performClick(onNodeWithText(compose, text, false, false, false));
    }

    private Intent next() {
        // Each call removes the intent it returns from the shadow's queue, so every click that
        // starts a screen needs exactly one call, in the same order.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void switchesPersistAndEntriesOpenTheirPages() {
        open(true);
        // Clicks each of the first three toggleable nodes once. Afterwards the first two
        // preferences read true and the third reads false.
        for (int i = 0; i < 3; i++) performClick(compose.onAllNodes(FiltersKt.isToggleable(), false).get(i));
        assertTrue(PrefUtils.getIsSavePicture());
        assertTrue(PrefUtils.getIsSpeed());
        assertFalse(PrefUtils.getIsPush());

        click("ERP参数设置");
        assertEquals(ParamsSettingActivity.class.getName(), next().getComponent().getClassName());
        click("关于我们");
        assertEquals(AboutActivity.class.getName(), next().getComponent().getClassName());
        click("意见反馈");
        assertEquals(FeedbackActivity.class.getName(), next().getComponent().getClassName());
        click("开启开发者调试模式");
        Intent web = next();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // The extras are compared through their string form, so this checks only that the debug
        // address appears somewhere in them, not which key holds it.
        assertTrue(web.getExtras().toString().contains(ErpServer.ERP + "sqldebug.aspx?Ttype=0"));
        assertTrue(Constants.isH5Debug);
        // After being used, the entry shows a different label, and this lookup confirms it.
        onNodeWithText(compose, "关闭开发者调试模式", false, false, false).assertExists(null);
    }

    private void confirmLogout() throws InterruptedException {
        click("退出登录");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        // Waits up to 15 seconds in 100 ms steps, idling the main looper by the same amount each
        // step, until the process is marked killed. If the time runs out instead, the final
        // assertion fails.
        for (int waited = 0; waited < 15000 && !ShadowProcess.wasKilled(Process.myPid()); waited += 100) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        // Logout must leave the stored ERP user id empty.
        assertEquals("", PrefUtils.getERPUserId());
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void logOutEndsTheSessionOnBothHostsAndReturnsToLogin() throws Exception {
        server.user("13800000001").put("FUUID", "uuid-1");
        server.user("13800000001").put("pushToken", "token-1");
        open(true);
        confirmLogout();
        // The server is polled on its own, because the logout requests can still be arriving after
        // the process is marked killed; two are expected, one per host.
        for (int waited = 0; waited < 15000 && server.received("data/formservice_xt.aspx?xtlogout").size() < 2; waited += 100) {
            Thread.sleep(100);
        }
        // The server-side values for this phone are expected to be emptied by the logout requests.
        assertEquals("", server.user("13800000001").get("FUUID"));
        assertEquals("", server.user("13800000001").get("pushToken"));
    }

    @Test
    public void logOutWithTheServerDownStillReturnsToLogin() throws Exception {
        // With the shared server stopped, every request the screen makes fails, so logout has to
        // finish without any answer.
        server.stop();
        try {
            open(true);
            confirmLogout();
        } finally {
            // The restart sits in finally, so stopServer and later tests get a running server even
            // if an assertion above fails.
            server = ErpServer.start();
        }
    }

    @Test
    public void clearCacheWipesTheStoredOrdersAndCustomersAndNoDebugEntryBeforeTheWebLogin() {
        ServiceReceiptBean order = new ServiceReceiptBean();
        order.ID = "S1";
        CustomerBean customer = new CustomerBean();
        customer.ID = 7;
        LiteOrmHelper db = new LiteOrmHelper(app);
        // An order and a customer are stored so the cache clear has rows to remove.
        db.save(order);
        db.save(customer);
        db.closeDB();
        // A non-empty value that the cache clear is expected to reset to an empty string.
        PrefUtils.INSTANCE.setInDefault("key_sign_type_list_json", "[{}]");
        ActivityController<SettingActivity> settings = open(false);
        // Here the substring flag is true, so any label containing this text would count.
        onNodeWithText(compose, "开发者调试模式", true, false, false).assertDoesNotExist(); // only after the web login

        click("清除缓存");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        // the app then exits the process (System.exit, 10 ms later): the test ends the screen first
        assertTrue(settings.get().isFinishing());
        // Drives the lifecycle to destroyed by hand so the screen is closed before the database is
        // opened again.
        settings.pause().stop().destroy();

        db = new LiteOrmHelper(app);
        assertEquals(0, db.queryAll(ServiceReceiptBean.class, null, null).size());
        assertEquals(0, db.queryAll(CustomerBean.class, null, null).size());
        db.closeDB();
        // Mode 0 is MODE_PRIVATE; the file named default must be the one holding this key for the
        // assertion to pass.
        assertEquals("", app.getSharedPreferences("default", 0).getString("key_sign_type_list_json", null));
    }
}
