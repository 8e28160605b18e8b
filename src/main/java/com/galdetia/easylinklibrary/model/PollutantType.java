/*
 * Declaration order sets each constant's ordinal, so inserting a constant in the middle shifts the
 * ordinals of the ones after it.
 */
package com.galdetia.easylinklibrary.model;

/**
 * 污染物类型
 */
public enum PollutantType {
	PM25, PM10, CO, NO2, O3, SO2, ROOM_PM25, ROOM_HCHOO1, ROOM_TVOC01, ROOM_TEM, ROOM_HUM
}
