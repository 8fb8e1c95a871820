/*
 * Serves as a one-shot delay, since onTick does nothing. When the countdown ends it hides the
 * host's progress bar and starts ParentLoadTask to build the pager.
 */
package com.dravetor.daneshjo;

import android.os.AsyncTask;
import android.os.Build;
import android.os.CountDownTimer;
import android.view.View;

class ParentRefreshTimer extends CountDownTimer
{
    final ParentFragment host;

    ParentRefreshTimer(ParentFragment host, long millisInFuture,
            long countDownInterval) {
        super(millisInFuture, countDownInterval);

        this.host = host;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Not used in our case
    }

    @Override
    public void onFinish() {
        // Touches the host's views, so the host's view must still exist when the countdown
        // finishes.
        host.progressBar.setVisibility(View.GONE);

        // Uses the thread pool on Honeycomb and later, where plain execute would queue behind
        // other tasks.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            new ParentLoadTask(host).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            new ParentLoadTask(host).execute();
        }
    }
}
