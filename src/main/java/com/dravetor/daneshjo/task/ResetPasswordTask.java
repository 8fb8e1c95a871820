/*
 * Changes the account password in the background using the stored credentials, reports the outcome
 * and, on success, stores the new password locally. onPreExecute shows a waiting dialog, and
 * onPostExecute closes DialogHelper.progressDialog before looking at the status.
 */
package com.dravetor.daneshjo.task;

import android.content.Context;
import android.os.AsyncTask;

import com.dravetor.daneshjo.R;
import com.dravetor.daneshjo.dialog.DialogHelper;
import com.dravetor.daneshjo.dialog.StringResources;
import com.dravetor.daneshjo.tools.PrefsHelper;
import com.dravetor.daneshjo.tools.ToastUtils;
import com.dravetor.daneshjo.webservice.UniFoodService;

public class ResetPasswordTask extends AsyncTask<Void, Void, Integer> {
    private Context context;
    private String userName, password, newPassword;

    public ResetPasswordTask(Context context, String newPassword) {
        this.context = context;
        this.newPassword = newPassword;
    }

    @Override
    protected Integer doInBackground(Void... params) {
        Integer status = 0;
        try {
            userName = StringResources.getUserName(context);
            password = StringResources.getPassword(context);
            // The current stored password is read and sent together with the new one.
            status = UniFoodService.changePassword(context, userName, password, newPassword);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return status;
    }

    @Override
    protected void onPostExecute(Integer status) {
        try {
            DialogHelper.progressDialog.dismiss();
            switch (status) {

                // Status 2 closes the change-password dialog and saves newPassword under
                // oto_password in MainSetting; on any other status that dialog stays open.
                case 2: {
                    DialogHelper.changePasswordDialog.dismiss();
                    ToastUtils.showLongToast(context, context.getString(R.string.toast_succes_forget_card));
                    // save new password
                    PrefsHelper.putStringPref(context, "MainSetting", "oto_password", newPassword);

                    break;
                }
                case 1: {
                    ToastUtils.showLongToast(context, context.getString(R.string.toast_problem_system_forget_card));
                    break;
                }
                // Status 0 is also what an exception in doInBackground leaves. Statuses other than
                // 0, 1 and 2 only close the waiting dialog.
                case 0: {
                    ToastUtils.showLongToast(context, R.string.errorServer);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onPreExecute() {
        try {
            DialogHelper.showWaitingDialog(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
