/*
 * Formats dates and timestamps as fixed English-style or Chinese-style strings, turns "yyyy-MM-dd
 * HH:mm:ss" strings into relative Chinese phrases, and converts between strings and epoch
 * milliseconds. Most formatters are static SimpleDateFormat instances. They are built once with
 * the device default locale and shared by every caller. getDateByFormat, str2Long and long2Str
 * build a fresh formatter on each call instead. The relative-phrase methods cascade from year to
 * month to day to minute, and each one drops to the next finer level when its difference is zero.
 * All of them rest on StringToDate and the getNumberOf helpers, and a string that fails to parse
 * becomes null, which makes those helpers throw IllegalAccessError.
 */
package com.android.yanghai.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 日期时间工具类
 */
public class DateTimeUtils {
    /**
     * These are the mode values for getFriendlyDateTime; any other value returns the input string
     * unchanged.
     */
    public static final int DAY = 0;
    public static final int MONTH = 1;
    public static final int YEAR = 2;
    /**
     * str2Long and long2Str use this pattern when hasTime is true and the private date-only
     * pattern below when it is false.
     */
    public static final String DATE_FORMAT_PATTERN_YMD_HM = "yyyy-MM-dd HH:mm";
    private static final String DATE_FORMAT_PATTERN_YMD = "yyyy-MM-dd";
    /**
     * Besides formatting output, this pattern is the only input format that StringToDate and every
     * friendly-description method accept.
     */
    private static SimpleDateFormat enLongDateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    private static SimpleDateFormat enDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    private static SimpleDateFormat enDateFormat2 = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
    private static SimpleDateFormat enNotYearDateFormat = new SimpleDateFormat("MM-dd", Locale.getDefault());
    /**
     * This time-of-day formatter includes milliseconds and is also used for parsing by
     * StringToTimeIgnoreDate and isTime, so their input must be "HH:mm:ss.SSS" text.
     */
    private static SimpleDateFormat enLongTimeFormat = new SimpleDateFormat("HH:mm:ss.SSS", Locale.getDefault());
    private static SimpleDateFormat enShortTimeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
    private static SimpleDateFormat enShortTimeFormat2 = new SimpleDateFormat("HH", Locale.getDefault());
    private static SimpleDateFormat enShortTimeFormat3 = new SimpleDateFormat("mm", Locale.getDefault());
    /**
     * The full Chinese date-time pattern has no 日 after the day, unlike cnDateFormat.
     */
    private static SimpleDateFormat cnLongDateTimeFormat = new SimpleDateFormat("yyyy年MM月dd HH时mm分ss秒", Locale.getDefault());
    private static SimpleDateFormat cnDateFormat = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault());
    private static SimpleDateFormat cnNotYearDateFormat = new SimpleDateFormat("MM月dd日", Locale.getDefault());
    private static SimpleDateFormat cnLongTimeFormat = new SimpleDateFormat("HH时mm分ss秒", Locale.getDefault());
    private static SimpleDateFormat cnShortTimeFormat = new SimpleDateFormat("HH时mm分", Locale.getDefault());
    /**
     * Gives the full weekday name in the device default locale, so the text is Chinese only when
     * the device locale is Chinese.
     */
    private static SimpleDateFormat cnWeekFormat = new SimpleDateFormat("EEEE", Locale.getDefault());

    // 获取本地时间
    public static String getEnLongDateTime(Date date) {
        return enLongDateTimeFormat.format(date);
    }

    public static String getEnLongDateTime(long time) {
        return enLongDateTimeFormat.format(new Date(time));
    }

    public static String getEnLongDateTime() {
        return enLongDateTimeFormat.format(new Date());
    }

    // 输出YYYY-MM-DD 的格式
    public static String getEnDate() {
        return enDateFormat.format(new Date());
    }

    public static String getEnDate(Date date) {
        return enDateFormat.format(date);
    }

    /**
     * Returns only the two-digit hour of the day, from 00 to 23.
     */
    public static String getEnDate3(Date date) {
        return enShortTimeFormat2.format(date);
    }

    /**
     * Returns only the two-digit minute, from 00 to 59.
     */
    public static String getEnDate4(Date date) {
        return enShortTimeFormat3.format(date);
    }

    /**
     * Formats epoch milliseconds as a dotted "yyyy.MM.dd" date.
     */
    public static String getEnDate2(long time) {
        return enDateFormat2.format(new Date(time));
    }

    // 按指定格式输出
    public static String getDateByFormat(Date date, String format) {
        // A new formatter is built on each call, so any pattern works; an invalid pattern makes
        // the SimpleDateFormat constructor throw IllegalArgumentException.
        return new SimpleDateFormat(format, Locale.getDefault()).format(date);
    }

    // 按指定格式输出
    public static String getDateByFormat(long date, String format) {
        return new SimpleDateFormat(format, Locale.getDefault()).format(new Date(date));
    }

    // 输出MM-DD 的格式
    public static String getEnNotYearDate() {
        return enNotYearDateFormat.format(new Date());
    }

    public static String getEnLongTime() {
        return enLongTimeFormat.format(new Date());
    }

    public static String getEnShortTime() {
        return enShortTimeFormat.format(new Date());
    }

    public static String getEnShortTime(Date time) {
        return enShortTimeFormat.format(time);
    }

    public static String getEnShortTime(long time) {
        return enShortTimeFormat.format(new Date(time));
    }

    // 获取本地时间
    public static String getCnLongDateTime() {
        return cnLongDateTimeFormat.format(new Date());
    }

    // 输出yyyy年MM月dd日 的格式
    public static String getCnDate(long time) {
        return cnDateFormat.format(new Date(time));
    }

    // 输出yyyy年MM月dd日 的格式
    public static String getCnDate() {
        return cnDateFormat.format(new Date());
    }

    public static String getCnDate(Date date) {
        return cnDateFormat.format(date);
    }

    // 输出MM月dd日 的格式
    public static String getCnNotYearDate() {
        return cnNotYearDateFormat.format(new Date());
    }

    public static String getCnLongTime() {
        return cnLongTimeFormat.format(new Date());
    }

    // 输出HH时mm分 的格式
    public static String getCnShortTime() {
        return cnShortTimeFormat.format(new Date());
    }

    public static String getCnShortTime(Date time) {
        return cnShortTimeFormat.format(time);
    }

    public static String getCnWeek() {
        return cnWeekFormat.format(new Date());
    }

    public static String getCnWeek(Date time) {
        return cnWeekFormat.format(time);
    }

    /**
     * 根据时间日期格式返回描述
     */
    public static String getFriendlyDateTime(int mode, String date) {
        // YEAR and MONTH still fall through to finer levels when their own difference is zero, so
        // DAY is the only mode that skips the coarser checks.
        if (mode == DAY) {
            return getFriendlyDay(date);
        } else if (mode == MONTH) {
            return getFriendlyMonth(date);
        } else if (mode == YEAR) {
            return getFriendlyYear(date);
        }

        return date;
    }

    /**
     * 根据年月日时分秒日期格式返回描述
     * This function will return a more friendly name of the next calendar year:
     * (-? years) => (-n)后 年
     * (-1 year) => 明年
     * (0 year) => 今年, 选择调用getFriendlyMonth(date);
     * (1 year) => 去年
     * (? years) => ?年前
     */
    public static String getFriendlyYear(String date) {
        Date nowTime = new Date();
        Date faveTime = StringToDate(date);
        // A positive value means the date lies in the past. The year count is whole months divided
        // by 12, so anything up to 11 calendar months away in either direction counts as 0 and is
        // described by month instead.
        int year = getNumberOfYear(nowTime, faveTime);

        if (year < -1) {
            return Math.abs(year) + "年后";
        } else if (year == -1) {
            return "明年";
        } else if (year == 0) {
            return getFriendlyMonth(date);
        } else if (year == 1) {
            return "去年";
        } else if (year > 1) {
            return Math.abs(year) + "年前";
        }

        return date;
    }

    /**
     * 根据年月日时分秒日期格式返回描述
     * This function will return a more friendly name of the next calendar month:
     * (-? month) => (-n)后 个月
     * (-1 month) => 次月
     * (0 month) => 今月, 选择调用getFriendlyDay(date);
     * (1 month) => 上个月
     * (? month) => ?个月前
     */
    public static String getFriendlyMonth(String date) {
        Date nowTime = new Date();
        Date faveTime = StringToDate(date);
        // Counts calendar months only and ignores the day, so the last day of the previous month
        // already gives 1 and "上个月".
        int month = getNumberOfMonth(nowTime, faveTime);

        if (month < -1) {
            return Math.abs(month) + "个月后";
        } else if (month == -1) {
            return "次月";
        } else if (month == 0) {
            return getFriendlyDay(date);
        } else if (month == 1) {
            return "上个月";
        } else if (month > 1) {
            return Math.abs(month) + "个月前";
        }

        return date;
    }

    /**
     * 根据年月日时分秒日期格式返回描述
     * This function will return a more friendly name of the next calendar day:
     * (-? day) => (-n)后 天
     * (-1 day) => 明天
     * (0 day) => 今天, 选择调用getFriendlyHourAndMinute(date);
     * (1 day) => 昨天
     * (? day) => ?天前
     */
    public static String getFriendlyDay(String date) {
        Date nowTime = new Date();
        Date faveTime = StringToDate(date);
        // Whole-day counts use local calendar days in the device default time zone.
        int day = getNumberOfDays(nowTime, faveTime);

        // Here -1 is the next local day and 1 the previous one. For example, a time of 23:50
        // yesterday seen at 00:10 today gives 1 and "昨天", although the two are only 20 minutes
        // apart.
        if (day < -1) {
            return Math.abs(day) + "天后";
        } else if (day == -1) {
            return "明天";
        } else if (day == 0) {
            return getFriendlyHourAndMinute(date);
        } else if (day == 1) {
            return "昨天";
        } else if (day > 1) {
            return Math.abs(day) + "天前";
        }

        return date;
    }

    /**
     * 根据年月日时分秒日期格式返回描述
     * This function will return the shortest friendly name of minute
     * 0 (e.g. "刚刚")
     * <60 mins (e.g. "1分钟-59分钟前") (e.g. "1分钟-59分钟后")
     * >=60 (e.g. "1小时前") (e.g. "1小时后")
     */
    public static String getFriendlyHourAndMinute(String date) {
        Date nowTime = new Date();
        Date faveTime = StringToDate(date);

        // Each timestamp is floored to its whole minute first, so 10:00:59 and 10:01:00 are
        // already one minute apart. A positive value means the date is in the past.
        int minute = getNumberOfMinute(nowTime, faveTime);
        String suffix;

        // Zero takes the "后" suffix, but that case returns "刚刚" before the suffix is used.
        if (minute > 0) {
            suffix = "前";
        } else {
            suffix = "后";
        }
        minute = Math.abs(minute);

        if (minute < 60) {
            if (minute == 0) {
                return "刚刚";
            }
            return minute + "分钟" + suffix;
        } else {
            // Hours are truncated, so 125 minutes gives "2小时前" or "2小时后". The cascade reaches this
            // method only when the local day difference is zero, but a direct call with a distant
            // date still reports the gap in hours.
            int hour = minute / 60;
            return hour + "小时" + suffix;
        }
    }

    public static int getNumberOfYear(Date now, Date date) {
        int month = getNumberOfMonth(now, date);
        // Integer division truncates toward zero, so 23 months gives 1 and -11 months gives 0.
        return month / 12;
    }

    public static int getNumberOfMonth(Date now, Date date) {
        // A null arrives here when StringToDate could not parse its input, so an unparsable string
        // surfaces as this error rather than being returned as the raw string.
        if (now == null || date == null) {
            throw new IllegalAccessError("string can not convert date");
        }

        Calendar calendar = Calendar.getInstance();
        Calendar specialCalendar = Calendar.getInstance();
        calendar.setTime(now);
        specialCalendar.setTime(date);
        //得到年
        int yearDiv = calendar.get(Calendar.YEAR) - specialCalendar.get(Calendar.YEAR);
        //得到月
        int monthDiv = (calendar.get(Calendar.MONTH) + 1) - (specialCalendar.get(Calendar.MONTH) + 1);

        // Both branches give years times 12 plus the month difference. For example, March of year
        // Y against December of year Y-1 gives 1*12 + (3-12) = 3.
        if (yearDiv == 0) {
            return monthDiv;
        } else {
            return monthDiv + yearDiv * 12;
        }
    }

    public static int getNumberOfDays(Date now, Date date) {
        if (now == null || date == null) {
            throw new IllegalAccessError("string can not convert date");
        }

        // Both timestamps are shifted to local time and divided before subtracting, so each is
        // floored to its own local day.
        TimeZone zone = TimeZone.getDefault();
        long days = ((now.getTime() + zone.getOffset(now.getTime())) / (24 * 60 * 60 * 1000))
                - ((date.getTime() + zone.getOffset(date.getTime())) / (24 * 60 * 60 * 1000));
        return (int) days;
    }

    public static int getNumberOfMinute(Date now, Date date) {
        if (now == null || date == null) {
            throw new IllegalAccessError("string can not convert date");
        }

        // Each timestamp is floored to whole minutes before subtracting, and the long result is
        // cast to int, which holds roughly 4,000 years of minutes.
        long minutes = (now.getTime() / (60 * 1000)) - (date.getTime() / (60 * 1000));
        return (int) minutes;
    }

    public static int getNumberOfSecond(Date now, Date date) {
        if (now == null || date == null) {
            throw new IllegalAccessError("string can not convert date");
        }

        // Each timestamp is floored to whole seconds, and the int result covers about 68 years in
        // either direction before it overflows.
        long second = (now.getTime() / 1000) - (date.getTime() / 1000);
        return (int) second;
    }

    public static Date StringToDate(String date) {
        try {
            // SimpleDateFormat parses leniently by default, so out-of-range fields roll over and
            // any text after a match is ignored. A ParseException is printed and the method
            // returns null.
            return enLongDateTimeFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return null;
    }

    public static Date StringToDateIgnoreTime(String date) {
        try {
            // Only a date is read, and it becomes local midnight of that day; a trailing time part
            // is ignored rather than rejected.
            return enDateFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return null;
    }
    
    public static Date StringToTimeIgnoreDate(String date) {
        try {
        	// The date part falls back to the formatter's default day, so only the time of day in
        	// the returned Date is meaningful.
        	return enLongTimeFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return null;
    }

    public static boolean isDate(String date) {
        Date tmp;
        try {
            tmp = enDateFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
        // A successful parse always yields a Date here, so the result is true whenever the text
        // begins with a parsable yyyy-MM-dd date.
        return tmp != null;
    }
    
    public static boolean isTime(String time) {
    	Date tmp;
    	try {
            tmp = enLongTimeFormat.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
        // As with isDate, this is true whenever the text begins with a parsable "HH:mm:ss.SSS"
        // time.
        return tmp != null;
    }

    public static String showTime(long time) {
        Date nowTime = new Date();
        // The argument is in epoch seconds, so it is scaled to milliseconds here.
        Date faveTime = new Date(time * 1000);
        int day = getNumberOfDays(nowTime, faveTime);
        int year = getNumberOfYear(nowTime, faveTime);

        // Zero or negative days, meaning today in local days or a future time, show AM/PM plus
        // HH:mm.
        if (day <= 0) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(faveTime);
            // AM_PM is 0 for morning and 1 for afternoon, and the 24-hour clock is kept, so 14:30
            // today prints "下午14:30".
            int hour = calendar.get(Calendar.AM_PM);

            return (hour == 0 ? "上午" : "下午") + enShortTimeFormat.format(faveTime);
        } else if (1 == day) {
            return "昨天";
        } else if (year == 0) {
            return enNotYearDateFormat.format(faveTime);
        } else {
            return enDateFormat.format(faveTime);
        }
    }

    public static String showTime(Date data) {
        // Works on the local hour: hours 0 to 12 give "上午好", 13 to 18 give "下午好", and 19 to 23
        // give "晚上好".
        if (data.getHours() <= 0 && data.getHours() != 0) {
            return "上午好";
        } else {
            if (data.getHours() >= 12 && data.getHours() != 12) {
                if (data.getHours() >= 18 && data.getHours() != 18) {
                    return "晚上好";
                } else {
                    return "下午好";
                }
            } else {
                return "上午好";
            }
        }
    }

    public static long str2Long(String dateString, boolean hasTime) {
        // Parses with Locale.CHINA and either "yyyy-MM-dd HH:mm" or "yyyy-MM-dd", returning epoch
        // milliseconds in the device default time zone.
        return str2Long(dateString, getFormatPattern(hasTime));
    }

    private static long str2Long(String format, String pattern) {
        // Any failure, including a null or unparsable string, is swallowed, so 0 is the failure
        // value.
        long time = 0;
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                    pattern, Locale.CHINA);
            Date d = simpleDateFormat.parse(format);
            time = d.getTime();
        } catch (Throwable ignored) {
        }
        return time;
    }

    private static String getFormatPattern(boolean withTime) {
        if (withTime) {
            return DATE_FORMAT_PATTERN_YMD_HM; // 带小时分钟
        }
        return DATE_FORMAT_PATTERN_YMD;
    }

    public static String long2Str(long time, boolean hasTime) {
        // This is the inverse of str2Long and uses the same two patterns; with hasTime false, only
        // the date part is output and the time is dropped.
        return long2Str(time, getFormatPattern(hasTime));
    }

    private static String long2Str(long time, String pattern) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                pattern, Locale.CHINA);
        return simpleDateFormat.format(new Date(time));
    }
}
