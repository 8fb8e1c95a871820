/*
 * Checks the food reservation screen, drawer item 1, against the seed file
 * stubs/server/seed.properties and the balances UniFoodServer keeps. freshStart runs before each
 * test: it reloads the seed and nulls the static fields that would otherwise carry fragments from
 * an earlier test in the same JVM. open logs in, picks the drawer item, taps the tips overlay away
 * and waits for the start-up plan-expired dialog before it sets list. drag sends synthetic touch
 * events through the decor view; pull and swipe build on it. today, locked and openUnreserved work
 * out which of the six Saturday-to-Thursday rows a test may act on.
 */
package com.dravetor.daneshjo.reserve;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.icu.util.ULocale;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dravetor.daneshjo.AppTestSupport;
import com.dravetor.daneshjo.MainActivity;
import com.dravetor.daneshjo.ParentFragment;
import com.dravetor.daneshjo.R;
import com.dravetor.daneshjo.Tips.ShowTipsView;
import com.dravetor.daneshjo.dialog.ServiceHolder;
import com.dravetor.daneshjo.tools.PlanExpiryChecker;
import com.dravetor.daneshjo.tools.PrefsHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

import standin.UniFoodServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Issue 7: food automation (drawer item 1): the reservation list and its pull-down reload, swipes
 * behind and past the paid-plan check, the charge tab and the pay-plan list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h1000dp")
public class ReserveTest extends AppTestSupport {

    /**
     * Replaced by controller.get() after a rotation, because the earlier instance no longer shows
     * the screen.
     */
    private MainActivity activity;
    /**
     * Set by open, or looked up again after a rotation; the row helpers read holders from it.
     */
    private RecyclerView list;
    /**
     * Keys read from the seed are user.<id>.password, user.<id>.week, user.<id>.balance,
     * menu.<1-6> and payPlan.<1-3>.
     */
    private final Properties seed = new Properties();

    /** Reads the seed; drops the drawer's fragments and reservation page kept from an earlier test, as a new process would. */
    @Before
    public void freshStart() throws Exception {
        // The path is relative to the working directory, so tests must run from the module root.
        // The reader is UTF-8 because Properties.load with a plain stream would read the Persian
        // texts as ISO-8859-1.
        seed.load(new InputStreamReader(new FileInputStream("stubs/server/seed.properties"), "UTF-8"));
        // Every declared field of ServiceHolder is set through a null target, so each is used as a
        // static field.
        for (Field f : ServiceHolder.class.getDeclaredFields()) {
            f.setAccessible(true);
            f.set(null, null);
        }
        // The cached reservation page is dropped as well, so open builds it from the start.
        Field page = ParentFragment.class.getDeclaredField("reserveFragment");
        page.setAccessible(true);
        page.set(null, null);
    }

    /** Logs in, starts MainActivity, picks drawer item 1, waits for the list and taps its tip away. */
    private void open(String user) throws Exception {
        // Takes the password for this user from the seed, so any seeded account can log in.
        activity = startMain(user, seed.getProperty("user." + user + ".password"));
        RecyclerView drawerList = (RecyclerView) activity.findViewById(R.id.drawerList);
        // The drawer's rows bind asynchronously, so the test waits for row 1's holder before
        // clicking it.
        waitFor(() -> drawerList.findViewHolderForAdapterPosition(1) != null);
        drawerList.findViewHolderForAdapterPosition(1).itemView.performClick();
        // the drawer slides shut on frames the host never draws: let it end shut
        ((DrawerLayout) activity.findViewById(R.id.drawer)).closeDrawer(activity.findViewById(R.id.fragment_drawer), false);
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // The tips overlay is added as the decor view's last child. The test waits for it and for
        // the first refresh to stop before clicking it away.
        waitFor(() -> decor.getChildAt(decor.getChildCount() - 1) instanceof ShowTipsView && !ParentFragment.refreshLayout.isRefreshing());
        decor.getChildAt(decor.getChildCount() - 1).performClick();
        waitFor(() -> dialogTexts().contains(n(R.string.expire_pay_account))); // the start-up plan check
        list = (RecyclerView) activity.findViewById(R.id.recyclerview_oto_reserve);
    }

