/*
 * Touch moves resize the header through setHeaderHeight, which also picks the header text from the
 * refreshing flag and the height. ACTION_UP then decides between starting a refresh and
 * collapsing. The refreshing and loading flags block repeat callbacks until the owner calls
 * stopRefresh or stopLoadMore, so one of these must follow every request, whether it succeeds or
 * fails.
 */
package com.galdetia.ui.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView with a pull-down header at position 0 and a "load more" footer row. Pulling the
 * header out to its full height and letting go calls onRefresh; a tap on the footer, or a scroll
 * that stops at the end of the list, calls onLoadMore while load more is enabled.
 */
public class Pull2RefreshListView extends ListView implements AbsListView.OnScrollListener, View.OnClickListener {

    private final TextView header;
    private final TextView footer;
    /**
     * 60 dp in pixels, for example 120 px at density 2.0. It is both the footer height and the
     * header's release threshold.
     */
    private final int rowHeight;
    private XListViewListener listener;
    private boolean pullRefreshEnable;
    private boolean pullLoadEnable;
    private boolean refreshing;
    private boolean loading;
    private String refreshTime = "";
    /**
     * -1 means no gesture has been seen yet; up and cancel reset it.
     */
    private float lastY = -1;

    public Pull2RefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rowHeight = (int) (60 * getResources().getDisplayMetrics().density);
        // Height 0, so the header takes no space until pulled.
        header = newRow(context, 0);
        // The frame is added as the row and made unselectable. Header and footer are added here,
        // before any adapter can be set, which older ListView versions require.
        addHeaderView((View) header.getParent(), null, false);
        footer = newRow(context, rowHeight);
        footer.setVisibility(GONE);
        footer.setOnClickListener(this);
        addFooterView((View) footer.getParent(), null, false);
        // The view listens to its own scrolling, so a later outside setOnScrollListener would
        // replace this listener and stop loading from scrolling.
        setOnScrollListener(this);
    }

    /**
     * A centred text inside a frame: the list measures its rows freely, the frame keeps the
     * text's own height.
     */
    private static TextView newRow(Context context, int height) {
        TextView row = new TextView(context);
        row.setGravity(Gravity.CENTER);
        new FrameLayout(context).addView(row, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        return row;
    }

    public void setXListViewListener(XListViewListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
    }

    /**
     * The footer row shows only while load more is enabled.
     */
    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        footer.setVisibility(enable ? VISIBLE : GONE);
        footer.setText("查看更多");
    }

    public void stopRefresh() {
        refreshing = false;
        // Since refreshing is already false, the collapsed header's text falls back to 下拉刷新.
        setHeaderHeight(0);
    }

    public void stopLoadMore() {
        loading = false;
        // Reapplies the current enable state only to reset the footer text from 正在加载... to 查看更多.
        setPullLoadEnable(pullLoadEnable);
    }

    public void setRefreshTime(String time) {
        refreshTime = time;
    }

    private void setHeaderHeight(int height) {
        header.getLayoutParams().height = height;
        // With rowHeight 120, a height of 130 shows 松开刷新 and a height of 80 shows 下拉刷新. While
        // refreshing, any height shows 正在刷新...
        header.setText((refreshing ? "正在刷新..." : height >= rowHeight ? "松开刷新" : "下拉刷新") + "\n" + refreshTime);
        header.requestLayout();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The first event seen sets the start point, so the first move makes no jump.
        if (lastY == -1) {
            lastY = ev.getRawY();
        }
        // Read before the move is applied, so ACTION_UP tests the last height that a move set.
        int height = header.getLayoutParams().height;
        switch (ev.getAction()) {
        case MotionEvent.ACTION_MOVE:
            float deltaY = ev.getRawY() - lastY;
            lastY = ev.getRawY();
            // Only at the top of the list, and only downwards until the header is out.
            if (pullRefreshEnable && !refreshing && getFirstVisiblePosition() == 0 && (height > 0 || deltaY > 0)) {
                // The header grows by half the finger travel and never goes below 0, so a 100 px
                // drag adds 50 px and upward moves shrink a partly open header. setSelection(0)
                // keeps the growing header in view.
                setHeaderHeight(Math.max(0, height + (int) (deltaY / 2)));
                setSelection(0);
            }
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            lastY = -1;
            // Once past the threshold, the header snaps to exactly rowHeight while refreshing.
            // Without a listener it just collapses.
            if (!refreshing && height >= rowHeight && listener != null) {
                refreshing = true;
                setHeaderHeight(rowHeight);
                listener.onRefresh();
            } else if (!refreshing) {
                setHeaderHeight(0);
            }
            break;
        default:
            // Down and other actions only move the start point, so a new gesture measures from
            // where it begins.
            lastY = ev.getRawY();
            break;
        }
        // Always passes the event on, so normal scrolling and taps keep working alongside the
        // pull.
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // getCount includes the header and footer, so getCount() - 1 is the footer row: stopping
        // with the footer visible asks for more.
        if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
            onClick(footer);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onClick(View v) {
        // A disabled footer ignores both taps and scroll triggers, and loading blocks a second
        // request until stopLoadMore.
        if (pullLoadEnable && !loading && listener != null) {
            loading = true;
            footer.setText("正在加载...");
            listener.onLoadMore();
        }
    }
}
