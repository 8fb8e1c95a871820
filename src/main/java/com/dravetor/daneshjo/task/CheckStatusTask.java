/*
 * Verifies the given username and password with the server, saves the returned status code through
 * IntegerSettings, and shows a dialog for that status. Status 1 opens a password-change dialog
 * that cannot be cancelled; refusing it finishes the activity. Statuses 2 and 5 show plain
 * notices. Statuses 3 and 4 show their notices only until the user has pressed OK once, which is
 * tracked by flags in the "DialogPref" preferences. Separately, if the background expiry check
 * returned true, the expired-plan payment dialog is shown after the switch. The context must be an
 * Activity, because the constructor casts it.
 */
package com.dravetor.daneshjo.task;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.dravetor.daneshjo.R;
import com.dravetor.daneshjo.dialog.DialogHelper;
import com.dravetor.daneshjo.tools.DialogListener;
import com.dravetor.daneshjo.tools.IntegerSettings;
import com.dravetor.daneshjo.tools.MaterialDialog;
import com.dravetor.daneshjo.tools.PlanExpiryChecker;
import com.dravetor.daneshjo.tools.PrefsHelper;
import com.dravetor.daneshjo.webservice.UniFoodService;

import java.io.IOException;

/**
 * A task that checks the username and password in the server, and handles results
 *
 */
public class CheckStatusTask extends AsyncTask<Void, Void, Integer> {
	Context context;
	private String username, password;
	MaterialDialog dialog;
	Activity activity;
	/**
	 * Stays 0 if getUserStatus throws, so the switch then takes the default branch.
	 */
	private int statusCode;
	/**
	 * Written in doInBackground and read in onPostExecute. It stays false when the status request
	 * throws, because the expiry check is then skipped.
	 */
	private boolean needsRefresh;

	public CheckStatusTask(Context context, String username, String password) {
		this.context = context;
		activity = (Activity) context;
		this.username = username;
		this.password = password;
	}

	protected Integer doInBackground(Void... params) {
		try {
			statusCode = UniFoodService.getUserStatus(context, username, password);
			needsRefresh = PlanExpiryChecker.isPlanExpired(context, true);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return statusCode;
	}

	protected void onPostExecute(Integer result) {
		// The status is saved before the switch, so it is stored even when no dialog is shown or
		// building a dialog fails.
		IntegerSettings.setSetting(context, result);
		try {
			switch (result) {
			case 1:
				//Password Expired
				dialog = new MaterialDialog(activity,
						context.getString(R.string.change_assword_Title),
						context.getString(R.string.change_password),
						"تغییر گذرواژه",
						context.getString(R.string.CANCEL), true);
				// Not cancellable, so the user must either open the change-password dialog or
				// close the activity.
				dialog.setCancelable(false);
				dialog.setListener(new DialogListener() {
					@Override
					public void positiveClick() {
						MaterialDialog.showChangePasswordDialog(activity);
					}

					@Override
					public void negativeClick() {
						activity.finish();

					}
				});
				dialog.show();
				break;
			case 2:
				//Inactive Food Program
				dialog = new MaterialDialog(activity,
						context.getString(R.string.sorry),
						context.getString(R.string.gheyre_faal),
						context.getString(R.string.OK),
						"", true);
				dialog.setCancelable(true);
				dialog.setListener(new DialogListener() {
					@Override
					public void positiveClick() {
						dialog.dismiss();
					}

					@Override
					public void negativeClick() {

					}
				});
				dialog.show();
				break;
			case 3:
				//expired card
				if(!PrefsHelper.getBooleanPref(context, "DialogPref", "expire_oto_card", false)){
					dialog = new MaterialDialog(activity,
							context.getString(R.string.sorry),
							context.getString(R.string.expire_card),
							context.getString(R.string.OK),
							"", true);
					dialog.setCancelable(true);
					dialog.setListener(new DialogListener() {
						@Override
						public void positiveClick() {
							dialog.dismiss();
							PrefsHelper.putBooleanPref(context, "DialogPref", "expire_oto_card", true);
						}

						@Override
						public void negativeClick() {

						}
					});
					dialog.show();
				}
				break;
			case 4:
				//not program
				if(!PrefsHelper.getBooleanPref(context, "DialogPref", "notProgram_oto_card", false)){
					dialog = new MaterialDialog(activity,
							context.getString(R.string.sorry),
							context.getString(R.string.not_program),
							context.getString(R.string.OK),
							"", true);
					dialog.setCancelable(true);
					dialog.setListener(new DialogListener() {
						@Override
						public void positiveClick() {
							dialog.dismiss();
							PrefsHelper.putBooleanPref(context, "DialogPref", "notProgram_oto_card", true);
						}

						@Override
						public void negativeClick() {

						}
					});
					dialog.show();
				}
				break;
			case 5:
				//service busy or unavailable
				dialog = new MaterialDialog(activity,
						context.getString(R.string.sorry),
						context.getString(R.string.busy_system),
						context.getString(R.string.OK),
						"", true);
				dialog.setCancelable(true);
				dialog.setListener(new DialogListener() {
					@Override
					public void positiveClick() {
						dialog.dismiss();
					}

					@Override
					public void negativeClick() {

					}
				});
				dialog.show();
				break;
			default:
				break;
			}
			// This runs after the switch for every status, so the expiry payment dialog can open
			// on top of a status dialog.
			if(needsRefresh)
				DialogHelper.showExpirePayDialog(context);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
