/*
 * Drives a face-verified sign-in end to end against an ErpServer that has one added sign type. The
 * sign screen offers registration, and RegFaceActivity sends a photo that leaves the user in
 * review. After approval, two LiveDetectionActivity runs are checked. The first uses a photo of
 * another colour and must leave no record, either on the server or in the local LiteOrm table. The
 * second uses FACE and must produce one record carrying faceImage.png. faceSign opens a new sign
 * screen for each attempt.
 */
package com.android.yanghai.ui.application;

import static com.android.yanghai.ui.application.AttendSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;

import androidx.test.core.app.ApplicationProvider;

import com.android.yanghai.R;
import com.android.yanghai.db.LiteOrmHelper;
import com.android.yanghai.model.AttendanceBean;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import erpserver.ErpServer;

/** A face type asks an unregistered user to register; once approved, another's face is refused and the user's own accepted. */
@RunWith(RobolectricTestRunner.class)
public class RegFaceActivityTest {
    private static ErpServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = server();
        // Copies the first sign type instead of editing it, so the existing type stays as it was
        // and the new 人脸考勤 type takes its other fields from it.
        Map<String, Object> type = new LinkedHashMap<>(server.table("signTypes").get(0));
        type.put("mc", "人脸考勤");
        type.put("SFPZ", "否");
        type.put("RLSBKQ", "是");
        server.table("signTypes").add(type);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void registrationThenAFaceVerifiedSignIsAccepted() throws Exception {
        login();
        // With IsFace 1 and IsReg 0, the 人脸考勤 press is expected to lead to the 您还未注册人脸 prompt
        // pressed below.
        server.user("13800000001").put("IsFace", "1");
        server.user("13800000001").put("IsReg", "0");
        AttendanceSignActivity sign = Robolectric.buildActivity(AttendanceSignActivity.class).setup().get();
        press("人脸考勤", "人脸考勤");
        press("您还未注册人脸", "注册");
        Intent reg = shadowOf(sign).getNextStartedActivity();
        RegFaceActivity r = Robolectric.buildActivity(RegFaceActivity.class, reg).setup().get();
        takePhoto(r, FACE);
        r.findViewById(R.id.bbu_register).performClick();
        assertTrue(await(r::isFinishing));
        assertEquals("2", server.user("13800000001").get("IsReg")); // in review

        server.user("13800000001").put("IsReg", "1"); // approved
        LiveDetectionActivity stranger = faceSign(Color.rgb(60, 90, 200));
        assertTrue(await(stranger::isFinishing));
        assertEquals("人脸验证失败", ShadowToast.getTextOfLatestToast()); // the server's answer
        assertEquals(Activity.RESULT_CANCELED, shadowOf(stranger).getResultCode());
        // The refusal must leave the server's records empty; the later size check of 1 relies on
        // this.
        assertTrue(server.table("records").isEmpty());
        LiteOrmHelper db = new LiteOrmHelper(ApplicationProvider.getApplicationContext(), false);
        assertTrue(db.queryAll(AttendanceBean.class).isEmpty()); // nothing kept to be sent again
        db.closeDB();

        LiveDetectionActivity l = faceSign(FACE);
        assertTrue(await(l::isFinishing));
        List<Map<String, Object>> records = server.table("records");
        assertEquals(1, records.size());
        assertTrue(((List<?>) records.get(0).get("files")).contains("faceImage.png"));
    }

    /** A face-verified sign on a new sign screen: 打卡 inside the fence, then the camera gives a face of this colour. */
    private static LiveDetectionActivity faceSign(int color) throws Exception {
        AttendanceSignActivity a = Robolectric.buildActivity(AttendanceSignActivity.class).setup().get();
        press("人脸考勤", "人脸考勤");
        assertTrue(fixUntil(IN_LAT, IN_LON, a::isLocationSuccess));
        a.getBinding().tvDoSign.performClick();
        // One-element array because the lambda below cannot assign a local variable.
        Intent[] live = new Intent[1];
        assertTrue(fixUntil(IN_LAT, IN_LON, () -> {
            org.robolectric.shadows.ShadowActivity.IntentForResult next = shadowOf(a).getNextStartedActivityForResult();
            // Each poll takes the next for-result intent off the queue, so intents for other
            // screens are dropped until the LiveDetectionActivity one appears.
            if (next != null && next.intent.getComponent().getClassName().endsWith("LiveDetectionActivity")) live[0] = next.intent;
            return live[0] != null;
        }));
        LiveDetectionActivity l = Robolectric.buildActivity(LiveDetectionActivity.class, live[0]).setup().get();
        takePhoto(l, color);
        return l;
    }
}
