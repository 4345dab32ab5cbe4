/*
 * Robolectric-run JUnit checks of the app's utility helpers: preference getters against the key
 * strings the screens write, regular-expression URL matching and JSON extraction in Stringutils,
 * the log zip, the folder and file helpers, the permission dialog flow and toasts raised off the
 * main thread. Each test drives a helper directly and checks the result through return values, the
 * file system or Robolectric shadows (requested permissions, the latest dialog, the next started
 * activity, the latest toast). The preference tests write with setInDefault or setInUserInfo and
 * read back through the named getters, so renaming a key on only one side fails here. Where a
 * helper may post work to the main thread, the test idles the main Looper before checking, so that
 * work has run.
 */
package com.android.yanghai.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Rules the jobs rest on: the preference keys the screens write and read (login, settings, sign),
 * the URL matching and JSON unwrapping of Stringutils, the log archive the About screen uploads,
 * the folder helpers of the sign screens, the permission flow and toasts from worker threads.
 */
@RunWith(RobolectricTestRunner.class)
public class UtilsRulesTest {

    /**
     * Writes the login values under the literal keys and reads each through both the static getter
     * and its INSTANCE property form; user name and IM user id both come from key_login_phone.
     */
    @Test
    public void loginValuesAreReadBackUnderTheKeysLoginWritesThem() {
        // LoginActivity's writes
        PrefUtils.setInDefault("key_is_save_password", true);
        PrefUtils.setInDefault("key_login_phone", "xaos999zhang");
        // The user list is stored as a JSON array of strings, kept verbatim with commas included,
        // and userNameListProperty must return the entries in the same order.
        PrefUtils.setInDefault("KEY_USER_LIST", JsonUtil.toJson(Arrays.asList("xaos999zhang,pw1", "li")));
        PrefUtils.setInDefault("key_login_password", "pw1");
        PrefUtils.setInDefault("key_login_uuid", "FUUID-1");
        // Base URL and ERP user id live in the UserInfo file, not the default one, so their
        // getters must read that file.
        PrefUtils.setInUserInfo("key_base_url", "http://erp.example:8888/erp/");
        PrefUtils.setInUserInfo("key_user_id", "GH007");

        assertTrue(PrefUtils.INSTANCE.isSavePassword());
        assertEquals("xaos999zhang", PrefUtils.getIMUserID());
        assertEquals("xaos999zhang", PrefUtils.INSTANCE.iMUserIDProperty());
        assertEquals("xaos999zhang", PrefUtils.getUserName());
        assertEquals("pw1", PrefUtils.getLoginPassword());
        assertEquals("pw1", PrefUtils.INSTANCE.loginPasswordProperty());
        assertEquals("FUUID-1", PrefUtils.getIMUUID());
        assertEquals("http://erp.example:8888/erp/", PrefUtils.getBaseUrl());
        assertEquals("http://erp.example:8888/erp/", PrefUtils.INSTANCE.baseUrlProperty());
        // HttpUtils and SaleFieldworkSignService read the base url straight from the UserInfo file.
        assertEquals("http://erp.example:8888/erp/",
                PrefUtils.getUserInfoSp().getString("key_base_url", ""));
        assertEquals("GH007", PrefUtils.getERPUserId());
        assertEquals("GH007", PrefUtils.INSTANCE.getErpUserId());
        List<String> users = PrefUtils.INSTANCE.userNameListProperty();
        assertEquals(Arrays.asList("xaos999zhang,pw1", "li"), users);
        // The returned list must be mutable: add would throw UnsupportedOperationException on an
        // unmodifiable or fixed-size list such as one from Arrays.asList.
        users.add("wang,pw3"); // LoginActivity adds to the list it gets
        assertEquals(3, users.size());

        // LoginUtils.clearUserInfo logs the ERP user out
        PrefUtils.clearUserKey("key_user_id");
        // Clearing the single UserInfo key turns the ERP id into an empty string, not null, and
        // leaves the login phone in the default file untouched.
        assertEquals("", PrefUtils.getERPUserId());
        assertEquals("xaos999zhang", PrefUtils.getIMUserID());
    }

