/*
 * Requests the reserves for the given item ID and code with the stored credentials while a waiting
 * dialog is shown. It then dismisses the dialog and passes the static cachedList to the fragment's
 * showReports. The integer result of the request is not used; the list shown is whatever
 * cachedList holds when the task completes.
 */
package com.dravetor.daneshjo.task;

import android.content.Context;
import android.os.AsyncTask;

import com.dravetor.daneshjo.dialog.AccountInfo;
import com.dravetor.daneshjo.dialog.DialogHelper;
import com.dravetor.daneshjo.reserve.ReportFragment;
import com.dravetor.daneshjo.webservice.UniFoodService;

import java.io.IOException;
import java.util.List;

/**
 * A task that gets data about current reports from server
 *
 */
public class SubmitTask extends AsyncTask<Void, Void, Integer> {	
	private ReportFragment fragment;
	private Context context;
	/**
	 * This class reads the field but never writes it. Whatever it holds when onPostExecute runs,
	 * including null, is what the fragment receives.
	 */
	public static List cachedList;
	private String username, password, itemId, itemCode;

	public SubmitTask(ReportFragment fragment, String itemId, String itemCode) {
		this.fragment = fragment;
		this.context = fragment.getActivity();
		this.itemId = itemId;
		this.itemCode = itemCode;
	}

	protected Integer doInBackground(Void... params) {
		try {
			username = AccountInfo.getUserName(context);
			password = AccountInfo.getPassword(context);
			return UniFoodService.getReserveByDate(context, username, password, itemId, itemCode);
		} catch (Exception e) {
			e.printStackTrace();
		} 
		return 0;
	}

	protected void onPostExecute(Integer result) {
		// The dismiss sits outside the try, so the waiting dialog closes even if showReports
		// throws.
		DialogHelper.progressDialog.dismiss();
		try {
			fragment.showReports(cachedList);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	protected void onPreExecute() {
		// onPreExecute runs on the UI thread before doInBackground, so the waiting dialog is up
		// before the request starts.
		DialogHelper.showWaitingDialog(context);
	}
}
