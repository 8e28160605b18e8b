/*
 * Moves the room pager back to its first page. It is posted with a short delay after a room is
 * deleted.
 */
package com.galdetia.airboy.ui.setting;

class ResetPagerRunnable implements Runnable {
    ResetPagerRunnable(SaveRoomsClickListener saveroomsclicklistener) {
        clickListener = saveroomsclicklistener;
    }

    @Override
    public void run() {
        clickListener.activity.viewPager.setCurrentItem(0);
    }

    final SaveRoomsClickListener clickListener;
}