    /**
     * Reads the defaults before writing anything, so it relies on each test starting with empty
     * preferences: push defaults to true, the other switches to false and the near timestamp to
     * null.
     */
    @Test
    public void settingsAndSignValuesAreReadBackUnderTheKeysTheyAreWritten() {
        assertTrue("push is on until switched off", PrefUtils.getIsPush());
        assertFalse(PrefUtils.getIsSpeed());
        assertFalse(PrefUtils.getIsSavePicture());
        assertFalse(PrefUtils.getIsUploadLocation());
        assertNull("no near location is stored", PrefUtils.getNearTimeStamp());

        PrefUtils.setInDefault("key_is_push", false);
        PrefUtils.setInDefault("key_is_speed", true);
        PrefUtils.setInUserInfo("key_is_save_picture", true);
        PrefUtils.setInUserInfo("key_is_upload_location", true);
        PrefUtils.setInUserInfo("key_location_start_time", "08:00");
        PrefUtils.setInUserInfo("key_location_end_time", "18:00");
        PrefUtils.setInDefault("key_device_id", "dev-1");
        PrefUtils.setInDefault("key_db_version", "1.0.0");
        PrefUtils.setInDefault("key_sign_type_list_json", "{\"a\":1}");
        PrefUtils.setInDefault("KEY_SERVICE_TYPE_LIST_JSON", "{\"签到\":\"1\",\"安装\":\"2\",\"签退\":\"3\"}");

        assertFalse(PrefUtils.getIsPush());
        assertTrue(PrefUtils.getIsSpeed());
        assertTrue(PrefUtils.getIsSavePicture());
        assertTrue(PrefUtils.getIsUploadLocation());
        assertEquals("08:00", PrefUtils.getLocationStartTime());
        assertEquals("18:00", PrefUtils.getLocationEndTime());
        assertEquals("dev-1", PrefUtils.getDeviceId());
        assertEquals("1.0.0", PrefUtils.getDBVersion());
        assertEquals("{\"a\":1}", PrefUtils.getSignTypeListJson());
        Map<String, String> types = PrefUtils.getServiceTypeList();
        // getServiceTypeList must keep the key order of the JSON text, as a LinkedHashMap does,
        // because the keys are compared as an ordered list.
        assertEquals(Arrays.asList("签到", "安装", "签退"), new ArrayList<>(types.keySet()));
        assertEquals("2", types.get("安装"));

        // LoginActivity clears the service types with an empty string
        PrefUtils.setInDefault("KEY_SERVICE_TYPE_LIST_JSON", "");
        // An empty string must give an empty map, not null or a parse exception.
        assertTrue(PrefUtils.getServiceTypeList().isEmpty());
    }

