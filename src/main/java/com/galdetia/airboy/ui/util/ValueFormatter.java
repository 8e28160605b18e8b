/*
 * Turns pollutant values into display text. Zero always shows as "0". CO, formaldehyde and TVOC
 * keep up to two decimals, while other listed types drop the fraction by truncating to an int.
 * Types without a case show "-". formatPollutantText parses a string first and shows "0" for input
 * that is not a number, then applies the same rules.
 */
package com.galdetia.airboy.ui.util;

import com.galdetia.easylinklibrary.model.PollutantType;
import com.galdetia.easylinklibrary.util.Logger;
import com.galdetia.easylinklibrary.util.LoggerProvider;

import java.text.DecimalFormat;

public class ValueFormatter {
    private static Logger logger = LoggerProvider.getLogger("MathUtil");

    public static String format2(float value) {
        // "#.##" drops trailing zeros: 2.0 gives "2" and 0.456 gives "0.46". The decimal separator
        // follows the default locale.
        DecimalFormat df = new DecimalFormat("#.##");
        return df.format(value);
    }

    /**
     * 格式化污染物数据
     */
    public static String formatPollutant(PollutantType type, float value) {
        // Zero returns early, so a zero value never shows as "-" even for a type without a case.
        if (value == 0) return "0";
        String text = "-";
        switch (type) {
            case O3:
                // The cast truncates toward zero: 35.9 gives "35".
                text=(int)value+"";
                break;
            case SO2:
                text=(int)value+"";
                break;
            case NO2:
                text=(int)value+"";
                break;
            case CO:
                text = format2(value);
                break;
            case PM10:
                text=(int)value+"";
                break;
            case PM25:
                text=(int)value+"";
                break;
            case ROOM_PM25:
                text=(int)value+"";
                break;
            case ROOM_HCHOO1:
                text = format2(value);
                break;
            case ROOM_TVOC01:
                text = format2(value);
                break;
            case ROOM_HUM:
                text=(int)value+"";
                break;
            case ROOM_TEM:
                text=(int)value+"";
                break;
        }
        return text;
    }

    /**
     * 格式化显示污染物的值
     */
    public static String formatPollutantText(PollutantType type, String value) {
        String text = "-";
        float f = 0;
        try {
            // A null or non-numeric string throws here and is caught below.
            f = Float.parseFloat(value);
            if (f == 0) return "0";
        } catch (Exception e) {
            e.printStackTrace();
            logger.errorIfDebug("格式化数据:" + value + "错误，text设置为'0'");
            // Parse failures show "0" instead of "-", the same text as a true zero.
            return "0";
        }

        switch (type) {
            case O3:
                text=(int)f+"";
                break;
            case SO2:
                text=(int)f+"";
                break;
            case NO2:
                text=(int)f+"";
                break;
            case CO:
                text = format2(f);
                break;
            case PM10:
                text=(int)f+"";
                break;
            case PM25:
                text=(int)f+"";
                break;
            case ROOM_PM25:
                text=(int)f+"";
                break;
            case ROOM_HCHOO1:
                text = format2(f);
                break;
            case ROOM_TVOC01:
                text = format2(f);
                break;
            case ROOM_HUM:
                text=(int)f+"";
                break;
            case ROOM_TEM:
                text=(int)f+"";
                break;
        }
        return text;
    }
}
