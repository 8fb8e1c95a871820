/*
 * Loads each of five bundled fonts from the app's assets on first request and keeps it in a static
 * field, so later calls return the same Typeface object. getTypefaceByName maps an asset file name
 * to the matching getter and falls back to the Naskh font for any other name; a null name throws.
 * The Context is used only for the first load of each font.
 */
package com.dravetor.daneshjo.tools;

import android.content.Context;
import android.graphics.Typeface;

public class TypefaceCache{
    private static Typeface naskhTypeface;
    private static Typeface iranSansLightTypeface;
    private static Typeface iranSansTypeface;
    private static Typeface iranSansBoldTypeface;
    private static Typeface sogandTypeface;

    public static Typeface getNaskhTypeface(Context context){
        if (naskhTypeface == null){
            naskhTypeface = Typeface.createFromAsset(context.getAssets(), "DroidNaskh.ttf");
        }
        return naskhTypeface;
    }

    /**
     * Names must match the asset file names exactly, including case and the ".ttf" suffix; any
     * other string silently returns the Naskh font.
     */
    public static Typeface getTypefaceByName(Context context,String name){
        if (name.equals("DroidNaskh.ttf"))
            return getNaskhTypeface(context);
        if (name.equals("IranSans.ttf"))
            return getIranSansTypeface(context);
        if (name.equals("IranSansBold.ttf"))
            return getIranSansBoldTypeface(context);
        if (name.equals("IranSansLight.ttf"))
            return getIranSansLightTypeface(context);
        if (name.equals("Sogand.ttf"))
            return getSogandTypeface(context);
        return getNaskhTypeface(context);

    }

    public static Typeface getIranSansTypeface(Context context){
        if (iranSansTypeface == null){
            iranSansTypeface = Typeface.createFromAsset(context.getAssets(), "IranSans.ttf");
        }
        return iranSansTypeface;
    }

    public static Typeface getIranSansBoldTypeface(Context context){
        if (iranSansBoldTypeface == null){
            iranSansBoldTypeface = Typeface.createFromAsset(context.getAssets(), "IranSansBold.ttf");
        }
        return iranSansBoldTypeface;
    }

    public static Typeface getIranSansLightTypeface(Context context){
        if (iranSansLightTypeface == null){
            iranSansLightTypeface = Typeface.createFromAsset(context.getAssets(), "IranSansLight.ttf");
        }
        return iranSansLightTypeface;
    }

    public static Typeface getSogandTypeface(Context context){
        if (sogandTypeface == null){
            sogandTypeface = Typeface.createFromAsset(context.getAssets(), "Sogand.ttf");
        }
        return sogandTypeface;
    }
}
