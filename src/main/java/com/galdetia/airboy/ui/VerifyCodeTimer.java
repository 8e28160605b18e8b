/*
 * Counts down the verification-code cooldown on RegisterAccountActivity.btnGetVerify. During the
 * count the button is disabled and shows the remaining seconds. At the end it is re-enabled with a
 * retry label, and the stored code time is cleared to "".
 */
package com.galdetia.airboy.ui;

import android.os.CountDownTimer;

import com.galdetia.airboy.R;

class VerifyCodeTimer extends CountDownTimer {

    final RegisterAccountActivity activity;

    public VerifyCodeTimer(RegisterAccountActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        activity.btnGetVerify.setText(activity.getResources().getString(R.string.verify_again_get));
        activity.btnGetVerify.setClickable(true);
        activity.saveFileUtil.setCodeTime("");
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Disabling on every tick keeps the button unclickable for the whole countdown.
        activity.btnGetVerify.setClickable(false);
        // Integer division truncates, e.g. 59500 ms left shows 59.
        activity.btnGetVerify.setText(millisUntilFinished / 1000 + activity.getResources().getString(R.string.verify_seconds));
    }
}
