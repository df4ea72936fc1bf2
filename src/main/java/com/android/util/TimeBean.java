package com.android.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 当前时间与时间串转换（服务器时间格式 yyyy-MM-dd HH:mm:ss）
 */
public class TimeBean {

    /**
     * 当前时间：yyyy-MM-dd HH:mm:ss
     */
    public static String getCurrentTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
    }

    /**
     * 当前时间戳串，用于文件名：yyyyMMddHHmmss
     */
    public static String getCurrentDate() {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date());
    }

    /**
     * 时间串转Calendar，可带或不带秒、时分
     */
    public static Calendar converCalendar(String time) throws ParseException {
        String[] patterns = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};
        ParseException error = null;
        for (String pattern : patterns) {
            try {
                SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
                format.setLenient(false);
                Date date = format.parse(time.trim());
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                return calendar;
            } catch (ParseException e) {
                error = e;
            }
        }
        throw error;
    }
}
