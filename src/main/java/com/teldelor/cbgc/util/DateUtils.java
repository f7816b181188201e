/*
 * Date helpers that share static SimpleDateFormat instances and build fresh Calendar or formatter
 * objects where they need them. parseTimestamp turns milliseconds into a Date by formatting and
 * then re-parsing the "yyyyMMddHHmmss" pattern, which drops milliseconds. getDayDiff,
 * formatDateFromTimestamp and formatHourMinute are built on it. formatTimeAgo and
 * formatTimeAgoShort measure against the current clock. Months follow Calendar's zero-based
 * numbering.
 */
package com.teldelor.cbgc.util;

import android.annotation.SuppressLint;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * 日期工具类，与日期格式化有关操作应由本类接口处理
 */
@SuppressLint("SimpleDateFormat")
public class DateUtils {
    /*普通date获取*/
    private static Calendar calendar = Calendar.getInstance();
    /*默认dateFormat*/
    private static SimpleDateFormat defaultFormat = new SimpleDateFormat();
    /*完整的日期+时间格式*/
    private static SimpleDateFormat fullFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /*紧凑的格式化groups of ints*/
    private static SimpleDateFormat compactFormat = new SimpleDateFormat("yyyyMMddHHmmss");
    /*完整的日期格式*/
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /*短的日期格式*/
    private static SimpleDateFormat shortDateFormat = new SimpleDateFormat("yy-M-dd");
    /*包含月份的日期格式*/
    private static SimpleDateFormat monthFormat = new SimpleDateFormat("yyyy-MM");

    /*中文的日期格式*/
    private static SimpleDateFormat chineseDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
    /*中文的月份格式*/
    private static SimpleDateFormat chineseMonthFormat = new SimpleDateFormat("yyyy年MM月");
    /*空格间隔的中文日期格式*/
    private static SimpleDateFormat chineseDateSpacedFormat = new SimpleDateFormat("yyyy 年 MM 月 ");
    /*简单的只有月份日期接口*/
    private static SimpleDateFormat monthDayFormat = new SimpleDateFormat("MM月dd日");
    /*仅包含小时和分钟*/
    private static SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
    /*两位数字的十进制格式*/
    private static DecimalFormat twoDigitFormat = new DecimalFormat("00");


    public static int currentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * 获取两个日期之间的相对的天数，以第二个日期作为基准
     *
     * @param before 参照时间
     * @return 日期之间的天数
     */
    public static int getDayDiff(long now, Date before) {
        // A now of 0 or less returns 0 without looking at before.
        if (now <= 0) {
            return 0;
        }
        long result = 0;
        try {
            Calendar nowCal = Calendar.getInstance();
            nowCal.setTime(parseTimestamp(now));
            Calendar beforeCal = Calendar.getInstance();
            beforeCal.setTime(before);
            // Integer division truncates toward zero, so 47 hours apart gives 1, and a before 30
            // hours after now gives -1. A ParseException leaves the result at 0.
            result = (nowCal.getTimeInMillis() - beforeCal.getTimeInMillis()) / (1000 * 60 * 60 * 24);
        } catch (ParseException e) {
        }
        return (int) result;//保存到int型
    }

    /**
     * 获取指定年月日的日期毫秒数
     * 注意这里month 需要传进来月份-1 ，如4月只需传3进来
     */
    public static long timeMillisOf(int year, int month, int day) {
        // Gives local midnight. Because GregorianCalendar is lenient by default, month 12 rolls
        // over into January of the next year.
        return new GregorianCalendar(year, month, day).getTimeInMillis();
    }


    /**
     * @param dateOffset 日期偏移量
     * @param date       指定日期
     * @return 偏移量为0返回"今天"，为1返回"明天"，否则返回date的月日String
     * @throws ParseException
     */
    public static String getRelativeDayLabel(int dateOffset, Date date) throws ParseException {
        // Any offset other than 0 or 1, negatives included, produces a month-day label. The date
        // is turned into the full string and re-read by formatDateString, which parses only the
        // leading "yyyy-MM-dd", so 2015-07-07 11:38:56 becomes 07月07日.
        switch (dateOffset) {
            case 0:
                return "今天";
            case 1:
                return "明天";
            default:
                return formatDateString(formatFullDateTime(date));
        }
    }

    /**
     * @param timeMillis 时间戳
     * @return Date转换为String
     */
    public static String formatSmartDate(long timeMillis) {
        // A timestamp from another year shows the full Chinese date with no time; one from the
        // current year shows month, day and HH:mm.
        Calendar calendar = Calendar.getInstance();
        int yearNow = calendar.get(Calendar.YEAR);
        calendar.setTimeInMillis(timeMillis);
        if (yearNow != calendar.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy年MM月dd日").format(new Date(timeMillis));
        } else {
            return new SimpleDateFormat("MM月dd日 HH:mm").format(new Date(timeMillis));
        }
    }

    // 格式化时间戳（使用指定的格式）
    public static String formatTimestamp(long timeMillis, String format) {
        // Builds a new formatter on each call, using the default locale and time zone; an invalid
        // pattern throws IllegalArgumentException.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        return simpleDateFormat.format(new Date(timeMillis));
    }

    /**
     * @param date 日期String
     * @return date String 的另一种表达形式
     */
    public static String formatDateString(String date) {
        // Text that does not start with a "yyyy-MM-dd" date is returned unchanged.
        try {
            return monthDayFormat.format(dateFormat.parse(date));
        } catch (ParseException e) {
            return date;
        }
    }

