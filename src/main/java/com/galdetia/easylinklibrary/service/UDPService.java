/*
 * Started service that finds the user's devices on the local network over UDP. Each onStartCommand
 * runs startDeviceSearch, which replaces the socket and loads the stored device list, or queries
 * the server when the stored list is empty; the server's code 15 reply fills the list in onResult.
 * Either way, retryTask is posted one second later and sends a command round every two seconds
 * until six rounds have run. Meanwhile UdpReceiveHandler writes each responding device's IP and
 * port into devices. At the end the list is saved, passed to the static callback and the service
 * stops itself.
 */
package com.galdetia.easylinklibrary.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.galdetia.easylinklibrary.database.AirQuaDatabase;
import com.galdetia.easylinklibrary.http.CoreService;
import com.galdetia.easylinklibrary.http.ResultCallback;
import com.galdetia.easylinklibrary.model.DevicesEntity;
import com.galdetia.easylinklibrary.model.DevicesListBase;
import com.galdetia.easylinklibrary.model.MacAddress;
import com.galdetia.easylinklibrary.util.AppPreferences;
import com.galdetia.easylinklibrary.util.Logger;
import com.galdetia.easylinklibrary.util.LoggerProvider;
import com.galdetia.easylinklibrary.util.UdpThread;

import java.util.ArrayList;
import java.util.List;

/*
 * usage:
 * Intent service = new Intent(this, UDPService.class);
 * this.startService(service);
 * 
 * 
 * UDPService.setCallback(this);
 */
public class UDPService extends Service implements ResultCallback {
	AppPreferences userInfo;
	Logger log = LoggerProvider.getLogger("UDPService");

	public CoreService coreService;

	private Handler receiveHandler;// 接收消息

	private Handler sendHandler;
	public static String FIND_MY_DEVICES_LIST = "FIND_MY_DEVICES_LIST";
	public static String FIND_DEVICES_LIST = "FIND_DEVICES_LIST";

	List<DevicesEntity> devices = new ArrayList<DevicesEntity>();
	List<MacAddress> foundMacs = new ArrayList<MacAddress>();
	/**
	 * Created with the service, so it posts to the looper of the thread that constructs the
	 * service; retryTask runs there.
	 */
	Handler handler = new Handler();
	int scanCount = 0;

	private boolean running = true;
	/**
	 * Static, so it outlives any one service instance and keeps the last listener set.
	 * UdpRetryTask skips it when null.
	 */
	static FindDevicesCallback callback;

	/**
	 * 设置回调
	 */
	public static void setCallback(FindDevicesCallback callback) {
		UDPService.callback = callback;
	}

	private void startDeviceSearch() {

		receiveHandler = new UdpReceiveHandler(this);
		sendHandler = new UdpSendHandler(this);

		// A search still running is ended first: its retries, its count and its socket.
		handler.removeCallbacks(retryTask);
		attempts = 0;
		if (udpSocket != null)
			stopSocket();
		startSocket();
		List<DevicesEntity> storedDevices = AirQuaDatabase.getInstance(this).getDevicesByUser(userInfo.getUsername());

		if (storedDevices != null && storedDevices.size() > 0) {
			this.devices = storedDevices;
			// Timeline of a search: rounds start at 1, 3, 5, 7, 9 and 11 seconds, and at 13
			// seconds attempts is 6, so the search finishes, assuming each send thread has counted
			// its round by then.
			handler.postDelayed(retryTask, 1000);
		} else
			coreService.queryDevicesList("1");

	}

	UdpThread udpSocket = null;
	/**
	 * Rounds sent so far in the current search; reset by startDeviceSearch and incremented by
	 * SendCommandTask.
	 */
	int attempts = 0;
	

	public void startSocket() {
		udpSocket = new UdpThread(receiveHandler, sendHandler, this);
		udpSocket.start();
	}

	/**
	 * Requires a live socket; startDeviceSearch checks for null before calling it.
	 */
	private void stopSocket() {
		udpSocket.stopReceiving();
		udpSocket = null;
		log.infoIfDebug("Socket已终止");
	}

	Runnable retryTask = new UdpRetryTask(this);
	protected void startSendingCommands() {
		new Thread(new SendCommandTask( this)).start();
	}

	@Override
	public void onResult(int mCode, Object result) {
		switch (mCode) {
		case 15:
			if (result instanceof DevicesListBase) {
				final DevicesListBase devicesList = (DevicesListBase) result;
				List<DevicesEntity> list = devicesList.getResult();
				// Replaces the in-memory list that the receive handler updates and that retryTask
				// later saves and reports.
				devices = list;
				// 更新设备信息
				AirQuaDatabase.getInstance(this).syncDevices(list, userInfo.getUsername());
				handler.postDelayed(retryTask, 1000);
			}
			break;

		}

	}

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means clients can only start this service, not bind to it.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		if (userInfo == null)
			userInfo = new AppPreferences(this);

		log.debugIfDebug("udp server---->>>>>>>");
		coreService = CoreService.getInstance(this);
		CoreService.getInstance(this).addListener(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		CoreService.getInstance(this).removeListener(this);
		running = false;
		handler.removeCallbacks(retryTask);
		stopSocket();
	}

	@Override
	public void onRebind(Intent intent) {
		super.onRebind(intent);
		startSocket();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		log.infoIfDebug("服务启动onStartCommand");
		// Each start command ends a running search, builds new handlers and a new socket and
		// begins a fresh search.
		startDeviceSearch();
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public boolean onUnbind(Intent intent) {
		CoreService.getInstance(this).removeListener(this);
		running = false;
		handler.removeCallbacks(retryTask);
		stopSocket();
		return super.onUnbind(intent);
	}

}
