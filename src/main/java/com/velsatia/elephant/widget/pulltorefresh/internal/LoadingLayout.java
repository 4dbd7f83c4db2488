/*
 * Holds one centered TextView whose height in pixels is the visible size of a pull-to-refresh end.
 * The owner calls pullToRefresh, releaseToRefresh, refreshing and reset as its state changes. Each
 * call picks one of three labels for the start or end role given to the constructor, and
 * refreshing and reset also fix the height. The label setters only store text, which appears on
 * the next state call.
 */
package com.velsatia.elephant.widget.pulltorefresh.internal;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.velsatia.elephant.widget.pulltorefresh.ILoadingLayout;

/**
 * The label shown above (or below) a pull-to-refresh list. Its height follows the pull; it is
 * closed (height 0) when nothing is pulled or refreshing.
 */
public class LoadingLayout extends FrameLayout implements ILoadingLayout {

    private final TextView mLabel;
    private final int mRefreshingHeight;
    private CharSequence mPullLabel;
    private CharSequence mReleaseLabel;
    private CharSequence mRefreshingLabel;
    private CharSequence mLastUpdatedLabel;

    public LoadingLayout(Context context, boolean start) {
        super(context);
        // 50 dp in pixels, truncated: 150 px at density 3 and 75 px at density 1.5. The owner
        // starts a refresh once a pull reaches this height.
        mRefreshingHeight = (int) (50 * context.getResources().getDisplayMetrics().density);
        mPullLabel = start ? "下拉刷新" : "上拉加载更多";
        mReleaseLabel = start ? "松开立即刷新" : "松开立即加载";
        mRefreshingLabel = start ? "正在刷新..." : "正在加载...";
        mLabel = new TextView(context);
        mLabel.setGravity(Gravity.CENTER);
        // Starts at height 0; reset below also hides it.
        addView(mLabel, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        reset();
    }

    public int getRefreshingHeight() {
        return mRefreshingHeight;
    }

    public void setContentHeight(int height) {
        LayoutParams lp = (LayoutParams) mLabel.getLayoutParams();
        lp.height = height;
        mLabel.setLayoutParams(lp);
        // Hidden at 0 and shown for any positive height.
        mLabel.setVisibility(height > 0 ? View.VISIBLE : View.GONE);
    }

    public void pullToRefresh() {
        setLabel(mPullLabel);
    }

    public void releaseToRefresh() {
        setLabel(mReleaseLabel);
    }

    public void refreshing() {
        setLabel(mRefreshingLabel);
        // Holds the label open at exactly the threshold height, however far it was pulled.
        setContentHeight(mRefreshingHeight);
    }

    public void reset() {
        setLabel(mPullLabel);
        setContentHeight(0);
    }

    private void setLabel(CharSequence label) {
        // With a last-updated text set, every label gets it as a second line after a newline; null
        // leaves the label alone.
        mLabel.setText(mLastUpdatedLabel == null ? label : label + "\n" + mLastUpdatedLabel);
    }

    @Override
    public void setPullLabel(CharSequence pullLabel) {
        mPullLabel = pullLabel;
    }

    @Override
    public void setRefreshingLabel(CharSequence refreshingLabel) {
        mRefreshingLabel = refreshingLabel;
    }

    @Override
    public void setReleaseLabel(CharSequence releaseLabel) {
        mReleaseLabel = releaseLabel;
    }

    @Override
    public void setLoadingDrawable(Drawable drawable) {
        // Placed to the left of the text at the drawable's own size; null removes it.
        mLabel.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }

    @Override
    public void setLastUpdatedLabel(CharSequence label) {
        mLastUpdatedLabel = label;
    }

    @Override
    public void setTextTypeface(Typeface tf) {
        mLabel.setTypeface(tf);
    }
}
