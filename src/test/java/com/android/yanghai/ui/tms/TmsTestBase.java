package com.android.yanghai.ui.tms;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.amap.api.location.AMapLocationClient;
import com.android.yanghai.R;
import com.android.yanghai.app.APP;
import com.android.yanghai.db.LiteOrmHelper;
import com.android.yanghai.model.ERPDataBean;
import com.android.yanghai.model.ServiceReceiptBean;
import com.android.yanghai.ui.application.AttendSupport;
import com.android.yanghai.utils.PrefUtils;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import erpserver.ErpServer;

/** What the TMS tests share: a fresh stand-in, user 1002 logged in on a phone online with GPS, screens, taps, dialogs. */
public abstract class TmsTestBase {
    /**
     * Static so static helpers and lambdas reach it. logIn starts it when it is null and close()
     * stops and nulls it, so each test gets a fresh server.
     */
    public static ErpServer server;
    /** Whether the device has GPS fixes to report while a test waits. */
    public static boolean gps;
    /**
     * Every screen this test opened, closed in close().
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void logIn() throws Exception {
        if (server == null) server = ErpServer.start();
        com.android.yanghai.FreshProcess.start();
        // gps is static, so it is reset for each test in case a test turned it off.
        gps = true;
        APP app = ApplicationProvider.getApplicationContext();
        // Id 1002 and the ERP row's GH 1002 must agree with the server's user 13800000002.
        PrefUtils.INSTANCE.setInUserInfo("key_user_id", "1002"); // as the login leaves it
        PrefUtils.INSTANCE.setInUserInfo("key_base_url", ErpServer.ERP);
        PrefUtils.INSTANCE.setInDefault("key_login_phone", "13800000002");
        ERPDataBean erp = new ERPDataBean();
        erp.setGH("1002");
        erp.setUSERID("lisi");
        erp.setMM("erp123");
        erp.setBM("物流部");
        erp.setQxlb("司机");
        erp.setDXWZ(ErpServer.ERP);
        erp.setSFTMS("是");
        erp.setSFQYSPSC("否");
        LiteOrmHelper db = new LiteOrmHelper(app);
        db.save(erp);
        db.closeDB();
        // The privacy calls must come before initThirdParty, since the AMap location client is
        // created after consent.
        AMapLocationClient.updatePrivacyShow(app, true, true); // as SplashActivity does on consent
        AMapLocationClient.updatePrivacyAgree(app, true);
        app.initThirdParty();
        // Location permission plus an enabled GPS provider, so the app's location requests are
        // served.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        // A cellular connection with internet. openList expects the Wi-Fi prompt that follows from
        // it.
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    /** Screens are closed after the test, so none of their work runs on into the next. */
    @After
    public void close() {
        for (ActivityController<?> c : opened) {
            try {
                // A screen that finished itself may reject these steps. The error is ignored so
                // the rest still close and the server still stops.
                c.pause().stop().destroy();
            } catch (RuntimeException finishedItself) {
            }
        }
        server.stop();
        server = null;
    }

    /** Starts a screen as Android does. */
    public <T extends Activity> T open(Class<T> screen, Intent intent) {
        // Recorded before setup, so the screen is closed even if setup throws.
        ActivityController<T> c = Robolectric.buildActivity(screen, intent);
        opened.add(c);
        return c.setup().get();
    }

    /** Polls the app (it answers from background threads) while the device reports GPS fixes as a real one would. */
    public static boolean await(BooleanSupplier done) throws InterruptedException {
        Application app = ApplicationProvider.getApplicationContext();
        // At most 200 rounds of 100 ms, which is 20 s. Returns false on timeout, and callers
        // assert on that.
        for (int waited = 0; waited < 20000; waited += 100) {
            Location l = new Location(LocationManager.GPS_PROVIDER);
            l.setLatitude(30.27);
            l.setLongitude(120.15);
            l.setAccuracy(5f);
            l.setAltitude(12.0); // AMap drops fixes that look mocked
            Bundle extras = new Bundle();
            extras.putInt("satellites", 8);
            l.setExtras(extras);
            // A new fix with the current time each round, so the app never sees a stale one.
            l.setTime(System.currentTimeMillis());
            l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            // With gps off the device reports nothing, but the wait still runs its course.
            if (gps) shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(l);
            Thread.sleep(100);
            // Advances the main looper by 100 ms so posted UI work and timers run before the
            // check.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            if (done.getAsBoolean()) return true;
        }
        return false;
    }

    static View find(View v, String text) {
        // Only visible text views match. contentEquals compares the characters, so styled text
        // matches too.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown()) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** A person's tap: after FastClick's 500 ms. */
    public static void tap(View v) throws InterruptedException {
        // 550 ms clears the 500 ms FastClick window left by any earlier tap.
        Thread.sleep(550);
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Presses the button with this text on a dialog, once one shows it. */
    public static void press(String text) throws InterruptedException {
        // An array so the lambda can hand the found view out.
        View[] button = new View[1];
        assertTrue(text, await(() -> {
            List<Dialog> shown = ShadowDialog.getShownDialogs();
            // Newest dialog first, so a dialog shown over another one wins.
            for (int i = shown.size() - 1; i >= 0; i--) {
                if (shown.get(i).isShowing() && (button[0] = find(shown.get(i).getWindow().getDecorView(), text)) != null) return true;
            }
            return false;
        }));
        View v = button[0];
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** One more order for the user on the stand-in, like the seeded one. */
    public static Map<String, Object> order(String id, String serverNo, String rq) {
        // A copy of the seeded row, so the new order has every field and the seed stays untouched.
        Map<String, Object> o = new LinkedHashMap<>(server.table("orders").get(0));
        o.put("ID", id);
        o.put("SERVERNO", serverNo);
        o.put("KHMC", "客户" + id);
        o.put("RQ", rq);
        server.table("orders").add(o);
        return o;
    }

    public static List<ServiceReceiptBean> storedOrders() {
        LiteOrmHelper db = new LiteOrmHelper(ApplicationProvider.getApplicationContext(), false);
        // Sorted by sortIndex, so index 0 is the same order from one call to the next.
        List<ServiceReceiptBean> rows = db.queryAllOrderAscBy(ServiceReceiptBean.class, "sortIndex");
        db.closeDB();
        return rows;
    }

    /** A view in the first row of the order list. */
    public static View row(Activity list, int id) {
        // Row 0 must be laid out, or findViewHolderForAdapterPosition returns null and this
        // throws. openList waits for that.
        return ((RecyclerView) list.findViewById(R.id.rv_service_receipt)).findViewHolderForAdapterPosition(0).itemView.findViewById(id);
    }

    /** Opens the list, answers the Wi-Fi prompt (no spinner over it) and waits for the sync to show n orders, no spinner left. */
    public TmsServiceReceiptActivity openList(int n) throws InterruptedException {
        TmsServiceReceiptActivity a = open(TmsServiceReceiptActivity.class, null);
        assertTrue(await(() -> AttendSupport.dialog("取消") != null));
        assertFalse(AttendSupport.spinnerShowing());
        press("取消");
        RecyclerView rv = a.findViewById(R.id.rv_service_receipt);
        // Waits for the count and a bound first row, which row() needs.
        assertTrue(await(() -> rv.getAdapter().getItemCount() == n && rv.findViewHolderForAdapterPosition(0) != null));
        assertFalse(AttendSupport.spinnerShowing());
        return a;
    }
}
