/*
 * Exercises the push path by sending the app broadcasts with JPushInterface actions and extras.
 * The app must post a notification and open the warning's detail. It must also store the message
 * under the cloud id carried in the extras, and mark it read when opened from either a
 * notification or an opened push. A separate test saves a username, as a prior login would, then
 * sends a package-replaced broadcast and checks the alarm interval that results.
 */
package com.galdetia.airboy.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.galdetia.airboy.R;
import com.galdetia.easylinklibrary.database.AirQuaDatabase;
import com.galdetia.easylinklibrary.http.ServerApi;
import com.galdetia.easylinklibrary.model.MessageEntity;
import com.galdetia.easylinklibrary.util.AppPreferences;

import cn.jpush.android.api.JPushInterface;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

public class PushJobsTest extends DeviceJobTest {

    private static final String USER = "13800000068";

    private void jpush(String action, int id, String extra, String value) {
        // The category is the app's package. EXTRA_EXTRA carries JSON with the message id, so id 2
        // becomes {"id":"2"}, and the extra named by the caller carries the payload.
        host.app.sendBroadcast(new Intent(action).addCategory("com.galdetia.airboy")
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"id\":\"" + id + "\"}").putExtra(extra, value));
        // One step lets the receiver run before the caller checks its effects.
        host.step();
    }

    /** The stored messages by their ids. */
    private Map<Integer, MessageEntity> stored() {
        Map<Integer, MessageEntity> byId = new HashMap<>();
        // Ten rows of page 1 cover the two messages these tests create. A repeated id would keep
        // only the last row put.
        for (MessageEntity m : AirQuaDatabase.getInstance(host.app).getMessagePage(USER, 1, 10)) {
            byId.put(m.getId(), m);
        }
        return byId;
    }

    private void showsTheWarning(int id) {
        shows(MessageDetailActivity.class);
        // The level text fills in asynchronously. Once it shows, the message must already be
        // marked read in the database.
        host.waitFor(10, () -> !text(R.id.im_pm25_result).isEmpty());
        assertTrue(stored().get(id).getIsread());
    }

    @Test
    public void anUpdateOfTheAppSetsTheAlarmThatKeepsPushRunning() {
        new AppPreferences(host.app).setUsername(USER); // logged in with the version before
        host.app.sendBroadcast(new Intent(Intent.ACTION_MY_PACKAGE_REPLACED));
        host.step();
        // 10 * 60 * 1000 is 600000 ms, a ten-minute interval on the next scheduled alarm.
        assertEquals(10 * 60 * 1000, shadowOf((AlarmManager) host.app.getSystemService(Context.ALARM_SERVICE))
                .getNextScheduledAlarm().getIntervalMs());
    }

    @Test
    public void aPushedWarningIsNotifiedOpensTheDetailAndIsKeptUnderItsCloudId() throws Exception {
        logInWith(USER, "AD300F1A0002"); // the cloud raises warning 1
        ServerApi.getInstance(host.app).unbindDevice("AD300F1A0002", "C8934600A002");
        ServerApi.getInstance(host.app).updateDeviceInfoBasic("AD300F1A0002", "", "", "", "", "", "", ""); // and 2
        // The registration broadcast comes first, so the app holds a registration id before the
        // message arrives.
        jpush(JPushInterface.ACTION_REGISTRATION_ID, 2, JPushInterface.EXTRA_REGISTRATION_ID, "reg1");
        jpush(JPushInterface.ACTION_MESSAGE_RECEIVED, 2, JPushInterface.EXTRA_MESSAGE, "空气质量较差");
        NotificationManager nm = (NotificationManager) host.app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is looked up by the fixed id the app posts it under. Sending its
        // content intent does what a tap would.
        host.waitFor(10, () -> shadowOf(nm).getNotification(2014121016) != null);
        shadowOf(nm).getNotification(2014121016).contentIntent.send();
        host.step();
        showsTheWarning(2);
        host.current().finish();
        host.step();

        click(R.id.home_main_im_notify);
        MessageCenterActivity center = shows(MessageCenterActivity.class);
        host.waitFor(20, () -> center.messageAdapter.getCount() == 2);
        // The center synced warning 1 from the cloud without opening it, so it is still unread
        // here.
        assertFalse(stored().get(1).getIsread());
        // a warning that the message center stored unread is read once its push is opened
        jpush(JPushInterface.ACTION_NOTIFICATION_OPENED, 1, JPushInterface.EXTRA_ALERT, "空气质量较差");
        showsTheWarning(1);
        click(R.id.setting_messagedetail_im_delete);
        Dialog confirm = ShadowDialog.getLatestDialog();
        clickInDialog(R.id.common_message_btn_yes);
        // Deleting from the detail removes warning 1 only, so the key set prints as "[2]".
        assertEquals("[2]", stored().keySet().toString());
        // The dialog closes asynchronously. After that the detail has finished and the center is
        // on top again.
        host.waitFor(5, () -> !confirm.isShowing());
        assertEquals(center, host.current());
    }
}
