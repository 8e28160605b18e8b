/*
 * Moves an account to a new phone number from Account manager. It requests the new number's code,
 * submits "0" and waits for the refusal, then submits the recorded code and checks that the screen
 * shows the new number. Logging in afterwards shows the old number is no longer registered, while
 * the new number opens Home with the unchanged password.
 */
package com.galdetia.airboy.ui.setting;

import static org.junit.Assert.assertEquals;

import com.galdetia.airboy.JobTest;
import com.galdetia.airboy.R;
import com.galdetia.airboy.ui.ChangePhoneNumberActivity;
import com.galdetia.airboy.ui.HomeActivity;
import com.galdetia.airboy.ui.LoginActivity;
import com.galdetia.airboy.ui.SettingActivity;
import com.galdetia.stubs.CloudServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class AccountManagerJobsTest extends JobTest {

    @Test
    public void changePhoneMovesTheAccountToTheNewNumberWithItsCode() {
        logIn("13800000063", "secret6");
        click(R.id.home_main_im_preview);
        shows(SettingActivity.class);
        click(R.id.setting_layout_account_hidden_modify_password);
        shows(AccountMangageActivity.class);
        assertEquals("13800000063", text(R.id.setting_account_txt));
        click(R.id.setting_item_account_manager);
        shows(ChangePhoneNumberActivity.class);
        type(R.id.login_et_username, "13800000064");
        click(R.id.login_btn_getVerify);
        // The new number's code exists on the server only once the request has been handled.
        host.waitFor(10, () -> CloudServer.lastCode("13800000064") != null);
        type(R.id.login_et_password, "secret6");
        // "0" is expected to be refused with the server's message, leaving the screen open for a
        // second try.
        type(R.id.login_et_msg_verify, "0");
        click(R.id.login_btn_right);
        host.waitFor(10, () -> "wrong verify code".equals(ShadowToast.getTextOfLatestToast()));
        // The code the server recorded for the new number, read from the server directly.
        type(R.id.login_et_msg_verify, CloudServer.lastCode("13800000064"));
        click(R.id.login_btn_right);
        shows(AccountMangageActivity.class);
        assertEquals("13800000064", text(R.id.setting_account_txt));
        host.open(LoginActivity.class);
        type(R.id.login_et_username, "13800000063");
        type(R.id.login_et_password, "secret6");
        click(R.id.login_btn_right);
        host.waitFor(10, () -> "user not registered".equals(ShadowToast.getTextOfLatestToast()));
        // The password field still holds secret6, so only the number changes.
        type(R.id.login_et_username, "13800000064");
        click(R.id.login_btn_right);
        shows(HomeActivity.class);
    }
}
