/*
 * Checks Home's jobs: the weather screen and its fallback when the weather service is unreachable,
 * the case and health-knowledge web pages, and the shake that refreshes the city's data. Tests
 * wait for the cloud server's temperature "27" to be shown before acting. They reach into the
 * application's private instances map and into Robolectric shadows for sensors, surfaces and
 * WebViews. The page-opening test also watches for the boy animation's draw thread, which must
 * start when the surface appears and end when it is destroyed. itemText reads a TextView inside a
 * repeated item layout, and page fetches the WebView's last URL over HTTP.
 */
package com.galdetia.airboy.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.PixelFormat;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.galdetia.airboy.AirBoyApplication;
import com.galdetia.airboy.JobTest;
import com.galdetia.airboy.R;
import com.galdetia.airboy.ui.home.WeatherActivity;
import com.galdetia.easylinklibrary.model.Pm25Model;

import org.junit.Test;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSurfaceView;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

public class HomeJobsTest extends JobTest {

    /**
     * Searches inside the given item view, because repeated item layouts share ids and only the
     * item's subtree makes the lookup unique.
     */
    private String itemText(int item, int id) {
        return ((TextView) view(item).findViewById(id)).getText().toString();
    }

    @Test
    public void homeOpensTheWeatherScreenWithThreeDays() throws Exception {
        HomeActivity home = logIn("13800000021", "secret1");
        host.waitFor(20, () -> text(R.id.home_main_tv_temperature).equals("27"));
        AirBoyApplication app = (AirBoyApplication) host.app;
        // The model is fetched, its reading time cleared, and registered again, so the kept data
        // holds a reply with a null time that the restore below must handle.
        Pm25Model pm25 = app.getOrCreate(Pm25Model.class, home); // a PM2.5 reply that gives no reading time
        pm25.setTime_point(null);
        app.register(pm25, home);
        // a new process, with the weather service out of reach, shows the weather saved by the last one
        Field saved = AirBoyApplication.class.getDeclaredField("instances");
        saved.setAccessible(true);
        saved.set(host.app, new HashMap<>());
        // 42 is the AQI received earlier in the session, so seeing it here shows the saved data
        // was read back.
        assertEquals("42", app.getOrCreate(Pm25Model.class, home).getAqi());
        // Points the weather base URL at a loopback port with no server behind it, so Home can
        // show only the saved weather.
        System.setProperty("airboy.weather", "http://127.0.0.1:1/data/");
        host.open(HomeActivity.class);
        assertEquals("27", text(R.id.home_main_tv_temperature));
        click(R.id.home_main_rl_weather_container);
        shows(WeatherActivity.class);
        assertEquals("深圳", text(R.id.home_weather_tv_city));
        assertEquals("多云  25℃ - 30℃", text(R.id.home_weather_tv_weather));
        int[] days = { R.id.home_weather_wi_firstday, R.id.home_weather_wi_secondday, R.id.home_weather_wi_thirday };
        String[] shown = { "多云 25℃~30℃ 东南风", "阵雨 24℃~29℃ 南风", "晴 25℃~31℃ 东南风" };
        // Each day's type, range and wind, joined by spaces, must match the expected row, which
        // checks the order of the days as well as their content.
        for (int i = 0; i < 3; i++) {
            assertEquals(shown[i], itemText(days[i], R.id.home_weather_item_tv_type) + " "
                    + itemText(days[i], R.id.home_weather_item_tv_temperture) + " "
                    + itemText(days[i], R.id.home_weather_item_tv_wind));
        }
    }

