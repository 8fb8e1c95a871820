package com.dravetor.daneshjo.tools;

import android.content.Context;
import android.content.Intent;

import com.dravetor.daneshjo.R;

/**
 * Sharing the app.
 */
public class ShareUtils {

    /** Offers a share chooser with a text about the app. */
    public static void shareApp(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.share_app_text));
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.send_app_TITLE)));
    }
}
