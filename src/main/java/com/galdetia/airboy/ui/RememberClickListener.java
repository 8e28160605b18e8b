package com.galdetia.airboy.ui;

import android.view.View;

/**
 * Lets a click on the remember label toggle the remember state exactly as a click on
 * rememberButton would.
 */
class RememberClickListener implements View.OnClickListener {

    final LoginBaseActivity loginActivity;

    RememberClickListener(LoginBaseActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void onClick(View v) {
        loginActivity.OnRemmeberPassword(loginActivity.rememberButton);
    }

}
