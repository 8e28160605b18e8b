/*
 * Shows the stored account name from AppPreferences and sends taps on two rows to the password and
 * phone number screens. initContent creates the preferences object and fills the name, and
 * onResume reads it again. onResume therefore depends on pref having been set first.
 */
package com.galdetia.airboy.ui.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdetia.airboy.R;
import com.galdetia.airboy.ui.BaseActivity;
import com.galdetia.airboy.ui.ChangePhoneNumberActivity;
import com.galdetia.airboy.ui.ModifyPwdActivity;
import com.galdetia.easylinklibrary.http.ResultCallback;
import com.galdetia.easylinklibrary.util.AppPreferences;

/**
 * 账号设置
 */
public class AccountMangageActivity extends BaseActivity implements
		View.OnClickListener, ResultCallback {

	private RelativeLayout accountManagerLayout;
	private RelativeLayout modifyPwdLayout;

	private TextView accountTextView;

	/**
	 * Assigned in initContent and read again in onResume, so it must exist before the first resume
	 * reaches setText.
	 */
	private AppPreferences pref;
	@Override
	public void initViews(Bundle savedInstanceState) {
		// The account row opens the phone number change, the password row the password change.
		setContentView(R.layout.setting_account);
		accountManagerLayout = (RelativeLayout) findViewById(R.id.setting_item_account_manager);
		accountManagerLayout.setOnClickListener(this);
		modifyPwdLayout = (RelativeLayout) findViewById(R.id.setting_layout_account_hidden_modify_password);
		modifyPwdLayout.setOnClickListener(this);
		accountTextView = (TextView) findViewById(R.id.setting_account_txt);
	}

	@Override
	public void initContent() {
		pref = new AppPreferences(this);
		accountTextView.setText(pref.getUsername());

	}

	@Override
	protected void onResume() {
		super.onResume();
		// A phone number change closes back onto this page, so the stored number is shown again.
		accountTextView.setText(pref.getUsername());
	}

	@Override
	public void onClick(View v) {
		// Picks the target screen by the tapped view's id. Any other id falls through to default
		// and does nothing.
		switch (v.getId()) {
		case R.id.setting_layout_account_hidden_modify_password:
			openActivity(ModifyPwdActivity.class);
			break;
		case R.id.setting_item_account_manager:
			openActivity(ChangePhoneNumberActivity.class);
			break;

		default:
			break;
		}
	}

	/**
	 * Required by ResultCallback but left empty, so any result delivered here is dropped.
	 */
	@Override
	public void onResult(int type, Object _data) {
	}

}
