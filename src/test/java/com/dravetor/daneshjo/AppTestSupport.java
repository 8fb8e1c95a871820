package com.dravetor.daneshjo;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.dravetor.daneshjo.NavigationDrawer.NavigationDrawerFragment;
import com.dravetor.daneshjo.adapter.ProfileItem;
import com.dravetor.daneshjo.dialog.StringResources;
import com.dravetor.daneshjo.task.ProfileImageTask;
import com.dravetor.daneshjo.tools.DigitUtils;
import com.dravetor.daneshjo.tools.PrefsHelper;
import com.dravetor.daneshjo.webservice.UniFoodService;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import standin.UniFoodServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared by the tests: the stand-in server on the port the app's resources name (loaded afresh
 * from its seed for each test), the Android id a device always has, and waiting for the app's
 * background tasks and timers; the main screen a test starts (ended after it) and what the tests
 * read from it.
 */
public abstract class AppTestSupport {

    /** Seeded student with a full profile, food plan, past reservations and curriculum. */
    public static final String STUDENT = "9312345";
    public static final String STUDENT_PASSWORD = "ali1394";

    /** The MainActivity the test started with startMain, or null. */
    protected ActivityController<MainActivity> controller;

    @Before
    public void startServer() throws Exception {
        UniFoodServer.start(UniFoodServer.DEFAULT_PORT);
        Settings.Secure.putString(context().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
    }

    /** Ends the test's main screen (the drawer's fragments are kept app-wide), then the server. */
    @After
    public void stopServer() {
        destroyActivity();
        UniFoodServer.stop();
        System.clearProperty("unifood.seed");
    }

    /** Restarts the stand-in on a copy of its seed (and photo) with the text replaced, for this test. */
    public static void serveSeedReplacing(String text, String replacement) throws Exception {
        File dir = Files.createTempDirectory("seed").toFile();
        dir.deleteOnExit();
        File seed = new File("stubs/server/seed.properties"), copy = new File(dir, "seed.properties");
        String seeded = new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8);
        Files.write(copy.toPath(), seeded.replace(text, replacement).getBytes(StandardCharsets.UTF_8));
        Files.copy(new File(seed.getParentFile(), "photo.jpg").toPath(), new File(dir, "photo.jpg").toPath(),
                StandardCopyOption.REPLACE_EXISTING);
        copy.deleteOnExit();
        new File(dir, "photo.jpg").deleteOnExit();
        System.setProperty("unifood.seed", copy.getPath());
        UniFoodServer.start(UniFoodServer.DEFAULT_PORT);
    }

    /** Finishes and destroys the started MainActivity, if any. */
    public void destroyActivity() {
        if (controller != null) {
            controller.get().finish();
            controller.pause().stop().destroy();
            controller = null;
        }
    }

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Chooses the supported university and logs in as LoginTask does (saves info and credentials). */
    public static int login(String user, String password) throws Exception {
        PrefsHelper.putIntPref(context(), "university", "key_university", 1);
        StringResources.loadTexts(context());
        return UniFoodService.login(context(), user, password);
    }

    /** Logs in as LoginTask does, then starts MainActivity as LoginActivity does. */
    public MainActivity startMain(String user, String password) throws Exception {
        assertEquals(2, login(user, password));
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return controller.get();
    }

    /** The app's static image state as a new process has it; images decode only from real image data. */
    public static void newProcess() {
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        NavigationDrawerFragment.headerBitmap = null;
        ProfileItem.cachedBitmap = null;
        ProfileImageTask.loading = false;
    }

    /** Lays out the main screen's drawer list and taps its row (no looper run). */
    public void clickDrawerRow(int position) {
        RecyclerView drawer = (RecyclerView) controller.get().findViewById(R.id.drawerList);
        drawer.measure(0, 0);
        drawer.layout(0, 0, 400, 1000);
        drawer.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Scrolls the drawer's row into view and taps it, running the main looper before and after. */
    public void scrollToDrawerRowAndClick(int position) {
        RecyclerView drawer = (RecyclerView) controller.get().findViewById(R.id.drawerList);
        drawer.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        drawer.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps drawer item 1 (food automation) and returns its tab strip once its four tabs are there. */
    public ViewGroup openFoodTabs() throws Exception {
        clickDrawerRow(1);
        waitFor(() -> controller.get().findViewById(R.id.tabsOto) != null && foodTabs().getChildCount() == 4);
        return foodTabs();
    }

    /** The food automation's tab strip. */
    public ViewGroup foodTabs() {
        return (ViewGroup) ((ViewGroup) controller.get().findViewById(R.id.tabsOto)).getChildAt(0);
    }

    /** The text as the app shows it (DigitUtils.normalize). */
    public static String n(String text) {
        return DigitUtils.normalize(text);
    }

    /** A string resource as the app shows it. */
    public static String n(int resId) {
        return DigitUtils.normalize(context().getString(resId));
    }

    /** The text of the app's latest toast (ToastUtils shows it in its own view), empty if none. */
    public static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? "" : ((TextView) toast.getView().findViewById(R.id.textview_toast)).getText().toString();
    }

    /** The visible texts of the dialog while it shows, else empty. */
    public static String dialogTexts(Dialog dialog) {
        return dialog != null && dialog.isShowing() ? visibleTexts(dialog.getWindow().getDecorView()) : "";
    }

    /** Clicks the latest dialog's positive (MaterialDialog) button. */
    public static void confirm() {
        confirm(ShadowDialog.getLatestDialog());
    }

    /** Clicks the dialog's positive (MaterialDialog) button. */
    public static void confirm(Dialog dialog) {
        dialog.findViewById(R.id.button_dlg_alert_positive).performClick();
    }

    /** The action bar's custom text while the bar shows it, else empty. */
    public static String actionBarText() {
        View custom = MainActivity.actionBar.getCustomView();
        return custom == null || (MainActivity.actionBar.getDisplayOptions() & ActionBar.DISPLAY_SHOW_CUSTOM) == 0 ? ""
                : ((TextView) custom.findViewById(R.id.textview_actionbar)).getText().toString();
    }

    /** Runs the main looper (and its clock, for the app's timers) until the condition holds. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(20);
        while (!condition.call()) {
            if (System.nanoTime() > end)
                fail("timed out waiting");
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
    }

    /** The texts of the visible views under root, one per line. */
    public static String visibleTexts(View root) {
        StringBuilder sb = new StringBuilder();
        collect(root, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE)
            return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0)
            sb.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                collect(((ViewGroup) v).getChildAt(i), sb);
    }
}
