/*
 * Builds the same sliding-menu screen as the child-mode screen, but the content fragment is
 * AddAirConditionFragment, built with a device type read from the launching Intent. initViews
 * reads that type first and fills three fixed names. It then calls initSlidingMenu, which
 * configures the SlidingMenu and loads the content fragment and AddOtherDeviceFragment, given the
 * names, into the menu area. selectMode hands a choice to the content fragment and refreshes the
 * menu, and toggleMenu slides it. The static slidingMenu field is shared by all instances.
 */
package com.galdetia.airboy.ui.setting.connect;

import android.content.Intent;
import android.os.Bundle;

import com.galdetia.airboy.R;
import com.galdetia.airboy.ui.BaseActivity;
import com.galdetia.airboy.ui.fragment.AddAirConditionFragment;
import com.galdetia.airboy.ui.fragment.AddOtherDeviceFragment;
import com.galdetia.airboy.ui.slidingmenu.SlidingMenu;

import java.util.ArrayList;

/**
 * 添加其他类型设备
 * 
 */
public class AddOtherDeviceActivity extends BaseActivity {

	/** 内容主页Fragment */
	private AddAirConditionFragment mainFragment;

	/** 右侧菜单栏Fragment */
	private AddOtherDeviceFragment rightMenuFragment;

	/** 侧边可滑动菜单栏 */
	public static SlidingMenu slidingMenu;

	public ArrayList<String> childModeNames;
	
	private String deviceType ;

	@Override
	public void initViews(Bundle savedInstanceState) {
		// 页面布局文件
		setContentView(R.layout.setting_add_frame);

		// deviceType stays null when the Intent has no intent_data bundle or the bundle has no
		// bundle_device_type, and that null then goes to AddAirConditionFragment.
		Intent intent = getIntent();
		if (intent != null) {
			Bundle bData = intent.getBundleExtra("intent_data");
			if (bData != null) {
				 deviceType = bData.getString("bundle_device_type");
			}
		}

		// Filled before initSlidingMenu, which passes it to AddOtherDeviceFragment.
		childModeNames = new ArrayList<String>();
		childModeNames.add("子模块A");
		childModeNames.add("子模块B");
		childModeNames.add("子模块C");
		// Runs after deviceType is read because initSlidingMenu builds the content fragment from
		// it.
		initSlidingMenu();

	}

	@Override
	public void onResult(int method, Object data) {
	}

	@Override
	public void initContent() {
	}

	/**
	 * 初始化侧滑菜单及内容页、菜单页Fragment
	 */
	private void initSlidingMenu() {

		/**
		 * 初始化SlidingMenu
		 */
		slidingMenu = getSlidingMenu();
		/** 设置是左边 还是右边滑出菜单 */
		slidingMenu.setMode(1);
		/** 设置滑出菜单的偏移量 */
		slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		/** 设置淡入淡出的比例 */
		slidingMenu.setFadeDegree(0.5f);
		/** 设置触摸屏幕的模式 */
		slidingMenu.setTouchModeAbove(2);
		/** 设置阴影图片 */
		slidingMenu.setShadowDrawable(R.drawable.shadow);
		/** 设置滑动时菜单的是否淡入淡出 */
		slidingMenu.setFadeEnabled(true);
		/** 设置滑动时拉动效果 */
		slidingMenu.setBehindScrollScale(0.5f);
		/** 加载内容页 */
		mainFragment = new AddAirConditionFragment(deviceType);
		getSupportFragmentManager().beginTransaction().replace(R.id.add_main_content, mainFragment)

		.commit();

		/** 加载右侧菜单栏布局文件 */
		setBehindContentView(R.layout.roommanager_right_menu_layout);
		rightMenuFragment = new AddOtherDeviceFragment(childModeNames);
		getSupportFragmentManager().beginTransaction().replace(R.id.fl_right_menu_layout, rightMenuFragment)
				.commit();

	}

	/**
	 * 选择添加类型
	 * 
	 * @param text
	 */
	public void selectMode(String text) {
		// Needs mainFragment from initSlidingMenu, so this is only valid after initViews.
		mainFragment.fillSelected(text);
		slidingMenu.refresh();
	}

	@Override
	public void toggleMenu() {
		slidingMenu.toggle();
	}

}
