/*
 * Background service that connects the app to JPush. On create it sets running, initialises the
 * SDK and sets the push alias from the stored username. It then registers a MessageReceiver and
 * screen on and off receivers, which onDestroy unregisters. MessageReceiver calls back into
 * showNotification. That method either posts a custom-layout notification that opens the message
 * screen, or, when MessageDetailActivity is active, broadcasts the message to that screen and
 * cancels the notification.
 */
package com.galdetia.airboy.server;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.widget.RemoteViews;

import cn.jpush.android.api.JPushInterface;

import com.galdetia.airboy.AirBoyApplication;
import com.galdetia.airboy.R;
import com.galdetia.airboy.receiver.ScreenOffReceiver;
import com.galdetia.airboy.receiver.ScreenOnReceiver;
import com.galdetia.airboy.ui.setting.MessageDetailActivity;
import com.galdetia.easylinklibrary.util.AppPreferences;
import com.galdetia.easylinklibrary.util.DateUtil;
import com.galdetia.easylinklibrary.util.LoggerProvider;
import com.galdetia.easylinklibrary.util.Logger;
import com.galdetia.easylinklibrary.util.Md5Util;

import java.util.Calendar;

public class PushServer extends Service {

	static final Logger logger = LoggerProvider.getLogger("PushServer");
	private static Context packageContext;
	private static String packageName = "com.galdetia.airboy";
	private MessageReceiver mMessageReceiver;
	private ScreenOnReceiver screenOnReceiver = new ScreenOnReceiver();
	private ScreenOffReceiver screenOffReceiver = new ScreenOffReceiver();
	/**
	 * True between onCreate and onDestroy; being static, it can be checked without binding, and
	 * onBind returns null.
	 */
	public static boolean running = false;

	/**
	 * A fixed id, so each new notification replaces the previous one and cancel removes whichever
	 * is shown.
	 */
	private int notificationId = 2014121016;
	public Context context;

	/**
	 * Created in initJPush; MessageReceiver reads the username from it when an alarm broadcast
	 * arrives.
	 */
	AppPreferences userInfo;

	/**
	 * Constructor of class PushServer.
	 */
	public PushServer() {
		super();
		// If the package is not found, the exception is only logged and packageContext keeps its
		// earlier value.
		try {
			packageContext = AirBoyApplication.getInstance()
					.createPackageContext(packageName,
							Context.CONTEXT_IGNORE_SECURITY);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		running = true;
		logger.debugIfDebug("push server======onCreate()");
		// This must run before registerMessageReceiver, because it creates userInfo, which the
		// receiver dereferences on alarm broadcasts.
		initJPush();
		registerMessageReceiver();
		// Screen on and off reach only receivers registered in code; each sets the alarm again.
		registerReceiver(screenOnReceiver, new IntentFilter(Intent.ACTION_SCREEN_ON));
		registerReceiver(screenOffReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		JPushInterface.setAliasAndTags(getApplicationContext(), null, null,
				null);
		logger.debugIfDebug("push server======onDestroy()");
		running = false;
		unregisterReceiver(screenOnReceiver);
		unregisterReceiver(screenOffReceiver);

		if (mMessageReceiver != null) {
			logger.debugIfDebug("mMessageReceiver is not null");
			/* 注销推送广播接收者 */
			unregisterReceiver(mMessageReceiver);
		} else {
			logger.errorIfDebug("mMessageReceiver is null");
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		flags = START_STICKY;
		return super.onStartCommand(intent, flags, startId);
	}

	/** 初始化极光sdk */
	private void initJPush() {
		JPushInterface.init(getApplicationContext());

		// 取得用户信息
		userInfo = new AppPreferences(this);
		// The alias is the MD5 of the stored username, or an empty string when no username is
		// stored.
		String _name = "";
		if (!TextUtils.isEmpty(userInfo.getUsername())) {
			_name = Md5Util.md5(userInfo.getUsername());
		}
		logger.debugIfDebug("_name === " + _name);
		// 设置 别名 和 标签
		JPushInterface.setAliasAndTags(getApplicationContext(), _name, null,
				null);

	}

	/** 注册消息接收器 */
	private void registerMessageReceiver() {
		mMessageReceiver = new MessageReceiver(this);
		IntentFilter filter = new IntentFilter();
		// Priority 1000 places this receiver ahead of lower-priority receivers when these actions
		// arrive as ordered broadcasts.
		filter.setPriority(1000);
		// 极光推送 接收到广播
		filter.addAction("com.example.jpushdemo.MESSAGE_RECEIVED_ACTION");
		filter.addAction("com.galdetia.airboy.action.alarm");

		registerReceiver(mMessageReceiver, filter);
	}

	/**
	 * 
	 * 显示通知栏方法
	 *
	 */
	public void showNotification(String msg, String customMessage) {
		String contentTitle = msg;

		NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		String time = DateUtil.now();
		logger.debugIfDebug("time: " + time);
		context = getApplicationContext();
		NotificationCompat.Builder builder = new NotificationCompat.Builder(
				context);
		RemoteViews contentView = new RemoteViews(getPackageName(),
				R.layout.notification_app_msg);

		Notification notification = builder.setContentTitle(contentTitle)
				.setContentText(null)
				.setSmallIcon(R.drawable.ic_launcher).setContent(contentView)
				.setAutoCancel(false).getNotification();
		// Sound is added only for hours 7 to 22; for example, a message at 23:10 or 06:45 is
		// posted silently.
		int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		logger.debugIfDebug("hour: " + hour);
		// 默认声音
		if (hour > 6 && hour < 23) {
			notification.defaults |= Notification.DEFAULT_SOUND;
		}
		// 点击后自动取消
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		// contentView is the RemoteViews built above; its icon and text are filled in after build,
		// so msg appears both as the title and in the layout.
		notification.contentView.setImageViewResource(
				R.id.notification_app_icon, R.drawable.ic_launcher);
		// 通知内容
		notification.contentView.setTextViewText(
				R.id.notification_app_msg_content, msg);

		// 活动没有运行
		if (!MessageDetailActivity.isActive) {
			logger.debugIfDebug("enter into MessageDetailActivity.isMsgDetailView == false");
			Intent intent = new Intent(
					"com.galdetia.airboy.ui.setting.action.message").putExtra(
					"customMessage", customMessage);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its
			// extras, so a tap always opens the screen with the latest customMessage.
			PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
					intent, PendingIntent.FLAG_UPDATE_CURRENT);

			notification.contentIntent = pendingIntent;
			nm.notify(notificationId, notification);
		} else if (MessageDetailActivity.isActive) {
			logger.debugIfDebug("enter into MessageDetailActivity.isMsgDetailView == true");
			// The open detail screen receives the extras by broadcast on its updateAction, and any
			// notification posted earlier with this id is removed.
			Intent intent = new Intent(MessageDetailActivity.updateAction)
					.putExtra("customMessage", customMessage);
			this.sendBroadcast(intent);
			nm.cancel(notificationId);
		}
	}

}
