/*
 * Bound to the password-recovery activity. Ticks keep its get-code button unclickable and label it
 * with the seconds left. onFinish restores the retry text, makes the button clickable and sets the
 * cached code time to an empty string.
 */
package com.galdetia.airboy.ui;

import android.os.CountDownTimer;

import com.galdetia.airboy.R;

/**
 * 点击获取验证码后的倒计时
 *
 */
class FindBackPwdCountdown extends CountDownTimer {
	final FindBackPwdActivity activity;
	public FindBackPwdCountdown(FindBackPwdActivity activity, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.activity = activity;
	}
	//计时结束
	@Override
	public void onFinish() {
		activity.btnGetVerify.setText(activity.getResources().getString(R.string.verify_again_get));
		activity.btnGetVerify.setClickable(true);//获取验证码按钮恢复可以点击
		activity.cache.setCodeTime("");
	}
	//计时过程
	@Override
	public void onTick(long millisUntilFinished) {
		activity.btnGetVerify.setClickable(false);
		// Truncating division, so 59400 ms left shows 59.
		String remind = millisUntilFinished / 1000
				+ activity.getResources().getString(R.string.verify_seconds);
		activity.btnGetVerify.setText(remind);
	}
}
