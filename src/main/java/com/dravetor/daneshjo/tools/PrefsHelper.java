/*
 * Static wrappers over SharedPreferences files opened by name in MODE_PRIVATE, plus encrypted
 * string access through EncryptedPreferences and a device ID lookup. Each put commits
 * synchronously, and each get returns the caller's default when the key is absent. The encrypted
 * methods build a new EncryptedPreferences on every call from the name, passphrase and flag. A
 * read must therefore pass the same passphrase and flag as the write that stored the value.
 */
package com.dravetor.daneshjo.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.io.File;

public class PrefsHelper {
    /**
     * Key-name constants; they are public and not final, so any code can reassign them.
     */
    public static String forgetCardCodeKey="forgetCard_code";
    public static String statusKey="status";

    public static int getIntPref(Context context, String prefFilePath, String key, int defaultVal) {
        return context.getSharedPreferences(prefFilePath, Context.MODE_PRIVATE)
                .getInt(key, defaultVal);
    }


    public static long getLongPref(Context context, String prefFilePath, String key, long defaultVal) {
        return context.getSharedPreferences(prefFilePath, Context.MODE_PRIVATE).getLong(key, defaultVal);
    }


    /**
     * Reads the ANDROID_ID entry from Settings.Secure through the content resolver.
     */
    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    public static String getEncryptedString(Context context, String name, String key, Boolean encrypt, String valueKey) {
        EncryptedPreferences  mEncryptedPrefs = new EncryptedPreferences(context, name, key, encrypt);
        // A missing entry becomes an empty string; when the entry is present, its key is encrypted
        // and the value decrypted twice.
        if (mEncryptedPrefs.getValue(valueKey) == null)
            return "";
        else
            return mEncryptedPrefs.getValue(valueKey);
    }

    public static String getStringPref(Context context, String prefFilePath, String key, String defaultVal) {
        return context.getSharedPreferences(prefFilePath, Context.MODE_PRIVATE).getString(key, defaultVal);
    }

    public static void putEncryptedString(Context context, String name, String key, Boolean encrypt, String valueKey, String value) {
        EncryptedPreferences mEncryptedPrefs = new EncryptedPreferences(context, name, key, encrypt);
        // A null value removes the entry, because setValue handles null that way.
        mEncryptedPrefs.setValue(valueKey, value);
    }

    public static boolean getBooleanPref(Context context, String prefFilePath, String key, boolean defaultVal) {
        return context.getSharedPreferences(prefFilePath, Context.MODE_PRIVATE).getBoolean(key, defaultVal);
    }

    public static void putIntPref(Context context, String prefFilePath, String key, int value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(prefFilePath, Context.MODE_PRIVATE).edit();
        editor.putInt(key, value);
        // commit writes to disk before returning, unlike apply.
        editor.commit();
    }

    public static void putLongPref(Context context, String prefFilePath, String key, long value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(prefFilePath, Context.MODE_PRIVATE).edit();
        editor.putLong(key, value);
        editor.commit();
    }

    public static void putStringPref(Context context, String prefFilePath, String key, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(prefFilePath, Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static void putBooleanPref(Context context,String prefFilePath,String key,boolean value)
    {
        SharedPreferences.Editor editor = context.getSharedPreferences(prefFilePath, Context.MODE_PRIVATE).edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static boolean mainSettingsExists (Context context){
        // SharedPreferences named MainSetting are stored at dataDir/shared_prefs/MainSetting.xml,
        // so this reports whether that file has been written at least once, without creating it.
        String filePath=context.getApplicationInfo().dataDir + "/shared_prefs/MainSetting.xml";
        boolean exists=new File(filePath).exists();
        return exists;
    }

}
