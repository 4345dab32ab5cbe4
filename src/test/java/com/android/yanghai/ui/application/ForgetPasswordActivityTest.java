package com.android.yanghai.ui.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.android.yanghai.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import erpserver.ErpServer;

/** A forgotten password is reset with the SMS code the server keeps. */
@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordActivityTest {
    private static ErpServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ErpServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private static void type(ForgetPasswordActivity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Waits in real time until the latest toast is the given one (the calls run off the main thread). */
    private static void awaitToast(String text) throws InterruptedException {
        // Polls for up to 20 s in 100 ms steps. Each step sleeps in real time so the background
        // call can answer, then runs the main looper so its toast is posted.
        for (int waited = 0; waited < 20000 && !text.equals(ShadowToast.getTextOfLatestToast()); waited += 100) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        // If the text never arrived within the 20 s, this fails and reports the last toast seen.
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    /** One code may be asked for every 120 s (the screen keeps the count-down), so one screen does both. */
    @Test
    public void aWrongCodeIsRefusedAndTheServersCodeSetsTheNewPassword() throws Exception {
        ForgetPasswordActivity a = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        type(a, R.id.et_account, "13800000001");
        type(a, R.id.et_phone, "13800000001");
        a.findViewById(R.id.bbu_code).performClick();
        awaitToast("发送成功");
        // The code is read only after the send toast, so it is the one the server issued for this
        // request.
        String code = server.user("13800000001").get("smsCode");
        type(a, R.id.et_password, "Hz2026xq");
        type(a, R.id.et_password_confirm, "Hz2026xq");

        // Uses whichever of 000000 and 111111 differs from the real code, so this first attempt is
        // always wrong.
        type(a, R.id.et_code, "000000".equals(code) ? "111111" : "000000");
        // Waits out the 500 ms in which the screen ignores a tap after the code button.
        Thread.sleep(600);
        a.findViewById(R.id.bbu_confirm).performClick();
        awaitToast("验证码错误");
        assertFalse(a.isFinishing());
        // The refusal leaves the stored password at the user's starting value.
        assertEquals("123456", server.user("13800000001").get("WXMM"));

        Thread.sleep(600); // the screen ignores a second tap within 500 ms
        type(a, R.id.et_code, code);
        a.findViewById(R.id.bbu_confirm).performClick();
        awaitToast("密码修改成功");
        assertTrue(a.isFinishing());
        assertEquals("Hz2026xq", server.user("13800000001").get("WXMM"));
    }
}
