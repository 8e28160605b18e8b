/*
 * Sizes itself around an indeterminate ProgressBar built in code. The no-title feature must be
 * requested before setContentView, which is why that call comes first.
 */
package com.galdetia.airboy.ui.widgets;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * Untitled dialog showing a spinning progress bar while a request runs.
 */
public class LoadingDialog extends Dialog {

	public LoadingDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(new ProgressBar(context));
	}
}
