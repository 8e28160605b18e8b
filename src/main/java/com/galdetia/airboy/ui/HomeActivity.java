/*
 * Runs the app's home screen, a ViewPager whose page 0 shows city air quality (an AQI arc and six
 * pollutant items) and weather, and whose later pages are HomeRoomView rooms that each hold a
 * device list. initViews(Bundle) registers a broadcast receiver, binds DevicesStateService, sets
 * up the shake detector and sounds, then builds the views and fills them from cached or
 * placeholder data. Network results come back through onResult, keyed by an action number; each
 * result is cached or applied to the matching page. A shake re-requests city data on page 0, or on
 * a room page opens a socket to that room's "AD300F1-01" host to ask for sensor readings. The
 * CoreService listener is added in onResume and removed in onStop.
 */
package com.galdetia.airboy.ui;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdetia.airboy.AirBoyApplication;
import com.galdetia.airboy.R;
import com.galdetia.airboy.ui.animation.AnimationView;
import com.galdetia.airboy.ui.home.WeatherActivity;
import com.galdetia.airboy.ui.setting.MessageCenterActivity;
import com.galdetia.airboy.ui.util.AirQualityLevels;
import com.galdetia.airboy.ui.util.ShakeDetector;
import com.galdetia.airboy.ui.util.ShakeListener;
import com.galdetia.airboy.ui.util.SoundPlayer;
import com.galdetia.airboy.ui.util.ToastUtil;
import com.galdetia.airboy.ui.widgets.AqiView;
import com.galdetia.airboy.ui.widgets.HomeRoomView;
import com.galdetia.airboy.ui.widgets.MessageDialog;
import com.galdetia.airboy.ui.widgets.PMItem;
import com.galdetia.easylinklibrary.database.AirQuaDatabase;
import com.galdetia.easylinklibrary.http.CoreService;
import com.galdetia.easylinklibrary.model.ComfortLevel;
import com.galdetia.easylinklibrary.model.BaseRes;
import com.galdetia.easylinklibrary.model.CommandResponse;
import com.galdetia.easylinklibrary.model.CommandResponseBase;
import com.galdetia.easylinklibrary.model.CurrentDataModel;
import com.galdetia.easylinklibrary.model.DevicesEntity;
import com.galdetia.easylinklibrary.model.DevicesListBase;
import com.galdetia.easylinklibrary.model.ObserveWeatherBase;
import com.galdetia.easylinklibrary.model.PM25Base;
import com.galdetia.easylinklibrary.model.Pm25Model;
import com.galdetia.easylinklibrary.model.ShakeCurrentData;
import com.galdetia.easylinklibrary.model.ShakeCurrentData.Des;
import com.galdetia.easylinklibrary.model.ShakeCurrentData.Des.Ses;
import com.galdetia.easylinklibrary.model.Weather;
import com.galdetia.easylinklibrary.model.WeatherBase;
import com.galdetia.easylinklibrary.service.DevicesStateService;
import com.galdetia.easylinklibrary.service.UDPService;
import com.galdetia.easylinklibrary.util.AirQualityGrader;
import com.galdetia.easylinklibrary.util.AppPreferences;
import com.galdetia.easylinklibrary.util.CommonUtils;
import com.galdetia.easylinklibrary.util.DateUtil;
import com.galdetia.easylinklibrary.util.JsonParser;
import com.galdetia.easylinklibrary.util.Logger;
import com.galdetia.easylinklibrary.util.LoggerProvider;
import com.galdetia.easylinklibrary.util.OperateType;
import com.galdetia.easylinklibrary.util.RemoteOperateUtils;
import com.galdetia.easylinklibrary.util.ServiceUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class HomeActivity extends BaseActivity implements View.OnClickListener, 
        ShakeListener {

    final Logger log4 = LoggerProvider.getLogger("HomeFragment");

    /**
     * 各种控件
     */
    View mainView;
    
    private AqiView aqiArcView;
    /**
     * Slot order is PM2.5, PM10, CO, NO2, O3, SO2, matching envirTags. Slot 3 shows getNo2() even
     * though its view id is home_main_pi_co2.
     */
    private PMItem[] pmItems;
    private RelativeLayout arcContainer, boyContainer, weatherContainer;
    private ViewPager faceViewPager;
    ImageView boyImage, runLeftButton, runRightButton;
    LinearLayout envirPanel;
    private ImageView previewImage, envirImage;
    private TextView dateText, notifyCountText, cityText, temperatureText,
            temperatureUnitText, weatherText;
    /**
     * Static, so it is shared by every instance. setSoundForLevel writes it and playLevelSound
     * reads it straight afterwards.
     */
    private static String levelSound;
    /**
     * One of these is kept as envirPanel's tag to record which pollutant's detail image is
     * showing. onClick compares against it to decide between toggling the panel and switching its
     * image.
     */
    final String[] envirTags = {"pm2", "pm10", "co", "no2", "o3", "so2"};

    /**
     * 注册监听器，传感器，服务，管理器
     */
    AppPreferences userInfo;

    private AirBoyApplication app2;
    AirQuaDatabase deviceManager;
    /**
     * Registered in initViews(Bundle) for the two room update actions and unregistered in
     * onDestroy.
     */
    private RoomUpdateReceiver updateReceiver;

    /**
     * 控件所需资源
     */
    List<View> pages;
    private HomePagerAdapter pagerAdapter;
    ComfortLevel airLevel;
    int touchUpX;
    int touchDownX;
    /**
     * onShake reads this: 0 means the city page; any other value is used as an index into pages.
     */
    int currentPage = 0;
    MessageDialog loginDialog;
    
    /**
     * 页面数据
     */
    private String currentSn = "";
    /**
     * Created only once, on the first initViews(Bundle), and unregistered in onDestroy.
     */
    private ShakeDetector shakeDetector;
    /**
     * Cleared when a shake starts a request, so later shakes are ignored. It is set true again by
     * onResult actions 33 and 35, or when onShake finds no room view.
     */
    boolean canShake = true;
    private AnimationView curLevelView;
    private SoundPlayer soundPlayer;
    /**
     * Holds the socket opened by the latest room shake. Both onStop and onDestroy stop it.
     */
    RemoteOperateUtils socketClient;
    /**
     * True between onResume and onPause. onShake does nothing while it is false.
     */
    public boolean resumed = true;

    // 用作轮询
    boolean firstResume = true;

    /**
     * handler工具
     */
    Handler deviceHandler = new HomeRefreshHandler(this);
    Handler udpHandler = new HomeSendHandler(this);
    /**
     * onShake hands this handler, together with udpHandler, to RemoteOperateUtils. It also posts
     * message 43 here as the 8 s shake timeout.
     */
    Handler shakeTimeoutHandler = new HomeReceiveHandler(this);

    /**
     * Binds DevicesStateService, which polls the devices' online state and broadcasts each change.
     */
    private ServiceConnection udpConnection = new ServiceConnection() {
        // Both callbacks are empty. Binding with BIND_AUTO_CREATE keeps the service created while
        // the binding lasts, that is until unbindService in onDestroy.
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    /**
     * Inflates the page-0 layout and points its click targets (notify, cases, tips, preview,
     * weather and the six pollutant items) at onClick. envirPanel gets its own
     * HomeHideClickListener instead. app2 must already be set, because its typeface is applied
     * below.
     */
    private View createMainView(LayoutInflater inflater) {

        View mainView = inflater.inflate(R.layout.home_fragment_main, null);

        // 通知中心
        mainView.findViewById(R.id.home_main_im_notify).setOnClickListener(
                this);
        // 危害案例
        mainView.findViewById(R.id.home_main_im_anli).setOnClickListener(this);

        // 常识
        mainView.findViewById(R.id.home_main_im_changshi).setOnClickListener(
                this);

        envirPanel = (LinearLayout) mainView.findViewById(R.id.myView);
        // Starts on the PM2.5 tag, so the first PM2.5 click toggles the panel rather than
        // switching its image.
        envirPanel.setTag(envirTags[0]);
        envirImage = (ImageView) envirPanel.findViewById(R.id.home_envir_img);
        envirPanel.setOnClickListener(new HomeHideClickListener(this));

        previewImage = (ImageView) mainView
                .findViewById(R.id.home_main_im_preview);
        previewImage.setOnClickListener(this);

        // 日期
        dateText = (TextView) mainView.findViewById(R.id.home_main_tv_date);
        // 城市名
        cityText = (TextView) mainView.findViewById(R.id.home_main_tv_city);

        // 温度值
        temperatureText = (TextView) mainView
                .findViewById(R.id.home_main_tv_temperature);
        // 温度单位
        temperatureUnitText = (TextView) mainView
                .findViewById(R.id.home_main_tv_temperature_unit);
        // 天气描述
        weatherText = (TextView) mainView
                .findViewById(R.id.home_main_tv_weather);

        weatherContainer = (RelativeLayout) mainView
                .findViewById(R.id.home_main_rl_weather_container);
        weatherContainer.setOnClickListener(this);

        // pm2.5显示控件
        arcContainer = (RelativeLayout) mainView
                .findViewById(R.id.home_main_rl_homearc);

        temperatureText.setTypeface(app2.typeface);
        temperatureUnitText.setTypeface(app2.typeface);

        pmItems = new PMItem[6];
        pmItems[0] = (PMItem) mainView.findViewById(R.id.home_main_pi_pm25);
        pmItems[1] = (PMItem) mainView.findViewById(R.id.home_main_pi_pm10);
        pmItems[2] = (PMItem) mainView.findViewById(R.id.home_main_pi_co);
        pmItems[3] = (PMItem) mainView.findViewById(R.id.home_main_pi_co2);
        pmItems[4] = (PMItem) mainView.findViewById(R.id.home_main_pi_o3);
        pmItems[5] = (PMItem) mainView.findViewById(R.id.home_main_pi_so2);

        pmItems[0].setOnClickListener(this);
        pmItems[1].setOnClickListener(this);
        pmItems[2].setOnClickListener(this);
        pmItems[3].setOnClickListener(this);
        pmItems[4].setOnClickListener(this);
        pmItems[5].setOnClickListener(this);

        return mainView;
    }

	/**
	 * Records the level as AnimationView's current level and as boyImage's tag, then picks the boy
	 * drawable. BEST, HOT, DRY and HUMID show dst_you, GENERAL shows dst_yiban, LITTLE_BAD and BAD
	 * show dst_qingdu, and WORSE and WORST show dst_zhongdu. COLD and any other level leave the
	 * image as it was.
	 */
	void updateBoyImage(View mainView, ComfortLevel lvl) {
        AnimationView.setCurrentLevel(lvl);
        boyImage.setTag(lvl);

		if (boyImage != null) {
	        switch (lvl) {
	        case BEST:
	        	boyImage.setImageResource(R.drawable.dst_you);
	            break;
	        case GENERAL:
	        	boyImage.setImageResource(R.drawable.dst_yiban);
	            break;
	        case LITTLE_BAD:
	        	boyImage.setImageResource(R.drawable.dst_qingdu);
	            break;
	        case BAD:
	        	boyImage.setImageResource(R.drawable.dst_qingdu);
	            break;
	        case WORSE:
	        	boyImage.setImageResource(R.drawable.dst_zhongdu);
	            break;
	        case WORST:
	        	boyImage.setImageResource(R.drawable.dst_zhongdu);
	            break;
	        case HOT:
	        	boyImage.setImageResource(R.drawable.dst_you);
	            break;
	        case DRY:
	        	boyImage.setImageResource(R.drawable.dst_you);
	            break;
	        case HUMID:
	        	boyImage.setImageResource(R.drawable.dst_you);
	            break;
	        default:
	            break;
	        }
		}

	}
    
    /**
     * Creates a fresh AnimationView, keeps it in curLevelView and adds it to the given container;
     * initViews() passes the boy container.
     */
    private void addCurLevelView(final ViewGroup mainView) {
    	curLevelView = new AnimationView(this);
    	
    	if (curLevelView.getParent() != null) {
			((ViewGroup)curLevelView.getParent()).removeView(curLevelView);
        }
    	
        mainView.addView(curLevelView);
    }

    /**
     * Maps a level to a sound tag. BAD, WORSE and WORST all share "worst". A level without a case
     * leaves the previous tag in place.
     */
    public static void setSoundForLevel(ComfortLevel lvl) {
        switch (lvl) {
        case BEST:
            levelSound = "best";
            break;
        case GENERAL:
            levelSound = "general";
            break;
        case LITTLE_BAD:
            levelSound = "little_bad";
            break;
        case BAD:
            levelSound = "worst";
            break;
        case WORSE:
            levelSound = "worst";
            break;
        case WORST:
            levelSound = "worst";
            break;
        case COLD:
            levelSound = "cold";
            break;
        case HOT:
            levelSound = "hot";
            break;
        case DRY:
            levelSound = "dry";
            break;
        case HUMID:
            levelSound = "humid";
            break;
        default:
            break;
        }
    }

    /**
     * Parses the AQI string as a float and truncates it, so "85.7" becomes 85. The arc view is
     * created and added on the first call and only updated afterwards. CO keeps its decimals; the
     * other five pollutants are truncated. A non-numeric pollutant string throws
     * NumberFormatException out of this method.
     */
    private void updatePm25(Pm25Model result) {
        int aqi = 0;
        if (result != null && !CommonUtils.isEmpty(result.getAqi())) {
            aqi = (int) Float.parseFloat(result.getAqi());

            if (aqiArcView == null) {
                aqiArcView = new AqiView(this, aqi, app2.typeface);
                arcContainer.addView(aqiArcView);
            } else {
                aqiArcView.setData(aqi);
            }
            log4.debugIfDebug("result.toString: " + result.toString());
            pmItems[0].setText((int) Float.parseFloat(result.getPm2_5()));
            pmItems[1].setText((int) Float.parseFloat(result.getPm10()));
            pmItems[2].setText(Float.parseFloat(result.getCo()));
            pmItems[3].setText((int) Float.parseFloat(result.getNo2()));
            pmItems[4].setText((int) Float.parseFloat(result.getO3()));
            pmItems[5].setText((int) Float.parseFloat(result.getSo2()));
        } else {
            log4.errorIfDebug("result is null or result.getAqi() is null or result.getAqi().len < 1");
        }
        
        airLevel = AirQualityLevels.classifyAqi(aqi);
        
        log4.debugIfDebug("当前空气质量等级：" + airLevel);
        
        if (mainView != null) {
        // classifyAqi may give null, in which case GENERAL is shown instead.
        if (airLevel == null) {
        	updateBoyImage(mainView, ComfortLevel.GENERAL);
        } else {
        	updateBoyImage(mainView, airLevel);
        }
       }
    }

    /**
     * Shows the current temperature, then the wind direction followed by the night-to-day range.
     * The placeholder weather from initContent gives "<wind>  20<unit>~30<unit>".
     */
    private void updateWeather(Weather weather) {
        if (weather != null) {
            temperatureText.setText(weather.getCurTemperature());
            String wDir = weather.getCurWindDir();
            String temp = weather.getfNightTemperature()
                    + getString(R.string.celsius_unit) + "~"
                    + weather.getfDayTemperature()
                    + getString(R.string.celsius_unit);
            weatherText.setText(wDir + "  " + temp);
        } else {
            log4.errorIfDebug("weather is null");
        }
    }

    /**
     * Used for shake replies. It searches room pages from index 1, since index 0 is the city page,
     * for a room holding an "AD300F1-01" device whose sn equals currentSn, which onShake set. It
     * parses the reply JSON and gives that room one CurrentDataModel per sensor. Each raw reading
     * is divided by 100, so sda "2350" becomes 23.5, and graded by sensor type.
     */
    void updateDevicesData(String result) {
    	int size = pages.size();
		for (int i = 1; i < size; i++) {
			HomeRoomView view = (HomeRoomView) pages.get(i);
	    	List<CurrentDataModel> datas = new ArrayList<CurrentDataModel>();
	    	boolean success = false;
	    	
			for (DevicesEntity d : view.getDevices()) {
				log4.debugIfDebug("-->d.getSn: " + d.getSn());
				if (TextUtils.equals(currentSn, d.getSn()) && TextUtils.equals(d.getType(), "AD300F1-01")) {

					ShakeCurrentData shake = null;
					try {
						shake = JsonParser.fromJson(result,
								ShakeCurrentData.class);
					} catch (Exception e) {
						// A parse failure leaves shake null, so no room is updated, but the search
						// still stops below.
						e.printStackTrace();
					}
					if (shake != null && shake.des != null) {
						for (Des device : shake.des) {
							if (TextUtils.equals(device.sn, currentSn)) {
								List<Ses> sensors = device.ses;
								for (Ses sensor : sensors) {
									CurrentDataModel model = new CurrentDataModel();
									model.setCode_number(sensor.stp);
									model.setDp_current(String.valueOf(Float
											.parseFloat(sensor.sda) / 100f));
									model.setDp_level(AirQualityGrader.gradeLevel(
											sensor.stp,
											Float.parseFloat(sensor.sda) / 100f));
									model.setDevice_sn(currentSn);

									datas.add(model);
								}
								// Only the des entry whose sn matches currentSn replaces the
								// room's data.
								view.setDatas(datas);
							}
						}
					}
					// Set once the matching host is found, whether or not parsing worked, so later
					// rooms are never searched.
					success = true;
					break;
				}
			}
			if (success) {
				return;
			}
		}
	}

    /**
     * Goes through the static levelSound. A level with no case in setSoundForLevel replays the
     * previous tag.
     */
    private void playLevelSound(ComfortLevel airLevel) {
        String curSndTag;
        setSoundForLevel(airLevel);
        curSndTag = levelSound;

        log4.debugIfDebug("播放的声音是--> " + curSndTag);
        soundPlayer.playIfLoaded(curSndTag);
    }

    /**
     * Every call starts a new HomeRoomLoadThread. It is called on the first onResume, on onResult
     * action 15, and from refreshRooms.
     */
    private void startDataPolling() {
        new HomeRoomLoadThread(this).start();
    }

    /**
     * Hides the loading dialog and starts the next room load. Off the UI thread (no rooms yet) it
     * only asks deviceHandler to call it again in 2 s.
     */
    void refreshRooms() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            deviceHandler.sendEmptyMessageDelayed(0, 2000);
            return;
        }
        hideLoading();
        startDataPolling();
    }

    /**
     * The order matters: app2 must be set before createMainView uses its typeface. mainView must
     * sit at pages index 0 before initPager builds the adapter over pages.
     */
    private void initViews() {
        pages = new ArrayList<View>();

        app2 = (AirBoyApplication) getApplication();

        LayoutInflater inflater = LayoutInflater.from(this);

        // 主页
        mainView = createMainView(inflater);
        notifyCountText = (TextView) mainView.findViewById(R.id.home_main_tv_notify_count);
        pages.add(mainView);

        boyContainer = (RelativeLayout) findViewById(R.id.home_rl_boy);

        // boy
        addCurLevelView(boyContainer);

        // 向左移
        runLeftButton = (ImageView) findViewById(R.id.home_im_runleft);
        // Hidden at start because the pager opens on page 0, where there is nothing to the left.
        runLeftButton.setVisibility(View.GONE);
        runLeftButton.setOnClickListener(this);
        // 向右移
        runRightButton = (ImageView) findViewById(R.id.home_im_runright);
        runRightButton.setOnClickListener(this);

        // main face view
        faceViewPager = (ViewPager) findViewById(R.id.home_vp_face);
        faceViewPager.setOnPageChangeListener(new HomePageChangeListener(this));
        
        // main boy view
        boyImage = (ImageView) findViewById(R.id.home_fragment_boy);
        
        faceViewPager.setOnTouchListener(new HomeTouchListener(this));
        initPager();
    }

    /**
     * Loads each tag as "<tag>.mp3". A file that fails to load is printed and skipped, and the
     * rest still load.
     */
    private void preloadSounds() {
        // 预加载各空气质量等级对应的声音文件
        List<String> sndTagList = new ArrayList<String>();
        sndTagList.add("best");
        sndTagList.add("little_bad");
        sndTagList.add("general");
        sndTagList.add("worst");
        sndTagList.add("hot");
        sndTagList.add("cold");
        sndTagList.add("dry");
        sndTagList.add("humid");

        int size = sndTagList.size();
        for (int i = 0; i < size; i++) {
            String tag = sndTagList.get(i);
            try {
                soundPlayer.load(tag + ".mp3");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
    
    /**
     * Builds the adapter over this activity, so pages must already be filled, and opens on page 0.
     */
    final void initPager() {
        pagerAdapter = new HomePagerAdapter(this);
        faceViewPager.setAdapter(pagerAdapter);
        pagerAdapter.notifyDataSetChanged();
        faceViewPager.setCurrentItem(0);
    }

    /**
     * Kept in loginDialog so that onDestroy can dismiss it if it is still showing.
     */
    private void showLoginDialog() {
        loginDialog = new MessageDialog(this, getResources().getString(R.string.no_login_toast),
                new HomeLoginClickListener(this), new HomeDismissClickListener(this));
        loginDialog.show();
    }

	/**
	 * Fills page 0 from the app's cached models. A missing PM2.5 model falls back to AQI 80 with
	 * every pollutant at "0". Missing weather falls back to fixed placeholder values. The city
	 * text stays as it is when the stored "key_city" value is empty.
	 */
	@Override
	public void initContent() {
        initLocation();
        String dateNow = DateUtil.nowFormatted("yyyy.MM.dd  E");
        dateText.setText(dateNow);

        Pm25Model pm25 = app.getOrCreate(Pm25Model.class, this);
        if (pm25 == null) {
            log4.errorIfDebug("开机画面没有取到AQI的值,使用假数据初始化界面");
            pm25 = new Pm25Model();
            pm25.setAqi("80");
            pm25.setCo("0");
            pm25.setNo2("0");
            pm25.setO3("0");
            pm25.setPm10("0");
            pm25.setPm2_5("0");
            pm25.setSo2("0");
            updatePm25(pm25);
        }
        updatePm25(pm25);

        Weather weather = app.getOrCreate(Weather.class, this);
        
        if (weather == null) {
            log4.errorIfDebug("开机画面没有取到天气的值，使用假数据初始化界面");
            weather = new Weather();
            weather.setCurTemperature("22");
            weather.setCurHumid("50");
            weather.setCurPublicTime("201410110800");
            weather.setCurWindDir("东风");
            weather.setfDayTemperature("30");
            weather.setfDayWeather("多云");
            weather.setfDayWindDir("东南风");
            weather.setfNightTemperature("20");
            weather.setsDayTemperature("32");
            weather.setsDayWeather("多云");
            weather.setsDayWindDir("东南风");
            weather.setsNightTemperature("22");
            weather.settDayTemperature("30");
            weather.settDayWeather("多云");
            weather.settDayWindDir("东南风");
            weather.settNightTemperature("22");
        }
        updateWeather(weather);

        String cityName = getString2("key_city", "");
        if (!CommonUtils.isEmpty(cityName)) {
            cityText.setText(cityName);
        } else {
            log4.errorIfDebug("city_name is null or city_name.len < 1");
        }
    }
	
	/**
	 * Null data for any action shows the server-exception toast and nothing else. Otherwise the
	 * action number picks the cast and the update: 0 forecast, 1 observed weather, 12 token, 15
	 * device list, 19 room readings, 33 city PM2.5, 35 shake reply, 37 new messages, 44 bind
	 * result, 102 located city.
	 */
	@Override
	public void onResult(int action, Object _data) {
		if (_data == null) {
			log4.errorIfDebug("_data is null");
			ToastUtil.showToast(getBaseContext(),
					getResources().getString(R.string.server_exception), true);
		} else {
			switch (action) {
			case 0: {
				WeatherBase wb = (WeatherBase) _data;
				Weather weather = new Weather(wb);
				app.register(weather, this);
				updateWeather(weather);
			}
				break;
			case 1: {
			    ObserveWeatherBase result = (ObserveWeatherBase) _data;
				app.register(result, this);
			}
				break;
			case 12: {
				BaseRes r = (BaseRes) _data;
				// Only code "200" stores the token and forwards the response to sdkManager as
				// message 103. Any other code toasts the server's message.
				if (r.getCode().equals("200")) {
					userInfo.setToken(r.getResult());
					log4.debugIfDebug("token received");
					sdkManager.sendMessage(103, r);
				} else {
					ToastUtil.showToast(this, r.getMsg(), true);
				}
			}
				break;
			case 15: {
				DevicesListBase devicesListBase = (DevicesListBase) _data;
				List<DevicesEntity> devices = devicesListBase.getResult();

				// Stores the fetched devices under the current username. UDPService is started
				// only if it is not already running, and then room polling begins.
				deviceManager.syncDevices(devices, userInfo.getUsername());

                if (!ServiceUtils.isServiceRunning(this, UDPService.class.getName())) {
                    Intent clientService = new Intent(this, UDPService.class);
                    startService(clientService);
                }
                startDataPolling();
			}
				break;
			case 19: {
				@SuppressWarnings("unchecked")
				List<CurrentDataModel> list = (List<CurrentDataModel>) _data;
				for (CurrentDataModel model : list) {
					log4.debugIfDebug(model.toString());
				}
				// For each reading, every room page is searched. The first "AD300F1-01" device
				// whose sn matches gets all readings in the list that carry that sn.
				for (CurrentDataModel model : list) {
					String deviceSn = model.getDevice_sn();
					log4.debugIfDebug("-->sn: " + deviceSn);
					int size = pages.size();
					for (int i = 1; i < size; i++) {
						HomeRoomView roomView = (HomeRoomView) pages.get(i);
						for (DevicesEntity d : roomView.getDevices()) {
							log4.debugIfDebug("-->d.getSn: " + d.getSn());
							if (TextUtils.equals(deviceSn, d.getSn())
									&& TextUtils.equals(d.getType(), "AD300F1-01")) {
								// 只保留属于该主机的数据
								List<CurrentDataModel> datas = new ArrayList<CurrentDataModel>();
								for (CurrentDataModel item : list) {
									if (TextUtils.equals(item.getDevice_sn(), d.getSn())) {
										datas.add(item);
									}
								}
								roomView.setDatas(datas);
								break;
							}
						}
					}
					// Page 0 and out-of-range indexes are skipped. Otherwise the boy shows the
					// current room's level, or GENERAL when the room has none.
					if (faceViewPager.getCurrentItem() != 0 && faceViewPager.getCurrentItem() < pages.size()) {
						HomeRoomView view = (HomeRoomView) pages.get(faceViewPager.getCurrentItem());
						if (view.getLevel() == null) {
							updateBoyImage(view, ComfortLevel.GENERAL);
						} else {
							updateBoyImage(view, view.getLevel());
						}
					}
				}
			}
				break;
			case 33: {
				Pm25Model pm25 = ((PM25Base) _data).getResult();
				// Re-enables shaking, since this is the reply a page-0 shake waits for.
				canShake = true;
				app.register(pm25, this);
				updatePm25(pm25);
			}
				break;
			case 35: {
				canShake = true;
				
				// Each command response's content is parsed by updateDevicesData against
				// currentSn.
				CommandResponseBase result = (CommandResponseBase) _data;
				log4.infoIfDebug("摇一摇最新传感器数据 http请求" + result.toString());

				if (result != null && result.getResult() != null
						&& result.getResult().size() > 0) {
					for (CommandResponse response : result.getResult()) {
							updateDevicesData(response.getContent());
					}
					// Returning here leaves onResult entirely, so the boy image is only refreshed
					// for a room page.
					if(faceViewPager.getCurrentItem() == 0 || faceViewPager.getCurrentItem() >= pages.size())
						return;
					HomeRoomView view = (HomeRoomView)pages.get(faceViewPager.getCurrentItem());
					if(view.getLevel() == null){
						updateBoyImage(view,ComfortLevel.GENERAL);
					}else{
						updateBoyImage(view,view.getLevel());
					}
		
				}
			}
			break;
			case 37:
				log4.infoIfDebug("有信息回来了");
				refreshUnreadCount();
				break;
			case 44:
				if (_data != null) {
					if (((BaseRes) _data).getCode().equals("200")) {
						log4.debugIfDebug("绑定主机和空净success");
					} else {
						log4.debugIfDebug("绑定主机和空净fail");
					}
				}
				break;
            case 102: {
                String city = (String)_data;
                // Strips the city suffix character before the name is shown, saved and used to
                // request city data. It is stored under "key_city", which initContent and onShake
                // both read.
                city = city.replace("市", "");
                cityText.setText(city);
                loginStore.setCity(city);
                sdkManager.requestCityData(city);
                loginStore.setCityCode("1");
                putString("key_city", city);
            }
                break;
			default:
				break;
			}
		}

	}

    /**
     * setContentView must come first so that the findViewById calls in initViews() succeed.
     * initViews() must run before initContent(), which writes into dateText and the other views it
     * finds. The shake sound is loaded alongside the level sounds.
     */
    @Override
    public void initViews(Bundle arg) {
        log4.infoIfDebug("---initAllViews");

        this.setContentView(R.layout.home_fragment_base);

		updateReceiver = new RoomUpdateReceiver(this);
		IntentFilter filter = new IntentFilter();
        filter.addAction("UPDATE_ROOM_BROAD_CAST_ACTION");
        filter.addAction("UPDATE_ROOM_DEVICES_ONLINE_ACTION");
        registerReceiver(updateReceiver, filter);
        bindService(new Intent(this, DevicesStateService.class), udpConnection, BIND_AUTO_CREATE);

        deviceManager = AirQuaDatabase.getInstance(this);

		if (userInfo == null) {
            userInfo = new AppPreferences(this);
		}
		
		// 弹出进度动画
        showLoading();
		
		if (shakeDetector == null) {
			shakeDetector = new ShakeDetector(this);
			shakeDetector.setListener(this);
		}

		soundPlayer = new SoundPlayer();
		soundPlayer.init(this);
		
		try {
			soundPlayer.load("shake.mp3");
		} catch (IOException e) {
			e.printStackTrace();
		}

		preloadSounds();

		DisplayConstants.bitmapCache = null;
		DisplayConstants.bitmapBackground = null; 
		
		initViews();
		initContent();
	}

    /**
     * Hides page 0's environment panel and the detail panel of every room page. It assumes every
     * page after index 0 is a HomeRoomView.
     */
    public void hideDetailPanels() {
        // 收起首页的环境详情面板
        if (envirPanel != null) {
            envirPanel.setVisibility(View.GONE);
        }
        // 收起各房间页的详情面板
        for (int i = 1; i < pages.size(); i++) {
            HomeRoomView page = (HomeRoomView) (pages.get(i));
            page.hideDetailPanel();
        }
    }

	/**
	 * Returns at once after onDestroy, which nulls soundPlayer.
	 */
	@Override
	public void onShake() {
		if (null == soundPlayer) {
			return;
		}

        // Needs all three of these: shaking switched on, the activity in front, and no request
        // still pending.
        if (AirBoyApplication.shakeOn && resumed && canShake) {
			soundPlayer.playIfLoaded("shake.mp3");
        log4.infoIfDebug("摇一摇事件触发");

			// Stays false until a reply resets it or the timeout message is handled. If a room has
			// no "AD300F1-01" host, nothing here resets it.
			canShake = false;

			// Removing message 43 first means only one timeout is ever pending, and it is
			// restarted on each accepted shake.
			shakeTimeoutHandler.removeMessages(43);
			shakeTimeoutHandler.sendEmptyMessageDelayed(43, 8000);

			if (faceViewPager != null && currentPage == 0) {
                log4.infoIfDebug("更新首页数据！！");
                // Falls back to a fixed default city when "key_city" was never stored.
                sdkManager.requestCityData(getString2("key_city", "深圳"));
			} else {
                log4.infoIfDebug("更新房间数据！！");

				if (pages == null || currentPage < 0)
					return;
				HomeRoomView view = (HomeRoomView) pages.get(currentPage);
				if (view != null) {
					List<DevicesEntity> list = view.getDevices();
					// Only the first device with a non-null sn and type "AD300F1-01" is queried,
					// and the method returns after sending to it.
					for (int i=0; i<list.size(); i++) {
						final DevicesEntity d = list.get(i);
						if (d.getSn() == null)
							continue;
						if (!TextUtils.equals(d.getType(), "AD300F1-01"))
							continue;
						log4.infoIfDebug("摇一摇 房间主机sn--" + d.getSn() + "--mac地址"
								+ d.getMac_address());
						// updateDevicesData matches the reply against this value.
						currentSn = d.getSn();
						socketClient = new RemoteOperateUtils(this,
								shakeTimeoutHandler, udpHandler, "", d.getMac_address(),
								d.getSn(), 5);
						log4.infoIfDebug("开始socket");
						socketClient.startSocket();
						try {
							// Blocks the thread that delivered the shake for 500 ms between
							// starting the socket and sending the current-data request.
							Thread.sleep(500);
							socketClient.send(OperateType.KONGQIYAN_CURRENT_DATA, 0, "");
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						return;
					}
				} else {
                    log4.errorIfDebug("roomview is null");
					canShake = true;
				}
			}
		}
	}

    /**
     * Counts unread messages for the stored username. Zero or fewer hides the badge, 1 to 99 shows
     * the number, and more than 99, for example 150, shows the "more" background with no text.
     */
    public void refreshUnreadCount(){
        log4.debugIfDebug("设置未读消息的数量");
        int count = deviceManager.countUnreadMessages(false, userInfo.getUsername());
        log4.debugIfDebug("消息总数为, count: " + count);
        if (notifyCountText != null) {
            if (count <= 0) {
                notifyCountText.setVisibility(View.INVISIBLE);
            } else {
                notifyCountText.setVisibility(View.VISIBLE);
                //未读消息如果大于99
                if (count > 99) {
                	notifyCountText.setBackgroundResource(R.drawable.home_message_tv_bg_more);
                	notifyCountText.setText("");
                } else {
                	notifyCountText.setBackgroundResource(R.drawable.home_message_tv_bg);
                	notifyCountText.setText(String.valueOf(count));
                }
            }
        }
    }

    @Override
	public void onClick(View v) {
        // Holds the tag from before this click. Clicking the pollutant that is already shown hides
        // the panel. Any other click shows the panel and switches it to that pollutant's image.
        // For example, with PM2.5 showing, a PM10 click keeps the panel visible with the PM10
        // image, and a second PM10 click hides it.
        final String env = (String) envirPanel.getTag();
        switch (v.getId()) {
        case R.id.home_im_runleft:
            faceViewPager.setCurrentItem(faceViewPager.getCurrentItem() - 1);
            break;
        case R.id.home_im_runright:
            faceViewPager.setCurrentItem(faceViewPager.getCurrentItem() + 1);
            break;
        case R.id.home_main_rl_weather_container:
            openActivity(WeatherActivity.class);
            break;
        case R.id.home_main_im_preview:
            openActivity(SettingActivity.class);
            break;
        case R.id.home_main_im_notify:
            log4.debugIfDebug("username: " + userInfo.getUsername()
                    + " , login_status: " + userInfo.getLoginStatus());
            // The message center opens only when the username is a phone number, a password is
            // stored and the login status is "1". Otherwise the login dialog is shown.
            if (CommonUtils.isPhoneNumber(userInfo.getUsername())
                    && !CommonUtils.isEmpty(userInfo.getPassword())
                    && TextUtils.equals("1", userInfo.getLoginStatus())) {
                openActivity(MessageCenterActivity.class);
            } else {
                log4.errorIfDebug("You haven't login, can't enter into MessageCenter, please go to login.");
                showLoginDialog();
            }
            break;
        case R.id.home_main_im_anli:
            Intent intentA = new Intent(this, CaseActivity.class);
            intentA.putExtra("title", "危害案例");
            // The base URL comes from the system property airboy.cases, with a built-in host as
            // the fallback.
            intentA.putExtra("link", System.getProperty("airboy.cases", "http://www.service-host.example:8084") + "/anli/");
            startActivity(intentA);
            break;
        case R.id.home_main_im_changshi:
            Intent intentC = new Intent(this, CaseActivity.class);
            intentC.putExtra("title", "健康常识");
            intentC.putExtra("link", System.getProperty("airboy.cases", "http://www.service-host.example:8084") + "/changshi/");
            startActivity(intentC);
            break;
        case R.id.home_main_pi_pm25:
            if (!TextUtils.equals(envirTags[0], env) || envirPanel.getVisibility() != View.VISIBLE) {
                envirPanel.setVisibility(View.VISIBLE);
            } else {
                envirPanel.setVisibility(View.GONE);
            }
            envirPanel.setTag(envirTags[0]);

            envirImage.setImageBitmap(BitmapFactory.decodeResource(
                    this.getResources(), R.drawable.envir_state_pm2));
            break;
        case R.id.home_main_pi_pm10:
            if (!TextUtils.equals(envirTags[1], env) || envirPanel.getVisibility() != View.VISIBLE) {
                envirPanel.setVisibility(View.VISIBLE);
            } else {
                envirPanel.setVisibility(View.GONE);
            }
            envirPanel.setTag(envirTags[1]);
            
            envirImage.setImageBitmap(BitmapFactory.decodeResource(
                    this.getResources(), R.drawable.envir_state_pm10));
            break;
        case R.id.home_main_pi_co:
            if (!TextUtils.equals(envirTags[2], env) || envirPanel.getVisibility() != View.VISIBLE) {
                envirPanel.setVisibility(View.VISIBLE);
            } else {
                envirPanel.setVisibility(View.GONE);
            }
            envirPanel.setTag(envirTags[2]);
            
            envirImage.setImageBitmap(BitmapFactory.decodeResource(
                    this.getResources(), R.drawable.envir_state_co));
            break;
        case R.id.home_main_pi_co2:
            if (!TextUtils.equals(envirTags[3], env) || envirPanel.getVisibility() != View.VISIBLE) {
                envirPanel.setVisibility(View.VISIBLE);
            } else {
                envirPanel.setVisibility(View.GONE);
            }
            envirPanel.setTag(envirTags[3]);
            
            envirImage.setImageBitmap(BitmapFactory.decodeResource(
                    this.getResources(), R.drawable.envir_state_no3));
            break;
        case R.id.home_main_pi_o3:
            if (!TextUtils.equals(envirTags[4], env) || envirPanel.getVisibility() != View.VISIBLE) {
                envirPanel.setVisibility(View.VISIBLE);
            } else {
                envirPanel.setVisibility(View.GONE);
            }
            envirPanel.setTag(envirTags[4]);

            envirImage.setImageBitmap(BitmapFactory.decodeResource(
                    this.getResources(), R.drawable.envir_state_o3));
            break;
        case R.id.home_main_pi_so2:
            if (!TextUtils.equals(envirTags[5], env) || envirPanel.getVisibility() != View.VISIBLE) {
                envirPanel.setVisibility(View.VISIBLE);
            } else {
                envirPanel.setVisibility(View.GONE);
            }
            envirPanel.setTag(envirTags[5]);

            envirImage.setImageBitmap(BitmapFactory.decodeResource(
                    this.getResources(), R.drawable.envir_state_so3));
            break;
        default:
            break;
	    }
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	/**
	 * Nulling soundPlayer makes any later onShake return early. The socket, shake detector,
	 * receiver, service binding and dialog are each released only if they were set up.
	 */
	@Override
    public void onDestroy() {
        super.onDestroy();

        log4.infoIfDebug("---onDestroy");

        soundPlayer = null; 
        if (socketClient != null){
        	socketClient.stopSocket();
        }
        if (shakeDetector != null) {
            shakeDetector.unregister();
        }
        if (updateReceiver != null) {
            unregisterReceiver(updateReceiver);
        }
        if (udpConnection != null) {
            log4.infoIfDebug("--停止查询设备在线service");
            unbindService(udpConnection); //停止查询设备在线
        }
        if (loginDialog != null && loginDialog.isShowing()) {
            loginDialog.dismiss();
        }
    }

    @Override
    public void onPause() {
    	log4.infoIfDebug("---onPause");

    	// Shakes are ignored from this point until the next onResume.
    	resumed = false;
    	
        super.onPause();
    }

    @Override
    public void onResume() {
    	super.onResume();
    	resumed = true;
        
        log4.infoIfDebug("---onResume");

    	// Polling is started on the first resume only. Unread counts are refreshed on every
    	// resume.
    	if (firstResume) {
    	    firstResume = false;
    	    startDataPolling();
    	}

        refreshUnreadCount();

        // Paired with removeListener in onStop, so network results reach onResult only while the
        // activity is started.
        CoreService.getInstance(this).addListener(this);
    }

    @Override
	public void onStart() {
		super.onStart();

		log4.infoIfDebug("---onStart");
	}

    @Override
    public void onStop() {
        super.onStop();

        log4.infoIfDebug("---Stop");

        // Closes the socket from the last room shake when the screen goes into the background.
        if (socketClient != null) {
            socketClient.stopSocket();
        }

        CoreService.getInstance(this).removeListener(this);
    }
}
