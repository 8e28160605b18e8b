/*
 * Click handler shared by the room card's five reading items: it shows or hides the room's detail
 * panel and swaps the panel image to match the tapped item. Without hasMaster it shows the
 * no_master toast and stops, and it also stops when the context is not a BaseActivity. The panel's
 * tag remembers which item it last showed, so tapping that item again flips visibility, while
 * tapping a different item always shows the panel and switches its image.
 */
package com.galdetia.airboy.ui.widgets;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;

import com.galdetia.airboy.R;
import com.galdetia.airboy.ui.BaseActivity;
import com.galdetia.airboy.ui.util.ToastUtil;

/**
 * @Title: PMItemClickListener
 * @Package com.galdetia.airboy.ui.widgets
 * @Description: PMItem中的显示按钮，已经显示折线图的操作
 */

class PMItemClickListener implements View.OnClickListener{

    private final HomeRoomView homeRoom;

    PMItemClickListener(HomeRoomView homeRoom) {
        this.homeRoom = homeRoom;
    }

    @Override
    public void onClick(View v) {
        // The toast comes before the return below, so a missing master still gives the user
        // feedback.
        if(!homeRoom.hasMaster){
            ToastUtil.showToastRes(homeRoom.homeActivity, R.string.no_master, true);
        }
        if(!(homeRoom.getContext() instanceof BaseActivity)||!homeRoom.hasMaster)
            return;
        // The tag is read before any case updates it, so each case compares against the previously
        // shown item.
        String tag = (String) homeRoom.detailPanel.getTag();
        // Views with any other id fall through the switch and change nothing.
        switch (v.getId()) {
            // Each case repeats one pattern with its own pmKeys index and drawable: with the panel
            // showing pm25, a tap on the jiaquan item keeps it visible and switches to the choh
            // image, and a second jiaquan tap hides it.
            case R.id.home_room_pmitem_pm25://PM2.5
                // 图标显示控制
                if (TextUtils.equals(homeRoom.pmKeys[0], tag)) {
                    if(homeRoom.detailPanel.getVisibility()==View.VISIBLE)
                        homeRoom.detailPanel.setVisibility(View.GONE);
                    else
                        homeRoom.detailPanel.setVisibility(View.VISIBLE);
                }else{
                    homeRoom.detailPanel.setVisibility(View.VISIBLE);
                }
                // The tag is set even when the panel was just hidden, so the next tap on the same
                // item shows it again.
                homeRoom.detailPanel.setTag(homeRoom.pmKeys[0]);
                // A fresh bitmap is decoded from resources on every tap, in each case.
                Bitmap pm25 = BitmapFactory.decodeResource(homeRoom.getResources(), R.drawable.envir_state_pm25);
                // 显示图片
                homeRoom.envirImage.setImageBitmap(pm25);
                break;
            case R.id.home_room_pmitem_jiaquan:
                // 图标显示控制
                if (TextUtils.equals(homeRoom.pmKeys[1],tag)) {
                    if(homeRoom.detailPanel.getVisibility()==View.VISIBLE)
                        homeRoom.detailPanel.setVisibility(View.GONE);
                    else
                        homeRoom.detailPanel.setVisibility(View.VISIBLE);
                }else{
                    homeRoom.detailPanel.setVisibility(View.VISIBLE);
                }
                homeRoom.detailPanel.setTag(homeRoom.pmKeys[1]);
                Bitmap choh = BitmapFactory.decodeResource(homeRoom.getResources(),R.drawable.envir_state_choh);
                // 显示图片
                homeRoom.envirImage.setImageBitmap(choh);
                break;
            case R.id.home_room_pmitem_huifawu:
                // 图标显示控制
                if (TextUtils.equals(homeRoom.pmKeys[2],tag)) {
                    if(homeRoom.detailPanel.getVisibility()==View.VISIBLE)
                        homeRoom.detailPanel.setVisibility(View.GONE);
                    else
                        homeRoom.detailPanel.setVisibility(View.VISIBLE);
                }else{
                    homeRoom.detailPanel.setVisibility(View.VISIBLE);
                }
                homeRoom.detailPanel.setTag(homeRoom.pmKeys[2]);
                Bitmap tvoc = BitmapFactory.decodeResource(homeRoom.getResources(), R.drawable.envir_state_tvoc);
                // 显示图片
                homeRoom.envirImage.setImageBitmap(tvoc);
                break;
            case R.id.home_room_pmitem_wendu:
                // 图标显示控制
                if (TextUtils.equals(homeRoom.pmKeys[3],tag)) {
                    if(homeRoom.detailPanel.getVisibility()==View.VISIBLE)
                        homeRoom.detailPanel.setVisibility(View.GONE);
                    else
                        homeRoom.detailPanel.setVisibility(View.VISIBLE);
                }else{
                    homeRoom.detailPanel.setVisibility(View.VISIBLE);
                }
                homeRoom.detailPanel.setTag(homeRoom.pmKeys[3]);
                Bitmap tem = BitmapFactory.decodeResource(homeRoom.getResources(), R.drawable.envir_state_tem);
                // 显示图片
                homeRoom.envirImage.setImageBitmap(tem);
                break;
            case R.id.home_room_pmitem_shidu:
                // 图标显示控制
                if (TextUtils.equals(homeRoom.pmKeys[4],tag)) {
                    if(homeRoom.detailPanel.getVisibility()==View.VISIBLE)
                        homeRoom.detailPanel.setVisibility(View.GONE);
                    else
                        homeRoom.detailPanel.setVisibility(View.VISIBLE);
                }else{
                    homeRoom.detailPanel.setVisibility(View.VISIBLE);
                }
                homeRoom.detailPanel.setTag(homeRoom.pmKeys[4]);
                Bitmap hum = BitmapFactory.decodeResource(homeRoom.getResources(), R.drawable.envir_state_hum);
                // 显示图片
                homeRoom.envirImage.setImageBitmap(hum);
                break;
        }
    }
}
