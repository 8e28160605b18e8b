/*
 * Handles two broadcasts for PushServer. The JPush message action logs the message, extras and msg
 * extras, then passes msg and extras to showNotification. The alarm action, when a username is
 * stored, schedules a repeating broadcast to AlarmReceiver every 10 seconds.
 */
package com.galdetia.airboy.server;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.text.TextUtils;

import com.galdetia.airboy.receiver.AlarmReceiver;
import com.galdetia.easylinklibrary.util.JpushUtil;

/**
 * 
 * 极光推送，自定义的消息接收类
 * 
 *
 */
public class MessageReceiver extends BroadcastReceiver {

	/**
	 * Service that registered this receiver; it supplies the stored user preferences and the
	 * notification display.
	 */
	final PushServer server;

	public MessageReceiver(PushServer server) {
		super();
		this.server = server;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// 极光推送的广播
		if ("com.example.jpushdemo.MESSAGE_RECEIVED_ACTION".equals(intent.getAction())) {

			// The "message" extra is only logged; the separate "msg" extra read below is what
			// becomes the notification title.
			String messge = intent.getStringExtra("message");
			PushServer.logger.errorIfDebug("JPUSH MESSAGE:---->" + messge);
			String extras = intent.getStringExtra("extras");
			PushServer.logger.errorIfDebug("JPUSH extras:---->" + extras);
			String msg = intent.getStringExtra("msg");
			PushServer.logger.errorIfDebug("JPUSH msg:---->" + msg);

			StringBuilder showMsg = new StringBuilder();
			if (!JpushUtil.isEmpty(msg)) {
				PushServer.logger.infoIfDebug("msg:" + msg);
				showMsg.append("extras : " + msg + "\n");
			}
			if (!JpushUtil.isEmpty(messge)) {
				showMsg.append("msg : " + messge + "\n");
			}
			if (!JpushUtil.isEmpty(extras)) {
				showMsg.append("extras : " + extras + "\n");
			}

			// 显示到通知栏
			server.showNotification(msg, extras);
		} else if (intent.getAction().equals("com.galdetia.airboy.action.alarm")) {
			String username = server.userInfo.getUsername();
			// 用户名不为空时设置定时广播
			if (username != null && !TextUtils.isEmpty(username)) {

				Intent i = new Intent(context, AlarmReceiver.class);
				i.setAction("com.galdetia.airboy.receiver.alarmreceiver");
				// Request code 0 and flags 0 yield the same PendingIntent on each alarm broadcast,
				// so setRepeating replaces the earlier schedule instead of adding another. The
				// first fire is immediate and the device is woken.
				PendingIntent pendingIntent = PendingIntent.getBroadcast(
						context, 0, i, 0);
				long firstime = SystemClock.elapsedRealtime();

				AlarmManager am = (AlarmManager) context
						.getSystemService(Context.ALARM_SERVICE);
				am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
						firstime, 10 * 1000, pendingIntent);
			}
		}
	}

}
