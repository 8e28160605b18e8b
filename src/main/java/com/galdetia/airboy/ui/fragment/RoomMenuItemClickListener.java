/*
 * Row-tap handler for the room side menu. It flips the tapped position's selection in the
 * fragment's current adapter and asks the list to redraw.
 */
package com.galdetia.airboy.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

/**
 * 房间列表项点击监听方法
 *
 */
class RoomMenuItemClickListener  implements AdapterView.OnItemClickListener {

    final RoomMenuFragment fragment;

    RoomMenuItemClickListener(RoomMenuFragment fragment){
        this.fragment=fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.adapter.toggleSelection(position);
        // Without this call the row would not show its new selection state until the list next
        // redraws.
        fragment.adapter.notifyDataSetChanged();
    }
}
