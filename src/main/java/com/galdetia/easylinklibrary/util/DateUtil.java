/*
 * Static helpers that format and parse dates with a new SimpleDateFormat on each call, in the
 * default locale and zone, plus a relative-time label and a one-minute freshness check. The
 * ParsePosition-based parsers return null on bad input rather than throwing.
 */
package com.galdetia.easylinklibrary.util;

import java.io.Serializable;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class DateUtil implements Serializable {
    private static Logger log = LoggerProvider.getLogger("DateUtil");

    private static final long serialVersionUID = -3098985139095632110L;

    public static String now() {
        return format(new Date(), "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * Labels the absolute distance between now and st, so future times count the same as past
     * ones. Months are 30-day blocks, and each unit applies only when the distance exceeds it: 90
     * minutes gives 1小时前, exactly one day gives 24小时前, and under a minute gives 0分钟前.
     */
    public static String timeAgo(long st) {
        long day = 86400000; // 24 *60 * 60 * 1000;
        long currMillis = new Date().getTime();
        long deley = Math.abs((currMillis - st));
        log.debugIfDebug("new Date().getTime()--> " + new Date().getTime() + " , st--> " + st + " , deley--> " + deley + " , day--> " + day);
        if (deley > 30 * day) {
            return (deley / (30 * day)) + "个月前";
        } else if (deley > day) {
            return (deley / day) + "天前";
        } else if (deley > 60 * 60 * 1000) {
            // The int cast applies to deley before the division; in this branch deley is at most
            // one day, which fits in an int.
            return ((int) deley / (60 * 60 * 1000)) + "小时前";
        } else {
            return ((int) deley / (60 * 1000)) + "分钟前";
        }

    }

    public static String nowFormatted(String aFormat) {
        return format(new Date(), aFormat);
    }

    /**
     * Returns the short weekday name (pattern E) in the default locale; unparseable input leaves d
     * null, and format then throws.
     */
    public static String weekdayOf(String aDate, String aFormat) {
        Date d = parseDate(aFormat, aDate);
        return new SimpleDateFormat("E").format(d);
    }

    public static String format(Date aDate, String aFormat) {
        SimpleDateFormat formatter = new SimpleDateFormat(aFormat);
        return formatter.format(aDate);
    }

    /**
     * Parsing with a ParsePosition returns null on bad input, so getTime then throws
     * NullPointerException; text after a successful match is ignored.
     */
    public static long parseTime(String aFormat, String dateStr) {
        SimpleDateFormat formatter = new SimpleDateFormat(aFormat);
        Date date = formatter.parse(dateStr, new ParsePosition(0));
        return date.getTime();
    }

    /**
     * True when the yyyy-MM-dd HH:mm:ss timestamp is less than 60 seconds in the past or anywhere
     * in the future; unparseable input is logged and gives false.
     */
    public static boolean isWithinMinute(String paramString) {
        boolean withinMinute = false;
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            long currInMillis = System.currentTimeMillis();
            log.debugIfDebug("currInMillis: " + currInMillis);

            // parsing
            Date paramDate = formatter.parse(paramString);
            long paramDateInMillis = paramDate.getTime();
            log.debugIfDebug("paramDateInMillis: " + paramDateInMillis);

            // check for minute difference
            if (currInMillis - paramDateInMillis < 60 * 1000) {
                withinMinute = true;
            }

        } catch (ParseException e) {
            log.errorIfDebug("ParseException, e: " + e.toString());
            e.printStackTrace();
        }
        return withinMinute;
    }

    /**
     * Returns null when aMaskDate does not match aDateFormat, because this parse form does not
     * throw.
     */
    public static Date parseDate(String aDateFormat, String aMaskDate) {
        SimpleDateFormat df;
        Date date;
        df = new SimpleDateFormat(aDateFormat);
        date = df.parse(aMaskDate, new ParsePosition(0));
        return (date);

    }

}
