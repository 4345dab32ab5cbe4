/*
 * Opens ServiceReceiptActivity with one seeded order whose USERID matches the stored user id. It
 * then checks that this one order is listed, was named in the serverbillupdate request and was
 * saved locally.
 */
package com.android.yanghai.ui.application;

import static org.junit.Assert.*;

import androidx.recyclerview.widget.RecyclerView;

import com.android.yanghai.R;
import com.android.yanghai.ui.tms.TmsTestBase;
import com.android.yanghai.utils.PrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The service orders (服务单) of a user outside logistics, synced from the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ServiceReceiptActivityTest extends TmsTestBase {

    @Test
    public void theUsersOrdersAreSyncedAndListed() throws Exception {
        PrefUtils.INSTANCE.setInUserInfo("key_user_id", "1001");
        order("SO5", "FW0005", "2026-12-13 09:00:00").put("USERID", "1001");

        ServiceReceiptActivity a = open(ServiceReceiptActivity.class, null);
        // Presses 取消 on whatever the screen shows when opened, before the list is read.
        press("取消");
        RecyclerView rv = a.findViewById(R.id.rv_service_receipt);

        assertTrue(await(() -> rv.getAdapter().getItemCount() == 1));
        // The first serverbillupdate request must carry the seeded order's id in its Idlist field.
        assertEquals("SO5", server.received("anywell_webservice.asmx/serverbillupdate").get(0).get("Idlist"));
        assertEquals("SO5", storedOrders().get(0).getID());
    }
}
