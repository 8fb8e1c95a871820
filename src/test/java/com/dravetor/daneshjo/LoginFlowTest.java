/*
 * Drives LoginActivity in Robolectric the way a first-time user would. Each test starts with
 * introToLastPage, which builds the activity, picks a university radio button, taps next and then
 * let's-go, and idles the main looper so the next fragment is attached. The tests then fill the
 * login form, poll with waitFor until background work posts its result, and read toasts and
 * started activities through the shadows. The old-device test changes the static
 * Build.VERSION.SDK_INT, which later tests in the same process also see, so it restores the saved
 * value in finally.
 */
package com.dravetor.daneshjo;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;

import com.dravetor.daneshjo.MyCustomObject.CircularButtonProgress.CircularProgressButton;
import com.dravetor.daneshjo.support.SupportSplashFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The first run as a new user meets it: LoginActivity's intro, the university choice, the login
 * form and LoginTask against the stand-in, then a second start that skips the login flow.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest extends AppTestSupport {

    @Test
    public void universityChoiceIsRequiredAndSupported() throws Exception {
        // With radio id 0 no button is clicked, so the intro has no university chosen and the
        // login form is never inflated.
        Activity activity = introToLastPage(0);
        assertEquals(n(R.string.notSelectedUniversity), toastText());
        assertNull(activity.findViewById(R.id.et_user_login));

        // The second university can be picked but is refused as unsupported, so again no login
        // form appears.
        activity = introToLastPage(R.id.radio_university_2);
        assertEquals(n(R.string.notSupportedUniversity), toastText());
        assertNull(activity.findViewById(R.id.et_user_login));
    }

    @Test
    public void newUserLogsInAndNextStartSkipsLogin() throws Exception {
        final Activity activity = introToLastPage(R.id.radio_university_1);
        waitFor(() -> activity.findViewById(R.id.et_user_login) != null);
        final EditText user = (EditText) activity.findViewById(R.id.et_user_login);
        EditText pass = (EditText) activity.findViewById(R.id.et_pass_login);
        final CircularProgressButton button = (CircularProgressButton) activity.findViewById(R.id.button_login);
        // The idle label is saved so the wait below can tell when the button has left its error
        // text.
        final CharSequence idle = button.getText();

        emptyThenWrongPassword(user, pass, button);
        assertEquals(activity.getString(R.string.cpb_text_error), button.getText().toString());
        // Waits until the label is back to the saved idle text and the button is clickable before
        // the correct credentials are tried.
        waitFor(() -> idle.equals(button.getText()) && button.isClickable());
        // Failed attempts must not start any activity.
        assertNull(shadowOf(activity).peekNextStartedActivity());

        // typed on a Persian keyboard: the digits reach the service as Latin ones
        user.setText(toPersianDigits(STUDENT));
        pass.setText(STUDENT_PASSWORD);
        button.performClick();
        // LoginTask answers asynchronously, so the started activity is polled rather than checked
        // at once.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // A second LoginActivity in the same test finds the saved login and forwards straight to
        // MainActivity.
        Activity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Intent next = shadowOf(again).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The intro's next button is absent, so the intro pages were never shown.
        assertNull(again.findViewById(R.id.button_intro_next));
    }

    /** Issue 15: on API 10 and below "let's go" shows the splash, then the support login form. */
    @Test
    public void oldDeviceShowsSplashThenSupportLogin() throws Exception {
        // The real level is kept so that finally can put it back, even when an assertion fails.
        int sdk = Build.VERSION.SDK_INT;
        try {
            // introToLastPage sets SDK_INT to 10 only just before the let's-go click, so the intro
            // pages are built at the real level.
            final FragmentActivity activity = (FragmentActivity) introToLastPage(R.id.radio_university_1, 10);
            // Right after the click the container holds the splash; the support form replaces it
            // later, hence the waitFor on its button.
            assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.my_container) instanceof SupportSplashFragment);
            waitFor(() -> activity.findViewById(R.id.button_login_support) != null);
            EditText user = (EditText) activity.findViewById(R.id.et_user_login);
            EditText pass = (EditText) activity.findViewById(R.id.et_pass_login);
            View button = activity.findViewById(R.id.button_login_support);

            emptyThenWrongPassword(user, pass, button);
            assertNull(shadowOf(activity).peekNextStartedActivity());

            // The helper has already typed STUDENT into the user field, so only the password is
            // replaced.
            pass.setText(STUDENT_PASSWORD);
            button.performClick();
            waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
            assertEquals(MainActivity.class.getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    /** Taps the login button with the fields empty, then with a wrong password: each says so in a toast. */
    private static void emptyThenWrongPassword(EditText user, EditText pass, View button) throws Exception {
        // Precondition: both fields are empty on entry, so the first click must give the
        // empty-field toast.
        button.performClick();
        assertEquals(n(R.string.alert_loginEditText_empty), toastText());
        user.setText(STUDENT);
        pass.setText("wrong");
        button.performClick();
        // The wrong-password answer arrives asynchronously, so the toast is polled.
        waitFor(() -> n(R.string.invalid_user_pas).equals(toastText()));
    }

    private static Activity introToLastPage(int radioId) throws Exception {
        // Keeps the device's current level for the let's-go click.
        return introToLastPage(radioId, Build.VERSION.SDK_INT);
    }

    /** Launches LoginActivity, picks the radio button (0: none), taps "next" and, as API level sdk, "let's go". */
    private static Activity introToLastPage(int radioId, int sdk) throws Exception {
        final Activity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        waitFor(() -> activity.findViewById(R.id.radiogroup_university) != null);
        if (radioId != 0)
            activity.findViewById(radioId).performClick();
        activity.findViewById(R.id.button_intro_next).performClick();
        waitFor(() -> activity.findViewById(R.id.letsGO_button) != null);
        // Set only here, so the level is already in place when the let's-go click chooses what to
        // show.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        activity.findViewById(R.id.letsGO_button).performClick();
        // Runs the work posted by the click, such as the fragment switch, before the caller
        // inspects the activity.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String toPersianDigits(String digits) {
        StringBuilder sb = new StringBuilder();
        for (char c : digits.toCharArray())
            sb.append((char) ('۰' + (c - '0')));
        return sb.toString();
    }
}
