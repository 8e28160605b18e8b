package com.galdetia.airboy.ui;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.galdetia.airboy.JobTest;
import com.galdetia.airboy.R;

import org.junit.Test;

public class StartJobsTest extends JobTest {

    @Test
    public void firstStartGoesThroughTheGuideToLoginWithSkip() {
        host.launch();
        GuideActivity guide = shows(GuideActivity.class);
        ViewPager pager = view(R.id.help_viewpager);
        assertEquals(4, pager.getAdapter().getCount());
        pager.setCurrentItem(3);
        host.step();
        ((ViewGroup) pager.getChildAt(3)).getChildAt(0).performClick();
        shows(LoginActivity.class);
        assertEquals(guide.getString(R.string.skip), text(R.id.login_btn_left));
    }

    @Test
    public void logInShowsHomeWithTheCitysWeather() {
        HomeActivity home = logIn("13800000001", "secret1");
        host.waitFor(20, () -> !text(R.id.home_main_tv_temperature).isEmpty());
        System.out.println(host.describe());
    }
}
