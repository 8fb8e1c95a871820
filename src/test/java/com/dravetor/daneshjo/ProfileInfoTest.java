/*
 * Reads the profile list in MainActivity's first drawer section and compares it row by row as
 * text. rows restarts with newProcess, logs in through startMain and waits until the list and the
 * photo are shown. It then renders each adapter position into a new view and writes it as
 * "icon|text", where icon is the drawable's resource entry name or "photo". Finally it destroys
 * the activity. The rotation test sends every AsyncTask runnable into its own list and releases
 * them only after the old activity is destroyed, so the load ends while no activity is attached.
 */
package com.dravetor.daneshjo;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The profile info section (issue 6), drawer item 0 of MainActivity: the saved person info rows
 * with their icons, the photo, and the two message headers with their placeholder rows.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileInfoTest extends AppTestSupport {

    /** Logs in, shows MainActivity (item 0 first) and returns its rows as "icon|text" lines. */
    private List<String> rows(String user, String password) throws Exception {
        newProcess();
        ListView list = (ListView) startMain(user, password).findViewById(R.id.listview_info);
        // the photo comes from PersonImage after the rows
        waitFor(() -> list.getVisibility() == View.VISIBLE && list.getChildCount() > 0 && ((ImageView) list.getChildAt(0)
                .findViewById(R.id.imageview_list_info_profile)).getDrawable() != null);
        ListAdapter adapter = list.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Passing null as convertView inflates every row fresh, so rows scrolled off screen
            // are read too.
            View row = adapter.getView(i, null, list);
            String icon = "";
            // The detail icon is named by the resource it was created from, such as ic_info_city.
            // If both image views had drawables, the profile one would win because it is checked
            // last.
            for (int id : new int[]{R.id.imageview_list_info_detail, R.id.imageview_list_info_profile}) {
                ImageView image = (ImageView) row.findViewById(id);
                if (image != null && image.getDrawable() != null)
                    icon = id == R.id.imageview_list_info_profile ? "photo" : controller.get().getResources()
                            .getResourceEntryName(shadowOf(image.getDrawable()).getCreatedFromResId());
            }
            // Rows without an icon, such as the message headers and their placeholders, start with
            // a bare "|".
            rows.add(icon + "|" + visibleTexts(row).trim());
        }
        // The activity is destroyed before returning because the test calls rows a second time for
        // another user.
        destroyActivity();
        return rows;
    }

    @Test
    public void itemZeroListsSavedInfo() throws Exception {
        List<String> rows = rows(STUDENT, STUDENT_PASSWORD);
        // Each empty message slot shows as a row with no icon and this text.
        String none = "|بدون مقدار";
        List<String> expected = Arrays.asList(
                "photo|" + n("علی رضایی"),
                "ic_info_type|" + n("دانشجو"),
                "ic_info_code|" + n("9312345"),
                "ic_info_grade|" + n("کارشناسی مهندسی کامپیوتر"),
                "ic_info_city|" + n("مشهد"),
                "ic_info_meli|" + n("0923456781"),
                "ic_info_shenasname|" + n("4521"),
                "ic_info_mobile|" + n("09151234567"),
                "|" + n(R.string.public_message), none, none, none, none, none,
                "|" + n(R.string.private_message), none, none, none, none);
        // Both lists are joined into one string, so a mismatch prints the whole listing: 8 info
        // rows, a header with 5 placeholders and a header with 4, which makes 19 rows.
        assertEquals(String.join("\n", expected), String.join("\n", rows));

        // a non-student has no student code: its row says so; Arabic-Indic digits show as Persian ones
        serveSeedReplacing("user.1024.PersonIdentyNo=3301", "user.1024.PersonIdentyNo=٣٣٠١");
        rows = rows("1024", "karmand");
        // Row 2 is the code row, which for this account shows the no-value text.
        assertEquals("ic_info_code|" + n(R.string.noValue), rows.get(2));
        assertEquals("ic_info_type|" + n("کارمند"), rows.get(1));
        assertEquals("ic_info_shenasname|" + n("3301"), rows.get(6));
    }

    /** Issue 21: the load goes on while a rotation has the retained fragment detached; the rows show. */
    @Test
    public void rotationDuringTheLoadStillShowsTheRows() throws Exception {
        List<Runnable> held = Collections.synchronizedList(new ArrayList<Runnable>());
        // Every AsyncTask now hands its runnable to held instead of running. runHeld drains held
        // in order, and a task added during the drain is also run because the loop checks again
        // until the list is empty.
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        Runnable runHeld = () -> {
            while (!held.isEmpty())
                held.remove(0).run();
        };
        newProcess();
        startMain(STUDENT, STUDENT_PASSWORD);
        Application app = (Application) context();
        // onActivityPostDestroyed fires after the old activity's onDestroy during recreate, so the
        // held load completes while the retained fragment is detached.
        Application.ActivityLifecycleCallbacks runHeldWhenDestroyed = new Application.ActivityLifecycleCallbacks() {
            public void onActivityPostDestroyed(Activity activity) {
                runHeld.run();
            }

            public void onActivityCreated(Activity activity, Bundle state) {}
            public void onActivityStarted(Activity activity) {}
            public void onActivityResumed(Activity activity) {}
            public void onActivityPaused(Activity activity) {}
            public void onActivityStopped(Activity activity) {}
            public void onActivitySaveInstanceState(Activity activity, Bundle state) {}
            public void onActivityDestroyed(Activity activity) {}
        };
        app.registerActivityLifecycleCallbacks(runHeldWhenDestroyed);
        controller.recreate();
        // Unregistered so that later destroys in this test do not release tasks.
        app.unregisterActivityLifecycleCallbacks(runHeldWhenDestroyed);
        ListView list = (ListView) controller.get().findViewById(R.id.listview_info);
        waitFor(() -> {
            // Each poll releases any task queued since the last one.
            runHeld.run();
            // 19 rows, the same count as in itemZeroListsSavedInfo.
            return list.getVisibility() == View.VISIBLE && list.getAdapter() != null && list.getAdapter().getCount() == 19;
        });
        assertEquals(n("علی رضایی"), visibleTexts(list.getAdapter().getView(0, null, list)).trim());
    }
}
