/*
 * Confirmation-style dialog with an optional icon, a message and up to two buttons, each hidden
 * when its listener is null. It shares MenuDialog's close sequence: dismiss plays bottom_out, and
 * MessageDialogAnimationListener finishes with dismissImmediately. The back key goes through the
 * animated dismiss, and every touch on the dialog is consumed.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.galdetia.airboy.R;

public class MessageDialog extends Dialog
{
	private View contentView;
	private ImageView iconView;
	private TextView messageText;
	private Button yesButton;
	private Button noButton;

	public MessageDialog(Context context, String text, View.OnClickListener yesListener,
			View.OnClickListener noListener)
	{
		// -1 means no icon override, so the icon defined in the layout stays.
		this(context, text, yesListener, noListener, -1);
	}

	public MessageDialog(Context context, String text, View.OnClickListener yesListener,
			View.OnClickListener noListener, int iconResId)
	{
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		contentView = View.inflate(getContext(), R.layout.common_message, null);
		iconView = (ImageView) contentView.findViewById(R.id.common_message_im_icon);
		messageText = (TextView) contentView.findViewById(R.id.common_message_tv_message);
		yesButton = (Button) contentView.findViewById(R.id.common_message_btn_yes);
		noButton = (Button) contentView.findViewById(R.id.common_message_btn_no);

		if (yesListener == null)
		{
			yesButton.setVisibility(View.GONE);
		} else
		{
			yesButton.setOnClickListener(yesListener);
		}

		if (noListener == null)
		{
			noButton.setVisibility(View.GONE);
		} else
		{
			noButton.setOnClickListener(noListener);
		}
		// Only positive resource ids are applied; for example, -1 or 0 leaves the image view
		// untouched.
		if (iconResId > 0)
		{
			iconView.setImageResource(iconResId);
		}
		messageText.setText(text);
		setContentView(contentView);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	/**
	 * The real Dialog dismiss, called from the animation listener once the slide-out ends.
	 */
	final void dismissImmediately()
	{
		super.dismiss();
	}

	@Override
	public void dismiss()
	{
		final Animation outgoing = AnimationUtils.loadAnimation(getContext(), R.anim.bottom_out);
		outgoing.setAnimationListener(new MessageDialogAnimationListener(this));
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
		// Returning true stops Dialog's default touch handling, so touching outside does not
		// cancel it.
		return true;
	}

	@Override
	public void show()
	{
		super.show();
		// Started after super.show, so the view is attached when the animation runs.
		contentView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.bottom_in));
	}
}
