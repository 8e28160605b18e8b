/*
 * On each alarm, starts PushServer again when it is not flagged as running and a non-empty
 * username is stored.
 */
package com.galdetia.airboy.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.galdetia.airboy.server.PushServer;
import com.galdetia.easylinklibrary.util.AppPreferences;

/**
 * Woken by the repeating alarm that login, boot, install and screen on/off set. While a user is
 * stored, it starts PushServer again when it is not running, so pushes keep arriving.
 */
public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String username = new AppPreferences(context).getUsername();
        // A null or empty username starts nothing, and a running PushServer is not started twice.
        if (!PushServer.running && username != null && !TextUtils.isEmpty(username)) {
            context.startService(new Intent(context, PushServer.class));
        }
    }
}
