/*
 * Static helpers that turn timestamps and second counts into display strings. The relative-time
 * methods share one ladder. They take an age in seconds from the current clock, then pick, in
 * order: a yyyy-MM-dd date for a week or more; whole days, hours or minutes with a Chinese suffix;
 * or 刚刚 under a minute. Other methods format the current time or a millisecond value with fixed
 * patterns, or turn second counts into clock strings. stringToLong parses text back to epoch
 * milliseconds through stringToDate and dateToLong. Every call builds its own SimpleDateFormat in
 * the default time zone, so no formatter is shared between threads.
 */
package com.evvator.djx.support.utils;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * @description: 日期时间工具类
 */

@SuppressLint("SimpleDateFormat")
public class DateTimeUtils {

    private DateTimeUtils() {
        /*cannot be instantiated*/
    }

    /**
     * Lengths in seconds used as thresholds by the relative-time ladders; DAY is 24*60*60, so WEEK
     * equals 7*DAY.
     */
    public static final int DAY = 86400;
    public static final int WEEK = 60 * 60 * 24 * 7;
    public static final int HOUR = 60 * 60;
    public static final int MINUTE = 60;

    /**
     * Accepts either a numeric timestamp or a yyyy-MM-dd HH:mm:ss string and returns a relative
     * label; blank input, or text the pattern cannot parse, returns an empty string.
     */
    public static String getOffPostTime(String seconds) {
        if (TextUtils.isEmpty(seconds)) {
            return "";
        }

        try {
            long time = Long.parseLong(seconds);
            // 显示部分不是13位时，转换13位的
            if (13 - seconds.length() > 0) {
                // Shorter numbers are scaled up to millisecond precision by digit count: a
                // 10-digit seconds value 1600000000 is multiplied by 10^3 to 1600000000000. A
                // value of 13 or more digits is used as is.
                time = (long) (time * Math.pow(10, (13 - seconds.length())));
            }
            SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date1 = new Date(time);
            String str_date = format1.format(date1);
            // The numeric case is rewritten into the text form, so both kinds of input continue
            // through the same parse below.
            seconds = str_date;
        } catch (NumberFormatException e) {
            e.printStackTrace();
            // 不是Long型的就是字符串
        }

        long nowTime = Calendar.getInstance().getTimeInMillis();
        long createTime = 0;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = sdf.parse(seconds);
            createTime = date.getTime();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        // Whole seconds elapsed. A time in the future gives a negative value, which fails every
        // threshold and ends as 刚刚. Example: 90061 is at least DAY and under WEEK, so 90061/86400
        // gives 1天前.
        long interval = (nowTime - createTime) / 1000;
        if (interval >= WEEK) {
            // 长于一周的显示"yyyy-MM-dd"
            try {
                SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
                // Reparsing the full string with the shorter pattern keeps only the date part,
                // because parse(String) stops after the matched fields and ignores the trailing
                // time text.
                Date date1 = sdf1.parse(seconds);
                return sdf1.format(date1);
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        } else if (interval >= DAY) {
            // 长于一天的显示"X天前"；
            int offset = (int) (interval / DAY);
            return offset + "天前";
        } else if (interval >= HOUR) {
            // 长于一小时的显示"X小时前"；
            int offset = (int) (interval / HOUR);
            return offset + "小时前";
        } else if (interval >= MINUTE) {
            // 长于一分钟的显示"X分钟前"；
            int offset = (int) (interval / MINUTE);
            return offset + "分钟前";
        } else {
            // 小于一分钟的显示为"刚刚"
            return "刚刚";
        }
    }

    /**
     * Same ladder as getOffPostTime but only for yyyy-MM-dd HH:mm:ss text; a purely numeric string
     * fails the parse and returns an empty string.
     */
    public static String getUpdateTime(String seconds) {

        if (TextUtils.isEmpty(seconds)) {
            return "";
        }
        long nowTime = Calendar.getInstance().getTimeInMillis();
        long createTime = 0;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = sdf.parse(seconds);
            createTime = date.getTime();
        } catch (Exception e) {
            return "";
        }
        long interval = (nowTime - createTime) / 1000;
        if (interval >= WEEK) {
            // 长于一周的显示"yyyy-MM-dd"
            try {
                SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
                Date date1 = sdf1.parse(seconds);
                return sdf1.format(date1);
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        } else if (interval >= DAY) {
            // 长于一天的显示"X天前"；
            int offset = (int) (interval / DAY);
            return offset + "天前";
        } else if (interval >= HOUR) {
            // 长于一小时的显示"X小时前"；
            int offset = (int) (interval / HOUR);
            return offset + "小时前";
        } else if (interval >= MINUTE) {
            // 长于一分钟的显示"X分钟前"；
            int offset = (int) (interval / MINUTE);
            return offset + "分钟前";
        } else {
            // 小于一分钟的显示为"刚刚"
            return "刚刚";
        }
    }

    /**
     * Formats a duration in seconds as mm:ss. The cast applies to the parsed float before the
     * multiplication, so 75.9 becomes 75 seconds, 75000 ms, shown as 01:15. Minutes wrap at 60,
     * and non-numeric text throws NumberFormatException, which is not caught here.
     */
    public static String formatTime(String timelen) {
        if (!TextUtils.isEmpty(timelen)) {
            int time = (int) Float.parseFloat(timelen) * 1000;
            SimpleDateFormat dateFormat = new SimpleDateFormat("mm:ss");
            Date date = new Date(time);
            return dateFormat.format(date);
        } else {
            return "";
        }
    }

    /**
     * 用途：
     * <p>
     * 保存类型的时间转化
     *
     * @param lastTime
     * @return
     */
    public static String getSaveHistory(long lastTime) {
        try {
            long curTime = System.currentTimeMillis();
            // Zero means no saved time and yields an empty string.
            if (0 != lastTime) {
                long sec = (curTime - lastTime) / 1000;

                if (sec >= WEEK) {
                    // 长于一周的显示"yyyy-MM-dd"
                    SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
                    // lastTime must be epoch milliseconds here; DateFormat.format accepts a Number
                    // and treats it as a Date's millisecond value.
                    return sdf1.format(lastTime);
                }
                if (sec >= DAY) {
                    // 长于一天的显示"X天前"；
                    int day = (int) (sec / DAY);
                    return day + "天前";
                }
                if (sec >= HOUR) {
                    // 长于一小时的显示"X小时前"；
                    int hour = (int) (sec / HOUR);
                    return hour + "小时前";
                }
                if (sec >= MINUTE) {
                    // 长于一分钟的显示"X分钟前"；
                    int mins = (int) (sec / MINUTE);
                    return mins + "分钟前";
                } else {
                    // 小于一分钟的显示为"刚刚"
                    return "刚刚";
                }
            } else {
                return "";
            }
        } catch (Exception e) {
            return "";
        }

    }
    /**
     * Variant of getSaveHistory that also accepts seconds: a 10-digit value such as 1600000000 is
     * scaled to 1600000000000 ms before the same ladder runs. Any other length is taken as
     * milliseconds.
     */
    public static String getSaveHistoryByError(long lastTime) {
        String time=String.valueOf(lastTime);
        if (time.length()==10){
            //秒的单位则转换为毫秒
            lastTime=lastTime*1000L;
        }
        try {
            long curTime = System.currentTimeMillis();
            // Zero has one digit, so it passes the scaling step unchanged and returns an empty
            // string here.
            if (0 != lastTime) {
                long sec = (curTime - lastTime) / 1000;

                if (sec >= WEEK) {
                // 长于一周的显示"yyyy-MM-dd"
                SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
                return sdf1.format(lastTime);
            }
                if (sec >= DAY) {
                // 长于一天的显示"X天前"；
                int day = (int) (sec / DAY);
                return day + "天前";
            }
                if (sec >= HOUR) {
                // 长于一小时的显示"X小时前"；
                int hour = (int) (sec / HOUR);
                return hour + "小时前";
            }
                if (sec >= MINUTE) {
                // 长于一分钟的显示"X分钟前"；
                int mins = (int) (sec / MINUTE);
                return mins + "分钟前";
            } else {
                // 小于一分钟的显示为"刚刚"
                return "刚刚";
            }
            } else {
                return "";
            }
        } catch (Exception e) {
            return "";
        }

    }

    /**
     * Current local time as yyyy-MM-dd HH:mm:ss; getFullDateTime() produces the same output.
     */
    public static String getUpdateTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date d1 = new Date(System.currentTimeMillis());
        String updateTime = sdf.format(d1); // 当期日期
        return updateTime;
    }

