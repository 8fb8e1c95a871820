/*
 * Card management screen. A spinner filled from the CardManageListItem array, with digits
 * normalized, picks an action, and the submit button runs the action for the selected position.
 * Position 0 asks for confirmation and then starts ForgetCardTask. Positions 1, 2 and 3 open the
 * charge transfer, lost card and change password dialogs, and any other position does nothing.
 * Connectivity is checked only for positions 0 and 2.
 */
package com.dravetor.daneshjo.reserve;

import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Spinner;

import com.dravetor.daneshjo.MyCustomObject.MyTextView;
import com.dravetor.daneshjo.R;
import com.dravetor.daneshjo.adapter.StringSpinnerAdapter;
import com.dravetor.daneshjo.dialog.DialogHelper;
import com.dravetor.daneshjo.task.ForgetCardTask;
import com.dravetor.daneshjo.tools.DigitUtils;
import com.dravetor.daneshjo.tools.DialogListener;
import com.dravetor.daneshjo.tools.MaterialDialog;
import com.dravetor.daneshjo.tools.NetworkUtil;
import com.dravetor.daneshjo.tools.ToastUtils;

public class CardManageFragment extends Fragment implements AdapterView.OnItemSelectedListener {

	private String[] cardTypes;
	/**
	 * These are public static so code outside this fragment can reach the current spinner and card
	 * code view. Both are reassigned on every onCreateView and point at the latest view.
	 */
	public static Spinner cardSpinner;
	public static MyTextView cardCodeText;
	/**
	 * Holds the text of the last selected spinner item, set by onItemSelected; the submit handler
	 * switches on the position instead.
	 */
	String selectedCardType;
	private Button submitButton;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.fragment_card, container, false);

		cardTypes = getResources().getStringArray(R.array.CardManageListItem);

		cardSpinner = (Spinner) v.findViewById(R.id.CardManageSpinner);
		cardCodeText = (MyTextView) v.findViewById(R.id.textview_card_code);
		submitButton = (Button) v.findViewById(R.id.button_oto_card_submit);

		cardSpinner.setAdapter(new StringSpinnerAdapter(getActivity(), DigitUtils.normalizeAll(cardTypes), getResources().getColor(R.color.infoTextColor), getResources()
				.getColor(android.R.color.transparent)));
		cardSpinner.setOnItemSelectedListener(CardManageFragment.this);

		submitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Positions follow the order of the CardManageListItem string array, so reordering
				// that array changes which action each item triggers.
				switch (cardSpinner.getSelectedItemPosition()){
					case 0:
						final MaterialDialog dialog = new MaterialDialog(
								getActivity(), "فراموشی کارت",
								getResources().getString(R.string.motmaen),
								"بله", "خیر", true);
						dialog.setListener(new DialogListener() {
							@Override
							public void positiveClick() {
								if (NetworkUtil.isOnline(getActivity())) {
									// From Honeycomb, plain execute runs tasks one at a time on a
									// shared background thread. The thread pool executor is
									// requested so this task can run alongside others.
									if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.HONEYCOMB) {
										new ForgetCardTask(CardManageFragment.this,false).executeOnExecutor(
												AsyncTask.THREAD_POOL_EXECUTOR);
									} else {
										new ForgetCardTask(CardManageFragment.this,false).execute();
									}
								} else {
									ToastUtils.showShortToast(getActivity(),
											getResources().getString(
													R.string.noInternet));
								}
								// The dialog is closed whether or not the task was started.
								dialog.dismiss();
							}

							@Override
							public void negativeClick() {
								dialog.dismiss();
							}
						});
						dialog.show();

						break;
					case 1:
						DialogHelper.showChargeTransferDialog(getActivity());
						break;

					case 2:
						if(NetworkUtil.isOnline(getActivity())) {
							DialogHelper.showLostCardDialog(getActivity());
						}else {
							ToastUtils.showShortToast(getActivity(), getResources().getString(R.string.noInternet));
						}
						break;
					case 3:
						DialogHelper.showChangePasswordDialog(getActivity());
						break;
					default:
						break;
				}
			}
		});

		return v;
	}
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {

		selectedCardType = parent.getSelectedItem().toString();

	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

}
