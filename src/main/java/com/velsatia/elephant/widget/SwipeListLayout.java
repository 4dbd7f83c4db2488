package com.velsatia.elephant.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A list row that swipes left to reveal a menu. The first child is the menu, laid out at the right
 * edge behind the second child, the row's content; the menu is hidden while the row is closed.
 */
public class SwipeListLayout extends FrameLayout {

    public enum Status {
        Open, Close
    }

    public interface SwipeStatusListener {
        void onStatusChanged(Status status);

        void onStartCloseAnimation();

        void onStartOpenAnimation();
    }

    private Status status = Status.Close;
    private SwipeStatusListener listener;
    private final int touchSlop;
    private float downX;
    private float downY;
    private boolean dragging;

    public SwipeListLayout(Context context) {
        this(context, null);
    }

    public SwipeListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnSwipeStatusListener(SwipeStatusListener listener) {
        this.listener = listener;
    }

    private View getMenuView() {
        return getChildCount() > 1 ? getChildAt(0) : null;
    }

    private View getContentView() {
        return getChildCount() > 1 ? getChildAt(1) : null;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View menu = getMenuView();
        if (menu == null) {
            return;
        }
        int menuRight = getWidth() - getPaddingRight();
        menu.layout(menuRight - menu.getMeasuredWidth(), menu.getTop(), menuRight, menu.getBottom());
        if (!dragging) {
            moveContent(status == Status.Open ? -menu.getMeasuredWidth() : 0);
        }
    }

    private void moveContent(float translationX) {
        getContentView().setTranslationX(translationX);
        getMenuView().setVisibility(translationX < 0 ? VISIBLE : INVISIBLE);
    }

    /**
     * Opens or closes the row, sliding it when animate is true, and reports a change of status.
     */
    public void setStatus(Status status, boolean animate) {
        View content = getContentView();
        if (content != null) {
            final float target = status == Status.Open ? -getMenuView().getWidth() : 0;
            if (animate) {
                if (listener != null) {
                    if (status == Status.Open) {
                        listener.onStartOpenAnimation();
                    } else {
                        listener.onStartCloseAnimation();
                    }
                }
                getMenuView().setVisibility(VISIBLE);
                content.animate().translationX(target).setDuration(200).withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        moveContent(target);
                    }
                }).start();
            } else {
                moveContent(target);
            }
        }
        if (this.status != status) {
            this.status = status;
            if (listener != null) {
                listener.onStatusChanged(status);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (getContentView() == null) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    // The list must not take a sideways drag as a scroll.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    dragging = true;
                }
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View menu = getMenuView();
        if (menu == null) {
            return super.onTouchEvent(ev);
        }
        int menuWidth = menu.getWidth();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                if (!dragging && Math.abs(dx) > touchSlop) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                    dragging = true;
                }
                if (dragging) {
                    float start = status == Status.Open ? -menuWidth : 0;
                    moveContent(Math.max(-menuWidth, Math.min(0, start + dx)));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // Released past half the menu width it opens, otherwise it closes.
                    setStatus(getContentView().getTranslationX() < -menuWidth / 2f ? Status.Open : Status.Close, true);
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }
}
