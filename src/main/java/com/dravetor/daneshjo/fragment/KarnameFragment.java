/*
 * Shows the report card layout. Once the view exists, it starts an AccessCheckTask, handed this
 * fragment, if the device is online, or shows a long no-internet toast if not. Nothing is retried
 * after the toast.
 */
package com.dravetor.daneshjo.fragment;

import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dravetor.daneshjo.R;
import com.dravetor.daneshjo.task.AccessCheckTask;
import com.dravetor.daneshjo.tools.NetworkUtil;
import com.dravetor.daneshjo.tools.ToastUtils;

/**
 * Fragment that show a report card to user
 *
 */
public class KarnameFragment extends Fragment
{
    /**
     * Initialize the fragment view
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_karname, container, false);
        return view;
    }

    /**
     * Start the task when online, otherwise tell the user there is no internet
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // The check runs each time the view is created, so a recreated view starts a new task.
        if(NetworkUtil.isOnline(getActivity()))
        {
            // From API level 11 the task runs on the thread pool, so it is not queued behind other
            // tasks on the serial executor.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                new AccessCheckTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            else
                new AccessCheckTask(this).execute();
        }
        else
            ToastUtils.showLongToast(getActivity(), getString(R.string.noInternet));
    }
}
