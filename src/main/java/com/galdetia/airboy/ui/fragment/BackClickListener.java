/*
 * Back-button handler for the top menu. On click it casts the fragment's host to BaseActivity and
 * calls its handleBack.
 */
package com.galdetia.airboy.ui.fragment;

import android.view.View;

import com.galdetia.airboy.ui.BaseActivity;

/**
 * 后退按钮
 *
 */
class BackClickListener implements View.OnClickListener {
    final BaseFragment fragment;

    BackClickListener(BaseFragment fragment){
        this.fragment=fragment;
    }
    public void onClick(View v) {
        BaseActivity activity=(BaseActivity) fragment.getActivity();
        activity.handleBack();
    }
}
