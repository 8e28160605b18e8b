/*
 * Gives each FragmentActivity subclass at most one lazily built SlidingMenu. setBehindContentView
 * and toggleMenu both go through getSlidingMenu, so either call creates the menu if it does not
 * exist yet.
 */
package com.galdetia.airboy.ui.slidingmenu;

import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup.LayoutParams;

/**
 * Screen with an optional sliding menu. The menu is made on the first getSlidingMenu and laid
 * over the content set so far, so setContentView must come first; screens that never ask for it
 * have none.
 */
public class SlidingBaseActivity extends FragmentActivity {

	private SlidingMenu slidingMenu;

	public SlidingMenu getSlidingMenu() {
		if (slidingMenu == null) {
			slidingMenu = new SlidingMenu(this);
			// addContentView places the menu after the existing content, so it is drawn on top and
			// fills the window.
			addContentView(slidingMenu, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		}
		return slidingMenu;
	}

	/**
	 * Inflates the layout into the menu, so fragments can be placed into its views.
	 */
	public void setBehindContentView(int layoutResId) {
		// Inflating with the menu as root attaches the layout as the menu's children.
		getLayoutInflater().inflate(layoutResId, getSlidingMenu());
	}

	public void toggleMenu() {
		getSlidingMenu().toggle();
	}
}
