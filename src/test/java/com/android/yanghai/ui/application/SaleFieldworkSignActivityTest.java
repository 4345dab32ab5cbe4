/*
 * Tests the sales visit sign-in screen against an ErpServer shared with
 * NearbyCustomerActivityTest, and through static members with SaleFieldworkAudioTest. signIn opens
 * SaleFieldworkSignActivity with customer KH001's JSON, waits for an address, feeds a camera
 * result and presses 签到; record() then reads the newest server record. The tests cover an in-fence
 * sign, an out-of-fence exception report, a pending visit being signed off, opening the screen
 * offline, and an offline sign left for SaleFieldworkSignService to upload. setUp clears visits
 * and records before each test, so record() and its null check see only that test's data.
 */
package com.android.yanghai.ui.application;

import static com.android.yanghai.ui.application.NearbyCustomerActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.android.yanghai.R;
import com.android.yanghai.db.LiteOrmHelper;
import com.android.yanghai.model.SaleFieldworkBean;
import com.android.yanghai.service.SaleFieldworkSignService;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;

import erpserver.ErpServer;

/** Sales visit sign-in (from the nearby list) against the stand-in, its fence and sign-off rules. */
@RunWith(RobolectricTestRunner.class)
public class SaleFieldworkSignActivityTest {
    /**
     * These equal the customer's DDWD/DDJD in signIn's JSON, so signing here is 0 m from KH001,
     * well inside its WL of 1000.
     */
    static final double LAT = 30.274085, LON = 120.155070; // customer KH001, radius 1000 m
    static ErpServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ErpServer.start();
        // Hands the same server to NearbyCustomerActivityTest, whose loggedIn runs in setUp.
        NearbyCustomerActivityTest.server = server;
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void setUp() throws Exception {
        NearbyCustomerActivityTest.loggedIn();
        server.table("visits").clear();
        server.table("records").clear();
    }

