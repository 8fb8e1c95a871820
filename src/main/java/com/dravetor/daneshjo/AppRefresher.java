package com.dravetor.daneshjo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dravetor.daneshjo.dialog.DialogHelper;
import com.dravetor.daneshjo.tools.DigitUtils;
import com.dravetor.daneshjo.tools.PrefsHelper;

/**
 * Settings page (OptionActivity CODE_PAGE 3): sets or clears the app lock password and opens the
 * financial reports.
 */
public class AppRefresher extends Fragment implements View.OnClickListener {

    /**
     * Shows the settings page again in OptionActivity, so it offers what fits the stored password.
     * The password dialogs call it after a change.
     */
    public static void refresh(Context context) {
        ((FragmentActivity) context).getSupportFragmentManager().beginTransaction()
                .replace(R.id.option_container, new AppRefresher()).commit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        View setButton = view.findViewById(R.id.button_settings_set_password);
        View clearButton = view.findViewById(R.id.button_settings_clear_password);
        // A stored non-empty password can only be cleared; otherwise one can be set.
        boolean hasPassword = !DigitUtils.isEmpty(PrefsHelper.getEncryptedString(getActivity(),
                "MainSetting", PrefsHelper.getAndroidId(getActivity()), true, "name"));
        setButton.setVisibility(hasPassword ? View.GONE : View.VISIBLE);
        clearButton.setVisibility(hasPassword ? View.VISIBLE : View.GONE);
        setButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        view.findViewById(R.id.button_settings_reports).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_settings_set_password:
                DialogHelper.showSetPasswordDialog(getActivity());
                break;
            case R.id.button_settings_clear_password:
                DialogHelper.showClearPasswordDialog(getActivity());
                break;
            case R.id.button_settings_reports:
                Intent intent = new Intent(getActivity(), OptionActivity.class);
                // Value 1 makes OptionActivity show ReportsOptionFragment.
                intent.putExtra("CODE_PAGE", 1);
                startActivity(intent);
                break;
        }
    }
}
