/*
 * Common base for these fragments. onCreate takes the CoreService instance, the host BaseActivity
 * and that host's prefs. The PreferenceStore methods then read and write those prefs.
 * setupTopMenu, called from the subclasses' onCreateView, wires the back button of a CommonTopMenu
 * when the layout has one.
 */
package com.galdetia.airboy.ui.fragment;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.galdetia.airboy.AirBoyApplication;
import com.galdetia.airboy.R;
import com.galdetia.airboy.ui.BaseActivity;
import com.galdetia.airboy.ui.util.PreferenceStore;
import com.galdetia.airboy.ui.widgets.CommonTopMenu;
import com.galdetia.easylinklibrary.http.CoreService;

public abstract class BaseFragment extends Fragment implements PreferenceStore {
	public BaseActivity activity;
	public CoreService easyLinkClient;
    private CommonTopMenu topMenu;

    public void setupTopMenu(View view){
        topMenu=(CommonTopMenu)view.findViewById(R.id.common_top_menu);
        if(topMenu!=null){
           topMenu.setOnClickBackListener(new BackClickListener(this));
        }
    }

    /**
     * Taken from the host's prefs in onCreate and again in onResume. The put and get methods need
     * onCreate to have run first.
     */
    private SharedPreferences preferences;

	@Override
	public void putInt(String key, int value) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt(key, value);
		// commit writes synchronously and returns only after the value is stored.
		editor.commit();
	}

	@Override
	public void putString(String key, String value) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(key, value);
		editor.commit();
	}

	@Override
	public int getInt(String key) {
		// A key that is not present gives 0.
		return preferences.getInt(key, 0);
	}

	@Override
	public String getString2(String key, String defaultValue) {
		return preferences.getString(key, defaultValue);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		easyLinkClient = CoreService.getInstance(AirBoyApplication.getInstance());
		activity = (BaseActivity) this.getActivity();
		// getActivity is non-null here because onCreate runs after the fragment is attached.
		preferences = activity.prefs;
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Read again on every resume, so the store uses whatever prefs object the host holds at
		// that point.
		preferences = activity.prefs;
	}
}
