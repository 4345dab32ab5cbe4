/*
 * Sends an exception to the default uncaught-exception handler and takes the service start that
 * the handler requests. It runs UploadCrashService with that intent, then checks the log uploaded
 * to the server and that the process was recorded as killed. The server is started inside the test
 * and stopped in finally, so it never outlives it.
 */
package com.android.yanghai.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Process;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import erpserver.ErpServer;

/** A crash is written down by APP's handler and its log uploaded by UploadCrashService. */
@RunWith(RobolectricTestRunner.class)
public class UploadCrashServiceTest {
    @Test
    public void aCrashLogReachesTheServer() throws Exception {
        ErpServer server = ErpServer.start();
        try {
            check(server);
        } finally {
            server.stop();
        }
    }

    private void check(ErpServer server) throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // The installed handler is called directly with a thread that was never started, so
        // nothing actually crashes the test thread.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(new Thread("worker"),
                new IllegalStateException("boom in the worker"));

        // Robolectric records started services instead of running them; the recorded intent is
        // reused so its DiaryName extra reaches the service.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(UploadCrashService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(UploadCrashService.class, started).create().startCommand(0, 1);
        // Polls for up to 15 seconds, stopping early once Robolectric records the process as
        // killed.
        for (int waited = 0; waited < 15000 && !ShadowProcess.wasKilled(Process.myPid()); waited += 100) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }

        Map<String, Object> log = server.table("crashLogs").get(0);
        // The server stores the log under the name passed in the DiaryName extra.
        assertEquals(started.getStringExtra("DiaryName"), log.get("name"));
        assertTrue(String.valueOf(log.get("text")).contains("boom in the worker"));
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
