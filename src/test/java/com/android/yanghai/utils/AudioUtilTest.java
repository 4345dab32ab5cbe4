/*
 * Tests the WebActivity audio bridge against the ERP test server that WebActivityTest starts and
 * stops for this class. Each step calls a bridge method through page. The test then polls with
 * waitFor until the WebView's last loaded URL shows the JavaScript callback the app ran. Between
 * pause and stop, the test writes the recording file itself. The uploads then send that file to a
 * working server page and to a missing one.
 */
package com.android.yanghai.utils;

import static com.android.yanghai.ui.application.WebActivityTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.android.yanghai.ui.application.JsInterface;
import com.android.yanghai.ui.application.WebActivity;
import com.android.yanghai.ui.application.WebActivityTest;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.FileOutputStream;

import erpserver.ErpServer;

/** The page's "audio" bridge — a recording is timed, uploaded to the page's address, and reported back. */
@RunWith(RobolectricTestRunner.class)
public class AudioUtilTest {
    @BeforeClass
    public static void startServer() throws Exception {
        WebActivityTest.startServer();
    }

    @AfterClass
    public static void stopServer() {
        WebActivityTest.stopServer();
    }

    @Test
    public void recordingIsTimedUploadedAndAFailedUploadIsReported() throws Exception {
        // Reuses WebActivityTest's login setup on a new instance, so this test starts with the
        // same stored user.
        new WebActivityTest().logIn();
        shadowOf(app()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_MEDIA_IMAGES);
        // the microphone: the player reads the recording as 2.5 s long, and the test writes the sound
        ShadowMediaPlayer.setMediaInfoProvider((DataSource ds) -> new ShadowMediaPlayer.MediaInfo(2500, 0));
        WebActivity web = open(ErpServer.ERP + "ywgl_wap.aspx", null);
        // The bridge object registered under the name audio on the activity's WebView.
        JsInterface audio = (JsInterface) shadowOf(web.getMWebView()).getJavascriptInterface("audio");

        page(audio::startRecord);
        String[] file = new String[1];
        // getmFilePath throws NullPointerException until the recorder has a path, so the poll
        // treats that exception as not ready yet.
        assertTrue(waitFor(() -> {
            try {
                file[0] = AudioUtil.getInstance().getmFilePath();
                return true;
            } catch (NullPointerException notYet) {
                return false;
            }
        }));
        page(audio::pauseRecord); // pauses the recording
        // Writes 12 bytes at the recorder's path; the size stored by the upload is checked against
        // them below.
        try (FileOutputStream out = new FileOutputStream(file[0])) {
            out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'M', '4', 'A', ' '});
        }
        page(() -> audio.stopRecord(""));
        assertTrue(waitFor(() -> "javascript:audio_done_success('2')".equals(lastUrl(web))));
        page(audio::startPlay);

        page(() -> audio.uploadFile(ErpServer.ERP + "upload_audio.aspx"));
        assertTrue(lastUrl(web), waitFor(() -> lastUrl(web).startsWith("javascript:audio_upload_success('")));
        // The stored size equals the 12 bytes written, which shows the upload sent the file at the
        // recorder's path.
        assertEquals(12, server.table("audioNotes").get(0).get("size"));
        assertTrue(lastUrl(web).contains("download.aspx?file="));

        // The server has no page at this address, so the upload fails and the error callback is
        // expected instead.
        page(() -> audio.uploadFile(ErpServer.ERP + "no_such_page.aspx"));
        assertTrue(waitFor(() -> lastUrl(web).startsWith("javascript:audio_upload_err(")));
    }
}
