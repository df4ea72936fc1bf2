/*
 * Formats and parses time strings with a set of shared SimpleDateFormat patterns. The private
 * parse tries the pattern with seconds first, then the one without. formatDate, getTime and
 * isNowDay build on parse, and each returns its own failure value for a null or unparseable
 * string. getWeek and getDate shift a Date by whole days through Calendar.
 */
package com.beldalin.gps.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateFormats {

    /**
     * These instances are shared: parse reads dateTimeFormat and dateMinuteFormat, and isNowDay
     * and getDate format with dateFormat, so editing a pattern here changes those methods too.
     */
    public static SimpleDateFormat hourMinuteFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
    public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    public static SimpleDateFormat dateMinuteFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
    public static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    public static SimpleDateFormat shortDateTimeFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
    public static SimpleDateFormat chineseDateTimeFormat = new SimpleDateFormat("MM月dd日 HH:mm", Locale.getDefault());
    public static SimpleDateFormat chineseDateFormat = new SimpleDateFormat("MM月dd日", Locale.getDefault());

    public static String formatTime(long time, String pattern) {
        Date date = new Date(time);
        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern, Locale.getDefault());
        return dateFormat.format(date);
    }
    /**
     * Returns true for every input, including null.
     */
    public static boolean isAvailable(String time) {

        return true;
    }


    public static String formatNow() {
        String pattern = "yyyy年MM月dd日 HH:mm";
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern, Locale.getDefault());
        return dateFormat.format(date);
    }

    private static final String[] WEEKS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    /**
     * 服务器时间串（yyyy-MM-dd HH:mm:ss 或 yyyy-MM-dd HH:mm）按 format 输出；无法解析时原样返回
     */
    public static String formatDate(String time, SimpleDateFormat format) {
        Date date = parse(time);
        return date == null ? time : format.format(date);
    }

    /**
     * 两个时间串相差的分钟数（end - start），无法解析时为 -1
     */
    public static long getTime(String start, String end) {
        Date d1 = parse(start);
        Date d2 = parse(end);
        if (d1 == null || d2 == null) {
            return -1;
        }
        // Converts milliseconds to whole minutes, truncated toward zero: a 90-second gap gives 1,
        // and an end before start gives a negative count.
        return (d2.getTime() - d1.getTime()) / 60000;
    }

    /**
     * 时间串是否是今天
     */
    public static boolean isNowDay(String time) {
        Date date = parse(time);
        // Compares only the yyyy-MM-dd renderings of the parsed time and the current moment, both
        // in the default time zone.
        return date != null && dateFormat.format(date).equals(dateFormat.format(new Date()));
    }

    /**
     * date 之后第 offset 天是星期几，带一个空格，如 "星期一 "
     */
    public static String getWeek(Date date, int offset) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_MONTH, offset);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes WEEKS,
        // which starts with 星期日.
        return WEEKS[calendar.get(Calendar.DAY_OF_WEEK) - 1] + " ";
    }

    /**
     * date 之后第 offset 天，yyyy-MM-dd
     */
    public static String getDate(Date date, int offset) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_MONTH, offset);
        return dateFormat.format(calendar.getTime());
    }

    private static Date parse(String time) {
        if (time == null) {
            return null;
        }
        // The pattern with seconds is tried first so that a string with seconds keeps them.
        // parse(String) accepts a leading match, so the minute pattern alone would silently drop
        // the seconds.
        SimpleDateFormat[] formats = {dateTimeFormat, dateMinuteFormat};
        for (SimpleDateFormat format : formats) {
            try {
                return format.parse(time.trim());
            } catch (Exception ignored) {
            }
        }
        return null;
    }
}
