/*
 * Drives the application tab's two face entries. The test server and the logIn, startMain,
 * activate, press and waitFor helpers all come from LoggedInHost. Each test edits the account's
 * server record (IsFace, IsReg) before it opens the tab through openHall. One test waits for the
 * not-supported dialog. The other drains the activities started for a result until it finds the
 * face registration screen, then checks that screen's request code.
 */
package com.android.yanghai.ui.fragment;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.android.yanghai.LoggedInHost;
import com.android.yanghai.R;
import com.android.yanghai.baiduface.BaiduFaceService;
import com.android.yanghai.ui.application.AttendSupport;
import com.android.yanghai.ui.application.RegFaceActivity;
import com.android.yanghai.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The 应用 tab's face entries: 人脸识别 asks the server (IsFace=0: not supported), 人脸管理 asks for the user's face and registers a user with no face. */
@RunWith(RobolectricTestRunner.class)
public class FaceEntryTest extends LoggedInHost {

    /** The 应用 tab once the workbench's web login has answered, the account then stored as activated. */
    private MainActivity openHall() throws Exception {
        logIn();
        MainActivity main = startMain();
        activate();
        shadowOf(main.getApplication()).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION);
        press(main.findViewById(R.id.tablayout), "应用");
        // Sleeping 600 ms lets the test's next click land outside the FastClick window, so it is
        // not dropped as a repeat of the tab press.
        Thread.sleep(600); // FastClick
        return main;
    }

    @Test
    public void faceEntryWithFaceAttendanceOffSaysNotSupported() throws Exception {
        server.user("13800000001").put("IsFace", "0");
        // IsReg is set to 1 so that the refusal can come only from IsFace, not from a missing face
        // registration.
        server.user("13800000001").put("IsReg", "1");
        MainActivity main = openHall();
        main.findViewById(R.id.ll_fcae).performClick();
        assertTrue(waitFor(() -> AttendSupport.dialog("暂不支持人脸考勤，请与管理员确认") != null));
    }

    @Test
    public void faceManagementForAUserWithNoFaceOpensTheRegistration() throws Exception {
        server.user("13800000001").put("IsReg", "0");
        MainActivity main = openHall();
        main.findViewById(R.id.ll_face_main).performClick();
        // A one-slot array lets the lambda hand the found intent out, because a lambda may capture
        // only effectively final locals.
        ShadowActivity.IntentForResult[] reg = new ShadowActivity.IntentForResult[1];
        assertTrue(waitFor(() -> {
            // Pops the for-result intents one at a time and stops on the first one aimed at
            // RegFaceActivity, skipping any other started activities. The loop ends once reg[0] is
            // set or the queue is empty, and waitFor then polls again.
            for (ShadowActivity.IntentForResult r; reg[0] == null && (r = shadowOf(main).getNextStartedActivityForResult()) != null; ) {
                if (RegFaceActivity.class.getName().equals(r.intent.getComponent().getClassName())) reg[0] = r;
            }
            return reg[0] != null;
        }));
        // The registration must be started with the face service's registration request code, so
        // that its result returns to the right handler.
        assertEquals(BaiduFaceService.REQUEST_REGACTIVITY, reg[0].requestCode);
    }
}
