/*
 * Makes SystemClock.sleep block the calling thread for real milliseconds, while the rest of the
 * paused clock's behaviour is inherited unchanged.
 */
package com.galdetia.run;

import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedSystemClock;

/**
 * The host's clock (robolectric.properties, shared by run/start and the tests): SystemClock.sleep
 * waits for real, as on a device, instead of moving the paused clock forward at once; the clock
 * itself moves only with real time (AppHost).
 */
@Implements(value = SystemClock.class, isInAndroidSdk = false)
public class RealSleepSystemClock extends ShadowPausedSystemClock {

    @Implementation
    protected static void sleep(long millis) {
        try {
            // An interrupt ends the sleep early and sets the thread's interrupt flag again.
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
