/*
 * Plain holder with the same four public fields as HarmCase, unset ones null or 0.
 */
package com.galdetia.easylinklibrary.model;

public class HealthCommon {
    public int imageId;
    public String title;
    public String detail;
    public String imageUrl;
}
