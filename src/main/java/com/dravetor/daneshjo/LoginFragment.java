/*
 * Runs the login screen: onCreateView inflates the views, reads the screen size and density,
 * attaches LoginTextWatcher to the username field and this fragment as the login button's click
 * listener, and registers LoginLayoutListener. Once the view is measured, that listener places the
 * logo and form off their rest positions and invisible, then calls the three animate methods to
 * bring them in. A tap on the login button hides the keyboard and checks that both fields are
 * non-empty. It then passes both values through DigitUtils.toEnglishDigits and, when the device is
 * online, starts LoginTask with username and password; otherwise it shows a toast. The fields are
 * package-visible because the listener and the watcher read them, and density must be set before
 * the layout listener runs.
 */
package com.dravetor.daneshjo;

import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dravetor.daneshjo.MyCustomObject.CircularButtonProgress.CircularProgressButton;
import com.dravetor.daneshjo.MyCustomObject.MyEditText;
import com.dravetor.daneshjo.task.LoginTask;
import com.dravetor.daneshjo.tools.DigitUtils;
import com.dravetor.daneshjo.tools.NetworkUtil;
import com.dravetor.daneshjo.tools.ScreenUtil;
import com.dravetor.daneshjo.tools.ToastUtils;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;

public class LoginFragment extends Fragment implements View.OnClickListener
{
    ImageView appTextView;

    ImageView appIconView;

    /**
     * Set in onCreateView and used to turn dp offsets into pixels, e.g. 200 dp at density 2 is 400
     * px.
     */
    float density;

    MyEditText usernameField;

    private MyEditText passwordField;

    /**
     * Static, so it refers to the button from the most recently created view of any LoginFragment
     * instance.
     */
    public static CircularProgressButton loginButton;

    LinearLayout loginForm;

    /**
     * Written by LoginTextWatcher after it shows the tooltip, so the tooltip appears at most once
     * per fragment instance.
     */
    boolean tooltipShown = false;

    /**
     * Reads the icon's current x, so it must run after LoginLayoutListener has placed the icon at
     * its shifted, transparent start; called earlier it would slide from the unshifted layout
     * position.
     */
    final void animateIconIn()
    {
        AnimatorSet iconAnim = new AnimatorSet();
        iconAnim.setDuration(2500L);

        // The target is the icon's x minus 80 dp, which offsets the 80 dp that
        // LoginLayoutListener adds. At density 2 that is 160 px.
        ObjectAnimator iAnim1 = ObjectAnimator.ofFloat(appIconView, "x",
                ViewHelper.getX(appIconView) - (80 * density));

        ObjectAnimator iAnim2 = ObjectAnimator.ofFloat(appIconView, "alpha", 1f);

        iAnim1.setInterpolator(new DecelerateInterpolator());

        iconAnim.playTogether(iAnim1, iAnim2);
        // The icon waits 500 ms and then moves and fades for 2500 ms, so it settles about 3 s
        // after layout.
        iconAnim.setStartDelay(500L);
        iconAnim.start();
    }

    /**
     * Takes absolute view coordinates from LoginLayoutListener, not deltas. The text moves there
     * and shrinks to 80% in both axes, starting after 1 s and lasting 2 s.
     */
    final void animateTextIn(final float offsetX ,
                             final float offsetY)
    {
        AnimatorSet textAnim = new AnimatorSet();
        textAnim.setDuration(2000L);

        ObjectAnimator tAnim1 = ObjectAnimator.ofFloat(appTextView, "x", offsetX);

        ObjectAnimator tAnim2 = ObjectAnimator.ofFloat(appTextView, "y", offsetY);
        ObjectAnimator tAnim3 = ObjectAnimator.ofFloat(appTextView , "scaleX" , 0.8f);
        ObjectAnimator tAnim4 = ObjectAnimator.ofFloat(appTextView , "scaleY" , 0.8f);

        tAnim1.setInterpolator(new AccelerateDecelerateInterpolator());
        tAnim2.setInterpolator(new AccelerateDecelerateInterpolator());

        tAnim3.setInterpolator(new AccelerateDecelerateInterpolator());
        tAnim4.setInterpolator(new AccelerateDecelerateInterpolator());

        textAnim.playTogether(tAnim1 , tAnim2 , tAnim3 , tAnim4);
        textAnim.setStartDelay(1000L);
        textAnim.start();
    }

    /**
     * Moves the form up 200 dp from its current y while fading it in. LoginLayoutListener adds the
     * same 200 dp first, so at density 2 the form starts 400 px below its rest position and ends
     * on it.
     */
    final void animateFormIn() {
        AnimatorSet formAnim = new AnimatorSet();
        formAnim.setDuration(2200L);

        ObjectAnimator fAnim1 = ObjectAnimator.ofFloat(loginForm , "y" ,
                ViewHelper.getY(loginForm) - (200 * density));

        ObjectAnimator fAnim2 = ObjectAnimator.ofFloat(loginForm , "alpha" , 1f);

        formAnim.playTogether(fAnim1 , fAnim2);
        // Starts after 800 ms and runs 2200 ms, so the form lands about 3 s after layout, close to
        // the icon.
        formAnim.setStartDelay(800L);
        formAnim.start();
    }

    @Override
    public void onClick(View v)
    {
        // Only the login button is given this listener, so other ids match no case and nothing
        // happens.
        switch (v.getId())
        {
            case R.id.button_login:

                ScreenUtil.hideKeyboard(getActivity());

                // The check uses the raw text, so a field holding only spaces passes as non-empty.
                if (!usernameField.getText().toString().isEmpty()
                        && !passwordField.getText().toString().isEmpty())
                {
                    String username = DigitUtils.toEnglishDigits(usernameField
                            .getText().toString());
                    String password = DigitUtils.toEnglishDigits(passwordField
                            .getText().toString());

                    if (NetworkUtil.isOnline(getActivity()))
                    {
                        // From Honeycomb on, plain execute runs tasks one at a time on a shared
                        // serial executor; the thread pool lets the login run beside other tasks.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                            new LoginTask(getActivity()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                                    username, password);
                        } else {
                            new LoginTask(getActivity()).execute(username,
                                    password);
                        }
                    }
                    else
                    {
                        ToastUtils.showShortToast(getActivity(), R.string.noInternet);
                    }

                }
                else
                {
                    ToastUtils.showShortToast(getActivity(),
                            getResources().getString(
                                    R.string.alert_loginEditText_empty));
                }
                break;
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_login_activity, container, false);

        // The screen size lets LoginLayoutListener centre the logo and form against the whole
        // screen, not the parent view.
        final Point point = ScreenUtil.getScreenSize(getActivity());
        density = getResources().getDisplayMetrics().density;

        appTextView = (ImageView) rootView.findViewById(R.id.imageview_login_app_text);
        appIconView = (ImageView) rootView.findViewById(R.id.imageview_login_app_icon);

        usernameField = (MyEditText) rootView.findViewById(R.id.et_user_login);

        // The watcher shows the login tooltip on the first change to this field.
        usernameField.addTextChangedListener( new LoginTextWatcher(this));

        passwordField = (MyEditText) rootView.findViewById(R.id.et_pass_login);
        loginButton = (CircularProgressButton) rootView.findViewById(R.id.button_login);
        loginButton.setOnClickListener(this);

        loginForm = (LinearLayout) rootView.findViewById(R.id.linearlayout_login);

        // View sizes are zero until the first layout pass, so positioning waits for this callback;
        // the listener removes itself on its first run.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new LoginLayoutListener(this , rootView , point));

        return rootView;
    }

}
