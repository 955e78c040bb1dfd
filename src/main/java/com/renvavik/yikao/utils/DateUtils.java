package com.renvavik.yikao.utils;

/**
 * 日期工具类
 */
public class DateUtils {

    private static final String DATE_PATTERN = "yyyy-MM-dd";

    private DateUtils() {
    }

    /**
     * Turns a server time into a display date "yyyy-MM-dd". The server sends "yyyy-MM-dd HH:mm:ss".
     * Anything else is shown as it is, null as "".
     */
    public static String parseDate(String time) {
        if (time == null) {
            return "";
        }
        String value = time.trim();
        if (value.matches("\\d{4}-\\d{2}-\\d{2}.*")) {
            return value.substring(0, DATE_PATTERN.length());
        }
        return value;
    }
}
