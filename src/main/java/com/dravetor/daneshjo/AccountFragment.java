/*
 * Checks the typed password against the encrypted value stored under "name" in MainSetting, keyed
 * by the Android id. A match opens MainActivity; a mismatch counts a wrong try. A click does
 * nothing while "allow_enter" is 0. The third wrong try sets that flag to 0 and starts
 * TimerPasswordService. The count lives in the static PasswordState.attemptCount, so it survives
 * this fragment being rebuilt.
 */
package com.dravetor.daneshjo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dravetor.daneshjo.tools.PrefsHelper;
import com.dravetor.daneshjo.tools.TimerPasswordService;
import com.dravetor.daneshjo.tools.ToastUtils;

/**
 * Lock screen: asks for the app password stored encrypted under "name". After three wrong tries
 * entry is locked ("allow_enter" 0) until TimerPasswordService's minute is over.
 */
public class AccountFragment extends Fragment implements View.OnClickListener {

    /**
     * Wrong tries that lock entry.
     */
    static final int MAX_ATTEMPTS = 3;

    EditText passwordField;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_account, container, false);
        passwordField = (EditText) view.findViewById(R.id.edittext_account_password);
        view.findViewById(R.id.button_account_enter).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Checked before the field is read, so while locked even the right password is refused and
        // no try is counted. The default 1 means entry is open when the flag was never written.
        if (PrefsHelper.getIntPref(getActivity(), "MainSetting", "allow_enter", 1) == 0) {
            ToastUtils.showLongToast(getActivity(), R.string.enter_locked);
            return;
        }
        String password = passwordField.getText().toString();
        if (password.equals(PrefsHelper.getEncryptedString(getActivity(), "MainSetting",
                PrefsHelper.getAndroidId(getActivity()), true, "name"))) {
            // A success clears the count so earlier wrong tries do not add to a later lock.
            PasswordState.attemptCount = 0;
            startActivity(new Intent(getActivity(), MainActivity.class));
            // Finishing the host activity means Back from MainActivity does not return to the lock
            // screen.
            getActivity().finish();
        } else {
            PasswordState.attemptCount++;
            passwordField.setText("");
            // Example: tries 1 and 2 show the short toast; try 3 reaches 3 and locks.
            if (PasswordState.attemptCount >= MAX_ATTEMPTS) {
                PrefsHelper.putIntPref(getActivity(), "MainSetting", "allow_enter", 0);
                getActivity().startService(new Intent(getActivity(), TimerPasswordService.class));
                ToastUtils.showLongToast(getActivity(), R.string.enter_locked);
            } else {
                ToastUtils.showShortToast(getActivity(), R.string.invalid_secure_password);
            }
        }
    }
}
