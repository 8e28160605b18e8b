/*
 * Moves the room pager to its last page, index roomViews.size() minus one; with four views that is
 * page 3.
 */
package com.galdetia.airboy.ui.setting;

class ScrollToLastRoomRunnable implements Runnable {
    ScrollToLastRoomRunnable(RoomManagerActivity roommanageractivity) {
        activity = roommanageractivity;
    }

    @Override
    public void run() {
        activity.viewPager.setCurrentItem((-1 + activity.roomViews.size()));
    }

    final RoomManagerActivity activity;
}
