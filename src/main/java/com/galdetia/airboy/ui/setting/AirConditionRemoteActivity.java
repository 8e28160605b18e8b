/*
 * Drives an infrared air conditioner remote through a circular WheelView of four items, a power
 * text toggle, two persisted switches, and time and temperature range pickers. Power, mode, wind
 * and temperature are held as indexes into the static name tables. sendMoreInfo snapshots them
 * into a map on a stack and sends only the newest entry while the shared sendPending flag allows.
 * initContent restores the last state from AppPreferences, opens a RemoteOperateUtils channel and
 * sends the data format first. onStop and onRestart close and reopen the socket, and onDestroy
 * saves the state back.
 */
package com.galdetia.airboy.ui.setting;

import android.app.TimePickerDialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdetia.airboy.R;
import com.galdetia.airboy.ui.BaseActivity;
import com.galdetia.airboy.ui.DisplayConstants;
import com.galdetia.airboy.ui.widgets.NumberPickerDialog;
import com.galdetia.airboy.callback.MenuItem;
import com.galdetia.airboy.callback.OnMenuClickListener;
import com.galdetia.airboy.callback.WheelView;
import com.galdetia.easylinklibrary.model.IrResponseEntity;
import com.galdetia.easylinklibrary.util.AppPreferences;
import com.galdetia.easylinklibrary.util.LoggerProvider;
import com.galdetia.easylinklibrary.util.Logger;
import com.galdetia.easylinklibrary.util.OperateType;
import com.galdetia.easylinklibrary.util.RemoteOperateUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Stack;

/**
 * 空调遥控
 */
public class AirConditionRemoteActivity extends BaseActivity implements View.OnClickListener {
	// 开关机数据
	private static final String[] powerCommands = { "关机数据", "开机数据" };
	/**
	 * Indexed by mode, where 0 selects the cold preference and 1 the heat preference in both
	 * initDefaultTempAndMode and syncModeAndTemp.
	 */
	private static final String[] modeNames = { "制冷", "制热" };
	/**
	 * 所有风速
	 */
	static final String[] windNames = { "小风", "中风", "大风" };
	/**
	 * Indexed by tem from 0 to 14 for 16 to 30 degrees. Index 8 is "24", the value forced whenever
	 * power is toggled or restored as off.
	 */
	static final String[] temperatureValues={"16","17","18","19","20","21","22","23","24","25","26","27","28","29","30"};//温度数组

	// 为 true 时才发送栈顶的命令，发送后置为 false
	public static boolean sendPending = true;

	private String ip;
	private int port;
	private String macAddress;
	private String sn;
	private String parentMac;
	Logger logger = LoggerProvider
			.getLogger("AirConditionRemoteActivity");
	String tagName = "AirConditionRemoteActivity";
	Handler handler = new Handler();
	private RemoteOperateUtils remoteUtils;
	IrResponseEntity irResponse;
	WheelView wheelView;
	MenuItem modeItem;// 切换模式
	MenuItem windItem; // 调节风速

	/**
	 * Holds 0 for off and 1 for on, and is used directly as an index into powerCommands. Any other
	 * value would be out of bounds.
	 */
	private int power = 0;
	/**
	 * mode, wind and tem are indexes into modeNames, windNames and temperatureValues. sendMoreInfo
	 * reads them without range checks, so whatever changes them must keep them within 0..1, 0..2
	 * and 0..14.
	 */
	int mode = 0;
	int wind = 0;
	int tem = 0;

