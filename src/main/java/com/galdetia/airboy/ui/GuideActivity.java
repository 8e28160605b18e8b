/*
 * Shows a four-page swipeable guide. Three pages are drawable images. The last page's background
 * comes from an asset JPEG and carries a centred enter button that uses GuideClickListener. After
 * the pager adapter is set, a RadioGroup gets one indicator per page. GuideCheckedListener is
 * attached to every indicator and GuidePageChangeListener to the pager, each given this activity.
 * The page list is cleared and dropped in onDestroy.
 */
package com.galdetia.airboy.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.galdetia.airboy.R;
import com.galdetia.airboy.ui.pager.ViewPagerAdapter;
import com.galdetia.airboy.ui.util.AssetImageLoader;
import com.galdetia.easylinklibrary.util.AppPreferences;
import com.galdetia.easylinklibrary.util.Logger;
import com.galdetia.easylinklibrary.util.LoggerProvider;

import java.util.ArrayList;

public class GuideActivity extends BaseActivity {

	private final Logger log = LoggerProvider.getLogger("GuideActivity");

	private ArrayList<View> viewList = new ArrayList<View>();
	private LayoutInflater inflater;
	private ViewPagerAdapter pagerAdapter;
	ViewPager viewPager;
	RadioGroup indicatorGroup;
	final int delayMillis = 200;
	Handler handler = new GuideHandler(this);
	AppPreferences cache;

	private void initIndicators() {
		// One indicator is built per page, so the count comes from viewList, which must already be
		// filled.
		int count = viewList.size();
		for (int i = 0; i < count; i++) {
			RadioButton radioBtn = new RadioButton(this);
			// The tag holds the page index, 0 to 3 for the four pages.
			radioBtn.setTag(i);
			radioBtn.setButtonDrawable(R.drawable.guide_rb_selector);
			radioBtn.setEms(2);
			indicatorGroup.addView(radioBtn);
			// The first indicator is checked to match the pager's starting page 0.
			if (i == 0) {
				radioBtn.setChecked(true);
			}
			// The listener is attached after setChecked(true), so that initial check does not
			// reach it.
			radioBtn.setOnCheckedChangeListener(new GuideCheckedListener(this));
		}
		viewPager.setOnPageChangeListener(new GuidePageChangeListener(this));
	}

	@Override
	public void initContent() {
	}

	@Override
	public void onResult(int requestCode, Object _data) {
	}

	@Override
	public void initViews(Bundle savedInstanceState) {
		setContentView(R.layout.guide_help);
		cache = new AppPreferences(this);
		inflater = getLayoutInflater();
		viewPager = (ViewPager) findViewById(R.id.help_viewpager);
		indicatorGroup = (RadioGroup) findViewById(R.id.help_indicator);
		RelativeLayout rl = new RelativeLayout(this);
		ImageView imageview1 = new ImageView(this);
		ImageView imageview2 = new ImageView(this);
		ImageView imageview3 = new ImageView(this);
		ImageView imageview4 = new ImageView(this);
		imageview4.setImageResource(R.drawable.guide_enter_selector);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		// The margin is 80 raw pixels, so on screen it changes with the device's density.
		params.bottomMargin = 80;
		imageview4.setLayoutParams(params);
		imageview4.setOnClickListener(new GuideClickListener(this));
		imageview1.setBackgroundResource(R.drawable.guide_1);
		imageview2.setBackgroundResource(R.drawable.guide_2);
		imageview3.setBackgroundResource(R.drawable.guide_3);
		// Reads assets/guide/guide_4.jpg as the last page's background.
		Bitmap bitmap = AssetImageLoader.loadBitmap(this, "guide/guide_4.jpg");
		Drawable drawable = new BitmapDrawable(bitmap);
		rl.setBackgroundDrawable(drawable);
		rl.addView(imageview4);
		viewList.add(imageview1);
		viewList.add(imageview2);
		viewList.add(imageview3);
		// Pages appear in the order they are added, so the layout holding the enter button is
		// last.
		viewList.add(rl);
		pagerAdapter = new ViewPagerAdapter(viewList);
		viewPager.setAdapter(pagerAdapter);
		// Runs after the adapter is set and viewList is filled; running it earlier would create no
		// indicators.
		initIndicators();
	}

	/**
	 * Takes a View parameter so that a layout click attribute can call it; it closes the guide.
	 */
	public void closeAction(View view) {
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clearing and nulling the list drops the activity's references to the page views when the
		// screen is destroyed.
		if (viewList != null) {
			viewList.clear();
			viewList = null;
		} else {
			log.errorIfDebug("mViewList is null");
		}
	}
}
