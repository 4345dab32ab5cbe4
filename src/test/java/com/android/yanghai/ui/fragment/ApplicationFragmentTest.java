/*
 * Tests the 应用 tab of MainActivity using the login, ErpServer and helpers from LoggedInHost.
 * openHall logs in, starts the main screen, calls activate, grants both location permissions and
 * selects the tab. The first test opens menu entries. The second turns attendance off on the
 * server for 13800000001, checks the hall built on the next start, and then removes that entry
 * again.
 */
package com.android.yanghai.ui.fragment;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.android.yanghai.LoggedInHost;
import com.android.yanghai.R;
import com.android.yanghai.db.SPEntityDB;
import com.android.yanghai.ui.application.WebActivity;
import com.android.yanghai.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import erpserver.ErpServer;

/** The application hall from the user's menu, behind the location permission and the activation check. */
@RunWith(RobolectricTestRunner.class)
public class ApplicationFragmentTest extends LoggedInHost {

    private MainActivity openHall() throws Exception {
        logIn();
        MainActivity main = startMain();
        activate();
        // Both location permissions are granted before the tab is pressed, since the hall is shown
        // only behind them.
        shadowOf(main.getApplication()).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION);
        press(main.findViewById(R.id.tablayout), "应用");
        return main;
    }

    @Test
    public void hallShowsTheMenuWithItsBadgesAndOpensItsEntries() throws Exception {
        MainActivity main = openHall();
        View hall = main.getWindow().getDecorView();
        assertTrue(waitFor(() -> find(hall, "审批") != null));
        // The menu's badge counts are stored in SPEntityDB under applicationSize.
        assertEquals(3, SPEntityDB.getInstance().getInt("applicationSize")); // the menu's badge counts

        press(hall, "审批");
        assertEquals(ErpServer.ERP + "wap_sp.aspx", shadowOf(main).getNextStartedActivity().getStringExtra("EXTRA_URL"));
        // rl_attendance_management is hidden, while its ll_ sibling opens the attendance page with
        // the user id in Tuserid.
        assertFalse(main.findViewById(R.id.rl_attendance_management).isShown()); // one 考勤管理, the one handled
        main.findViewById(R.id.ll_attendance_management).performClick();
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(ErpServer.ERP + "Attendance.aspx?Tuserid=1001", page.getStringExtra("EXTRA_URL"));
    }

    @Test
    public void attendanceTheErpTurnsOffLeavesTheHallFromTheNextStart() throws Exception {
        server.user("13800000001").put("SFKQKQ", "否");
        openHall();
        // The server's 否 is saved to SPEntityDB during this start, and the hall drops the entries
        // only on the next start.
        assertTrue(waitFor(() -> "否".equals(SPEntityDB.getInstance().getString("SFKQKQ", ""))));
        // main is the first start's controller from LoggedInHost; it is torn down so a second
        // MainActivity can start.
        main.pause().stop().destroy();

        MainActivity again = startMain();
        press(again.findViewById(R.id.tablayout), "应用");
        View hall = again.getWindow().getDecorView();
        assertTrue(waitFor(() -> find(hall, "审批") != null));
        // Both attendance entries are gone, while 销售外勤 stays listed.
        assertNull(find(hall, "考勤打卡"));
        assertNull(find(hall, "考勤记录"));
        assertNotNull(find(hall, "销售外勤"));
        server.user("13800000001").remove("SFKQKQ");
    }
}
