/*
 * Tells whether a service with the given class name appears in ActivityManager's running list.
 */
package com.galdetia.easylinklibrary.util;

import android.app.ActivityManager;
import android.content.Context;

public class ServiceUtils {

    /**
     * className is the service's full class name, as Class.getName gives it.
     */
    public static boolean isServiceRunning(Context context, String className) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // From Android 8.0 getRunningServices lists only the caller's own services, so this check
        // finds this app's services. A null className throws NullPointerException.
        for (ActivityManager.RunningServiceInfo info : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (className.equals(info.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
