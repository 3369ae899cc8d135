package com.zenmeza.liaicamera.Util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {
    private static String now(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
    }

    // Time-based ID to the millisecond; two calls within one millisecond give the same ID.
    public static String createID() {
        return now("yyyyMMddHHmmssSSS");
    }

    // Key of the current day.
    public static String getAlarmTimeDay() {
        return now("yyyy-MM-dd");
    }

    // Current time to the second, usable in file names.
    public static String getCurrentTime() {
        return now("yyyyMMddHHmmss");
    }
}
