/*
 * Plugs a ListView into the pull-to-refresh base. The list gets one LoadingLayout as a
 * non-selectable header row and another as a footer row. isReadyForPullStart and isReadyForPullEnd
 * judge from the scroll position whether a pull may begin. onRefreshing moves the refreshing label
 * from the outer layouts into these rows, so it scrolls with the list. setEmptyView places any
 * empty view in the wrapper FrameLayout over the list.
 */
package com.velsatia.elephant.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.velsatia.elephant.widget.pulltorefresh.internal.EmptyViewMethodAccessor;
import com.velsatia.elephant.widget.pulltorefresh.internal.LoadingLayout;

/**
 * A ListView with pull-down refresh and pull-up load-more. The list carries a loading row as its
 * first header (so item positions start at 1) and one as a footer; they show the refreshing label
 * inside the list while it is visible.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    // Set from createRefreshableView(), which runs inside the super constructor, so these have no
    // initializers.
    private LoadingLayout mListHeader;
    private LoadingLayout mListFooter;

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        // InternalListView is an inner class bound to this instance, so its setEmptyView can come
        // back to this widget.
        ListView listView = new InternalListView(context, attrs);
        // The framework list id, so lookups of android.R.id.list find this view.
        listView.setId(android.R.id.list);
        mListHeader = new LoadingLayout(context, true);
        mListFooter = new LoadingLayout(context, false);
        // isSelectable false keeps the loading rows from being clicked or selected as items.
        listView.addHeaderView(mListHeader, null, false);
        listView.addFooterView(mListFooter, null, false);
        return listView;
    }

    @Override
    protected boolean isReadyForPullStart() {
        ListView listView = getRefreshableView();
        // A hidden or empty list counts as being at both edges, so a pull still works over the
        // empty view.
        if (listView.getVisibility() != View.VISIBLE || listView.getChildCount() == 0) {
            return true;
        }
        // The first child is the header row; its top at or below the top padding means the list is
        // scrolled fully up.
        return listView.getFirstVisiblePosition() == 0 && listView.getChildAt(0).getTop() >= listView.getPaddingTop();
    }

    @Override
    protected boolean isReadyForPullEnd() {
        ListView listView = getRefreshableView();
        if (listView.getVisibility() != View.VISIBLE || listView.getChildCount() == 0) {
            return true;
        }
        View last = listView.getChildAt(listView.getChildCount() - 1);
        // getCount includes the header and footer rows, so the last position is the footer row,
        // and its bottom must lie within the bottom padding.
        return listView.getLastVisiblePosition() == listView.getCount() - 1
                && last.getBottom() <= listView.getHeight() - listView.getPaddingBottom();
    }

    @Override
    protected void onRefreshing(LoadingLayout layout, boolean fromStart) {
        ListView listView = getRefreshableView();
        // A hidden list means the empty view is showing, so the label stays in the outer layout
        // where it can be seen.
        if (listView.getVisibility() != View.VISIBLE) {
            super.onRefreshing(layout, fromStart);
            return;
        }
        // Closes the outer layout the drag opened, so the label shows only once, inside the list.
        layout.reset();
        if (fromStart) {
            mListHeader.refreshing();
            // Scrolls to the header row so the label is in view; setSelection(getCount() - 1)
            // below does the same for the footer row.
            listView.setSelection(0);
        } else {
            mListFooter.refreshing();
            listView.setSelection(listView.getCount() - 1);
        }
    }

    @Override
    protected void onReset() {
        // The base resets the outer layouts; the list rows are reset here as well.
        super.onReset();
        mListHeader.reset();
        mListFooter.reset();
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    /**
     * Positions passed to this listener count the header row, so the first adapter item arrives as
     * position 1.
     */
    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getRefreshableView().setOnItemClickListener(listener);
    }

    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        getRefreshableView().setOnScrollListener(listener);
    }

    /**
     * Puts the empty view beside the list, which shows it while the adapter is empty.
     */
    public final void setEmptyView(View emptyView) {
        // A null view skips the wrapper but still reaches setEmptyViewInternal, clearing the
        // list's empty view.
        if (emptyView != null) {
            // Detached from its old parent first, since a view can have only one parent and
            // addView throws otherwise.
            if (emptyView.getParent() instanceof ViewGroup) {
                ((ViewGroup) emptyView.getParent()).removeView(emptyView);
            }
            mRefreshableViewWrapper.addView(emptyView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        }
        ((EmptyViewMethodAccessor) getRefreshableView()).setEmptyViewInternal(emptyView);
    }

    /**
     * Redirects ListView.setEmptyView to the outer widget, so every caller gets the wrapper
     * placement. setEmptyViewInternal is the only path to ListView's own version, which shows and
     * hides the empty view as the adapter fills.
     */
    class InternalListView extends ListView implements EmptyViewMethodAccessor {

        public InternalListView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        public void setEmptyView(View emptyView) {
            PullToRefreshListView.this.setEmptyView(emptyView);
        }

        @Override
        public void setEmptyViewInternal(View emptyView) {
            super.setEmptyView(emptyView);
        }
    }
}
