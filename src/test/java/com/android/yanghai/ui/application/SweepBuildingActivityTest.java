/*
 * Drives SweepBuildingActivity and the screens it opens against one ErpServer shared by the class.
 * Before each test, login() stores the user id, the server address and an ERPDataBean row for a
 * role, then reports the network as online. The first test reads the four tab counts, opens a
 * village, adds a building and checks that the building appears on return and that search narrows
 * the counts. The second test toggles the network to show that the screen closes when nothing is
 * cached and reuses the lists once a load has succeeded. Waiting goes through
 * WorkOrderActivityTest.await.
 */
package com.android.yanghai.ui.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.android.yanghai.R;
import com.android.yanghai.db.DBUtils;
import com.android.yanghai.model.ERPDataBean;
import com.android.yanghai.utils.PrefUtils;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import erpserver.ErpServer;

/** The village survey (扫楼) lists from the stand-in, a building added, the cached lists offline. */
@RunWith(RobolectricTestRunner.class)
public class SweepBuildingActivityTest {
    /**
     * Started once before the class and stopped after it, so both tests talk to the same instance.
     */
    private static ErpServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ErpServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void login() {
        login("业务员");
    }

    private static void login(String role) {
        PrefUtils.INSTANCE.setInUserInfo("key_user_id", "1001");
        PrefUtils.INSTANCE.setInUserInfo("key_base_url", ErpServer.ERP);
        ERPDataBean erp = new ERPDataBean();   // the account's row as the login stores it
        erp.setGH("1001");
        erp.setUSERID("zhangsan");
        erp.setMM("erp123");
        erp.setDXWZ(ErpServer.ERP);
        erp.setQxlb(role);
        // The screen reads the account from this stored row, so login is called again inside a
        // test when the role has to change.
        DBUtils.INSTANCE.save(erp);
        online(true);
    }

    /** The network as Android reports it to the app: with or without internet. */
    private static void online(boolean internet) {
        ConnectivityManager cm = (ConnectivityManager) ApplicationProvider.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A fresh capabilities object starts with no capabilities. INTERNET is added only when
        // online, and the active network is then reported with exactly this set.
        NetworkCapabilities nc = ShadowNetworkCapabilities.newInstance();
        if (internet) shadowOf(nc).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), nc);
    }

    private static String text(View a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String tabs(SweepBuildingActivity a) {
        View v = a.getWindow().getDecorView();
        // Joins the four tab labels, so one string comparison checks every tab's name and count.
        return text(v, R.id.tv_type1) + text(v, R.id.tv_type2) + text(v, R.id.tv_type3) + text(v, R.id.tv_type4);
    }

    private static RecyclerView list(View root) {
        return root.findViewById(R.id.rv_content);
    }

    @Test
    public void listsComeFromTheServerAndAnAddedBuildingAppears() throws Exception {
        SweepBuildingActivity a = Robolectric.buildActivity(SweepBuildingActivity.class).setup().get();
        // Waits until the first tab shows a count of 2, a sign the server lists have arrived,
        // before comparing all four tabs.
        WorkOrderActivityTest.await(() -> tabs(a).startsWith("已开盘（2)"));
        assertEquals("已开盘（2)已交楼（1)未开盘（1)未交楼（2)", tabs(a));

        // The first fragment holds the list of the first tab.
        View page = a.getSupportFragmentManager().getFragments().get(0).getView();
        list(page).getChildAt(0).findViewById(R.id.ll_all).performClick();   // 阳光小区
        Intent village = shadowOf(a).getNextStartedActivity();
        // Builds the village screen from the captured intent and keeps its controller, so its
        // lifecycle can be driven after the add.
        ActivityController<SelectVillageActivity> vc = Robolectric.buildActivity(SelectVillageActivity.class, village).setup();
        SelectVillageActivity v = vc.get();
        WorkOrderActivityTest.await(() -> list(v.getWindow().getDecorView()).getChildCount() == 2);

        v.findViewById(R.id.fab_add).performClick();
        AddVillageActivity add = Robolectric.buildActivity(AddVillageActivity.class, shadowOf(v).getNextStartedActivity()).setup().get();
        // The five fields are filled in order; the values 5 and 1 reappear in the new row's label
        // 5栋1单元.
        int[] ids = {R.id.et_qs, R.id.et_ld, R.id.et_dy, R.id.et_cs, R.id.et_hs};
        String[] values = {"2", "5", "1", "9", "3"};
        for (int i = 0; i < ids.length; i++) ((EditText) add.findViewById(ids[i])).setText(values[i]);
        add.findViewById(R.id.bbu_confirm).performClick();
        // Waits for the add screen to close before reading its success toast.
        WorkOrderActivityTest.await(add::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());

        vc.pause().resume();   // back from AddVillageActivity: the list is loaded again
        WorkOrderActivityTest.await(() -> list(v.getWindow().getDecorView()).getChildCount() == 3);
        assertEquals("5栋1单元", text(list(v.getWindow().getDecorView()).getChildAt(2), R.id.tv_ld_dy));

        // the search narrows every tab
        ((EditText) a.findViewById(R.id.et_content)).setText("翠");
        // Checked without waiting: typing 翠 changes all four counts at once.
        assertEquals("已开盘（1)已交楼（0)未开盘（0)未交楼（1)", tabs(a));
        // The add sent exactly one addxqldlb_xqsl request.
        assertEquals(1, server.received("anywell_webservice.asmx/addxqldlb_xqsl").size());
    }

    @Test
    public void offlineTheScreenShowsTheCachedListsOrClosesWithoutOne() throws Exception {
        login("工程师");   // the role is part of the cache key: no list of this role is cached yet
        online(false);
        SweepBuildingActivity none = Robolectric.buildActivity(SweepBuildingActivity.class).setup().get();
        // With no internet and nothing cached for 工程师, the screen closes itself and shows 请连接网络.
        WorkOrderActivityTest.await(none::isFinishing);
        assertEquals("请连接网络", ShadowToast.getTextOfLatestToast());

        online(true);
        // One successful online load under this role fills the cache that the next offline start
        // reads.
        SweepBuildingActivity online = Robolectric.buildActivity(SweepBuildingActivity.class).setup().get();
        WorkOrderActivityTest.await(() -> tabs(online).startsWith("已开盘（2)"));

        online(false);
        SweepBuildingActivity cached = Robolectric.buildActivity(SweepBuildingActivity.class).setup().get();
        // tv_local becoming visible marks the lists as coming from the cache.
        WorkOrderActivityTest.await(() -> cached.findViewById(R.id.tv_local).getVisibility() == View.VISIBLE);
        assertEquals("已开盘（2)已交楼（1)未开盘（1)未交楼（2)", tabs(cached));
        // Unlike the screen opened with no cache, this one stays open.
        assertTrue(!cached.isFinishing());
    }
}
