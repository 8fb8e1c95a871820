/*
 * Runs ProfileInfoFragment.loadInfoItems off the main thread. onPreExecute shows the progress bar,
 * doInBackground builds the static adapter, and onPostExecute sets it on the list, hides the
 * progress bar and shows the list.
 */
package com.dravetor.daneshjo;

import android.os.AsyncTask;
import android.view.View;

class ProfileLoadTask extends AsyncTask<Void , Void , Void>
{
    final ProfileInfoFragment fragment;

    ProfileLoadTask(ProfileInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected Void doInBackground(Void... params)
    {
        fragment.loadInfoItems();
        return null;
    }

    @Override
    protected void onPostExecute(Void result)
    {
        // Reads the static adapter that doInBackground has just assigned through loadInfoItems.
        fragment.listView.setAdapter(ProfileInfoFragment.listAdapter);
        fragment.progressBar.setVisibility(View.GONE);
        fragment.listView.setVisibility(View.VISIBLE);

    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
        fragment.progressBar.setVisibility(View.VISIBLE);
    }
}
