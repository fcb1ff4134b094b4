package com.cn.brisarex.edittext;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Drops emoji from typed or pasted text: code points outside the basic multilingual plane and
 * the symbol/dingbat ranges emoji use inside it; other text passes unchanged.
 */
public class EmojeInputFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Stays null while nothing is dropped, so unchanged input is neither copied nor altered.
        StringBuilder kept = null;
        for (int i = start; i < end; ) {
            int codePoint = Character.codePointAt(source, i);
            int count = Character.charCount(codePoint);
            if (isEmoji(codePoint)) {
                // On the first emoji, the text before it is copied; later kept code points are
                // appended.
                if (kept == null) kept = new StringBuilder(source.subSequence(start, i));
            } else if (kept != null) {
                kept.appendCodePoint(codePoint);
            }
            i += count;
        }
        // null keeps the source unchanged
        return kept;
    }

    private static boolean isEmoji(int codePoint) {
        // Everything above 0xFFFF is dropped, including non-emoji characters stored as surrogate
        // pairs. 0x200D, 0xFE0F and 0x20E3 are the joiner, variation selector and keycap marks.
        return codePoint > 0xFFFF
                || (codePoint >= 0x2600 && codePoint <= 0x27BF)
                || (codePoint >= 0x2B00 && codePoint <= 0x2BFF)
                || codePoint == 0x200D || codePoint == 0xFE0F || codePoint == 0x20E3;
    }
}
