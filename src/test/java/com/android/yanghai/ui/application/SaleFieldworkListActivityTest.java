/*
 * Robolectric tests of SaleFieldworkListActivity against an ErpServer started once for the class.
 * Each test writes visits built by visit() straight into LiteOrm and opens the list. It then
 * checks re-upload, deletion during a reload, or the upload service sending a pending visit, and
 * reads back both the server's records table and the local rows. Login and waiting use
 * NearbyCustomerActivityTest's static helpers, so this class hands its server to that class.
 */
package com.android.yanghai.ui.application;

import static com.android.yanghai.ui.application.NearbyCustomerActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.android.yanghai.R;
import com.android.yanghai.db.LiteOrmHelper;
import com.android.yanghai.model.PhotoBean;
import com.android.yanghai.model.SaleFieldworkBean;
import com.android.yanghai.service.SaleFieldworkSignService;
import com.android.yanghai.ui.tms.TmsTestBase;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import erpserver.ErpServer;

/** A visit whose upload failed is sent again from the records list. */
@RunWith(RobolectricTestRunner.class)
public class SaleFieldworkListActivityTest {
    static ErpServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ErpServer.start();
        // Also stored on NearbyCustomerActivityTest, whose static helpers this class calls.
        NearbyCustomerActivityTest.server = server;
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** A visit as SaleFieldworkSignActivity saves it before its upload. */
    static SaleFieldworkBean visit() throws Exception {
        SaleFieldworkBean visit = new SaleFieldworkBean();
        // ID and timestamp share one value; the re-upload test later queries the row by this ID as
        // a string.
        visit.setID(1700000000000L);
        visit.setTimeStamp(1700000000000L);
        visit.setUSERID("1001");
        visit.setKHBM("KH001");
        visit.setFieldworkType("销售外勤");
        visit.setFieldworkDetail("签到");
        visit.setShowAddress("杭州市西湖区文三路1号");
        PhotoBean photo = new PhotoBean();
        // The photo file comes from SaleFieldworkSignActivityTest's helper, so the upload has a
        // file to attach.
        photo.setPath(SaleFieldworkSignActivityTest.photo());
        visit.setPhotoList(new ArrayList<>(List.of(photo)));
        return visit;
    }

    @Test
    public void reuploadSendsTheFailedVisitWithItsPhoto() throws Exception {
        NearbyCustomerActivityTest.loggedIn();
        // Cleared here so that get(0) below is this test's upload.
        server.table("records").clear();
        Application app = ApplicationProvider.getApplicationContext();
        // as SaleFieldworkSignActivity leaves a visit whose upload the server refused
        SaleFieldworkBean visit = visit();
        visit.setTimeout(true);
        visit.setErrorTips("服务器繁忙");
        LiteOrmHelper db = new LiteOrmHelper(app, false);
        db.save(visit);
        db.closeDB();

        SaleFieldworkListActivity a = Robolectric.buildActivity(SaleFieldworkListActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.rv_sale_fieldwork_list);
        // Re-upload on the first row, the only visit saved.
        list.getChildAt(0).findViewById(R.id.tv_reupload).performClick();

        // Waits until the list is finishing before reading the server and the database.
        assertTrue(await(0, 0, a::isFinishing));
        Map<String, Object> rec = server.table("records").get(0);
        // The customer code goes up among the record's fields, and its one photo among the files.
        assertEquals("KH001", ((Map<?, ?>) rec.get("fields")).get("KHBM"));
        assertEquals(1, ((List<?>) rec.get("files")).size());
        db = new LiteOrmHelper(app, false);
        SaleFieldworkBean stored = db.queryAll(SaleFieldworkBean.class, "ID = ?", new Object[]{"1700000000000"}).get(0);
        db.closeDB();
        // After success the row is marked finished and its error text is cleared to an empty
        // string.
        assertTrue(stored.isFinishUpload());
        assertEquals("", stored.getErrorTips());
    }

    @Test
    public void deletingAVisitRemovesTheRowPressedEvenIfTheListReloadsMeanwhile() throws Exception {
        NearbyCustomerActivityTest.loggedIn();
        Application app = ApplicationProvider.getApplicationContext();
        SaleFieldworkBean older = visit();
        // The older visit, pressed first; the newer one saved later has a later upload time and
        // its own ID.
        older.setUploadDatetime("2026-12-13 09:00:00");
        LiteOrmHelper db = new LiteOrmHelper(app, false);
        db.save(older);
        db.closeDB();
        SaleFieldworkListActivity a = Robolectric.buildActivity(SaleFieldworkListActivity.class).setup().get();
        ((RecyclerView) a.findViewById(R.id.rv_sale_fieldwork_list)).getChildAt(0).performLongClick();

        SaleFieldworkBean newer = visit(); // a newer visit, and the upload service's broadcast
        // A distinct ID, so this saves as a second row rather than replacing the first.
        newer.setID(1700000100000L);
        newer.setUploadDatetime("2026-12-13 10:00:00");
        db = new LiteOrmHelper(app, false);
        db.save(newer);
        db.closeDB();
        a.sendBroadcast(new Intent("action_refresh").setPackage(a.getPackageName()));
        TmsTestBase.press("确定");
        db = new LiteOrmHelper(app, false);
        List<SaleFieldworkBean> left = db.queryAll(SaleFieldworkBean.class);
        db.closeDB();
        // Only the newer ID remains, so the row deleted was the one long-pressed before the
        // reload.
        assertEquals(1, left.size());
        assertEquals(1700000100000L, left.get(0).getID());
    }

    @Test
    public void aVisitTheServiceSendsIsListedSentWithoutItsReupload() throws Exception {
        NearbyCustomerActivityTest.loggedIn();
        LiteOrmHelper db = new LiteOrmHelper(ApplicationProvider.getApplicationContext(), false);
        db.save(visit()); // its upload found no network
        db.closeDB();
        SaleFieldworkListActivity a = Robolectric.buildActivity(SaleFieldworkListActivity.class).setup().get();
        View row = ((RecyclerView) a.findViewById(R.id.rv_sale_fieldwork_list)).getChildAt(0);
        // Before the service runs, the unsent visit still offers re-upload.
        assertTrue(row.findViewById(R.id.tv_reupload).isShown());

        // The service is only created, never given a start command; the test expects that alone to
        // send the pending visit.
        Robolectric.buildService(SaleFieldworkSignService.class).create();
        // The same row view, fetched before the service ran, must change its status text in place.
        assertTrue(await(0, 0, () -> "签到成功".contentEquals(((TextView) row.findViewById(R.id.tv_status)).getText())));
        assertFalse(row.findViewById(R.id.tv_reupload).isShown());
    }
}
