/*
 * Drives the reservation report, the fourth food tab, under Robolectric on a tall screen so the
 * day grid lays out all its cells. openReport finds the ReportFragment's view. openPicker opens
 * the DatePickerDialog, which picker finds by the tag "ss" in MainActivity's static fragment
 * manager. The dialog's frame_container switches between a year ListView and a view that holds the
 * month pager, and waitForFrame waits for each switch. grid reads a month page by its
 * "android:switcher:" tag and cell finds a day by its text. pick chains these steps and waits for
 * the report list's adapter to be replaced. assertRows then binds every item to compare the rows.
 */
package com.dravetor.daneshjo.reserve;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dravetor.daneshjo.AppTestSupport;
import com.dravetor.daneshjo.MainActivity;
import com.dravetor.daneshjo.R;
import com.dravetor.daneshjo.datepicker.DatePickerDialog;
import com.dravetor.daneshjo.dialog.ServiceHolder;
import com.dravetor.daneshjo.tools.PersianDate;
import com.dravetor.daneshjo.tools.PersianDateConverter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The reservation report (issue 9): food automation tab 4, its Persian date picker and the list of
 * the seeded student's past reservations between the two picked dates.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class ReportTest extends AppTestSupport {

    /**
     * Persian month names indexed by month minus one, used to build the expected picker title.
     */
    private static final String[] MONTHS = {"فروردین", "اردیبهشت", "خرداد", "تیر", "مرداد", "شهریور",
            "مهر", "آبان", "آذر", "دی", "بهمن", "اسفند"};
    /**
     * The ReportFragment's root view, set by openReport; every helper that reads it needs
     * openReport to run first.
     */
    private View report;

    @Test
    public void pickerShowsMonthGridYearListAndSwipes() throws Exception {
        openReport();
        View dialog = openPicker(R.id.from_date);
        // The picker opens on today's date, so the expected title and day come from today
        // converted with PersianDateConverter.
        PersianDate today = PersianDateConverter.toPersianDate(Calendar.getInstance());
        assertEquals(n(MONTHS[today.getMonth() - 1] + " " + today.getYear()), text(dialog, R.id.title));
        assertEquals(n("" + today.getDay()), text(dialog, R.id.day));

        dialog.findViewById(R.id.year).performClick();
        ListView years = waitForFrame(dialog, ListView.class);
        // The year list holds five years starting at 1390, so a year's row index is year minus
        // 1390; row 3 is 1393.
        assertEquals(5, years.getCount());
        assertEquals(n("1390"), ((TextView) years.getAdapter().getView(0, null, years)).getText().toString());
        years.performItemClick(null, 3, 0);
        ViewPager pager = waitForFrame(dialog, ViewGroup.class).findViewById(R.id.pager);
        // Page index 6 is the seventh month, Mehr.
        pager.setCurrentItem(6);
        assertEquals(n("مهر 1393"), text(dialog, R.id.title));

        // Mehr 1393 starts on a Tuesday: 7 weekday initials, 3 blanks, then 30 days
        GridView grid = grid(dialog, 7);
        assertEquals(40, grid.getAdapter().getCount());
        assertEquals("ش", ((TextView) grid.getChildAt(0)).getText().toString());
        // Indexes 0 to 6 are the weekday headers, so the three blanks fill 7 to 9 and day 1 lands
        // at index 10.
        assertEquals("", ((TextView) grid.getChildAt(9)).getText().toString());
        assertEquals("1", ((TextView) grid.getChildAt(10)).getText().toString());
        // Picking the 18th updates the header fields. 18 Mehr 1393 is a Friday, matching the
        // weekday the calendar test expects.
        cell(grid, 18).performClick();
        assertEquals(n("18"), text(dialog, R.id.day));
        assertEquals(n("مهر"), text(dialog, R.id.month));
        assertEquals(n("1393"), text(dialog, R.id.year));
        assertEquals(n("جمعه"), text(dialog, R.id.dayName));

        // Done removes the dialog fragment, so the test waits until picker() is null before
        // reading the chosen date off the from button.
        dialog.findViewById(R.id.done).performClick();
        waitFor(() -> picker() == null);
        assertEquals(n("1393/7/18"), text(report, R.id.from_date));
        // one end alone sends nothing
        assertNull(((RecyclerView) report.findViewById(R.id.recyclerview_oto_report)).getAdapter());
    }

    /** Issue 22: on a short screen the grid scrolls; cells scrolled out and back keep their own day. */
    @Test
    @Config(qualifiers = "h470dp")
    public void scrolledGridKeepsBlankCellsBlank() throws Exception {
        // Same navigation as the first test, to Mehr 1393, but on a 470dp-high screen where the
        // grid has to scroll.
        openReport();
        View dialog = openPicker(R.id.from_date);
        dialog.findViewById(R.id.year).performClick();
        waitForFrame(dialog, ListView.class).performItemClick(null, 3, 0);
        ((ViewPager) waitForFrame(dialog, ViewGroup.class).findViewById(R.id.pager)).setCurrentItem(6);
        GridView grid = grid(dialog, 7);
        // Scrolls down 20 steps of 15 px (300 px) and then back up by the same amount. The main
        // looper is idled after each step so that recycled cells are rebound on the way back.
        for (int dy : new int[]{15, -15})
            for (int i = 0; i < 20; i++) {
                grid.scrollListBy(dy);
                shadowOf(Looper.getMainLooper()).idle();
            }
        assertEquals(0, grid.getFirstVisiblePosition());
        // Mehr 1393: 3 blanks after the weekday initials, then day 1
        for (int i = 7; i < 10; i++) {
            // Recycled views that end up as blank cells must show no text and carry no click
            // listener, so a reused day cell keeps neither its number nor its click.
            assertEquals("cell " + i, "", ((TextView) grid.getChildAt(i)).getText().toString());
            assertFalse("cell " + i, grid.getChildAt(i).hasOnClickListeners());
        }
        assertEquals("1", ((TextView) grid.getChildAt(10)).getText().toString());
    }

    @Test
    public void reportListsPickedRangeInDateOrder() throws Exception {
        openReport();
        // 1394 is not a leap year, so 1394/12/29 is its last day and the range covers the whole
        // year; the three rows come in date order.
        pick(R.id.from_date, 1394, 1, 1);
        pick(R.id.to_date, 1394, 12, 29);
        assertRows("1394/2/26|شنبه|خورش قورمه سبزی|1",
                "1394/8/2|شنبه|چلو کباب کوبیده|1",
                "1394/11/24|شنبه|زرشک پلو با مرغ|1");

        // Moving the start back to 1393/7/1 adds the five older rows in front, ordered across the
        // year change; the rows with state 3 are cancelled ones.
        pick(R.id.from_date, 1393, 7, 1);
        assertRows("1393/7/19|شنبه|چلو کباب کوبیده|1",
                "1393/7/21|دوشنبه|خورش قیمه|3",
                "1393/8/11|یکشنبه|زرشک پلو با مرغ|1",
                "1393/10/16|سه‌شنبه|عدس پلو|1",
                "1393/12/10|یکشنبه|ماکارونی|3",
                "1394/2/26|شنبه|خورش قورمه سبزی|1",
                "1394/8/2|شنبه|چلو کباب کوبیده|1",
                "1394/11/24|شنبه|زرشک پلو با مرغ|1");

        // the day before the first reservation
        pick(R.id.to_date, 1393, 7, 18);
        // The first reservation falls on 1393/7/19, so a range from 7/1 to 7/18 must leave the
        // list empty.
        assertRows();
    }

    /** Logs in, starts the main screen, taps drawer item 1 and the report tab. */
    private void openReport() throws Exception {
        startMain(STUDENT, STUDENT_PASSWORD);
        // Tab index 3 is the report. Its view is taken from the ReportFragment among the parent
        // fragment's child fragments, and the test waits until that view is shown.
        openFoodTabs().getChildAt(3).performClick();
        for (Fragment f : ServiceHolder.getParentFragment().getChildFragmentManager().getFragments())
            if (f instanceof ReportFragment)
                report = f.getView();
        waitFor(() -> report.isShown());
    }

    /** Picks the date through the dialog as a user does: year list, month swipe, day cell, done. */
    private void pick(int button, int year, int month, int day) throws Exception {
        RecyclerView list = (RecyclerView) report.findViewById(R.id.recyclerview_oto_report);
        // Keeps the current adapter so the test can tell when a new request has replaced it.
        RecyclerView.Adapter before = list.getAdapter();
        View dialog = openPicker(button);
        dialog.findViewById(R.id.year).performClick();
        // Year rows start at 1390 and pager pages at month 1, so e.g. 1393/7 selects row 3 and
        // page 6.
        waitForFrame(dialog, ListView.class).performItemClick(null, year - 1390, 0);
        ((ViewPager) waitForFrame(dialog, ViewGroup.class).findViewById(R.id.pager)).setCurrentItem(month - 1);
        cell(grid(dialog, month), day).performClick();
        dialog.findViewById(R.id.done).performClick();
        waitFor(() -> picker() == null);
        assertEquals(n(year + "/" + month + "/" + day), text(report, button));
        // A request is expected only when both ends are set: when a list already exists, or when
        // the to date is picked. A from date picked alone, with no adapter yet, sends nothing, so
        // waiting there would never end.
        if (before != null || button == R.id.to_date)
            waitFor(() -> list.getAdapter() != before);
    }

    private View openPicker(int button) throws Exception {
        report.findViewById(button).performClick();
        // The dialog's view is created after the fragment is found, so the test waits until the
        // pager exists inside it.
        waitFor(() -> picker() != null && picker().getView() != null && picker().getView().findViewById(R.id.pager) != null);
        return picker().getView();
    }

    private static DatePickerDialog picker() {
        return (DatePickerDialog) MainActivity.fragmentManager.findFragmentByTag("ss");
    }

    /** Waits until the dialog's frame shows only a view of the given type. */
    private static <T extends View> T waitForFrame(View dialog, Class<T> type) throws Exception {
        ViewGroup frame = (ViewGroup) dialog.findViewById(R.id.frame_container);
        // A ListView is also a ViewGroup, so when waiting for ViewGroup the pager must also be
        // found. Without that check, the year list could be returned before the swap.
        waitFor(() -> frame.getChildCount() == 1 && type.isInstance(frame.getChildAt(0))
                && (type != ViewGroup.class || frame.getChildAt(0).findViewById(R.id.pager) != null));
        return type.cast(frame.getChildAt(0));
    }

    /** The day grid of the month page (1-based month) once laid out (all its cells on a tall screen). */
    private static GridView grid(View dialog, int month) throws Exception {
        // The month page is a child fragment of the pager fragment in frame_container, with the
        // tag "android:switcher:" plus the pager id and the 0-based page index. The test waits
        // until its GridView has laid out children.
        Fragment pagerFragment = picker().getChildFragmentManager().findFragmentById(R.id.frame_container);
        waitFor(() -> {
            Fragment page = pagerFragment.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + (month - 1));
            return page != null && page.getView() != null && ((GridView) page.getView()).getChildCount() > 0;
        });
        return (GridView) pagerFragment.getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.pager + ":" + (month - 1)).getView();
    }

    private static View cell(GridView grid, int day) {
        // Starts at index 7 to skip the weekday initials, so a header can never match a day. It
        // compares plain digit strings, the same form the grid shows for "1".
        for (int i = 7; i < grid.getChildCount(); i++)
            if (((TextView) grid.getChildAt(i)).getText().toString().equals("" + day))
                return grid.getChildAt(i);
        throw new AssertionError("no cell " + day);
    }

    /** Each row as date|weekday|food|state (1 reserved, 3 cancelled), in list order. */
    private void assertRows(String... rows) {
        RecyclerView list = (RecyclerView) report.findViewById(R.id.recyclerview_oto_report);
        StringBuilder expected = new StringBuilder(), shown = new StringBuilder();
        // Each expected row is split on "|", and its fourth part is turned into the reserved text
        // when it is "1" and the cancelled text otherwise.
        for (String row : rows) {
            String[] p = row.split("\\|");
            expected.append(n(p[0])).append('|').append(n(p[1])).append('|').append(n(p[2])).append('|')
                    .append(n(p[3].equals("1") ? R.string.food_state_reserved : R.string.food_state_cancelled)).append('\n');
        }
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Creates and binds a fresh holder for each position instead of reading laid-out
            // children, so rows outside the screen are compared too.
            RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
            list.getAdapter().bindViewHolder(holder, i);
            shown.append(text(holder.itemView, R.id.textview_list_oto_report_date)).append('|')
                    .append(text(holder.itemView, R.id.textview_list_oto_report_week)).append('|')
                    .append(text(holder.itemView, R.id.textview_list_oto_report_title)).append('|')
                    .append(text(holder.itemView, R.id.textview_list_oto_report_state)).append('\n');
        }
        // One comparison of the whole text, so a failure shows every row that differs at once.
        assertEquals(expected.toString(), shown.toString());
    }

    private static String text(View root, int id) {
        // Assumes the view with that id is a TextView and returns its text.
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
