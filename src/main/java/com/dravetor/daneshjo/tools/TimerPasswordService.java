/*
 * Re-enables entry after a one-minute lockout. Once started, the service counts down 60 seconds,
 * then sets "allow_enter" to 1, resets PasswordState.attemptCount and stops itself.
 */
package com.dravetor.daneshjo.tools;

import android.app.Service;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.IBinder;

import com.dravetor.daneshjo.PasswordState;

public class TimerPasswordService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Every start command launches a new timer, so starting the service twice runs two
        // countdowns.
        new CountDownTimer(60000, 1000) {
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {

                    PrefsHelper.putIntPref(getBaseContext(), "MainSetting", "allow_enter", 1);
                PasswordState.attemptCount=0;
                    stopService(new Intent(getBaseContext(), TimerPasswordService.class));

            }
        }.start();
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Destroying the service also sets allow_enter to 1, so stopping it early ends the lockout
        // as well.
        PrefsHelper.putIntPref(getBaseContext(), "MainSetting", "allow_enter", 1);

    }
}
