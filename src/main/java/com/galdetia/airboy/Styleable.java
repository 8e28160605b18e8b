/*
 * Exposes two attribute arrays from R.styleable as public constants.
 */
package com.galdetia.airboy;

/**
 * The styleable arrays that PMItem and CommonTopMenu read by index.
 */
public final class Styleable {
    public static final int[] PMItem = R.styleable.PMItem;
    public static final int[] CommonTopMenu = R.styleable.CommonTopMenu;
}
