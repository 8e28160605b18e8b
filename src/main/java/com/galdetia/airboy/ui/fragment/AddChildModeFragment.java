/*
 * Form with a main field and a child-id field, both filled from the host's menu. Tapping either
 * field sets mainSelected and calls toggleMenu on the AddChildModeActivity host. The chosen name
 * comes back through fillSelected, which writes to whichever field mainSelected points at. The
 * complete button returns through CompleteClickListener, which calls handleBack on the host.
 */
package com.galdetia.airboy.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.galdetia.airboy.R;
import com.galdetia.airboy.ui.setting.connect.AddChildModeActivity;

public class AddChildModeFragment extends BaseFragment implements View.OnClickListener{
    private EditText mainEdit;
    private EditText childIdEdit;
    AddChildModeActivity addChildModeActivity ;
    /**
     * Starts true, so a fillSelected before any tap writes to the main field.
     */
    public boolean mainSelected=true;
    /**
     * Called with the chosen name after toggleMenu, and writes to whichever field was clicked
     * last.
     */
    public void fillSelected(String name){
        if(mainSelected==true){
            mainEdit.setText(name);
        }else{
            childIdEdit.setText(name);
        }

   }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.setting_add_child_mode_main, null);
        // The host must be an AddChildModeActivity. The listeners call toggleMenu and handleBack
        // on it.
        addChildModeActivity = (AddChildModeActivity)getActivity();
        childIdEdit=(EditText)view.findViewById(R.id.add_child_mode_et_select_child_id);
        childIdEdit.setOnClickListener(this);

        mainEdit=(EditText)view.findViewById(R.id.add_child_mode_et_select_main);
        mainEdit.setOnClickListener(this);

        // CompleteClickListener reads addChildModeActivity, which is assigned above, so this
        // wiring must come after the cast.
        view.findViewById(R.id.add_child_mode_btn_complete).setOnClickListener(new CompleteClickListener(this));

        setupTopMenu(view);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.add_child_mode_et_select_main:
                mainSelected=true;
                addChildModeActivity.toggleMenu();
                break;
            case R.id.add_child_mode_et_select_child_id:
                mainSelected=false;
                addChildModeActivity.toggleMenu();
                break;
        }
    }
}
