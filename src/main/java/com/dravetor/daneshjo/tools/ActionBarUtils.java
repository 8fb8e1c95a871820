/*
 * Shows text in the app's shared action bar as an inflated custom view, or hides that view when
 * the text is empty. The price and mark helpers build this text from values in the "MainSetting"
 * preferences and pass it to the title setter. The setter does nothing while
 * MainActivity.actionBar is null.
 */
package com.dravetor.daneshjo.tools;

import android.content.Context;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dravetor.daneshjo.MainActivity;
import com.dravetor.daneshjo.R;

public class ActionBarUtils {
    public static void setActionBarTitle(Context context, String title) {
        ActionBar mActionBar = MainActivity.actionBar;
        if (mActionBar != null) {
            // An empty title turns the custom view off instead of showing a blank label; a null
            // title throws here, because equals is called on it.
            if (title.equals("")) {
                mActionBar.setDisplayShowCustomEnabled(false);
            } else {
                // The built-in title is hidden so that only the inflated view shows the text.
                mActionBar.setDisplayShowTitleEnabled(false);
                mActionBar.setDisplayShowCustomEnabled(true);
                mActionBar.setCustomView(createActionBarView(context, title));
            }
        }

    }

    public static void setActionBarPrice(Context context, boolean hasPrice) {
        StringBuilder sb = new StringBuilder();
        if (hasPrice) {
            // A missing value reads as 0. A stored 1500000 is grouped as "1,500,000" and then
            // followed by a space and the rial string.
            String chargingAmount = PrefsHelper.getLongPref(context, "MainSetting", "oto_charging", 0l) + "";
            chargingAmount = DigitUtils.formatThousands(chargingAmount);
            sb.append(chargingAmount).append(" ").append(context.getString(R.string.rial));
        }

        ActionBarUtils.setActionBarTitle(context, sb.toString());
        ActionBarUtils.setActionBarTitle(context, sb.toString());
    }

    private static View createActionBarView(Context context, String title) {
        View mCustomView = LayoutInflater.from(context).inflate(R.layout.actionbar, null);
        TextView mTitleTextView = (TextView) mCustomView.findViewById(R.id.textview_actionbar);
        // The text goes through DigitUtils.normalize before display, so runs of spaces are removed
        // and the text is passed through ArabicTextShaper.
        mTitleTextView.setText(DigitUtils.normalize(title));

        return mCustomView;
    }

    public static void setActionBarMark(Context context, boolean hasMark) {
        StringBuilder sb = new StringBuilder();
        if (hasMark) {
            // When hasMark is false the builder stays empty, so the title setter hides the custom
            // view.
            String mark = PrefsHelper.getStringPref(context, "MainSetting", "mark", "");
            sb.append(context.getString(R.string.mark)).append(": ").append(mark);
        }

        ActionBarUtils.setActionBarTitle(context, sb.toString());
    }
}
