/*
 * Marker type for receivers of FtcClient results; it declares no methods.
 */
package com.galdetia.easylinklibrary.ftc;

public interface FtcListener {
}
