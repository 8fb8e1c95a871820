/*
 * Sends a charge request for the chosen plan code with the stored credentials, then closes the
 * plan dialog and reports the outcome. Results 2 and 3 show toasts. Result 4 confirms success,
 * logs a FlurryAgent event for the amount code, and starts LoadBalanceTask and CardStatusTask to
 * refresh the balance and the plan status. A result of 0 or any other value only closes the
 * dialog.
 */
package com.dravetor.daneshjo.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import com.dravetor.daneshjo.R;
import com.dravetor.daneshjo.dialog.AccountInfo;
import com.dravetor.daneshjo.dialog.DialogHelper;
import com.dravetor.daneshjo.tools.ToastUtils;
import com.dravetor.daneshjo.webservice.UniFoodService;
import com.flurry.android.FlurryAgent;

import java.io.IOException;

/**
 * A task that updates the account balance in server
 *
 */
public class ChargeTask extends AsyncTask<Void, Void, Integer> {
	private Context context;
	private String username, password;
	/**
	 * A plan code, not a sum of money: codes 1, 2 and 3 log the events for 200, 500 and 800, and
	 * any other code logs nothing.
	 */
	private int chargeAmount;

	public ChargeTask(Context context, int chargeAmount) {

		this.context = context;
		this.chargeAmount = chargeAmount;
	}

	protected Integer doInBackground(Void... params) {
		try {
			username = AccountInfo.getUserName(context);
			password = AccountInfo.getPassword(context);
			return UniFoodService.androidPersonPay(context, username, password,
					chargeAmount);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	protected void onPostExecute(Integer result) {
		try {
			// The dialog is dismissed before the switch so it closes whatever the result is. If
			// this call throws, the catch below also skips every toast.
			DialogHelper.payPlanDialog.dismiss();
			switch (result) {
			
			case 2:
				ToastUtils.showLongToast(context, R.string.notExpiredPlan);
				break;

			case 3:
				ToastUtils.showLongToast(context, R.string.noMojodi);
				break;
			case 4:
				// successful charge
				ToastUtils.showLongToast(context, context.getString(R.string.printCard_toast_1));
				switch (chargeAmount) {
				case 1:
					FlurryAgent.logEvent("charge account 200");
					break;
				case 2:
					FlurryAgent.logEvent("charge account 500");
					break;
				case 3:
					FlurryAgent.logEvent("charge account 800");
					break;

				default:
					break;
				}
				// On API 11 and later, executeOnExecutor with THREAD_POOL_EXECUTOR lets the two
				// follow-up tasks run in parallel. Older versions lack that method, so plain
				// execute() is used there.
				if (Build.VERSION.SDK_INT >= 11) {
					new LoadBalanceTask(context, 1).executeOnExecutor(
							AsyncTask.THREAD_POOL_EXECUTOR, new Void[] {});
					new CardStatusTask(context).executeOnExecutor(
							AsyncTask.THREAD_POOL_EXECUTOR, new Void[] {});
				} else {
					new LoadBalanceTask(context, 1).execute(new Void[] {});
					new CardStatusTask(context).execute();
				}
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
