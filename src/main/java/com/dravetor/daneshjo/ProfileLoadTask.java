package com.dravetor.daneshjo;

import android.os.AsyncTask;
import android.view.View;

/**
 * Loads profile rows in the background. The progress bar shows until the adapter is attached on
 * the main thread.
 */
class ProfileLoadTask extends AsyncTask<Void , Void , Void>
{
    final ProfileInfoFragment x;

    ProfileLoadTask(ProfileInfoFragment y) {
        this.x = y;
    }

    @Override
    protected Void doInBackground(Void... params)
    {
        x.loadInfoItems();
        return null;
    }

    @Override
    protected void onPostExecute(Void result)
    {
        // Reads the static adapter that loadInfoItems has just assigned.
        x.listView.setAdapter(ProfileInfoFragment.listAdapter);
        x.progressBar.setVisibility(View.GONE);
        x.listView.setVisibility(View.VISIBLE);

    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
        x.progressBar.setVisibility(View.VISIBLE);
    }
}
