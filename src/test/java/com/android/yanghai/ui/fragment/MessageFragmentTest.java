/*
 * Checks the message tab against the test server's "messages" table, through the helpers
 * LoggedInHost supplies. openMessages logs in, opens the tab and waits until the seeded
 * sales-order item is drawn. doc fetches that item's server row so a test can change it behind the
 * app's back. openAndReturn taps an item, captures the WebActivity intent, and replays a return
 * from that page by cycling the main activity through pause to resume. Assertions read the desktop
 * badge in SPEntityDB, the server row and the fragment's data lists.
 */
package com.android.yanghai.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.android.yanghai.LoggedInHost;
import com.android.yanghai.R;
import com.android.yanghai.db.SPEntityDB;
import com.android.yanghai.model.MessageBean;
import com.android.yanghai.ui.application.MessageMoreActivity;
import com.android.yanghai.ui.application.MessageSearchActivity;
import com.android.yanghai.ui.application.WebActivity;
import com.android.yanghai.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.LinkedHashMap;
import java.util.Map;

import erpserver.ErpServer;

/** The message tab from the user's stored messages; opening an item marks it read; 更多 and search. */
@RunWith(RobolectricTestRunner.class)
public class MessageFragmentTest extends LoggedInHost {

    private MainActivity openMessages() throws Exception {
        logIn();
        MainActivity main = startMain();
        press(main.findViewById(R.id.tablayout), "消息");
        // The list arrives from a background request, so the test polls until the item's text
        // appears anywhere under the decor view.
        assertTrue(waitFor(() -> find(main.getWindow().getDecorView(), "销售订单XS0001") != null));
        return main;
    }

    private Map<String, Object> doc() {
        // A linear scan that returns the row map itself, so a put on it changes what the server
        // answers next. It returns null if the seeded row is gone.
        for (Map<String, Object> m : server.table("messages")) if ("销售订单XS0001".equals(m.get("label"))) return m;
        return null;
    }

    /** Opens the item as a person does, then comes back to the tab from its page; the address the page was given. */
    private String openAndReturn(MainActivity main, String label) throws InterruptedException {
        press(main.getWindow().getDecorView(), label);
        // The item opens for a result, so its intent comes from the for-result queue. Taking it
        // also removes it, so each call sees only its own page.
        Intent page = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        // this.main is the inherited activity controller, while the local main is its activity.
        // Stepping it through stop, restart and resume replays coming back from the page.
        this.main.pause().stop().restart().start().resume();
        return page.getStringExtra("EXTRA_URL");
    }

    @Test
    public void tabShowsTheStoredMessagesAndOpeningOneMarksItRead() throws Exception {
        MainActivity main = openMessages();
        assertTrue(find(main.getWindow().getDecorView(), "待办") != null);
        assertEquals(3, SPEntityDB.getInstance().getInt("DesktopBadge")); // 2 + 1 unread

        assertEquals(ErpServer.ERP + "wap_djmx.aspx?dh=XS0001", openAndReturn(main, "销售订单XS0001"));
        // The badge drops asynchronously after the item is opened, so the test polls until it
        // reads 2.
        assertTrue(waitFor(() -> SPEntityDB.getInstance().getInt("DesktopBadge") == 2));
        // A badge of 0 on the server row shows that the read mark reached the server, not only the
        // local counter.
        assertEquals(0, ((Number) doc().get("badge")).intValue());

        // a WEB notice, as MyReceiver hands it on, names the message by its address: its current state comes back
        doc().put("content", "已催办");
        main.sendBroadcast(new Intent("com.yanghai.android.homeSize").putExtra("URL", ErpServer.ERP + "wap_djmx.aspx?dh=XS0001"));
        // Polls the fragment's first document until its content equals the text just written to
        // the server row.
        assertTrue(waitFor(() -> "已催办".equals(tab(main, MessageFragment.class).getData().documentsData.get(0).content)));
    }

    @Test
    public void messageDeletedOnTheServerLeavesTheList() throws Exception {
        MainActivity main = openMessages();
        // Marks the row deleted on the server, so the refresh on return must drop the item from
        // the list.
        doc().put("del", "是");
        openAndReturn(main, "销售订单XS0001");
        assertTrue(waitFor(() -> find(main.getWindow().getDecorView(), "销售订单XS0001") == null));
    }

    @Test
    public void moreReturnsTheNavigationRowAndSearchOpensTheKeywordsPage() throws Exception {
        // Adds four navigation rows for user 1001, each with one unread. Each Map.of is copied
        // into a LinkedHashMap because Map.of is immutable, and the row's badge must be changeable
        // when the item is marked read.
        for (String label : new String[]{"公告", "任务", "日程", "审批"}) server.table("messages").add(new LinkedHashMap<String, Object>(
                Map.of("user", "1001", "Ftype", "导航", "Fname", label, "label", label, "url", "wap.aspx", "badge", 1)));
        MainActivity main = openMessages();
        MessageFragment tab = tab(main, MessageFragment.class);

        // 更多: the whole row; an item opened there is marked read, and the row comes back to the tab
        press(main.getWindow().getDecorView(), "更多");
        Intent toMore = shadowOf(main).getNextStartedActivityForResult().intent;
        // MessageMoreActivity is built from the captured intent, so it gets whatever extras the
        // tab passed to it.
        ActivityController<MessageMoreActivity> more = Robolectric.buildActivity(MessageMoreActivity.class, toMore).setup();
        View grid = more.get().getWindow().getDecorView();
        press(grid, "审批");
        // Items inside 更多 open with a plain startActivity, not for a result, so the intent comes
        // from the plain queue.
        Intent item = shadowOf(more.get()).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), item.getComponent().getClassName());
        assertEquals(ErpServer.ERP + "wap.aspx", item.getStringExtra("EXTRA_URL"));
        more.pause().stop().restart().start().resume();
        // The unread mark is the rtv_msg_tip view in the same cell as the label, reached through
        // the label's parent. INVISIBLE means the item now counts as read.
        assertTrue(waitFor(() -> ((View) find(grid, "审批").getParent()).findViewById(R.id.rtv_msg_tip).getVisibility() == View.INVISIBLE));
        more.get().onBackPressed();
        // Robolectric does not carry a result between separately built activities, so the result
        // that 更多 set on back is handed to the main activity by hand.
        shadowOf(main).receiveResult(toMore, shadowOf(more.get()).getResultCode(), shadowOf(more.get()).getResultIntent());
        // The fifth navigation entry must be 审批 with badge 0, showing that the returned row
        // replaced the tab's own row.
        MessageBean fifth = tab.getData().navigationData.get(4);
        assertEquals("审批", fifth.label);
        assertEquals(0, (int) fifth.badge);

        main.findViewById(R.id.ll_search).performClick();
        Intent toSearch = shadowOf(main).getNextStartedActivityForResult().intent;
        MessageSearchActivity search = Robolectric.buildActivity(MessageSearchActivity.class, toSearch).setup().get();
        EditText key = search.findViewById(R.id.et_location_search);
        key.setText("XS0001");
        // Firing IME_ACTION_SEARCH runs the field's editor-action listener, as the keyboard's
        // search key would.
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent page = shadowOf(search).getNextStartedActivity();
        // The keyword is passed to the search page as the tkey query parameter.
        assertEquals(ErpServer.ERP + "wap_messagesearch.aspx?tkey=XS0001", page.getStringExtra("EXTRA_URL"));
    }
}
