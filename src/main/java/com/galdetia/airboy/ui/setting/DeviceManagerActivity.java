/*
 * Shows the user's devices in a grid, filled first from the local AirQuaDatabase and then
 * refreshed from the server. Each onResume shows loading, requests the device list through
 * sdkManager and registers with CoreService for results. A case 15 result syncs the returned list
 * into the database, rebuilds the grid from it and may start UDPService. A case 47 result with
 * code "200" triggers another query, and onDestroy removes the listener.
 */
package com.galdetia.airboy.ui.setting;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.galdetia.airboy.R;
import com.galdetia.airboy.ui.BaseActivity;
import com.galdetia.airboy.ui.setting.adapter.DeviceAdapter;
import com.galdetia.airboy.ui.util.ToastUtil;
import com.galdetia.airboy.ui.widgets.MenuDialog;
import com.galdetia.easylinklibrary.database.AirQuaDatabase;
import com.galdetia.easylinklibrary.http.CoreService;
import com.galdetia.easylinklibrary.model.BaseRes;
import com.galdetia.easylinklibrary.model.DevicesEntity;
import com.galdetia.easylinklibrary.model.DevicesListBase;
import com.galdetia.easylinklibrary.service.UDPService;
import com.galdetia.easylinklibrary.util.AppPreferences;
import com.galdetia.easylinklibrary.util.Logger;
import com.galdetia.easylinklibrary.util.LoggerProvider;
import com.galdetia.easylinklibrary.util.ServiceUtils;

import java.util.ArrayList;
import java.util.List;

public class DeviceManagerActivity extends BaseActivity implements
		View.OnClickListener {

	// 设备管理适配器
	DeviceAdapter deviceAdapter;

	// 设备管理页面的设备列表
	private GridView deviceGrid;

	private TextView textView;
	// 设备列表
	List<DevicesEntity> deviceList = new ArrayList<DevicesEntity>();

	Logger logger = LoggerProvider.getLogger("DeviceManagerActivity");

	// 数据库操作类
	AirQuaDatabase deviceDao;
	
	MenuDialog menuDialog;

	
	@Override
	public void initViews(Bundle savedInstanceState) {
		
		setContentView(R.layout.setting_device_manager);
		deviceGrid = (GridView) findViewById(R.id.device_manager_gd_device_list);
		
		// 无数据提示
		textView = (TextView) findViewById(R.id.setting_device_no_data);
		textView.setVisibility(View.GONE);
		// 添加设备
		findViewById(R.id.device_manager_im_add).setOnClickListener(this);

		deviceDao = AirQuaDatabase.getInstance(this);
		// The username read from this object keys every database read and sync in this class.
		loginStore = new AppPreferences(this);
		deviceList = deviceDao.getDevicesByUser(loginStore.getUsername());
		deviceAdapter = new DeviceAdapter(this, deviceList, Color.rgb(120, 120, 120));

		// 从数据库中获取设备列表，动态更新GridView以显示
		deviceGrid.setAdapter(deviceAdapter);
		deviceGrid.setOnItemClickListener(new DeviceItemClickListener(this));
	}
	
	@Override
	public void initContent() {
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.device_manager_im_add:
			openActivity(SelectDeviceActivity.class);
			break;

		default:
			break;
		}

	}

	/**
	 * 请求结果回调，收到设备列表后更新适配数据
	 */
	@Override
	public void onResult(int paramInt, Object paramObject) {
		switch (paramInt) {
		case 15:
			if (paramObject != null) {
				DevicesListBase baseEntity = (DevicesListBase) paramObject;
				List<DevicesEntity> list = baseEntity.getResult();// 获取 设备
				// A null or empty list leaves the database and grid unchanged and only hides the
				// loading indicator.
				if (list!=null&&list.size()>0) {
					hideLoading();
					// The grid is rebuilt from the database after the sync rather than from list
					// itself, so it shows what syncDevices stored for this user.
					deviceDao.syncDevices(list, loginStore.getUsername());
					//如果没开启udpService 进行开启udpservice服务
					if(!ServiceUtils.isServiceRunning(this, UDPService.class.getName())&&resumeCount!=1){
								Intent intent = new Intent(this, UDPService.class);
							 	startService(intent);
					}
					deviceList = deviceDao.getDevicesByUser(loginStore.getUsername());
					deviceAdapter=new DeviceAdapter(this, deviceList, Color.rgb(120, 120, 120));
					deviceGrid.setAdapter(deviceAdapter);
					
				}else{
					hideLoading();
					logger.debugIfDebug("list is null or list.size <=0");
				}
			}else{
				hideLoading();
				logger.errorIfDebug("_data is null");
				ToastUtil.showToast(getBaseContext(),
						getResources().getString(R.string.server_exception),
						true);
			}
			break;
		case 47:
			if (paramObject != null) {
				BaseRes baseRes = (BaseRes)paramObject;
				// A "200" code shows loading again and re-queries. The case 15 reply then hides
				// the indicator.
				if(baseRes.getCode().equals("200")){
					showLoading();
					sdkManager.queryDevicesList("1");
				}
			}
		
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 移除存在于CoreService中存储的监听者回调
		CoreService coreService = CoreService.getInstance(this);
		coreService.removeListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		showLoading();
		sdkManager.queryDevicesList("1");

		// On the first resume the adapter built in initViews is still current, so the rebuild is
		// skipped. Later resumes reload from the database before the server reply arrives.
		if(resumeCount!=0){
			deviceList = deviceDao.getDevicesByUser(loginStore.getUsername());
			deviceAdapter = new DeviceAdapter(this, deviceList, Color.rgb(120, 120, 120));
			deviceGrid.setAdapter(deviceAdapter);
		}
	
		resumeCount++;

		CoreService coreService = CoreService.getInstance(this);
		// Registers for onResult callbacks on every resume. The matching removal happens in
		// onDestroy.
		coreService.addListener(this);
	}
	
	 /**
	  * Counts onResume calls. A value of 0 skips the rebuild in onResume, and a value of 1 blocks
	  * the UDPService start in onResult.
	  */
	 private int resumeCount = 0;
}
