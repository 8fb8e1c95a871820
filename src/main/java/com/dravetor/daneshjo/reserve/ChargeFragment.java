/*
 * Charge screen: shows the stored charge balance, an amount field with a one-time tooltip, and
 * either a paid or an unpaid account panel. Account details come from the "MainSetting"
 * preferences. The static updateAccountInfo fills the panels through static view fields that
 * onCreateView assigns, so it works only after a view exists; onCreateView calls it as its last
 * step. The scroll view is moved to the bottom half a second after creation.
 */
package com.dravetor.daneshjo.reserve;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dravetor.daneshjo.MyCustomObject.MyButton;
import com.dravetor.daneshjo.MyCustomObject.tooltip.ToolTipBuilder;
import com.dravetor.daneshjo.MyCustomObject.tooltip.ToolTipEvent;
import com.dravetor.daneshjo.MyCustomObject.tooltip.ToolTipPosition;
import com.dravetor.daneshjo.R;
import com.dravetor.daneshjo.tools.DateHelper;
import com.dravetor.daneshjo.tools.DigitUtils;
import com.dravetor.daneshjo.tools.PrefsHelper;
import com.dravetor.daneshjo.tools.ToastUtils;

public class ChargeFragment extends Fragment {

    /**
     * This and the other view fields are static so the static updateAccountInfo, and outside code
     * for this public one, reach the views of the most recently created view. Each onCreateView
     * overwrites them.
     */
    public static TextView chargeAmountText;

    private static TextView accountTypeText;

    private static TextView expireDateText;

    private static TextView lastPayDateText;


    private static RelativeLayout paidLayout;

    private static RelativeLayout unpaidLayout;

    EditText amountInput;
    /**
     * A per-instance flag, so the tooltip appears on the first edit only; it is not reset when the
     * view is recreated.
     */
    boolean tooltipShown = false;
    ScrollView chargeScrollView;
    private MyButton payButton;

    /**
     * Reads duration, expiry date and last pay date as strings, each defaulting to empty. An empty
     * expiry date selects the unpaid panel. Otherwise the paid panel shows the duration plus the
     * month word (for example "6" becomes "6 " plus the month string, digits normalized) and both
     * dates converted by DateHelper.toJalaliString. Any exception is caught and printed, including
     * a null view field when no view has been created yet, and this stops the update.
     */
    public static void updateAccountInfo(Context c) {

        try {

            String typeAccount = PrefsHelper.getStringPref(c, "MainSetting",
                    "PersonPayDurationMonth", "");
            String expireDate = PrefsHelper.getStringPref(c, "MainSetting",
                    "PersonPayExpireDate", "");
            String lastPayDate = PrefsHelper.getStringPref(c, "MainSetting",
                    "PersonPayDate", "");

            if (expireDate.equals("")) {
                // not pay
                paidLayout.setVisibility(View.GONE);
                unpaidLayout.setVisibility(View.VISIBLE);

            } else {
                // pay
                paidLayout.setVisibility(View.VISIBLE);
                unpaidLayout.setVisibility(View.GONE);

                typeAccount = typeAccount + " " + c.getString(R.string.month);

                typeAccount = DigitUtils.normalize(typeAccount);

                accountTypeText.setText(typeAccount);

                lastPayDate = DateHelper.toJalaliString(lastPayDate);
                expireDate = DateHelper.toJalaliString(expireDate);

                lastPayDateText.setText(lastPayDate);
                expireDateText.setText(expireDate);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_charge, container, false);

        chargeAmountText = (TextView) v
                .findViewById(R.id.textview_oto_charge_amount);

        amountInput = (EditText) v
                .findViewById(R.id.edittext_cash_chargeFragment);

        // The hint is wrapped in <small> and parsed by Html.fromHtml so it renders smaller than
        // typed text.
        amountInput.setHint(Html.fromHtml("<small>" + DigitUtils.normalize(getString(R.string.please_enter_rial)) + "</small>"));

        accountTypeText = (TextView) v
                .findViewById(R.id.txt_type_account);

        expireDateText = (TextView) v
                .findViewById(R.id.txt_expire_date);

        lastPayDateText = (TextView) v
                .findViewById(R.id.txt_last_date_pay);

        paidLayout = (RelativeLayout) v
                .findViewById(R.id.relativelayout_charge_if_pay);

        unpaidLayout = (RelativeLayout) v
                .findViewById(R.id.relativelayout_charge_not_pay);

        payButton = (MyButton) v
                .findViewById(R.id.view);

        payButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                String amountString = amountInput.getText().toString();
                // An empty amount is answered with a short toast.
                if (amountString.length() == 0) {
                    ToastUtils.showShortToast(getActivity(), "مبلغی وارد نکرده اید");
                }
            }
        });

        chargeScrollView = (ScrollView) v.findViewById(R.id.scrollview_oto_charge);

        // Delayed by 500 ms so the scroll runs after the view has been laid out; fullScroll with
        // FOCUS_DOWN moves to the bottom.
        chargeScrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                chargeScrollView.fullScroll(View.FOCUS_DOWN);
            }
        }, 500);

        amountInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                // show the amount hint tooltip only once
                if (!tooltipShown) {
                    // Triggered from beforeTextChanged, so the tooltip is built just before the
                    // first edit; it is anchored above the field with a 600 ms show delay.
                    ToolTipBuilder.with(getActivity())
                            .create(100)
                            .anchor(amountInput, ToolTipPosition.TOP)
                            .closePolicy(ToolTipEvent.TouchInside, 3000L)
                            .text(getActivity().getString(R.string.tooltip_charge_amount))
                            .showDelay(600)
                            .withStyle(R.style.ToolTipLayoutDefaultStyle)
                            .show();
                    tooltipShown = true;
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The balance defaults to 0 when nothing is stored. amount + " " gives a string with a
        // trailing space, which goes through formatThousands before the rial word is appended and
        // the digits normalized.
        long amount = PrefsHelper.getLongPref(getActivity(), "MainSetting", "oto_charging", 0L);
        String amountString = DigitUtils.formatThousands(amount + " ") +
                getResources().getString(R.string.rial);
        amountString = DigitUtils.normalize(amountString);
        chargeAmountText.setText(amountString);

        updateAccountInfo(getActivity());

        return v;
    }
}
