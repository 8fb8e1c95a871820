/*
 * Asks the server, with the stored credentials, for the status of the latest pay-plan purchase. It
 * refreshes the charge screen's account info only when the status is 3. ChargeTask starts it after
 * a successful charge.
 */
package com.dravetor.daneshjo.task;

import android.content.Context;
import android.os.AsyncTask;

import com.dravetor.daneshjo.dialog.AccountInfo;
import com.dravetor.daneshjo.reserve.ChargeFragment;
import com.dravetor.daneshjo.webservice.UniFoodService;

import java.io.IOException;

/**
 * A task that gets the status of the most recent charge attempt
 *
 */
public class CardStatusTask extends AsyncTask<Void, Void, Integer> {
	private Context context;
	private String username, password;


	public CardStatusTask(Context context) {

		this.context = context;
	}

	/**
	 * Exceptions are logged and mapped to 0, which matches no case below, so a failed request has
	 * no visible effect.
	 */
	protected Integer doInBackground(Void... params) {
		try {
			username = AccountInfo.getUserName(context);
			password = AccountInfo.getPassword(context);
			return UniFoodService.lastPersonPayForAndroidPlan(context, username, password);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	protected void onPostExecute(Integer result) {
		try {
			switch (result) {
			
			case 3:
				// updateAccountInfo is called statically on ChargeFragment and needs only the
				// context; anything it throws is logged by the surrounding catch.
				ChargeFragment.updateAccountInfo(context);
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	protected void onPreExecute() {

	}
}
