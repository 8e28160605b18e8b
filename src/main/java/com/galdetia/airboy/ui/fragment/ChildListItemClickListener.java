package com.galdetia.airboy.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

/**
 *
 * 列表项点击，把选中项交给Activity
 */
class ChildListItemClickListener implements AdapterView.OnItemClickListener {
    final AddChildListFragment fragment;

    ChildListItemClickListener(AddChildListFragment fragment){
        this.fragment =fragment;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Passes the clicked row's text to the host, using toString. addChildModeActivity is set
        // when the view is created.
        fragment.addChildModeActivity.selectMode(parent.getItemAtPosition(position).toString());
    }
}
