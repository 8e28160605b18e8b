/*
 * Shows the environment step of adding a device and picks its title and image from device_name in
 * the launching Intent's intent_data bundle. It then wires the next button to
 * ConnectEnvironmentClickListener. AD300F1-01 selects one title and image; any other name, null
 * included, selects the other pair.
 */
package com.galdetia.airboy.ui.setting.connect;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.ImageView;

import com.galdetia.airboy.R;
import com.galdetia.airboy.ui.BaseActivity;
import com.galdetia.airboy.ui.widgets.CommonTopMenu;

/**
 * 当前环境参数
 * 
 */
public class ConnectEnvironmentActivity extends BaseActivity {

	private CommonTopMenu topMenu4;

	// 下一步按钮
	private Button nextButton;
	private ImageView contentImage;

	@Override
	public void initViews(Bundle savedInstanceState) {
		// 页面布局文件
		setContentView(R.layout.setting_connect_environment);

		// 绑定控件
		topMenu4 =(CommonTopMenu) findViewById(R.id.common_top_menu);
		nextButton = (Button) findViewById(R.id.connect_environment_btn_next);
		contentImage = (ImageView) findViewById(R.id.connect_environment_im_content);
		
		Intent intent=this.getIntent();		
		Bundle data=intent.getBundleExtra("intent_data");
		// With no intent_data bundle, data is null and this call throws, so the launching code
		// must always send that bundle.
		String name = data.getString("device_name");

		if (TextUtils.equals(name, "AD300F1-01")) {
		    Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.environment_build);
		    
			contentImage.setImageBitmap(bm);
			topMenu4.setTitle(getResources().getString(R.string.title_add_zhuji));
		} else {

			topMenu4.setTitle(getResources().getString(R.string.title_add_jinghuaqi));
			// Both branches set the title and the image, only in reverse order, so the screen is
			// fully set either way.
			contentImage.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.environment_build_jinghuaqi));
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
		nextButton.setOnClickListener(new ConnectEnvironmentClickListener(this));
	}
}
