/*
 * Refreshes the displayed meal-card balance. It asks the web service for the charge amount in the
 * background, then writes the amount saved in the oto_charging preference into the charge screen's
 * text. It can also update the price in the action bar.
 */
package com.dravetor.daneshjo.task;

import android.content.Context;
import android.os.AsyncTask;

import com.dravetor.daneshjo.R;
import com.dravetor.daneshjo.dialog.StringResources;
import com.dravetor.daneshjo.reserve.ChargeFragment;
import com.dravetor.daneshjo.tools.ActionBarUtils;
import com.dravetor.daneshjo.tools.DigitUtils;
import com.dravetor.daneshjo.tools.PrefsHelper;
import com.dravetor.daneshjo.webservice.UniFoodService;

import java.io.IOException;

public class LoadBalanceTask extends AsyncTask<Void, Void, Integer> {

    private Context context;
    private String userName, password;
    private int showPrice;


    public LoadBalanceTask(Context context, int showPrice) {
        this.context = context;
        this.showPrice = showPrice;
    }

    @Override
    protected Integer doInBackground(Void... params) {
        Integer status = 0;
        try {
            userName = StringResources.getUserName(context);
            password = StringResources.getPassword(context);
            // onPostExecute ignores the returned status.
            status = UniFoodService.getChargingAmount(context, userName, password);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return status;
    }

    @Override
    protected void onPostExecute(Integer status) {
        try {
            // The text comes from the stored preference, which defaults to 0, not from the status
            // above. For 125000, the string "125000 " goes through formatThousands, the rial label
            // is appended, and the whole result passes through normalize.
            long chargingAmount = PrefsHelper.getLongPref(context, "MainSetting", "oto_charging", 0L);
            ChargeFragment.chargeAmountText.setText(DigitUtils.normalize(DigitUtils.formatThousands(chargingAmount + " ") + context.getResources().getString(R.string.rial)));

            // Only the value 1 updates the action-bar price, and the tasks in this package that
            // start this one all pass 1.
            if (showPrice == 1) {
                ActionBarUtils.setActionBarPrice(context, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPreExecute() {

    }

}
