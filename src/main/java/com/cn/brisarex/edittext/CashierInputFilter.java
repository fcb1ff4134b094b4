/*
 * Vets each edit before it is applied by rebuilding the text it would produce, then returns "" to
 * drop the typed characters or the source to accept them. Limits live in static fields written by
 * the static setters, so they are shared by every instance.
 */
package com.cn.brisarex.edittext;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Pattern;

public class CashierInputFilter implements InputFilter {
    private static final String POINTER = ".";
    private final static String match = "[0-9]+\\.?[0-9]*";
    /**
     * 0 means no upper bound is checked.
     */
    private static float MAX_VALUE = 0;

    private static int POINTER_LENGTH = 2;

    public static void setMaxValue(float maxValue) {
        MAX_VALUE = maxValue;
    }


    public static void setPointerLength(int lenght) {
        POINTER_LENGTH = lenght;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end,
                               Spanned dest, int dstart, int dend) {
        String newChar = source.toString();
        String text = dest.toString();
        // Deletions arrive with an empty source; returning "" lets them through unchanged.
        if (TextUtils.isEmpty(newChar)) {
            return "";
        }
        //  添加的文本
        text = new StringBuffer(dest).replace(dstart, dend, newChar).toString();
        // Checks the result of the edit, not the typed characters alone; e.g. "0" typed after "0"
        // gives "00" and is dropped.
        if (text.startsWith(POINTER) || text.startsWith("00")) {
            text = "";
            return text;
        }
        if (Pattern.matches(match, new StringBuffer(text).toString())) {
            if (text.contains(POINTER)) {
                int index = text.indexOf(POINTER);
                int len = text.length();
                // Counts digits after the point; e.g. with the default of 2, appending "5" to
                // "12.34" gives 3 and is dropped.
                if (len - index - 1 > POINTER_LENGTH) {
                    return "";
                }
            }
            String s = new StringBuffer(text).toString();
            if (MAX_VALUE == 0) {
                return source;
            }
            if (Float.parseFloat(s) > MAX_VALUE) {
                return "";
            }
        }
        // Text outside the digits-and-point pattern, such as a leading sign, is accepted here
        // unchanged.
        return source;
    }


}
