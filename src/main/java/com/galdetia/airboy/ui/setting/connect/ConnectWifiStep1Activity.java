/*
 * Shows the first Wi-Fi step and picks the image, title and description text from device_name in
 * the launching Intent's intent_data bundle. It then wires the next button to
 * ConnectWifiStep1ClickListener. The name AD300F1-01 selects one set of three resources; every
 * other value, null included, selects the other set.
 */
package com.galdetia.airboy.ui.setting.connect;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdetia.airboy.R;
import com.galdetia.airboy.ui.BaseActivity;
import com.galdetia.airboy.ui.widgets.CommonTopMenu;

/**
 *首先确保智能手机已经连接到wifi信号网络 
 * 
 */
public class ConnectWifiStep1Activity extends BaseActivity {

	private CommonTopMenu topMenu5;

	// 下一步按钮
	private Button nextButton;
	private ImageView contentImage;
	private TextView descriptionText;

	@Override
	public void initViews(Bundle savedInstanceState) {

		// 页面布局文件
		setContentView(R.layout.setting_connect_wifi_step1);

		// 绑定控件
		topMenu5 = (CommonTopMenu) findViewById(R.id.common_top_menu);
		contentImage = (ImageView) findViewById(R.id.connect_wifi1_im_content);
		descriptionText =(TextView)findViewById(R.id.connect_wifi1_tv_fist_line);
		nextButton = (Button) findViewById(R.id.connect_wifi1_btn_next);
		Intent intent = this.getIntent();
		// The bundle is required: without intent_data, data is null and reading device_name throws
		// before any view is filled.
		Bundle data = intent.getBundleExtra("intent_data");
		String name = data.getString("device_name");
		// Both branches set the same three views, only in a different order, so each branch alone
		// fully fills the screen.
		if (TextUtils.equals(name, "AD300F1-01")) {
			contentImage.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.wifi_mode));
			topMenu5.setTitle(getResources().getString(R.string.title_add_dst_jianceyi));
			descriptionText.setText(getResources().getString(R.string.connect_wifi_description));
		} else {
			topMenu5.setTitle(getResources().getString(R.string.title_add_dst_jinghuaqi));
			contentImage.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.wifi_jinghuaqi));
			descriptionText.setText(getResources().getString(R.string.connect_jinghuaqi_description));
			
		}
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
		nextButton.setOnClickListener(new ConnectWifiStep1ClickListener(this));
	}
}
