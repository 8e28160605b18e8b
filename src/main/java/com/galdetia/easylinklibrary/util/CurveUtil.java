/*
 * Provides date helpers and builds time/value point series. parsePointData turns a delimited
 * string into points. getDayPoints, getWeekData and get30DayData build zero-valued series for the
 * last 24 hours, 7 days or 30 days, oldest first; the multi-day builders use getDateBefore for
 * their yyyy-MM-dd labels.
 */
package com.galdetia.easylinklibrary.util;

import android.text.TextUtils;
import android.text.format.Time;

import com.galdetia.easylinklibrary.model.PointData;
import com.galdetia.easylinklibrary.model.WeekData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CurveUtil {

    private static Logger log = LoggerProvider.getLogger("CurveUtil");

    /**
     * 获取当前小时
     */
    public static int getCurrentHour() {
        // Returns the local hour, 0 to 23; the other fields are read only for the debug log.
        Time t = new Time();
        t.setToNow();
        int year = t.year;
        int month = t.month + 1;
        int date = t.monthDay;
        int minute = t.minute;
        int hour = t.hour;
        int second = t.second;
        log.debugIfDebug("当前时间为：" + year + "年 " + month + "月 " + date + "日 " + hour + "时 " + minute + "分 " + second + "秒");
        return hour;
    }

    /**
     * Formats today minus n calendar days as yyyy-MM-dd in the default zone: n = 1 gives
     * yesterday, n = 0 today, and a negative n a future day.
     */
    public static String getDateBefore(int n) {
        Date date = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_MONTH, -n);
        Date myDate = calendar.getTime();
        SimpleDateFormat formatTime = new SimpleDateFormat("yyyy-MM-dd");
        return formatTime.format(myDate);
    }

    /**
     * In yyyyMMddHHmmss the date sits at characters 0–7, so the 5th of March 2024 yields
     * "20240305" and the 5th of another month differs.
     */
    public static String getDayOfMonth(long time) {
        // The empty pattern is replaced at once by applyPattern, and the long is formatted as
        // epoch milliseconds because DateFormat accepts any Number.
        SimpleDateFormat sdf = new SimpleDateFormat("", Locale.SIMPLIFIED_CHINESE);
        //对日期格式进行定制
        sdf.applyPattern("yyyyMMddHHmmss");
        //输出格式化后的日期，并截取其中的年月日
        return sdf.format(time).substring(0, 8);
    }

    /**
     * Expects comma-separated items, each wrapped in one character on both sides around
     * millis:value. For example, [1500:42] gives the value 42 and a time formatted as
     * yyyyMMddHHmmss in the default zone. Null or empty input gives an empty list; an item with no
     * colon or with non-numeric millis throws.
     */
    public static List<PointData> parsePointData(String s) {
        List<PointData> pointDatas = new ArrayList<PointData>();

        if (!TextUtils.isEmpty(s)) {
            String[] stringValues = s.split(",");
            for (int i = 0; i < stringValues.length; i++) {
                // Strips the first and last character of each item, whatever they are.
                String stringValue = stringValues[i].substring(1, stringValues[i].length() - 1);
                PointData pointData = new PointData();

                // The text before the first colon is the epoch-millisecond timestamp; the rest,
                // which may hold more colons, is kept as the value.
                Date date = new Date(Long.parseLong(stringValue.substring(0, stringValue.indexOf(":"))));
                pointData.setTime(new SimpleDateFormat("yyyyMMddHHmmss").format(date));
                pointData.setValue(stringValue.substring(stringValue.indexOf(":") + 1, stringValue.length()));

                pointDatas.add(pointData);
            }

            for (int i = 0; i < pointDatas.size(); i++) {
                log.debugIfDebug(pointDatas.get(i).getTime());
                log.infoIfDebug(pointDatas.get(i).getValue());
            }
        }

        return pointDatas;
    }

    /**
     * Builds 24 hourly points with value "0" that end just before the current hour: yesterday's
     * hours h..23, then today's hours 0..h-1, each labelled yyyy-MM-dd HH. At hour 15 that is 9
     * points from yesterday (15 to 23) and 15 points from today (00 to 14); at hour 0 all 24 are
     * from yesterday.
     */
    public static List<PointData> getDayPoints() {
        List<PointData> datas = new ArrayList<>();
        Time t = new Time();
        t.setToNow();

        // Yesterday is taken as exactly 24 hours before now, and only its date fields are used.
        Time yesterdayTime = new Time();
        // 获取 昨天的日期
        yesterdayTime.set(System.currentTimeMillis() - 1000 * 60 * 60 * 24);

        int y = t.year;
        int m = t.month + 1;
        int d = t.monthDay;
        int h = t.hour;

        int yo = yesterdayTime.year;
        int mo = yesterdayTime.month + 1;
        int dayO = yesterdayTime.monthDay;

        // 昨天的点
        for (int i = h; i < 24; i++) {
            PointData data = new PointData();
            // Months, days and hours below 10 are zero-padded by hand, so 7 becomes 07.
            data.setTime(yo + "-" + (mo < 10 ? ("0" + mo) : mo) + "-" + (dayO < 10 ? ("0" + dayO) : dayO) + " " + (i < 10 ? ("0" + i) : i));
            data.setValue("0");
            datas.add(data);
        }

        // 今天的点
        for (int i = 0; i < h; i++) {
            PointData data = new PointData();
            data.setTime(y + "-" + (m < 10 ? ("0" + m) : m) + "-" + (d < 10 ? ("0" + d) : d) + " " + (i < 10 ? ("0" + i) : i));
            data.setValue("0");
            datas.add(data);
        }

        return datas;
    }

    /**
     * Makes 21 zero-valued entries, three per day with types 2, 1 and 0, for the days 1 to 7 days
     * ago. Reversing the list puts the day 7 days ago first and orders each day's types as 0, 1,
     * 2.
     */
    public static List<WeekData> getWeekData() {
        List<WeekData> weekDatas = new ArrayList<>();

        for (int i = 0; i < 7; i++) {
            for (int j = 2; j >= 0; j--) {
                WeekData weekData = new WeekData();
                weekData.setData(getDateBefore(i + 1));
                weekData.setValue(0);
                weekData.setType(j);
                weekDatas.add(weekData);
            }
        }

        // 顺序颠倒
        Collections.reverse(weekDatas);

        return weekDatas;
    }

    /**
     * Makes 30 zero-valued points labelled yyyy-MM-dd, from 30 days ago through yesterday; today
     * is not included, and the reverse puts the oldest first.
     */
    public static List<PointData> get30DayData() {
        List<PointData> monthDatas = new ArrayList<>();

        for (int i = 0; i < 30; i++) {
            PointData monthData = new PointData();
            monthData.setTime(getDateBefore(i + 1));
            monthData.setValue("0");
            monthDatas.add(monthData);
        }

        Collections.reverse(monthDatas);
        return monthDatas;
    }
}
