/*
 * Shows a room device's current reading for one pollutant next to a history chart for a day, week
 * or month span. initViews binds the views and makes the activity the listener for both radio
 * groups. initContent then reads the room name and tapped item id from the intent, picks the
 * pollutant and requests data. The selection is held in range, pointType and dataCode, and any
 * change in either group updates it and calls requestData. The SDK answer arrives in onResult,
 * which hides the loading indicator and passes the list to the chart view.
 */
package com.galdetia.airboy.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdetia.airboy.R;
import com.galdetia.airboy.ui.BaseActivity;
import com.galdetia.airboy.ui.util.AirQualityLevels;
import com.galdetia.airboy.ui.util.ValueFormatter;
import com.galdetia.airboy.ui.widgets.ChartType;
import com.galdetia.airboy.ui.widgets.HomeDiagramView;
import com.galdetia.easylinklibrary.model.PollutantType;
import com.galdetia.easylinklibrary.database.AirQuaDatabase;
import com.galdetia.easylinklibrary.model.DevicesEntity;
import com.galdetia.easylinklibrary.model.MasterData;
import com.galdetia.easylinklibrary.model.PointData;
import com.galdetia.easylinklibrary.model.WeekData;
import com.galdetia.easylinklibrary.util.DateUtil;
import com.galdetia.easylinklibrary.util.Logger;
import com.galdetia.easylinklibrary.util.LoggerProvider;

import java.util.List;

