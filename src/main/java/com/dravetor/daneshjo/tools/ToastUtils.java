/*
 * Shows toasts in a custom layout and passes every message through DigitUtils.normalize first. One
 * static reference holds the latest toast created here, so that a new toast can replace it.
 */
package com.dravetor.daneshjo.tools;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dravetor.daneshjo.R;

public class ToastUtils {
    private static Toast toast;

    private static Toast createToast(Context context, String message, int duration) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View layout = inflater.inflate(R.layout.toast, null, false);

        TextView text = (TextView) layout.findViewById(R.id.textview_toast);
        text.setText(message);

        // Cancelling the previous toast first makes rapid calls replace the visible message
        // instead of queuing behind it.
        if (toast != null) {
            toast.cancel();
        }

        toast = new Toast(context);
        toast.setDuration(duration);
        toast.setView(layout);
        return toast;

    }

    public static void showLongToast(Context context, int resId) {
        // The resource overloads resolve the string with the given context, then take the same
        // path as the string overloads.
        createToast(context, DigitUtils.normalize(context.getString(resId)), Toast.LENGTH_LONG).show();
    }

    public static void showLongToast(Context context, String message) {
        createToast(context, DigitUtils.normalize(message), Toast.LENGTH_LONG).show();
    }

    public static void showShortToast(Context context, int resId) {
        createToast(context, DigitUtils.normalize(context.getString(resId)), Toast.LENGTH_SHORT).show();
    }

    public static void showShortToast(Context context, String message) {
        createToast(context, DigitUtils.normalize(message), Toast.LENGTH_SHORT).show();

    }
}
