/*
 * Checks that NearbyCustomerActivity, after a GPS fix, syncs its customer list with the server and
 * drops a customer cached earlier that the server no longer has. loggedIn prepares the user, the
 * privacy consent, the location permissions and Wi-Fi before each test. gpsFix feeds fixes through
 * the shadow LocationManager. await keeps feeding fixes while polling for the server request and
 * the list. The test then checks the list size, the "Idlist" sent to the update endpoint, and that
 * the stale row is gone from the local table.
 */
package com.android.yanghai.ui.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Bundle;
import android.os.SystemClock;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.amap.api.location.AMapLocationClient;
import com.android.yanghai.R;
import com.android.yanghai.app.APP;
import com.android.yanghai.db.LiteOrmHelper;
import com.android.yanghai.model.SaleFieldworkBean;
import com.android.yanghai.utils.PrefUtils;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import erpserver.ErpServer;

/** The nearby list is synced from the stand-in after a location fix. */
@RunWith(RobolectricTestRunner.class)
public class NearbyCustomerActivityTest {
    /**
     * Started once for the class.
     */
    static ErpServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ErpServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Logged in as user 1001, privacy agreed as SplashActivity leaves it, GPS on. */
    public static void loggedIn() throws ReflectiveOperationException {
        // Resets the app's process-wide state before the preferences are written.
        com.android.yanghai.FreshProcess.start();
        Application app = ApplicationProvider.getApplicationContext();
        PrefUtils.INSTANCE.setInUserInfo("key_user_id", "1001");
        PrefUtils.INSTANCE.setInUserInfo("key_base_url", ErpServer.ERP);
        // Consent is recorded before initThirdParty, in the order the comment below describes.
        AMapLocationClient.updatePrivacyShow(app, true, true);
        AMapLocationClient.updatePrivacyAgree(app, true);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Permissions alone are not enough; the GPS provider must also report as enabled.
        shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        ((APP) app).initThirdParty(); // what the app does once the privacy policy is agreed
        // Active network reported as Wi-Fi with internet.
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance(); // on Wi-Fi
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(wifi).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), wifi);
    }

    /** The device reports a GPS fix, as Android hands one to the location provider's listeners. */
    public static void gpsFix(double lat, double lon) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lon);
        l.setAccuracy(5f);
        l.setAltitude(12.0);
        Bundle extras = new Bundle();
        extras.putInt("satellites", 8);
        l.setExtras(extras);
        l.setTime(System.currentTimeMillis());
        l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        LocationManager lm = ApplicationProvider.<Application>getApplicationContext().getSystemService(LocationManager.class);
        shadowOf(lm).simulateLocation(l);
    }

    /** Polls the app (its answers come from background threads) with the device at lat/lon. */
    static boolean await(double lat, double lon, BooleanSupplier done) throws InterruptedException {
        for (int waited = 0; waited < 30000; waited += 100) {
            if (lat != 0) gpsFix(lat, lon);
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            if (done.getAsBoolean()) return true;
        }
        return false;
    }

    @Before
    public void setUp() throws Exception {
        // Runs before each test, so the process is fresh every time.
        loggedIn();
    }

    @Test
    public void listComesFromTheStandInWithoutTheDroppedCustomers() throws Exception {
        // a customer the server has since removed, cached by an earlier sync
        SaleFieldworkBean gone = new SaleFieldworkBean();
        // ID 3 is not among the ids 1 and 2 that the sync reports below.
        gone.setID(3L);
        gone.setKHMC("西湖冷链仓");
        LiteOrmHelper db = new LiteOrmHelper(ApplicationProvider.getApplicationContext(), false);
        db.save(gone);
        db.closeDB();

        NearbyCustomerActivity a = Robolectric.buildActivity(NearbyCustomerActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.rv_nearby_customer);
        // Fixes at the fence centre keep coming until the update endpoint has a request and the
        // list shows at least one row.
        assertTrue(await(30.274085, 120.155070, () -> !server.received("anywell_webservice.asmx/xswqkhdaupdate").isEmpty()
                && list.getAdapter().getItemCount() > 0));

        assertEquals(2, list.getAdapter().getItemCount());
        // The update request lists the ids the server sent, in the form "1,2", and ID 3 is not
        // among them.
        assertEquals("1,2", server.received("anywell_webservice.asmx/xswqkhdaupdate").get(0).get("Idlist"));
        db = new LiteOrmHelper(ApplicationProvider.getApplicationContext(), false);
        // The stale ID 3 row was deleted from the local table during the sync.
        List<SaleFieldworkBean> stored = db.queryAll(SaleFieldworkBean.class, "ID = ?", new Object[]{"3"});
        db.closeDB();
        assertTrue(stored.isEmpty());
    }
}