    /**
     * Current local date only, as yyyy-MM-dd.
     */
    public static String getUpdateTime2() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date d1 = new Date(System.currentTimeMillis());
        String updateTime = sdf.format(d1); // 当期日期
        return updateTime;
    }


    /**
     * The argument goes to Date(long), so it is read as epoch milliseconds whatever its name; the
     * result matches getFullDateTime(long).
     */
    public static String getUpdateTime(long seconds) {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date d1 = new Date(seconds);
        String updateTime = sdf.format(d1);
        return updateTime;
    }

    public static String getFullDateTime(long seconds) {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date d1 = new Date(seconds);
        String DateTime = sdf.format(d1);
        return DateTime;
    }

    public static String getFullDateTime() {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date d1 = new Date(System.currentTimeMillis());
        String updateTime = sdf.format(d1); // 当期日期
        return updateTime;
    }

    /**
     * Adds milliseconds and a numeric zone offset to the pattern, such as +0800 for a zone eight
     * hours ahead of UTC.
     */
    public static String getFullDateTimeZone(long seconds) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
        Date d1 = new Date(seconds);
        String DateTime = sdf.format(d1);
        return DateTime;
    }


    /**
     * 秒数转成时间HH:mm:ss
     *
     * @param second
     * @return
     */
    public static String secToTime(long second) {
        String timeStr = null;
        long hour;
        long minute;

        // Under one hour the result is mm:ss, otherwise HH:mm:ss. Zero or negative input gives
        // 00:00, and 100 hours or more is capped at 99:59:59. Example: 3725 gives 62 minutes, so
        // hour 1, minute 2 and second 3725-3600-120 = 5, shown as 01:02:05.
        if (second <= 0) {
            return "00:00";
        } else {
            minute = second / 60;
            if (minute < 60) {
                // 秒数
                second = second % 60;
                timeStr = unitFormat(minute) + ":" + unitFormat(second);
            } else {
                hour = minute / 60;
                if (hour > 99)
                    return "99:59:59";
                minute = minute % 60;
                second = second - hour * 3600 - minute * 60;
                timeStr = unitFormat(hour) + ":" + unitFormat(minute) + ":" + unitFormat(second);
            }
        }
        return timeStr;
    }

    /**
     * 秒数转成字符数组{ HH, mm, ss }
     *
     * @param second
     * @return
     */
    public static String[] secToTimeArray(long second) {
        // Unlike secToTime there is no cap, so the hour slot can exceed two digits: 360000 seconds
        // gives 100. Under an hour the hour slot stays 00.
        String[] timeArray = new String[] { "00", "00", "00" };

        if (second <= 0) { return timeArray; }

        long minute;
        long hour;

        minute = second / 60;
        if (minute < 60) {
            // 秒数
            second = second % 60;
            timeArray[1] = unitFormat(minute);
            timeArray[2] = unitFormat(second);
        } else {
            hour = minute / 60;
            minute = minute % 60;
            second = second - hour * 3600 - minute * 60;
            timeArray[0] =  unitFormat(hour);
            timeArray[1] = unitFormat(minute);
            timeArray[2] = unitFormat(second);
        }
        return timeArray;
    }


    public static String unitFormat(long i) {
        String retStr;
        // Only 0 to 9 gain a leading zero; negatives and values of 10 or more are printed as is.
        if (i >= 0 && i < 10) {
            retStr = "0" + Long.toString(i);
        } else {
            retStr = "" + i;
        }
        return retStr;
    }

    public static long stringToLong(String strTime, String formatType) {

        // An empty pattern falls back to yyyy-MM-dd HH:mm:ss, and a failed parse returns 0 rather
        // than throwing.
        if (TextUtils.isEmpty(formatType)) {
            formatType = "yyyy-MM-dd HH:mm:ss";
        }

        Date date = stringToDate(strTime, formatType); // String类型转成date类型
        if (date == null) {
            return 0;
        } else {
            return dateToLong(date);
        }
    }

    /**
     * Returns null when the text does not match formatType; the ParseException is only printed.
     */
    public static Date stringToDate(String strTime, String formatType) {
        SimpleDateFormat formatter = new SimpleDateFormat(formatType);
        Date date = null;
        try {
            date = formatter.parse(strTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    // date类型转换为long类型
    public static long dateToLong(Date date) {
        // Milliseconds since the epoch. A null date throws NullPointerException, so callers check
        // first, as stringToLong does.
        return date.getTime();
    }

}
