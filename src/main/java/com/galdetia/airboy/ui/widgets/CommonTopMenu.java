/*
 * Title bar that inflates common_top_menu into itself, fills the title from a styled attribute,
 * and routes back-image clicks through BackClickListener. The click listener is looked up when the
 * click happens, so setOnClickBackListener may be called at any time after construction.
 */
package com.galdetia.airboy.ui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdetia.airboy.R;
import com.galdetia.airboy.Styleable;

public class CommonTopMenu extends RelativeLayout {
	private TextView titleView;
	/**
	 * Package-private so that BackClickListener can read it when the back image is clicked. It
	 * stays null until setOnClickBackListener is called.
	 */
	View.OnClickListener clickListener;

	public CommonTopMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray ta = context.obtainStyledAttributes(attrs,
				Styleable.CommonTopMenu);
		View v = View.inflate(context, R.layout.common_top_menu,this);
		titleView = (TextView) v.findViewById(R.id.common_top_tv_title);
		v.findViewById(R.id.common_top_im_back).setOnClickListener(new BackClickListener(this));
		// Attribute 0 may be a string resource reference or literal text. A positive resource id
		// means a reference and is resolved; otherwise the raw string is used, which may be null.
		int resId = ta.getResourceId(0, 0);
		titleView.setText(resId > 0 ? context.getString(resId) : ta.getString(0));
		ta.recycle();
	}

	public void setOnClickBackListener(View.OnClickListener clickListener){
		this.clickListener = clickListener;
	}

	public void setTitle(String title) {
		this.titleView.setText(title);
	}
}
