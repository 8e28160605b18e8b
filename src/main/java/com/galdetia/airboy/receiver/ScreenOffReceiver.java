/*
 * On screen-off, when a username is stored, schedules AlarmReceiver on a repeating alarm based on
 * elapsed real time. The alarm wakes the device, so PushServer keeps being checked while the
 * screen stays off.
 */
package com.galdetia.airboy.receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.galdetia.easylinklibrary.util.AppPreferences;

/**
 * 系统广播 监听Android 手机关屏
 *
 */
public class ScreenOffReceiver extends BroadcastReceiver {

    /**
     * Set and used only inside onReceive.
     */
    private AppPreferences helper;

    @Override
    public void onReceive(Context context, Intent intent) {

        Log.d("turn off===>", "turn off===================21424====================");

        // Each screen-off sets the 10-second repeating alarm again, replacing the earlier one. The
        // first run is immediate.
        if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {

            Log.d("turn off===>", "turn off");
            helper = new AppPreferences(context);
            String username = helper.getUsername();
            // With no stored username, nothing is scheduled.
            if (username==null||TextUtils.isEmpty(username)){
                return;
            }
            Intent intent2=new Intent(context, AlarmReceiver.class);
            intent2.setAction("com.galdetia.airboy.receiver.alarmreceiver");
            // The explicit component, fixed action and request code 0 give an equal PendingIntent
            // on every screen-off, which is why a new alarm replaces the earlier one.
            PendingIntent sender= PendingIntent.getBroadcast(context, 0, intent2, 0);
            long firstime= SystemClock.elapsedRealtime();
            AlarmManager am=(AlarmManager)context.getSystemService(Context.ALARM_SERVICE);

            // ELAPSED_REALTIME_WAKEUP counts time since boot, including deep sleep, and wakes the
            // device when it fires.
            am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,firstime, 10*1000, sender);

         }


    }


}
