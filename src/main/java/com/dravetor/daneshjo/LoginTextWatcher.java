/*
 * Watches the username field and, on the first text change, shows a tooltip anchored above that
 * field with the login hint string. It then sets the host's tooltipShown flag, so later changes do
 * nothing until a new fragment instance is created.
 */
package com.dravetor.daneshjo;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.ViewGroup;

import com.dravetor.daneshjo.MyCustomObject.tooltip.ToolTipBuilder;
import com.dravetor.daneshjo.MyCustomObject.tooltip.ToolTipEvent;
import com.dravetor.daneshjo.MyCustomObject.tooltip.ToolTipPosition;

class LoginTextWatcher implements TextWatcher
{
    final LoginFragment host;

    LoginTextWatcher(LoginFragment host) {
        this.host = host;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
        // The flag lives in the fragment, so the tooltip is shown again only for a new
        // LoginFragment instance.
        if(!host.tooltipShown)
        {
            // The builder uses the host's activity, so the host must be attached whenever the
            // field's text changes.
            ToolTipBuilder.with(host.getActivity())
                    .create(100)
                    .anchor(host.usernameField, ToolTipPosition.TOP)
                    .closePolicy(ToolTipEvent.TouchInside, 7000L)
                    .text(host.getActivity().getString(R.string.tooltip_login))
                    .maxWidth(ViewGroup.LayoutParams.WRAP_CONTENT)
                    .withStyle(R.style.ToolTipLayoutDefaultStyle)
                    .show();

            host.tooltipShown = true;
        }
    }

    @Override
    public void afterTextChanged(Editable s)
    {

    }
}
