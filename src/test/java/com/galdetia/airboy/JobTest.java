/*
 * Base for Robolectric tests. Before each test it clears the app's statics by reflection, starts
 * CloudServer, points the app's system properties at its port and then builds an AppHost; after
 * the test it stops the server. The helpers drive screens through host: open a screen, type into
 * views, click, and wait until the expected Activity is current.
 */
package com.galdetia.airboy;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.galdetia.airboy.ui.HomeActivity;
import com.galdetia.airboy.ui.LoginActivity;
import com.galdetia.easylinklibrary.http.ServerApi;
import com.galdetia.easylinklibrary.util.Md5Util;
import com.galdetia.run.AppHost;
import com.galdetia.stubs.CloudServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A job's test: the stand-in cloud on loopback, the app pointed at it, and the host that runs it. */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTest {

    protected CloudServer cloud;
    protected AppHost host;

    @Before
    public void startCloud() throws Exception {
        // each test is a new process: the app's singletons and static flags start empty
        for (String f : new String[] { "easylinklibrary.http.CoreService.instance", "easylinklibrary.http.ServerApi.instance",
                "easylinklibrary.http.ApiClient.instance", "easylinklibrary.http.HttpSender.instance",
                "easylinklibrary.database.AirQuaDatabase.instance", "airboy.ui.util.AppActivityManager.instance",
                "airboy.ui.setting.MessageDetailActivity.isActive", "airboy.server.PushServer.running",
                "airboy.ui.util.AppActivityManager.activities", "easylinklibrary.service.UDPService.callback",
                "airboy.ui.LoginBaseActivity.rememberPassword=true" }) {
            // An entry may end in =value, and only the part before = names the field. For a
            // boolean field the entry's own ending decides the value, so rememberPassword becomes
            // true while isActive and running become false.
            String name = f.split("=")[0];
            // The text before the last dot is a class under com.galdetia and the rest is the
            // field. For example, airboy.ui.LoginBaseActivity.rememberPassword names field
            // rememberPassword of com.galdetia.airboy.ui.LoginBaseActivity. A missing class or
            // field throws and fails setup.
            java.lang.reflect.Field field = Class.forName("com.galdetia." + name.substring(0, name.lastIndexOf('.')))
                    .getDeclaredField(name.substring(name.lastIndexOf('.') + 1));
            // Needed for private fields. set(null, ...) works only because every listed field is
            // static.
            field.setAccessible(true);
            // Non-boolean fields get null, so a field of another primitive type would make set
            // throw IllegalArgumentException.
            field.set(null, field.getType() == boolean.class ? (Object) f.endsWith("=true") : null);
        }
        cloud = new CloudServer(0);
        cloud.start();
        // Set after start, so the properties use the port the server reports. The weather base
        // ends in /data/, while the other two are the bare origin.
        System.setProperty("airboy.cloud", "http://127.0.0.1:" + cloud.getPort());
        System.setProperty("airboy.weather", "http://127.0.0.1:" + cloud.getPort() + "/data/");
        System.setProperty("airboy.cases", "http://127.0.0.1:" + cloud.getPort());
        // the devices' probes and setup go to this machine, not to the broadcast address
        System.setProperty("airboy.device.host", "127.0.0.1");
        // System properties live for the whole JVM, so clearing this stops a value set by an
        // earlier test from carrying over.
        System.clearProperty("airboy.device.port");
        // Built last, after every property is in place.
        host = new AppHost();
    }

    @After
    public void stopCloud() {
        cloud.stop();
    }

    /** An account on the cloud, made as the register screen makes it. */
    protected void registerOnCloud(String phone, String password) {
        ServerApi api = ServerApi.getInstance(host.app);
        api.sendVerifyCode(phone);
        // The cloud receives the MD5 of the password, and the verify code is the one CloudServer
        // recorded for this phone after sendVerifyCode.
        api.register(phone, Md5Util.md5(password), CloudServer.lastCode(phone), "", "", "", "", "深圳");
    }

    /** Logs in from the login screen and waits for Home. */
    protected HomeActivity logIn(String phone, String password) {
        // Always registers before opening the login screen. signIn skips this step for an account
        // that already exists.
        registerOnCloud(phone, password);
        host.open(LoginActivity.class);
        return signIn(phone, password);
    }

    /** Logs in from the login screen shown and waits for Home. */
    protected HomeActivity signIn(String phone, String password) {
        type(R.id.login_et_username, phone);
        type(R.id.login_et_password, password);
        click(R.id.login_btn_right);
        return shows(HomeActivity.class);
    }

    /** Runs the app until the given screen is shown. */
    protected <T extends Activity> T shows(Class<T> screen) {
        // Passes host.waitFor a limit of 20 and a check that the current Activity is of the
        // requested class; cast then returns it typed.
        host.waitFor(20, () -> screen.isInstance(host.current()));
        return screen.cast(host.current());
    }

    protected <T extends View> T view(int id) {
        T view = host.current().findViewById(id);
        // A missing view fails here with the id and the host's description, instead of as a
        // NullPointerException later.
        if (view == null) {
            throw new AssertionError("no view " + id + " on " + host.describe());
        }
        return view;
    }

    protected void click(int id) {
        // host.step follows each click, as it does in clickInDialog.
        view(id).performClick();
        host.step();
    }

    /** A view on the dialog shown last. */
    protected <T extends View> T dialogView(int id) {
        // Unlike view, this returns null when the id is absent. If no dialog has been shown,
        // getLatestDialog is null and the call throws.
        return org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(id);
    }

    protected void clickInDialog(int id) {
        dialogView(id).performClick();
        host.step();
    }

    /**
     * Sets the text directly, with no key events and no host step.
     */
    protected void type(int id, String text) {
        ((TextView) view(id)).setText(text);
    }

    protected String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }
}
