package com.galdetia.easylinklibrary;

/**
 * These are static final ints with constant initialisers, so callers inline them at compile time.
 * A changed value takes effect only where callers are recompiled.
 */
public final class WeatherDrawables {
    /**
     * Ids rise in the same order as the names sort, from cloudy to undefined, with gaps between
     * some of them.
     */
    public static final int cloudy = 0x7f020027;
    public static final int dust = 0x7f020044;
    public static final int duststorm = 0x7f020045;
    public static final int foggy = 0x7f020056;
    public static final int haze = 0x7f020060;
    public static final int heavy_rain = 0x7f020061;
    public static final int heavy_rain_to_storm = 0x7f020062;
    public static final int heavy_snow = 0x7f020063;
    public static final int heavy_snow_to_snowstorm = 0x7f020064;
    public static final int heavy_storm = 0x7f020065;
    public static final int heavy_to_severe_storm = 0x7f020066;
    public static final int ic_launcher = 0x7f02006d;
    public static final int ice_rain = 0x7f02006e;
    /**
     * Each of kongqixia, kongqiyan and other has _active, _disable and _selector ids. That makes
     * four consecutive values per group.
     */
    public static final int kongqixia = 0x7f02009a;
    public static final int kongqixia_active = 0x7f02009b;
    public static final int kongqixia_disable = 0x7f02009c;
    public static final int kongqixia_selector = 0x7f02009d;
    public static final int kongqiyan = 0x7f02009e;
    public static final int kongqiyan_active = 0x7f02009f;
    public static final int kongqiyan_disable = 0x7f0200a0;
    public static final int kongqiyan_selector = 0x7f0200a1;
    public static final int light_rain = 0x7f0200a5;
    public static final int light_snow = 0x7f0200a6;
    public static final int light_to_moderate_rain = 0x7f0200a7;
    public static final int light_to_moderate_snow = 0x7f0200a8;
    public static final int moderate_rain = 0x7f0200bf;
    public static final int moderate_snow = 0x7f0200c0;
    public static final int moderate_to_heavy_rain = 0x7f0200c1;
    public static final int moderate_to_heavy_snow = 0x7f0200c2;
    public static final int other = 0x7f0200c9;
    public static final int other_active = 0x7f0200ca;
    public static final int other_disable = 0x7f0200cb;
    public static final int other_selector = 0x7f0200cc;
    public static final int overcast = 0x7f0200d0;
    public static final int sand = 0x7f0200ea;
    public static final int sandstorm = 0x7f0200eb;
    public static final int severe_storm = 0x7f020103;
    public static final int shower = 0x7f020105;
    public static final int sleet = 0x7f020106;
    public static final int snow_flurry = 0x7f020109;
    public static final int snowstorm = 0x7f02010a;
    public static final int storm = 0x7f02010b;
    public static final int storm_to_heavy_storm = 0x7f02010d;
    public static final int sunny = 0x7f02010f;
    public static final int thundershower = 0x7f020111;
    public static final int thundershower_with_hail = 0x7f020112;
    public static final int undefined = 0x7f020116;
}
