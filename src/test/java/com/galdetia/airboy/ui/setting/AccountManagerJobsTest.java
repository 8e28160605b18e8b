package com.galdetia.airboy.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.galdetia.airboy.JobTest;
import com.galdetia.airboy.R;
import com.galdetia.airboy.ui.ChangePhoneNumberActivity;
import com.galdetia.airboy.ui.SettingActivity;
import com.galdetia.stubs.CloudServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class AccountManagerJobsTest extends JobTest {

    @Test
    public void accountShowsTheUserAndItsRowOpensChangePhone() {
        logIn("13800000063", "secret6");
        click(R.id.home_main_im_preview);
        shows(SettingActivity.class);
        click(R.id.setting_layout_account_hidden_modify_password);
        AccountMangageActivity account = shows(AccountMangageActivity.class);
        assertEquals("13800000063", text(R.id.setting_account_txt));
        click(R.id.setting_item_account_manager);
        shows(ChangePhoneNumberActivity.class);
        type(R.id.login_et_username, "13800000064");
        click(R.id.login_btn_getVerify);
        host.waitFor(10, () -> CloudServer.lastCode("13800000064") != null);
        type(R.id.login_et_msg_verify, CloudServer.lastCode("13800000064"));
        type(R.id.login_et_password, "secret7");
        click(R.id.login_btn_right);
        assertNotEquals(account.getString(R.string.login_verify_toast), ShadowToast.getTextOfLatestToast());
    }
}
