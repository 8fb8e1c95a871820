/*
 * Logs in with a username and password passed to execute, drives the login screen's progress UI,
 * and opens the main activity on success. On API 10 and below it uses the support fragment's
 * progress bar. Above that it uses the login button's progress states: 50 in indeterminate mode
 * while working, 100 on success, and -1 on failure, reset to 0 three seconds later.
 */
package com.dravetor.daneshjo.task;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.CountDownTimer;
import android.view.View;

import com.dravetor.daneshjo.LoginFragment;
import com.dravetor.daneshjo.MainActivity;
import com.dravetor.daneshjo.R;
import com.dravetor.daneshjo.support.SupportLoginFragment;
import com.dravetor.daneshjo.tools.StorageHelper;
import com.dravetor.daneshjo.tools.ToastUtils;
import com.dravetor.daneshjo.webservice.UniFoodService;

import java.io.IOException;

public class LoginTask extends AsyncTask<String, Void, Integer> {

    private Context context;
    private String userName, password;


    public LoginTask(Context context) {
        this.context = context;

    }

    @Override
    protected Integer doInBackground(String... credentials) {
        Integer status = 0;
        try {
            userName = credentials[0];
            password = credentials[1];

            status = UniFoodService.login(context, userName, password);

            return status;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return status;
    }

    @Override
    protected void onPostExecute(Integer status) {

        try {
            switch (status) {
                // Only 2 counts as success, and the app folder is deleted before the main activity
                // is started.
                case 2:

                    StorageHelper.deleteAppFolder(context);

                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
                        SupportLoginFragment.progressBar.setVisibility(View.INVISIBLE);
                        context.startActivity(new Intent(context, MainActivity.class));

                    } else {
                        LoginFragment.loginButton.setProgress(100);
                        // On newer devices the main activity opens one second after the button is
                        // set to 100, so the completed state is on screen first.
                        new CountDownTimer(1000, 1000) {

                            public void onTick(long millisUntilFinished) {
                            }

                            @Override
                            public void onFinish() {
                                context.startActivity(new Intent(context, MainActivity.class));
                            }
                        }.start();
                    }
                    break;
                // Every other status, including 0 from a failed request, shows the
                // invalid-username-or-password toast.
                default: // khata
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
                        SupportLoginFragment.progressBar.setVisibility(View.INVISIBLE);
                        ToastUtils.showLongToast(context, context.getString(R.string.invalid_user_pas));
                    } else {
                        LoginFragment.loginButton.setProgress(-1);
                        ToastUtils.showLongToast(context, context.getString(R.string.invalid_user_pas));
                        // The failed state is held for three seconds before the button is reset to
                        // 0 for another attempt.
                        new CountDownTimer(3000, 1000) {

                            public void onTick(long millisUntilFinished) {
                            }

                            @Override
                            public void onFinish() {
                                LoginFragment.loginButton.setProgress(0);
                            }
                        }.start();

                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPreExecute() {
        try {
            // This version check matches the one in onPostExecute, because each branch touches a
            // different fragment's static view.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
                SupportLoginFragment.progressBar.setVisibility(View.VISIBLE);
            } else {
                LoginFragment.loginButton.setIndeterminateProgressMode(true);
                LoginFragment.loginButton.setProgress(50);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
