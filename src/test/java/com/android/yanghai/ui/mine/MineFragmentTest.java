/*
 * Follows the mine tab from login through its page load, its toolbar buttons and its "android"
 * JavaScript interface. The workbench webview first loads a notice page. The test fetches that
 * page over HTTP, takes its first href and hands it to the workbench's WebViewClient as a followed
 * link, after which the mine webview must load Wap_Myhome.aspx. The reload and settings buttons
 * are then pressed. Last, switchPower is called on the bridge object, and the app must return to
 * tab 0 and reload the workbench.
 */
package com.android.yanghai.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.android.yanghai.LoggedInHost;
import com.android.yanghai.R;
import com.android.yanghai.ui.main.MainActivity;
import com.android.yanghai.ui.worktable.WorkTableFragment;
import com.android.yanghai.widget.tablayout.CommonTabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import erpserver.ErpServer;

/** The mine tab's page once the workbench is in, its toolbar, and its page's "android" bridge. */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest extends LoggedInHost {

    @Test
    public void mineLoadsItsPageAndItsToolbarAndBridgeAct() throws Exception {
        logIn();
        MainActivity main = startMain();
        // the stand-in refuses the activation (the web login's recharge notice); the notice's link goes on to the workbench
        WebView work = tab(main, WorkTableFragment.class).requireView().findViewById(R.id.friends_webview);
        // String.valueOf turns the null from before any load into "null", so contains does not
        // throw while the test polls.
        assertTrue(waitFor(() -> String.valueOf(shadowOf(work).getLastLoadedUrl()).contains("Information_wap_cz.aspx")));
        URL notice = new URL(shadowOf(work).getLastLoadedUrl());
        // Takes the first double-quoted href in the notice's HTML.
        Matcher link = Pattern.compile("href=\"([^\"]+)\"").matcher(
                new String(notice.openStream().readAllBytes(), StandardCharsets.UTF_8));
        assertTrue(link.find());
        // new URL(notice, ...) resolves a relative href against the notice's address. The client
        // is called directly, as WebView would call it when the page follows the link.
        shadowOf(work).getWebViewClient().shouldOverrideUrlLoading(work, get(new URL(notice, link.group(1)).toString()));
        View mine = tab(main, MineFragment.class).requireView();
        ShadowWebView page = shadowOf((WebView) mine.findViewById(R.id.friends_webview));
        assertTrue(waitFor(() -> (ErpServer.ERP + "Wap_Myhome.aspx").equals(page.getLastLoadedUrl())));
        press(main.findViewById(R.id.tablayout), "我的");

        mine.findViewById(R.id.iv_toolbar_action2).performClick();
        // Exactly one reload shows that the second toolbar action reloads the page once.
        assertEquals(1, page.getReloadInvocations());
        Thread.sleep(600); // FastClick
        mine.findViewById(R.id.iv_toolbar_action1).performClick();
        // The first toolbar action opens SettingActivity with a plain startActivity.
        assertEquals(SettingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // the page switches the department: back to the workbench, which reloads
        ((MineFragment.JavaScriptinterface) page.getJavascriptInterface("android")).switchPower();
        assertTrue(waitFor(() -> shadowOf(work).getReloadInvocations() == 1));
        // Tab 0 holds the workbench, so switching the department must leave the tab layout there.
        assertEquals(0, ((CommonTabLayout) main.findViewById(R.id.tablayout)).getCurrentTab());
    }

    /** A link the page follows. */
    private static WebResourceRequest get(String url) {
        // A main-frame GET with a user gesture and no redirect or headers: the plainest link click
        // a client can receive.
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }
}
