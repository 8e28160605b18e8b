/*
 * Shows and hides as a whole by changing its visibility. toggle switches between GONE and VISIBLE,
 * and the menu's own click listener hides it again. mode is read only by setBehindOffsetRes, and
 * fadeDegree only when the menu opens, so both must be set before those calls to take effect.
 */
package com.galdetia.airboy.ui.slidingmenu;

import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;

/**
 * Menu laid over the screen's content, holding the behind view. It stays hidden until toggle
 * opens it on the right (mode 1) or left (mode 0), leaving the behind offset of the content in
 * view; a tap there, or refresh, shows the content again. It opens only through toggle, so the
 * touch mode, scroll scale and shadow of a swiped menu have nothing to act on.
 */
public class SlidingMenu extends FrameLayout implements View.OnClickListener {

	/**
	 * Defaults to 1, so without setMode the clear offset sits on the left.
	 */
	private int mode = 1;
	/**
	 * Zero by default, so the fade runs from 1 - 0 = 1 to 1 and no change is visible.
	 */
	private float fadeDegree;
	private boolean fadeEnabled;

	public SlidingMenu(Context context) {
		super(context);
		// Starts hidden so the content below stays usable until the first toggle.
		setVisibility(GONE);
		// A click not consumed by a child view, such as one on the padded offset strip, hides the
		// menu.
		setOnClickListener(this);
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public void setTouchModeAbove(int touchMode) {
	}

	/**
	 * Call after setMode: the offset is kept clear on the side away from the menu.
	 */
	public void setBehindOffsetRes(int resId) {
		int offset = getResources().getDimensionPixelSize(resId);
		// Example: an offset of 60 px with mode 1 gives left padding 60 and right 0; with mode 0
		// it gives left 0 and right 60.
		setPadding(mode == 0 ? 0 : offset, 0, mode == 0 ? offset : 0, 0);
	}

	public void setFadeDegree(float fadeDegree) {
		this.fadeDegree = fadeDegree;
	}

	public void setShadowDrawable(int resId) {
	}

	public void setFadeEnabled(boolean fadeEnabled) {
		this.fadeEnabled = fadeEnabled;
	}

	public void setBehindScrollScale(float scale) {
	}

	public void toggle() {
		if (getVisibility() == VISIBLE) {
			refresh();
		} else {
			setVisibility(VISIBLE);
			// The menu fades in from 1 - fadeDegree of its full opacity.
			if (fadeEnabled) {
				AlphaAnimation fade = new AlphaAnimation(1 - fadeDegree, 1);
				// With fadeDegree 0.35 the alpha rises from 0.65 to 1 over 250 ms.
				fade.setDuration(250);
				startAnimation(fade);
			}
		}
	}

	/**
	 * Hides the menu and shows the content.
	 */
	public void refresh() {
		setVisibility(GONE);
	}

	@Override
	public void onClick(View v) {
		refresh();
	}
}
