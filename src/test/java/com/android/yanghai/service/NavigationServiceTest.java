/*
 * Saves one track point to the local database, starts NavigationService, and checks that the point
 * shows up in the server's navigation table and that the local row is removed. It relies on the
 * server and await inherited from TmsTestBase. stored() opens a short-lived helper on every call,
 * so each poll reads the current rows.
 */
package com.android.yanghai.service;

import static org.junit.Assert.*;

import androidx.test.core.app.ApplicationProvider;

import com.android.yanghai.db.LiteOrmHelper;
import com.android.yanghai.model.NavigationBean;
import com.android.yanghai.ui.tms.TmsTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

/** Track points saved on the way to a customer go to the stand-in and leave the phone. */
@RunWith(RobolectricTestRunner.class)
public class NavigationServiceTest extends TmsTestBase {

    /**
     * Opens and closes its own helper, so await can call it repeatedly without keeping the
     * database open.
     */
    private static List<NavigationBean> stored() {
        LiteOrmHelper db = new LiteOrmHelper(ApplicationProvider.getApplicationContext());
        List<NavigationBean> rows = db.queryAll(NavigationBean.class);
        db.closeDB();
        return rows;
    }

    @Test
    public void aTrackPointReachesTheServerAndIsThenDeleted() throws Exception {
        NavigationBean point = new NavigationBean(); // as ServiceReceiptDetailActivity saves NavigationHelper's first point
        point.setLongitude("120.15");
        point.setLatitude("30.27");
        point.setServerNo("SO1");
        point.setServiceType("START");
        point.setTotalDistance("0");
        // Only the timestamp comes from the clock; the other fields are fixed so the server row
        // can be matched by value.
        point.setTimeStamp(String.valueOf(System.currentTimeMillis()));
        point.setUserId("1002");
        point.setLocationTime("2026-12-12 08:30:00");
        point.setDistance("1200");
        LiteOrmHelper db = new LiteOrmHelper(ApplicationProvider.getApplicationContext());
        db.save(point);
        db.closeDB();

        Robolectric.buildService(NavigationService.class).create().startCommand(0, 1);

        // The local table emptying is the completion signal; the server row is checked only after
        // it.
        assertTrue(await(() -> stored().isEmpty()));
        List<Map<String, Object>> track = server.table("navigation");
        assertEquals(1, track.size());
        assertEquals("SO1", track.get(0).get("serverNo"));
        // The longitude arrives under the key lon, so the upload renames that field.
        assertEquals("120.15", track.get(0).get("lon"));
        assertEquals("1002", track.get(0).get("userId"));
    }
}
