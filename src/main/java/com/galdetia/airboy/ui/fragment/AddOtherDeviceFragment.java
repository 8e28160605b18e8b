/*
 * List fragment that shows the given names and passes the tapped one to its AddOtherDeviceActivity
 * host through OtherListItemClickListener. The rows are kept in the arguments bundle under
 * "items". onCreateView rebuilds the list from the bundle rather than from the field, so the empty
 * constructor on its own leaves no arguments to read.
 */
package com.galdetia.airboy.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.galdetia.airboy.R;
import com.galdetia.airboy.ui.setting.adapter.StringListAdapter;
import com.galdetia.airboy.ui.setting.connect.AddOtherDeviceActivity;

import java.util.ArrayList;
import java.util.List;

public class AddOtherDeviceFragment extends BaseFragment {
	private ListView listView;
	private List<String> items;


    /**
     * The fragment manager recreates the fragment through this one.
     */
    public AddOtherDeviceFragment() {
    }

    public AddOtherDeviceFragment(List<String> items) {
        this.items = items;
        // Kept in the arguments too, so that a fragment the manager recreates has its rows.
        Bundle args = new Bundle();
        // The names are copied into an ArrayList because the bundle stores only that type.
        args.putStringArrayList("items", new ArrayList<String>(items));
        setArguments(args);
    }

    AddOtherDeviceActivity addOtherDeviceActivity ;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.setting_add_list_right, null);
		// A host of any other type throws ClassCastException here. The item listener calls
		// selectMode on this reference.
		addOtherDeviceActivity = (AddOtherDeviceActivity)getActivity();

        listView = (ListView)view.findViewById(R.id.add_lv_list);
        items = getArguments().getStringArrayList("items");
        listView.setAdapter(new StringListAdapter(items));
        listView.setOnItemClickListener(new OtherListItemClickListener(this));

		return view;
	}

}
