/*
 * Changes the signed-in user's password by reusing the shared login form: the username field
 * carries the old password and the password field carries the new one. Input is checked locally,
 * including against the password stored in preferences, before updateUserInfo is sent. The reply
 * arrives in onResult under id 9, and on success the new password replaces the stored one so later
 * logins use it.
 */
package com.galdetia.airboy.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.galdetia.airboy.R;
import com.galdetia.airboy.ui.util.ToastUtil;
import com.galdetia.easylinklibrary.model.UserInfoBase;
import com.galdetia.easylinklibrary.util.AppPreferences;
import com.galdetia.easylinklibrary.util.CommonUtils;
import com.galdetia.easylinklibrary.util.Logger;
import com.galdetia.easylinklibrary.util.LoggerProvider;

/**
 * 修改登录密码
 * 
 */
public class ModifyPwdActivity extends LoginBaseActivity {
	private final Logger	logger			= LoggerProvider.getLogger("ModifyPasswordActivity");

	/** 原密码和新密码 **/
	private String			oldPassWord;
	/**
	 * Kept in a field so that case 9 stores the exact value that was submitted, even if the input
	 * changes while waiting.
	 */
	private String			newPassWord;

	/** 持久化存储 **/
	private AppPreferences	saveFileUtil;

	@Override
	public void initContent() {
		super.initContent();
	}

	@Override
	public void initViews(Bundle savedInstanceState) {
		super.initViews(savedInstanceState);

		/** 持久化存储 **/
		saveFileUtil = new AppPreferences(this);
	}

	@Override
	public LoginMode getLoginMode() {
		return LoginMode.MODIFY_PASSWORD;
	}

	@Override
	public void OnViewPassword(View v) {
		super.OnViewPassword(v);
	}

	@Override
	public void OnButtonRight(View modifyView) {
		super.OnButtonRight(modifyView);
		/** 获取原密码和新密码 **/
		oldPassWord = usernameInput.getText().toString();
		newPassWord = passwordInput.getText().toString();

		logger.debugIfDebug("userName: " + saveFileUtil.getUsername());

		// The checks run in order and the first failure wins. For example, old "abc 12" fails the
		// whitespace check, and old "secret1" that differs from the stored password fails the
		// match check, before the new password is examined.
		if (CommonUtils.isEmpty(oldPassWord) && CommonUtils.isEmpty(newPassWord)) {
			/** 账户信息不能为空 **/
			ToastUtil.showToast(getBaseContext(), getResources().getString(R.string.login_toast_info), true);
		} else if (CommonUtils.isEmpty(oldPassWord)) {
			ToastUtil.showToast(getBaseContext(), getResources().getString(R.string.login_toast_input_old_pwd), true);
		} else if (CommonUtils.containsSpace(oldPassWord) || oldPassWord.length() < 6) {
			ToastUtil.showToast(getBaseContext(), getResources().getString(R.string.login_toast_whitespace_old_pwd), true);
		} else if (!TextUtils.equals(saveFileUtil.getPassword(), oldPassWord)) {
			// The old password is compared with the stored copy locally, so a mismatch never
			// reaches the server.
			ToastUtil.showToast(getBaseContext(), getResources().getString(R.string.login_old_pwd_error), true);
		} else if (CommonUtils.isEmpty(newPassWord)) {
			ToastUtil.showToast(getBaseContext(), getResources().getString(R.string.login_toast_input_new_pwd), true);
		} else if (CommonUtils.containsSpace(newPassWord) || newPassWord.length() < 6) {
			ToastUtil.showToast(getBaseContext(), getResources().getString(R.string.login_toast_whitespace_new_pwd), true);
		} else {
			showLoading();
			/** 执行修改密码操作 **/
			sdkManager.updateUserInfo(saveFileUtil.getUsername(), oldPassWord, newPassWord);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onResult(final int requestId, final Object _data) {
		super.onResult(requestId, _data);

		switch (requestId) {
		/**
		 * 修改密码
		 */
		case 9:
			// Loading is hidden first, so the spinner clears on success, on a server error and on
			// a null reply.
			hideLoading();
			if (_data != null) {
				UserInfoBase userInfoBase = (UserInfoBase) _data;
				// On "200" the stored password is replaced, so the next local comparison and
				// auto-login use the new value.
				if (userInfoBase.getCode().equals("200")) {
					/** 存储密码 **/
					saveFileUtil.setPassword(newPassWord);
					/** 关闭页面 **/
					uiManager.finishActivity(this);
				} else {
					ToastUtil.showToast(getBaseContext(), userInfoBase.getMsg(), true);
				}
			} else {
				logger.errorIfDebug("_data is null");
				/** 返回结果异常 **/
				ToastUtil.showToast(getBaseContext(), getResources().getString(R.string.server_exception), true);
			}
			break;
		}
	}

}
