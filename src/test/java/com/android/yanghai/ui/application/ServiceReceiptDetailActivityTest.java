/*
 * Follows one service order from the TMS list, through the search screen, into
 * ServiceReceiptDetailActivity, and then taps each action on the detail screen. Searching 海鲜
 * narrows the list to one row, and tapping that row starts the detail screen. The test then checks
 * the map target, the distance label, navigation, the phone call with its server log, and the two
 * sign-in buttons. Each started intent is taken with getNextStartedActivity, so every check has to
 * come straight after the tap that caused it.
 */
package com.android.yanghai.ui.application;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.android.yanghai.R;
import com.android.yanghai.ui.tms.TmsServiceReceiptActivity;
import com.android.yanghai.ui.tms.TmsTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.DecimalFormat;

import erpserver.ErpServer;

/** A synced order found by search, its detail (the map and distance, 到这去, the call logged on the stand-in, 去签到, 查看签到记录). */
@RunWith(RobolectricTestRunner.class)
public class ServiceReceiptDetailActivityTest extends TmsTestBase {

    @Test
    public void anOrderFoundBySearchShowsItsMapAndItsActionsWork() throws Exception {
        TmsServiceReceiptActivity list = openList(1);
        tap(list.findViewById(R.id.et_toolbar_search));
        ServiceReceiptSearchActivity search = open(ServiceReceiptSearchActivity.class, shadowOf(list).getNextStartedActivity());
        ((EditText) search.findViewById(R.id.et_toolbar_search)).setText("海鲜");
        tap(search.findViewById(R.id.tv_toolbar_action));
        RecyclerView found = search.findViewById(R.id.rv_customer_list);
        // The result rows appear only after the search answers, so the test waits for the first
        // view holder before counting rows.
        assertTrue(await(() -> found.findViewHolderForAdapterPosition(0) != null));
        assertEquals(1, found.getAdapter().getItemCount());
        tap(found.findViewHolderForAdapterPosition(0).itemView);

        ServiceReceiptDetailActivity detail = open(ServiceReceiptDetailActivity.class, shadowOf(search).getNextStartedActivity());
        AMap map = ((MapView) detail.findViewById(R.id.map_view)).getMap(); // the map on screen
        assertEquals(30.274085, map.getCameraPosition().target.latitude, 1e-4); // at the customer
        // the distance is the one from the map's own one-shot fix (AMap's network location: unreachable here, it answers 0,0)
        assertTrue(await(() -> map.getMyLocation() != null));
        // Recomputes the expected distance from the same fix and the customer's coordinates, so
        // the label check holds whatever fix the map reports.
        float metres = AMapUtils.calculateLineDistance(new LatLng(map.getMyLocation().getLatitude(), map.getMyLocation().getLongitude()),
                new LatLng(30.274085, 120.155070));
        // The label is kilometres with one decimal, rounded by DecimalFormat's default half-even
        // mode; for example 1234.5 m gives 1.2345, shown as "1.2km".
        assertEquals(new DecimalFormat("#0.0").format((float) (metres / 1000.0)) + "km", ((TextView) detail.findViewById(R.id.tv_distance)).getText().toString());

        PackageInfo amap = new PackageInfo(); // the AMap app is on the phone
        amap.packageName = "com.autonavi.minimap";
        amap.applicationInfo = new ApplicationInfo();
        amap.applicationInfo.packageName = amap.packageName;
        // Registering a package named com.autonavi.minimap lets the 到这去 choice 高德地图 be pressed,
        // and the navigation intent must then be addressed to that package.
        shadowOf(detail.getPackageManager()).installPackage(amap);
        tap(detail.findViewById(R.id.ll_go_here));
        press("高德地图");
        Intent navi = shadowOf(detail).getNextStartedActivity();
        assertEquals("com.autonavi.minimap", navi.getPackage());
        // The data string is also the failure message. "lon=120.15507" matches either with or
        // without the trailing zero of 120.155070.
        assertTrue(navi.getDataString(), navi.getDataString().contains("lat=30.274085") && navi.getDataString().contains("lon=120.15507"));

        tap(detail.findViewById(R.id.ll_contact_customer));
        press("拨打");

        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000001", dial.getDataString());
        // Polls because the appteljl request may reach the server after the dial intent has been
        // started.
        assertTrue(await(() -> !server.received("anywell_webservice.asmx/appteljl").isEmpty()));
        ErpServer.Request call = server.received("anywell_webservice.asmx/appteljl").get(0);
        // The logged call must carry the order number FW0001 in FSBBZ and the dialled number in
        // LXDH.
        assertEquals("FW0001", call.get("FSBBZ"));
        assertEquals("13900000001", call.get("LXDH"));

        tap(detail.findViewById(R.id.ll_go_to_sign_in));
        press("抵达");
        // Choosing 抵达 starts ServiceFieldworkSignActivity with that choice as its sign_type extra.
        Intent sign = shadowOf(detail).getNextStartedActivity();
        assertEquals(ServiceFieldworkSignActivity.class.getName(), sign.getComponent().getClassName());
        assertEquals("抵达", sign.getStringExtra("sign_type"));
        tap(detail.findViewById(R.id.ll_look_attendance));
        // The records screen receives the order number in its ServerNo extra.
        Intent records = shadowOf(detail).getNextStartedActivity();
        assertEquals(ServiceFieldworkListActivity.class.getName(), records.getComponent().getClassName());
        assertEquals("FW0001", records.getStringExtra("ServerNo"));
    }
}
