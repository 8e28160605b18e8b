package com.galdetia.airboy.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

/**
 *
 * 列表项点击，把选中项交给Activity
 */
class OtherListItemClickListener implements AdapterView.OnItemClickListener{
    final AddOtherDeviceFragment fragment;

    OtherListItemClickListener(AddOtherDeviceFragment fragment){
        this.fragment=fragment;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // addOtherDeviceActivity is set in onCreateView, so clicks only arrive after the view exists.
        fragment.addOtherDeviceActivity.selectMode(parent.getItemAtPosition(position).toString());
    }
}
