/*
 * List fragment that shows a set of mode names and passes the tapped one to its
 * AddChildModeActivity host through ChildListItemClickListener. The names travel in the arguments
 * bundle under "items". onCreateView reads them back from the bundle rather than from the field,
 * so a fragment made with the empty constructor needs its arguments set before its view is
 * created.
 */
package com.galdetia.airboy.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.galdetia.airboy.R;
import com.galdetia.airboy.ui.setting.adapter.StringListAdapter;
import com.galdetia.airboy.ui.setting.connect.AddChildModeActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 子模式列表
 */
public class AddChildListFragment   extends BaseFragment{
    private ListView listView;
    private List<String> items;


    /**
     * The fragment manager recreates the fragment through this one.
     */
    public AddChildListFragment() {
    }

    public AddChildListFragment(List<String> items) {
        this.items = items;
        // Kept in the arguments too, so that a fragment the manager recreates has its rows.
        Bundle args = new Bundle();
        // The names are copied into a new ArrayList because the bundle stores only that type.
        // Later changes to the caller's list do not reach the rows.
        args.putStringArrayList("items", new ArrayList<String>(items));
        setArguments(args);
    }

    AddChildModeActivity addChildModeActivity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.setting_add_list_right, null);
        // A host of any other activity type throws ClassCastException here.
        // ChildListItemClickListener calls selectMode on this reference.
        addChildModeActivity = (AddChildModeActivity)getActivity();

        listView = (ListView)view.findViewById(R.id.add_lv_list);
        items = getArguments().getStringArrayList("items");
        listView.setAdapter(new StringListAdapter(items));
        listView.setOnItemClickListener(new ChildListItemClickListener(this));
        return view;
    }
}
