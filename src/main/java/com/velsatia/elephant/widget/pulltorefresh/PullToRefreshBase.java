/*
 * Turns vertical drags over a wrapped child view into pull-to-refresh gestures. The constructor
 * stacks the header loading layout, a FrameLayout wrapper holding the subclass's view, and the
 * footer loading layout. onInterceptTouchEvent watches moves until startDrag accepts a direction,
 * and then takes over the gesture. onTouchEvent sizes the header or footer from the pull and steps
 * mState through setState. setState is the one place that changes labels and fires the listener,
 * and mCurrentMode decides which end both belong to.
 */
package com.velsatia.elephant.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.velsatia.elephant.widget.pulltorefresh.internal.LoadingLayout;

/**
 * A vertical layout that wraps a refreshable view between a header and a footer loading layout.
 * Pulling down at the top (or up at the bottom) opens the header (footer); releasing it past its
 * full height starts a refresh and calls the listener, and onRefreshComplete() closes it again.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * The finger moves twice as far as the loading layout opens.
     */
    private static final float FRICTION = 2.0f;

    /**
     * DISABLED makes both touch handlers pass every event through; BOTH lets startDrag accept
     * either direction, checking the pull from start first.
     */
    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean showHeaderLoadingLayout() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean showFooterLoadingLayout() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    /**
     * A drag moves from RESET to PULL_TO_REFRESH and RELEASE_TO_REFRESH, back and forth. A release
     * past the threshold or setRefreshing leads to REFRESHING. A short release or
     * onRefreshComplete goes back to RESET.
     */
    enum State {
        RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING
    }

    /**
     * Either onRefresh (called for a pull from either end) or the two direction methods may be
     * overridden.
     */
    public interface OnRefreshListener<V extends View> {
        /**
         * Empty by default, so a listener that overrides nothing ignores refreshes.
         */
        default void onRefresh(PullToRefreshBase<V> refreshView) {
        }

        /**
         * Falls back to onRefresh, so a RefreshListener gets both directions through its one
         * method.
         */
        default void onPullDownToRefresh(PullToRefreshBase<V> refreshView) {
            onRefresh(refreshView);
        }

        default void onPullUpToRefresh(PullToRefreshBase<V> refreshView) {
            onRefresh(refreshView);
        }
    }

    /**
     * Redeclares both direction methods abstract, so implementers must handle each end; setState
     * never calls onRefresh directly.
     */
    public interface OnRefreshListener2<V extends View> extends OnRefreshListener<V> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /**
     * Makes onRefresh abstract; setState still calls the direction methods, which reach it through
     * their defaults.
     */
    public interface RefreshListener<V extends View> extends OnRefreshListener<V> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    private T mRefreshableView;
    protected FrameLayout mRefreshableViewWrapper;
    private LoadingLayout mHeaderLayout;
    private LoadingLayout mFooterLayout;

    private Mode mMode = Mode.PULL_FROM_START;
    /**
     * startDrag only sets PULL_FROM_START or PULL_FROM_END; any other value passed to
     * setRefreshing makes setState pick the footer and call onPullUpToRefresh.
     */
    private Mode mCurrentMode = Mode.PULL_FROM_START;
    private State mState = State.RESET;
    /**
     * May be null; setState then only updates the layouts.
     */
    private OnRefreshListener<T> mOnRefreshListener;

    private final int mTouchSlop;
    private float mInitialY;
    private boolean mIsBeingDragged;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Device-scaled distance a finger must travel before a move counts as a drag; startDrag
        // compares it against raw Y differences, before friction.
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeaderLayout = new LoadingLayout(context, true);
        mFooterLayout = new LoadingLayout(context, false);
        // Runs inside this constructor, before subclass field initializers, so
        // createRefreshableView may only set subclass fields, not rely on their declared values.
        mRefreshableView = createRefreshableView(context, attrs);
        mRefreshableViewWrapper = new FrameLayout(context);
        mRefreshableViewWrapper.addView(mRefreshableView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        addView(mHeaderLayout, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Height 0 with weight 1 gives the wrapper whatever the loading layouts leave, so opening
        // the header shrinks the wrapped view within the widget's fixed height.
        addView(mRefreshableViewWrapper, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
        addView(mFooterLayout, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    /**
     * Shows the refreshing label; the list subclass moves it into the list.
     */
    protected void onRefreshing(LoadingLayout layout, boolean fromStart) {
        layout.refreshing();
    }

    /**
     * Resets both ends, because a RESET may follow a drag or refresh from either one.
     */
    protected void onReset() {
        mHeaderLayout.reset();
        mFooterLayout.reset();
    }

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public final void setMode(Mode mode) {
        mMode = mode;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
    }

    public final boolean isRefreshing() {
        return mState == State.REFRESHING;
    }

    /**
     * Starts a pull-down refresh as if the user had pulled the list, calling the listener.
     */
    public final void setRefreshing() {
        setRefreshing(Mode.PULL_FROM_START);
    }

    /**
     * Starts a refresh from the given end (PULL_FROM_END loads more) and calls the listener.
     */
    public final void setRefreshing(Mode from) {
        // Ignored while already refreshing, so a second call neither switches end nor calls the
        // listener again.
        if (!isRefreshing()) {
            mCurrentMode = from;
            setState(State.REFRESHING);
        }
    }

    public final void onRefreshComplete() {
        // Has no effect unless refreshing, so a call after a cancelled pull, or a second call,
        // changes nothing.
        if (isRefreshing()) {
            setState(State.RESET);
        }
    }

    private void setState(State state) {
        mState = state;
        // Picked before the switch from mCurrentMode, which the caller must have set for the
        // current gesture or refresh.
        LoadingLayout layout = mCurrentMode == Mode.PULL_FROM_START ? mHeaderLayout : mFooterLayout;
        switch (state) {
            case RESET:
                onReset();
                break;
            case PULL_TO_REFRESH:
                layout.pullToRefresh();
                break;
            case RELEASE_TO_REFRESH:
                layout.releaseToRefresh();
                break;
            case REFRESHING:
                onRefreshing(layout, mCurrentMode == Mode.PULL_FROM_START);
                if (mOnRefreshListener != null) {
                    if (mCurrentMode == Mode.PULL_FROM_START) {
                        mOnRefreshListener.onPullDownToRefresh(this);
                    } else {
                        mOnRefreshListener.onPullUpToRefresh(this);
                    }
                }
                break;
        }
    }

    /**
     * Starts a drag once the finger has moved past the touch slop towards an end that may be
     * pulled and whose edge is showing.
     */
    private boolean startDrag(float y) {
        // A positive diff means the finger moved down. Example: with slop 16 and a start at y=100,
        // y=110 gives 10 and no drag. y=120 gives 20, which starts a pull from start if the header
        // may show and the view is at its top.
        float diff = y - mInitialY;
        if (diff > mTouchSlop && mMode.showHeaderLoadingLayout() && isReadyForPullStart()) {
            mCurrentMode = Mode.PULL_FROM_START;
            mIsBeingDragged = true;
        } else if (diff < -mTouchSlop && mMode.showFooterLoadingLayout() && isReadyForPullEnd()) {
            mCurrentMode = Mode.PULL_FROM_END;
            mIsBeingDragged = true;
        }
        return mIsBeingDragged;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // While disabled or refreshing no touch is taken, so the child scrolls normally and no new
        // pull starts until onRefreshComplete.
        if (mMode == Mode.DISABLED || isRefreshing()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Every gesture restarts here; a DOWN that a child consumes never reaches
                // onTouchEvent, so this is where mInitialY is recorded.
                mInitialY = event.getY();
                mIsBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mIsBeingDragged) {
                    startDrag(event.getY());
                }
                break;
        }
        // Returning true steals the rest of the gesture from the child; later events go to
        // onTouchEvent, which keeps the mInitialY seen here.
        return mIsBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mMode == Mode.DISABLED || isRefreshing()) {
            return false;
        }
        switch (event.getAction()) {
            // Reached when no child takes the touch, e.g. on the empty view.
            case MotionEvent.ACTION_DOWN:
                mInitialY = event.getY();
                mIsBeingDragged = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mIsBeingDragged || startDrag(event.getY())) {
                    LoadingLayout layout = mCurrentMode == Mode.PULL_FROM_START ? mHeaderLayout : mFooterLayout;
                    // Example: a finger 200 px below mInitialY gives 100. For a pull from end the
                    // sign is flipped, so moving up opens the footer, and moving back past the
                    // start clamps to 0.
                    float distance = (event.getY() - mInitialY) / FRICTION;
                    int height = Math.max(0, Math.round(mCurrentMode == Mode.PULL_FROM_START ? distance : -distance));
                    layout.setContentHeight(height);
                    // With a refreshing height of 150 px, 149 shows the pull label and 150 the
                    // release label; this runs on every move, so the label is reapplied each time.
                    setState(height >= layout.getRefreshingHeight() ? State.RELEASE_TO_REFRESH : State.PULL_TO_REFRESH);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIsBeingDragged) {
                    mIsBeingDragged = false;
                    // A release past the threshold refreshes; otherwise RESET closes both ends.
                    // CANCEL is handled exactly like UP.
                    setState(mState == State.RELEASE_TO_REFRESH ? State.REFRESHING : State.RESET);
                }
                return true;
        }
        // Other actions, such as a second pointer, are not consumed.
        return false;
    }
}