	/**
	 * 启停时间开关状态
	 */
	private boolean im_airconditionSettingTime = false;
	/**
	 * true:智能模式    false:手动模式
	 */
	private boolean im_airconditionSmart = false;
	TextView tv_airconditionStartTime;
	TextView tv_airconditionCloseTime;
	TextView tv_airconditionLowTemp;
	TextView tv_airconditionHighTemp;
	NumberPickerDialog mNumberPickerDialog; // 温度
	private RelativeLayout rl_air_condition_content;
	// 发送命令的栈
	private Stack<HashMap<String, Object>> sendInfoStack = new Stack<HashMap<String, Object>>();
	// 命令返回的回调Handler
	private Handler cmdResponseHandler = new AirConditionMessageHandler(
			this);// 获取发送消息后的返回值
	 /**
	  * Both handlers are field initializers, so they exist before initContent passes them to
	  * RemoteOperateUtils.
	  */
	 private Handler currentStateRequestHandler = new AirConditionHandler(this);

	private TextView tvswitch, temperatureUnit;
	TextView temperture_Value;
	private ImageView imsettingtimeswitch;
	 Runnable runnable = new AirConditionRefreshRunnable(this);

	/**
	 * Uses the same string resource for both MenuItem constructor arguments, passes imageRes to
	 * setLevel and attaches the listener. The caller still has to add the item to the wheel's
	 * list.
	 */
	private MenuItem createWheelItem(int nameRes, int imageRes,
			OnMenuClickListener listener) {
		// 指示器名称
		String titleName = getString(nameRes);

		// 创建指示器
		MenuItem item = new MenuItem(titleName, getString(nameRes));

		// 设置指示器所用图片
		item.setLevel(imageRes);

		// 设置指示器被点击后触发的事件
		item.setOnMenuClickListener(listener);

		return item;
	}

	/**
	 * 
	 * @param remoteCommand
	 *            指令
	 * @param noShow
	 *            操作参数
	 * @param isPower
	 *            是否是开关机
	 */
	void sendMoreInfo(OperateType remoteCommand, int noShow,
			boolean isPower) {
		// A null command skips the push, so the call only tries to flush whatever is already
		// stacked.
		if (remoteCommand != null) {
			HashMap<String, Object> info = new HashMap<String, Object>();
			info.put("remoteCommand", remoteCommand);
			info.put("operate", noShow);
			// Power, tem, wind and mode are copied at push time, so later field changes do not
			// alter an entry that is already queued.
			info.put("power", power);
			info.put("tem", tem);
			info.put("wind", wind);
			info.put("model", mode);
			info.put("isPowerCmd", isPower);
			sendInfoStack.push(info);
		}

		// Only the top entry is sent, and clear discards the rest. If three entries were pushed
		// while sendPending was false, the next call with the flag true sends only the third.
		// Afterwards the flag blocks further sends until something sets it true again. The flag is
		// static, so it is shared by every instance.
		if (sendPending && sendInfoStack != null && sendInfoStack.size() > 0) {
			HashMap<String, Object> info = sendInfoStack.pop();
			OperateType command = (OperateType) info
					.get("remoteCommand");
			int operate = (Integer) info.get("operate");
			int power = (Integer) info.get("power");
			int tem = (Integer) info.get("tem");
			int wind = (Integer) info.get("wind");
			int model = (Integer) info.get("model");
			boolean isPowerCmd = (Boolean) info.get("isPowerCmd");
			// Power entries send powerCommands[power]. All other entries join the mode name, the
			// temperature text, the degree suffix and the wind name. For example, model 0, tem 8
			// and wind 1 give modeNames[0] + "24" + "度" + windNames[1].
			if (isPowerCmd) {
				remoteUtils.send(command, operate, powerCommands[power]);
			} else {
					remoteUtils.send(command, operate, modeNames[model] + temperatureValues[tem] + "度" + windNames[wind]);
			}
			sendInfoStack.clear();
			sendPending = false;
		}
	}

	/* ---------------- 更新偏好设置空调版 --------------- */

