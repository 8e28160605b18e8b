/*
 * Feeds a list view from strings through the platform's simple_list_item_1 row, whose root is a
 * TextView; getView relies on that when it casts the row.
 */
package com.galdetia.airboy.ui.setting.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * One text row for each string of the given list.
 */
public class StringListAdapter extends BaseAdapter {

    /**
     * Held by reference, so later changes to the list appear only after notifyDataSetChanged.
     */
    private List<String> items;

    public StringListAdapter(List<String> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only new rows are inflated; recycled rows are reused and given new text.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView).setText(items.get(position));
        return convertView;
    }

}
