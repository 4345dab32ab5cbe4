package com.android.yanghai.ui.application;

import static com.android.yanghai.ui.application.NearbyCustomerActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.android.yanghai.R;
import com.android.yanghai.db.LiteOrmHelper;
import com.android.yanghai.model.PhotoBean;
import com.android.yanghai.model.SaleFieldworkBean;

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

/** J13: a visit whose upload failed is sent again from the records list. */
@RunWith(RobolectricTestRunner.class)
public class SaleFieldworkListActivityTest {
    static ErpServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ErpServer.start();
        NearbyCustomerActivityTest.server = server;
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void reuploadSendsTheFailedVisitWithItsPhoto() throws Exception {
        NearbyCustomerActivityTest.loggedIn();
        Application app = ApplicationProvider.getApplicationContext();
        // as SaleFieldworkSignActivity leaves a visit whose upload the server refused
        SaleFieldworkBean visit = new SaleFieldworkBean();
        visit.setID(1700000000000L);
        visit.setTimeStamp(1700000000000L);
        visit.setUSERID("1001");
        visit.setKHBM("KH001");
        visit.setFieldworkType("销售外勤");
        visit.setFieldworkDetail("签到");
        visit.setShowAddress("杭州市西湖区文三路1号");
        visit.setTimeout(true);
        visit.setErrorTips("服务器繁忙");
        PhotoBean photo = new PhotoBean();
        photo.setPath(SaleFieldworkSignActivityTest.photo());
        visit.setPhotoList(new ArrayList<>(List.of(photo)));
        LiteOrmHelper db = new LiteOrmHelper(app, false);
        db.save(visit);
        db.closeDB();

        SaleFieldworkListActivity a = Robolectric.buildActivity(SaleFieldworkListActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.rv_sale_fieldwork_list);
        list.getChildAt(0).findViewById(R.id.tv_reupload).performClick();

        assertTrue(await(0, 0, a::isFinishing));
        Map<String, Object> rec = server.table("records").get(0);
        assertEquals("KH001", ((Map<?, ?>) rec.get("fields")).get("KHBM"));
        assertEquals(1, ((List<?>) rec.get("files")).size());
        db = new LiteOrmHelper(app, false);
        SaleFieldworkBean stored = db.queryAll(SaleFieldworkBean.class, "ID = ?", new Object[]{"1700000000000"}).get(0);
        db.closeDB();
        assertTrue(stored.isFinishUpload());
        assertEquals("", stored.getErrorTips());
    }
}
