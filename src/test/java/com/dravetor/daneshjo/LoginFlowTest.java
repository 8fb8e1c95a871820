package com.dravetor.daneshjo;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dravetor.daneshjo.MyCustomObject.CircularButtonProgress.CircularProgressButton;
import com.dravetor.daneshjo.tools.DigitUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The first run as a new user meets it: LoginActivity's intro, the university choice, the login
 * form and LoginTask against the stand-in, then a second start that skips the login flow.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest extends AppTestSupport {

    @Test
    public void universityChoiceIsRequiredAndSupported() throws Exception {
        Activity activity = introToLastPage(0);
        assertEquals(text(activity, R.string.notSelectedUniversity), latestToast());
        assertNull(activity.findViewById(R.id.et_user_login));

        activity = introToLastPage(R.id.radio_university_2);
        assertEquals(text(activity, R.string.notSupportedUniversity), latestToast());
        assertNull(activity.findViewById(R.id.et_user_login));
    }

    @Test
    public void newUserLogsInAndNextStartSkipsLogin() throws Exception {
        final Activity activity = introToLastPage(R.id.radio_university_1);
        waitFor(() -> activity.findViewById(R.id.et_user_login) != null);
        final EditText user = (EditText) activity.findViewById(R.id.et_user_login);
        EditText pass = (EditText) activity.findViewById(R.id.et_pass_login);
        final CircularProgressButton button = (CircularProgressButton) activity.findViewById(R.id.button_login);
        final CharSequence idle = button.getText();

        button.performClick();
        assertEquals(text(activity, R.string.alert_loginEditText_empty), latestToast());

        user.setText(STUDENT);
        pass.setText("wrong");
        button.performClick();
        waitFor(() -> text(activity, R.string.invalid_user_pas).equals(latestToast()));
        assertEquals(activity.getString(R.string.cpb_text_error), button.getText().toString());
        waitFor(() -> idle.equals(button.getText()) && button.isClickable());
        assertNull(shadowOf(activity).peekNextStartedActivity());

        // typed on a Persian keyboard: the digits reach the service as Latin ones
        user.setText(toPersianDigits(STUDENT));
        pass.setText(STUDENT_PASSWORD);
        button.performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        Activity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Intent next = shadowOf(again).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertNull(again.findViewById(R.id.button_intro_next));
    }

    /** Launches LoginActivity, picks the radio button (0: none), taps "next" and "let's go". */
    private static Activity introToLastPage(int radioId) throws Exception {
        final Activity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        waitFor(() -> activity.findViewById(R.id.radiogroup_university) != null);
        if (radioId != 0)
            activity.findViewById(radioId).performClick();
        activity.findViewById(R.id.button_intro_next).performClick();
        waitFor(() -> activity.findViewById(R.id.letsGO_button) != null);
        activity.findViewById(R.id.letsGO_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The text of the app's last toast (ToastUtils shows it in its own view). */
    private static String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.textview_toast)).getText().toString();
    }

    /** A string resource as ToastUtils shows it. */
    private static String text(Activity activity, int id) {
        return DigitUtils.normalize(activity.getString(id));
    }

    private static String toPersianDigits(String digits) {
        StringBuilder sb = new StringBuilder();
        for (char c : digits.toCharArray())
            sb.append((char) ('۰' + (c - '0')));
        return sb.toString();
    }
}
