package com.android.yanghai.ui.application;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.amap.api.location.AMapLocationClient;
import com.android.yanghai.db.LiteOrmHelper;
import com.android.yanghai.model.ERPDataBean;
import com.android.yanghai.utils.PrefUtils;
import com.android.yanghai.widget.LoadingDialog;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.io.OutputStream;
import java.util.List;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import erpserver.ErpServer;

/** Shared steps of the attendance, face and location tests: a logged-in user, the device's fixes, camera and network. */
public final class AttendSupport {
    /** Fed as a GPS fix (WGS-84); AMap turns it into GCJ-02 inside the seeded 500 m fence around 30.274085,120.155070. */
    public static final double IN_LAT = 30.276409, IN_LON = 120.150376;

    private AttendSupport() {
    }

    /**
     * Each test class starts its own server before its tests and stops it after them.
     */
    public static ErpServer server() throws Exception {
        return ErpServer.start();
    }

    /** State as the login leaves it for user 1001 (13800000001), the privacy calls as the splash makes them on consent. */
    public static Application login() throws ReflectiveOperationException {
        com.android.yanghai.FreshProcess.start();
        Application app = ApplicationProvider.getApplicationContext();
        PrefUtils.INSTANCE.setInUserInfo("key_user_id", "1001");
        // The base URL and the ERP record's DXWZ both point at the server, so every request the
        // screens make reaches it.
        PrefUtils.INSTANCE.setInUserInfo("key_base_url", ErpServer.ERP);
        PrefUtils.INSTANCE.setInDefault("key_login_phone", "13800000001");
        ERPDataBean erp = new ERPDataBean();
        erp.setGH("1001");
        erp.setMM("erp123");
        erp.setBM("销售部");
        erp.setQxlb("业务员");
        erp.setDXWZ(ErpServer.ERP);
        LiteOrmHelper db = new LiteOrmHelper(app);
        // The saved password erp123 must match the server's MM for uploads to pass.
        // AttendanceSignActivityTest changes MM to end the session.
        db.save(erp);
        db.closeDB();
        // what the splash does once the privacy policy is accepted
        AMapLocationClient.updatePrivacyShow(app, true, true);
        AMapLocationClient.updatePrivacyAgree(app, true);
        ((com.android.yanghai.app.APP) app).initThirdParty();
        // Granted up front so no permission request stops a screen.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CAMERA);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Location switched on with the GPS provider enabled, so the screens treat location as
        // available and fix() can deliver through that provider.
        shadowOf(lm).setLocationEnabled(true);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        network(true);
        return app;
    }