	/**
	 * 保存当前的电源、模式、风速和温度
	 */
	private void syncModeAndTemp() {

		// 更新首选项，记住最后的配置
		// 电源
		AppPreferences.setRemoteAirPower(this, this.power);
		logger.infoIfDebug("power-------------------------" + power);

		// 更新温冷/暖模式 --> mode
		AppPreferences.setRemoteAirLastModel(this, this.mode );
		// When off, the saved temperature index is forced to 8, giving a string such as "1:8", so
		// the next load starts at 24 degrees. Only the current mode's preference is written, and
		// the other mode keeps its saved wind and temperature.
		if (power == 0) { //关的时候power =0
			if(mode==0){
				AppPreferences.setRemoteAirModelCold(this, wind+":"+8);
			}else{
				AppPreferences.setRemoteAirModelHeat(this, wind+":"+8);
			}
		} else { // 开的时候 power = 1
			if(mode==0){//制冷
				AppPreferences.setRemoteAirModelCold(this, wind + ":" + tem);
			}else{
				AppPreferences.setRemoteAirModelHeat(this, wind + ":" + tem);
			}
		}
	}

	/**
	 * 取出空调遥控的默认模式功能并调到上次模式上
	 */
	final void initDefaultTempAndMode() {//加载存储的数据
		// Parses the "wind:tem" string written by syncModeAndTemp, so "2:10" gives wind 2 and tem
		// 10 (26 degrees). An empty preference leaves wind and tem unchanged. A string without a
		// colon or with non-numeric parts throws from the array access or parseInt.
		if (mode == 0) {//保存的是制冷的数据    0：制冷模式
			String modelInfo = AppPreferences.getRemoteAirModelCold(this);
			if (!TextUtils.isEmpty(modelInfo)) {
				String[] str = modelInfo.split(":");
				wind = Integer.parseInt(str[0]);
				tem = Integer.parseInt(str[1]);
			}
		} else if (mode == 1) {//制热模式
			String modelInfo = AppPreferences.getRemoteAirModelHeat(this);
			if (!TextUtils.isEmpty(modelInfo)) {
				String[] str = modelInfo.split(":");
				wind = Integer.parseInt(str[0]);
				tem = Integer.parseInt(str[1]);
			}
		}
	}
	@Override
	public void initContent() {
		parentMac = getIntent().getStringExtra("parentMac");
		macAddress = getIntent().getStringExtra("mac");
		sn = getIntent().getStringExtra("sn");
		logger.infoIfDebug("--房间传过来的---------mac地址--->"
				+ macAddress + "---sn-" + sn);
		logger.errorIfDebug("macaddress is--->" + macAddress);
		logger.debugIfDebug(tagName + "ip: " + ip + " , port: "
				+ port + " , macAddress: " + macAddress + " , sn: " + sn);

		// Power and mode must be loaded before initDefaultTempAndMode, which chooses the cold or
		// heat preference by mode.
		power = AppPreferences.getRemoteAirPower(this);
		mode = AppPreferences.getRemoteAirLastModel(this);
		// The display text is set only in this branch, before the saved wind and temperature are
		// loaded.
		if (power == 0) { //最后是关机状态
			tem =8; //24度

			temperture_Value.setText(""+ temperatureValues[tem]);
			tvswitch.setText("关机");
			
		}
		// 加载上次保存的风速和温度
		initDefaultTempAndMode();
		// Built after the intent extras are read, because parentMac, mac and sn select the target
		// of every later send.
		remoteUtils = new RemoteOperateUtils(this, cmdResponseHandler,currentStateRequestHandler, parentMac,
				macAddress, sn, 2);
		try {
			// Pauses the calling thread for 500 ms between creating the channel and the first
			// send. An interrupt is only printed, and the send still follows.
			Thread.sleep(500);//停止500毫秒 后继续执行 
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}
		// AIR_FORMAT is the first command on a new channel, carrying the data format text.
		remoteUtils.send(OperateType.AIR_FORMAT, 0, "格力空调5524数据格式");
	}

