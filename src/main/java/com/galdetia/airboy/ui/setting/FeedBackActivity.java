/*
 * Sends the text typed into the feedback field to the server through sdkManager, and handles the
 * reply through the ResultCallback. The activity registers as a CoreService listener in onResume
 * and removes itself in onDestroy. Replies therefore reach onResult only while it is registered. A
 * code 48 reply whose code is "200" shows the server's message and closes the screen. Any other
 * code shows a failure toast and keeps the screen open with the typed text.
 */
package com.galdetia.airboy.ui.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.galdetia.airboy.R;
import com.galdetia.airboy.ui.BaseActivity;
import com.galdetia.easylinklibrary.http.CoreService;
import com.galdetia.easylinklibrary.http.ResultCallback;
import com.galdetia.easylinklibrary.model.BaseRes;
import com.galdetia.easylinklibrary.util.AppPreferences;

public class FeedBackActivity extends BaseActivity implements View.OnClickListener, ResultCallback {

	private EditText et_title;
	private Button bt_submitButton;
	private AppPreferences preferences;

	@Override
	public void initContent() {
		// Supplies the username that onClick sends with every feedback submission.
		preferences = new AppPreferences(FeedBackActivity.this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onResult(int code, Object models) {
		switch (code) {
		// 取得用户反馈的结果
		case 48:
			BaseRes userfeedback = (BaseRes) models;
			if (userfeedback.getCode().equals("200")) {
				Toast.makeText(FeedBackActivity.this, userfeedback.getMsg(),
						Toast.LENGTH_LONG).show();
				Log.i("feedback", "success");
				finish();
			} else {
				Toast.makeText(FeedBackActivity.this, "提交失败！",
						Toast.LENGTH_LONG).show();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void initViews(Bundle savedInstanceState) {

		setContentView(R.layout.activity_feedback);
		et_title = (EditText) findViewById(R.id.et_title);
		bt_submitButton = (Button) findViewById(R.id.bt_submit);
		bt_submitButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_submit:// 提交
			String content = et_title.getText().toString();
			// Empty text sends nothing and shows no message. Whitespace-only text is not empty to
			// TextUtils.isEmpty, so it is sent.
			if (!TextUtils.isEmpty(content)) {
				sdkManager.submitFeedback(preferences.getUsername(), content);
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with addListener in onResume, so a closed screen no longer receives replies.
		CoreService.getInstance(this).removeListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		CoreService.getInstance(this).addListener(this);

	}

}
