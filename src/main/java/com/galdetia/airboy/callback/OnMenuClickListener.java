/*
 * Callback that a MenuItem calls when it is pressed.
 */
package com.galdetia.airboy.callback;

public interface OnMenuClickListener {
    public void onClick();
}
