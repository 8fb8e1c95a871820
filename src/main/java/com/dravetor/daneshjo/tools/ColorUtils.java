/*
 * Mixes two ARGB colors channel by channel, weighting the first by ratio and the second by one
 * minus ratio.
 */
package com.dravetor.daneshjo.tools;

public class ColorUtils {
    public static int blendColors(int color1, int color2, float ratio) {

        final float inverseRatio = 1f - ratio;

        float r = (((color1 >> 16) & 0xff) * ratio) + (((color2 >> 16) & 0xff) * inverseRatio);

        float g = (((color1 >> 8) & 0xff) * ratio) + (((color2 >> 8) & 0xff) * inverseRatio);

        float b = (((color1) & 0xff) * ratio) + (((color2) & 0xff) * inverseRatio);

        float a = (((color1 >> 24) & 0xff) * ratio) + (((color2 >> 24) & 0xff) * inverseRatio);

        // Casting truncates each channel. Ratio 0.5 between opaque white and opaque black gives
        // 127 per color channel and alpha 255.
        return ((int) a & 0xff) << 24 | ((int) r & 0xff) << 16 | ((int) g & 0xff) << 8 | ((int) b & 0xff);

    }

}
