/*
 * Robolectric-run JUnit checks of the app's own widgets: CommonTabLayout's tap and programmatic
 * selection and its message badge, CalendarView's check modes, taps, swipes and month and week
 * switching, and TagFlowLayout's selection. Each widget is built in a plain Activity and driven by
 * clicks or synthetic touch events; the results are read from listener records, view selection
 * state and getters. The calendar is attached, measured and laid out at exactly 700 by 1000 pixels
 * before it is touched, so tap coordinates map to known day cells.
 */
package com.android.yanghai.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.yanghai.R;
import com.android.yanghai.widget.calendar.calendar.CalendarView;
import com.android.yanghai.widget.calendar.enumeration.CalendarState;
import com.android.yanghai.widget.calendar.enumeration.CheckModel;
import com.android.yanghai.widget.calendar.enumeration.DateChangeBehavior;
import com.android.yanghai.widget.flowlayout.TagAdapter;
import com.android.yanghai.widget.flowlayout.TagFlowLayout;
import com.android.yanghai.widget.tablayout.CommonTabLayout;
import com.android.yanghai.widget.tablayout.CustomTabEntity;
import com.android.yanghai.widget.tablayout.OnTabSelectListener;

import org.joda.time.LocalDate;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

/**
 * The rules of the app's own widgets that screens rest on: the bottom tab bar's selection
 * callbacks and badges (MainActivity, AbnormalActivity), the task calendar's date checks and
 * paging (TastActivity), and the tag list's selection.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetRulesTest {

    /**
     * Rebuilt for each test by setUp, so views added by one test never reach another.
     */
    private Activity activity;
    private FrameLayout root;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        root = new FrameLayout(activity);
        activity.setContentView(root);
    }

    // ------------------------------------------------------------------ CommonTabLayout

    private static CustomTabEntity tab(final String title) {
        // Every tab uses the same icon pair; only the title differs, and the title is what the
        // tests read.
        return new CustomTabEntity() {
            @Override
            public String getTabTitle() {
                return title;
            }

            @Override
            public int getTabSelectedIcon() {
                return R.drawable.ic_main_tab_work_pressed;
            }

            @Override
            public int getTabUnselectedIcon() {
                return R.drawable.ic_main_tab_work_normal;
            }
        };
    }

    private static View tabView(CommonTabLayout layout, int position) {
        // The layout's first child holds the tab views in tab order, so a position indexes
        // straight into it.
        return ((ViewGroup) layout.getChildAt(0)).getChildAt(position);
    }

    @Test
    public void tabTapSelectsOnceThenReselectsAndSetCurrentTabIsSilent() {
        CommonTabLayout layout = new CommonTabLayout(activity);
        root.addView(layout);
        layout.setTabData(new ArrayList<>(Arrays.asList(tab("工作台"), tab("消息"), tab("应用"), tab("我的"))));
        final List<String> calls = new ArrayList<>();
        layout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                calls.add("select " + position);
            }

            @Override
            public void onTabReselect(int position) {
                calls.add("reselect " + position);
            }
        });
        assertEquals(0, layout.getCurrentTab());
        assertEquals("消息", layout.getTextView(1).getText().toString());

        // The first tap on another tab makes it current, marks its view selected, unselects the
        // old one and calls onTabSelect.
        tabView(layout, 1).performClick();
        assertEquals(1, layout.getCurrentTab());
        assertTrue(tabView(layout, 1).isSelected());
        assertFalse(tabView(layout, 0).isSelected());

        // A tap on the current tab calls onTabReselect instead, with no second onTabSelect.
        tabView(layout, 1).performClick();
        assertEquals(Arrays.asList("select 1", "reselect 1"), calls);

        // switchCurr() sets the tab itself and shows the page: no callback
        layout.setCurrentTab(3);
        assertEquals(3, layout.getCurrentTab());
        assertTrue(tabView(layout, 3).isSelected());
        // The call list still holds only the two tap entries.
        assertEquals(2, calls.size());
    }

    @Test
    public void tabBadgeShowsCountAndHidesAtZero() {
        CommonTabLayout layout = new CommonTabLayout(activity);
        layout.setTabData(new ArrayList<>(Arrays.asList(tab("工作台"), tab("消息"))));
        // Each tab view carries its own badge with id rtv_msg_tip, hidden until a count is shown.
        TextView tip = tabView(layout, 1).findViewById(R.id.rtv_msg_tip);
        assertEquals(View.GONE, tip.getVisibility());
        layout.showMsg(1, 5);
        assertEquals(View.VISIBLE, tip.getVisibility());
        assertEquals("5", tip.getText().toString());
        layout.showMsg(1, 120);
        // Large counts are capped on display: 120 shows as 99+.
        assertEquals("99+", tip.getText().toString());
        layout.showMsg(1, 0);
        // Zero hides the badge rather than showing 0.
        assertEquals(View.GONE, tip.getVisibility());
    }

    // ------------------------------------------------------------------ CalendarView

    private static class Change {
        /**
         * One recorded call of the calendar change listener, with its arguments kept as passed.
         */
        final int year;
        final int month;
        final LocalDate date;
        final DateChangeBehavior behavior;

        Change(int year, int month, LocalDate date, DateChangeBehavior behavior) {
            this.year = year;
            this.month = month;
            this.date = date;
            this.behavior = behavior;
        }
    }

    /**
     * Builds the calendar in the given check mode, records every date change and state change,
     * attaches it and forces measure and layout at exactly 700 by 1000, then idles the main Looper
     * so work posted during setup has run before the lists are read.
     */
    private CalendarView calendar(CheckModel model, List<Change> changes, List<CalendarState> states) {
        CalendarView calendar = new CalendarView(activity);
        calendar.setCheckMode(model);
        calendar.setOnCalendarChangedListener((view, year, month, localDate, behavior) ->
                changes.add(new Change(year, month, localDate, behavior)));
        calendar.setOnCalendarStateChangedListener(states::add);
        root.addView(calendar, new FrameLayout.LayoutParams(700, 1000));
        calendar.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        calendar.layout(0, 0, 700, 1000);
        ShadowLooper.idleMainLooper();
        return calendar;
    }

    private static void touch(View view, float x1, float y1, float x2, float y2) {
        // Sends a down, then one move at the midpoint only when start and end differ, then an up,
        // 10 ms apart; equal points make a tap with no move.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, y1, 0));
        if (x1 != x2 || y1 != y2) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (x1 + x2) / 2, (y1 + y2) / 2, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x2, y2, 0));
    }

    @Test
    public void calendarChecksTodayAtStartAndTheTappedDate() {
        List<Change> changes = new ArrayList<>();
        List<CalendarState> states = new ArrayList<>();
        CalendarView calendar = calendar(CheckModel.SINGLE_DEFAULT_CHECKED, changes, states);
        LocalDate today = new LocalDate();
        // SINGLE_DEFAULT_CHECKED reports exactly one INITIALIZE change on setup, with today
        // checked.
        assertEquals(1, changes.size());
        assertEquals(DateChangeBehavior.INITIALIZE, changes.get(0).behavior);
        assertEquals(today, changes.get(0).date);
        assertEquals(today.getMonthOfYear(), changes.get(0).month);

        // the 15th of this month: Sunday-first weeks, 7 columns of 100px, rows of 50dp
        LocalDate fifteenth = today.withDayOfMonth(15);
        // Joda numbers Monday 1 to Sunday 7, so % 7 puts Sunday in column 0; the 1st sits in that
        // column of row 0 and the 15th is 14 cells later. If the 1st is a Wednesday (3), the index
        // is 17: column 3, row 2.
        int index = today.withDayOfMonth(1).getDayOfWeek() % 7 + 14;
        float rowHeight = 50 * activity.getResources().getDisplayMetrics().density;
        // Taps the centre of that cell; 700 px over 7 columns gives 100 px each, so for index 17 x
        // is 350 and y is two and a half rows.
        touch(calendar, (index % 7) * 100 + 50, (index / 7) * rowHeight + rowHeight / 2,
                (index % 7) * 100 + 50, (index / 7) * rowHeight + rowHeight / 2);
        Change click = changes.get(changes.size() - 1);
        assertEquals(DateChangeBehavior.CLICK, click.behavior);
        assertEquals(fifteenth, click.date);
        assertEquals(fifteenth.getYear(), click.year);
    }

    @Test
    public void calendarSwipeTurnsTheMonthAndChecksTheSameDayCapped() {
        List<Change> changes = new ArrayList<>();
        List<CalendarState> states = new ArrayList<>();
        CalendarView calendar = calendar(CheckModel.SINGLE_DEFAULT_CHECKED, changes, states);
        LocalDate today = new LocalDate();

        // A drag 500 px to the left with little vertical change pages to the next month.
        touch(calendar, 600, 60, 100, 70); // right to left: next month
        Change page = changes.get(changes.size() - 1);
        assertEquals(DateChangeBehavior.PAGE, page.behavior);
        LocalDate nextMonth = today.withDayOfMonth(1).plusMonths(1);
        assertEquals(nextMonth.getMonthOfYear(), page.month);
        // The paged month keeps the checked day of month, capped at its last day: from January 31
        // the next page checks February 28 or 29.
        assertEquals(nextMonth.withDayOfMonth(Math.min(today.getDayOfMonth(),
                nextMonth.dayOfMonth().getMaximumValue())), page.date);
    }

    @Test
    public void calendarUncheckedModeReportsNoDateUntilTapped() {
        List<Change> changes = new ArrayList<>();
        calendar(CheckModel.SINGLE_DEFAULT_UNCHECKED, changes, new ArrayList<>());
        assertEquals(1, changes.size());
        // In SINGLE_DEFAULT_UNCHECKED the initial callback still fires once, but with a null date.
        assertNull(changes.get(0).date);
    }

    @Test
    public void calendarSwitchesBetweenMonthAndWeekAndReportsIt() {
        List<Change> changes = new ArrayList<>();
        List<CalendarState> states = new ArrayList<>();
        CalendarView calendar = calendar(CheckModel.SINGLE_DEFAULT_CHECKED, changes, states);
        assertEquals(CalendarState.MONTH, calendar.getCalendarState());
        calendar.toWeek();
        assertEquals(CalendarState.WEEK, calendar.getCalendarState());
        // A second toWeek while already in week state is not reported, so the state list holds one
        // entry per real change: WEEK, then MONTH.
        calendar.toWeek();
        calendar.toMonth();
        assertEquals(Arrays.asList(CalendarState.WEEK, CalendarState.MONTH), states);
    }

    // ------------------------------------------------------------------ TagFlowLayout

    @Test
    public void tagTapTogglesSelectionAndCountsTheTag() {
        TagFlowLayout flow = new TagFlowLayout(activity);
        TagAdapter adapter = new TagAdapter(new String[]{"灯", "锁", "门"});
        // The layout creates one child view per tag in the adapter's array.
        flow.setAdapter(adapter);
        assertEquals(3, flow.getChildCount());
        assertEquals(3, adapter.getSize());

        flow.getChildAt(0).performClick();
        assertEquals(Collections.singleton(0), flow.getSelectedList());
        assertTrue(flow.getChildAt(0).isSelected());
        // After a selection getSize is no longer the tag count: tapping tag 0 makes it 4 and that
        // tag's text ends with x 2.
        assertEquals(4, adapter.getSize());
        assertTrue(((TextView) flow.getChildAt(0)).getText().toString().endsWith("x 2"));

        flow.getChildAt(2).performClick();
        assertEquals(new HashSet<>(Arrays.asList(0, 2)), flow.getSelectedList());

        // Tapping a selected tag unselects it and leaves other selections in place.
        flow.getChildAt(0).performClick();
        assertEquals(Collections.singleton(2), flow.getSelectedList());
        assertFalse(flow.getChildAt(0).isSelected());
    }

    @Test
    public void tagSelectionWithMaxOneMovesToTheTappedTag() {
        // max_select is read from XML attributes, so it is set through a built AttributeSet.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.max_select, "1").build();
        TagFlowLayout flow = new TagFlowLayout(activity, attrs);
        flow.setAdapter(new TagAdapter(new String[]{"灯", "锁", "门"}));
        flow.getChildAt(1).performClick();
        flow.getChildAt(2).performClick();
        // With max_select 1, tapping another tag moves the selection to it rather than refusing
        // the tap.
        assertEquals(Collections.singleton(2), flow.getSelectedList());
        assertFalse(flow.getChildAt(1).isSelected());
    }
}
