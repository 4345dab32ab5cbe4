package com.android.yanghai.ui.application;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.android.yanghai.R;
import com.android.yanghai.ui.tms.TmsServiceReceiptActivity;
import com.android.yanghai.ui.tms.TmsTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import erpserver.ErpServer;

/** J32: a synced order found by search, its detail, and the call to the customer logged on the stand-in (E41). */
@RunWith(RobolectricTestRunner.class)
public class ServiceReceiptDetailActivityTest extends TmsTestBase {

    @Test
    public void anOrderFoundBySearchCallsTheCustomerAndTheCallIsLogged() throws Exception {
        TmsServiceReceiptActivity list = openList(1);
        tap(list.findViewById(R.id.et_toolbar_search));
        ServiceReceiptSearchActivity search = open(ServiceReceiptSearchActivity.class, shadowOf(list).getNextStartedActivity());
        ((EditText) search.findViewById(R.id.et_toolbar_search)).setText("海鲜");
        tap(search.findViewById(R.id.tv_toolbar_action));
        RecyclerView found = search.findViewById(R.id.rv_customer_list);
        assertTrue(await(() -> found.findViewHolderForAdapterPosition(0) != null));
        assertEquals(1, found.getAdapter().getItemCount());
        tap(found.findViewHolderForAdapterPosition(0).itemView);

        ServiceReceiptDetailActivity detail = open(ServiceReceiptDetailActivity.class, shadowOf(search).getNextStartedActivity());
        tap(detail.findViewById(R.id.ll_contact_customer));
        press("拨打");

        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000001", dial.getDataString());
        assertTrue(await(() -> !server.received("anywell_webservice.asmx/appteljl").isEmpty()));
        ErpServer.Request call = server.received("anywell_webservice.asmx/appteljl").get(0);
        assertEquals("FW0001", call.get("FSBBZ"));
        assertEquals("13900000001", call.get("LXDH"));
    }
}
