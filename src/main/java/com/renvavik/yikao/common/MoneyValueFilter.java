/*
 * Rejects any edit that would leave text other than digits with at most one dot and two decimals,
 * by testing the whole text the edit would produce.
 */
package com.renvavik.yikao.common;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 金额输入过滤：只允许数字和一个小数点，小数点后最多两位
 */
public class MoneyValueFilter implements InputFilter {

    private static final int DECIMAL_DIGITS = 2;

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Rebuilds the text as it would read after the edit: the kept head, the typed part, then
        // the kept tail. For example, "12.34" with "5" typed at the end gives "12.345", which
        // fails.
        String result = dest.subSequence(0, dstart).toString()
                + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        // null keeps the edit, "" rejects it.
        return result.matches("\\d*(\\.\\d{0," + DECIMAL_DIGITS + "})?") ? null : "";
    }
}
