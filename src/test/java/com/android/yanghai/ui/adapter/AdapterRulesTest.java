/*
 * Feeds ServiceReceiptRLiAdapter a list of orders and a sequence of picked days and checks the
 * item count after each step. update() replaces the orders and upDataList() picks a day; the
 * picked day stays in force across later update() calls. Only the date part of RQ decides a match,
 * whether or not RQ carries a time.
 */
package com.android.yanghai.ui.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.android.yanghai.model.ServiceReceiptBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The calendar screen of service orders shows only the orders of the picked day.
 */
@RunWith(RobolectricTestRunner.class)
public class AdapterRulesTest {

    /**
     * Only ID and RQ are set, since the day filter reads RQ alone.
     */
    private static ServiceReceiptBean order(String id, String rq) {
        ServiceReceiptBean bean = new ServiceReceiptBean();
        bean.setID(id);
        bean.setRQ(rq);
        return bean;
    }

    @Test
    public void serviceOrdersAreFilteredToThePickedDay() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<ServiceReceiptBean> orders = new ArrayList<>();
        orders.add(order("1", "2026-01-05T09:30:00"));
        orders.add(order("2", "2026-01-05"));
        orders.add(order("3", "2026-01-06T08:00:00"));

        ServiceReceiptRLiAdapter adapter = new ServiceReceiptRLiAdapter(activity, null);
        assertEquals(0, adapter.getItemCount());
        // before a day is picked every order shows
        adapter.update(orders);
        assertEquals(3, adapter.getItemCount());

        Calendar day = Calendar.getInstance();
        day.set(2026, Calendar.JANUARY, 5, 15, 0, 0);
        // A mid-afternoon time matches both orders of that day, one with a time and one with a
        // plain date, so the time of day is ignored.
        adapter.upDataList(day.getTime());
        assertEquals(2, adapter.getItemCount());

        // One second past midnight picks the next day, matching only order 3.
        day.set(2026, Calendar.JANUARY, 6, 0, 0, 1);
        adapter.upDataList(day.getTime());
        assertEquals(1, adapter.getItemCount());

        // new orders keep the picked day
        orders.add(order("4", "2026-01-06T18:00:00"));
        adapter.update(orders);
        // Order 4 falls on the picked day, so the count becomes 2 rather than all 4.
        assertEquals(2, adapter.getItemCount());

        day.set(2026, Calendar.JANUARY, 7, 0, 0, 1);
        adapter.upDataList(day.getTime());
        // No order falls on this day, so the list is empty rather than showing every order.
        assertEquals(0, adapter.getItemCount());
    }
}
