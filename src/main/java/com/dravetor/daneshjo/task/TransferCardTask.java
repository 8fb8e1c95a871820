/*
 * Transfers charge from the card cardId to targetUser through the web service, authenticated with
 * the stored credentials, and reports the result. The waiting dialog from onPreExecute is closed
 * for every status. Only status 5 counts as success; it closes the transfer dialog and starts a
 * balance reload so the charge screen shows the new amount.
 */
package com.dravetor.daneshjo.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import com.dravetor.daneshjo.R;
import com.dravetor.daneshjo.dialog.DialogHelper;
import com.dravetor.daneshjo.dialog.StringResources;
import com.dravetor.daneshjo.tools.ToastUtils;
import com.dravetor.daneshjo.webservice.UniFoodService;

public class TransferCardTask extends AsyncTask<Void, Void, Integer> {
    private Context context;
    private String userName, password, targetUser;
    private long cardId;

    public TransferCardTask(Context context, long cardId, String targetUser) {
        this.context = context;
        this.cardId = cardId;
        this.targetUser = targetUser;
    }

    @Override
    protected Integer doInBackground(Void... params) {
        Integer status = 0;
        try {
            userName = StringResources.getUserName(context);
            password = StringResources.getPassword(context);
            // Returns 0 if anything here throws, and onPostExecute shows that as a server error.
            status = UniFoodService.chargeTransfer(context, userName, password,cardId,targetUser);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return status;
    }

    @Override
    protected void onPostExecute(Integer status) {
        try {
            DialogHelper.progressDialog.dismiss();
            // Statuses 2, 3 and 4 are failures that leave the transfer dialog open, each with its
            // own message. Statuses not listed only close the waiting dialog.
            switch (status) {

                case 2: {
                    ToastUtils.showLongToast(context, context.getString(R.string.gheyre_faal_transfer_card));
                    break;
                }
                case 3: {
                    ToastUtils.showLongToast(context, context.getString(R.string.tarif_nashode));
                    break;
                }
                case 4: {
                    ToastUtils.showLongToast(context, R.string.noMojodi);
                    break;
                }
                case 5: {
                    DialogHelper.chargeTransferDialog.dismiss();
                    ToastUtils.showLongToast(context, context.getString(R.string.toast_succes_forget_card));
                    // On API 11+ the reload uses the thread pool, so it is not queued behind other
                    // tasks on the default serial executor.
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        new LoadBalanceTask(context, 1).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    } else {
                        new LoadBalanceTask(context, 1).execute();
                    }

                    break;
                }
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
