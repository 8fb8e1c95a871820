/*
 * Text helpers for display and parsing. They map Persian digits to Latin ones, trim and remove
 * spaces, group digits with commas, and route display text through ArabicTextShaper.
 */
package com.dravetor.daneshjo.tools;

public class DigitUtils {
    private static char[] persianDigits = {'\u06f0', '\u06f1', '\u06f2', '\u06f3', '\u06f4', '\u06f5', '\u06f6',
            '\u06f7', '\u06f8', '\u06f9'};

    private static char[] latinDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9'};

    private static int indexOfPersianDigit(char c) {
        int index = -1;
        for (int i = 0; i < persianDigits.length; i++) {
            if (persianDigits[i] == c) {
                index = i;
                break;
            }
        }
        return index;
    }

    public static String normalize(String text) {
        return ArabicTextShaper.reshapeArabic(removeInnerSpaces(text));
    }

    /**
     * Overwrites the given array in place and returns that same array.
     */
    public static String[] normalizeAll(String[] items) {
        for (int i = 0; i < items.length; i++) {
            items[i] = normalize(items[i]);
        }
        return items;
    }


    /**
     * Squeezing all whitespace to single spaces first means removeInnerSpaces then keeps the gaps
     * between words instead of deleting them.
     */
    public static String normalizeWhitespace(String text) {
        return normalize(text.replaceAll("\\s+", " "));
    }

    /**
     * Drops a leading and a trailing space, and drops every space that touches another space, so a
     * run of two or more vanishes entirely. Only the ' ' character is checked. For example "  a  b
     * c " becomes "ab c".
     */
    public static String removeInnerSpaces(String input) {
        char[] inputArray = input.toCharArray();
        String output = "";
        for (int i = 0; i < inputArray.length; i++) {

            if (i == 0) {
                if (inputArray[i] != ' ') {
                    output += inputArray[i];
                }
            } else if (i > 0 && i < inputArray.length - 1) {
                if (inputArray[i] != ' ') {
                    output += inputArray[i];
                } else if (inputArray[i] == ' ' && (inputArray[i - 1] == ' ' || inputArray[i + 1] == ' ')) {
                    output += "";
                } else
                    output += inputArray[i];
            } else if (i == inputArray.length - 1 && inputArray[i] != ' ') {
                output += inputArray[i];
            }
        }
        return output;
    }

    public static String removeCommas(String item) {
        return item.replaceAll(",", "");
    }

    /**
     * Strips whitespace, then puts a comma before each group of three characters counted from the
     * right. For "1234567" (length 7), commas go in at i=1 and i=4, giving "1,234,567".
     */
    public static String formatThousands(String number) {
        number = number.replaceAll("\\s+", "");
        char[] chars = number.toCharArray();
        String output = "";
        for (int i = 0; i < chars.length; i++) {
            if ((chars.length - i) % 3 == 0 && i != 0) {
                output += ",";
            }
            output += chars[i];
        }
        return normalize(output);
    }

    public static boolean isEmpty(String text) {
        return text == null || text.equals("") || text.length() == 0;
    }

    /**
     * Null or empty input returns "". Each Persian digit maps to the Latin digit at the same
     * index, and every other character is copied unchanged.
     */
    public static String toEnglishDigits(String persianDigits) {
        if (DigitUtils.isEmpty(persianDigits))
            return "";

        char[] chars = persianDigits.toCharArray();
        String englishNumber = "";
        for (int i = 0; i < chars.length; i++) {
            int index = indexOfPersianDigit(chars[i]);
            if (index != -1) {
                englishNumber += latinDigits[index];
            } else {
                englishNumber += chars[i];
            }
        }
        return englishNumber;
    }
}
