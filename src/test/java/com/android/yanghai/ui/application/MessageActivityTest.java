package com.android.yanghai.ui.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.android.yanghai.LoggedInHost;
import com.android.yanghai.R;
import com.android.yanghai.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import erpserver.ErpServer;

/** The message centre from the workbench's icon, its ERP pages and the two-tab approvals list. */
@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest extends LoggedInHost {

    @Test
    public void centreOpensEachKindsPageAndTheApprovalsList() throws Exception {
        logIn();
        MainActivity main = startMain();
        main.findViewById(R.id.iv_message).performClick();
        Intent toCentre = shadowOf(main).getNextStartedActivity();
        MessageActivity centre = Robolectric.buildActivity(MessageActivity.class, toCentre).setup().get();

        press(centre.getWindow().getDecorView(), "通知消息");
        String url = shadowOf(centre).getNextStartedActivity().getStringExtra("EXTRA_URL");
        // The account is substituted inside the brackets of Tuserid and Tpwd; tuid is only checked
        // to be present.
        assertTrue(url, url.startsWith(ErpServer.ERP + "wap.aspx?TNW=BLANK&tislogin=1&tsvname=IM通知消息&tsvalue=&Tuserid=[zhangsan]&Tpwd=[erp123]&tuid="));

        ((androidx.recyclerview.widget.RecyclerView) centre.findViewById(R.id.rv_content)).scrollToPosition(4);
        // The list is scrolled to position 4 first, so that the 待批消息 row is laid out for press to
        // find.
        press(centre.getWindow().getDecorView(), "待批消息");
        Intent toTodo = shadowOf(centre).getNextStartedActivity();
        ActivityController<TodoListActivity> todo = Robolectric.buildActivity(TodoListActivity.class, toTodo).setup();
        todo.get().findViewById(R.id.tv_type2).performClick();
        assertEquals(1, ((ViewPager) todo.get().findViewById(R.id.vp_content)).getCurrentItem());
        todo.recreate(); // turning the phone: Android makes the tabs again from the saved state
        // Exactly two fragments after the recreate: one per tab, with none duplicated.
        assertEquals(2, todo.get().getSupportFragmentManager().getFragments().size());
    }
}
