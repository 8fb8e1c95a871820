/*
 * Loads the lost-card reasons for DialogHelper's lost-card dialog after first checking plan
 * expiry. If the check reports expiry, no request is made: the expired-plan payment dialog is
 * shown and the lost-card dialog is closed. Otherwise a non-empty list is bound into the dialog. A
 * failed load yields an empty list, and nothing is bound.
 */
package com.dravetor.daneshjo.task;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;

import com.dravetor.daneshjo.dialog.DialogHelper;
import com.dravetor.daneshjo.tools.PlanExpiryChecker;
import com.dravetor.daneshjo.webservice.UniFoodService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * A task that loads and displays the list of different lost card reasons
 *
 */
public class ListLoadTask extends AsyncTask<Void, Void, List> {
	private Context context;
	private boolean loginRequired;

	public ListLoadTask(Context context) {

		this.context = context;
	}

	protected List doInBackground(Void... params) {
		try {
			loginRequired = PlanExpiryChecker.isPlanExpired(context, false);
			// Returning null here works because onPostExecute tests loginRequired before it reads
			// the result.
			if(loginRequired)
				return null;
			else
				return UniFoodService.getLostCardReasons(context);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return new ArrayList();
	}

	protected void onPostExecute(List result) {
		// The progress indicator is hidden first, so it clears on every path.
		DialogHelper.lostCardProgress.setVisibility(View.GONE);
		try {
			if(loginRequired){
				DialogHelper.showExpirePayDialog(context);
				DialogHelper.lostCardDialog.dismiss();
			} else {
				if(result.size() != 0)
					DialogHelper.bindLostCards(context, result);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	protected void onPreExecute() {
		DialogHelper.lostCardProgress.setVisibility(View.VISIBLE);
	}
}
