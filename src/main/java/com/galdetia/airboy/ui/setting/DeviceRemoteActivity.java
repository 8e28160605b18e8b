/*
 * Remote for one device, with a power toggle, smart and timer switches saved through saveBoolean,
 * and start and close time pickers. initViews looks up the device record by the deviceID extra and
 * uses its name for the title and labels. initContent reads the sn, mac and parentMac extras,
 * opens a RemoteOperateUtils channel and asks for the current state. onStop closes the socket and
 * onRestart reopens it, each only once send exists.
 */
package com.galdetia.airboy.ui.setting;

import android.app.TimePickerDialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdetia.airboy.R;
import com.galdetia.airboy.ui.BaseActivity;
import com.galdetia.airboy.ui.widgets.CommonTopMenu;
import com.galdetia.easylinklibrary.database.AirQuaDatabase;
import com.galdetia.easylinklibrary.model.DevicesEntity;
import com.galdetia.easylinklibrary.util.Logger;
import com.galdetia.easylinklibrary.util.LoggerProvider;
import com.galdetia.easylinklibrary.util.OperateType;
import com.galdetia.easylinklibrary.util.RemoteOperateUtils;

import java.util.Calendar;
import java.util.Date;

/**
 * 设备遥控
 */
public class DeviceRemoteActivity extends BaseActivity implements
		View.OnClickListener {
	// 设备遥控接口
	private RemoteOperateUtils send;

	final Logger logger = LoggerProvider.getLogger("DeviceRemoteActivity");
	private String macAddress;
	private String deviceSn;
	private String parentMac;
	/**
	 * Found in initViews by the deviceID extra with an empty first argument. Its devicename feeds
	 * the title, the start label and both time dialog titles.
	 */
	private DevicesEntity device;
	
	private CommonTopMenu topMenu3;
	private TextView startTimeLabel;

	private ImageView im_DeviceSwitchter;
	private ImageView im_DeviceSmartModeSwitch;
	private ImageView im_DeviceTimeModeSwitch;
	/**
	 * initViews loads both from the saved switch states, true when none is saved.
	 */
	private boolean im_DeviceTimeModeIsOn = true;
	private boolean im_DeviceSmartModeIsOn = true;

	TextView tv_DeviceStartTime;//开始时间
	TextView tv_DeviceCloseTime;//停止时间
	private AirQuaDatabase deviceDao; // 设备数据库

	@Override
	public void initViews(Bundle savedInstanceState) {
		setContentView(R.layout.setting_jiashiqi_remote);
		deviceDao = AirQuaDatabase.getInstance(DeviceRemoteActivity.this);

		device = deviceDao.queryDevice("", getIntent().getStringExtra("deviceID"));
		logger.infoIfDebug("得到的设备信息 mac地址："
				+ device.getMac_address() + "设备sn:" + device.getSn());

		topMenu3 = (CommonTopMenu)findViewById(R.id.common_top_menu);
		// An empty device name falls back to a generic title. Otherwise the name is prefixed to
		// the remote suffix.
		topMenu3.setTitle(TextUtils.isEmpty(device.getDevicename())?"设备遥控器":(device.getDevicename()+"遥控器"));
		startTimeLabel = (TextView)findViewById(R.id.jiashiqi_remote_tv_start_time_label);
		
		startTimeLabel.setText(TextUtils.isEmpty(device.getDevicename())?"设备启动时间":(device.getDevicename()+"启动时间"));

		// 设备遥控开关
		im_DeviceSwitchter = (ImageView) findViewById(R.id.jiashiqi_remote_im_switcher);
		im_DeviceSwitchter.setOnClickListener(this);

		// 智能模式开关
		im_DeviceSmartModeSwitch = (ImageView) findViewById(R.id.jiashiqi_remote_im_smart_mode_switch);
		// The same keys are written by saveBoolean in onClick, so each switch reopens in its last
		// state.
		im_DeviceSmartModeIsOn = getBoolean2("jiashiqiSmartSwitcher", true);
		im_DeviceSmartModeSwitch.setSelected(im_DeviceSmartModeIsOn);
		im_DeviceSmartModeSwitch.setOnClickListener(this);

		// 定时开关
		im_DeviceTimeModeSwitch = (ImageView) findViewById(R.id.jiashiqi_remote_im_time_mode_switch);
		im_DeviceTimeModeIsOn = getBoolean2("jiashiqiTimeSwitcher", true);
		im_DeviceTimeModeSwitch.setSelected(im_DeviceTimeModeIsOn);
		im_DeviceTimeModeSwitch.setOnClickListener(this);

		tv_DeviceStartTime = (TextView) findViewById(R.id.jiashiqi_remote_tv_start_time);
		tv_DeviceCloseTime = (TextView) findViewById(R.id.jiashiqi_remote_tv_close_time);
		tv_DeviceStartTime.setOnClickListener(this);
		tv_DeviceCloseTime.setOnClickListener(this);
	}

	@Override
	public void initContent() {
		deviceSn = getIntent().getStringExtra("sn");
		macAddress = getIntent().getStringExtra("mac");
		parentMac = getIntent().getStringExtra("parentMac");
		logger.infoIfDebug("--房间传过来的---------mac地址--->"
				+ macAddress + "---sn-" + deviceSn);
		logger.errorIfDebug("macaddress is--->" + macAddress);

		// The target comes from the mac, sn and parentMac extras, not from the device looked up in
		// initViews by deviceID.
		send = new RemoteOperateUtils(this, cmdResponseHandler,
				currentStateRequestHandler, parentMac, macAddress, deviceSn, 3);
		//获取当前状态
		send.send(OperateType.CS_STATE, 0, "");
		}

	// 命令返回的回调Handler
	private Handler cmdResponseHandler = new DeviceResponseHandler(DeviceRemoteActivity.this);// 获取发送消息后的返回值


	/**
	 * Both handlers are field initializers, so they exist before initContent passes them to
	 * RemoteOperateUtils, even though they are declared after it.
	 */
	private Handler currentStateRequestHandler = new DeviceSendHandler(DeviceRemoteActivity.this);
	
	/**
	 * Starts false, so the first tap on the power switch sends operate 1.
	 */
	boolean isOn=false;  
	@Override
	public void onClick(View v) {
		Date now = Calendar.getInstance().getTime();

		switch (v.getId()) {
		case R.id.jiashiqi_remote_im_switcher: // 设备遥控开关

			// Each tap sends CS_POWER with operate 0 or 1 and flips isOn right away, without
			// waiting for a reply.
			if(isOn){
				//发送关闭
				send.send(OperateType.CS_POWER, 0, "");
				isOn=false;
			}else{
				//发送开启
				send.send(OperateType.CS_POWER, 1, "");
				isOn=true;
			}
			break;

		case R.id.jiashiqi_remote_im_smart_mode_switch: // 智能模式开关
			// The new state is shown by setSelected and saved at once under the key read in
			// initViews.
			im_DeviceSmartModeIsOn = !im_DeviceSmartModeIsOn;
			v.setSelected(im_DeviceSmartModeIsOn);
			saveBoolean("jiashiqiSmartSwitcher", im_DeviceSmartModeIsOn);
			break;

		case R.id.jiashiqi_remote_im_time_mode_switch: // 设置启停时间开关 --- 预约开关
			im_DeviceTimeModeIsOn = !im_DeviceTimeModeIsOn;
			v.setSelected(im_DeviceTimeModeIsOn);
			saveBoolean("jiashiqiTimeSwitcher", im_DeviceTimeModeIsOn);
			break;
		case R.id.jiashiqi_remote_tv_start_time: //设备的开启时间
			// A 24-hour picker preset to the current time, whose result goes to
			// DeviceStartTimeSetListener.
			TimePickerDialog deviceStartTimeDialog = new TimePickerDialog(this,
					new DeviceStartTimeSetListener(this),
					now.getHours(), now.getMinutes(), true);
			// The title embeds the device name directly, with no fallback for an empty name.
			deviceStartTimeDialog.setTitle("设置"+device.getDevicename()+"的开启时间");
			deviceStartTimeDialog.show();
			
			break;
		case R.id.jiashiqi_remote_tv_close_time: //设备的关闭时间
			TimePickerDialog deviceCloseTimeDialog = new TimePickerDialog(this,
					new CloseTimeListener(this),
					now.getHours(), now.getMinutes(), true);//时间选择器
			deviceCloseTimeDialog.setTitle("设置"+device.getDevicename()+"的关闭时间");
			deviceCloseTimeDialog.show();
			
			break;

		default:
			break;
		}
	}

	/**
	 * 页面恢复
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		// send is null until initContent creates it, so the check keeps a restart before that from
		// dereferencing null.
		if (send != null) {
			send.startSocket();
		}
	}

	/**
	 * 切换到后台，停止Socket
	 */
	@Override
	protected void onStop() {
		super.onStop();
		// Stopping here pairs with startSocket in onRestart, so the socket is closed whenever the
		// page is not visible.
		if (send != null) {
			send.stopSocket();
		}
	}
}
