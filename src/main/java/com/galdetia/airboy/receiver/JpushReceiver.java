/*
 * Receives JPush broadcasts and branches on the action. Registration ids, notification arrivals,
 * rich-push callbacks and connection changes are only logged. A custom message is rebroadcast
 * inside the app while PushServer runs, and opening a notification starts MessageDetailActivity
 * with the push's extras. Every broadcast first logs all its extras through buildExtrasString.
 */
package com.galdetia.airboy.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.galdetia.airboy.server.PushServer;
import com.galdetia.airboy.ui.setting.MessageDetailActivity;
import com.galdetia.easylinklibrary.util.JpushUtil;
import com.galdetia.easylinklibrary.util.Logger;
import com.galdetia.easylinklibrary.util.LoggerProvider;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps no state apart from its logger; each broadcast is handled wholly within onReceive.
 */
public class JpushReceiver extends BroadcastReceiver {
    private final Logger logger = LoggerProvider.getLogger("JpushReceiver");


    /**
     * Debug text of all extras. The notification id is read as an int and connection change as a
     * boolean. Every other key is read as a string, and a non-string value reads as null. bundle
     * must not be null.
     */
    private static String buildExtrasString(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                // The key1, key2 and key3 prefixes show which getter read the value.
                sb.append("\nkey1:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
                sb.append("\nkey2:" + key + ", value:"
                        + bundle.getBoolean(key));
            } else {
                sb.append("\nkey3:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }

    /**
     * Rebuilds the push as a broadcast with a fixed action that carries the alert, the custom
     * message and, when it qualifies, the extra JSON text.
     */
    private void forwardMessage(Context context, Bundle bundle) {

        // Forwards only while PushServer.running is set. Otherwise the message is dropped.
        if (PushServer.running){
            String t = bundle.getString(JPushInterface.EXTRA_ALERT);
            logger.infoIfDebug("message---" + t);
            String msg = bundle.getString(JPushInterface.EXTRA_MESSAGE);
            logger.infoIfDebug("msg---" + msg);
            String ex = bundle.getString(JPushInterface.EXTRA_EXTRA);
            logger.errorIfDebug("extra---" + ex);
            // The alert goes out as "message" and the custom payload as "msg". Extras are added
            // only when they parse as a non-empty JSON object. "{}" or invalid JSON is still
            // broadcast, just without "extras".
            Intent msgIntent = new Intent("com.example.jpushdemo.MESSAGE_RECEIVED_ACTION");
            msgIntent.putExtra("msg", msg);
            msgIntent.putExtra("message", t);
            // Missing extras are screened out before parsing.
            if (!JpushUtil.isEmpty(ex)) {
                try {
                    JSONObject extraJson = new JSONObject(ex);
                    if (null != extraJson && extraJson.length() > 0) {
                        // The original string is attached, not the parsed object; for example,
                        // {"id":1} is passed on unchanged.
                        msgIntent.putExtra("extras", ex);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            context.sendBroadcast(msgIntent);

        }
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        logger.debugIfDebug("[MyReceiver] onReceive - " + intent.getAction()
                + ", extras: " + buildExtrasString(bundle));

        // The registration id is only logged.
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
            logger.debugIfDebug("[MyReceiver] 接收Registration Id : " + regId);

        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent
                .getAction())) {
            logger.debugIfDebug("[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
            // Only custom messages are forwarded. Notification arrival below is only logged.
            forwardMessage(context, bundle);
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent
                .getAction())) {
            logger.infoIfDebug("[MyReceiver] 接收到推送下来的通知");
            // getInt gives 0 when the id is absent.
            int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
            logger.infoIfDebug("notifactionId: " + notifactionId);
            logger.infoIfDebug("extra:" + bundle.getString(JPushInterface.EXTRA_ALERT));
            logger.infoIfDebug("extra:" + bundle.getString(JPushInterface.EXTRA_EXTRA));
            logger.infoIfDebug("extra:" + bundle.getString(JPushInterface.EXTRA_MESSAGE));
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent
                .getAction())) {
            logger.debugIfDebug("[MyReceiver] 用户点击打开了通知");
            logger.infoIfDebug("extra:" + bundle.getString(JPushInterface.EXTRA_ALERT));
            logger.infoIfDebug("extra:" + bundle.getString(JPushInterface.EXTRA_EXTRA));
            logger.infoIfDebug("extra:" + bundle.getString(JPushInterface.EXTRA_MESSAGE));
            //打开自定义的Activity
            Intent i = new Intent(context, MessageDetailActivity.class);
            // The whole push bundle is passed on, so the detail screen can read the same JPush
            // keys.
            i.putExtras(bundle);
            // NEW_TASK is needed because a receiver's context is not an activity. CLEAR_TOP brings
            // an existing MessageDetailActivity forward and drops any screens above it.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(i);

        } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent
                .getAction())) {
            logger.debugIfDebug("[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));

        } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
            // Reads the state from the intent itself, defaulting to false when it is absent.
            boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
            logger.errorIfDebug("[MyReceiver]" + intent.getAction() + " connected state change to " + connected);

        } else {
            // Any other action is logged and ignored.
            logger.debugIfDebug("[MyReceiver] Unhandled intent - " + intent.getAction());
        }
    }
}
