package com.dravetor.daneshjo;

import android.content.Context;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravetor.daneshjo.dialog.StringResources;
import com.dravetor.daneshjo.tools.PrefsHelper;
import com.dravetor.daneshjo.webservice.UniFoodService;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import standin.UniFoodServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared by the tests: the stand-in server on the port the app's resources name (loaded afresh
 * from its seed for each test), the Android id a device always has, and waiting for the app's
 * background tasks and timers.
 */
public abstract class AppTestSupport {

    /** Seeded student with a full profile, food plan, past reservations and curriculum. */
    public static final String STUDENT = "9312345";
    public static final String STUDENT_PASSWORD = "ali1394";

    @Before
    public void startServer() throws Exception {
        UniFoodServer.start(UniFoodServer.DEFAULT_PORT);
        Settings.Secure.putString(context().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
    }

    @After
    public void stopServer() {
        UniFoodServer.stop();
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
