package com.renvavik.yikao.utils;

import java.math.BigDecimal;

/**
 * 精确的浮点运算
 */
public class DoubleUtils {

    private DoubleUtils() {
    }

    /**
     * a - b without binary rounding, e.g. sub(100.1, 20.1) = 80.0.
     */
    public static double sub(double a, double b) {
        return BigDecimal.valueOf(a).subtract(BigDecimal.valueOf(b)).doubleValue();
    }
}
