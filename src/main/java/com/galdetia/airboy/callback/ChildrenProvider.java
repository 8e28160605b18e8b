/*
 * Lets a menu node expose its list of child menu items.
 */
package com.galdetia.airboy.callback;

import java.util.List;

public interface ChildrenProvider {
    public List<MenuItem> getChildren();
}
