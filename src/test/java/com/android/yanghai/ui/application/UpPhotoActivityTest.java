/*
 * Checks the photo round trip between a web page and WebActivity, reusing WebActivityTest's
 * server, login and helpers. The page's android bridge calls upPhoto with an address and a JSON
 * object, which starts UpPhotoActivity. A JPEG is fed in as TakePhotoActivity's result, and
 * confirming uploads it into the server's pageFiles table. The upload screen's result is then
 * passed back to WebActivity, which must call upPhotoSuccess with the stored file path.
 */
package com.android.yanghai.ui.application;

import static com.android.yanghai.ui.application.WebActivityTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;

import androidx.recyclerview.widget.RecyclerView;

import com.android.yanghai.R;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import erpserver.ErpServer;

/** A page's upPhoto — photos taken on UpPhotoActivity go to the page's upload address and the page gets upPhotoSuccess. */
@RunWith(RobolectricTestRunner.class)
public class UpPhotoActivityTest {
    @BeforeClass
    public static void startServer() throws Exception {
        WebActivityTest.startServer();
    }

    @AfterClass
    public static void stopServer() {
        WebActivityTest.stopServer();
    }

    @Before
    public void logIn() {
        // WebActivityTest's login stores the user id 1001 that must later show up in the uploaded
        // Fdata.
        new WebActivityTest().logIn();
    }

    @Test
    public void photoTakenForThePageIsUploadedAndHandedBack() throws Exception {
        WebActivity web = open(ErpServer.ERP + "ywgl_wap.aspx", null);
        WebActivity.JavaScriptInterface android = (WebActivity.JavaScriptInterface) shadowOf(web.getMWebView()).getJavascriptInterface("android");
        // Runs the bridge call the way the page would; the djbh value XS001 must reach the stored
        // Fdata.
        page(() -> android.upPhoto("杭州市西湖区文三路1号", "{\"djbh\":\"XS001\"}"));
        Intent toUp = shadowOf(web).getNextStartedActivity();
        assertEquals(UpPhotoActivity.class.getName(), toUp.getComponent().getClassName());

        UpPhotoActivity up = Robolectric.buildActivity(UpPhotoActivity.class, toUp).setup().get();
        RecyclerView list = up.findViewById(R.id.rv_photot_list);
        Thread.sleep(600); // FastClick: an earlier tap may be under 500 ms ago
        list.getChildAt(0).performClick(); // the add item
        assertTrue(clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拍摄"));
        Intent camera = shadowOf(up).getNextStartedActivity();
        assertEquals(TakePhotoActivity.class.getName(), camera.getComponent().getClassName());
        File photo = new File(app().getCacheDir(), "IMG_1.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // -1 is Activity.RESULT_OK, and return_file_path points at the JPEG written just above.
        shadowOf(up).receiveResult(camera, -1, new Intent().putExtra("return_file_path", photo.getPath()));

        up.findViewById(R.id.bbu_confirm).performClick();
        assertTrue(waitFor(up::isFinishing));
        Map<String, Object> stored = server.table("pageFiles").get(0);
        // The stored name is the photo's file name with position1_ in front.
        assertEquals("position1_IMG_1.jpg", stored.get("name"));
        assertTrue(String.valueOf(stored.get("Fdata")).contains("\"userid\":\"1001\""));
        assertTrue(String.valueOf(stored.get("Fdata")).contains("XS001"));

        // Returns UpPhotoActivity's own result code and intent to the web screen, as the system
        // would on return.
        shadowOf(web).receiveResult(toUp, shadowOf(up).getResultCode(), shadowOf(up).getResultIntent());
        String js = lastUrl(web);
        // The javascript URL is also the failure message, so a mismatch shows what the page was
        // sent.
        assertTrue(js, js.startsWith("javascript:upPhotoSuccess('{") && js.contains("files/position1_IMG_1.jpg"));
    }
}
