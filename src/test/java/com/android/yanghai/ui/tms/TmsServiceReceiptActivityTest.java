/*
 * Robolectric tests for the logistics order list and the delivery screen it opens. Each test seeds
 * or edits orders on the server kept by TmsTestBase, opens the screen, then checks three things:
 * the requests the server received, the orders stored on the device, and the views in the list
 * rows.
 */
package com.android.yanghai.ui.tms;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.android.yanghai.R;
import com.android.yanghai.ui.application.AttendSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** The logistics user's order list synced from the stand-in, rejecting an order, setting off. */
@RunWith(RobolectricTestRunner.class)
public class TmsServiceReceiptActivityTest extends TmsTestBase {

    /**
     * Reads the customer-name view of the row that row() finds, so a test can tell which order
     * that row shows.
     */
    private static String firstName(TmsServiceReceiptActivity a) {
        return ((TextView) row(a, R.id.tv_customer_name)).getText().toString();
    }

    @Test
    public void ordersAreSyncedAndAWithdrawnOrderLeavesTheList() throws Exception {
        // The returned map is kept so this order can be marked withdrawn before the next sync.
        Map<String, Object> withdrawn = order("SO2", "FW0002", "2026-12-13 09:00:00");
        TmsServiceReceiptActivity first = openList(2);
        // The first sync sends the ids of both held orders as one comma-joined Idlist, in server
        // order.
        assertEquals("SO1,SO2", server.received("anywell_webservice.asmx/serverbillupdate").get(0).get("Idlist"));
        assertEquals(2, storedOrders().size());
        assertEquals("杭州海鲜批发", firstName(first)); // SO1, in the server's order

        // Marking the held map is enough for the next opening's sync to drop SO2.
        withdrawn.put("withdrawn", "是");
        TmsServiceReceiptActivity a = openList(1);
        // The second opening syncs in the background, so the test waits until two serverbillupdate
        // calls have been recorded.
        assertTrue(await(() -> server.received("anywell_webservice.asmx/serverbillupdate").size() == 2));
        assertEquals(1, storedOrders().size());
        assertEquals("SO1", storedOrders().get(0).getID());
        assertEquals("杭州海鲜批发", firstName(a));
    }

    @Test
    public void aUserTheErpNoLongerHoldsIsToldSoOnAFreeScreen() throws Exception {
        server.user("13800000002").put("GH", "1002-left"); // the ERP no longer holds user 1002
        open(TmsServiceReceiptActivity.class, null);
        assertTrue(await(() -> AttendSupport.dialog("登录信息已失效") != null));
        assertFalse(AttendSupport.spinnerShowing());
    }

    @Test
    public void rejectingAnOrderRemovesItOnTheServerAndFromTheList() throws Exception {
        order("SO3", "FW0003", "2026-12-13 09:00:00");
        TmsServiceReceiptActivity a = openList(2);
        // Read before rejecting, because afterwards the row shows the other order.
        String rejected = firstName(a);
        tap(row(a, R.id.ll_refuseToAccept));
        // Confirms the rejection prompt; without this no request is sent.
        press("确定");

        assertTrue(await(() -> storedOrders().size() == 1));
        assertEquals(1, server.received("anywell_webservice.asmx/serverbillrejection").size());
        // The order left on the device must be the one not rejected.
        assertNotEquals(rejected, storedOrders().get(0).getKHMC());
    }

    @Test
    public void settingOffNotifiesTheServerAndMarksTheOrder() throws Exception {
        TmsServiceReceiptActivity a = openList(1);
        // a delivery row offers the delivery buttons (出发 first), not the service ones
        assertEquals("出发", ((TextView) row(a, R.id.tv_start_or_navigation)).getText().toString());
        assertTrue(row(a, R.id.tv_start_or_navigation).isShown());
        assertFalse(row(a, R.id.ll_go_to_sign_in).isShown());
        tap(row(a, R.id.ll_navigation));
        // Robolectric records started intents instead of launching them, so the delivery screen is
        // opened by hand with that intent.
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals(DeliveryActivity.class.getName(), started.getComponent().getClassName());

        DeliveryActivity d = open(DeliveryActivity.class, started);
        press("出发");

        assertTrue(await(() -> !server.received("anywell_webservice.asmx/serverbilltspushsms").isEmpty()));
        assertTrue(d.isFinishing());
        // The server table records the departure as well as the local order.
        assertEquals("是", server.table("orders").get(0).get("departed"));
        assertEquals("已出发", storedOrders().get(0).getFieldworkDetail());
    }
}
