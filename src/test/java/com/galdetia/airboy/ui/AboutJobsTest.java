/*
 * Drives the About and Feedback jobs in Settings through the app's own screens, using the JobTest
 * helpers, with each test logging in and opening Settings from Home. The About test confirms the
 * call dialog and reads the recorded call intent from host.outside, then opens the privacy item.
 * The feedback test checks that an empty submit neither leaves the screen nor shows a toast, and
 * that a titled submit returns to Settings with the reply toast. Once Home is back and animating,
 * the app's uptime clock must stay within three seconds of wall time.
 */
package com.galdetia.airboy.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;

import com.galdetia.airboy.JobTest;
import com.galdetia.airboy.R;
import com.galdetia.airboy.ui.setting.FeedBackActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

public class AboutJobsTest extends JobTest {

    /**
     * Logs in with a fixed account and taps Home's preview image, which is the way into Settings;
     * shows asserts which screen is on top.
     */
    private void settings() {
        logIn("13800000062", "secret6");
        click(R.id.home_main_im_preview);
        shows(SettingActivity.class);
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void aboutDialsTheSupportNumberAndShowsThePrivacyText() {
        settings();
        click(R.id.setting_item_about_us);
        AboutActivity about = shows(AboutActivity.class);
        click(R.id.server_calling_tv);
        clickInDialog(R.id.common_message_btn_yes);
        // One step lets the dialog's click run, so the call intent is recorded before it is read.
        host.step();
        Intent call = host.outside.get(0);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + about.getString(R.string.our_num), call.getDataString());
        click(R.id.item_tv);
        shows(AboutUsActivity.class);
        assertTrue(text(R.id.item_content_tv).startsWith("隐私政策"));
    }

    @Test
    public void feedbackIsSentAndAnEmptyTextIsRefused() {
        long realStart = System.currentTimeMillis(), clockStart = SystemClock.uptimeMillis();
        settings();
        click(R.id.setting_item_feed_back);
        FeedBackActivity feedback = shows(FeedBackActivity.class);
        click(R.id.bt_submit);
        // After pending work has had time to run, the screen is still the feedback one and no
        // toast exists; that is how the refusal of an empty text shows.
        host.settle(1);
        assertEquals(feedback, host.current());
        assertEquals(null, ShadowToast.getLatestToast());
        type(R.id.et_title, "风速太吵");
        click(R.id.bt_submit);
        shows(SettingActivity.class);
        assertEquals("ok", ShadowToast.getTextOfLatestToast());
        // back on Home, whose animation threads sleep between frames, the app's clock keeps to real time
        host.current().onBackPressed();
        shows(HomeActivity.class);
        host.settle(2);
        // Uptime advanced minus wall time elapsed: if uptime moved 5200 ms while wall time moved
        // 5000 ms, 200 ms were gained, inside the 3000 ms allowance.
        long gained = SystemClock.uptimeMillis() - clockStart - (System.currentTimeMillis() - realStart);
        assertTrue("clock gained " + gained + " ms", Math.abs(gained) < 3000);
    }
}
