/*
 * Menu node with a title, an optional label, a nesting level and a click listener. When pressed,
 * it logs the title and calls the listener.
 */
package com.galdetia.airboy.callback;

import android.util.Log;

import java.util.List;

public class MenuItem implements ChildrenProvider {

    private String title = "Empty";
    private String label = null;
    private int level = 0;

    private List<MenuItem> children = null;
    private OnMenuClickListener listener = null;

    public MenuItem(String title, String label) {
        // A null title keeps the default "Empty".
        if (title != null) {
            this.title = title;
        }
        this.label = label;
    }

    @Override
    public List<MenuItem> getChildren() {
        // Returns the field as it is; nothing shown assigns it, so it stays null.
        return this.children;
    }

    public void setLevel(int level) {

        this.level = level;
    }

    public void setOnMenuClickListener(OnMenuClickListener listener) {
        this.listener = listener;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public int getLevel() {
        return level;
    }

    public void onMenuPressed() {
        Log.i(this.getClass().getName(),
                new StringBuilder().append(this.title).append(" menu pressed.")
                        .toString());
        // With no listener set, a press only logs.
        if (listener != null) {
            listener.onClick();
        }
    }
}