public class DiagramActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
	private HomeDiagramView homeItemView;
	/**
	 * Holds the database instance, which is used here only to look up the device for roomName.
	 */
	private AirQuaDatabase deviceManager;
	private String roomName;
	/**
	 * Stays null until initContent finds a device for the room, and requestData does nothing while
	 * it is null.
	 */
	private DevicesEntity device;
	/**
	 * Holds the series code sent with every curve request; showPollutant sets it for each
	 * pollutant, so it always follows pointType.
	 */
	private String dataCode;
	/**
	 * Day is the starting span, so the first request asks for the day curve.
	 */
	private DateRange range = DateRange.Day;
	private int itemId;
	/**
	 * Starts as PM25, a type showPollutant has no case for, so it is only replaced once an item id
	 * or radio button matches.
	 */
	private PollutantType pointType = PollutantType.PM25;

	private RadioGroup dateGroup;
	private RadioGroup typeGroup;
	private TextView typeNameView;
	private TextView dataView;
	private ImageView unitView;
	private ImageView knowledgeButton;
	/**
	 * Holds the snapshot used to colour the displayed value; the displayed number itself is read
	 * from app.masterData at display time.
	 */
	private MasterData masterData;
	private final Logger logger = LoggerProvider.getLogger("DiagramActivity");
	
	@Override
	public void initContent() {
		logger.debugIfDebug("mCommonTopMenu: " + (topMenu == null) );
		// Creates the chart view in code and adds it to the bottom container, passing the starting
		// pointType so the chart has a type before any data arrives.
		RelativeLayout bottom = (RelativeLayout) findViewById(R.id.home_diagram_rl_bottom);
		homeItemView = new HomeDiagramView(this);
		homeItemView.setHomeItemType(pointType);
		bottom.addView(homeItemView);
		
		Intent intent = getIntent();
		this.deviceManager = AirQuaDatabase.getInstance(this);
		if (intent != null) {
			Bundle bundle = intent.getBundleExtra("intent_data");
			roomName = bundle.getString("bundle_roomname");
			itemId = bundle.getInt("bundle_id");
			// Sets PM01 as the default series so that an item id matching no case below still
			// requests a valid series.
			dataCode = "PM01";
			// This snapshot is read by the colour classification in showPollutant, so it must be
			// set before the switch below. With no readings yet it classifies 0, the value shown.
			masterData = app.masterData == null ? new MasterData() : app.masterData;
			switch (itemId) {

			case R.id.home_room_pmitem_pm25:
				pointType = PollutantType.ROOM_PM25;
				// typeGroup is set in initViews, so initViews has to run before this method. If
				// checking the button changes the selection, onCheckedChanged runs and calls
				// requestData. That call returns early because device is still null, so the real
				// request is the one made after the device lookup below.
				typeGroup.check(R.id.home_diagram_rb_pm2_5);
				showPollutant(pointType);
				
				break;

			case R.id.home_room_pmitem_jiaquan:
				pointType = PollutantType.ROOM_HCHOO1;
				typeGroup.check(R.id.home_diagram_rb_jiaquan);
				showPollutant(pointType);
				break;
			case R.id.home_room_pmitem_huifawu:
				pointType = PollutantType.ROOM_TVOC01;
				typeGroup.check(R.id.home_diagram_rb_huifawu);
				showPollutant(pointType);
				break;

			case R.id.home_room_pmitem_wendu:
				pointType = PollutantType.ROOM_TEM;
				typeGroup.check(R.id.home_diagram_rb_tempreture);
				showPollutant(pointType);
				break;

			case R.id.home_room_pmitem_shidu:
				pointType = PollutantType.ROOM_HUM;
				typeGroup.check(R.id.home_diagram_rb_humility);
				showPollutant(pointType);
				break;

			}

			if (roomName != null) {

				// Looks up the device for this room, then requests the first curve with the range
				// and dataCode chosen above.
				device = deviceManager.queryDevice("", roomName);
				requestData();
			}
		}

	}


	/**
	 * Sends a curve request for the selected device, span and series. With no device it logs and
	 * returns before showLoading, so no loading indicator is left waiting for an onResult that
	 * never comes. Otherwise the indicator stays until onResult hides it.
	 */
	private void requestData() {
		if (device == null) {
			logger.errorIfDebug("mDevices is null.");
			return;
		}
		showLoading();
		switch (range) {
		case Day:
			sdkManager.queryDayCurve(device.getSn(), dataCode);
			break;
		case Week:
			sdkManager.queryWeekCurve(device.getSn(), dataCode);
			break;
		case Month:
			sdkManager.requestMonthData(device.getSn(), dataCode);
			break;
		}
		logger.debugIfDebug("request data："+(device.getSn())+"-----"+(dataCode));
	}

	@SuppressWarnings("unused")
	@Override
	public void onResult(int SDK_CODE, Object object) {
		// Hides the loading indicator for every result code, including codes that no case below
		// handles.
		hideLoading();
		switch (SDK_CODE) {

		case 32: {
			List<PointData> reList = (List<PointData>) object;
			// Cuts the first five characters from each point's time before charting. The list
			// items are changed in place, and a time shorter than five characters would throw.
			for (PointData pd : reList) {
				String time = pd.getTime();
				String shortTime = time.substring(5);

				pd.setTime(shortTime);
			}
			homeItemView.setData(reList, ChartType.DAY_OR_MONTH);
			break;
		}

		case 31: {
			List<WeekData> reList = (List<WeekData>) object;
			logger.debugIfDebug("reList.size: " + reList.size());
			for (WeekData wd : reList) {
				String date = wd.getData();
				// Parses each week date with yyyy/MM/dd and formats it again with the same
				// pattern, so the chart labels are whatever DateUtil.format produces for the
				// parsed date.
				String formatted = DateUtil.format(DateUtil.parseDate("yyyy/MM/dd", date), "yyyy/MM/dd");
				wd.setData(formatted);
			}

			homeItemView.setData(reList, ChartType.WEEK);
			break;
		}

		case 30: {

			// Charts this list unchanged, with the same chart type as the trimmed list above.
			List<PointData> reList = (List<PointData>) object;

			homeItemView.setData(reList, ChartType.DAY_OR_MONTH);
			break;
		}

		}

	}

	@Override
	public void initViews(Bundle savedInstanceState) {
		setContentView(R.layout.home_diagram);
		dateGroup = (RadioGroup) findViewById(R.id.home_diagram_rg_date);
		typeGroup = (RadioGroup) findViewById(R.id.home_diagram_rg_type);
		
		// Registers one listener for both groups, so onCheckedChanged must tell date buttons and
		// type buttons apart by id alone.
		dateGroup.setOnCheckedChangeListener(this);
		typeGroup.setOnCheckedChangeListener(this);
		
		typeNameView = (TextView) findViewById(R.id.home_diagram_tv_type_name);
		dataView = (TextView) findViewById(R.id.home_diagram_tv_data);
		dataView.setTypeface(app.typeface);
		
		unitView = (ImageView) findViewById(R.id.home_diagram_im_unit);
		knowledgeButton = (ImageView) findViewById(R.id.home_diagram_im_kepu);
		
		knowledgeButton.setOnClickListener(this);
	}
	/**
	 * Updates the header for one pollutant: its name, current value, unit icon, value colour and
	 * screen title. It also sets dataCode, which the next requestData sends. For example, ROOM_TEM
	 * sets dataCode to TEM01 and shows app.masterData's temperature, or 0 when there is no master
	 * data. Any type without a case, such as the starting PM25, leaves every view and dataCode
	 * unchanged.
	 */
	private void showPollutant(PollutantType type){
		
		switch (type) {
		case ROOM_PM25:
			typeNameView.setText(R.string.pm2_5);
			pointType = PollutantType.ROOM_PM25;
			dataView.setText(ValueFormatter.formatPollutant(pointType,
					app.masterData == null ? 0f : app.masterData.getPm25()));
			unitView.setImageResource(R.drawable.icon_ugm3);
			// Colours the value by classifying the masterData snapshot, while the text above comes
			// from app.masterData. The two can differ if app.masterData was replaced after
			// initContent.
			dataView.setTextColor(AirQualityLevels.colorForLevel(AirQualityLevels
					.classifyPm25(masterData.getPm25())));
			dataCode = "PM01";
			topMenu.setTitle(getString(R.string.pm25_diagram));
			break;

		case ROOM_TVOC01:
			typeNameView.setText(R.string.huifawu);
			pointType = PollutantType.ROOM_TVOC01;

			dataView.setText(ValueFormatter.formatPollutant(pointType,
					app.masterData == null ? 0f : app.masterData.getPm10()));
			dataView.setTextColor(AirQualityLevels.colorForLevel(AirQualityLevels
					.classifyTvoc(masterData.getPm10())));
			unitView.setImageResource(R.drawable.icon_mgm3);
			dataCode = "TVOC01";
			topMenu.setTitle(getString(R.string.tvoc_diagram));

			break;

		case ROOM_TEM:
			typeNameView.setText(R.string.temperature);
			dataView.setTextColor(AirQualityLevels.colorForLevel(AirQualityLevels
					.classifyTemperature(masterData.getTemperature())));
			pointType = PollutantType.ROOM_TEM;
			dataView.setText(ValueFormatter.formatPollutant(pointType,
					app.masterData == null ? 0 : app.masterData.getTemperature()));
			unitView.setImageResource(R.drawable.icon_sheshidu);
			dataCode = "TEM01";
			topMenu.setTitle(getString(R.string.tem_diagram));
			break;

		case ROOM_HUM:
			typeNameView.setText(R.string.humility);
			dataView.setTextColor(AirQualityLevels.colorForLevel(AirQualityLevels
					.classifyHumidity(masterData.getHumid())));
			pointType = PollutantType.ROOM_HUM;
			dataView.setText(ValueFormatter.formatPollutant(pointType,
										app.masterData == null ? 0 : app.masterData.getHumid()));
			unitView.setImageResource(R.drawable.icon_baifenbi);
			dataCode = "HUM01";
			topMenu.setTitle(getString(R.string.hum_diagram));
			break;

		case ROOM_HCHOO1:
			typeNameView.setText(R.string.jiaquan);
			pointType = PollutantType.ROOM_HCHOO1;
			dataView.setText(ValueFormatter.formatPollutant(pointType,
					app.masterData == null ? 0f : app.masterData.getJiaquan()));

			dataView.setTextColor(AirQualityLevels.colorForLevel(AirQualityLevels
					.classifyHchoo(masterData.getJiaquan())));

			unitView.setImageResource(R.drawable.icon_mgm3);
			dataCode = "HCHO01";
			topMenu.setTitle(getString(R.string.hchoo1_diagram));

			break;

		default:
			break;
		}
	}
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.home_diagram_rb_day:
			range = DateRange.Day;
			
			break;
		case R.id.home_diagram_rb_week:
			range = DateRange.Week;
			break;
		case R.id.home_diagram_rb_month:
			range = DateRange.Month;
			break;
		case R.id.home_diagram_rb_jiaquan:
			pointType = PollutantType.ROOM_HCHOO1;
			showPollutant(pointType);
			break;
		case R.id.home_diagram_rb_pm2_5:
			pointType = PollutantType.ROOM_PM25;
			showPollutant(pointType);
			break;
		case R.id.home_diagram_rb_huifawu:
			pointType = PollutantType.ROOM_TVOC01;
			showPollutant(pointType);
			break;
		case R.id.home_diagram_rb_tempreture:
			pointType = PollutantType.ROOM_TEM;
			showPollutant(pointType);
			break;
		case R.id.home_diagram_rb_humility:
			pointType = PollutantType.ROOM_HUM;
			showPollutant(pointType);
			break;
		}
		
		homeItemView.setHomeItemType(pointType);
		requestData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.home_diagram_im_kepu:
			
			break;

		default:
			break;
		}
	}
	
}
