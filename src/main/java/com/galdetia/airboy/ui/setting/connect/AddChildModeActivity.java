/*
 * Builds a screen with a main content fragment and a right-hand sliding menu fragment. initViews
 * fills a fixed list of three names before it calls initSlidingMenu. initSlidingMenu configures
 * the SlidingMenu, puts AddChildModeFragment in the main area and puts AddChildListFragment, built
 * from that list, in the behind view. selectMode passes a chosen text to the content fragment and
 * refreshes the menu, and toggleMenu slides the menu. The menu is held in a static field, so all
 * instances share it and it holds whichever menu was set up last.
 */
package com.galdetia.airboy.ui.setting.connect;

import android.os.Bundle;

import com.galdetia.airboy.R;
import com.galdetia.airboy.ui.BaseActivity;
import com.galdetia.airboy.ui.fragment.AddChildListFragment;
import com.galdetia.airboy.ui.fragment.AddChildModeFragment;
import com.galdetia.airboy.ui.slidingmenu.SlidingMenu;

import java.util.ArrayList;

/**
 * 添加子模块
 * 
 */
public class AddChildModeActivity extends BaseActivity {

	/** 内容主页Fragment */
	private AddChildModeFragment mainFragment;

	/** 右侧菜单栏Fragment */
	private AddChildListFragment rightMenuFragment;

	/** 侧边可滑动菜单栏 */
	public static SlidingMenu slidingMenu;
	
	public ArrayList<String> childModeNames;

	@Override
	public void initViews(Bundle savedInstanceState) {
		// 页面布局文件
		setContentView(R.layout.setting_add_frame);
		
		
		// The list must be filled before initSlidingMenu, which hands it to AddChildListFragment.
		childModeNames= new  ArrayList<String>();
		childModeNames.add("子模块A");
		childModeNames.add("子模块B");
		childModeNames.add("子模块C");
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
		mainFragment = new AddChildModeFragment();
		// replace swaps out any fragment already in add_main_content, and commit schedules the
		// change rather than applying it at once.
		getSupportFragmentManager().beginTransaction().replace(R.id.add_main_content, mainFragment).commit();

		/** 加载右侧菜单栏布局文件 */
		setBehindContentView(R.layout.roommanager_right_menu_layout);
		rightMenuFragment = new AddChildListFragment(childModeNames);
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
		// Calls refresh on the static menu, so it acts on the menu set up by the most recent
		// initSlidingMenu.
		slidingMenu.refresh();
	}

	@Override
	public void toggleMenu() {
		slidingMenu.toggle();
	}

}
