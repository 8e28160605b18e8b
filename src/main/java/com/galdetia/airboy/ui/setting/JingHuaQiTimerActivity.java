/*
 * Builds its whole screen in code, an hour picker above a confirm button, and returns only on
 * confirm. Leaving by Back sets no result, so the caller gets RESULT_CANCELED with no "timer"
 * extra.
 */
package com.galdetia.airboy.ui.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

/**
 * 净化器定时：picks the timer in hours, 0 to 12, starting from the "timer" extra, and hands it back
 * to JingHuaQiRemoteActivity under "timer".
 */
public class JingHuaQiTimerActivity extends Activity implements View.OnClickListener {

	private NumberPicker hourPicker;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hourPicker = new NumberPicker(this);
		hourPicker.setMinValue(0);
		hourPicker.setMaxValue(12);
		// With no "timer" extra in the starting intent the picker starts at 0.
		hourPicker.setValue(getIntent().getIntExtra("timer", 0));
		Button confirmButton = new Button(this);
		confirmButton.setText("确定");
		confirmButton.setOnClickListener(this);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(hourPicker);
		layout.addView(confirmButton);
		setContentView(layout);
	}

	@Override
	public void onClick(View v) {
		// Uses the same extra name that onCreate reads, so the caller can pass the value back in
		// unchanged on the next launch.
		setResult(RESULT_OK, new Intent().putExtra("timer", hourPicker.getValue()));
		finish();
	}
}
