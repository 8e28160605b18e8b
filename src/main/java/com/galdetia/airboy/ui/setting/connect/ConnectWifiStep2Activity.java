/*
 * Runs the Wi-Fi provisioning step. It shows the phone's current SSID and takes a password.
 * startSession sends both through a LinkSession while a UdpThread listens for device replies and a
 * ten-second timeoutTask waits on uiHandler. onStop tears this down through closeSocket,
 * stopLinking, stopSession and cancelWaiting, and onRestart opens the socket again. Server replies
 * arrive in onResult as method codes; a success opens ConnectWifiStep3Activity with MAC addresses
 * and the original intent_data bundle, then this screen finishes. The static suppressWifiCheck
 * flag, set when a no-Wi-Fi dialog is shown, makes onResume skip its own check.
 */
package com.galdetia.airboy.ui.setting.connect;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galdetia.airboy.R;
import com.galdetia.airboy.ui.BaseActivity;
import com.galdetia.airboy.ui.widgets.CommonTopMenu;
import com.galdetia.easylinklibrary.easylink.EasyLinkHelper;
import com.galdetia.easylinklibrary.easylink.LinkSession;
import com.galdetia.easylinklibrary.ftc.FtcListener;
import com.galdetia.easylinklibrary.ftc.UdpListener;
import com.galdetia.easylinklibrary.easylink.WifiHelper;
import com.galdetia.easylinklibrary.http.CoreService;
import com.galdetia.easylinklibrary.model.ChangeDevicesInfonBase;
import com.galdetia.easylinklibrary.model.DevicesEntity;
import com.galdetia.easylinklibrary.model.DevicesListBase;
import com.galdetia.easylinklibrary.model.MacAddress;
import com.galdetia.easylinklibrary.util.AppPreferences;
import com.galdetia.easylinklibrary.util.DateUtil;
import com.galdetia.easylinklibrary.util.Logger;
import com.galdetia.easylinklibrary.util.LoggerProvider;
import com.galdetia.easylinklibrary.util.UdpThread;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * 连接wifi
 * 
 */
