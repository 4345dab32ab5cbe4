/*
 * Robolectric tests of WebActivity, the screen that hosts ERP pages in a WebView. An ErpServer
 * runs for the whole class, and before each test logIn stores the user's preferences and an
 * ERPDataBean whose account fills the URL placeholders. Tests open the screen with open, which
 * goes through WebActivity.Companion.show, and call the JavaScript bridge with page on a separate
 * looper thread. They read results from the WebView's last loaded URL and from the activities it
 * starts. waitFor advances both real time and the main looper, since logins, downloads and
 * locating finish on other threads.
 */
package com.android.yanghai.ui.application;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.Manifest;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.amap.api.location.AMapLocationClient;
import com.android.yanghai.R;
import com.android.yanghai.config.Constants;
import com.android.yanghai.db.SPEntityDB;
import com.android.yanghai.model.event.MessageLoginEvent;
import com.android.yanghai.utils.LoginManager;
import com.android.yanghai.db.LiteOrmHelper;
import com.android.yanghai.download.DownloadActivity;
import com.android.yanghai.model.ERPDataBean;
import com.android.yanghai.utils.PrefUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import erpserver.ErpServer;

/** The ERP web page — account placeholders, title, menu, the "android" bridge, links routed outside. */
@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {
    /**
     * Started once before the class and stopped after it; tests that change its data put it back
     * or clear it afterwards.
     */
    public static ErpServer server;
    public static Application app() {
        return ApplicationProvider.getApplicationContext();
    }

    @BeforeClass
    public static void startServer() throws Exception {
        server = ErpServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void logIn() {
        // User id, the ERP base URL and the login phone; the web-login test changes this phone's
        // password on the server.
        PrefUtils.INSTANCE.setInUserInfo("key_user_id", "1001");
        PrefUtils.INSTANCE.setInUserInfo("key_base_url", ErpServer.ERP);
        PrefUtils.INSTANCE.setInDefault("key_login_phone", "13800000001");
        // The ERP account: USERID and MM replace the [Tuserid] and [tpwd] placeholders in page
        // URLs, and DSWZ is what the bridge's getDSWZ returns.
        ERPDataBean erp = new ERPDataBean();
        erp.setGH("1001");
        erp.setUSERID("zhangsan");
        erp.setMM("erp123");
        erp.setDSWZ(ErpServer.HOST);
        LiteOrmHelper db = new LiteOrmHelper(app());
        db.save(erp);
        db.closeDB();
    }

    public static boolean waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 150 checks 100 ms apart. Each round sleeps in real time so other threads can run,
        // then advances the main looper by 100 ms for work posted to it.
        for (int waited = 0; waited < 15000; waited += 100) {
            if (done.getAsBoolean()) return true;
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        // One last check after the 15 s have run out.
        return done.getAsBoolean();
    }

    private static HandlerThread bridge;

    /** Runs a bridge call the way a page does: on the WebView's own looper thread ("JavaBridge"). */
    public static void page(Runnable call) throws InterruptedException {
        // One thread is reused across calls; a new one is made only if none exists yet or the last
        // one has stopped.
        if (bridge == null || !bridge.isAlive()) {
            bridge = new HandlerThread("JavaBridge");
            bridge.start();
        }
        CountDownLatch done = new CountDownLatch(1);
        // If the call throws, the latch is never released, and the 10 s await fails the test.
        new Handler(bridge.getLooper()).post(() -> {
            call.run();
            done.countDown();
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        // Runs what the bridge call posted to the main thread before the caller asserts.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    public static WebActivity open(String url, String title) {
        // A plain host activity exists only to call show. Its started intent then builds the
        // WebActivity, so the test uses the same extras the app does.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        WebActivity.Companion.show(host, url, title);
        Intent started = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(WebActivity.class, started).setup().get();
    }

    public static String lastUrl(WebActivity a) {
        return shadowOf(a.getMWebView()).getLastLoadedUrl();
    }

    public static boolean clickText(View v, String text) {
        TextView found = find(v, text);
        return found != null && found.performClick();
    }

    static TextView find(View v, String text) {
        // Depth-first over the view tree, returning the first shown TextView whose text equals the
        // given text exactly, or null.
        if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) return (TextView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** The work table's side of its web login: it tells open pages the outcome. */
    static LoginManager.LoginCallback workTable() {
        // Success marks the app logged in and posts a code-200 event; failure posts the server's
        // code and message with false.
        return new LoginManager.LoginCallback() {
            public void onSuccess(String url) {
                Constants.isLogin = true;
                EventBus.getDefault().post(new MessageLoginEvent(200, "成功", true));
            }

            public void onFailed(int code, String info) {
                EventBus.getDefault().post(new MessageLoginEvent(code, info, false));
            }
        };
    }

    @Test
    public void pageOpensWithTheAccountFilledInItsTitleAndTheBrowserMenu() {
        // The account placeholders differ in case, [Tuserid] and [tpwd]; the file parameter is
        // what 浏览器打开 opens later.
        String url = ErpServer.ERP + "report.aspx?Tuserid=[Tuserid]&Tpwd=[tpwd]&IS_BROWSER=YES&file=http://chat.example:8888/erp/a.pdf";
        WebActivity a = open(url, "销售报表");

        assertEquals("销售报表", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
        // Both placeholders are filled inside their brackets, and the rest of the URL is left as
        // it was.
        assertEquals(ErpServer.ERP + "report.aspx?Tuserid=[zhangsan]&Tpwd=[erp123]&IS_BROWSER=YES&file=http://chat.example:8888/erp/a.pdf", lastUrl(a));
        a.findViewById(R.id.iv_web_menu).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(clickText(menu.getWindow().getDecorView(), "扫一扫"));
        Intent scan = shadowOf(a).getNextStartedActivity();
        assertEquals(ScanCodeActivity.class.getName(), scan.getComponent().getClassName());
        // a code shorter than four characters goes to the scan page as any other
        shadowOf(a).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("scan_result", "123"));
        // The scanned code goes into the T parameter of the scan page.
        assertTrue(lastUrl(a).endsWith("WAPDGT_XC_WAP.ASPX?TNW=BLANK&T=123"));
        a.findViewById(R.id.iv_web_menu).performClick();
        assertTrue(clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "浏览器打开"));
        Intent browser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // The browser gets the URL from the file parameter, not the page's own URL.
        assertEquals("http://chat.example:8888/erp/a.pdf", browser.getDataString());
    }

    @Test
    public void pageLoadsAfterTheWebLoginWithItsSessionOrShowsTheRefusal() throws Exception {
        Constants.LOGIN_IS_ERP = true; // as the app's login leaves an ERP session
        new LoginManager().login(workTable());
        WebActivity a = open(ErpServer.ERP + "ywgl_wap.aspx", null);
        // The page loads only after the web login, and the session cookie is stored by then.
        assertTrue(waitFor(() -> (ErpServer.ERP + "ywgl_wap.aspx").equals(lastUrl(a))));
        assertTrue(SPEntityDB.getInstance().getString("cookie").startsWith("ERPSESSION="));

        Thread.sleep(3100); // LoginManager turns away a login within 3 s of the last
        // A changed password on the server makes the next web login fail; it is set back after the
        // check so that later tests can log in.
        server.user("13800000001").put("MM", "changed");
        WebActivity b = open(ErpServer.ERP + "ywgl_wap.aspx", null);
        new LoginManager().login(workTable());
        assertTrue(waitFor(() -> find(b.getWindow().getDecorView(), "用户名或密码错误") != null));
        server.user("13800000001").put("MM", "erp123");
    }

    @Test
    public void startGetLocationAnswersThePageWithTheFix() throws Exception {
        // Location permissions, AMap's privacy consent and an enabled GPS provider are set up so
        // that the AMap client can run and report.
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        AMapLocationClient.updatePrivacyShow(app(), true, true);
        AMapLocationClient.updatePrivacyAgree(app(), true);
        LocationManager lm = app().getSystemService(LocationManager.class);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        String named = "\"John's\" Road 1号"; // the ERP's address for the spot, quotes and all
        // The server's map address lookup answers with this address in its DZ field.
        server.table("mapAddresses").add(java.util.Map.of("DZ", named));
        WebActivity a = open(ErpServer.ERP + "ywgl_wap.aspx", null);
        // The object the page reaches under the name android.
        WebActivity.JavaScriptInterface android = (WebActivity.JavaScriptInterface) shadowOf(a.getMWebView()).getJavascriptInterface("android");

        page(android::startGetLocation);
        Location fix = new Location(LocationManager.GPS_PROVIDER); // what a real GPS fix carries
        fix.setLatitude(30.274085);
        fix.setLongitude(120.15507);
        fix.setAltitude(12.0);
        fix.setAccuracy(5f);
        Bundle extras = new Bundle();
        extras.putInt("satellites", 8);
        fix.setExtras(extras);
        // Each round re-stamps the location's times so it counts as current, and simulates it
        // again until the WebView has loaded an onLocation script.
        assertTrue(waitFor(() -> {
            fix.setTime(System.currentTimeMillis());
            fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            shadowOf(lm).simulateLocation(fix);
            // String.valueOf keeps the check false, rather than throwing, while nothing has loaded
            // yet.
            return String.valueOf(lastUrl(a)).startsWith("javascript:onLocation(");
        }));
        // AMap hands the fix on in its own (GCJ-02) coordinates; no address came with it, so the ERP's or "待更新"
        assertTrue(lastUrl(a), lastUrl(a).matches("javascript:onLocation\\('\\{\"WD\":\"30\\.27\\d+\",\"JD\":\"120\\.1[56]\\d+\",\"DZ\":\".+\"}'\\)"));
        // Cleared so that no later test gets this address.
        server.table("mapAddresses").clear();
        // the script's '…' string, as the page's JavaScript reads it, is JSON holding the address
        String url = lastUrl(a), body = url.substring("javascript:onLocation('".length(), url.length() - 2);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < body.length(); i++) {
            // The character after a backslash is appended without this check, so an escaped
            // apostrophe in the address passes while a bare one fails.
            assertNotEquals(body, '\'', body.charAt(i)); // would end the string early
            // Each backslash is dropped and the character after it is kept as it is.
            text.append(body.charAt(i) == '\\' ? body.charAt(++i) : body.charAt(i));
        }
        // The decoded JSON yields the address exactly, double quotes and apostrophe included.
        assertEquals(named, new org.json.JSONObject(text.toString()).getString("DZ"));
    }

    @Test
    public void bridgeCallsChangeThePageOrOpenTheirScreens() throws Exception {
        WebActivity a = open(ErpServer.ERP + "ywgl_wap.aspx", null);
        WebActivity.JavaScriptInterface android = (WebActivity.JavaScriptInterface) shadowOf(a.getMWebView()).getJavascriptInterface("android");

        page(() -> android.setTitle("审批"));
        assertEquals("审批", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
        // replace both loads the URL and makes it the screen's home URL.
        page(() -> android.replace(ErpServer.ERP + "wap_messagehome.aspx"));
        assertEquals(ErpServer.ERP + "wap_messagehome.aspx", lastUrl(a));
        assertEquals(ErpServer.ERP + "wap_messagehome.aspx", a.getHOMEURL());
        String[] dswz = new String[1];
        // A one-element array carries the value out of the lambda.
        page(() -> dswz[0] = android.getDSWZ());
        assertEquals(ErpServer.HOST, dswz[0]);
        WebView web = a.getMWebView(); // the WebView reports the ERP page it shows
        shadowOf(web).getWebViewClient().onPageStarted(web, ErpServer.ERP + "wap_messagehome.aspx", null);
        // The position and department are written into the stored ERPDataBean.
        page(() -> android.syncPowerDepartment("经理", "财务部"));
        LiteOrmHelper db = new LiteOrmHelper(app());
        ERPDataBean erp = db.queryFirst(ERPDataBean.class);
        db.closeDB();
        assertEquals("经理", erp.getQxlb());
        assertEquals("财务部", erp.getBM());

        // openWindow starts another WebActivity with the URL as its EXTRA_URL extra.
        page(() -> android.openWindow(ErpServer.ERP + "kh.aspx"));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(ErpServer.ERP + "kh.aspx", next.getStringExtra("EXTRA_URL"));
        page(android::showAttendanceSign);
        assertEquals(AttendanceSignActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        page(android::toFaceRegister);
        assertEquals(RegFaceActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        page(android::landscapAction);
        // The landscape call also hides the title bar.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, a.getRequestedOrientation());
        assertEquals(View.GONE, a.findViewById(R.id.rl_title).getVisibility());
        assertFalse(a.findViewById(R.id.iv_web_menu).isShown()); // the whole title bar goes

        ResolveInfo wecom = new ResolveInfo(); // the WeCom app is installed
        wecom.activityInfo = new ActivityInfo();
        wecom.activityInfo.packageName = "com.tencent.wework";
        wecom.activityInfo.name = "com.tencent.wework.ShareActivity";
        // Registers a match for a plain-text send to the WeCom package, so the share finds an app
        // to open.
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain").setPackage("com.tencent.wework"), wecom);
        page(() -> android.shareWeCom("{\"schema\":\"wwauth01\",\"appId\":\"ww01\",\"agentId\":\"1000002\",\"type\":\"链接\",\"title\":\"周报\",\"url\":\"" + ErpServer.ERP + "zb.aspx\"}"));
        Intent share = shadowOf(a).getNextStartedActivity();
        assertEquals("com.tencent.wework", share.getPackage());
        // The shared text is the title, a fixed 点击查看详情 line and the URL, joined by newlines; the
        // payload's other fields are not in it.
        assertEquals("周报\n点击查看详情\n" + ErpServer.ERP + "zb.aspx", share.getStringExtra(Intent.EXTRA_TEXT));
        page(android::closeWindow);
        assertTrue(a.isFinishing());
    }

    @Test
    public void linksGoToTheDialerOrAreDownloadedAndOpenedAndTheFileInputGetsTheAlbumPick() throws Exception {
        WebActivity a = open(ErpServer.ERP + "ywgl_wap.aspx", null);
        WebView web = a.getMWebView();

        // true means the WebView does not load the tel: link itself; a view intent for the same
        // URI is started instead.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tel:057188000001"));
        Intent dial = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, dial.getAction());
        assertEquals("tel:057188000001", dial.getDataString());

        // the page's file input: the album's pick goes back to the page
        shadowOf(app()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        // A one-element array to catch what the file chooser's callback receives.
        android.net.Uri[][] picked = new android.net.Uri[1][];
        // Open mode for images with capture off; the activity is expected to answer with its photo
        // choice dialog.
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, uris -> picked[0] = uris, new android.webkit.WebChromeClient.FileChooserParams() {
            public int getMode() { return MODE_OPEN; }
            public String[] getAcceptTypes() { return new String[]{"image/*"}; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return null; }
        });
        assertTrue(clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "选择照片"));
        Intent album = shadowOf(a).getNextStartedActivity();
        assertEquals(com.android.yanghai.album.AlbumActivity.class.getName(), album.getComponent().getClassName());
        java.util.ArrayList<String> chosen = new java.util.ArrayList<>(java.util.List.of("/sdcard/DCIM/a.jpg"));
        shadowOf(a).receiveResult(album, Activity.RESULT_OK, new Intent().putStringArrayListExtra("KEY_OUTPUT_IMAGE_PATH_LIST", chosen));
        // The album path comes back to the page as a file: URI with a single slash.
        assertEquals("file:/sdcard/DCIM/a.jpg", picked[0][0].toString());

        String link = ErpServer.ERP + "DOWNLOAD.ASPX?file=manual.pdf";
        // A DOWNLOAD.ASPX link is also kept from the WebView and handed to DownloadActivity.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
        Intent download = shadowOf(a).getNextStartedActivity();
        assertEquals(DownloadActivity.class.getName(), download.getComponent().getClassName());
        DownloadActivity d = Robolectric.buildActivity(DownloadActivity.class, download).setup().get();
        // The download runs to the end; the activity finishes with RESULT_OK and the local file
        // path in its url extra.
        assertTrue(waitFor(d::isFinishing));
        Intent result = shadowOf(d).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(d).getResultCode());
        // The saved file starts with %PDF, so it holds PDF content.
        assertTrue(new String(java.nio.file.Files.readAllBytes(new java.io.File(result.getStringExtra("url")).toPath())).startsWith("%PDF"));

        // Passing the result back lets WebActivity open the downloaded file.
        shadowOf(a).receiveResult(download, Activity.RESULT_OK, result);
        // An os.arch containing 86 covers both x86 and x86_64.
        if (System.getProperty("os.arch").contains("86")) {
            // no viewer build for x86: the app offers the browser
            assertTrue(clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
            // Confirming opens the original download link in the browser.
            assertEquals(link, shadowOf(a).getNextStartedActivity().getDataString());
        } else {
            assertEquals(com.artifex.mupdf.viewer.DocumentActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
