/*
 * Android calls filter on every edit. It weighs the text that survives the edit, then returns the
 * longest prefix of the new input that still fits in the room left.
 */
package com.dorraro.dajia;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 按长度限制输入：中文等非ASCII字符算2个单位，ASCII字符算1个。
 * Input that would pass maxLength units is cut to what still fits.
 */
public class LengthInputFilter implements InputFilter {

    private final int maxLength;

    public LengthInputFilter(int maxLength) {
        this.maxLength = maxLength;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
                               int dend) {
        // 目标文本中保留部分的长度（被替换的dstart..dend不算）
        int kept = length(dest, 0, dstart) + length(dest, dend, dest.length());
        int room = maxLength - kept;
        // With no room left, all new input is rejected.
        if (room <= 0) {
            return "";
        }
        int used = 0;
        for (int i = start; i < end; i++) {
            used += unit(source.charAt(i));
            if (used > room) {
                // Example: maxLength 10, kept 7, room 3; for the source "a中b" the running total is
                // 1, then 3, then 4, which passes 3, so "a中" is kept.
                return source.subSequence(start, i);
            }
        }
        // null keeps the whole source
        return null;
    }

    private static int length(CharSequence text, int start, int end) {
        int length = 0;
        for (int i = start; i < end; i++) {
            length += unit(text.charAt(i));
        }
        return length;
    }

    private static int unit(char c) {
        return c < 128 ? 1 : 2;
    }
}
