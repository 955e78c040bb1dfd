/*
 * Detects bursts of rapid clicks from timestamps kept in static fields. Every caller shares these
 * fields, so double-click and five-click checks feed one history.
 */
package com.renvavik.yikao.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 点击工具类
 */
public class ClickUtils {

    public final static int DEFAULT_INTERVAL = 300;

    private static long sLastTime;
    private static List<Boolean> sQuickClicks = new ArrayList<>();

    public ClickUtils() {

    }

    public static boolean isFastClick(long duration, int fastPressTime) {
        long currentTime = System.currentTimeMillis();
        boolean isAllow;
        long interval = currentTime - sLastTime;
        // A gap of zero, or of at least duration, resets the count. Clicks 100 ms apart each add
        // one entry.
        if (interval > 0 && interval < duration) {
            sQuickClicks.add(true);
        } else {
            sQuickClicks.clear();
        }
        sLastTime = currentTime;
        // A burst of n clicks needs n-1 short gaps in a row, so fastPressTime 5 needs four. After
        // a hit the count starts over.
        if (sQuickClicks.size() >= fastPressTime - 1) {
            isAllow = true;
        } else {
            isAllow = false;
        }
        if (isAllow) {
            sQuickClicks.clear();
        }

        return isAllow;
    }

    public static boolean isFastDoubleClick() {
        return isFastClick(DEFAULT_INTERVAL, 2);
    }

    public static boolean isFastFiveClick() {
        return isFastClick(DEFAULT_INTERVAL, 5);
    }
}
