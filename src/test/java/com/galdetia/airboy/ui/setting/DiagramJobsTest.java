/*
 * Drives the history chart of a room. After login the test moves to the room page and opens
 * DiagramActivity from the curve icon. For each of the five readings it switches between the week,
 * month and day views, and judges every switch only by the texts the chart draws. Finally it
 * restarts the screen with the application's masterData cleared, and expects the shown value to
 * fall back to "0".
 */
package com.galdetia.airboy.ui.setting;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galdetia.airboy.AirBoyApplication;
import com.galdetia.airboy.R;
import com.galdetia.airboy.ui.home.DiagramActivity;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DiagramJobsTest extends DeviceJobTest {

    /** The texts that the chart draws: each point's value, and the time labels. */
    private List<String> chart() {
        // The chart is drawn onto a Canvas whose drawText only records its text argument, so
        // labels and values are captured in draw order without rendering.
        List<String> drawn = new ArrayList<>();
        ((ViewGroup) view(R.id.home_diagram_rl_bottom)).getChildAt(0).draw(new Canvas() {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                drawn.add(text);
            }
        });
        return drawn;
    }

    @Test
    public void aRoomsCurvesByDayWeekAndMonthForEachReading() {
        logInWith("13800000069", "AD300F1A0001");
        ViewPager pager = view(R.id.home_vp_face);
        // The pager needs more than one page before the right arrow can reach a room page.
        host.waitFor(20, () -> pager.getAdapter().getCount() > 1);
        click(R.id.home_im_runright);
        host.waitFor(20, () -> ((TextView) view(R.id.home_room_pmitem_pm25).findViewById(R.id.pmitem_tv_text)).length() > 0);
        click(R.id.img_curve);
        shows(DiagramActivity.class);
        // 86400000 ms is 24 hours, so this is yesterday's month and day, which the month view must
        // label.
        String yesterday = new SimpleDateFormat("MM/dd").format(new Date(System.currentTimeMillis() - 86400000L));
        int[] clicks = { R.id.home_diagram_rb_week, R.id.home_diagram_rb_month, R.id.home_diagram_rb_day };
        String[] labels = { "Night", yesterday, "23" }; // the week's parts of each day, the month's days, the hours
        // The chart first comes up in the day view, whose hour labels include "23".
        host.waitFor(10, () -> chart().contains("23"));
        for (int type : new int[] { R.id.home_diagram_rb_pm2_5, R.id.home_diagram_rb_jiaquan, R.id.home_diagram_rb_huifawu,
                R.id.home_diagram_rb_tempreture, R.id.home_diagram_rb_humility }) {
            List<String> before = chart();
            click(type);
            // PM2.5 is already selected, so clicking it need not change the chart; every other
            // reading must redraw it.
            host.waitFor(10, () -> type == R.id.home_diagram_rb_pm2_5 || !chart().equals(before));
            // Visits week, month, then day, ending on day so each reading starts from the same
            // view. Each switch must both change the drawn texts and show that view's label.
            for (int i = 0; i < 3; i++) {
                List<String> shown = chart();
                String label = labels[i];
                click(clicks[i]);
                host.waitFor(10, () -> !chart().equals(shown) && chart().contains(label));
            }
        }
        // the screen comes back in a new process, before the app has any room readings
        DiagramActivity diagram = (DiagramActivity) host.current();
        ((AirBoyApplication) host.app).masterData = null;
        diagram.finish();
        // A copy of the old intent is started from the application context, so it needs NEW_TASK.
        host.app.startActivity(new Intent(diagram.getIntent()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        host.step();
        assertEquals("0", shows(DiagramActivity.class).<TextView>findViewById(R.id.home_diagram_tv_data).getText().toString());
    }
}
