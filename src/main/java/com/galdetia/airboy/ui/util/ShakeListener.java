package com.galdetia.airboy.ui.util;

/**
 * Callback invoked by ShakeDetector when a shake is detected.
 */
public interface ShakeListener {
    void onShake();
}