    /** Wi-Fi with internet, or no usable network. */
    public static void network(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) ApplicationProvider.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // When offline the capabilities stay empty, with no transport and no internet.
        NetworkCapabilities nc = ShadowNetworkCapabilities.newInstance();
        if (online) {
            shadowOf(nc).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
            shadowOf(nc).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        }
        // Replaces the capabilities of the current active network.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), nc);
    }

    /** A GPS fix as the framework's GPS provider delivers it (satellites and altitude set), to whoever listens. */
    public static void fix(double lat, double lon) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lon);
        l.setAccuracy(8);
        l.setAltitude(12);
        // Stamped with the current wall time and elapsed time, as a live fix would be.
        l.setTime(System.currentTimeMillis());
        l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        Bundle extras = new Bundle();
        extras.putInt("satellites", 9);
        l.setExtras(extras);
        LocationManager lm = (LocationManager) ApplicationProvider.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).simulateLocation(l);
    }

    /** Gives the fix again and again (the AMap client asks the framework for fixes a moment after it starts) until the condition holds. */
    public static boolean fixUntil(double lat, double lon, Callable<Boolean> condition) throws Exception {
        // A fix is given before every check, so one arrives every round until the condition holds.
        return await(() -> {
            fix(lat, lon);
            return condition.call();
        });
    }

    /** Runs the main looper until the condition holds (15 s at most); the answer is whether it did. */
    public static boolean await(Callable<Boolean> condition) throws Exception {
        // Each round advances the looper clock 100 ms and sleeps 100 ms of real time. That makes
        // 150 rounds at most, which serves both posted delays and background threads.
        for (int waited = 0; waited < 15000; waited += 100) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            // A null answer counts as not yet.
            if (Boolean.TRUE.equals(condition.call())) return true;
            Thread.sleep(100);
        }
        return false;
    }

    public static View find(View v, String text) {
        return find(v, text, false);
    }

    /**
     * Depth first, returns the first TextView whose text contains the given text (or equals it,
     * when exact) and that is shown. A matching view that is not shown is passed over.
     */
    static View find(View v, String text, boolean exact) {
        String shown = v instanceof TextView ? ((TextView) v).getText().toString() : null;
        if (shown != null && (exact ? shown.equals(text) : shown.contains(text)) && v.isShown()) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View hit = find(((ViewGroup) v).getChildAt(i), text, exact);
                if (hit != null) return hit;
            }
        }
        return null;
    }

    /** The showing dialog that holds the text, or null. */
    public static Dialog dialog(String text) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) { // the newest first
            Dialog d = shown.get(i);
            // The shown list also keeps dialogs shown earlier, so only those still showing count.
            if (d.isShowing() && find(d.getWindow().getDecorView(), text) != null) return d;
        }
        return null;
    }

    /** Whether a screen's loading spinner (BaseActivity.showProgress) is up once its 300 ms delay has run out. */
    public static boolean spinnerShowing() {
        // 400 ms of looper time is past the 300 ms delay, so a spinner that was asked for is
        // already up.
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof LoadingDialog && d.isShowing()) return true;
        return false;
    }

    /** Presses the view showing the text (or the nearest parent that takes presses) in a showing dialog. */
    public static void press(String dialogText, String button) throws Exception {
        await(() -> dialog(dialogText) != null);
        // The text may sit in a child of the view that takes the press, so the search walks up to
        // the first parent with a click listener.
        View v = find(dialog(dialogText).getWindow().getDecorView(), button, true);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        // Lets 600 ms pass so the next press is not dropped by FastClick as too quick.
        SystemClock.sleep(600); // FastClick
    }

    /**
     * The camera: answers the TakePhotoActivity that the screen started with a real JPEG written where the capture
     * intent asks, saves it there and hands the result back to the screen.
     */
    public static void takePhoto(Activity screen, int color) throws Exception {
        Intent take = next(screen, TakePhotoActivity.class.getName());
        ActivityController<TakePhotoActivity> c = Robolectric.buildActivity(TakePhotoActivity.class, take).setup();
        Intent capture = next(c.get(), MediaStore.ACTION_IMAGE_CAPTURE);
        Uri out = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        // the file the capture URI (FileProvider) stands for
        java.io.File file = new java.io.File(com.android.yanghai.utils.SDCardUtils.getExternalFilesDir(c.get())
                + com.android.yanghai.config.Constants.PATH_TEMP, out.getLastPathSegment());
        // Written as a JPEG before TakePhotoActivity gets the capture result, because that
        // activity reads the file when the photo is saved.
        try (OutputStream os = new java.io.FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, os);
        }
        // The order matters: the capture result comes first, then the save, then
        // TakePhotoActivity's own result is forwarded to the screen that started it.
        shadowOf(c.get()).receiveResult(capture, Activity.RESULT_OK, null);
        c.get().findViewById(com.android.yanghai.R.id.tv_save).performClick();
        shadowOf(screen).receiveResult(take, shadowOf(c.get()).getResultCode(), shadowOf(c.get()).getResultIntent());
    }

    /** The next activity started for a result with this class or action (the list is the whole app's). */
    static Intent next(Activity from, String what) {
        // Pops started intents until one matches. The ones passed over are used up and cannot be
        // found again.
        for (org.robolectric.shadows.ShadowActivity.IntentForResult r; (r = shadowOf(from).getNextStartedActivityForResult()) != null; ) {
            if (what.equals(r.intent.getAction()) || (r.intent.getComponent() != null && what.equals(r.intent.getComponent().getClassName()))) return r.intent;
        }
        return null;
    }

    public static final int FACE = Color.rgb(200, 160, 120);
}
