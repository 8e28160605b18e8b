/*
 * Full-screen rename dialog with a single text field limited to 6 characters by
 * MaxLengthTextWatcher. The confirm button runs the caller's listener, which can read the input
 * through getInputText. show plays a slide-in animation, focuses the field and toggles the soft
 * keyboard after 100 ms. dismiss plays an exit animation by default and only really closes the
 * dialog when RenameDialogAnimationListener calls dismissImmediately at the animation's end.
 */
package com.galdetia.airboy.ui.widgets;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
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

import com.galdetia.airboy.R;

public class RenameDialog extends Dialog {
	private View contentView;
	private Button confirmButton;
	/**
	 * Package-private because ShowKeyboardRunnable reads it to reach the input method service.
	 */
	EditText editText;
	private boolean dismissAnimated = true;


	public RenameDialog(Context context, View.OnClickListener clickListener) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.contentView = View.inflate(this.getContext(), R.layout.common_rename, null);
		this.setContentView(contentView);
		editText = (EditText) contentView.findViewById(R.id.common_rename_edittext);
		// The watcher truncates the field to 6 characters and uses this dialog as the toast
		// context.
		editText.addTextChangedListener(new MaxLengthTextWatcher(this,6,editText));
		confirmButton = (Button) contentView.findViewById(R.id.common_rename_btn_yes);
		confirmButton.setOnClickListener(clickListener);
		// The window background is made transparent and the window stretched to the full screen,
		// so only the inflated layout decides what is visible.
		this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		this.getWindow().setLayout(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	/**
	 * 立即隐藏
	 */
	final void dismissImmediately(){
		// Calls Dialog's own dismiss, bypassing the animated override below;
		// RenameDialogAnimationListener calls it when the exit animation ends.
		super.dismiss();
	}
	
	public String getInputText() {
		return editText.getText().toString();
	}

	/**
	 * 设置隐藏时是否带动画
	 */
	public void setDismissAnimated(boolean dismissAnimated) {
		this.dismissAnimated = dismissAnimated;
	}
	
	public void showKeyboard(){
		// Posts the keyboard toggle 100 ms later on a Handler bound to the calling thread's
		// looper.
		new Handler().postDelayed(new ShowKeyboardRunnable(this), 100);
	}
	
	@Override
	public void dismiss() {
		//如果带动画，则播放动画，在动画结束时隐藏
		if(dismissAnimated){
			// The dialog stays open while the animation runs. A second dismiss during that time
			// starts the animation again, and the window closes only when an animation ends.
			Animation animation = AnimationUtils.loadAnimation(this.getContext(), R.anim.top_out);
			animation.setAnimationListener(new RenameDialogAnimationListener(this));
			this.contentView.startAnimation(animation);
		}else{
			dismissImmediately();
		}
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		// Routes the back key through the animated dismiss instead of Dialog's default handling,
		// and reports the key as consumed.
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
		// Consumes every touch that reaches the dialog, including touches outside the content, so
		// Dialog's default touch-outside close never runs.
		return true;
	}


	@Override
	public void show() {
		super.show();
		// super.show runs first so the content is attached before the enter animation starts and
		// the field takes focus.
		this.contentView.startAnimation(AnimationUtils.loadAnimation(this.getContext(), R.anim.top_in));
		editText.requestFocus();
		this.showKeyboard();
		
	}

	
}
