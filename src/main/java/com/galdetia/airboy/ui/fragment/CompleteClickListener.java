/*
 * Complete-button handler for AddChildModeFragment. It calls handleBack on the fragment's
 * AddChildModeActivity host and saves nothing itself.
 */
package com.galdetia.airboy.ui.fragment;

import android.view.View;

/**
 *
 * 完成的监听方法
 */
class CompleteClickListener implements View.OnClickListener {
    final AddChildModeFragment fragment;

    CompleteClickListener(AddChildModeFragment fragment){
        this.fragment =fragment;
    }
    @Override
    public void onClick(View v) {
        fragment.addChildModeActivity.handleBack();
    }
}
