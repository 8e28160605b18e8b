/*
 * Drives CoreService, ApiClient, ServerApi and a few helpers against the JobTest fixture's cloud
 * and checks what callers finally receive. Most calls go through answer, which attaches a listener
 * for one what-code, starts the call and waits for that reply, so an asynchronous CoreService
 * result reads like a return value. signIn comes first wherever the cloud needs a session. Tests
 * that then stop the cloud check that cached data or an error toast is what the caller gets
 * instead.
 */
package com.galdetia.easylinklibrary.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.os.Environment;

import com.galdetia.airboy.JobTest;
import com.galdetia.airboy.R;
import com.galdetia.airboy.ui.LoginActivity;
import com.galdetia.easylinklibrary.database.AirQuaDatabase;
import com.galdetia.easylinklibrary.database.CacheEntry;
import com.galdetia.easylinklibrary.model.BaseRes;
import com.galdetia.easylinklibrary.model.PointData;
import com.galdetia.easylinklibrary.util.AppPreferences;
import com.galdetia.easylinklibrary.util.CrashHandler;
import com.galdetia.easylinklibrary.util.CurveUtil;
import com.galdetia.easylinklibrary.util.WeatherUrlUtil;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.function.Consumer;

/** What every cloud job rests on: the session HttpSender keeps, failed replies, the caches, the weather's dated
 * request, the advice images and the crash handler. */
public class CloudRequestRulesTest extends JobTest {

    private static final String PHONE = "13800000009";

    /** Runs a CoreService call and gives what it answers under the given what-code. */
    private Object answer(int what, Consumer<CoreService> call) {
        CoreService core = CoreService.getInstance(host.app);
        // Two slots, because the payload may be null: slot 1 records that a reply under this code
        // came, which ends the wait, and slot 0 holds the payload that is returned. Replies under
        // other codes are ignored.
        Object[] answer = new Object[2];
        ResultCallback listener = (code, data) -> {
            if (code == what) {
                answer[0] = data;
                answer[1] = code;
            }
        };
        core.addListener(listener);
        call.accept(core);
        host.waitFor(20, () -> answer[1] != null);
        // Removed so that later calls on the same CoreService do not write into this array.
        core.removeListener(listener);
        return answer[0];
    }

    /** Logs in as the login screen does: it keeps the user and password, then runs the login task. */
    private BaseRes signIn() {
        registerOnCloud(PHONE, "secret1");
        AppPreferences prefs = new AppPreferences(host.app);
        prefs.setUsername(PHONE);
        prefs.setPassword("secret1");
        return (BaseRes) answer(12, core -> core.loginUser(PHONE, "secret1", ""));
    }

    @Test
    public void theTokenHeaderIsKeptAndAnExpiredTokenIsRenewedByLoggingInAgain() {
        BaseRes login = signIn();
        AppPreferences prefs = new AppPreferences(host.app);
        // The login reply's result is the session token, and it must already be in preferences
        // when the answer arrives.
        assertEquals(login.getResult(), prefs.getToken());
        prefs.setToken("expired");
        // With a stale token, this single getDeviceList call must still come back with 200. The
        // request layer has to log in again with the stored user and password and store a new,
        // non-empty token on the way.
        assertEquals("200", ApiClient.getInstance(host.app).getDeviceList("1").getCode());
        assertNotEquals("expired", prefs.getToken());
        assertFalse(prefs.getToken().isEmpty());
    }

