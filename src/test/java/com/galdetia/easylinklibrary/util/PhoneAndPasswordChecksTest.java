/*
 * Types into the login and register screens and reads the toast each submit raises. It checks
 * which message a bad phone number, a missing verify code or a bad password gets.
 */
package com.galdetia.easylinklibrary.util;

import static org.junit.Assert.assertEquals;

import com.galdetia.airboy.JobTest;
import com.galdetia.airboy.R;
import com.galdetia.airboy.ui.LoginActivity;
import com.galdetia.airboy.ui.RegisterAccountActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** CommonUtils' phone number and password checks, as the login and register screens apply them. */
public class PhoneAndPasswordChecksTest extends JobTest {

    private String submit(String phone, String code, String password) {
        // Cleared first so that the text returned comes from this submit only.
        ShadowToast.reset();
        type(R.id.login_et_username, phone);
        type(R.id.login_et_msg_verify, code);
        type(R.id.login_et_password, password);
        click(R.id.login_btn_right);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void badPhoneNumbersAndPasswordsAreRefused() {
        host.open(LoginActivity.class);
        String badPhone = host.app.getString(R.string.login_username_toast);
        String badPassword = host.app.getString(R.string.login_toast_info);
        // Spaces count against both checks: a phone number with spaces and a password with a space
        // are both refused, as is a five-character password.
        assertEquals(badPhone, submit("138 0000 0001", "", "secret1"));
        assertEquals(badPassword, submit("13800000001", "", "12345"));
        assertEquals(badPassword, submit("13800000001", "", "secret 1"));

        host.open(RegisterAccountActivity.class);
        assertEquals(badPhone, submit("138 0000 0001", "123456", "secret1"));
        // With a good phone number and password, an empty code gets its own message.
        assertEquals(host.app.getString(R.string.login_verify_toast), submit("13800000001", "", "secret1"));
        assertEquals(badPassword, submit("13800000001", "123456", ""));
        ShadowToast.reset();
        // A number starting with 2 is refused as soon as a code is asked for, before any code is
        // sent.
        type(R.id.login_et_username, "23800000001");
        click(R.id.login_btn_getVerify);
        assertEquals(badPhone, ShadowToast.getTextOfLatestToast());
    }
}
