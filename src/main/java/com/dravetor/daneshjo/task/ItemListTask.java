/*
 * Shows the plan progress indicator, loads the pay plans from the server in the background, then
 * hides the indicator and binds the plans into the dialog held by DialogHelper. A failed load
 * returns an empty list, which skips binding.
 */
package com.dravetor.daneshjo.task;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;

import com.dravetor.daneshjo.dialog.DialogHelper;
import com.dravetor.daneshjo.webservice.UniFoodService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * A task that loads and displays the list of different plans
 *
 */
public class ItemListTask extends AsyncTask<Void, Void, List> {
	private Context context;
	
	public ItemListTask(Context context) {
		
		this.context = context;
	}

	protected List doInBackground(Void... params) {
		try {
			return UniFoodService.getAndroidPayPlans(context);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return new ArrayList();
	}

	protected void onPostExecute(List result) {
		// The indicator is hidden before the try, so it disappears even when binding fails.
		DialogHelper.planProgress.setVisibility(View.GONE);
		try {
			if(result.size() != 0)
				DialogHelper.bindPlans(context, result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		

	}
	
	protected void onPreExecute() {
		// onPreExecute runs on the UI thread before the request starts, so the indicator is
		// visible for the whole load.
		DialogHelper.planProgress.setVisibility(View.VISIBLE);
	}
}
