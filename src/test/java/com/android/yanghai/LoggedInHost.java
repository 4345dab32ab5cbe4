package com.android.yanghai;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;

import com.android.yanghai.config.Constants;
import com.android.yanghai.db.LiteOrmHelper;
import com.android.yanghai.db.SPEntityDB;
import com.android.yanghai.model.ERPDataBean;
import com.android.yanghai.ui.main.MainActivity;
import com.android.yanghai.utils.PrefUtils;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import erpserver.ErpServer;

/** Set-up shared by the main-screen tab tests: the stand-in server and user 1001 as login leaves him. */
public abstract class LoggedInHost {
    /**
     * Static, so one server serves the whole test class.
     */
    protected static ErpServer server;
    protected ActivityController<MainActivity> main;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ErpServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        server = null;
    }

    /** Ends the screen, so its fragments leave the event bus before the next test. */
    @After
    public void endMain() {
        // The lifecycle runs in order, so the fragments' teardown runs before the next test.
        if (main != null) main.pause().stop().destroy();
    }

    /** The prefs, the ERP row and this device's session as LoginActivity leaves them (the web login allows one per 3 s). */
    protected static void logIn() throws InterruptedException {
        // 3.1 s is just over the 3 s the web login allows between logins.
        Thread.sleep(3100);
        // FUUID matches key_login_uuid below, so the server treats the session as this device's.
        server.user("13800000001").put("FUUID", "this-device");
        PrefUtils.INSTANCE.setInUserInfo("key_user_id", "1001");
        PrefUtils.INSTANCE.setInUserInfo("key_base_url", ErpServer.ERP);
        PrefUtils.INSTANCE.setInDefault("key_login_phone", "13800000001");
        PrefUtils.INSTANCE.setInDefault("key_login_uuid", "this-device");
        // A static flag, so it stays set for later tests in the same JVM.
        Constants.LOGIN_IS_ERP = true;
        ERPDataBean erp = new ERPDataBean();
        erp.setGH("1001");
        erp.setUSERID("zhangsan");
        erp.setMM("erp123");
        erp.setBM("销售部");
        erp.setQxlb("业务员");
        erp.setDSWZ("http://shop.example/");
        erp.setDXWZ(ErpServer.ERP);
        LiteOrmHelper db = new LiteOrmHelper(ApplicationProvider.getApplicationContext());
        db.save(erp);
        db.closeDB();
    }

    /**
     * The stand-in refuses the account activation at the web login, as it refuses the map licence: a test that
     * opens the 应用 tab's entries begins behind that check, storing 1001_time = true once the refusal is stored.
     */
    protected static void activate() throws InterruptedException {
        // 1001_time reads as true while unset. Waits up to 15 s for the app to store false, then
        // stores true.
        waitFor(() -> !SPEntityDB.getInstance().getBoolean("1001_time", true));
        SPEntityDB.getInstance().put("1001_time", true);
    }

    protected MainActivity startMain() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        return main.get();
    }

    @SuppressWarnings("unchecked")
    protected static <T extends Fragment> T tab(MainActivity main, Class<T> type) {
        // Returns the first fragment of that type, or null.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return (T) f;
        return null;
    }

    /** Taps the shown text as a person does: the nearest view around it that takes clicks. */
    protected static void press(View root, String text) throws InterruptedException {
        // If the text never appears within 15 s, v below is null and the climb throws.
        waitFor(() -> find(root, text) != null);
        View v = find(root, text);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
    }

    protected static boolean waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls up to 15 s in 100 ms steps, idling the main looper each step. The return value is
        // the final check.
        for (int waited = 0; waited < 15000 && !done.getAsBoolean(); waited += 100) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        return done.getAsBoolean();
    }

    /** The shown TextView whose text is the given one, or null. */
    protected static TextView find(View v, String text) {
        // isShown() limits matches to text visible through every ancestor.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown()) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
