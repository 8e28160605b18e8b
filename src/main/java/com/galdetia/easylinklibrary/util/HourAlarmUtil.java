/*
 * Keeps one chosen hour in private preferences and runs a single shared hourly Timer that sends
 * HOUR ticks to a Handler.
 */
package com.galdetia.easylinklibrary.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import java.util.Timer;

public class HourAlarmUtil {
    /**
     * What of each hourly tick that HandlerTimerTask sends.
     */
    public static final int HOUR = 0;
    private static Timer timer;

    public static int getSetHour(Context context) {
        SharedPreferences sp = context.getSharedPreferences("SP_JINGHUA", Context.MODE_PRIVATE);
        // Returns 0 when nothing is saved, so a saved hour of 0 looks the same as no setting.
        return sp.getInt("SP_JINGHUA_SET_HOUR", 0);
    }

    /**
     * The cancelled Timer stays in the field; startHourlyTimer always replaces it with a new one.
     */
    public static void cancelTimer() {
        if (timer != null)
            timer.cancel();
    }

    public static void deleteSetHour(Context context) {
        SharedPreferences sp = context.getSharedPreferences("SP_JINGHUA", Context.MODE_PRIVATE);
        sp.edit().remove("SP_JINGHUA_SET_HOUR").commit();
    }

    public static void saveSetHour(Context context, int hour) {
        SharedPreferences sp = context.getSharedPreferences("SP_JINGHUA", Context.MODE_PRIVATE);
        // commit writes synchronously before returning.
        sp.edit().putInt("SP_JINGHUA_SET_HOUR", hour).commit();
    }

    public static void startHourlyTimer(Handler handler) {
        // Cancelling any earlier timer keeps only one alive; the first tick comes an hour after
        // this call, then an hour after each run (fixed delay).
        if (timer != null)
            timer.cancel();
        timer = new Timer();
        timer.schedule(new HandlerTimerTask(handler), 60 * 60 * 1000L, 60 * 60 * 1000L);
    }
}
