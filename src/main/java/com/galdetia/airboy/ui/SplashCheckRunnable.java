/*
 * Decides where the splash screen goes next, from state in SplashActivity.loginStore. A first
 * launch goes to GuideActivity, a saved remember-password login is replayed through
 * sdkManager.loginUser, and every other case goes to LoginActivity. The guide and login-screen
 * paths open the next activity before finishing the splash through uiManager. The replay path
 * instead leaves the splash open and posts a delayed timeout message to activity.handler.
 */
package com.galdetia.airboy.ui;

import android.text.TextUtils;

import com.galdetia.easylinklibrary.util.CommonUtils;

class SplashCheckRunnable implements Runnable {

    final SplashActivity activity;

    SplashCheckRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String guideStatus = activity.loginStore.getGuideStatus();
        activity.logger.debugIfDebug("guide_preferences_status_value: " + guideStatus);
        // An empty guide status means the guide has not been shown; it is marked "1" before
        // leaving so the next launch skips it.
        if (TextUtils.equals("", guideStatus)) {

            activity.loginStore.setGuideStatus("1");
            activity.openActivity(GuideActivity.class);
            activity.uiManager.finishActivity(activity);

        } else {
            //检查用户是否勾选了"RememberPassword"
            String isRememberPassword = activity.loginStore.getAutoLogin();
            activity.logger.infoIfDebug("isRememberPassword: " + isRememberPassword);
            // Only the exact string "1" counts as remember on; any other value, including null,
            // goes to manual login.
            if (TextUtils.equals(isRememberPassword, "1")) {
                activity.username = activity.loginStore.getUsername();
                activity.password = activity.loginStore.getPassword();
                // A stored username that is not a phone number, or an empty password, cannot be
                // replayed, so the user logs in by hand.
                if (!CommonUtils.isPhoneNumber(activity.username) || CommonUtils.isEmpty(activity.password)) {
                    activity.logger.errorIfDebug("username is null or pwd is null");
                    activity.openActivity(LoginActivity.class);
                    activity.uiManager.finishActivity(activity);
                } else {
                    activity.logger.debugIfDebug("username--> " + activity.username);
                    // The third argument is passed as an empty string; the delayed message posted
                    // next uses what 30 and 30 × 1000 = 30000 ms, the code SplashTimeoutHandler
                    // treats as a login timeout.
                    activity.sdkManager.loginUser(activity.username, activity.password, "");
                    // 登录无响应时的超时消息
                    activity.handler.sendEmptyMessageDelayed(30, 30 * 1000);
                }

            } else {

                activity.logger.debugIfDebug("You haven't remember password, skip to LoginActivity");
                activity.openActivity(LoginActivity.class);
                activity.uiManager.finishActivity(activity);

            }
        }

    }

}
