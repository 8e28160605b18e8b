/*
 * Lists three sensor kinds: JIAQUAN, TVOC and PM25.
 */
package com.galdetia.airboy.ui.setting;

public enum SensorType {
	JIAQUAN, TVOC, PM25
}
