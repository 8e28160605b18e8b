/*
 * Covers the message center. Warnings raised in the cloud for a user's host are synced into
 * AirQuaDatabase and listed ten to a page. Opening a warning marks it read, and deleting with
 * select-all empties both the list and the database. The second test opens one warning and checks
 * the room, the level text and the advice image on the detail screen.
 */
package com.galdetia.airboy.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;

import com.galdetia.airboy.R;
import com.galdetia.easylinklibrary.database.AirQuaDatabase;
import com.galdetia.easylinklibrary.http.ServerApi;
import com.galdetia.easylinklibrary.model.MessageEntity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

public class MessageJobsTest extends DeviceJobTest {

    private static final String USER = "13800000067";

    /** Eleven warnings: the host with bad air bound to the user eleven times; then the message center. */
    private MessageCenterActivity elevenWarnings() {
        logInWith(USER, "AD300F1A0002");
        // Each unbind followed by updateDeviceInfoBasic binds the host again. Together with the
        // bind made by logInWith this gives eleven warnings, one more than a page holds.
        for (int i = 0; i < 10; i++) {
            ServerApi.getInstance(host.app).unbindDevice("AD300F1A0002", "C8934600A002");
            ServerApi.getInstance(host.app).updateDeviceInfoBasic("AD300F1A0002", "", "", "", "", "", "", "");
        }
        click(R.id.home_main_im_notify);
        MessageCenterActivity center = shows(MessageCenterActivity.class);
        // Only the first page of ten is loaded here; the eleventh warning comes with the next
        // page.
        host.waitFor(20, () -> center.messageAdapter.getCount() == 10);
        return center;
    }

    private int unread() {
        int n = 0;
        // Reads up to 20 rows of page 1 straight from the database, which covers all eleven, and
        // counts the ones not yet read.
        for (MessageEntity m : AirQuaDatabase.getInstance(host.app).getMessagePage(USER, 1, 20)) {
            n += m.getIsread() ? 0 : 1;
        }
        return n;
    }

    @Test
    public void warningsAreSyncedPagedByTenReadAndDeleted() {
        MessageCenterActivity center = elevenWarnings();
        ListView list = view(R.id.lv_message_center);
        // Scrolls one screen height at a time, stepping so the list lays out again, until the last
        // row is visible. The "查看更多" footer can only be found once it is drawn.
        while (list.getLastVisiblePosition() < list.getCount() - 1) {
            list.scrollListBy(list.getHeight());
            host.step();
        }
        ArrayList<View> more = new ArrayList<>();
        list.findViewsWithText(more, "查看更多", View.FIND_VIEWS_WITH_TEXT);
        more.get(0).performClick();
        host.waitFor(5, () -> center.messageAdapter.getCount() == 11);

        assertEquals(11, unread());
        // Opens the row at position 1. After the detail closes and the center is back, exactly one
        // message must have turned read.
        list.performItemClick(null, 1, 0);
        shows(MessageDetailActivity.class).finish();
        shows(MessageCenterActivity.class);
        assertEquals(10, unread());

        // The first click on the delete icon enters selection and the checkbox selects all. The
        // second click then asks for confirmation.
        click(R.id.setting_messagecenter_im_delete);
        ((CheckBox) view(R.id.setting_messagecenter_cb_all_selected)).setChecked(true);
        click(R.id.setting_messagecenter_im_delete);
        clickInDialog(R.id.common_message_btn_yes);
        assertEquals(0, AirQuaDatabase.getInstance(host.app).getMessagePage(USER, 1, 20).size());
        assertTrue(view(R.id.setting_message_no_data).isShown());
    }

    @Test
    public void aWarningsDetailShowsTheLevelsTheRoomAndTheAdvice() {
        elevenWarnings();
        ((ListView) view(R.id.lv_message_center)).performItemClick(null, 1, 0);
        MessageDetailActivity detail = shows(MessageDetailActivity.class);
        assertTrue(text(R.id.tv_messge_room).contains(detail.getString(R.string.default_room_keting)));
        // The level depends on the cloud's readings, so either of the two level texts is accepted.
        assertTrue(Arrays.asList("Moderate", "Heavy").contains(text(R.id.im_pm25_result)));
        // The advice image loads asynchronously, so the test waits for it.
        host.waitFor(10, () -> ((ImageView) view(R.id.im_content_image3)).getDrawable() != null);
    }
}
