/*
 * Callbacks from Pull2RefreshListView. Each must be answered with stopRefresh or stopLoadMore, or
 * no later callback of that kind comes.
 */
package com.galdetia.ui.listview;

/**
 * Told by Pull2RefreshListView when the user pulls down to refresh or asks for more rows.
 */
public interface XListViewListener {

    void onRefresh();

    void onLoadMore();
}
