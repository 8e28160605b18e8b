/*
 * Public fields for an image id, a title, the price and sell count as text, detail text and an
 * image URL.
 */
package com.galdetia.easylinklibrary.model;

public class RelatedProduct {
    public int imageId;
    public String title;
    public String price;
    public String sellCount;
    public String detail;
    public String imageUrl;
}