    /** A photo as the camera screen leaves it: a JPEG file. */
    static String photo() throws Exception {
        // nanoTime keeps file names unique when several photos are taken in one run.
        File f = new File(ApplicationProvider.<Application>getApplicationContext().getCacheDir(), "IMG_" + System.nanoTime() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(f)) {
            // A blank 64x48 bitmap saved as JPEG at quality 90, so the file decodes as a real
            // image.
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return f.getAbsolutePath();
    }

    static Map<String, Object> record() {
        List<Map<String, Object>> r = server.table("records");
        // Returns the newest record, or null when there is none; the offline test uses the null to
        // show that nothing was sent while offline.
        return r.isEmpty() ? null : r.get(r.size() - 1);
    }

    /**
     * Searches depth-first in child order and returns the first shown TextView whose text equals
     * text (whole) or contains it. A view under a hidden parent is not shown, so hidden branches
     * never match.
     */
    static View find(View v, String text, boolean whole) {
        if (v instanceof TextView && v.isShown() && (whole ? text.contentEquals(((TextView) v).getText()) : ((TextView) v).getText().toString().contains(text))) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text, whole);
            if (f != null) return f;
        }
        return null;
    }

    /** The showing dialog's view with (whole: just) the text, or null. */
    static View dialog(String text, boolean whole) {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? find(d.getWindow().getDecorView(), text, whole) : null;
    }

    static boolean dialogClick(String text) {
        View v = dialog(text, true);
        // Returns false when the dialog or the view is missing, or when performClick finds no
        // click listener.
        return v != null && v.performClick();
    }

    /** At lat/lon: the nearby list's 签到 on KH001 (as NearbyCustomerActivity.mTypeListClic starts it), a photo taken, 签到 pressed. */
    static SaleFieldworkSignActivity signIn(double lat, double lon, Runnable beforeSign) throws Exception {
        // DDWD and DDJD are LAT and LON as strings, and WL matches the 1000 m radius noted on LAT.
        String customer = "{\"ID\":1,\"KHBM\":\"KH001\",\"KHMC\":\"杭州海鲜批发\",\"GH\":\"1001\",\"DDJD\":\"120.155070\","
                + "\"DDWD\":\"30.274085\",\"WL\":\"1000\",\"SBLB\":\"签到\",\"FieldworkDetail\":\"签到\"}";
        Intent start = new Intent(ApplicationProvider.getApplicationContext(), SaleFieldworkSignActivity.class)
                .putExtra("key_sale_fieldwork", customer);
        SaleFieldworkSignActivity a = Robolectric.buildActivity(SaleFieldworkSignActivity.class, start).setup().get();
        TextView address = a.findViewById(R.id.tv_address);
        // Waits, passing lat/lon to await, until the address text fills, before the photo and 签到.
        assertTrue(await(lat, lon, () -> address.length() > 0));
        a.findViewById(R.id.iv_take_photo).performClick();
        Intent camera = shadowOf(a).getNextStartedActivityForResult().intent;
        // Answers the camera request as the camera screen would, with the new JPEG's path under
        // return_file_path.
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("return_file_path", photo()));
        Thread.sleep(600); // FastClick
        // The hook runs after the photo and before 签到; the audio test and the offline test both
        // use it.
        beforeSign.run();
        a.findViewById(R.id.tv_do_sign).performClick();
        return a;
    }

    @Test
    public void signInAtTheCustomerIsStoredOnTheStandInWithItsPhoto() throws Exception {
        SaleFieldworkSignActivity a = signIn(LAT, LON, () -> {});
        assertTrue(await(LAT, LON, a::isFinishing));
        Map<String, Object> rec = record();
        assertEquals("销售外勤", rec.get("kind"));
        assertEquals(1, ((List<?>) rec.get("files")).size());
        Map<?, ?> fields = (Map<?, ?>) rec.get("fields");
        assertEquals("KH001", fields.get("KHBM"));
        assertEquals("1", fields.get("state"));
        assertEquals("false", fields.get("isYcsb"));
        assertTrue(server.received("anywell_webservice.asmx/pdsfywqtddz").get(0).get("Fdata").contains("KH001"));
    }

    @Test
    public void thirdFixOutsideTheFenceOffersAnExceptionReport() throws Exception {
        SaleFieldworkSignActivity a = signIn(30.32, 120.20, () -> {}); // about 6 km away
        // Outside the 1000 m fence the dialog is not there at once, so await keeps polling until
        // 异常上报 is found and pressed.
        assertTrue(await(30.32, 120.20, () -> dialogClick("异常上报")));
        assertTrue(await(30.32, 120.20, a::isFinishing));
        assertEquals("true", ((Map<?, ?>) record().get("fields")).get("isYcsb"));
    }

    @Test
    public void unsignedOffVisitIsConfirmedAndCarriedOnTheRecord() throws Exception {
        // Map.of is immutable, so it is copied into a mutable HashMap before going into the table;
        // its id 7 comes back as LASTID.
        server.table("visits").add(new java.util.HashMap<>(Map.of("userid", "1001", "khbm", "KH001", "sblb", "签到", "id", "7")));
        SaleFieldworkSignActivity a = signIn(LAT, LON, () -> {});
        assertTrue(await(LAT, LON, () -> dialog("确定", true) != null));
        assertFalse(AttendSupport.spinnerShowing()); // the server has answered: 取消 and 确定 are free to press
        assertTrue(dialogClick("确定"));
        assertTrue(await(LAT, LON, a::isFinishing));
        Map<?, ?> fields = (Map<?, ?>) record().get("fields");
        // state is 2 here, where a plain sign-in gives 1, and LASTID points at the visit with id
        // 7.
        assertEquals("2", fields.get("state"));
        assertEquals("7", fields.get("LASTID"));
    }

    @Test
    public void openedOfflineTheScreenShowsItsRetryInsteadOfTheForm() throws Exception {
        ConnectivityManager cm = ApplicationProvider.<Application>getApplicationContext().getSystemService(ConnectivityManager.class);
        // Empty capabilities make the active network look unconnected to code that reads its
        // capabilities, without removing the network itself.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), ShadowNetworkCapabilities.newInstance());
        SaleFieldworkSignActivity a = Robolectric.buildActivity(SaleFieldworkSignActivity.class).setup().get();
        assertTrue(find(a.getWindow().getDecorView(), "页面加载失败，点击重试", true) != null);
        // find ignores views that are not shown, so this passes whether the form label is removed
        // or only hidden.
        assertTrue(find(a.getWindow().getDecorView(), "签到类型", true) == null);
    }

    @Test
    public void offlineSignInIsUploadedLaterByTheService() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        signIn(LAT, LON, // the network goes away before 签到 is pressed
                () -> shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), ShadowNetworkCapabilities.newInstance()));
        assertTrue(await(LAT, LON, () -> dialog("网络异常", false) != null));
        assertTrue(record() == null);

        // Creating the service is enough for it to send the sign kept in LiteOrm.
        Robolectric.buildService(SaleFieldworkSignService.class).create();
        assertTrue(await(0, 0, () -> record() != null));
        LiteOrmHelper db = new LiteOrmHelper(app, false);
        assertTrue(await(0, 0, () -> !db.queryAll(SaleFieldworkBean.class, "isFinishUpload = ?", new Object[]{"true"}).isEmpty()));
        String url = db.queryAll(SaleFieldworkBean.class, "isFinishUpload = ?", new Object[]{"true"}).get(0).getUrl();
        db.closeDB();
        // The stored bean's url is the ERP's record.aspx page for the server record just made.
        assertEquals(ErpServer.ERP + "record.aspx?id=" + record().get("id"), url);
    }
}
