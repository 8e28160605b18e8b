/*
 * Drives a remote screen with four wheel items and three text buttons for speed, lock and smart
 * mode; most of them send commands through a RemoteOperateUtils session. An empty mac extra
 * selects the CLEAN_* commands, which carry the new state as their value; a mac selects the
 * JINGHUAQI_* commands, which always carry 0. Lock, speed, auto and sleep taps are gated by the
 * static commandIdle flag. A send sets that flag to false, and resetRunnable or onResult set it
 * back to true. Device replies come in through receiveHandler and onResult code 35, and
 * applyStatus applies a full status string. An hourly HourAlarmUtil timer counts hours and sends a
 * power command with 0 when the count reaches timerMinutes.
 */
package com.galdetia.airboy.ui.setting;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galdetia.airboy.R;
import com.galdetia.airboy.ui.BaseActivity;
import com.galdetia.airboy.ui.DisplayConstants;
import com.galdetia.airboy.callback.MenuItem;
import com.galdetia.airboy.callback.OnMenuClickListener;
import com.galdetia.airboy.callback.WheelView;
import com.galdetia.easylinklibrary.http.CoreService;
import com.galdetia.easylinklibrary.model.BaseRes;
import com.galdetia.easylinklibrary.model.CommandResponseBase;
import com.galdetia.easylinklibrary.model.DevicesSmartBase;
import com.galdetia.easylinklibrary.util.HourAlarmUtil;
import com.galdetia.easylinklibrary.util.Logger;
import com.galdetia.easylinklibrary.util.LoggerProvider;
import com.galdetia.easylinklibrary.util.OperateType;
import com.galdetia.easylinklibrary.util.RemoteOperateUtils;

import java.util.ArrayList;
import java.util.Calendar;

