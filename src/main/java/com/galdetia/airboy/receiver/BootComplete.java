/*
 * Receiver that, on boot completion, starts the repeating AlarmReceiver alarm when a username is
 * stored.
 */
package com.galdetia.airboy.receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.text.TextUtils;

import com.galdetia.easylinklibrary.util.AppPreferences;

/**
 *
 * 监测Android 手机启动的广播
 *
 */
public class BootComplete  extends BroadcastReceiver {

    private AppPreferences helper;
    @Override
    public void onReceive(Context context, Intent intent) {

        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            helper = new AppPreferences(context);

            String username = helper.getUsername();
             // TextUtils.isEmpty already covers null, so the first check only repeats it.
             if (username==null||TextUtils.isEmpty(username)){
                 return;
             }
            Intent intent2=new Intent(context, AlarmReceiver.class);
            intent2.setAction("com.galdetia.airboy.receiver.alarmreceiver");
            // Matches the PendingIntent used in the install and screen-on receivers, so this alarm
            // replaces theirs.
            PendingIntent sender= PendingIntent.getBroadcast(context, 0, intent2, 0);
            long firstime= SystemClock.elapsedRealtime();
            AlarmManager am=(AlarmManager)context.getSystemService(Context.ALARM_SERVICE);

            // Repeats every 10 seconds (10*1000 ms) from now, not every 10 minutes as after an
            // install.
            am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,firstime, 10*1000, sender);

        }

    }


}
