/*
 * Requests a food card print of the given type with the stored credentials, then closes the
 * lost-card dialog and shows a toast for the outcome. A result of 0, which is also returned when
 * the request throws, shows a server error. Results 2 and 3 show their own notices. Result 4
 * confirms success and starts LoadBalanceTask to refresh the balance. Other values only close the
 * dialog.
 */
package com.dravetor.daneshjo.task;

import android.content.Context;
import android.os.AsyncTask;

import com.dravetor.daneshjo.R;
import com.dravetor.daneshjo.dialog.AccountInfo;
import com.dravetor.daneshjo.dialog.DialogHelper;
import com.dravetor.daneshjo.tools.ToastUtils;
import com.dravetor.daneshjo.webservice.UniFoodService;

import java.io.IOException;

/**
 * A task that sends a food card print request to the server
 * 
 */
public class PrintCardTask extends AsyncTask<Void, Void, Integer> {
	private Context context;
	private String username, password;
	private int cardType;

	public PrintCardTask(Context context, int type) {

		this.context = context;
		cardType = type;
	}

	protected Integer doInBackground(Void... params) {
		try {
			username = AccountInfo.getUserName(context);
			password = AccountInfo.getPassword(context);
			return UniFoodService.requestFoodCardPrint(context, username,
					password, cardType);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// This 0 reaches case 0 below, so a request that throws still shows the server-error
		// toast.
		return 0;
	}

	protected void onPostExecute(Integer result) {
		try {
			// The dialog is dismissed before the switch; if this call throws, the catch skips
			// every toast.
			DialogHelper.lostCardDialog.dismiss();
			switch (result) {
			case 0:
				ToastUtils.showLongToast(context, context.getString(R.string.errorServer));
				break;
			case 2:
				ToastUtils.showLongToast(context, context.getString(R.string.printCard_toast_001));
				break;

			case 3:
				ToastUtils.showLongToast(context, context.getString(R.string.printCard_toast_002));
				break;
			case 4:
				// successful request
				ToastUtils.showLongToast(context, context.getString(R.string.printCard_toast_1));
				// This is started with execute() on every API level, so on API 11 and later it
				// runs on AsyncTask's default serial executor.
				new LoadBalanceTask(context, 1).execute(new Void[] {});
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
