/*
 * Receiver that, when the screen turns on and a username is stored, starts the repeating
 * AlarmReceiver alarm. It does the same steps as the boot receiver.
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

public class ScreenOnReceiver extends BroadcastReceiver {
    private AppPreferences helper;

    @Override
    public void onReceive(Context context, Intent intent) {

        // Logs every broadcast delivered, before the action is checked.
        Log.d("turn on===>", "turn on==================2342353464646====================");
        if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {

            Log.d("turn off===>", "turn on");
            helper = new AppPreferences(context);
            String username = helper.getUsername();
            // With no stored username, nothing is scheduled.
            if (username==null||TextUtils.isEmpty(username)){
                return;
            }
            Intent intent2=new Intent(context, AlarmReceiver.class);
            intent2.setAction("com.galdetia.airboy.receiver.alarmreceiver");
            // Same request code and intent as the other receivers, so every screen-on resets the
            // single shared alarm.
            PendingIntent sender= PendingIntent.getBroadcast(context, 0, intent2, 0);
            long firstime= SystemClock.elapsedRealtime();
            AlarmManager am=(AlarmManager)context.getSystemService(Context.ALARM_SERVICE);

            // Fires at once and then every 10 seconds; because it is re-set on each screen-on, the
            // first firing comes right after the screen turns on.
            am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,firstime, 10*1000, sender);

       }
    }
}
