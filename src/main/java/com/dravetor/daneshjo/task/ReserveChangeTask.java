/*
 * Submits a reserve change by reserve code, unless the plan-expiry check reports the plan expired.
 * In that case no request is sent, -5 is returned, the list item is reset with its loading state
 * cleared, and the expired-plan payment dialog is shown. Any other result refreshes the balance
 * and reloads the reserve item through LoadBalanceTask and FoodPlanReserveTask. It then shows a
 * success toast for 2 and a failure toast for every other value, including the 0 from a request
 * that throws.
 */
package com.dravetor.daneshjo.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import com.dravetor.daneshjo.R;
import com.dravetor.daneshjo.dialog.AccountInfo;
import com.dravetor.daneshjo.dialog.DialogHelper;
import com.dravetor.daneshjo.reserve.OtoReserveFragment;
import com.dravetor.daneshjo.tools.PlanExpiryChecker;
import com.dravetor.daneshjo.tools.ToastUtils;
import com.dravetor.daneshjo.webservice.UniFoodService;

import java.io.IOException;

/**
 * A task that submits the reserve change request in server
 *
 */
public class ReserveChangeTask extends AsyncTask<Void, Void, Integer> {
	private OtoReserveFragment fragment;
	private Context context;
	private String username, password, reserveCode;
	private int reserveId;
	private boolean blocked;

	public ReserveChangeTask(OtoReserveFragment fragment, String code, int reserveId) {
		this.fragment = fragment;
		this.context = fragment.getActivity();
		this.reserveId = reserveId;
		this.reserveCode = code;
	}

	protected Integer doInBackground(Void... params) {
		try {
			username = AccountInfo.getUserName(context);
			password = AccountInfo.getPassword(context);
			blocked = PlanExpiryChecker.isPlanExpired(context, false);
			if(blocked)
				return -5;
			else
				return UniFoodService.reserveFood(context, username, password, reserveCode);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	protected void onPostExecute(Integer result) {
		try {
			if(result == -5){
				// Since no change was sent, the item in the fragment's list is returned to its
				// idle state.
				fragment.reserveList.resetItem(reserveId);
				fragment.setItemLoading(reserveId, false);
				DialogHelper.showExpirePayDialog(context);
			}
			else {
				// HONEYCOMB is API 11. From that level the two refresh tasks run in parallel on
				// the thread pool; older versions use execute().
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					new LoadBalanceTask(context, 1).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,new Void[] {});
					new FoodPlanReserveTask(fragment, reserveId).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,new Void[] {});
				} else {
					new LoadBalanceTask(context, 1).execute(new Void[] {});
					new FoodPlanReserveTask(fragment, reserveId).execute(new Void[] {});
				}
				// The toast appears right after the two refresh tasks are started, without waiting
				// for them to finish.
				if (result == 2)
					ToastUtils.showShortToast(context, R.string.succesReserveChange);
				else
					ToastUtils.showShortToast(context, R.string.failReserveChange);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	protected void onPreExecute() {
	}
}
