package com.dravetor.daneshjo.dialog;

import com.dravetor.daneshjo.R;

/**
 * Reserve Colors class for finding and returning
 * request colors depending on reserve status in integers
 */
public class ReserveColors {

    /**
     * Gets status code and return color int
     *
     * @param statusCode which must be represent status code
     * @return Color which called address of color in Colors.xml file
     */
    public static int reserveStatusColor(int statusCode) {

        // Returns an R.color resource id, not a resolved color, so callers must resolve it before
        // use. Any code other than -2, 1 and -1, including 0, gets cancelReserve.
        int colorCode;
        switch (statusCode) {

            case -2:

                colorCode = R.color.RED;
                break;

            case 1:

                colorCode = R.color.reserved;
                break;

            case -1:

                colorCode = R.color.notReserve;
                break;

            default:

                colorCode = R.color.cancelReserve;
                break;
        }
        return colorCode;
    }

    /**
     * Gets status code and return color int
     *
     * @param statusCode which must be represent status code
     * @return Color which called address of color in Colors.xml file
     */
    public static int reserveBackgroundColor(int statusCode) {

        // Codes -1 and 3 share one color. Every code other than -1, 3 and 1 falls to notReserve.
        int colorCode;
        switch (statusCode) {

            case -1:

            case 3:

                colorCode = R.color.EdittextCharge;
                break;

            case 1:

                colorCode = R.color.backLayoutReserve_notReserve;
                break;

            default:

                colorCode = R.color.notReserve;
                break;
        }
        return colorCode;
    }
}
