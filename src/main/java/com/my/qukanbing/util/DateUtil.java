package com.my.qukanbing.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具
 */
public class DateUtil {

    /**
     * 毫秒转成指定格式
     */
    public static String parseToString(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    /**
     * 今天加 day 天的日期 yyyy-MM-dd
     */
    public static String getYYMMDD(int day) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, day);
        return parseToString(c.getTimeInMillis(), "yyyy-MM-dd");
    }

    /**
     * yyyyMMdd / yyyyMM 转成 yyyy-MM-dd / yyyy-MM，其他格式原样返回
     */
    public static String dateStringParsetoString(String date) {
        if (Utils.isNull(date)) {
            return "";
        }
        try {
            if (date.length() == 8) {
                return parseToString(new SimpleDateFormat("yyyyMMdd", Locale.CHINA).parse(date).getTime(), "yyyy-MM-dd");
            } else if (date.length() == 6) {
                return parseToString(new SimpleDateFormat("yyyyMM", Locale.CHINA).parse(date).getTime(), "yyyy-MM");
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }
}
