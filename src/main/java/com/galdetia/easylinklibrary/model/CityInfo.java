package com.galdetia.easylinklibrary.model;

/**
 * 城市信息; nothing reads its content.
 */
public class CityInfo {
}