	@Override
	public void initViews(Bundle savedInstanceState) {
		
		setContentView(R.layout.setting_air_condition_remote);
		// 启停开关
		temperture_Value = (TextView) findViewById(R.id.air_condition_remote_tv_temperature);
		temperture_Value.setTypeface(app.typeface);
		temperatureUnit= (TextView) findViewById(R.id.air_condition_remote_tv_temperature_unit);
		temperatureUnit.setTypeface(app.typeface);
		tvswitch = (TextView) findViewById(R.id.air_condition_remote_tv_switcher);
		tvswitch.setOnClickListener(this);

		// 设置启停时间开关
		imsettingtimeswitch = (ImageView) findViewById(R.id.air_condition_remote_im_setting_time_switch);
		// Both switches default to on when nothing is saved. onClick writes them back under the
		// same keys, so the screen reopens with the last choice.
		im_airconditionSettingTime = getBoolean2("airconditionSettingTime", true);
		imsettingtimeswitch.setSelected(im_airconditionSettingTime);
		imsettingtimeswitch.setOnClickListener(this);

		// 智能模式开关
		ImageView imsmartmodeswitch = (ImageView) findViewById(R.id.air_condition_remote_im_smart_mode_switch);
		im_airconditionSmart = getBoolean2("airconditionSmart", true);
		imsmartmodeswitch.setSelected(im_airconditionSmart);
		imsmartmodeswitch.setOnClickListener(this);

		tv_airconditionStartTime = (TextView) findViewById(R.id.air_condition_remote_tv_start_time);
		tv_airconditionCloseTime = (TextView) findViewById(R.id.air_condition_remote_tv_close_time);
		tv_airconditionLowTemp = (TextView) findViewById(R.id.air_condition_remote_tv_low_tempretur);
		tv_airconditionHighTemp = (TextView) findViewById(R.id.air_condition_remote_tv_high_tempretur);
		tv_airconditionStartTime.setOnClickListener(this);
		tv_airconditionCloseTime.setOnClickListener(this);
		tv_airconditionLowTemp.setOnClickListener(this);
		tv_airconditionHighTemp.setOnClickListener(this);

		rl_air_condition_content = (RelativeLayout) findViewById(R.id.air_condition_remote_rl_content);
		wheelView = new WheelView(this);
		wheelView.setPaintOutline(true);
		MenuItem upItem = createWheelItem(R.string.temperture_up,
				R.drawable.aircondition_up,
				new HeatingStepUpListener(this));
		MenuItem downItem = createWheelItem(R.string.temperture_down,
				R.drawable.aircondition_down,
				new CoolingStepDownListener(this));
		
		modeItem = createWheelItem(R.string.mode,
				R.drawable.aircondition_mode0,
				new ModeToggleListener(this));
		
		windItem = createWheelItem(R.string.wind_size_big,
				R.drawable.aircondition_right,
				new WindSpeedToggleListener(this));

		wheelView.setAnimationSpeed(0L);

		wheelView.setWheelSizeRange(15, 30);

		wheelView.setTextSize(13);//设置文字的大小

		wheelView.setWheelColor(3849471, 225);
 		wheelView.setTextColor(0xffffff, 180);
		wheelView.setSectorColor(1088753, 180);
		 
		// The list order up, wind, down, mode is the order handed to setWheelItems.
		ArrayList<MenuItem> menuItems = new ArrayList<MenuItem>();
		menuItems.add(upItem);
		menuItems.add(windItem);
		menuItems.add(downItem);
		menuItems.add(modeItem);
		wheelView.setWheelItems(menuItems);
		wheelView.setRadiusRange(60, 120);
		// 设置以指定坐标点为中心点
		wheelView.setCenter(
				DisplayConstants.screenWidth/2, (int) ((DisplayConstants.screenHeight) / 3.5f));

		// Added only after it is fully configured. Its center is half the screen width and the
		// screen height divided by 3.5 and truncated, so a 1080x1920 screen gives (540, 548).
		rl_air_condition_content.addView(wheelView);
	}

