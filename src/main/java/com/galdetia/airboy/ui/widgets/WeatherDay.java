/*
 * Chooses which of the three forecast days, in order, WeatherItem displays.
 */
package com.galdetia.airboy.ui.widgets;

public enum WeatherDay {
TODAY,TORMOROW,THEDAYAFTERTORMOROW
}
