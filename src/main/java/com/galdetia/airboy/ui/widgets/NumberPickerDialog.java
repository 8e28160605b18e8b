/*
 * Dialog for choosing an upper and a lower bound with two NumberPickers, reporting each change
 * through a ValueChangeCallback. Both pickers start with a range of 10 to 40 and a value of 10;
 * callers then call setMaxRange and setMinRange to set the real ranges and seed maxValue and
 * minValue. Each picker's listener updates its own field and calls valueListener with both values,
 * so setValueListener must come before the user can move a picker. The yes button only runs the
 * caller's listener, and closing uses the same animated dismiss as the other dialogs.
 */
package com.galdetia.airboy.ui.widgets;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.galdetia.airboy.R;

public class NumberPickerDialog extends Dialog
{
	private View contentView;

	private NumberPicker maxPicker;
	private NumberPicker minPicker;
	private TextView maxText;
	private TextView minText;
	private Button yesButton;
	private TextView titleText;
	/**
	 * These start at 0 and take the preset values of setMaxRange and setMinRange, then change when
	 * the user moves a picker. For example, moving max to 25 after a min preset of 20 reports (25, 20).
	 */
	int maxValue;
	int minValue;
	/**
	 * Receives (max, min) after every picker change; it is set through setValueListener.
	 */
	ValueChangeCallback valueListener;

	/**
	 * itemId is a string resource id, shown as the unit beside both pickers.
	 */
	public NumberPickerDialog(Context context, View.OnClickListener yesListener, int itemId)
	{
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		contentView = View.inflate(getContext(), R.layout.common_number_picker_t, null);

		maxPicker = ((NumberPicker) contentView.findViewById(R.id.np_maxvalue));
		minPicker = ((NumberPicker) contentView.findViewById(R.id.np_minvalue));
		yesButton = (Button) contentView.findViewById(R.id.common_numberpicker_btn_yes);

		((TextView) contentView.findViewById(R.id.min_unit)).setText(itemId);
		((TextView) contentView.findViewById(R.id.max_unit)).setText(itemId);

		titleText = (TextView) contentView.findViewById(R.id.tv_numberpick_title);

		minText = (TextView) contentView.findViewById(R.id.tv_minvalue);
		maxText = (TextView) contentView.findViewById(R.id.tv_maxvalue);

		// Default range before any setMinRange call; the minValue field is not touched here.
		minPicker.setMaxValue(40);
		minPicker.setMinValue(10);
		minPicker.setValue(10);
		minPicker.setOnValueChangedListener(new MinValueChangeListener(this));

		maxPicker.setMaxValue(40);
		maxPicker.setMinValue(10);
		maxPicker.setValue(10);
		maxPicker.setOnValueChangedListener(new MaxValueChangeListener(this));
		yesButton.setOnClickListener(yesListener);
		setContentView(contentView);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	final void dismissImmediately()
	{
		super.dismiss();
	}

	/**
	 * Reconfigures the upper picker; reading getValue back stores whatever value the picker
	 * settled on under the new bounds, not the raw initial argument. For example, setMaxRange(40,
	 * 10, 25) leaves the picker on 25 and maxValue at 25. NumberPicker.setValue does not fire the
	 * change listener, so the callback is not called here.
	 */
	public void setMaxRange(int max, int min, int initial)
	{
		maxPicker.setMaxValue(max);
		maxPicker.setMinValue(min);
		maxPicker.setValue(initial);
		maxValue = maxPicker.getValue();
	}

	public void setValueListener(ValueChangeCallback valueChangeListener)
	{
		this.valueListener = valueChangeListener;
	}

	/**
	 * Labels the lower and upper pickers; the arguments come min first, unlike the callback.
	 */
	public void setRangeLabels(CharSequence minString, CharSequence maxString)
	{
		minText.setText(minString);
		maxText.setText(maxString);
	}

	/**
	 * Same as setMaxRange, but for the lower picker; the two pickers are configured independently,
	 * so any ordering between min and max is up to the caller.
	 */
	public void setMinRange(int max, int min, int initial)
	{
		minPicker.setMaxValue(max);
		minPicker.setMinValue(min);
		minPicker.setValue(initial);
		minValue = minPicker.getValue();
	}

	@Override
	public void dismiss()
	{
		final Animation outgoing = AnimationUtils.loadAnimation(getContext(), R.anim.bottom_out);
		outgoing.setAnimationListener(new NumberPickerDialogAnimationListener(this));
		contentView.startAnimation(outgoing);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean result = false;
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			dismiss();
			result = true;
		} else
		{
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		return true;
	}

	@Override
	public void setTitle(CharSequence title)
	{
		titleText.setText(title);
	}

	@Override
	public void show()
	{
		super.show();
		contentView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.bottom_in));
	}

}