	@Override
	public void onClick(View v) {

		// Read once per click so that either time picker opens at the current hour and minute.
		Date nowTime = Calendar.getInstance().getTime();
		switch (v.getId()) {
		case R.id.air_condition_remote_tv_switcher: // 空调开关
			// 切换开关状态

			this.power = (0 == this.power) ? 1 : 0;
			// The power command goes straight through remoteUtils, bypassing the sendMoreInfo
			// stack and its sendPending gate. In both branches tem resets to index 8 and the
			// display shows 24.
			if (power == 1) {
				tvswitch.setText("开机");
				
				remoteUtils.send(OperateType.AIR_POWER, 0, powerCommands[this.power]);

				tem = 8;
				temperture_Value.setText("24");
			} else if (power == 0) {
				tvswitch.setText("关机");
				
				remoteUtils.send(OperateType.AIR_POWER, 0, powerCommands[this.power]);

				tem = 8;
				temperture_Value.setText("24");
			}

			break;
		case R.id.air_condition_remote_im_smart_mode_switch://智能模式
			// The toggle is saved immediately, so it survives leaving the screen without waiting
			// for onDestroy.
			im_airconditionSmart = !im_airconditionSmart;
			v.setSelected(im_airconditionSmart);
			saveBoolean("airconditionSmart", im_airconditionSmart);
			break;

		case R.id.air_condition_remote_im_setting_time_switch: // 设置启停时间开关     
			im_airconditionSettingTime = !im_airconditionSettingTime;
			imsettingtimeswitch.setSelected(im_airconditionSettingTime);
			saveBoolean("airconditionSettingTime", im_airconditionSettingTime);
			break;
		case R.id.air_condition_remote_tv_start_time: // 开启时间
			// Opens in 24-hour mode, and the chosen time is delivered to StartTimeSetListener.
			TimePickerDialog openTimeDialog = new TimePickerDialog(this,
					new StartTimeSetListener(this),
					nowTime.getHours(), nowTime.getMinutes(), true);//时间选择器
			openTimeDialog.setTitle("当关闭时间小于开启时间时\n默认为次日时间");
			openTimeDialog.show();
			break;
		case R.id.air_condition_remote_tv_close_time://关闭时间

			TimePickerDialog closeTimeDialog = new TimePickerDialog(this,
					new CloseTimeSetListener(this),
					nowTime.getHours(), nowTime.getMinutes(), true);//时间选择器
			closeTimeDialog.setTitle("当关闭时间小于开启时间时\n默认为次日时间");
			closeTimeDialog.show();
			break;
		case R.id.air_condition_remote_tv_low_tempretur: // 设置最低\最高温度
		case R.id.air_condition_remote_tv_high_tempretur:
			// Both temperature labels share this case and build a fresh dialog on each tap,
			// replacing the one held in mNumberPickerDialog.
			mNumberPickerDialog = new NumberPickerDialog(this,
					new TemperatureCheckClickListener(this),
					R.string.celsius_unit);
			mNumberPickerDialog.setTitle("设置空调的最低温度和最高温度");
			mNumberPickerDialog.setRangeLabels("最低温度", "最高温度");
			mNumberPickerDialog.setMaxRange(40, 10, 26);
			mNumberPickerDialog.setMinRange(40, 10, 20);
			mNumberPickerDialog
					.setValueListener(new TemperatureRangeSelectListener(this));
			mNumberPickerDialog.show();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		logger.debugIfDebug(tagName + "...enter onDestroy()...");
		// The socket is stopped before the state is saved. syncModeAndTemp only writes
		// preferences, so the state it saves is what the next initContent reads.
		remoteUtils.stopSocket();
		syncModeAndTemp();
		super.onDestroy();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		logger.debugIfDebug(tagName + "...enter onRestart()...");

		// Reopens the socket that onStop closed, so commands work again after the page returns
		// from the background.
		remoteUtils.startSocket();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
		remoteUtils.stopSocket();
	}

	/**
	 * Left empty, so results delivered through this callback are ignored.
	 */
	@Override
	public void onResult(int paramInt, Object paramObject) {
			
	}
}