    private View row(int n) {
        // Holders exist only for laid-out rows; the 1000dp-high qualifier lets all six rows be
        // laid out.
        return list.findViewHolderForAdapterPosition(n).itemView;
    }

    /** The part of the row that a swipe moves. */
    private View front(int n) {
        // Child 1 of the row's layout, the view whose translationX the swipe changes and
        // assertRowClosed checks.
        return ((ViewGroup) row(n)).getChildAt(1);
    }

    private String rowText(int n, int id) {
        return ((TextView) row(n).findViewById(id)).getText().toString();
    }

    /** The texts of all the dialogs that show. */
    private static String dialogTexts() {
        // Concatenates the texts of every shown dialog, so an empty result means no dialog is
        // showing.
        StringBuilder sb = new StringBuilder();
        for (Dialog d : (List<Dialog>) ShadowDialog.getShownDialogs())
            sb.append(dialogTexts(d));
        return sb.toString();
    }

    private static String charge() {
        // Reads ChargeFragment's static text, which holds the balance the charge tab shows.
        return ChargeFragment.chargeAmountText.getText().toString();
    }

    /** All the texts on the action bar's custom view. */
    private String barTexts() {
        return visibleTexts(activity.getSupportActionBar().getCustomView());
    }

    /** The amount as the screens show it: thousands separated, Persian digits. */
    private static String rial(long amount) {
        // Locale.US fixes the grouping separator to a comma whatever the default locale, e.g.
        // 149500 becomes "149,500".
        return n(String.format(Locale.US, "%,d", amount));
    }

    /** Today in the stand-in's week: 0 Saturday ... 6 Friday; it plans Saturday to Thursday. */
    private static int today() {
        // DAY_OF_WEEK runs from Sunday 1 to Saturday 7, so modulo 7 maps Saturday to 0, Sunday to
        // 1 and Friday to 6.
        return Calendar.getInstance().get(Calendar.DAY_OF_WEEK) % 7;
    }

    /** Today's row is locked, and tomorrow's from 16:00. */
    private static boolean locked(int n) {
        // && binds before ||. For example, on a Monday today() is 2, so row 2 is always locked and
        // row 3 is locked from 16:00.
        return n == today() || n == today() + 1 && Calendar.getInstance().get(Calendar.HOUR_OF_DAY) >= 16;
    }

    /** The first day, neither today nor tomorrow, that the seed has not reserved. */
    private int openUnreserved(String user) {
        // The week holds one comma-separated state per day. Only "1" counts as reserved, so a
        // cancelled "3" day can be chosen.
        String[] week = seed.getProperty("user." + user + ".week").split(",");
        int n = 0;
        // E.g. on a Saturday (today 0) rows 0 and 1 are skipped whatever their state, and the
        // first later row not marked "1" is returned.
        while (week[n].equals("1") || n == today() || n == today() + 1)
            n++;
        return n;
    }

