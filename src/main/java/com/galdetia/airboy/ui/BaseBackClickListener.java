/*
 * Routes a top-menu back click to BaseActivity.handleBack, the same path the hardware back key
 * takes.
 */
package com.galdetia.airboy.ui;

import android.view.View;

class BaseBackClickListener implements View.OnClickListener {

    final BaseActivity activity;

    BaseBackClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.handleBack();
    }

}
