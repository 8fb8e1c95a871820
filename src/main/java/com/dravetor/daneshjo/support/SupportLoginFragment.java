/*
 * Login form that UniversityFragment opens on API level 10 and lower. It has two text fields with
 * digit-normalized hints, a one-time tooltip on the username field, and a button that starts a
 * LoginTask. The click handler checks both fields are non-empty, hides the keyboard and converts
 * both values with DigitUtils.toEnglishDigits. It starts the task only when NetworkUtil reports a
 * connection. The progress bar is exposed through a static field so code outside this fragment can
 * reach it.
 */
package com.dravetor.daneshjo.support;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.dravetor.daneshjo.MyCustomObject.MaterialProgressBar.CircleProgressBar;
import com.dravetor.daneshjo.MyCustomObject.MyEditText;
import com.dravetor.daneshjo.MyCustomObject.tooltip.ToolTipBuilder;
import com.dravetor.daneshjo.MyCustomObject.tooltip.ToolTipEvent;
import com.dravetor.daneshjo.MyCustomObject.tooltip.ToolTipPosition;
import com.dravetor.daneshjo.R;
import com.dravetor.daneshjo.task.LoginTask;
import com.dravetor.daneshjo.tools.DigitUtils;
import com.dravetor.daneshjo.tools.NetworkUtil;
import com.dravetor.daneshjo.tools.ScreenUtil;
import com.dravetor.daneshjo.tools.ToastUtils;

public class SupportLoginFragment extends Fragment {

    /**
     * Because it is static, it refers to the bar of the most recently created view; each
     * onCreateView replaces it.
     */
    public static CircleProgressBar progressBar;
    MyEditText user, pass;
    Button button;
    /**
     * Set after the first username change, so the tooltip is built once per fragment instance even
     * if the view is recreated.
     */
    boolean tooltipShown = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_login_activity_support,
                container, false);

        user = (MyEditText) v.findViewById(R.id.et_user_login);
        pass = (MyEditText) v.findViewById(R.id.et_pass_login);

        user.setHint(DigitUtils.normalize(getResources().getString(R.string.username)));
        user.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // show the login hint tooltip only once
                if(!tooltipShown) {
                    // Fired from onTextChanged, so the tooltip appears once the first character is
                    // typed, after a 900 ms delay.
                    ToolTipBuilder.with(getActivity())
                            .create(100)
                            .anchor(user, ToolTipPosition.TOP)
                            .closePolicy(ToolTipEvent.TouchInside, 5000L)
                            .text(DigitUtils.normalize(getActivity().getString(R.string.tooltip_login)))
                            .showDelay(900)
                            .withStyle(R.style.ToolTipLayoutDefaultStyle)
                            .show();
                    tooltipShown = true;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        pass.setHint(DigitUtils.normalize(getResources().getString(R.string.password)));

        progressBar = (CircleProgressBar) v.findViewById(R.id.support_progressBar_login);

        button = (Button) v.findViewById(R.id.button_login_support);

        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Either field being empty stops the login. There is no trimming, so a field
                // holding only spaces passes this check.
                if (user.getText().toString().length() == 0
                        || pass.getText().toString().length() == 0) {
                    String string = getResources().getString(
                            R.string.alert_loginEditText_empty);

                    ToastUtils.showShortToast(getActivity(), string);

                } else {

                    // **********************login*******************************//
                    ScreenUtil.hideKeyboard(getActivity());

                    // Both values go through toEnglishDigits before the task receives them,
                    // username first and password second.
                    String usernameEn = DigitUtils.toEnglishDigits(user.getText().toString());
                    String passwordEn = DigitUtils.toEnglishDigits(pass.getText().toString());

                    // Without a connection no task is started and a long noInternet toast is shown
                    // instead.
                    if (NetworkUtil.isOnline(getActivity()))
                        new LoginTask(getActivity()).execute(usernameEn, passwordEn);
                    else {
                        ToastUtils.showLongToast(getActivity(), R.string.noInternet);
                    }

                }

            }
        });

        return v;
    }
}
