/*
 * Tests how the 上报 switch on LocationListActivity works with LocationService and the reporting
 * window stored in user preferences. switchOn logs in, stores a start and end time, flips the
 * switch, and runs the service it started. Inside the window, a GPS fix must yield one stored
 * LocationBean, the address shown in the list, and one row in the server's "location" table.
 * Outside the window, the service must request no GPS updates and record nothing, either locally
 * or on the server.
 */
package com.android.yanghai.ui.application;

import static com.android.yanghai.ui.application.AttendSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;

import com.android.yanghai.R;
import com.android.yanghai.db.LiteOrmHelper;
import com.android.yanghai.model.LocationBean;
import com.android.yanghai.service.LocationService;
import com.android.yanghai.utils.PrefUtils;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import erpserver.ErpServer;

/** The 上报 switch starts the location service, which records points inside the stored window only. */
@RunWith(RobolectricTestRunner.class)
public class LocationListActivityTest {
    /**
     * Started once for the class and shared by both tests.
     */
    private static ErpServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = server();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Opens the list with the window stored as the login leaves it, switches 上报 on and runs the service it starts. */
    private LocationListActivity switchOn(String start, String end) throws Exception {
        // login() resets app state and seeds user 1001, so each test starts from a fresh login.
        Application app = login();
        // Both times are "HH:mm" strings.
        PrefUtils.INSTANCE.setInUserInfo("key_location_start_time", start);
        PrefUtils.INSTANCE.setInUserInfo("key_location_end_time", end);
        LocationListActivity a = Robolectric.buildActivity(LocationListActivity.class).setup().get();
        a.findViewById(R.id.sw_upload).performClick();
        // The switch must have started LocationService, and it must be the first service started.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(LocationService.class.getName(), started.getComponent().getClassName());
        // Robolectric does not run the service on its own, so it is created and sent one start
        // command here.
        Robolectric.buildService(LocationService.class, started).create().startCommand(0, 1);
        return a;
    }

    /**
     * Newest first, so get(0) is the most recent point.
     */
    private static List<LocationBean> points() {
        LiteOrmHelper db = new LiteOrmHelper(androidx.test.core.app.ApplicationProvider.getApplicationContext());
        List<LocationBean> points = db.queryAllOrderDescBy(LocationBean.class, "timeStamp");
        db.closeDB();
        return points;
    }

    @Test
    public void switchedOnInsideTheWindowItRecordsPointsThatTheListShows() throws Exception {
        // A window from 00:00 to 23:59 contains the current time for any run before 23:59.
        LocationListActivity a = switchOn("00:00", "23:59");
        // Fixes keep coming until "杭州市" appears in any shown text of the page.
        assertTrue(fixUntil(IN_LAT, IN_LON, () -> find(a.getWindow().getDecorView(), "杭州市") != null));
        assertEquals(1, points().size());
        assertTrue(PrefUtils.getIsUploadLocation());
        // the point is reported to the ERP with the user's id
        assertTrue(await(() -> server.table("location").size() == 1));
        assertEquals("1001", server.table("location").get(0).get("FLoginId"));
        // The server holds the latitude as a string, so it is compared with String.valueOf of the
        // stored double.
        assertEquals(String.valueOf(points().get(0).getLatitude()), server.table("location").get(0).get("Flatitude"));
    }

    @Test
    public void switchedOnOutsideTheWindowItRecordsNothing() throws Exception {
        SimpleDateFormat hm = new SimpleDateFormat("HH:mm", Locale.CHINA);
        long now = System.currentTimeMillis();
        // Puts the current time outside the window. At 10:15, for example, the window is "12:15"
        // to "13:15", and at 21:30 it is "23:30" to "00:30".
        switchOn(hm.format(new Date(now + 2 * 3600_000L)), hm.format(new Date(now + 3 * 3600_000L)));
        long until = System.currentTimeMillis() + 3000;
        // The condition only becomes true after 3 s of real time, so fixes are fed for that long
        // and the result is ignored.
        fixUntil(IN_LAT, IN_LON, () -> System.currentTimeMillis() > until);
        LocationManager lm = (LocationManager) androidx.test.core.app.ApplicationProvider.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        // Outside the window the service never asked the GPS provider for updates.
        assertTrue(shadowOf(lm).getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());
        assertEquals(0, points().size());
        assertTrue(server.table("location").isEmpty());
    }
}
