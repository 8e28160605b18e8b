/*
 * Checks that a database copy which fails partway does not block later installs. A first install
 * goes through a context whose raw resource stream breaks off, and it must report failure. A
 * second install goes through the real app, and it must succeed and leave a file exactly as long
 * as the raw resource.
 */
package com.galdetia.easylinklibrary.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;

import com.galdetia.easylinklibrary.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStream;

/** The city database that the weather lookup reads, copied in from raw/citychina. */
@RunWith(RobolectricTestRunner.class)
public class CityDatabaseRulesTest {

    @Test
    public void aCopyThatFailsPartwayIsMadeAgainByTheNextInstall() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Resources res = app.getResources();
        // the copy breaks off after 100 bytes, as when the disk fills up
        Context failing = new ContextWrapper(app) {
            @Override
            public Resources getResources() {
                // Built from the app's own assets, metrics and configuration, so only
                // openRawResource differs, and it returns the failing stream for any id.
                return new Resources(app.getAssets(), res.getDisplayMetrics(), res.getConfiguration()) {
                    @Override
                    public InputStream openRawResource(int id) {
                        return new InputStream() {
                            int left = 100;

                            @Override
                            public int read() throws IOException {
                                // The first 100 single-byte reads give 0, and every read after
                                // that throws. InputStream's default bulk read loops over read()
                                // and keeps what it got when a later byte fails, so a buffered
                                // copy first receives 100 bytes and the next read throws.
                                if (left-- > 0)
                                    return 0;
                                throw new IOException("No space left on device");
                            }
                        };
                    }
                };
            }
        };
        assertFalse(new DatabaseInstaller(failing).installDatabase());
        assertTrue(new DatabaseInstaller(app).installDatabase());
        int size;
        // The raw resource's length is what the retry must leave on disk. An equal length shows
        // the partial 100-byte copy was replaced, not kept or appended to.
        try (InputStream in = res.openRawResource(R.raw.citychina)) {
            size = in.readAllBytes().length;
        }
        assertEquals(size, app.getDatabasePath("myapp.db").length());
    }
}
