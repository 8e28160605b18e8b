/*
 * Receiver that starts a repeating wake-up alarm aimed at AlarmReceiver once the app's own package
 * is installed or replaced. This only happens when a username is stored. For a replace, it builds
 * the package data string itself, because that broadcast carries none.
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

/** 监听Android 应用安装的广播
 */
public class AppReceiver extends BroadcastReceiver {

    private AppPreferences helper;

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("install app===>", "install app===>");
        //判断获取到的是不是安装应用的广播
        // The platform sends PACKAGE_ADDED to other packages only, and a first install has no
        // username yet. Installed over an earlier version, the app hears MY_PACKAGE_REPLACED, with
        // no data.
        boolean replaced = intent != null && Intent.ACTION_MY_PACKAGE_REPLACED.equals(intent.getAction());
        if (intent != null && (replaced || intent.getAction().equals("android.intent.action.PACKAGE_ADDED"))) {
            //data 表示安装完成或者移除后提供的一个数据的Uri，当不符合要求的时候直接退出
            String data = replaced ? "package:" + context.getPackageName() : intent.getDataString();
            // "package:" is 8 characters, so the data must be longer than 8 to leave a package
            // name after substring(8).
            if (data == null || data.length() <= 8) {
                return;
            }
            // package:完整包名
            helper = new AppPreferences(context);
            String username = helper.getUsername();
            String packageName = data.substring(8);
            //如果获取到的的包名是自己的包名
            if (packageName.equals("com.galdetia.airboy")) {
                Log.d("app reciver===>", "app reciver===>");
                // Without a stored username, no alarm is set.
                if (username == null || TextUtils.isEmpty(username)) {
                    return;
                }
                Intent intent2=new Intent(context, AlarmReceiver.class);
                intent2.setAction("com.galdetia.airboy.receiver.alarmreceiver");
                // Same target, action and request code as in the boot and screen-on receivers, so
                // they all match one PendingIntent, and each setRepeating replaces the alarm set
                // before it.
                PendingIntent sender= PendingIntent.getBroadcast(context, 0, intent2, 0);
                long firstime= SystemClock.elapsedRealtime();
                AlarmManager am=(AlarmManager)context.getSystemService(Context.ALARM_SERVICE);

                // The first alarm fires at once, then repeats every 10 minutes (10*60*1000 ms) and
                // wakes the device.
                am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,firstime, 10*60*1000, sender);
            }

        }

    }


}
