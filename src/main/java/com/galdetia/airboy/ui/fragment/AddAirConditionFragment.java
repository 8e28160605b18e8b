/*
 * Form for adding an air conditioner. Its three pick fields open the host's menu, and the chosen
 * item comes back through fillSelected. onClick stores which field was tapped in selectedFieldId
 * before calling toggleMenu. fillSelected then uses that id to decide which field receives the
 * text, so a fill lands in a field only after that field has been tapped. The next button opens
 * DeviceManagerActivity and finishes the host. activity is the BaseActivity that BaseFragment sets
 * in onCreate.
 */
package com.galdetia.airboy.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.galdetia.airboy.R;
import com.galdetia.airboy.ui.setting.DeviceManagerActivity;
import com.galdetia.easylinklibrary.database.AirQuaDatabase;

public class AddAirConditionFragment extends BaseFragment implements View.OnClickListener {
    private EditText brandEdit; //品牌
    private EditText remoteEdit; //遥控器
    private EditText controlEdit;
    private EditText nameEdit; //名称
    /**
     * Resource id of the pick field tapped last. It stays zero until the first tap, and while it
     * is zero fillSelected writes nothing.
     */
    private int  selectedFieldId;
    private String category;
    private AirQuaDatabase database;

    /**
     * The fragment manager recreates the fragment through this one.
     */
    public AddAirConditionFragment() {
    }

    /**
     * category lives only in this field, so a fragment the manager recreates through the empty
     * constructor has a null category and gets the generic title.
     */
    public AddAirConditionFragment(String category)
    {
        this.category=category;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.setting_add_aircondition, null);
        database =AirQuaDatabase.getInstance(getActivity());
        brandEdit = (EditText) view.findViewById(R.id.add_aircondition_et_select_brand); //品牌
        TextView textView=(TextView)view.findViewById(R.id.add_aircondition_tv_title);
        // A null or empty category sets the title from three joined strings. Any other category
        // leaves the layout's own title in place.
        if (category==null || category.equals("") )
        {
            textView.setText(getString(R.string.choose) +getString(R.string.qita)+getString(R.string.stype) );
        }


        brandEdit.setOnClickListener(this);
        remoteEdit = (EditText) view.findViewById(R.id.add_aircondition_et_select_remote); //遥控器
        remoteEdit.setOnClickListener(this);
        controlEdit = (EditText) view.findViewById(R.id.add_aircondition_et_select_control);
        controlEdit.setOnClickListener(this);
        nameEdit = (EditText) view.findViewById(R.id.add_aircondition_et_give_name);  //空调名称
        view.findViewById(R.id.add_aircondition_im_next).setOnClickListener(this);
        setupTopMenu(view);
        return view;
    }


    /**
     * Any selectedFieldId other than the three pick fields, including the unset zero, leaves every
     * field unchanged.
     */
    public void fillSelected(String item){
       switch (selectedFieldId){
           case R.id.add_aircondition_et_select_brand:
               brandEdit.setText(item);
               break;
           case R.id.add_aircondition_et_select_remote:
               remoteEdit.setText(item);
               break;
           case R.id.add_aircondition_et_select_control:
               controlEdit.setText(item);
               break;
       }
    }

    @Override
    public void onClick(View v) {
      // The three pick cases work the same way: they remember the tapped field, then toggle the
      // host's menu.
      switch (v.getId()){
            case R.id.add_aircondition_et_select_brand:

                selectedFieldId=v.getId();
                activity.toggleMenu();
                break;
          case R.id.add_aircondition_et_select_remote:

              selectedFieldId=v.getId();
              activity.toggleMenu();
              break;
          case R.id.add_aircondition_et_select_control:

              selectedFieldId=v.getId();
              activity.toggleMenu();
              break;
            case R.id.add_aircondition_im_next:
               // Finishing the host right after opening the next screen takes this form off the
               // back stack.
               activity.openActivity(DeviceManagerActivity.class);
               activity.finish();
               break;
      }
    }
}