public class ConnectWifiStep2Activity extends BaseActivity implements
		FtcListener, TextWatcher, View.OnClickListener, CompoundButton.OnCheckedChangeListener{

	private CommonTopMenu topMenu6;
	/**
	 * Cleared at the start of each session and sent as deList when a bind reply succeeds; it is
	 * package-private, so same-package helpers holding this activity can fill it.
	 */
	ArrayList<MacAddress> macAddresses = new ArrayList<MacAddress>();
	private LinkSession linkSession = null;
	private WifiHelper wifiHelper = null;
	private Timer pollTimer = new Timer();
	private boolean active = true;
	UdpThread socketClient = null;
	ArrayList<MacAddress> foundMacs = new ArrayList<MacAddress>();

	private AlertDialog dialog = null;

	Timer retryTimer = new Timer();
	
	/**
	 * Static, so its value outlives this activity and is seen by every later instance;
	 * checkWifiConnected and the id-2 dialog set it true, and initViews and onResume read it.
	 */
	public static boolean suppressWifiCheck = false;
	/**
	 * 下一步按钮
	 */
	Button nextButton;

	List<DevicesEntity> devices = new ArrayList<DevicesEntity>();

	/*** wifi网名 **/
	EditText wifiNameInput = null;
	String wifiName = "";
	String wifiPassword = "";
	private EditText passwordInput = null;

	private boolean showPassword = false;
	
	String localIp = "";
	String phoneIp;

	boolean firstRun = true;
	// 加载进度条
	ProgressBar loadingBar = null;

	TextView progressText;
	View failedLayout;
	private Handler scanHandler;
	private Handler connectHandler;

	final Logger logger = LoggerProvider.getLogger("ConnectWifiStep2Activity");

	@Override
	public void initViews(Bundle savedInstanceState) {
		// 页面布局文件
		setContentView(R.layout.setting_connect_wifi_step2);

		// 绑定控件

		// 标题栏
		topMenu6 = (CommonTopMenu) findViewById(R.id.common_top_menu);
		// intent_data must be present: with no bundle, data is null and reading device_name
		// throws. The same bundle is later forwarded to ConnectWifiStep3Activity.
		Intent intent = this.getIntent();
		Bundle data = intent.getBundleExtra("intent_data");
		String name = data.getString("device_name");
		if (TextUtils.equals(name, "AD300F1-01")) {
			topMenu6.setTitle(getResources().getString(R.string.title_add_dst_jianceyi));
		} else {
			topMenu6.setTitle(getResources().getString(R.string.title_add_dst_jinghuaqi));
		}
		nextButton = (Button) findViewById(R.id.connect_wifi2_btn_next);
		// 扫描设备时显示的提示信息
		progressText = (TextView) findViewById(R.id.connect_wifi2_tv_progress);
		wifiNameInput = (EditText) findViewById(R.id.connect_wifi2_et_wifi_name);
		passwordInput = (EditText) findViewById(R.id.connect_wifi2_et_wifi_psw);

		loadingBar = (ProgressBar) findViewById(R.id.config_progress_loading);

		failedLayout = findViewById(R.id.connect_wifi2_ll_connected_failed);
		
		// 初始加载失败提示框 不可见
		failedLayout.setVisibility(View.INVISIBLE);
		// 进度条置于最前
		loadingBar.bringToFront();
		// 绑定下一步按钮
		bindNextButton();

		// 初始化wifi一些参数
		EasyLinkHelper.init(this);
		// If checked is true, or an earlier dialog already set suppressWifiCheck, this check and
		// its dialog are skipped.
		if (!checked && !ConnectWifiStep2Activity.suppressWifiCheck){
			checkWifiConnected("ONCREATE");
			
		}

		// 初始化数据
		initContent();

  		// 启动定时任务
		startHeartbeat();
		
		// Four Wi-Fi actions are routed to wifiReceiver. This registration is undone in onDestroy,
		// and the two calls must stay paired, since unregisterReceiver throws
		// IllegalArgumentException for a receiver that is not registered.
		IntentFilter mFilter = new IntentFilter();
		mFilter.addAction(WifiManager.SUPPLICANT_CONNECTION_CHANGE_ACTION);
		mFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
		mFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
		mFilter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
		registerReceiver(wifiReceiver, mFilter);

	}

	// 判断是否开启wifi链接 若有无则请先连接wifi
	private boolean checkWifiConnected(String from) {
		// Returns true when WifiHelper reports a connection; otherwise it sets suppressWifiCheck
		// so that onResume skips its own check, shows a dialog and returns false.
		boolean foundNetwork = false;
		if (!getWifiHelper().isWifiConnected()) {
			foundNetwork = false;
			suppressWifiCheck = true;
			AlertDialog.Builder checkNetwork=new AlertDialog.Builder(this);
			checkNetwork.setTitle("没有wifi链接对话框").setMessage("类型").create().show();
			
		} else {
			foundNetwork = true;
		}
		return foundNetwork;
	}

	final void showTimeoutDialog(int data) {
		
		AlertDialog.Builder showTimeoutDialog=new AlertDialog.Builder(this);
		showTimeoutDialog.setTitle("超时对话框").setMessage(data+"类型").create().show();
		
		failedLayout.setVisibility(View.VISIBLE);
		progressText.setVisibility(View.GONE);
	}

	final void showFailedDialog(int data) {
		
		AlertDialog.Builder showFailedDialog=new AlertDialog.Builder(this);
		showFailedDialog.setTitle("失败对话框").setMessage(data +"类型").create().show();
		
		failedLayout.setVisibility(View.VISIBLE);
		progressText.setVisibility(View.GONE);

	}
	final void showInfoDialog(int data) {
		AlertDialog.Builder showFailedDialog=new AlertDialog.Builder(this);
		showFailedDialog.setTitle("对话框").setMessage(data+"类型").create().show();
	}

	final void stopLinking() {
		if (linking) {
			try {
				// The flags and the pending timeoutTask are reset before udpListener.stop, so they
				// end up cleared even if stop throws; any exception is printed and swallowed.
				progress = 25;
				uiHandler.removeCallbacks(timeoutTask);
				linking = false;
				udpListener.stop();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * 初始化数据
	 * 
	 */
	@Override
	public void initContent() {

		/*** 设置wifi名称 **/
		if (getWifiHelper().getSsid() != null
				&& getWifiHelper().getSsid().length() > 0) {
			// When an SSID is known, the name field is filled and locked against editing and
			// focus, so createLinkSession sends that SSID; with no SSID the user types one.
			wifiNameInput.setText(getWifiHelper().getSsid());
			wifiNameInput.setEnabled(false);
			wifiNameInput.setFocusable(false);
			wifiNameInput.setFocusableInTouchMode(false);
		}

		// 获取手机IP
		phoneIp = "" + getWifiHelper().getIpAddress();
		logger.debugIfDebug("手机IP地址为: " + phoneIp);

		loginStore = new AppPreferences(this);

		devices = com.galdetia.easylinklibrary.database.AirQuaDatabase
				.getInstance(ConnectWifiStep2Activity.this).getDevicesByUser(
						loginStore.getUsername());
		// These handlers must exist before startSocket, which passes them to UdpThread, so
		// initContent must run before any session.
		scanHandler = new UdpPacketHandler(this);
		connectHandler = new SendResultHandler(ConnectWifiStep2Activity.this);

	}

	@Override
	public void onResult(int method, Object data) {
		// method is one of the codes bind, rename_devices or getDevicesInfoByMacAddress; any other
		// code, or null data, does nothing.
		switch (method) {
		case bind:
			if (data != null) {
				ChangeDevicesInfonBase roomNameBack = (ChangeDevicesInfonBase) data;
				if (roomNameBack.getCode().equals(SUCCESS_CODE)) {

					// Passes the accumulated macAddresses, tag 1 and the original intent_data to
					// the next step; finish closes this screen so that Back does not return to it.
					startActivity(new Intent(ConnectWifiStep2Activity.this,
							ConnectWifiStep3Activity.class).putParcelableArrayListExtra("deList",
							macAddresses).putExtra("tag", "1").putExtra("intent_data", getIntent().getBundleExtra("intent_data")));
					finish();
				}
			}

			break;
		case rename_devices:
			if (data != null) {
				DevicesListBase bind_back = (DevicesListBase) data;
				if (bind_back.getCode().equals(SUCCESS_CODE)) {

					List<DevicesEntity> resultDevice = bind_back
							.getResult();
					ArrayList<MacAddress> macAddresseswifi = new ArrayList<MacAddress>();

					// Scans in list order and keeps at most one entry: the first device whose
					// login_time passes DateUtil.isWithinMinute. For example, with three devices
					// where only the second qualifies, the list ends up holding that device's MAC
					// and the loop stops.
					for (int i = 0; i < resultDevice.size(); i++) {
						logger.debugIfDebug("login time==>"
								+ resultDevice.get(i).getLogin_time());
						if (DateUtil
								.isWithinMinute(resultDevice.get(i).getLogin_time())) {
							logger.debugIfDebug("macaddress===>"
									+ resultDevice.get(i).getMac_address());
							MacAddress mMacAddress = new MacAddress();
							mMacAddress.setMacAddress(resultDevice.get(i)
									.getMac_address());
							macAddresseswifi.add(mMacAddress);

							break;
						}
					}
					// Because the loop breaks after one add, size 1 means a recent device was
					// found; with none, the screen stays open.
					if (macAddresseswifi.size() == 1) {

						startActivity(new Intent(
								ConnectWifiStep2Activity.this,
								ConnectWifiStep3Activity.class)
								.putParcelableArrayListExtra("deList",
										macAddresseswifi).putExtra("tag", "1").putExtra("intent_data", getIntent().getBundleExtra("intent_data")));

						finish();
					}

				}
			}

			break;

		case getDevicesInfoByMacAddress:
			if (data != null) {
				ChangeDevicesInfonBase bind_back = (ChangeDevicesInfonBase) data;
				if (bind_back.getCode().equals(SUCCESS_CODE)) {

					ArrayList<MacAddress> macAddresseswifi = new ArrayList<MacAddress>();
					MacAddress mMacAddress = new MacAddress();
					mMacAddress.setMacAddress(bind_back.getResult()
							.getMac_address());
					mMacAddress.setIp(bind_back.getResult()
							.getIp());
					macAddresseswifi.add(mMacAddress);

					startActivity(new Intent(
							ConnectWifiStep2Activity.this,
							ConnectWifiStep3Activity.class)
							.putParcelableArrayListExtra("deList",
									macAddresseswifi).putExtra("tag", "1").putExtra("intent_data", getIntent().getBundleExtra("intent_data")));

					finish();

				}
			}

			break;
		}

	}

	/**
	 * 获取wifi帮助对象，首次调用时创建并读取本机IP
	 */
	public WifiHelper getWifiHelper() {

		if (wifiHelper == null) {
			wifiHelper = new WifiHelper(this);
			// localIp is filled only on the first call, as a side effect of creating the helper,
			// so code that reads it must call getWifiHelper first.
			localIp = wifiHelper.getIpString();
			logger.debugIfDebug("ip ========" + localIp);
		}
		return wifiHelper;
	}

	/*
	 * This method will be called when user click the button @ see
	 * android.view.View#onClick(android.view.View)
	 */
	@Override
	public void onClick(View view) {

	}

	boolean waiting = true;

	public void cancelWaiting() {
		uiHandler.removeCallbacks(timeoutTask);
		waiting = false;

		progress = 25;
	}

	public boolean running = false;
	int countdown = 60;
	public boolean linking = false;
	int progress = 0;
	/**
	 * Created during field initialisation, so it binds to the looper of the thread that constructs
	 * the activity, and timeoutTask runs on that thread.
	 */
	Handler uiHandler = new Handler();
	Runnable timeoutTask = new ConnectWifiStep2SearchRunnable(this);

	private Handler messageHandler = new ConnectWifiStep2MessageHandler(this);
	private UdpListener udpListener = null;

	private void closeSocket() {
		if (socketClient != null) {
			socketClient.stopReceiving();
		}
		logger.infoIfDebug("Socket已终止");
	}
	/**
	 * 绑定下一步按钮
	 */
	private void bindNextButton(){
		nextButton.setOnClickListener(new ConnectWifiStep2StartClickListener(this));
	}

	/**
	 * 切换密码明文/密文显示
	 */
	public void OnPasswordView(View view) {
		// The view's selected state is the toggle: each call flips it and picks the input type
		// from the new state, so two calls return the field to its masked form.
		view.setSelected(!view.isSelected());
		if (view.isSelected()) {
			// 明文密码
			passwordInput.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
		} else {
			// 密文密码
			passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		showPassword = isChecked;

	}

	@Override
	public void afterTextChanged(Editable editable) {

	}


	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	private LinkSession createLinkSession(FtcListener listener)
			throws Exception {
		// Stores the trimmed values in wifiName and wifiPassword, so spaces at either end are
		// never sent; the session also receives null and the phone's IP.
		wifiName = wifiNameInput.getText().toString().trim();
		wifiPassword = passwordInput.getText().toString().trim();
		String seed = "";
		if (seed.length() == 0) {
			seed = "EMW3161";
		}
		return new LinkSession(listener, wifiPassword, null,
				getWifiHelper().getIpAddress(), wifiName, seed);

	}

	/**
	 * 开始配网：启动监听、超时计时并发送wifi信息
	 */
	final void startSession() {
		running = false;
		macAddresses.clear();
		if (!running) {
			waiting = true;
			progress = 0;
			startSocket();
			// 10000L is in milliseconds: timeoutTask fires ten seconds from now unless
			// cancelWaiting or stopLinking removes it first.
			uiHandler.postDelayed(timeoutTask, 10000L);
			running = true;
			// A session that cannot be made sends nothing, and the countdown ends in the retry state.
			try {
				linkSession = createLinkSession(this);
				linkSession.startLink();
			} catch (Exception e) {
				e.printStackTrace();
			}
			loadingBar.setVisibility(View.VISIBLE);
		} else if (linkSession != null) {
			stopSession();
		}
	}

	private void stopSession() {
		if (running) {
			try {
				// running is cleared before stopLink, so the flag is false even when stopLink
				// throws and the exception is swallowed.
				running = false;
				linkSession.stopLink();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	public boolean checked = false;

	
	
	
	Handler timerHandler = new ConnectWifiStep2CountdownHandler(this);

	int retryCount = 0;
	void startHeartbeat(){
		
		// Runs ConnectWifiStep2DialogTask after one second and then every 30 * 1000 * 6 = 180000
		// ms, which is three minutes, on the Timer's own background thread rather than the UI
		// thread.
		pollTimer.scheduleAtFixedRate(new ConnectWifiStep2DialogTask(this), 1000, 30 * 1000 *6);
	}

	static final String SUCCESS_CODE = "200";

	public void startSocket() {
		socketClient = new UdpThread(scanHandler, connectHandler, this);
		socketClient.start();
	}

	protected void startWorker() {
		Thread worker = new Thread(new SendCommandRunnable(this));
		worker.start();
	}

	@Override
	public void onStart() {
		super.onStart();
		
	}

	private final static int bind = 13;
	private final static int rename_devices = 15;
	private final static int getDevicesInfoByMacAddress = 46;

	@Override
	protected void onResume() {
		super.onResume();
		// When suppressWifiCheck is true, the check is skipped and the flag stays set; otherwise a
		// missing connection opens dialog 2, which sets the flag itself.
		if (!suppressWifiCheck) {
			if (!checked && !getWifiHelper().isWifiConnected()) {
				showDialog(2);
			}
			suppressWifiCheck = false;
		}
		CoreService.getInstance(this).addListener(this);

	}

	@Override
	protected void onPause() {
		super.onPause();

	}

	@Override
	public void onStop() {
		super.onStop();
		// The socket closes first, and then the linking, session and waiting state are reset; each
		// step guards on its own state, so a stop with nothing running only logs.
		closeSocket();
		stopLinking();
		stopSession();
		cancelWaiting();
		CoreService.getInstance(ConnectWifiStep2Activity.this).removeListener(
				this);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		pollTimer.cancel();
		retryTimer.cancel();
		closeSocket();

		unregisterReceiver(wifiReceiver);
		com.galdetia.easylinklibrary.http.CoreService.getInstance(ConnectWifiStep2Activity.this).removeListener(this);

	}

	@Override
	protected Dialog onCreateDialog(int id) {
		try{
			if (this.dialog != null && this.dialog.isShowing()) {
				this.dialog.dismiss();
			}
		}catch(Exception e){}
		switch (id) {
		case 2:

			// Setting the flag makes onResume and later initViews skip their checks; the OK tap
			// goes to ResetFlagDialogListener, which receives this activity.
			suppressWifiCheck=true;
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			// setCancelable(false) later in the chain overrides the earlier true, so Back or an
			// outside tap does not close the dialog.
			builder.setCancelable(true)
					.setTitle("空气小子网络链接")
					.setMessage("没有网络")
					.setCancelable(false)
					.setPositiveButton("OK",
							new ResetFlagDialogListener(this));
			// Kept in this.dialog so that the next onCreateDialog call can dismiss it; the dialog
			// is shown here rather than through the returned value.
			this.dialog = builder.create();
			this.dialog.show();
			break;
		default:
			break;

		}
		return super.onCreateDialog(id);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		startSocket();

	}

	BroadcastReceiver wifiReceiver = new WifiStateReceiver(this);

	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		if (EasyLinkHelper.init(getApplicationContext())) {

		} else {
			
		}

	}

}