    @Test
    public void ignoreCaseChecksTakeRegularExpressionsAsTheWebScreenPassesThem() {
        // The second argument is a regular expression matched without regard to case: | separates
        // alternatives and \\[ matches a literal bracket.
        assertTrue(Stringutils.containsIgnoreCase("http://h/x/download.aspx?id=1", "DOWNLOAD.ASPX"));
        assertTrue(Stringutils.containsIgnoreCase("http://h/wapOnlineServer.aspx", "wapOnlineServer|Attendance.aspx"));
        assertTrue(Stringutils.containsIgnoreCase("http://h/a.aspx?u=[TUSERID]", "\\[Tuserid]"));
        // With the bracket escaped, the word without brackets does not match, which shows the
        // pattern is not read as plain text.
        assertFalse(Stringutils.containsIgnoreCase("http://h/a.aspx?u=Tuserid", "\\[Tuserid]"));
        // A null subject gives false rather than a NullPointerException.
        assertFalse(Stringutils.containsIgnoreCase(null, "x"));
        // F( is not a valid pattern (an unclosed group), so the helper must fall back to a
        // literal, case-insensitive substring check instead of throwing PatternSyntaxException.
        assertTrue("an invalid pattern is matched literally", Stringutils.containsIgnoreCase("f(A.txt", "F("));

        assertTrue(Stringutils.startsWithIgnoreCase("ALIPAYS://pay", "weixin://|alipays://|mailto://|tel://"));
        assertFalse(Stringutils.startsWithIgnoreCase("http://x?go=weixin://", "weixin://|alipays://"));
        // HTTPS also starts with http, so one prefix check covers both schemes.
        assertTrue(Stringutils.startsWithIgnoreCase("HTTPS://erp", "http"));

        assertTrue(Stringutils.endsWithIgnoreCase("http://h/file/report.pdf", "DOC|DOCX|PDF|DWG"));
        // The match is anchored at the very end, so a query string after .pdf stops it.
        assertFalse(Stringutils.endsWithIgnoreCase("http://h/file/report.pdf?v=1", "DOC|DOCX|PDF|DWG"));
    }

    @Test
    public void jsonIsUnwrappedFromTheWebServiceAnswer() {
        String answer = "<?xml version=\"1.0\"?><string xmlns=\"http://tempuri.org/\">"
                + "{\"code\":\"1\",\"data\":{\"a\":[1,2]}}</string>";
        // The JSON between the XML string tags comes back unchanged, nested braces and brackets
        // included.
        assertEquals("{\"code\":\"1\",\"data\":{\"a\":[1,2]}}", Stringutils.getJsonObjectString(answer));
        assertEquals("[{\"ID\":1},{\"ID\":2}]",
                Stringutils.getJsonArrayString("<string>[{\"ID\":1},{\"ID\":2}]</string>"));
        // Text holding no JSON object gives null; null input gives null for the array form too.
        assertNull(Stringutils.getJsonObjectString("<string>error</string>"));
        assertNull(Stringutils.getJsonArrayString(null));

        // Six decimal places: 121.4737012345 becomes 121.473701 (the seventh digit is 2, so
        // rounding and truncation agree), and 31.0 is padded to 31.000000.
        assertEquals("121.473701", Stringutils.getLocationFormat(121.4737012345));
        assertEquals("31.000000", Stringutils.getLocationFormat(31.0));
        // Chinese characters are removed wherever they sit, leaving the ASCII name and extension.
        assertEquals("IMG_1.jpg", Stringutils.removeChineseCharacters("考勤IMG_1照片.jpg"));
    }

