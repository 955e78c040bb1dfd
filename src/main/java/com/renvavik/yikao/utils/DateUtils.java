package com.renvavik.yikao.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具类
 */
public class DateUtils {

    private static final String DATE_PATTERN = "yyyy-MM-dd";

    private DateUtils() {
    }

    /**
     * Turns a server time into a display date "yyyy-MM-dd". The server sends "yyyy-MM-dd HH:mm:ss";
     * a string of digits is taken as milliseconds. Anything else is shown as it is, null as "".
     */
    public static String parseDate(String time) {
        if (time == null) {
            return "";
        }
        String value = time.trim();
        if (value.matches("\\d+")) {
            return parseDate(Long.parseLong(value));
        }
        if (value.matches("\\d{4}-\\d{2}-\\d{2}.*")) {
            return value.substring(0, DATE_PATTERN.length());
        }
        return value;
    }

    /**
     * Milliseconds since the epoch to "yyyy-MM-dd".
     */
    public static String parseDate(long millis) {
        return new SimpleDateFormat(DATE_PATTERN, Locale.CHINA).format(new Date(millis));
    }
}
