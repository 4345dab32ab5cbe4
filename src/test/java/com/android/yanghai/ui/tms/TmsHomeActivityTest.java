/*
 * Opens the TMS home screen through TmsTestBase, which logs a driver in and runs the ERP test
 * server, and follows the screens it starts. Before the screen is built, a service sign for the
 * same user is stored in the local database so the home screen counts it in its banner. Each click
 * is checked by popping the next started activity from the shadow's queue. At the end, the test
 * polls the server for the renewed web login.
 */
package com.android.yanghai.ui.tms;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.android.yanghai.R;
import com.android.yanghai.config.Constants;
import com.android.yanghai.db.LiteOrmHelper;
import com.android.yanghai.model.ServiceAttenBean;
import com.android.yanghai.ui.application.AbnormalActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The logistics home opens the order list, counts unsent records, opens its settings screens, renews the web login. */
@RunWith(RobolectricTestRunner.class)
public class TmsHomeActivityTest extends TmsTestBase {

    /**
     * Pops one intent per call, so calls must follow clicks in order; the first call returns the
     * order list that the home screen opens on its own.
     */
    private static String next(TmsHomeActivity home) {
        return shadowOf(home).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void homeOpensTheListAndItsScreensAndRenewsTheWebLoginAfterTenSeconds() throws Exception {
        // A static flag, set before the home screen is built.
        Constants.LOGIN_IS_ERP = true; // as SplashActivity leaves it for a stored user
        ServiceAttenBean unsent = new ServiceAttenBean(); // a service sign whose upload has not finished
        unsent.setUSERID("1002");
        unsent.setTimeStamp(System.currentTimeMillis());
        LiteOrmHelper db = new LiteOrmHelper(ApplicationProvider.getApplicationContext(), false);
        db.save(unsent);
        db.closeDB();

        TmsHomeActivity home = open(TmsHomeActivity.class, null);

        assertEquals(TmsServiceReceiptActivity.class.getName(), next(home));
        TextView banner = home.findViewById(R.id.tv_error_attendance);
        // One stored sign gives the count 1 in the banner text.
        assertEquals("您有1条异常考勤，请点击查看", banner.getText().toString());
        banner.performClick();
        assertEquals(AbnormalActivity.class.getName(), next(home));
        // tap sleeps past the click debounce before clicking; the banner above needed only a plain
        // performClick.
        tap(home.findViewById(R.id.ll_params_setting));
        assertEquals(com.android.yanghai.ui.mine.ParamsSettingActivity.class.getName(), next(home));
        tap(home.findViewById(R.id.ll_feedback));
        assertEquals(com.android.yanghai.ui.application.FeedbackActivity.class.getName(), next(home));
        tap(home.findViewById(R.id.ll_about));
        assertEquals(com.android.yanghai.ui.application.AboutActivity.class.getName(), next(home));

        // await feeds GPS fixes and idles the looper for up to 20 seconds until the server has
        // logged a renewal request.
        assertTrue(await(() -> !server.received("wap_yw.aspx").isEmpty()));
        // The recorded parameter comes back wrapped in square brackets, which are stripped before
        // comparing it with the ERP user id that TmsTestBase stores.
        assertEquals("lisi", server.received("wap_yw.aspx").get(0).get("Tuserid").replaceAll("[\\[\\]]", ""));
    }
}
