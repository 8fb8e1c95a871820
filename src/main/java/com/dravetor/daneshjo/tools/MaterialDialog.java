/*
 * Builds and shows a custom alert dialog with a title, a message and up to two buttons, plus a
 * separate password-entry dialog. The full constructors store the texts first and then call
 * buildDialog. buildDialog sets the layout, fills its views from those fields and wires both
 * buttons to the DialogListener. The caller then sets a listener and calls show.
 * showChangePasswordDialog saves the typed text to the MainSetting preferences and closes the
 * activity.
 */
package com.dravetor.daneshjo.tools;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.dravetor.daneshjo.MyCustomObject.MaterialObject.ButtonFlat;
import com.dravetor.daneshjo.MyCustomObject.MaterialObject.ButtonRectangle;
import com.dravetor.daneshjo.MyCustomObject.MyButton;
import com.dravetor.daneshjo.MyCustomObject.MyEditText;
import com.dravetor.daneshjo.R;

public class MaterialDialog {
    private Activity activity;
    private Dialog dialog;
    private String title;
    private String message;
    private String positiveText;
    private String negativeText;
    private int layoutRes;
    /**
     * Read only at click time, so setListener must be called before a button is tapped; the click
     * handlers call it directly.
     */
    DialogListener listener;

    public MaterialDialog(Activity activity, String title, String message, String positiveText, String negativeText, boolean showTitle) {
        dialog = new Dialog(activity);
        setActivity(activity);
        setLayoutRes(R.layout.material_dialog);
        setTitle(title);
        setMessage(message);
        setPositiveText(positiveText);
        setNegativeText(negativeText);
        buildDialog(showTitle);
    }

    /**
     * Builds nothing: dialog stays null, so show, dismiss and setCancelable need one of the other
     * constructors.
     */
    public MaterialDialog() {

    }

    public MaterialDialog(Activity activity, String title, String message, boolean showTitle) {
        dialog = new Dialog(activity);
        setActivity(activity);
        setLayoutRes(R.layout.material_dialog);
        setTitle(title);
        setMessage(message);
        // Fixed built-in labels take the place of the caller-supplied button texts of the first
        // constructor.
        setPositiveText("\u0628\u0644\u0647");
        setNegativeText("\u062e\u06cc\u0631");
        buildDialog(showTitle);
    }


    private void setLayoutRes(int layoutRes) {
        this.layoutRes = layoutRes;
    }

    private void buildDialog(boolean showTitle) {
        // Android requires the title feature to be removed before setContentView; the transparent
        // window background leaves only the layout's own drawing visible.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        (dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));
        dialog.setContentView(layoutRes);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        TextView tvTitle = (TextView) dialog.findViewById(R.id.textview_dlg_alert_title);
        TextView tvContent = (TextView) dialog.findViewById(R.id.textview_dlg_alert_content);
        // The casts assume material_dialog declares these ids with exactly these view types.
        ButtonRectangle tvPositive = (ButtonRectangle) dialog.findViewById(R.id.button_dlg_alert_positive);
        ButtonFlat tvNegative = (ButtonFlat) dialog.findViewById(R.id.button_dlg_alert_negative);
        tvPositive.setText(DigitUtils.normalize(positiveText));
        tvNegative.setText(DigitUtils.normalize(negativeText));


        // The negative button is hidden, not removed, when DigitUtils.isEmpty reports its text as
        // empty.
        if (DigitUtils.isEmpty(negativeText))
            tvNegative.setVisibility(View.GONE);

        if (showTitle)
            tvTitle.setText(DigitUtils.normalize(title));
        else
            tvTitle.setVisibility(View.GONE);

        tvContent.setText(DigitUtils.normalize(message));

        tvPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.positiveClick();
            }
        });

        tvNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.negativeClick();
            }
        });
    }

    private void setTitle(String title) {
        this.title = title;
    }

    private void setMessage(String message) {
        this.message = message;
    }

    private void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * Labels are copied into the buttons only inside buildDialog, so calling this after
     * construction changes the field but not the button on screen.
     */
    public void setPositiveText(String positiveText) {
        this.positiveText = positiveText;
    }

    public void setNegativeText(String negativeText) {
        this.negativeText = negativeText;
    }

    public void setListener(DialogListener listener) {
        this.listener = listener;
    }

    public Dialog getDialog() {
        return dialog;
    }

    public void setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
    }

    /**
     * Does not use any MaterialDialog instance; it builds its own AlertDialog from the
     * edittext_change_password layout.
     */
    public static void showChangePasswordDialog(Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        LayoutInflater li = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = li.inflate(R.layout.edittext_change_password, null);
        MyEditText editText = (MyEditText) v.findViewById(R.id.edittext_change_password);
        MyButton btnChangePassword = (MyButton) v.findViewById(R.id.button_change_password);
        builder.setView(v);

        builder.setCancelable(true);
        final AlertDialog dialog = builder.create();

        dialog.show();

        btnChangePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String oto_pass = editText.getText().toString();
                // Saved as an unencrypted string under oto_password in the MainSetting file, the
                // same file mainSettingsExists checks for.
                PrefsHelper.putStringPref(activity, "MainSetting", "oto_password", oto_pass);
                dialog.dismiss();
                ToastUtils.showShortToast(activity, "\u062b\u0628\u062a \u0634\u062f");
                ToastUtils.showLongToast(activity, "\u0644\u0637\u0641\u0627 \u0628\u0631\u0646\u0627\u0645\u0647 \u0631\u0627 \u062f\u0648\u0628\u0627\u0631\u0647 \u0631\u0627\u0647 \u0627\u0646\u062f\u0627\u0632\u06cc \u06a9\u0646\u06cc\u062f");
                // Finishes the calling activity once the value is saved and both toasts are
                // queued.
                activity.finish();
            }
        });
    }


}
