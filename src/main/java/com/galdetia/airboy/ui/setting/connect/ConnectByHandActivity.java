/*
 * Shows the manual-connection layout and wires its complete button to ConnectByHandClickListener,
 * which receives this activity; onResult and initContent do nothing here.
 */
package com.galdetia.airboy.ui.setting.connect;

import android.os.Bundle;
import android.widget.Button;

import com.galdetia.airboy.R;
import com.galdetia.airboy.ui.BaseActivity;

/**
 * nextButton must be bound before bindNextButton attaches ConnectByHandClickListener to it.
 */
public class ConnectByHandActivity extends BaseActivity {

	// 完成按钮
	private Button nextButton;

	@Override
	public void initViews(Bundle savedInstanceState) {

		// 页面布局文件
		setContentView(R.layout.setting_connect_by_hand);

		// 绑定控件
		nextButton = (Button) findViewById(R.id.connect_byhand_btn_complete);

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
		// setOnClickListener replaces any listener set before, so only this one handles taps.
		nextButton.setOnClickListener(new ConnectByHandClickListener(this));
	}
}
