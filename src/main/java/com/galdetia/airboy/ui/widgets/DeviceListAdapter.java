/*
 * Adapter that shows a host room's devices as a list of icons, one full-width ImageView per
 * device, sized by the icon_size dimension. Devices with any of three listed type codes are
 * dropped once in the constructor, so positions refer to the filtered copy rather than to the
 * caller's list.
 */
package com.galdetia.airboy.ui.widgets;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.galdetia.airboy.R;
import com.galdetia.easylinklibrary.model.DevicesEntity;
import com.galdetia.easylinklibrary.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

class DeviceListAdapter extends BaseAdapter
{
	private List<DevicesEntity> devices = new ArrayList<DevicesEntity>();
	final HomeRoomView host;
	
	public DeviceListAdapter(HomeRoomView host , List list)
	{
		this.host=host;
		// The raw list is cast element by element, so an element that is not a DevicesEntity fails
		// here with a ClassCastException.
		for (DevicesEntity d : (List<DevicesEntity>)list)
		{
			if (!TextUtils.equals(d.getType(), "AD300F1-01")&&!TextUtils.equals(d.getType(), "CS100I1-01")&&!TextUtils.equals(d.getType(), "CS100O1-01"))
			{
			 devices.add(d);
			}
		}
		
	}
	

	@Override
	public int getCount()
	{
		return devices.size();
	}

	@Override
	public Object getItem(int position)
	{
		return devices.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// The position doubles as the id, so ids stay stable only while the filtered list is
		// unchanged.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		DevicesEntity devicesEntity = devices.get(position);
		// A fresh ImageView is built on every call and convertView is not reused; the tag carries
		// the entity so click handlers can recover it from the view.
		ImageView imageView=new ImageView(host.getContext());
		imageView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
				(int)(host.getResources().getDimension(R.dimen.icon_size))));
		imageView.setImageResource(CommonUtils.getDrawableId(host.context, devicesEntity.getDevice_iconid()));
		imageView.setTag(devicesEntity);
			
		return imageView;
	}

}
