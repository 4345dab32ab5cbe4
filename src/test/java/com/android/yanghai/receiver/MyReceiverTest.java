/*
 * Drives PushService with notification intents shaped like the push SDK's, against an ErpServer
 * started once for the class. With MainActivity open, a push must trigger a message-list request;
 * with no screen alive, it must raise the badge counters and send a badge broadcast. push() builds
 * the intent, runs the service through one start command and drains the main looper. waitFor()
 * polls a condition while advancing that looper, since server calls finish on other threads.
 * find() locates a tab by its text.
 */
package com.android.yanghai.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import androidx.fragment.app.Fragment;

import com.android.yanghai.R;
import com.android.yanghai.app.APP;
import com.android.yanghai.config.Constants;
import com.android.yanghai.db.LiteOrmHelper;
import com.android.yanghai.db.SPEntityDB;
import com.android.yanghai.model.ERPDataBean;
import com.android.yanghai.service.PushService;
import com.android.yanghai.ui.fragment.MessageFragment;
import com.android.yanghai.ui.main.MainActivity;
import com.android.yanghai.utils.PrefUtils;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import cn.jpush.android.service.JCommonService;
import erpserver.ErpServer;

/** A JPush notification, delivered as the SDK does, reaches the message list or the launcher badge. */
@RunWith(RobolectricTestRunner.class)
public class MyReceiverTest {
    private static ErpServer server;
    private final Application app = ApplicationProvider.getApplicationContext();

    @BeforeClass
    public static void startServer() throws Exception {
        server = ErpServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private static void push(String extra) {
        Intent push = new Intent(JCommonService.ACTION_NOTIFICATION_RECEIVED)
                .putExtra(JCommonService.EXTRA_TITLE, "新消息").putExtra(JCommonService.EXTRA_ALERT, "您有一条新消息")
                .putExtra(JCommonService.EXTRA_EXTRA, extra);
        // startCommand runs onStartCommand synchronously, and idling the main looper then runs
        // what the service posted to it, so callers can assert right after push returns.
        Robolectric.buildService(PushService.class, push).create().startCommand(0, 1);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aPushedNotificationRefreshesTheMessageList() throws Exception {
        // Seeds the server account and the stored login state before MainActivity is built,
        // because setup() runs its lifecycle straight away.
        server.user("13800000001").put("FUUID", "uuid-1");
        PrefUtils.INSTANCE.setInUserInfo("key_user_id", "1001");
        PrefUtils.INSTANCE.setInUserInfo("key_base_url", ErpServer.ERP);
        PrefUtils.INSTANCE.setInDefault("key_login_phone", "13800000001");
        PrefUtils.INSTANCE.setInDefault("key_login_uuid", "uuid-1");
        Constants.LOGIN_IS_ERP = true;
        ERPDataBean erp = new ERPDataBean();
        erp.setGH("1001");
        erp.setUSERID("zhangsan");
        erp.setMM("erp123");
        erp.setDXWZ(ErpServer.ERP);
        LiteOrmHelper db = new LiteOrmHelper(app);
        db.save(erp);
        db.closeDB();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        try {
            View tabs = main.get().findViewById(R.id.tablayout);
            // Waits up to 15 seconds for a view showing the tab text to appear in the tab layout.
            waitFor(() -> find(tabs, "消息") != null);
            View tab = find(tabs, "消息");
            while (!tab.hasOnClickListeners()) tab = (View) tab.getParent();
            tab.performClick();
            MessageFragment messages = null;
            // The last MessageFragment found is kept; the copy into list is what the lambda needs,
            // since messages is reassigned and so not effectively final.
            for (Fragment f : main.get().getSupportFragmentManager().getFragments()) if (f instanceof MessageFragment) messages = (MessageFragment) f;
            MessageFragment list = messages;
            // Waiting for the fragment's data means its first load is finished, so that load is
            // not counted after the baseline below.
            waitFor(() -> list.getData() != null);
            String route = "data/formservice_xt.aspx?getmessagelistnew";
            // Baseline of requests already received on the message-list route, so only a request
            // caused by the push raises it.
            int before = server.received(route).size();
            push("{\"LX\":\"WEB\",\"URL\":\"refreshAll\",\"TZLX\":\"\"}");
            waitFor(() -> server.received(route).size() > before);
            assertTrue(server.received(route).size() > before);
            // the hall's badge count (3 in the seed) lands before the screen goes, not in the next test
            waitFor(() -> SPEntityDB.getInstance().getInt("applicationSize", 0) == 3);
        } finally {
            // Tears the activity down even when an assert fails, so it does not linger into the
            // next test.
            main.pause().stop().destroy();
        }
    }

    /**
     * Depth-first search returning the first TextView whose text equals the string, or null;
     * contentEquals compares with any CharSequence.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void aPushWhileNoScreenIsOpenRaisesTheBadge() throws Exception {
        APP.activitySize = 0; // no screen alive (Robolectric keeps the counter from earlier tests' screens)
        SPEntityDB.getInstance().put("DesktopBadge", 0);
        SPEntityDB.getInstance().put("applicationSize", 0);
        // Two pushes of different kinds; afterwards each stored counter stands at 1 and the badge
        // broadcast reports 2.
        push("{\"LX\":\"\",\"URL\":\"\",\"TZLX\":\"服务\"}");
        push("{\"LX\":\"WEB\",\"URL\":\"wap_notice.aspx\",\"TZLX\":\"通知\"}");
        assertEquals(1, SPEntityDB.getInstance().getInt("applicationSize", 0));
        assertEquals(1, SPEntityDB.getInstance().getInt("DesktopBadge", 0));
        // The badge broadcast can come later than the counters are written, so it is polled.
        waitFor(() -> badge() == 2);
        assertEquals(2, badge());
        push(null); // a notice with no extra data counts as a plain one
        // DesktopBadge goes from 1 to 2, the same step the notice push took.
        assertEquals(2, SPEntityDB.getInstance().getInt("DesktopBadge", 0));
    }

    private int badge() {
        // -1 means no badge broadcast was seen; otherwise later intents overwrite count, so the
        // last one wins.
        int count = -1;
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            if ("android.intent.action.BADGE_COUNT_UPDATE".equals(i.getAction())) count = i.getIntExtra("badge_count", -1);
        }
        return count;
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Polls every 100 ms for up to 15 seconds, sleeping so background threads can run, then
        // idling the main looper by the same time so posted and delayed tasks run. It returns
        // quietly on timeout, so callers assert afterwards.
        for (int waited = 0; waited < 15000 && !done.getAsBoolean(); waited += 100) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }
}
