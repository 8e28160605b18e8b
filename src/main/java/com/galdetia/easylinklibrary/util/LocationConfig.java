/*
 * Holds the single location mode used for location requests: high accuracy.
 */
package com.galdetia.easylinklibrary.util;

import com.baidu.location.LocationClientOption.LocationMode;

public final class LocationConfig {
    public static final LocationMode LOCATION_MODE = LocationMode.Hight_Accuracy;
}
