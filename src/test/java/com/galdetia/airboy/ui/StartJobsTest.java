/*
 * Follows the app's start: the first launch through the guide to login, login showing the city's
 * weather and readings, a wrong password, and automatic login on later launches with its
 * fallbacks. It also covers skipping login. startThroughTheGuide is the first-launch path that
 * several tests share. The auto-login test chains three launches over the state the first one
 * leaves: saved credentials, then a password changed through ServerApi directly, then the cloud
 * server stopped.
 */
package com.galdetia.airboy.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galdetia.airboy.JobTest;
import com.galdetia.airboy.R;
import com.galdetia.airboy.ui.widgets.MessageDialog;
import com.galdetia.easylinklibrary.http.ServerApi;
import com.galdetia.easylinklibrary.util.Md5Util;
import com.galdetia.stubs.CloudServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StartJobsTest extends JobTest {

    /** The first start: splash, the four guide pages, then the login screen. */
    private void startThroughTheGuide() {
        // launch starts the app as the launcher would, so the splash decides that a first start
        // goes to the guide.
        host.launch();
        shows(GuideActivity.class);
        ViewPager pager = view(R.id.help_viewpager);
        assertEquals(4, pager.getAdapter().getCount());
        // Jumps to the last page without animation, and the step lets layout place it.
        pager.setCurrentItem(3, false);
        host.step();
        for (int i = 0; i < pager.getChildCount(); i++) { // the page shown: the pager keeps its neighbours only
            // The child whose left edge equals the scroll offset is the page on screen; its first
            // child is the control that leaves the guide.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                ((ViewGroup) pager.getChildAt(i)).getChildAt(0).performClick();
            }
        }
        shows(LoginActivity.class);
    }

    @Test
    public void firstStartGoesThroughTheGuideToLoginWithSkip() {
        startThroughTheGuide();
        // A first start offers Skip on the left button.
        assertEquals("Skip", text(R.id.login_btn_left));
    }

    @Test
    public void logInShowsHomeWithTheCitysWeather() {
        logIn("13800000001", "secret1");
        host.waitFor(20, () -> text(R.id.home_main_tv_weather).startsWith("东南风"));
        assertEquals("深圳", text(R.id.home_main_tv_city));
        assertEquals("27", text(R.id.home_main_tv_temperature));
        assertEquals("东南风  25℃~30℃", text(R.id.home_main_tv_weather));
        // The arc view draws its texts; a Canvas that only records drawText calls captures them in
        // drawing order, the AQI number before its label.
        List<String> drawn = new ArrayList<>();
        ((ViewGroup) view(R.id.home_main_rl_homearc)).getChildAt(0).draw(new Canvas() {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                drawn.add(text);
            }
        });
        assertEquals(Arrays.asList("42", "AQI"), drawn);
        int[] items = { R.id.home_main_pi_pm25, R.id.home_main_pi_pm10, R.id.home_main_pi_co, R.id.home_main_pi_co2,
                R.id.home_main_pi_o3, R.id.home_main_pi_so2 };
        String[] values = { "29", "45", "0.7", "28", "60", "6" };
        for (int i = 0; i < items.length; i++) {
            assertEquals(values[i], ((TextView) view(items[i]).findViewById(R.id.pmitem_tv_text)).getText().toString());
        }
    }

    @Test
    public void aWrongPasswordIsRefusedWithTheServersMessage() {
        registerOnCloud("13800000002", "secret1");
        host.open(LoginActivity.class);
        type(R.id.login_et_username, "13800000002");
        type(R.id.login_et_password, "secret2");
        click(R.id.login_btn_right);
        // The toast carries the server's message text unchanged.
        host.waitFor(20, () -> "wrong password".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(host.current() instanceof LoginActivity);
    }

    @Test
    public void theNextStartLogsInByItselfAndRefusedOrWithTheServerDownFallsBackToLogin() {
        registerOnCloud("13800000003", "secret1");
        startThroughTheGuide();
        // Finishing the screen that signIn returns, and stepping, ends the session before the
        // relaunch.
        signIn("13800000003", "secret1").finish();
        host.step();
        // Binds a host device to the account through the API, as Wi-Fi setup does, so Home gets a
        // second page.
        ServerApi.getInstance(host.app).updateDeviceInfoBasic("AD300F1A0001", "", "", "", "", "", "", "");
        host.launch();
        HomeActivity home = shows(HomeActivity.class);
        // Two pages and a non-empty PM2.5 text on the second one mean the device readings have
        // arrived.
        host.waitFor(20, () -> home.pages != null && home.pages.size() == 2 // the bound host's readings, in the default room
                && ((TextView) home.pages.get(1).findViewById(R.id.home_room_pmitem_pm25).findViewById(R.id.pmitem_tv_text)).length() > 0);
        home.finish();
        host.step();
        ServerApi api = ServerApi.getInstance(host.app); // the password changed elsewhere
        api.sendVerifyCode("13800000003");
        // A fresh code lets the password change without the app, so the saved password is now
        // wrong and the next auto-login is refused.
        api.changePasswordByVerifyCode("13800000003", CloudServer.lastCode("13800000003"), Md5Util.md5("secret2"));
        host.launch();
        // The refused auto-login lands on login, with the server's message as the toast.
        shows(LoginActivity.class).finish();
        assertEquals("wrong password", ShadowToast.getTextOfLatestToast());
        host.step();
        // With the server stopped, auto-login cannot reach it, and the launch must still end on
        // login.
        cloud.stop();
        host.launch();
        shows(LoginActivity.class);
    }

    @Test
    public void skipOpensHomeWithoutAnAccount() {
        startThroughTheGuide();
        click(R.id.login_btn_left);
        shows(HomeActivity.class);
        click(R.id.home_main_im_notify);
        // Without an account, the notify button opens only a shown MessageDialog.
        assertTrue(ShadowDialog.getLatestDialog() instanceof MessageDialog && ShadowDialog.getLatestDialog().isShowing());
    }
}
