package com.android.yanghai.ui.fragment;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.android.yanghai.LoggedInHost;
import com.android.yanghai.R;
import com.android.yanghai.ui.application.AttendSupport;
import com.android.yanghai.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J23: the 应用 tab's face entry asks E28 and, where face attendance is off (IsFace=0), says it is not supported. */
@RunWith(RobolectricTestRunner.class)
public class FaceEntryTest extends LoggedInHost {

    @Test
    public void faceEntryWithFaceAttendanceOffSaysNotSupported() throws Exception {
        logIn();
        server.user("13800000001").put("IsFace", "0");
        server.user("13800000001").put("IsReg", "1");
        MainActivity main = startMain();
        activate();
        shadowOf(main.getApplication()).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION);
        press(main.findViewById(R.id.tablayout), "应用");
        Thread.sleep(600); // FastClick
        main.findViewById(R.id.ll_fcae).performClick();
        assertTrue(waitFor(() -> AttendSupport.dialog("暂不支持人脸考勤，请与管理员确认") != null));
    }
}