    /** The page that the WebView loaded last, fetched as the WebView would. */
    private String page(WebView web) throws Exception {
        // Opens the URL outside the WebView, so this reads what the server at that address serves.
        try (InputStream in = new URL(shadowOf(web).getLastLoadedUrl()).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void homeOpensTheCaseAndHealthKnowledgePages() throws Exception {
        logIn("13800000022", "secret1");
        ViewGroup boys = view(R.id.home_rl_boy);
        // The animation's SurfaceView is the container's last child; its fake holder lets the test
        // fire surface callbacks by hand.
        ShadowSurfaceView.FakeSurfaceHolder surface = shadowOf((SurfaceView) boys.getChildAt(boys.getChildCount() - 1)).getFakeSurfaceHolder();
        // True while any live thread has a stack frame from a class whose name ends in
        // SurfaceDrawThread; this is how the test tells whether drawing is running.
        BooleanSupplier drawing = () -> Thread.getAllStackTraces().values().stream().flatMap(Arrays::stream)
                .anyMatch(frame -> frame.getClassName().endsWith("SurfaceDrawThread"));
        surface.emitSurfaceChanged(PixelFormat.RGBA_8888, 100, 100); // the window shows the boy
        host.waitFor(5, drawing);
        click(R.id.home_main_im_anli);
        for (SurfaceHolder.Callback callback : surface.getCallbacks()) { // and Home hidden, its surface goes
            callback.surfaceDestroyed(surface);
        }
        // The draw thread must be gone within the wait once every callback has seen the surface
        // destroyed.
        host.waitFor(5, () -> !drawing.getAsBoolean());
        CaseActivity cases = shows(CaseActivity.class);
        assertEquals("危害案例", text(R.id.common_top_tv_title));
        WebView web = cases.findViewById(R.id.case_webview);
        // The page URL uses the cloud server's port, so the pages come from the same server as the
        // API.
        assertEquals("http://127.0.0.1:" + cloud.getPort() + "/anli/", shadowOf(web).getLastLoadedUrl());
        assertTrue(page(web).contains("<li>"));
        // a link on the page opens in the screen's own WebView, and Back walks back to the first page
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, new URL(new URL(shadowOf(web).getLastLoadedUrl()),
                page(web).replaceAll("(?s).*href=\"([^\"]*)\".*", "$1")).toString());
        // The pattern's greedy leading .* makes the capture the last href on the page, resolved
        // against the current URL; the WebView's client loads it in place, so the refetched page
        // must be the health-knowledge one.
        assertTrue(page(web).contains("健康常识"));
        // Back inside the WebView returns to the previous page and leaves the screen open.
        cases.onBackPressed();
        assertEquals(cases, host.current());
        // Only the title bar's back button leaves the screen.
        click(R.id.common_top_im_back);
        shows(HomeActivity.class);
        click(R.id.home_main_im_changshi);
        CaseActivity tips = shows(CaseActivity.class);
        assertEquals("健康常识", text(R.id.common_top_tv_title));
        assertEquals("http://127.0.0.1:" + cloud.getPort() + "/changshi/",
                shadowOf(tips.<WebView>findViewById(R.id.case_webview)).getLastLoadedUrl());
    }

    @Test
    public void shakingTheMainPageRefreshesTheCitysData() {
        // The accelerometer is added before login, so Home finds it when it registers its
        // listener.
        SensorManager sensors = (SensorManager) host.app.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        logIn("13800000023", "secret1");
        host.waitFor(20, () -> text(R.id.home_main_tv_temperature).equals("27"));
        // Letting the first refresh finish before the field is cleared means a later "27" can only
        // come from a shake-triggered refresh.
        host.settle(2);
        ((TextView) view(R.id.home_main_tv_temperature)).setText("");
        // Each poll sends one event with all three axes at the opposite sign of the last, so the
        // readings alternate between -20 and 20 until the temperature comes back.
        float[] swing = { 20 };
        host.waitFor(20, () -> {
            swing[0] = -swing[0];
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer,
                    new float[] { swing[0], swing[0], swing[0] }).build());
            return text(R.id.home_main_tv_temperature).equals("27");
        });
        host.current().finish(); // Home closed no longer listens to the sensor
        // One step runs Home's teardown before the listener list is checked.
        host.step();
        assertTrue(shadowOf(sensors).getListeners().isEmpty());
    }
}