    /**
     * Writes one tagged and one untagged line, then unpacks the archive getZipLogPath returns: it
     * must hold exactly one .log entry containing both, the tagged line written as tag, colon,
     * space, message.
     */
    @Test
    public void loggedLinesEndUpInTheZipTheAboutScreenUploads() throws Exception {
        LogUtils.i("deviceInfo", "设备型号：robolectric");
        LogUtils.i("only a message");
        String path = LogUtils.getZipLogPath();
        assertNotNull(path);
        StringBuilder text = new StringBuilder();
        int entries = 0;
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(path))) {
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                assertTrue(entry.getName().endsWith(".log"));
                entries++;
                // Each chunk is decoded as UTF-8 so the Chinese text can be compared.
                byte[] buf = new byte[4096];
                int n;
                while ((n = zip.read(buf)) > 0) text.append(new String(buf, 0, n, StandardCharsets.UTF_8));
            }
        }
        assertEquals(1, entries);
        assertTrue(text.toString().contains("deviceInfo: 设备型号：robolectric"));
        assertTrue(text.toString().contains("only a message"));
    }

    @Test
    public void signScreenFoldersAreCreatedCopiedIntoAndEmptied() throws Exception {
        String base = SDCardUtils.getExternalFilesDir(ApplicationProvider.getApplicationContext());
        // The base path must have no trailing slash, because callers append "/temp/" and "/photo/"
        // to it.
        assertFalse(base.endsWith("/"));
        String temp = base + "/temp/";
        String photos = base + "/photo/";
        FileUtils.createdirectory(temp);
        assertTrue(new File(temp).isDirectory());
        File shot = new File(temp, "a.jpg");
        Files.write(shot.toPath(), new byte[] {1, 2, 3});

        // The photo folder is never created before this call, so copyFile must create it; the copy
        // must also keep all 3 bytes.
        assertTrue(FileUtils.copyFile(shot.getAbsolutePath(), photos + shot.getName()));
        assertEquals(3, new File(photos, "a.jpg").length());
        // A missing source gives false rather than an exception.
        assertFalse(FileUtils.copyFile(temp + "missing.jpg", photos + "missing.jpg"));

        // deleteAllFiles empties the folder but keeps it, and files in the photo folder are
        // untouched; deleteDir below removes the folder as well.
        DataCleanManager.deleteAllFiles(new File(temp));
        assertTrue("the folder itself stays", new File(temp).isDirectory());
        assertEquals(0, new File(temp).listFiles().length);
        assertTrue(new File(photos, "a.jpg").exists());

        assertTrue(FileUtils.deleteDir(new File(photos)));
        assertFalse(new File(photos).exists());
    }

    @Test
    public void permissionsAreGrantedAtOnceOrRefusalLeadsToTheSettingsPage() {
        // Flow: requestPermissions asks the system for missing permissions; a result with any
        // denial shows a dialog whose positive button starts the settings page for a result;
        // activityResult with that request code rechecks and calls cancelToSettings or
        // allPermissionGranted.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicInteger granted = new AtomicInteger();
        AtomicInteger cancelled = new AtomicInteger();
        PermissionsHelper.OnPermissionsResult result = new PermissionsHelper.OnPermissionsResult() {
            @Override
            public void allPermissionGranted() {
                granted.incrementAndGet();
            }

            @Override
            public void cancelToSettings() {
                cancelled.incrementAndGet();
            }
        };

        PermissionsHelper helper = new PermissionsHelper.Builder().camera().recordAudio().bulid();
        helper.setPermissionsResult(result);
        helper.requestPermissions(activity, "用于视频拍照");
        assertEquals("nothing granted yet: the system is asked", 0, granted.get());
        String[] asked = Shadows.shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        // The requested order follows the builder calls: camera first, then record audio.
        assertEquals(Arrays.asList(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO), Arrays.asList(asked));

        // One denial out of two is enough to show the settings dialog, and allPermissionGranted is
        // not called.
        helper.requestPermissionsResult(activity, new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertNotNull("a refusal offers the settings page", dialog);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main Looper lets anything the click posted run before the started activity is
        // read.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // The request code is taken from the started activity rather than hard-coded, so the test
        // holds whatever constant the helper uses.
        int settingsCode = Shadows.shadowOf(activity).getNextStartedActivityForResult().requestCode;

        helper.activityResult(activity, settingsCode);
        assertEquals("back from settings still without them", 1, cancelled.get());

        // Granting both through the application shadow makes the permission checks report them as
        // held, so the next activityResult reports success and a new request skips the system
        // prompt.
        Shadows.shadowOf((android.app.Application) ApplicationProvider.getApplicationContext())
                .grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        helper.activityResult(activity, settingsCode);
        assertEquals(1, granted.get());
        helper.requestPermissions(activity, "用于视频拍照");
        assertEquals("held permissions are granted at once", 2, granted.get());
    }

    @Test
    public void toastsFromWorkerThreadsAreShownOnTheMainThread() throws Exception {
        // The toast is raised from a plain worker thread; joining it and then idling the main
        // Looper runs anything it posted, after which its text must be the latest toast.
        Thread worker = new Thread(() -> ToastMaster.toast("上传成功"));
        worker.start();
        worker.join();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
    }
}
