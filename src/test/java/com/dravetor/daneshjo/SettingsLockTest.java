/*
 * Exercises the app lock through OptionActivity. The settings page sets a four-digit password in a
 * dialog, and a new LoginActivity then routes to the lock page. After AccountFragment.MAX_ATTEMPTS
 * wrong entries, the lock page starts TimerPasswordService; while it runs the "allow_enter"
 * preference reads 0, and once its minute has passed it reads 1. ShadowLooper moves time forward
 * so the lockout ends without a real wait. The second test opens the support and about sections,
 * registers fake apps in ShadowPackageManager to choose which intent each about button builds, and
 * then opens the reports page from settings.
 */
package com.dravetor.daneshjo;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import com.dravetor.daneshjo.reports.option.FinancialReportFragment;
import com.dravetor.daneshjo.tools.PrefsHelper;
import com.dravetor.daneshjo.tools.TimerPasswordService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.concurrent.TimeUnit;

import standin.UniFoodServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Issue 11: the settings page sets and clears the app lock, the lock screen refuses wrong
 * passwords and locks entry for TimerPasswordService's minute; the reports entry, support and
 * about pages.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsLockTest extends AppTestSupport {

    @Test
    public void setLockUnlockWithLockoutAndClear() throws Exception {
        MainActivity main = loggedInMain();
        // The drawer's settings button asks for OptionActivity with CODE_PAGE 3.
        main.findViewById(R.id.btn_navigation_setting).performClick();
        Intent toSettings = shadowOf(main).getNextStartedActivity();
        assertEquals(3, toSettings.getIntExtra("CODE_PAGE", 0));
        // MainActivity is destroyed before the option page is built from the captured intent.
        destroyActivity();
        Activity settings = startOption(toSettings);
        assertShows(settings, R.id.button_settings_set_password, R.id.button_settings_clear_password);

        settings.findViewById(R.id.button_settings_set_password).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog stays open after each refusal, so the same Dialog is reused: mismatched
        // entries give not_equal, three digits give not_allow_4_digit.
        submit(dialog, "1234", "1235");
        assertToast(R.string.not_equal);
        submit(dialog, "123", "123");
        assertToast(R.string.not_allow_4_digit);
        submit(dialog, "1234", "1234");
        assertFalse(dialog.isShowing());
        // Once a password is set, the clear button replaces the set button.
        assertShows(settings, R.id.button_settings_clear_password, R.id.button_settings_set_password);

        // A new start shows the lock screen.
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Intent toLock = shadowOf(login).getNextStartedActivity();
        assertEquals(OptionActivity.class.getName(), toLock.getComponent().getClassName());
        Activity lock = startOption(toLock);
        // Each of the first MAX_ATTEMPTS - 1 wrong entries gets the plain refusal; the attempt
        // numbered MAX_ATTEMPTS gets the locked toast instead.
        for (int i = 0; i < AccountFragment.MAX_ATTEMPTS - 1; i++) {
            enter(lock, "9999");
            assertToast(R.string.invalid_secure_password);
        }
        enter(lock, "9999");
        assertToast(R.string.enter_locked);
        Intent timer = shadowOf(lock).getNextStartedService();
        assertEquals(TimerPasswordService.class.getName(), timer.getComponent().getClassName());
        // getServiceInfo throws NameNotFoundException for a service the manifest does not declare,
        // which would fail the test here.
        context().getPackageManager().getServiceInfo(timer.getComponent(), 0); // declared in the manifest
        // The captured start request is not run on its own, so the service is built and given its
        // start command by hand.
        Robolectric.buildService(TimerPasswordService.class, timer).create().startCommand(0, 1);
        enter(lock, "1234");
        // During the lockout even the correct password is refused and nothing starts.
        assertToast(R.string.enter_locked);
        assertNull(shadowOf(lock).getNextStartedActivity());
        // At 59 seconds the minute has not passed; the next 2 seconds cross it and entry is
        // allowed again.
        ShadowLooper.idleMainLooper(59, TimeUnit.SECONDS);
        assertEquals(0, PrefsHelper.getIntPref(lock, "MainSetting", "allow_enter", 1));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(1, PrefsHelper.getIntPref(lock, "MainSetting", "allow_enter", 0));
        // After the lockout a single wrong entry gets the plain refusal again rather than the
        // locked toast.
        enter(lock, "9999");
        assertToast(R.string.invalid_secure_password);
        enter(lock, "1234");
        assertEquals(MainActivity.class.getName(),
                shadowOf(lock).getNextStartedActivity().getComponent().getClassName());
        assertTrue(lock.isFinishing());

        // Clearing: a wrong password is refused, the right one removes the lock.
        settings = startOption(toSettings);
        settings.findViewById(R.id.button_settings_clear_password).performClick();
        dialog = ShadowDialog.getLatestDialog();
        // A null repeat makes submit fill the clear dialog's single field.
        submit(dialog, "9999", null);
        assertToast(R.string.invalid_secure_password);
        assertTrue(dialog.isShowing());
        submit(dialog, "1234", null);
        assertFalse(dialog.isShowing());
        assertShows(settings, R.id.button_settings_set_password, R.id.button_settings_clear_password);
        // With no lock set, a new start goes straight to MainActivity.
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void reportsSupportAndAbout() throws Exception {
        MainActivity main = loggedInMain();
        // Row 3 is support (tag "fragment4_tag") and row 4 is about (tag "fragment5_tag").
        scrollToDrawerRowAndClick(3);
        View support = main.getSupportFragmentManager().findFragmentByTag("fragment4_tag").getView();
        assertTrue(visibleTexts(support).contains(main.getString(R.string.menu_suport_content_message)));

        scrollToDrawerRowAndClick(4);
        View about = main.getSupportFragmentManager().findFragmentByTag("fragment5_tag").getView();
        assertTrue(about.isShown());
        assertFalse(support.isShown());
        // No social app installed: each button opens the web page in a browser.
        ShadowPackageManager pm = shadowOf(main.getPackageManager());
        // With checkActivities on, starting an intent that no registered activity resolves throws,
        // so each click needs a matching viewer.
        shadowOf(main.getApplication()).checkActivities(true);
        // A generic viewer for http and https stands for the browser.
        addViewer(pm, "com.browser", "http", "https");
        assertEquals("http://instagram.com/sample_account", clickAbout(main, R.id.img_instagram));
        assertTrue(clickAbout(main, R.id.img_facebook).startsWith("https://www.facebook.com/"));
        assertEquals("https://twitter.com/sample_account", clickAbout(main, R.id.img_twitter));
        // With the apps installed, the buttons open them.
        addViewer(pm, "com.instagram.android", "http");
        addViewer(pm, "com.facebook.katana", "fb");
        addViewer(pm, "com.twitter.android", "twitter");
        main.findViewById(R.id.img_instagram).performClick();
        // This button keeps its http link, so the check is on the target package instead of the
        // data.
        assertEquals("com.instagram.android", shadowOf(main).getNextStartedActivity().getPackage());
        assertEquals("fb://page/1000000000000000", clickAbout(main, R.id.img_facebook));
        assertEquals("twitter://user?screen_name=sample_account", clickAbout(main, R.id.img_twitter));
        destroyActivity();

        // The settings page's reports entry opens the financial reports tab.
        Activity settings = startOption(new Intent(context(), OptionActivity.class).putExtra("CODE_PAGE", 3));
        settings.findViewById(R.id.button_settings_reports).performClick();
        FragmentActivity reports = startOption(shadowOf(settings).getNextStartedActivity());
        ViewPager pager = (ViewPager) reports.findViewById(R.id.pagerReportsOption);
        // The reports pager has a single tab, the financial one.
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals(n("تراکنش های مالی"), pager.getAdapter().getPageTitle(0));
        // The tab's fragment sits in the child manager of the first top-level fragment.
        assertTrue(reports.getSupportFragmentManager().getFragments().get(0)
                .getChildFragmentManager().getFragments().get(0) instanceof FinancialReportFragment);
    }

    /** Logged in with a paid plan, MainActivity started as after the login. */
    private MainActivity loggedInMain() throws Exception {
        UniFoodServer.recordPayment(STUDENT, 1, 0);
        MainActivity main = startMain(STUDENT, STUDENT_PASSWORD);
        // Runs the work posted during start-up before the test uses the screen.
        ShadowLooper.idleMainLooper();
        return main;
    }

    private static FragmentActivity startOption(Intent intent) {
        FragmentActivity activity = Robolectric.buildActivity(OptionActivity.class, intent).setup().get();
        // Runs the work the page posts while it is set up.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static void assertShows(Activity page, int shown, int hidden) {
        // Idles first so that visibility changes posted by the last action have been applied.
        ShadowLooper.idleMainLooper();
        assertTrue(page.findViewById(shown).isShown());
        assertFalse(page.findViewById(hidden).isShown());
    }

    /** Fills the password dialog's fields (second one only in the set dialog) and presses OK. */
    private static void submit(Dialog dialog, String password, String repeat) {
        // The clear dialog has only its own password field; the set dialog has a password field
        // and a repeat field.
        int first = repeat == null ? R.id.edittext_clearPassword_password : R.id.edittext_setPassword_password;
        ((EditText) dialog.findViewById(first)).setText(password);
        if (repeat != null)
            ((EditText) dialog.findViewById(R.id.edittext_setPassword_rePassword)).setText(repeat);
        confirm(dialog);
        // Runs whatever the OK handler posted, such as the toast and the button swap.
        ShadowLooper.idleMainLooper();
    }

    private static void enter(Activity lock, String password) {
        ((EditText) lock.findViewById(R.id.edittext_account_password)).setText(password);
        lock.findViewById(R.id.button_account_enter).performClick();
    }

    /** Checks that the latest toast shows the string resource. */
    private static void assertToast(int resId) {
        assertEquals(n(resId), toastText());
    }

    private static String clickAbout(Activity main, int button) {
        main.findViewById(button).performClick();
        // getNextStartedActivity removes the intent it returns, so the next click is read on its
        // own.
        return shadowOf(main).getNextStartedActivity().getDataString();
    }

    private static void addViewer(ShadowPackageManager pm, String pkg, String... schemes) throws Exception {
        // A fake component named after the package, for example "com.browser.Viewer".
        ComponentName viewer = new ComponentName(pkg, pkg + ".Viewer");
        pm.addActivityIfNotPresent(viewer);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        // An implicit startActivity matches only filters that include CATEGORY_DEFAULT.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        for (String scheme : schemes)
            filter.addDataScheme(scheme);
        pm.addIntentFilterForActivity(viewer, filter);
    }
}