public class JingHuaQiRemoteActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Shows timerMinutes after a status or a restore, then the elapsed-hour count written by
	 * handleTime.
	 */
	TextView timerText;
	private TextView speedText;
	private TextView lockText;
	private TextView smartText;
	private ImageView smartModeSwitch;

	ImageView timerIcon;

	private RelativeLayout contentLayout;
	private WheelView mShowOutlineViewTwo;
	private MenuItem powerMenu;
	private MenuItem timerMenu;
	private MenuItem overTimeClick;
	private MenuItem sleepMenu;

	/**
	 * The switch image and the smart text both flip this one flag. Code 49 flips it back when
	 * setting the mode fails.
	 */
	private boolean smartModeOn = true;

	private String sn;
	/**
	 * Every command picks its session type and its command set from whether this is empty.
	 */
	String mac;
	private String parentMac;

	RemoteOperateUtils remoteSession;
	/**
	 * powerState is 0 or 1. For timerMinutes, 0 means no timer, and handleTime also skips -1.
	 * autoMode is 0 or 1. sleepState is 0 or 1 from taps and 2 from applyStatus.
	 */
	int powerState = 0;
	int timerMinutes = 0;
	int autoMode = 0;
	int sleepState = 0;

	/**
	 * Static, so every instance shares this value and it outlives the screen.
	 */
	public static boolean commandIdle = true;
	public static boolean timerPicked = false;
	private int lockState = 0;
	private int autoModeIndex = 0;
	/**
	 * Cycles through 1 to 4 and starts at 1.
	 */
	int windSpeed = 1;

	private boolean hasMaster = false;
	
	final Logger logger = LoggerProvider
			.getLogger("RemoteOperateUtils");
	
	/**
	 * Splits status on ':' and needs at least six fields, of which it reads the first five: power,
	 * timer, wind speed, lock and mode index. For example, "1:3:2:0:1:x" gives power on, a timer
	 * of 3, speed 2, unlocked and auto on. With fewer than six fields nothing changes and the
	 * loading indicator stays up. A field that is not an integer throws NumberFormatException.
	 */
	public void applyStatus(String status) {
		String[] items = status.split(":");
		if (items != null && items.length >= 6) {
			powerState = Integer.parseInt(items[0]);
			timerMinutes = Integer.parseInt(items[1]);
			// The stored count is of the hours passed since the timer started, as handleTime reads it.
			HourAlarmUtil.saveSetHour(this, 0);
	
			windSpeed = Integer.parseInt(items[2]);
			logger.infoIfDebug("返回的风速初始化－－－－－〉" + windSpeed);
			lockState = Integer.parseInt(items[3]);
			autoModeIndex = Integer.parseInt(items[4]);

			// A speed outside 1 to 4 leaves the previous speed label in place.
			switch (windSpeed) {
			case 1:
				speedText.setText("一档");
				break;
			case 2:
				speedText.setText("二档");
				break;
			case 3:
				speedText.setText("三档");
				break;
			case 4:
				speedText.setText("四档");
				break;
			default:
				break;
			}

			// Any lockState other than 1 shows the second icon.
			if (lockState == 1) {
				Drawable lockBtmImage = getResources().getDrawable(
						R.drawable.active_lock);
				// setCompoundDrawables draws with the drawable's own bounds, so the bounds are set
				// from its minimum size first; without them the icon would not appear.
				lockBtmImage.setBounds(0, 0,
						lockBtmImage.getMinimumWidth(),
						lockBtmImage.getMinimumHeight());
				lockText.setCompoundDrawables(null, lockBtmImage, null, null);
			} else {
				Drawable lockBtmImage = getResources().getDrawable(
						R.drawable.jinghuaqi_lock_active);
				lockBtmImage.setBounds(0, 0,
						lockBtmImage.getMinimumWidth(),
						lockBtmImage.getMinimumHeight());
				lockText.setCompoundDrawables(null, lockBtmImage, null, null);
			}

			

			if (powerState == 1) {
				powerMenu.setLevel(R.drawable.jinghuaqi_remote_lose1);
				powerMenu.setLabel("开");
			} else {
				powerMenu.setLevel(R.drawable.jinghuaqi_remote_lose);
				powerMenu.setLabel("关");
			}
			// Any nonzero value, -1 included, shows the timer and starts hourly ticks, counting
			// from the 0 saved above.
			if (timerMinutes == 0) {
				timerText.setVisibility(View.GONE);
				timerIcon.setVisibility(View.GONE);
				timerMenu.setLevel(R.drawable.jinghuaqi_remote_timer);
			} else {
				timerText.setVisibility(View.VISIBLE);
				timerIcon.setVisibility(View.VISIBLE);
				timerText.setText(timerMinutes + "");

				HourAlarmUtil.startHourlyTimer(timerHandler);

				timerMenu.setLevel(R.drawable.jinghuaqi_remote_timer1);

			}
			// Mode indexes other than 0, 1 and 2 leave autoMode, sleepState and both icons
			// unchanged.
			if (autoModeIndex == 0) {
				this.overTimeClick.setLevel(R.drawable.jinghuaqi_remote_auto);
				this.sleepMenu.setLevel(R.drawable.jinghuaqi_remote_sleep);
				autoMode = 0;
				sleepState = 0;
			} else if (autoModeIndex == 1) {
				autoMode = 1;
				sleepState = 0;
				this.overTimeClick.setLevel(R.drawable.jinghuaqi_remote_auto1);
				this.sleepMenu.setLevel(R.drawable.jinghuaqi_remote_sleep);
			} else if (autoModeIndex == 2) {
				autoMode = 0;
				sleepState = 2;
				this.overTimeClick.setLevel(R.drawable.jinghuaqi_remote_auto);
				this.sleepMenu.setLevel(R.drawable.jinghuaqi_remote_sleep1);
			}
			// Redraws the wheel so the icon levels set above are shown.
			mShowOutlineViewTwo.invalidate();

			hideLoading();

		}
	}

	/**
	 * Ignores every message except HourAlarmUtil.HOUR ticks.
	 */
	Handler timerHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case HourAlarmUtil.HOUR:
				handleTime();
				break;
			}
		}

		// Counts only while the power is on and timerMinutes is neither 0 nor -1. For example,
		// with timerMinutes 3 and a stored 2, a tick stores and shows 3. Since 3 reaches 3, it
		// sends power 0, cancels the ticks, deletes the stored count and resets the timer and
		// power state to 0. In every other case the count text is hidden.
		private void handleTime() {
			if (timerMinutes != 0 && powerState == 1 && timerMinutes != -1) {
				int current = HourAlarmUtil.getSetHour(JingHuaQiRemoteActivity.this);
				// 定时时间
				int time = timerMinutes;

				current++;// 每小时＋１
				HourAlarmUtil.saveSetHour(JingHuaQiRemoteActivity.this, current);
				timerText.setText(current + "");
				logger.infoIfDebug("------第" + current + "小时定时啦------" + time);
				// 如果当前的时间 等于定时时间，那么设置内容改变；
				if (current >= time) {
					if (TextUtils.isEmpty(mac)) {
						remoteSession.send(OperateType.CLEAN_POWER, 0, "定时到");
					} else {
						remoteSession.send(OperateType.JINGHUAQI_POWER, 0, "定时到");
					}
					HourAlarmUtil.cancelTimer();
					timerText.setText("");
					HourAlarmUtil.deleteSetHour(JingHuaQiRemoteActivity.this);
					timerText.setVisibility(View.GONE);
					showLoading();
					timerMinutes = 0;
					timerMenu.setLevel(R.drawable.jinghuaqi_remote_timer);
					powerState = 0;
				} else {
					timerText.setVisibility(View.VISIBLE);
				}
			} else {
				timerText.setVisibility(View.GONE);
			}
		}
	};

	/**
	 * Uses the label resource for both constructor arguments. The image resource becomes the
	 * item's level, and the callback runs when the item is tapped.
	 */
	private MenuItem createItem(int labeResId, int imageResId,
			OnMenuClickListener callback) {
		MenuItem item = new MenuItem(this.getString(labeResId),
				getString(labeResId));
		item.setLevel(imageResId);
		item.setOnMenuClickListener(callback);
		return item;
	}

	/**
	 * Power taps are not gated by commandIdle and do not change it. powerState is flipped before
	 * the send, and the next status reply overwrites it.
	 */
	protected class PowerStateCallback implements OnMenuClickListener {
		@Override
		public void onClick() {
			if (remoteSession.discovering) {
				showLoading();
			}
			int value = (powerState==0)?1:0;
			powerState = value;
			if (TextUtils.isEmpty(mac)) {
				remoteSession.send(OperateType.CLEAN_POWER, value, "电源开关");
			} else {
				remoteSession.send(OperateType.JINGHUAQI_POWER, 0, "电源开关");
			}
			// resetRunnable acts only when commandIdle is false, so after a power tap it changes
			// nothing unless another command is pending.
			if (!remoteSession.discovering)
				handler.postDelayed(resetRunnable, 600);
		}
	}

	/**
	 * Passes sn and the current timerMinutes to the picker. The picked value comes back to
	 * onActivityResult under request code 102.
	 */
	protected class JingHuaQiTimerListener implements OnMenuClickListener {

		@Override
		public void onClick() {
			Intent timerIntent = new Intent(JingHuaQiRemoteActivity.this,
					JingHuaQiTimerActivity.class);
			timerIntent.putExtra("sn", sn);
			timerIntent.putExtra("timer", timerMinutes);
			startActivityForResult(timerIntent, 102);
		}
	}

	/**
	 * While auto is on and discovery has finished, the tap is ignored. During discovery that check
	 * is skipped. sleepState toggles between 0 and 1, so a 2 from applyStatus becomes 0.
	 */
	protected class SleepModeClickListener implements OnMenuClickListener {

		@Override
		public void onClick() {
			if (autoMode == 1 && remoteSession.discovering == false) {
				return;
			} else {
				if (commandIdle) {
					if (remoteSession.discovering) {
						showLoading();
					}
					if (sleepState == 0) {
						sleepState = 1;
					} else {
						sleepState = 0;
					}
					if (TextUtils.isEmpty(mac)) {
						remoteSession.send(OperateType.CLEAN_SLEEP, sleepState,
								"睡眠");
					} else {
						remoteSession.send(OperateType.JINGHUAQI_SLEEP, 0,
								"睡眠");
					}
					commandIdle = false;
					if (!remoteSession.discovering)
						handler.postDelayed(resetRunnable, 600);
				}
			}
		}
	}

	/**
	 * While sleepState is 1 and discovery has finished, the tap is ignored. A sleepState of 2 from
	 * applyStatus does not block it.
	 */
	public class AutoModeClickListener implements OnMenuClickListener {

		@Override
		public void onClick() {
			if (sleepState == 1 && remoteSession.discovering == false) {
				return;
			} else {
				if (remoteSession.discovering) {
					showLoading();
				}
				if (commandIdle) {
					if (autoMode == 0) {
						autoMode = 1;
					} else {
						autoMode = 0;
					}
					if (TextUtils.isEmpty(mac)) {
						remoteSession.send(OperateType.CLEAN_AUTO, autoMode,
								"自动");
					} else {
						remoteSession.send(OperateType.JINGHUAQI_AUTO, 0, "自动");
					}
					commandIdle = false;
					if (!remoteSession.discovering)
						handler.postDelayed(resetRunnable, 600);
				}
			}
		}
	}

	// 定时任务，在发送指令后仍然未收到回执的情况下
	Handler handler = new Handler();
	/**
	 * Posted 600 ms after a send when the session is not discovering. If no reply has freed the
	 * flag yet, it hides loading and re-enables the gated taps. If a reply already freed it, it
	 * does nothing.
	 */
	Runnable resetRunnable = new Runnable() {

		@Override
		public void run() {
			if (!commandIdle) {
				hideLoading();
				commandIdle = true;
			}
		}
	};

	/**
	 * A successful send keeps the taps blocked until a reply or a reset, and a failed send frees
	 * them at once.
	 */
	Handler responseHandler = new Handler() {
		public void handleMessage(Message msg) {
			int type = msg.what;
			switch (type) {
			case RemoteOperateUtils.CMD_SEND_OK:// 客户端发送成功
				commandIdle = false;
				break;
			case RemoteOperateUtils.CMD_SEND_FAIL:// 客户端发送失败
				commandIdle = true;
				break;
			}
		}
	};

	@Override
	public void onResult(int cmd, Object models) {
		// Each CommandResponse is posted to receiveHandler as what 3, which applies its stt. A
		// failed reply retries while retryCount is below 3. The fourth failure in a row gives up,
		// resets the count and releases the lock.
		switch (cmd) {
		case 35:// 设备状态返回
			// A null model frees the taps and hides loading without any retry.
			if (models != null) {
				CommandResponseBase baseRes = (CommandResponseBase) models;
				if (TextUtils.equals(baseRes.getCode(), "200")
						&& baseRes.getResult() != null
						&& baseRes.getResult().size() > 0) {
					retryCount = 0;

					// Each result goes to receiveHandler as its own message, so several results
					// are applied in list order.
					for (int i = 0; i < baseRes.getResult().size(); i++) {
						Message hold = new Message();
						hold.what = 3;
						hold.obj = baseRes.getResult().get(i);
						receiveHandler.sendMessage(hold);
					}
				} else {
					if (retryCount < 3) {
						sdkManager.fetchCommandResponse();
						retryCount += 1;

					} else if (retryCount >= 3) {
						retryCount = 0;
						commandIdle = true;
						hideLoading();
					}
				}
			} else {
				commandIdle = true;
				hideLoading();
			}
			break;
		// The pattern must parse as an int. Any value other than 0 counts as smart.
		case 50:// 获取智能模式返回
			if (models != null) {
				DevicesSmartBase propertyCallBack = (DevicesSmartBase) models;
				if (propertyCallBack.getCode().equals("200")) {
					// 返回设备模式，0非智能；1智能
					int mode = Integer.parseInt(propertyCallBack.getResult()
							.getPattern());
					if (mode == 0) {
						smartModeOn = false;
						smartText.setText("手动");
					} else {
						smartModeOn = true;
						smartText.setText("智能");
					}
				}
			}
			break;
		case 49:// 设置智能模式返回
			if (models != null) {
				BaseRes setSmartRes = (BaseRes) models;
				if (setSmartRes.getCode().equals("200")) {
					logger.debugIfDebug("智能模式设置成功");
				} else {
					Toast.makeText(this, "智能模式设置失败，请重新操作！",
							Toast.LENGTH_LONG).show();
					// Undoes the tap's toggle in the flag and shows it on the switch image.
					smartModeOn = !smartModeOn;
					smartModeSwitch.setSelected(smartModeOn);
				}
			}
			break;
		default:
			break;
		}

	}

	/**
	 * Applies the device's replies: DS frames from the socket, CommandResponse results (what 3) from
	 * the cloud.
	 */
	Handler receiveHandler = new ReceiveHandler(this);

	Handler mainHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Here and in case 4, msg.obj is a CommandResponseBase and only its first result is
			// applied, through receiveHandler. Case 3 carries a raw status string.
			case RemoteOperateUtils.CONTROLLER_CHANGE:
				CommandResponseBase baseRes = (CommandResponseBase) msg.obj;
				receiveHandler.obtainMessage(3, baseRes.getResult().get(0)).sendToTarget();
				logger.infoIfDebug("---------mac---------->" + baseRes.getDevMac());
				break;
			case 3:// 处理整个页面的初始化
				applyStatus((String) msg.obj);
				break;
			case 4:// 更新风扇状态
				CommandResponseBase message = (CommandResponseBase) msg.obj;
				logger.infoIfDebug("---------更新的返回数据---------》" + message);
				receiveHandler.obtainMessage(3, message.getResult().get(0)).sendToTarget();
				logger.infoIfDebug("---------mac---------->" + message.getDevMac());
				break;
			}
		}

	};

	/**
	 * Counts consecutive failed code-35 replies. It stays between 0 and 3 and returns to 0 on
	 * success or when retrying gives up.
	 */
	private int retryCount = 0;

	/**
	 * Relies on timerText and timerIcon having been bound by initViews. In the CLEAN path,
	 * parentMac goes into the constructor slot that holds mac in the other path, and the type
	 * argument is 1 instead of 4. Both paths end by asking the cloud for parentMac's status, and
	 * the answer reaches onResult.
	 */
	@Override
	public void initContent() {
		sn = getIntent().getStringExtra("sn");
		parentMac = getIntent().getStringExtra("parentMac");
		mac = getIntent().getStringExtra("mac");
		hasMaster = getIntent().getBooleanExtra("isHasMaster", false);
		logger.infoIfDebug("--房间传过来的---------mac地址--->" + parentMac + "------sn--" + sn);
		logger.infoIfDebug("--房间传过来的---------parentMac地址--->" + mac);
		if (TextUtils.isEmpty(mac)) {
			remoteSession = new RemoteOperateUtils(this, receiveHandler,
					new SendResultHandler(this), "", parentMac, sn,1);	
			
			// Until a status reply arrives, timerMinutes holds the saved elapsed-hour count, and
			// the text shows that count.
			timerMinutes = HourAlarmUtil.getSetHour(this);
			if (timerMinutes == 0) {
				timerText.setVisibility(View.GONE);
				timerIcon.setVisibility(View.GONE);
			} else {
				timerText.setVisibility(View.VISIBLE);
				timerIcon.setVisibility(View.VISIBLE);
				timerText.setText(timerMinutes + "");
				HourAlarmUtil.startHourlyTimer(timerHandler);
			}
			
			// Blocks the calling thread for one second before the state request. An interrupt is
			// only printed, and the request is still sent.
			try {
				// 线程睡着这个时间去执行下面的代码
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			remoteSession.send(OperateType.CLEAN_STATE, 0, "");
		} else {
			remoteSession = new RemoteOperateUtils(this, receiveHandler,
					new SendResultHandler(this), parentMac, mac, sn,4);
			remoteSession.send(OperateType.JINGHUAQI_FORMAT, 0, "格力净化器5522数据格式");
			timerText.setVisibility(View.GONE);
			timerIcon.setVisibility(View.GONE);
		}
		if (remoteSession.discovering) {
			showLoading();
		}
		sdkManager.requestDeviceStatus(parentMac);
	}

	/**
	 * Builds the wheel with four items in the order power, timer, auto, sleep. Its center is at
	 * half the screen width and at the screen height divided by 2.5. The switch image starts from
	 * the saved jinghuaqiSmartSwitcher flag, which defaults to true.
	 */
	@Override
	public void initViews(Bundle savedInstanceState) {

		setContentView(R.layout.setting_jinghuaqi_remote);

		smartModeSwitch = (ImageView) findViewById(R.id.jinghuaqi_remote_im_smart_mode_switch);
		smartModeSwitch.setSelected(getBoolean2("jinghuaqiSmartSwitcher", true));
		smartModeSwitch.setOnClickListener(this);
		timerText = (TextView) findViewById(R.id.jinghuaqi_remote_tv_timer);
		speedText = (TextView) findViewById(R.id.jinghuaqi_remote_tv_fengsu);
		lockText = (TextView) findViewById(R.id.jinghuaqi_remote_tv_lock);
		smartText = (TextView) findViewById(R.id.jinghuaqi_remote_tv_smart);
		timerIcon = (ImageView) findViewById(R.id.jinghuaqi_remote_im_timer);
		speedText.setOnClickListener(this);
		lockText.setOnClickListener(this);
		smartText.setOnClickListener(this);
		contentLayout = (RelativeLayout) findViewById(R.id.jinghuaqi_remote_rl_content);
		mShowOutlineViewTwo = new WheelView(this);
		mShowOutlineViewTwo.setPaintOutline(true);

		powerMenu = createItem(R.string.jinghuaqi_switcher,
				R.drawable.jinghuaqi_remote_lose,
				new PowerStateCallback());
		timerMenu = createItem(R.string.jinghuaqi_timer,
				R.drawable.jinghuaqi_remote_timer,
				new JingHuaQiTimerListener());
		overTimeClick = createItem(R.string.jinghuaqi_auto,
				R.drawable.jinghuaqi_remote_auto,
				new AutoModeClickListener());

		sleepMenu = createItem(R.string.jinghuaqi_sleep,
				R.drawable.jinghuaqi_remote_sleep, new SleepModeClickListener());

		mShowOutlineViewTwo.setAnimationSpeed(0);
		mShowOutlineViewTwo.setWheelSizeRange(15, 30);

		mShowOutlineViewTwo.setTextSize(13);
		mShowOutlineViewTwo.setTextColor(0xff000000, 225);
		mShowOutlineViewTwo.setWheelColor(0xaa66cc, 180);
		mShowOutlineViewTwo.setSectorColor(0x0099cc, 180);

		ArrayList<MenuItem> mMenuItems = new ArrayList<MenuItem>();
		mMenuItems.add(powerMenu);
		mMenuItems.add(timerMenu);
		mMenuItems.add(overTimeClick);
		mMenuItems.add(sleepMenu);

		mShowOutlineViewTwo.setWheelItems(mMenuItems);
		mShowOutlineViewTwo.setRadiusRange(60, 120);
		mShowOutlineViewTwo.setCenter(DisplayConstants.screenWidth / 2,
				(int) (DisplayConstants.screenHeight / 2.5f));
		contentLayout.addView(mShowOutlineViewTwo);

	}

	@Override
	public void onClick(View v) {
		int value = 0;
		// 获取系统的时间
		Calendar.getInstance().getTime();
		switch (v.getId()) {
		// Only flips and saves the flag; nothing is sent to the device.
		case R.id.jinghuaqi_remote_im_smart_mode_switch:
			smartModeOn = !smartModeOn;
			v.setSelected(smartModeOn);
			saveBoolean("jinghuaqiSmartSwitcher", smartModeOn);
			break;
		// Sends 1 for smart or 0 for manual to parentMac. A failed set comes back as code 49,
		// which flips the flag again.
		case R.id.jinghuaqi_remote_tv_smart:
			smartModeOn = !smartModeOn;
			if(smartModeOn){
				value = 1;
				smartText.setText("智能");				
			}else{
				value = 0;
				smartText.setText("手动");
			}
			saveBoolean("jinghuaqiSmartSwitcher", smartModeOn);
			sdkManager.setSmartMode(parentMac, value, "0", "0");
			break;
		case R.id.jinghuaqi_remote_tv_lock:
			if (commandIdle) {
				if (remoteSession.discovering) {
					showLoading();
				}
				// Toggles between 0 and 1. Only the CLEAN command carries the new value.
				if (lockState == 0) {
					value = 1;
				} else {
					value = 0;
				}
				lockState = value;
				if (TextUtils.isEmpty(mac)) {
					remoteSession.send(OperateType.CLEAN_LOCK, value, "调整");
				} else {
					remoteSession.send(OperateType.JINGHUAQI_LOCK, 0, "童锁");
				}
				commandIdle = false;
				if (!remoteSession.discovering)
					handler.postDelayed(resetRunnable, 600);
			}
			break;
		case R.id.jinghuaqi_remote_tv_fengsu:
			if (commandIdle) {
				if (remoteSession.discovering) {
					showLoading();
				}
				// Cycles through 1 to 4: for example, 4 becomes 5 and wraps to 1. The speed label
				// is not changed here.
				windSpeed++;
				if (windSpeed > 4) {
					windSpeed = 1;
				}
				if (TextUtils.isEmpty(mac)) {
					remoteSession.send(OperateType.CLEAN_WIND, windSpeed, "风速");
				} else {
					remoteSession.send(OperateType.JINGHUAQI_SPEED, 0, "风速");
				}
				commandIdle = false;
				if (!remoteSession.discovering)
					handler.postDelayed(resetRunnable, 600);
			}
			break;
		}
	}

	/**
	 * The hours picked on JingHuaQiTimerActivity start the local hourly count and go to the device.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 102 && resultCode == RESULT_OK) {
			// A missing extra gives 0, which handleTime treats as no timer.
			timerMinutes = data.getIntExtra("timer", 0);
			// Resets the stored count so counting starts from this pick.
			HourAlarmUtil.saveSetHour(this, 0);
			HourAlarmUtil.startHourlyTimer(timerHandler);
			if (TextUtils.isEmpty(mac)) {
				remoteSession.send(OperateType.CLEAN_TIMMER, timerMinutes, "定时");
			} else {
				remoteSession.send(OperateType.JINGHUAQI_TIME, 0, "定时");
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the hourly ticks so they no longer reach timerHandler.
		HourAlarmUtil.cancelTimer();

		CoreService.getInstance(this).removeListener(this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		if (remoteSession != null) {
			// Reopens the socket that onStop closed. The null check covers a stop that came before
			// initContent built the session.
			remoteSession.startSocket();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		CoreService.getInstance(this).addListener(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (remoteSession != null) {
			remoteSession.stopSocket();
		}
	}

}
