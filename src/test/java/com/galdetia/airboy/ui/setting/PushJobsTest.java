package com.galdetia.airboy.ui.setting;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.galdetia.airboy.R;
import com.galdetia.easylinklibrary.database.AirQuaDatabase;

import cn.jpush.android.api.JPushInterface;

import org.junit.Test;

public class PushJobsTest extends DeviceJobTest {

    private void jpush(String action, String extra, String value) {
        host.app.sendBroadcast(new Intent(action).addCategory("com.galdetia.airboy")
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"id\":\"1\"}").putExtra(extra, value));
        host.step();
    }

    private void showsTheWarning() {
        shows(MessageDetailActivity.class);
        host.waitFor(10, () -> !text(R.id.im_pm25_result).isEmpty());
        assertTrue(AirQuaDatabase.getInstance(host.app).getMessagePage("13800000068", 1, 10).get(0).getIsread());
    }

    @Test
    public void aPushedWarningIsNotifiedAndItsNotificationOpensTheDetail() throws Exception {
        logInWith("13800000068", "AD300F1A0002"); // the cloud raises warning 1
        jpush(JPushInterface.ACTION_REGISTRATION_ID, JPushInterface.EXTRA_REGISTRATION_ID, "reg1");
        jpush(JPushInterface.ACTION_MESSAGE_RECEIVED, JPushInterface.EXTRA_MESSAGE, "空气质量较差");
        NotificationManager nm = (NotificationManager) host.app.getSystemService(Context.NOTIFICATION_SERVICE);
        shadowOf(nm).getNotification(2014121016).contentIntent.send();
        host.step();
        showsTheWarning();
        host.current().finish();
        host.step();
        jpush(JPushInterface.ACTION_NOTIFICATION_OPENED, JPushInterface.EXTRA_ALERT, "空气质量较差");
        showsTheWarning();
    }
}
