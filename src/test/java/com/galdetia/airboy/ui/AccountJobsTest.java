/*
 * Runs the account jobs against the cloud server: registering with an SMS code, recovering a
 * password by SMS code, and changing the password from Settings. Each test ends on a login that
 * proves the new credentials. getTheCodeBySms is the shared step: it requests a code on the shown
 * screen and reads the code the server recorded. It then delivers that code as a system SMS
 * broadcast, so the app's own receiver fills the code field. The recovery test also checks that an
 * unknown number brings only a toast and a dialog already closed.
 */
package com.galdetia.airboy.ui;

import static java.nio.charset.StandardCharsets.UTF_16BE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.text.InputType;
import android.widget.TextView;

import com.galdetia.airboy.JobTest;
import com.galdetia.airboy.R;
import com.galdetia.airboy.ui.setting.AccountMangageActivity;
import com.galdetia.stubs.CloudServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HexFormat;

public class AccountJobsTest extends JobTest {

    /** Asks for the verify code on the shown screen and lets the SMS that brings it arrive. */
    private void getTheCodeBySms(String phone) {
        type(R.id.login_et_username, phone);
        click(R.id.login_btn_getVerify);
        // lastCode stays null until the server has handled the request, so this waits for the
        // request itself to arrive.
        host.waitFor(20, () -> CloudServer.lastCode(phone) != null);
        String code = CloudServer.lastCode(phone);
        // a GSM SMS-DELIVER pdu: no SMSC, sender 10690001, UCS-2 text
        String text = HexFormat.of().formatHex(("您的验证码是" + code).getBytes(UTF_16BE));
        // The byte before the body is its length in bytes, which is half the hex length: a
        // 10-character body is 20 bytes, written as 40 hex digits and a length of "14".
        byte[] pdu = HexFormat.of().parseHex("0004088101960010000842101000000000" + String.format("%02x", text.length() / 2) + text);
        // Sent as the system's SMS broadcast with the PDU array in the "pdus" extra, so any
        // receiver the app registered for it reads the message.
        host.app.sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED").putExtra("pdus", new Object[] { pdu }));
        // Passes only once the code field holds exactly the code, which shows the app parsed it
        // out of the message text.
        host.waitFor(5, () -> text(R.id.login_et_msg_verify).equals(code));
    }

    @Test
    public void registerFillsTheSmsCodeCreatesTheAccountAndLogsIn() {
        host.open(LoginActivity.class);
        click(R.id.login_tv_register);
        shows(RegisterAccountActivity.class);
        getTheCodeBySms("13800000011");
        type(R.id.login_et_password, "secret1");
        click(R.id.login_btn_right);
        shows(HomeActivity.class);
    }

    @Test
    public void findBackThePasswordWithAnSmsCodeThenLogInWithIt() {
        // Creates the account directly on the server, without going through the register screen.
        registerOnCloud("13800000012", "secret1");
        host.open(LoginActivity.class);
        click(R.id.login_tv_forgetpassword);
        FindBackPwdActivity findBack = shows(FindBackPwdActivity.class);
        // An unregistered number comes first; the app must answer it with the user_not_exist
        // string as a toast.
        type(R.id.login_et_username, "13800000019");
        click(R.id.login_btn_getVerify);
        host.waitFor(10, () -> findBack.getString(R.string.user_not_exist).equals(ShadowToast.getTextOfLatestToast()));
        // The request's dialog must already be dismissed once the refusal has arrived.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        getTheCodeBySms("13800000012");
        type(R.id.login_et_password, "secret2");
        click(R.id.login_btn_right);
        // A reset password leads back to login rather than into the app, so signIn then checks the
        // new password there.
        shows(LoginActivity.class);
        signIn("13800000012", "secret2");
    }

    @Test
    public void changeThePasswordInSettingsThenLogInWithIt() {
        logIn("13800000013", "secret1");
        click(R.id.home_main_im_preview);
        shows(SettingActivity.class);
        click(R.id.setting_layout_account_hidden_modify_password);
        shows(AccountMangageActivity.class);
        click(R.id.setting_layout_account_hidden_modify_password);
        shows(ModifyPwdActivity.class);
        click(R.id.login_ui_sample_view_old_password); // both passwords shown, and still typed as text
        click(R.id.login_ui_sample_viewpassword);
        // Only the class bits are compared, so a password variation would still pass; what must
        // hold is that both fields still take text.
        for (int field : new int[] { R.id.login_et_username, R.id.login_et_password }) {
            assertEquals(InputType.TYPE_CLASS_TEXT, ((TextView) view(field)).getInputType() & InputType.TYPE_MASK_CLASS);
        }
        // The screen reuses the login ids: the username field takes the old password and the
        // password field takes the new one.
        type(R.id.login_et_username, "secret1");
        type(R.id.login_et_password, "secret3");
        click(R.id.login_btn_right);
        shows(AccountMangageActivity.class);
        // Signing in from a freshly opened login screen shows the server kept the change.
        host.open(LoginActivity.class);
        signIn("13800000013", "secret3");
    }
}
