/*
 * Bound service that keeps the stored online flag of the current user's devices up to date.
 * onCreate prepares the preferences, the device database and the CoreService, and registers this
 * object as a CoreService listener. Each onBind starts an OnlineCheckThread, which sends the
 * user's MAC addresses through the CoreService every five minutes while running is true. Replies
 * reach onResult: for code 42 with a "200" status, each stored device whose MAC matches a reply
 * entry gets its online flag updated and saved, and then a broadcast tells listeners to refresh.
 */
package com.galdetia.easylinklibrary.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.text.TextUtils;

import com.galdetia.easylinklibrary.database.AirQuaDatabase;
import com.galdetia.easylinklibrary.http.CoreService;
import com.galdetia.easylinklibrary.http.ResultCallback;
import com.galdetia.easylinklibrary.model.DevicesEntity;
import com.galdetia.easylinklibrary.model.DevicesOnline;
import com.galdetia.easylinklibrary.model.DevicesOnlineBase;
import com.galdetia.easylinklibrary.util.AppPreferences;
import com.galdetia.easylinklibrary.util.Logger;
import com.galdetia.easylinklibrary.util.LoggerProvider;

import java.util.List;

/*
 * 
 * 检测设备是否在线
 * 
 */
public class DevicesStateService extends Service implements ResultCallback {
	AppPreferences userInfo;
	AirQuaDatabase devicesDao;
	Logger log = LoggerProvider.getLogger("DevicesStateService");

	/**
	 * Read by OnlineCheckThread at the top of each loop. Clearing it ends the thread only after
	 * its current five-minute sleep finishes.
	 */
	boolean running = true;

	public CoreService coreService;

	private Binder binder = new DevicesStateBinder(this);

	private void startOnlineCheck() {
		new OnlineCheckThread(this).start();
	}

	@Override
	public void onResult(int mCode, Object result) {

		switch (mCode) {
		case 42:
			final DevicesOnlineBase base = (DevicesOnlineBase) result;
			// Both a null result and any status other than "200" are ignored silently, and no
			// broadcast is sent in those cases.
			if (base != null && TextUtils.equals(base.getCode(), "200")) {
				log.infoIfDebug("--请求查询数据" + base.toString() + "--返回码：" + base.getCode());
				List<DevicesOnline> devices = base.getResult();
				if (devices != null) {
					// Compares every stored device with every reply entry by MAC. A device absent
					// from the reply keeps its previous online flag.
					List<DevicesEntity> deviceslist = devicesDao.getDevicesByUser(userInfo.getUsername());
					for (DevicesEntity devicesEntity : deviceslist) {
						for (DevicesOnline ci : devices) {
							if (TextUtils.equals(devicesEntity.getMac_address(), ci.getMac())) {
								devicesEntity.setOnline(ci.isOnline());
								devicesDao.updateDeviceInfo(devicesEntity);
							}
						}
					}
				}
				// Sent after any "200" reply, even one whose result list is null and so changed
				// nothing.
				Intent intent = new Intent("UPDATE_ROOM_DEVICES_ONLINE_ACTION");
				sendBroadcast(intent);
			}
			break;
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		log.infoIfDebug("设备是否在线绑定service --onBind");
		// Each bind starts a new polling thread; the thread reads devicesDao and userInfo, which
		// onCreate has set by this point.
		startOnlineCheck();
		running = true;
		return binder;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		log.infoIfDebug("设备是否在线绑定service --onCreate");
		if (userInfo == null)
			userInfo = new AppPreferences(this);
		if (devicesDao == null)
			devicesDao = AirQuaDatabase.getInstance(this);

		log.debugIfDebug("udp server---->>>>>>>");
		coreService = CoreService.getInstance(this);
		CoreService.getInstance(this).addListener(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		log.infoIfDebug("设备是否在线绑定service --onDestroy");
		// Stops the polling loop after its current sleep; the CoreService listener added in
		// onCreate stays registered.
		running = false;

	}

	@Override
	public void onRebind(Intent intent) {
		log.infoIfDebug("设备是否在线绑定service --onRebind");
		running = true;
		super.onRebind(intent);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		log.infoIfDebug("设备是否在线服务启动onStartCommand");

		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public boolean onUnbind(Intent intent) {
		log.infoIfDebug("设备是否在线绑定service --onUnbind");
		// Stops the polling loop as onDestroy does; later binds call onBind or onRebind, which set
		// running back to true.
		running = false;
		return super.onUnbind(intent);
	}

}