    @Test
    public void aRefusedOrMissingReplyReachesTheCallerAsNoAnswer() {
        // Without signIn there is no session, so the cloud refuses the query and the caller must
        // receive null rather than an error payload.
        assertNull(answer(15, core -> core.queryDevicesList("1")));
        // With the cloud stopped, the login gets no reply at all, and the screen must show the
        // server_exception toast.
        cloud.stop();
        host.open(LoginActivity.class);
        type(R.id.login_et_username, PHONE);
        type(R.id.login_et_password, "secret1");
        click(R.id.login_btn_right);
        String serverError = host.app.getString(R.string.server_exception);
        host.waitFor(20, () -> serverError.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void devicesAndReadingsComeFromTheCacheWhenTheCloudIsDown() {
        signIn();
        ServerApi.getInstance(host.app).updateDeviceInfoBasic("AD300F1A0001", "", "", "", "", "", "", "");
        List<String> sns = Collections.singletonList("AD300F1A0001");
        // Serialised with Gson so the list returned after the cloud stops can be compared field by
        // field without relying on the entities' equals.
        String devices = new Gson().toJson(answer(15, core -> core.queryDevicesList("1")));
        List<?> readings = (List<?>) answer(19, core -> core.collectCurrentData(sns));
        // Five readings for the one device; toString compares the lists in order, so the cached
        // copy must keep that order too.
        assertEquals(5, readings.size());
        // From here on every answer must come from the cache that the calls above filled.
        cloud.stop();
        assertEquals(devices, new Gson().toJson(answer(15, core -> core.queryDevicesList("1"))));
        assertEquals(readings.toString(), answer(19, core -> core.collectCurrentData(sns)).toString());
    }

    /** A curve of the host's PM2.5 kept in the cache, with no points, written at the given time. */
    private void cachedCurve(String curve, long time) {
        CacheEntry entry = new CacheEntry();
        entry.setType(curve);
        entry.setDeviceCode("AD300F1A0001");
        // PM01 with data "[]" makes an entry that has no values.
        entry.setCategory("PM01");
        entry.setData("[]");
        // Stored as epoch milliseconds in text form.
        entry.setUpdateTime(time + "");
        AirQuaDatabase.getInstance(host.app).saveAirQua(entry);
    }

    @Test
    public void curvesAreFetchedAgainUnlessCachedWithValuesToday() {
        signIn();
        answer(32, core -> core.requestMonthData("AD300F1A0001", "PM01")); // not bound yet: no values
        ServerApi.getInstance(host.app).updateDeviceInfoBasic("AD300F1A0001", "", "", "", "", "", "", "");
        List<?> month = (List<?>) answer(32, core -> core.requestMonthData("AD300F1A0001", "PM01"));
        // The first month query, made while the device is not bound, returns no values. The second
        // must fetch again rather than reuse that result, which is shown by point 29 holding a
        // value.
        assertNotEquals("0", ((PointData) month.get(29)).getValue());
        Calendar lastYear = Calendar.getInstance(); // the same day of the month, at the hour that the app takes as now
        lastYear.add(Calendar.YEAR, -1);
        // Taking the hour from CurveUtil makes the cached entry match today's date and hour except
        // for the year, so only the year can make it stale.
        lastYear.set(Calendar.HOUR_OF_DAY, CurveUtil.getCurrentHour());
        cachedCurve("_CURVE_DAY", lastYear.getTimeInMillis());
        // A cached "[]" has no points, so 24 points for the day curve and 21 for the week curve
        // show that both were fetched afresh.
        assertEquals(24, ((List<?>) answer(30, core -> core.queryDayCurve("AD300F1A0001", "PM01"))).size());
        cachedCurve("_CURVE_WEEK", lastYear.getTimeInMillis());
        assertEquals(21, ((List<?>) answer(31, core -> core.queryWeekCurve("AD300F1A0001", "PM01"))).size());
    }

    @Test
    public void weatherIsAskedForWithTheHourOnTheTwentyFourHourClock() {
        TimeZone zone = TimeZone.getDefault();
        int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        // Moves the default zone so that local time is 13:00 whatever the UTC hour: at 05 UTC the
        // zone becomes GMT+8, at 20 UTC GMT-7.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", 13 - utcHour))); // 13 o'clock here
        try {
            String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
            // The date parameter must end in 13, the hour on the 24-hour clock; a 12-hour pattern
            // would give 01.
            assertTrue(WeatherUrlUtil.buildUrl("101280601", "observe").contains("&date=" + today + "13"));
        } finally {
            // Restored in finally so that a failed assertion does not leave later tests in a
            // shifted zone.
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void anImageIsShownWhenItsFolderCannotBeMade() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // A plain file under the folder's name means the folder cannot be created there. The image
        // must still reach the callback.
        new File(Environment.getExternalStorageDirectory(), "kongqixiaozi").createNewFile();
        Bitmap[] shown = new Bitmap[1];
        new BitmapCache(host.app).loadImage(UrlBuilder.buildUrl("/zhili/a2.jpg"), "a2.jpg", (bitmap, name) -> shown[0] = bitmap);
        host.waitFor(20, () -> shown[0] != null);
    }

    @Test
    public void aCrashOffTheMainThreadGoesToTheDefaultHandler() throws Exception {
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Throwable[] caught = new Throwable[1];
        // Installed before CrashHandler.init so that it is the default handler already in place.
        // The worker's exception must reach it unchanged.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> caught[0] = e);
        CrashHandler.getInstance().init(host.app);
        Thread worker = new Thread(() -> {
            throw new IllegalStateException("worker");
        });
        worker.start();
        // An uncaught exception is handled on the dying thread before it ends, so join guarantees
        // the handler has run before the check.
        worker.join();
        Thread.setDefaultUncaughtExceptionHandler(before);
        assertEquals("worker", caught[0].getMessage());
    }
}
