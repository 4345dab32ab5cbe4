/*
 * Records an audio note during a sales visit sign-in and checks that it is uploaded second, after
 * the photo. The test reuses SaleFieldworkSignActivityTest's server lifecycle, setUp and signIn.
 * recordNote runs as signIn's beforeSign hook, between the photo and the 签到 press. It drives
 * RecordActivity with a press, a hold of over one second and a release, then feeds the result back
 * to the sign screen.
 */
package com.android.yanghai.ui.application;

import static com.android.yanghai.ui.application.NearbyCustomerActivityTest.await;
import static com.android.yanghai.ui.application.SaleFieldworkSignActivityTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.android.yanghai.R;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/** A sales visit's audio note: recorded through RecordActivity (held, then released) and uploaded after the photo. */
@RunWith(RobolectricTestRunner.class)
public class SaleFieldworkAudioTest {
    @BeforeClass
    public static void start() throws Exception {
        startServer();
    }

    @AfterClass
    public static void stop() {
        stopServer();
    }

    @Before
    public void setUp() throws Exception {
        new SaleFieldworkSignActivityTest().setUp();
    }

    @Test
    public void audioNoteIsUploadedWithTheSignIn() throws Exception {
        shadowOf(ApplicationProvider.<Application>getApplicationContext()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // MediaInfo(2500, 0) gives a 2500 ms duration and no preparation delay for any data source
        // the note's player opens.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(2500, 0)); // the note plays 2.5 s
        // Runnable cannot throw checked exceptions, so recordNote's exceptions are rethrown
        // unchecked.
        SaleFieldworkSignActivity a = signIn(LAT, LON, () -> {
            try {
                recordNote();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        assertTrue(await(LAT, LON, a::isFinishing));
        List<?> files = (List<?>) record().get("files");
        assertEquals(2, files.size());
        // Index 1 is the audio file because the photo taken in signIn comes first; the assert
        // message prints the whole list on failure.
        assertTrue(files.toString(), files.get(1).toString().matches("AUD_\\d+\\.m4a"));
    }

    /** On the sign screen: 录音, hold the button past a second while the microphone writes, release. */
    private static void recordNote() throws Exception {
        // signIn does not hand its activity to the hook, so the sign screen is taken as the first
        // RESUMED activity.
        SaleFieldworkSignActivity a = (SaleFieldworkSignActivity) ActivityLifecycleMonitorRegistry.getInstance()
                .getActivitiesInStage(Stage.RESUMED).iterator().next();
        a.findViewById(R.id.iv_record).performClick();
        // The same intent is reused at the end so that receiveResult matches this request.
        Intent start = shadowOf(a).getNextStartedActivityForResult().intent;
        RecordActivity rec = Robolectric.buildActivity(RecordActivity.class, start).setup().get();
        View hold = rec.findViewById(R.id.tv_do_record);
        hold.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        Thread.sleep(1100);
        File file = ReflectionHelpers.getField(rec, "mAudioFile"); // the file the recorder was given
        // Puts bytes into the recorder's file before release, so the file handed back has content.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'M', '4', 'A', ' '});
        }
        hold.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        assertTrue(rec.isFinishing());
        shadowOf(a).receiveResult(start, shadowOf(rec).getResultCode(), shadowOf(rec).getResultIntent());
    }
}
