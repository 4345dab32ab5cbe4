/*
 * Tests TastActivity's calendar against the ErpServer from TmsTestBase. It checks that only the
 * orders of the shown day are listed, that the screen stays usable when the server is stopped, and
 * that it closes with a toast when the user's calendar entry is 否. The last test reaches the
 * screen through TmsServiceReceiptActivity's toolbar action; the others open it directly.
 */
package com.android.yanghai.ui.application;



import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.yanghai.R;
import com.android.yanghai.ui.tms.TmsServiceReceiptActivity;
import com.android.yanghai.ui.tms.TmsTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

/** The 近三天 calendar of the TMS list, filled from the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TastActivityTest extends TmsTestBase {

    private static String day(int offset) {
        // Today shifted by whole days and formatted yyyy-MM-dd in the default time zone; for
        // example, day(1) is tomorrow's date. The L keeps the multiplication in long arithmetic.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + offset * 86400000L));
    }

    @Test
    public void theCalendarShowsTheOrdersOfThePickedDay() throws Exception {
        order("SO7", "FW0007", day(0) + " 09:00:00");
        order("SO8", "FW0008", day(0) + " 15:00:00");
        order("SO9", "FW0009", day(1) + " 10:00:00");
        server.table("orders").remove(0); // only these three
        TastActivity a = open(TastActivity.class, null);
        RecyclerView rv = a.findViewById(R.id.rv_content);

        // Two of the three orders fall on day(0), the day shown on opening; SO9 on day(1) is left
        // out.
        await(() -> rv.getAdapter().getItemCount() == 2);
        assertEquals(2, rv.getAdapter().getItemCount()); // today's two of the three
        assertEquals(1, server.received("anywell_webservice.asmx/serverbilluploadcalendar").size());
    }

    @Test
    public void aCalendarRequestWithNoAnswerLeavesTheScreenFree() throws Exception {
        server.stop(); // the ERP does not answer
        TastActivity a = open(TastActivity.class, null);

        // With no answer, the test waits for the loading spinner to go away and then checks that
        // the screen is still open.
        assertTrue(await(() -> !AttendSupport.spinnerShowing()));
        assertFalse(a.isFinishing());
    }

    @Test
    public void anErpWithoutTheCalendarClosesItWithItsMessage() throws Exception {
        server.user("13800000002").put("calendar", "否");
        // The list's toolbar action opens the calendar; the intent it starts is used to open
        // TastActivity.
        TmsServiceReceiptActivity list = open(TmsServiceReceiptActivity.class, null);
        list.findViewById(R.id.tv_toolbar_action).performClick();
        TastActivity a = open(TastActivity.class, shadowOf(list).getNextStartedActivity());

        assertTrue(await(a::isFinishing));
        assertEquals("暂不支持该功能", ShadowToast.getTextOfLatestToast());
    }
}
