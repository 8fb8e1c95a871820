package com.dravetor.daneshjo.tools;

import android.content.Context;

import java.io.File;

/**
 * Clearing the app's saved data.
 */
public class DatabaseUtils {

    /**
     * Clears the app's preference files, in memory and on disk, and its databases, as on log out.
     */
    public static void clearData(Context context) {
        String[] prefsFiles = {"MainSetting", "university", "showtips", "DialogPref"};
        for (String name : prefsFiles) {
            context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().clear().commit();
            new File(context.getApplicationInfo().dataDir + "/shared_prefs/" + name + ".xml").delete();
        }
        for (String database : context.databaseList())
            context.deleteDatabase(database);
    }
}
