/*
 * Shows the ready step of connecting a device and wires its next button to
 * ConnectReadyClickListener, handing it this activity; the result and content hooks are left
 * empty.
 */
package com.galdetia.airboy.ui.setting.connect;

import android.os.Bundle;
import android.widget.Button;

import com.galdetia.airboy.R;
import com.galdetia.airboy.ui.BaseActivity;

/**
 * nextButton must be bound before bindNextButton attaches ConnectReadyClickListener to it.
 */
public class ConnectReadyActivity extends BaseActivity {

	// 下一步按钮
	private Button nextButton;

	/**
	 * setContentView must come first, or findViewById finds no button and bindNextButton fails on
	 * null.
	 */
	@Override
	public void initViews(Bundle savedInstanceState) {

		// 页面布局文件
		setContentView(R.layout.setting_connect_ready);

		// 绑定控件
		nextButton = (Button) findViewById(R.id.connect_ready_btn_next);

		// 绑定SDK事件监听
		bindNextButton();

	}

	@Override
	public void onResult(int method, Object data) {
	}

	@Override
	public void initContent() {
	}

	/**
	 * 绑定SDK事件监听
	 */
	private void bindNextButton() {
		nextButton.setOnClickListener(new ConnectReadyClickListener(this));
	}
}