    /** Drags a finger through the activity's window from (x, y) by (dx, dy) in 10 px steps. */
    private void drag(float x, float y, float dx, float dy) {
        View decor = activity.getWindow().getDecorView();
        long t = SystemClock.uptimeMillis();
        // One move per 10 px of the longer axis, e.g. 300 px gives 30 moves 10 ms apart. Under 10
        // px there are no moves, only down and up.
        int steps = (int) Math.max(Math.abs(dx), Math.abs(dy)) / 10;
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= steps; i++)
            decor.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x + dx * i / steps, y + dy * i / steps, 0));
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * steps + 10, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
    }

    /** Pulls down from near the view's top; the spinner's slide then ends (on a frame the host never draws). */
    private void pull(View from) throws Exception {
        // Gives every media source a 400 ms MediaInfo so that the refresh sound's player can be
        // prepared under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(400, 0)); // the refresh sound
        int[] at = new int[2];
        from.getLocationInWindow(at);
        // Presses 160 px right of and 40 px below the view's top-left corner and drags 300 px
        // straight down.
        drag(at[0] + 160, at[1] + 40, 0, 300);
        // View's onAnimationEnd is not public, so reflection calls it on each refresh layout child
        // that still holds an animation.
        Method end = View.class.getDeclaredMethod("onAnimationEnd");
        end.setAccessible(true);
        for (int i = 0; i < ParentFragment.refreshLayout.getChildCount(); i++)
            if (ParentFragment.refreshLayout.getChildAt(i).getAnimation() != null)
                end.invoke(ParentFragment.refreshLayout.getChildAt(i));
    }

    /** Swipes the row leftwards further than the list's open offset. */
    private void swipe(int n) {
        int[] at = new int[2];
        row(n).getLocationInWindow(at);
        // Presses 40 px inside the right edge at mid-height and moves left by width minus 80,
        // ending 40 px inside the left edge.
        drag(at[0] + row(n).getWidth() - 40, at[1] + row(n).getHeight() / 2, 80 - row(n).getWidth(), 0);
    }

    private void assertRowClosed(int n) {
        // A closed row has its front view back at translation 0 and its progress bar gone.
        assertEquals(0f, front(n).getTranslationX(), 0f);
        assertEquals(View.GONE, row(n).findViewById(R.id.progressbar_list_oto_reserve).getVisibility());
    }

    @Test
    public void listShowsTheWeekAndPullReloadsIt() throws Exception {
        open(STUDENT);
        String[] week = seed.getProperty("user." + STUDENT + ".week").split(",");
        String[] days = context().getResources().getStringArray(R.array.week_day_names);
        // ICU's Persian calendar gives the expected dates. The java.util.Calendar constants used
        // below share ICU's field numbers for year, month and day.
        android.icu.util.Calendar persian = android.icu.util.Calendar.getInstance(new ULocale("fa_IR@calendar=persian"));
        // Six rows, Saturday to Thursday. Row n lies n minus today() days from today, e.g. on a
        // Tuesday (3) row 0 is three days back.
        assertEquals(6, list.getAdapter().getItemCount());
        for (int n = 0; n < 6; n++) {
            String[] food = seed.getProperty("menu." + (n + 1)).split("\\|");
            Calendar day = Calendar.getInstance();
            day.add(Calendar.DAY_OF_YEAR, n - today());
            persian.setTime(day.getTime());
            assertEquals(n(persian.get(Calendar.YEAR) + "/" + (persian.get(Calendar.MONTH) + 1) + "/"
                    + persian.get(Calendar.DAY_OF_MONTH)), rowText(n, R.id.textview_list_oto_reserve_date));
            assertEquals(n(days[n]), rowText(n, R.id.textview_list_oto_reserve_week));
            assertEquals(n(food[0]), rowText(n, R.id.textview_list_oto_reserve_title));
            String price = rowText(n, R.id.textview_list_oto_reserve_price);
            // The menu price is shown divided by ten with the toman suffix, e.g. a 30000 price is
            // shown starting with 3000.
            assertTrue(price, price.startsWith(n(Long.parseLong(food[1]) / 10 + "")) && price.endsWith(n("تومان")));
            int state = Integer.parseInt(week[n]);
            // State 1 means reserved, 3 cancelled, and anything else not reserved; the side bar
            // colour follows the same choice.
            assertEquals(n(state == 1 ? R.string.food_state_reserved : state == 3 ? R.string.food_state_cancelled
                    : R.string.food_state_not_reserved), rowText(n, R.id.textview_list_oto_reserve_state));
            int colour = context().getResources().getColor(state == 1 ? R.color.reserved : state == 3 ? R.color.cancelReserve : R.color.notReserve);
            assertEquals(colour, ((ColorDrawable) row(n).findViewById(R.id.view_list_oto_reserve_vertical).getBackground()).getColor());
            assertEquals("lock of day " + n, locked(n), row(n).findViewById(R.id.imageview_list_oto_reserve_lock).getVisibility() == View.VISIBLE);
        }

        // The plan dialog is dismissed so the drag reaches the list. Toasts are reset so that only
        // the reload's toast can match.
        ShadowDialog.getLatestDialog().dismiss();
        ShadowToast.reset();
        pull(list);
        // The refresh starts at once and ends with the plan-loaded toast, with the list still
        // holding six rows.
        assertTrue(ParentFragment.refreshLayout.isRefreshing());
        waitFor(() -> toastText().equals(n(R.string.succes_toast_foodPlan)) && !ParentFragment.refreshLayout.isRefreshing());
        assertEquals(6, list.getAdapter().getItemCount());
    }

    /** Issue 21: a pull before the tabs are built starts nothing; the list then comes as usual. */
    @Test
    public void pullBeforeTheTabsAreBuiltStartsNothing() throws Exception {
        // Unlike open, nothing is awaited here. The pull comes right after the drawer click and
        // one idle looper pass, before the tabs exist.
        activity = startMain(STUDENT, STUDENT_PASSWORD);
        clickDrawerRow(1);
        ((DrawerLayout) activity.findViewById(R.id.drawer)).closeDrawer(activity.findViewById(R.id.fragment_drawer), false);
        shadowOf(Looper.getMainLooper()).idle();
        pull(ParentFragment.refreshLayout);
        // No refresh may start, yet the list must still arrive with its six rows.
        assertFalse(ParentFragment.refreshLayout.isRefreshing());
        waitFor(() -> activity.findViewById(R.id.recyclerview_oto_reserve) != null
                && ((RecyclerView) activity.findViewById(R.id.recyclerview_oto_reserve)).getAdapter().getItemCount() == 6);
    }

    /** Issue 21: after a rotation the pull reloads the list the screen shows. */
    @Test
    public void pullAfterRotationReloadsTheShownList() throws Exception {
        open(STUDENT);
        // recreate builds a new activity, so the list is looked up again and the pull must refresh
        // the list shown by the new activity.
        controller.recreate();
        activity = controller.get();
        waitFor(() -> activity.findViewById(R.id.recyclerview_oto_reserve) != null && !ParentFragment.refreshLayout.isRefreshing());
        list = (RecyclerView) activity.findViewById(R.id.recyclerview_oto_reserve);
        waitFor(() -> list.getChildCount() == 6);
        ShadowToast.reset();
        pull(list);
        waitFor(() -> toastText().equals(n(R.string.succes_toast_foodPlan)) && !ParentFragment.refreshLayout.isRefreshing());
    }

    @Test
    public void swipeChangesTheReserveOnlyPastThePlanCheck() throws Exception {
        open(STUDENT);
        ShadowDialog.getLatestDialog().dismiss();
        // The chosen row is neither today nor tomorrow and not reserved. Its price and the
        // starting balance come from the seed.
        int n = openUnreserved(STUDENT), state = R.id.textview_list_oto_reserve_state;
        long price = Long.parseLong(seed.getProperty("menu." + (n + 1)).split("\\|")[1]);
        long balance = Long.parseLong(seed.getProperty("user." + STUDENT + ".balance"));
        String before = rowText(n, state);

        // Without a payment the swipe stops at the plan-expired dialog. The row, its state and the
        // balance stay as they were.
        swipe(n);
        waitFor(() -> dialogTexts().contains(n(R.string.expire_pay_account)));
        assertEquals(before, rowText(n, state));
        assertRowClosed(n);
        assertEquals(balance, UniFoodServer.getBalance(STUDENT));
        ShadowDialog.getLatestDialog().dismiss();

        // With a payment recorded, the swipe reserves the meal. The price is taken off at the
        // server and shown on both the charge tab and the action bar, and no dialog appears.
        UniFoodServer.recordPayment(STUDENT, 1, 0);
        swipe(n);
        waitFor(() -> rowText(n, state).equals(n(R.string.food_state_reserved)) && charge().contains(rial(balance - price))
                && front(n).getTranslationX() == 0f);
        assertEquals(balance - price, UniFoodServer.getBalance(STUDENT));
        assertTrue(barTexts(), barTexts().contains(rial(balance - price)));
        assertEquals("", dialogTexts());
        assertRowClosed(n);

        // A second swipe on the same row cancels the reservation and restores the full balance in
        // every place it is shown.
        swipe(n);
        waitFor(() -> rowText(n, state).equals(n(R.string.food_state_cancelled)) && charge().contains(rial(balance)));
        assertEquals(balance, UniFoodServer.getBalance(STUDENT));
        assertTrue(barTexts(), barTexts().contains(rial(balance)));
    }

    /** Issue 14: a pass saved on this day of an earlier year is not today's; the unforced check asks again. */
    @Test
    public void planPassFromThisDayLastYearIsAskedAgain() throws Exception {
        assertEquals(2, login(STUDENT, STUDENT_PASSWORD));
        // The saved pass is set to the same day of the year, one year back. The unforced check
        // must count it as expired, while a pass saved now counts as valid.
        Calendar saved = Calendar.getInstance();
        int day = saved.get(Calendar.DAY_OF_YEAR);
        saved.add(Calendar.YEAR, -1);
        saved.set(Calendar.DAY_OF_YEAR, day);
        PrefsHelper.putLongPref(context(), "MainSetting", "plan_lastSuccessDate", saved.getTimeInMillis());
        assertTrue(PlanExpiryChecker.isPlanExpired(context(), false));
        PrefsHelper.putLongPref(context(), "MainSetting", "plan_lastSuccessDate", System.currentTimeMillis());
        assertFalse(PlanExpiryChecker.isPlanExpired(context(), false));
    }

    @Test
    public void swipeWithTooLittleChargeOrOnALockedDayReservesNothing() throws Exception {
        // This seeded account's balance is too low for the open day's meal, so the swipe gives
        // noMojodi and leaves the row closed and not reserved.
        String user = "9212000";
        open(user);
        long balance = Long.parseLong(seed.getProperty("user." + user + ".balance"));
        waitFor(() -> charge().contains(rial(balance)));
        int n = openUnreserved(user);
        swipe(n);
        waitFor(() -> toastText().equals(n(R.string.noMojodi)) && front(n).getTranslationX() == 0f);
        assertRowClosed(n);
        assertEquals(n(R.string.food_state_not_reserved), rowText(n, R.id.textview_list_oto_reserve_state));
        // A swipe on a locked row shows no toast and leaves the row closed; the balance is checked
        // once all swipes are done.
        for (int d = 0; d < 6; d++)
            if (locked(d)) {
                ShadowToast.reset();
                swipe(d);
                assertEquals("", toastText());
                assertRowClosed(d);
            }
        assertEquals(balance, UniFoodServer.getBalance(user));
    }

    @Test
    public void chargeTabAndPayPlans() throws Exception {
        open(STUDENT);
        Dialog expired = ShadowDialog.getLatestDialog();
        // Tab 1 is the charge tab. The balance there matches the seed, and only the not-paid
        // layout shows.
        foodTabs().getChildAt(1).performClick();
        waitFor(() -> ((ViewPager) activity.findViewById(R.id.pagerOto)).getCurrentItem() == 1);
        assertTrue(charge().contains(rial(Long.parseLong(seed.getProperty("user." + STUDENT + ".balance")))));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.relativelayout_charge_not_pay).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.relativelayout_charge_if_pay).getVisibility());
        // Tapping this view with no amount entered gives the "no amount entered" toast.
        activity.findViewById(R.id.view).performClick();
        assertEquals(n("مبلغی وارد نکرده اید"), toastText());

        // Confirming the start-up plan-expired dialog opens the plan list. Its three rows show
        // field 1 of payPlan.<n> and field 2 with the rial suffix.
        confirm(expired);
        Dialog plans = ShadowDialog.getLatestDialog();
        ListView planList = (ListView) plans.findViewById(R.id.listview_dlg_plan);
        waitFor(() -> planList.getAdapter() != null && planList.getChildCount() == 3);
        for (int i = 0; i < 3; i++) {
            String[] plan = seed.getProperty("payPlan." + (i + 1)).split("\\|");
            String row = visibleTexts(planList.getChildAt(i));
            assertTrue(row, row.contains(n(plan[1])) && row.contains(n(plan[2] + " ریال")));
        }
        // Choosing the second plan asks for confirmation. Confirming closes the list with
        // noMojodi, and the not-paid layout stays visible.
        planList.performItemClick(planList.getChildAt(1), 1, 1);
        assertTrue(dialogTexts().contains(n(R.string.select_plan)));
        confirm();
        waitFor(() -> !plans.isShowing());
        assertEquals(n(R.string.noMojodi), toastText());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.relativelayout_charge_not_pay).getVisibility());
    }
}
