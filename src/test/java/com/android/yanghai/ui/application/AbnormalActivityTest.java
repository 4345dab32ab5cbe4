/*
 * Checks that a record left not uploaded appears on the abnormal attendance screen and that one
 * press of the toolbar action gets it uploaded. The test logs in, stores one record with
 * record(false), and opens AbnormalActivity with "at_error" set to 1. It then waits for the row
 * marked "待上传" and taps the action, which should bring up the "有签到信息未上传" dialog. Finally
 * runService(app) runs the upload, and the test expects exactly one server record, a local row
 * flagged as uploaded, and an empty list.
 */
package com.android.yanghai.ui.application;

import static com.android.yanghai.ui.application.AttendSupport.*;
import static com.android.yanghai.ui.application.AttendanceListActivityTest.*;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.android.yanghai.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import erpserver.ErpServer;

/** The 异常考勤 screen lists the records not yet uploaded; 上传 sends them all to the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AbnormalActivityTest {
    /**
     * Started once before the test and stopped after it.
     */
    private static ErpServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = server();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void pendingRecordsAreListedAndUploadedAll() throws Exception {
        Application app = login();
        record(false);
        AbnormalActivity a = Robolectric.buildActivity(AbnormalActivity.class,
                new Intent(app, AbnormalActivity.class).putExtra("at_error", 1)).setup().get();
        // The list is not in the view tree when setup() returns. await keeps running the main
        // looper, for up to 15 s, until the list view exists.
        assertTrue(await(() -> a.findViewById(R.id.rv_attendance_list) != null)); // the pager's 考勤 page
        RecyclerView rv = a.findViewById(R.id.rv_attendance_list);
        // find matches on a substring, and only in a TextView that is shown, so any visible row
        // text containing "待上传" counts.
        assertTrue(await(() -> find(rv, "待上传") != null));
        ((View) rv.getParent()).findViewById(R.id.tv_toolbar_action).performClick();
        assertTrue(await(() -> dialog("有签到信息未上传") != null));

        runService(app);
        // Both conditions are checked in the same poll, so the server count and the local upload
        // flag must hold at the same moment.
        assertTrue(await(() -> server.table("records").size() == 1 && stored().get(0).isFinishUpload()));
        assertTrue(await(() -> rv.getAdapter().getItemCount() == 0));
    }
}
