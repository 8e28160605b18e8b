/*
 * Covers the Settings screen: the version check and APK download, the push screen's way into
 * Settings, the shake switch, and log-out. The settings helper logs in and opens Settings from
 * Home. Each test then reads back state the app kept: the shake preference with the button's
 * selected state, the saved username, or the downloaded file's MD5 against the activity's apkMd5.
 */
package com.galdetia.airboy.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.galdetia.airboy.JobTest;
import com.galdetia.airboy.R;
import com.galdetia.easylinklibrary.util.AppPreferences;
import com.galdetia.easylinklibrary.util.Md5Util;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

public class SettingJobsTest extends JobTest {

    private SettingActivity settings() {
        logIn("13800000061", "secret6");
        click(R.id.home_main_im_preview);
        return shows(SettingActivity.class);
    }

    @Test
    public void versionCheckOffersTheNewerVersionAndDownloadsTheCheckedApk() {
        SettingActivity settings = settings();
        // The update mark turns visible only after the version reply arrives; the extra step lets
        // layout run, so the positions compared below are set.
        host.waitFor(20, () -> view(R.id.setting_item_im_update).getVisibility() == View.VISIBLE);
        host.step();
        // the new-version mark stands clear of the row's label
        View label = ((ViewGroup) view(R.id.setting_item_update)).getChildAt(0);
        // The mark's left edge must be at or right of the label's right edge, so any overlap
        // fails.
        assertTrue(view(R.id.setting_item_im_update).getLeft() >= label.getRight());
        click(R.id.setting_item_update);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The install intent is recorded in host.outside rather than started; waiting for the list
        // to fill covers the download time.
        host.waitFor(20, () -> !host.outside.isEmpty());
        Intent install = host.outside.get(0);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The file at the intent's path must hash to settings.apkMd5, which ties the download to
        // the checked APK.
        assertEquals(settings.apkMd5, Md5Util.fileMd5(new File(install.getData().getPath())));
    }

    @Test
    public void thePushScreensSettingButtonOpensTheSettings() {
        host.open(MainActivity.class);
        click(R.id.setting);
        shows(SettingActivity.class);
    }

    @Test
    public void shakeTurnsOffAndOn() {
        SettingActivity settings = settings();
        click(R.id.setting_item_im_shake_btn);
        // Off means both the stored preference and the button's selected state are false; the
        // second click must turn both back on.
        assertFalse(AppPreferences.isShakeOn(settings) || view(R.id.setting_item_im_shake_btn).isSelected());
        click(R.id.setting_item_im_shake_btn);
        assertTrue(AppPreferences.isShakeOn(settings) && view(R.id.setting_item_im_shake_btn).isSelected());
    }

    @Test
    public void logOutOpensTheLoginScreen() {
        settings();
        click(R.id.setting_btn_logout);
        shows(LoginActivity.class);
        // Log-out leaves the saved username empty.
        assertEquals("", new AppPreferences(host.app).getUsername());
    }
}
