/*
 * Checks MainActivity after a completed login. Each test begins with start, which calls newProcess
 * and then startMain so the screen comes up as on a fresh launch. Payments are recorded on
 * UniFoodServer before start, so the plan check passes and the food section has a balance. Dialog
 * steps go through confirm, which polls the latest ShadowDialog for its text and then presses the
 * positive button. AsyncTask results are awaited with waitFor, or with drainSerialTasks when only
 * the serial queue matters.
 */
package com.dravetor.daneshjo;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravetor.daneshjo.dialog.ServiceHolder;
import com.dravetor.daneshjo.tools.IntegerSettings;
import com.dravetor.daneshjo.tools.PrefsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicBoolean;

import standin.UniFoodServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen after login (issue 5): the drawer and its sections, the start-up status and
 * plan checks, back, log out, send and the update check.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends AppTestSupport {

    /** Starts the main screen as a new process would (see newProcess). */
    private MainActivity start(String user, String password) throws Exception {
        newProcess();
        return startMain(user, password);
    }

    /** Waits for a shown dialog with the text, then clicks its positive (MaterialDialog) button. */
    private static void confirm(String text) throws Exception {
        // The dialog is shown after asynchronous work, so its texts are polled instead of read
        // once.
        waitFor(() -> dialogTexts(ShadowDialog.getLatestDialog()).contains(text));
        confirm();
    }

    /** Waits until the tasks queued before on AsyncTask's serial executor (the update check) are done. */
    private static void drainSerialTasks() throws Exception {
        AtomicBoolean done = new AtomicBoolean();
        // execute() queues on AsyncTask's serial executor, so this empty task finishes only after
        // every task queued before it; its onPostExecute marks that point.
        new AsyncTask<Void, Void, Void>() {
            protected Void doInBackground(Void... params) {
                return null;
            }

            protected void onPostExecute(Void result) {
                done.set(true);
            }
        }.execute();
        waitFor(done::get);
    }

    @Test
    public void drawerSwitchesSectionsAndBackCloses() throws Exception {
        // Records a payment for the student before start, so the food row later shows a balance.
        UniFoodServer.recordPayment(STUDENT, 1, 0);
        // a user who has seen the education tips (their overlay needs the schedule on screen)
        PrefsHelper.putBooleanPref(context(), "showtips", "weekly_tips", true);
        MainActivity activity = start(STUDENT, STUDENT_PASSWORD);
        View drawer = activity.findViewById(R.id.fragment_drawer);
        // The header photo loads asynchronously, so its drawable is awaited before the name texts
        // are read.
        waitFor(() -> ((ImageView) drawer.findViewById(R.id.imageView_navigation)).getDrawable() != null);
        // Joining both texts gives one assertion that shows both values when it fails.
        assertEquals(n("علی رضایی") + "\n" + n("کارشناسی مهندسی کامپیوتر"),
                ((TextView) drawer.findViewById(R.id.text_navigation_name)).getText() + "\n"
                        + ((TextView) drawer.findViewById(R.id.text_navigation_student_level)).getText());
        RecyclerView list = (RecyclerView) drawer.findViewById(R.id.drawerList);
        // Five rows, one for each entry in sections below.
        assertEquals(5, list.getAdapter().getItemCount());

        // The array follows the drawer row order, so sections[j] is the one section that must be
        // visible after row j is chosen.
        Fragment[] sections = {ServiceHolder.getProfileInfoFragment(), ServiceHolder.getParentFragment(),
                ServiceHolder.getAppConfig(), ServiceHolder.getAppService(), ServiceHolder.getAboutFragment()};
        // the food section (1) last: its own loads set the balance again when they finish
        for (int item : new int[]{0, 2, 3, 4, 1}) {
            // Row 0's section is the one shown at start, so it needs no click.
            if (item != 0)
                scrollToDrawerRowAndClick(item);
            // Exactly one section may be visible. For example, after row 3 only sections[3] is
            // visible and the other four are hidden.
            for (int j = 0; j < 5; j++)
                assertEquals("item " + item + " section " + j, item == j, sections[j].isVisible());
            // Only the food row puts text in the action bar; every other row must leave it empty.
            assertEquals("item " + item, item == 1 ? n("150,000 " + context().getString(R.string.rial)) : "", actionBarText());
        }

        // The first back press only shows the exit toast; the second one finishes the activity.
        activity.onBackPressed();
        assertEquals(n(R.string.exit_dialog_text), toastText());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /** Issue 21: after a rotation the drawer shows and hides the sections the manager restored. */
    @Test
    public void rotatedScreenStillSwitchesSections() throws Exception {
        start(STUDENT, STUDENT_PASSWORD);
        scrollToDrawerRowAndClick(4);
        // recreate destroys the activity and builds a new one, so the sections are looked up by
        // tag in the new activity's manager instead of through ServiceHolder.
        controller.recreate();
        for (int item : new int[]{2, 4}) {
            scrollToDrawerRowAndClick(item);
            for (int j = 0; j < 5; j++) {
                // Tags run from "fragment1_tag" to "fragment5_tag" for rows 0 to 4; for example, j
                // = 3 looks up "fragment4_tag".
                Fragment section = controller.get().getSupportFragmentManager().findFragmentByTag("fragment" + (j + 1) + "_tag");
                // A fragment the manager does not have counts as hidden.
                assertEquals("item " + item + " section " + j, item == j, section != null && section.isVisible());
            }
        }
    }

    @Test
    public void statusOneAsksForNewPasswordThenExpiredPlan() throws Exception {
        // This account answers with the status that asks for a new password and also with an
        // expired plan, so both dialogs are shown.
        MainActivity activity = start("9212000", "reza1392");
        waitFor(() -> dialogTexts(ShadowDialog.getLatestDialog()).contains(n(R.string.expire_pay_account)));
        // The status dialog is shown before the plan dialog, so it is second to last in the shown
        // list.
        Dialog status = ShadowDialog.getShownDialogs().get(ShadowDialog.getShownDialogs().size() - 2);
        assertTrue(dialogTexts(status).contains(n(R.string.change_password)));
        confirm(status);
        // Confirming the status dialog opens the change-password dialog.
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.edittext_change_password).isShown());
    }

    @Test
    public void logOutClearsLoginSoIntroShowsAgain() throws Exception {
        UniFoodServer.recordPayment(STUDENT, 1, 0);
        MainActivity activity = start(STUDENT, STUDENT_PASSWORD);
        // the start-up tasks have saved the status and balance (saving after log out would undo it)
        waitFor(() -> IntegerSettings.getSetting(activity) == 0
                && PrefsHelper.getLongPref(activity, "MainSetting", "oto_charging", 0L) == 150000L);
        // while logged in, the launcher screen goes on without the intro
        assertNotNull(shadowOf(Robolectric.buildActivity(LoginActivity.class).setup().get()).getNextStartedActivity());
        // Log out asks first, so the activity must not be finishing until the dialog is confirmed.
        shadowOf(activity).clickMenuItem(R.id.menu_logOut);
        assertFalse(activity.isFinishing());
        confirm(n(R.string.content_logout_dialog));
        assertTrue(activity.isFinishing());
        // Log out empties the saved user name and deletes every database.
        assertEquals("", activity.getSharedPreferences("MainSetting", 0).getString("oto_userName", ""));
        assertEquals(0, activity.databaseList().length);

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // No activity is started, so LoginActivity stays on screen and shows the intro again.
        assertNull(shadowOf(login).getNextStartedActivity());
        waitFor(() -> login.findViewById(R.id.radiogroup_university) != null);
    }

    @Test
    public void updateOffersNewerVersionAndSendSharesApp() throws Exception {
        UniFoodServer.recordPayment(STUDENT, 1, 0);
        MainActivity activity = start(STUDENT, STUDENT_PASSWORD);
        drainSerialTasks(); // the start-up check: the same version, so it says nothing
        // The start-up check found the same version and showed no dialog.
        assertNull(ShadowDialog.getLatestDialog());
        shadowOf(activity).clickMenuItem(R.id.menu_update);
        confirm(n(R.string.content_dialog_update));
        // The no-update answer comes back asynchronously, so the toast is polled.
        waitFor(() -> toastText().equals(n(R.string.no_update)));

        // The server now offers a higher version, so after the first confirm a second dialog
        // offers the download.
        UniFoodServer.setUpdateVersion(2);
        shadowOf(activity).clickMenuItem(R.id.menu_update);
        confirm(n(R.string.content_dialog_update));
        confirm(n(R.string.update_available_content));
        Intent download = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        // The download opens as a VIEW intent on the server's apk address.
        assertEquals("http://127.0.0.1:8086/update/daneshjo.apk", download.getDataString());

        shadowOf(activity).clickMenuItem(R.id.menu_send);
        confirm(n(R.string.contentDialogSendApp));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the actual send intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(context().getString(R.string.share_app_text), send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
