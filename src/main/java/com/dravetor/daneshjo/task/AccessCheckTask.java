/*
 * Fetches the student's mark result in the background using the stored account credentials, then
 * reacts on the UI thread only if page 3 is still current in AppConfig. A result of -1 shows a
 * no-access toast. Any other result, including the 0 returned when the request throws, turns on
 * the mark item in the action bar.
 */
package com.dravetor.daneshjo.task;

import android.content.Context;
import android.os.AsyncTask;

import com.dravetor.daneshjo.AppConfig;
import com.dravetor.daneshjo.R;
import com.dravetor.daneshjo.dialog.AccountInfo;
import com.dravetor.daneshjo.fragment.KarnameFragment;
import com.dravetor.daneshjo.tools.ActionBarUtils;
import com.dravetor.daneshjo.tools.ToastUtils;
import com.dravetor.daneshjo.webservice.UniFoodService;

/**
 * A task that gets mark information from server
 *
 */
public class AccessCheckTask extends AsyncTask <Void, Void, Integer>{
	private KarnameFragment fragment;
	private Context context;
	private String username, password;

	public AccessCheckTask(KarnameFragment fragment) {
		this.fragment = fragment;
		this.context = fragment.getActivity();
	}

	/**
	 * Credentials are read from AccountInfo on every run, so the latest saved account is used. Any
	 * exception is logged and turned into 0.
	 */
	protected Integer doInBackground(Void... params) {
		try {
			username = AccountInfo.getUserName(context);
			password = AccountInfo.getPassword(context);
			return UniFoodService.getStudentMark(context, username, password);
		} catch (Exception e) {
			e.printStackTrace();
		} 
		return 0;
	}

	protected void onPostExecute(Integer result) {
		switch (result) {
		case -1:
			// The page is checked when the result arrives, not when the task starts, so the toast
			// appears only if page 3 is current at completion.
			if(AppConfig.currentPage == 3)
				ToastUtils.showLongToast(context, context.getString(R.string.sum_mark_no_access));
			break;

		// Every value other than -1 ends up here, including the 0 that doInBackground returns
		// after an exception.
		default:
			try {
				if(AppConfig.currentPage == 3)
					ActionBarUtils.setActionBarMark(context,true);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
	}

}
