/*
 * Bottom-sheet style menu dialog with up to three text entries and a cancel button, built from an
 * inflated layout; entries whose listener is null are hidden. Closing takes two steps: dismiss
 * starts a slide-out animation, and MenuDialogAnimationListener calls dismissImmediately when it
 * ends, which performs the real Dialog dismiss. The back key and the cancel button both take this
 * animated path.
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
import android.widget.TextView;

import com.galdetia.airboy.R;

public class MenuDialog extends Dialog
{
	private View contentView;

	private TextView menu0Text;
	private TextView menu1Text;
	private TextView menu2Text;
	private Button cancelButton;

	/**
	 * menu must hold at least three strings, since indexes 0 to 2 are read; a null string for a
	 * hidden entry just shows as empty text.
	 */
	public MenuDialog(Context context, String[] menu, View.OnClickListener menuLisntener0,
			View.OnClickListener menuLisntener1, View.OnClickListener menuLisntener2)
	{
		super(context);
		// Must come before setContentView, because Android requires window features to be
		// requested before content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		contentView = View.inflate(getContext(), R.layout.common_menu, null);

		menu0Text = ((TextView) contentView.findViewById(R.id.common_message_tv_menu0));
		if (menuLisntener0 == null)
		{
			menu0Text.setVisibility(View.GONE);
		}
		menu1Text = ((TextView) contentView.findViewById(R.id.common_message_tv_menu1));
		if (menuLisntener1 == null)
		{
			menu1Text.setVisibility(View.GONE);
		}
		menu2Text = ((TextView) contentView.findViewById(R.id.common_message_tv_menu2));
		if (menuLisntener2 == null)
		{
			menu2Text.setVisibility(View.GONE);
		}
		cancelButton = ((Button) contentView.findViewById(R.id.common_message_menu_btn_no));

		menu0Text.setOnClickListener(menuLisntener0);
		if (menuLisntener1 == null)
		{
			menu1Text.setVisibility(View.GONE);
		} else
		{
			menu1Text.setOnClickListener(menuLisntener1);
		}
		menu2Text.setOnClickListener(menuLisntener2);
		cancelButton.setOnClickListener(new MenuDialogCancelListener(this));
		menu0Text.setText(menu[0]);
		menu1Text.setText(menu[1]);
		menu2Text.setText(menu[2]);
		setContentView(contentView);
		// A transparent background and a full-screen layout leave only the inflated view visible,
		// across the whole window.
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	/**
	 * Calls Dialog's own dismiss and skips the animated override; without it, the end-of-animation
	 * callback would start another animation instead of closing.
	 */
	final void dismissImmediately()
	{
		super.dismiss();
	}

	@Override
	public void dismiss()
	{
		final Animation outgoing = AnimationUtils.loadAnimation(getContext(), R.anim.bottom_out);
		outgoing.setAnimationListener(new MenuDialogAnimationListener(this));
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
		// Consumes every touch that reaches the dialog, so Dialog's default touch handling,
		// including cancel on an outside touch, does not run.
		return true;
	}

	@Override
	public void show()
	{
		// The slide-in starts after super.show, so the content view is already attached to a shown
		// window.
		super.show();
		contentView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.bottom_in));
	}
}