    /**
     * @param date 日期Date
     * @return 详细的时间，即年-月-日 小时：分钟：秒
     */
    public static String formatFullDateTime(Date date) {
        return fullFormat.format(date);
    }

    /**
     * @param date 要格式化日期
     * @param df   格式化方式
     * @return 格式化后的日期String
     */
    public static String format(Date date, SimpleDateFormat df) {
        return df.format(date);
    }

    /**
     * @param timestamp 时间戳
     * @return 时间戳类型的字符串的描述
     */
    public static String formatTimeAgo(long timestamp) {
        // Elapsed time since the timestamp. 90 seconds ago gives 90000 ms, which is under an hour,
        // and 90000 / 60000 = 1, so the result is "1分钟前". Future timestamps give a negative value
        // and fall into the first branch.
        long time = new Date().getTime() - timestamp;

        int millisOneSecond = 1000;
        int millisOneMinute = millisOneSecond * 60;
        int millisOneHour = millisOneMinute * 60;
        int millisOneDay = millisOneHour * 24;
        // The 365L keeps this in long arithmetic: 86,400,000 × 365 = 31,536,000,000 exceeds the
        // int range.
        long millisOneYear = millisOneDay * 365L;

        if (time <= millisOneSecond) {
            return "1秒前";
        } else if (time < millisOneMinute) {
            return (int) (time / millisOneSecond) + "秒前";
        } else if (time < millisOneHour) {
            return (int) (time / millisOneMinute) + "分钟前";
        } else if (time < millisOneDay) {
            return (int) (time / millisOneHour) + "小时前";
        } else if (time < millisOneYear) {
            // From one day up to one year the label shows month, day and time; older timestamps
            // show the full date only.
            return formatTimestamp(timestamp, "MM-dd HH:mm");
        } else {
            return formatTimestamp(timestamp, "yyyy-MM-dd");
        }
    }

    /**
     * @param date Date
     * @return 包含月日和年的日期
     */
    public static String formatDate(Date date) {
        // For example, 2015-07-07 becomes "15-7-07": a two-digit year, an unpadded month and a
        // padded day.
        return shortDateFormat.format(date);
    }

    /**
     * @param timeMillis 时间戳
     * @return 改时间戳所在的年份
     */
    public static int getYear(long timeMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        return calendar.get(Calendar.YEAR);
    }

    /**
     * @param timeMillis 时间戳
     * @return 改时间戳所在的月份
     */
    public static int getMonth(long timeMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        // Zero-based, so July returns 6.
        return calendar.get(Calendar.MONTH);
    }

    /**
     * @param timeMillis 时间戳
     * @return 改时间戳所在月份中的日期
     */
    public static int getDayOfMonth(long timeMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        return calendar.get(Calendar.DATE);
    }

    /**
     * @param timeMillis 时间戳
     * @return 改时间戳转换的Date
     * @throws ParseException
     */
    public static Date parseTimestamp(long timeMillis) throws ParseException {
        // The round trip through the compact string drops milliseconds, so 12:00:00.750 comes back
        // as 12:00:00.000.
        String timestamp = formatTimestamp(timeMillis, "yyyyMMddHHmmss");
        return compactFormat.parse(timestamp);
    }

    /**
     * @param timeMillis 时间戳
     * @return 改时间戳对应的日期
     */
    public static String formatDateFromTimestamp(long timeMillis) {
        // Returns "" if parsing fails.
        String dateString = "";
        try {
            dateString = formatDate(parseTimestamp(timeMillis));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dateString;
    }

    /**
     * @param timestamp 时间戳
     * @return 时间戳转化为小时+分钟
     * @throws ParseException
     */
    public static String formatHourMinute(long timestamp) throws ParseException {
        return format(parseTimestamp(timestamp), new SimpleDateFormat("HH:mm"));
    }


    /**
     * @param duration 时段
     * @return 将duration转化为min:sec的方式显示
     */
    public static String formatDuration(long duration) {
        // Minutes are not wrapped into hours, and leftover milliseconds are dropped: 3,725,000 ms
        // is 3725 s, which gives 62 minutes and 5 seconds, "62:05".
        long totalSeconds = duration / 1000;//将duration总时长化作秒
        long second = totalSeconds % 60;//秒数
        long allMins = totalSeconds / 60;//总分钟数
        String min = String.format(Locale.SIMPLIFIED_CHINESE, "%02d", allMins);
        String sec = String.format(Locale.SIMPLIFIED_CHINESE, "%02d", second);

        String formatTime = String.format(Locale.SIMPLIFIED_CHINESE, "%s:%s", min, sec);
        return formatTime;
    }

    /**
     * 将过长的日期短列显示的效果2015-07-07 11:38:56改为07-07
     */
    public static String formatTimeAgoShort(long createAt) {
        // Uses the same thresholds as formatTimeAgo, except that anything a day or older shows
        // only "MM-dd", whatever its year.
        long now = new Date().getTime();
        long diff = now - createAt;

        int millisOneSecond = 1000;
        int millisOneMinute = millisOneSecond * 60;
        int millisOneHour = millisOneMinute * 60;
        int millisOneDay = millisOneHour * 24;

        if (diff <= millisOneSecond) {
            return "1秒前";
        } else if (diff < millisOneMinute) {
            return (int) (diff / millisOneSecond) + "秒前";
        } else if (diff < millisOneHour) {
            return (int) (diff / millisOneMinute) + "分钟前";
        } else if (diff < millisOneDay) {
            return (int) (diff / millisOneHour) + "小时前";
        } else {
            return formatTimestamp(createAt, "MM-dd");
        }
    }

}
