/*
 * Runs the update check on an AsyncTask. doInBackground reads the first two lines of the file at
 * the url. On the main thread, onPostExecute compares the first line with the installed
 * versionCode, then shows a MaterialDialog that opens the second line as a link, or a no-update
 * toast. The context is cast to Activity for the dialog. UpdateManager.showNoUpdateUI is read only
 * when no update applies and is cleared at the end of every check, so it affects only the next
 * check.
 */
package com.dravetor.daneshjo.UpdateAPP;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import com.dravetor.daneshjo.R;
import com.dravetor.daneshjo.tools.DialogListener;
import com.dravetor.daneshjo.tools.MaterialDialog;
import com.dravetor.daneshjo.tools.ToastUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Checks the update file (first line the newest version code, second line the apk url) and
 * offers the newer version when the app's versionCode is lower.
 */
public class UpdateApp {

    /**
     * Fetches the update file at url in the background, then offers the update, or says there is
     * none when UpdateManager.showNoUpdateUI is set.
     */
    public static void update(final Context context, final String url) {
        new AsyncTask<Void, Void, String[]>() {
            @Override
            protected String[] doInBackground(Void... params) {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    // 15 s each for connecting and reading; a timeout throws, and the catch below
                    // returns null.
                    connection.setConnectTimeout(15000);
                    connection.setReadTimeout(15000);
                    BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
                    // readLine returns null past the end, so a one-line file gives a null second
                    // entry, which onPostExecute checks.
                    String[] lines = {reader.readLine(), reader.readLine()};
                    reader.close();
                    connection.disconnect();
                    return lines;
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any failure, including an HTTP error status that makes getInputStream throw,
                    // returns null, and onPostExecute then shows nothing.
                    return null;
                }
            }

            @Override
            protected void onPostExecute(final String[] lines) {
                try {
                    // Returns without a toast even when showNoUpdateUI is set; the finally block
                    // still clears the flag.
                    if (lines == null || lines[0] == null)
                        return;
                    // A non-numeric first line throws NumberFormatException, which is caught
                    // below, so nothing is shown.
                    int newest = Integer.parseInt(lines[0].trim());
                    int current = context.getPackageManager()
                            .getPackageInfo(context.getPackageName(), 0).versionCode;
                    // Example: if the file says 42 and the app is 40, the dialog shows. If the
                    // file says 40 and the app is 40, the toast shows only when the flag is set. A
                    // missing url line also falls to the toast branch.
                    if (newest > current && lines[1] != null) {
                        final MaterialDialog dialog = new MaterialDialog((Activity) context,
                                context.getString(R.string.update_available_title),
                                context.getString(R.string.update_available_content),
                                context.getString(R.string.update_download),
                                context.getString(R.string.CANCEL), true);
                        dialog.setListener(new DialogListener() {
                            @Override
                            public void positiveClick() {
                                // ACTION_VIEW hands the url to whichever installed app handles the
                                // link.
                                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(lines[1].trim())));
                                dialog.dismiss();
                            }

                            @Override
                            public void negativeClick() {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    } else if (UpdateManager.showNoUpdateUI) {
                        ToastUtils.showLongToast(context, R.string.no_update);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // In finally so the flag resets on every path, including the early return and
                    // caught exceptions.
                    UpdateManager.showNoUpdateUI = false;
                }
            }
        }.execute();
    }
}
