/*
 * Full-screen dialog holding a NumberPicker limited to 0 through 12. Each change of the picker
 * stores the new value and passes it at once to the OnValueSelectedListener, so the confirm button
 * only closes the dialog. show slides the content in. dismiss always slides it out and lets
 * TimerPickerAnimationListener close the dialog when the animation ends.
 */
package com.galdetia.airboy.ui.widgets;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.galdetia.airboy.R;

public class TimerPickerDialog extends Dialog{
	
	private View contentView;
    private NumberPicker numberPicker;
    private Button confirmButton;
    /**
     * Last value reported by the picker; it starts at 0 and is written only by
     * TimerPickerValueListener.
     */
    int value;
    /**
     * Must be set through setListener before the user turns the picker, because
     * TimerPickerValueListener calls it without a null check.
     */
    OnValueSelectedListener listener;

	@SuppressLint("NewApi") 
	public TimerPickerDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.contentView = View.inflate(this.getContext(), R.layout.common_timer_picker, null);
		
		numberPicker = (NumberPicker) contentView.findViewById(R.id.np_currentvalue);
		confirmButton = (Button) contentView.findViewById(R.id.common_numberpicker_btn_yes);
        numberPicker.setMaxValue(12);
        numberPicker.setMinValue(0);
        // Treats the picker's first child as its text field and makes it unfocusable and
        // non-editable, so the value can be changed only by scrolling or tapping the picker.
        numberPicker.setValue(0);
        ((EditText) numberPicker.getChildAt(0)).setFocusable(false);
        ((EditText) numberPicker.getChildAt(0)).setFocusableInTouchMode(false);
        ((EditText) numberPicker.getChildAt(0)).setOnFocusChangeListener(new TimerPickerFocusListener(this));
        ((EditText) numberPicker.getChildAt(0)).setInputType(InputType.TYPE_NULL);
        
        numberPicker.setOnValueChangedListener(new TimerPickerValueListener(this));
        
        
		confirmButton.setOnClickListener(new TimerPickerClickListener(this));
		this.setContentView(contentView);
		this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		this.getWindow().setLayout(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	
	
	/**
	 * 立即隐藏
	 */
	final void dismissImmediately(){
		super.dismiss();
	}
	
	public void setListener(OnValueSelectedListener listener){
		this.listener = listener;
	}
	
	/**
	 * Unlike RenameDialog, this dialog has no flag to skip the animation, so every dismiss waits
	 * for the bottom_out animation to end.
	 */
	@Override
	public void dismiss() {
		Animation animation = AnimationUtils.loadAnimation(this.getContext(), R.anim.bottom_out);
		animation.setAnimationListener(new TimerPickerAnimationListener(this));
		this.contentView.startAnimation(animation);
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		// The back key starts the animated dismiss and is reported as consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.dismiss();
			flag = true;
		}else {
			flag = super.onKeyDown(keyCode, event);
		}
		
		
		return flag;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Consumes every touch that reaches the dialog, which keeps Dialog's default touch-outside
		// close from running.
		return true;
	}


	@Override
	public void show() {
		super.show();
		this.contentView.startAnimation(AnimationUtils.loadAnimation(this.getContext(), R.anim.bottom_in));
		
	}
	

}
