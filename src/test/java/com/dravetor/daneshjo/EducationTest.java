package com.dravetor.daneshjo;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravetor.daneshjo.adapter.WeeklyListAdapter;
import com.dravetor.daneshjo.adapter.WeeklyViewHolder;
import com.dravetor.daneshjo.dialog.ServiceHolder;
import com.dravetor.daneshjo.tools.PrefsHelper;
import com.zalvotor.header.StickyHeaderDecoration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The education section (issue 10): drawer item 2's tabs, the weekly schedule from
 * GetStudentCurriculum grouped under weekday headers, the card flip, and the transcript mark.
 * The app's background work is held until the test lets it run, so answers come on the tab the
 * test has chosen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class EducationTest extends AppTestSupport {

    private final List<Runnable> held = Collections.synchronizedList(new ArrayList<Runnable>());

    @Test
    public void scheduleListsCurriculumUnderWeekdayHeaders() throws Exception {
        AppConfig config = openEducation(STUDENT, STUDENT_PASSWORD);
        String tabs = visibleTexts(config.tabLayout);
        for (String title : new String[]{"برنامه هفتگی", "انتخاب واحد", "لیست نمرات", "کارنامه", "نمرات ترم", "شهریه"})
            assertEquals(title, true, tabs.contains(n(title)));

        RecyclerView list = schedule(config);
        // served Tuesday, Saturday, Sunday, Monday, Saturday; shown by weekday
        String[][] cards = {
                {"ساختمان داده", "دکتر کریمی", "10:00-12:00", "دانشکده مهندسی 108", "11:00 - 1394/10/23"},
                {"برنامه سازی پیشرفته", "دکتر احمدی", "08:00-10:00", "دانشکده مهندسی 204", "09:00 - 1394/10/20"},
                {"ریاضی عمومی ۲", "دکتر موسوی", "08:00-10:00", "دانشکده علوم پایه 12", "09:00 - 1394/10/26"},
                {"فیزیک ۲", "دکتر حسینی", "14:00-16:00", "دانشکده علوم پایه 15", "14:00 - 1394/10/28"},
                {"زبان تخصصی", "خانم نوری", "10:00-12:00", "دانشکده ادبیات 301", "10:00 - 1394/11/02"}};
        String[] headers = {"شنبه", null, "یکشنبه", "دوشنبه", "سه\u200cشنبه"};
        java.lang.reflect.Field decorations = RecyclerView.class.getDeclaredField("mItemDecorations");
        decorations.setAccessible(true);
        StickyHeaderDecoration decoration = (StickyHeaderDecoration) ((List) decorations.get(list)).get(0);
        int plainTop = list.getLayoutManager().getTopDecorationHeight(list.getChildAt(1));
        for (int i = 0; i < cards.length; i++) {
            WeeklyViewHolder card = (WeeklyViewHolder) list.findViewHolderForAdapterPosition(i);
            assertEquals(n(cards[i][0]), card.nameText.getText().toString());
            assertEquals(n(cards[i][1]), card.teacherText.getText().toString());
            assertEquals(n(cards[i][2]), card.timeText.getText().toString());
            assertEquals(n(cards[i][3]), card.locationText.getText().toString());
            assertEquals(n(cards[i][4]) + " ", card.examText.getText().toString());
            // a header (drawn in the gap the decoration leaves above the card) opens each weekday
            int top = list.getLayoutManager().getTopDecorationHeight(card.itemView);
            assertEquals("card " + i, headers[i] != null, top > plainTop);
            String header = ((TextView) decoration.getHeaderView(list, i)).getText().toString();
            assertEquals(headers[i == 1 ? 0 : i], header);
        }
    }

    /** Issue 23: a student with no courses gets an empty schedule and no tip, which waits for a card. */
    @Test
    public void emptyScheduleOffersNoTip() throws Exception {
        WeeklyListAdapter.firstHolder = null; // as a new process has it
        serveSeedReplacing("user.9312346.course.1=", "user.9312346.dropped=");
        AppConfig config = openEducation("9312346", "sara1394");
        settle(() -> config.getView().findViewById(R.id.progresswheel_weekly) != null && held.isEmpty()
                && config.getView().findViewById(R.id.progresswheel_weekly).getVisibility() == View.GONE);
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertEquals(0, ((RecyclerView) config.getView().findViewById(R.id.recyclerview_weekly)).getAdapter().getItemCount());
        assertEquals(false, PrefsHelper.getBooleanPref(context(), "showtips", "weekly_tips", false));
    }

    @Test
    public void nonStudentSeesTheEmptyLayout() throws Exception {
        AppConfig config = openEducation("1024", "karmand");
        View empty = config.getView().findViewById(R.id.linear_layout_without_weekly_schedule);
        settle(() -> empty.isShown());
        assertEquals(View.GONE, config.getView().findViewById(R.id.recyclerview_weekly).getVisibility());
    }

    @Test
    public void tapFlipsCardAndBackArrowFlipsItAgain() throws Exception {
        RecyclerView list = schedule(openEducation(STUDENT, STUDENT_PASSWORD));
        WeeklyViewHolder card = (WeeklyViewHolder) list.findViewHolderForAdapterPosition(1);
        card.parentLayout.performClick();
        settle(() -> card.backLayout.isShown() && card.frontLayout.getVisibility() == View.GONE);

        ShadowToast.reset();
        card.likeButton.performClick();
        assertEquals(n(R.string.no_access), toastText());
        ShadowToast.reset();
        card.unlikeButton.performClick();
        assertEquals(n(R.string.no_access), toastText());

        card.backButton.performClick();
        settle(() -> card.frontLayout.isShown() && card.backLayout.getVisibility() == View.GONE);
    }

    @Test
    public void transcriptTabShowsTheMark() throws Exception {
        MainActivity activity = openTranscript(STUDENT, STUDENT_PASSWORD);
        String mark = n(activity.getString(R.string.mark) + ": 17.25");
        settle(() -> mark.equals(actionBarText()));
    }

    @Test
    public void refusedUserGetsNoAccessAndTheNextSeesTheMarkOnlyOnItsTab() throws Exception {
        MainActivity activity = openTranscript("9312346", "sara1394");
        String noAccess = n(R.string.sum_mark_no_access);
        settle(() -> noAccess.equals(toastText()));
        destroyActivity();

        // the next user's mark comes while the schedule tab shows: no mark there, then on its tab
        AppConfig config = openEducation(STUDENT, STUDENT_PASSWORD);
        schedule(config);
        assertEquals("", actionBarText());
        ((ViewGroup) config.tabLayout.getChildAt(0)).getChildAt(3).performClick();
        assertEquals(n(activity.getString(R.string.mark) + ": 17.25"), actionBarText());
    }

    /** Logs in, starts the main screen, taps drawer item 2 and waits for its tabs. */
    private AppConfig openEducation(String user, String password) throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        startMain(user, password);
        clickDrawerRow(2);
        AppConfig config = ServiceHolder.getAppConfig();
        settle(() -> config.getView() != null && config.viewPager.getAdapter() != null);
        return config;
    }

    /** Opens the education tabs and taps the transcript tab before the mark's answer is let in. */
    private MainActivity openTranscript(String user, String password) throws Exception {
        AppConfig config = openEducation(user, password);
        ((ViewGroup) config.tabLayout.getChildAt(0)).getChildAt(3).performClick();
        return controller.get();
    }

    /** The schedule list once it shows the five seeded courses. */
    private RecyclerView schedule(AppConfig config) throws Exception {
        RecyclerView list = (RecyclerView) config.getView().findViewById(R.id.recyclerview_weekly);
        settle(() -> list.getAdapter().getItemCount() == 5 && list.getChildCount() == 5);
        return list;
    }

    /** Waits for the condition, letting the held background work run while it does not hold. */
    private void settle(Callable<Boolean> condition) throws Exception {
        waitFor(() -> {
            if (condition.call())
                return true;
            while (!held.isEmpty())
                held.remove(0).run();
            return false;
        });
    }
}
