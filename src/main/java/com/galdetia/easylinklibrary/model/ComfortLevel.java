/*
 * Ten fixed levels; declaration order sets their ordinals, from BEST at 0 to HUMID at 9.
 */
package com.galdetia.easylinklibrary.model;

/**
 * 舒适度级别
 */
public enum ComfortLevel {
	BEST, GENERAL, LITTLE_BAD, BAD, WORSE, WORST, COLD, HOT, DRY, HUMID
}
