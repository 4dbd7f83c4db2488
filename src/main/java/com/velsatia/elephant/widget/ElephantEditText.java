/*
 * Text field that reacts to finger-up touches on its compound drawables. On ACTION_UP,
 * onTouchEvent checks the touch x against the right drawable's bounds width, measured from the
 * view's right edge, and then against the left drawable's width, measured from the left edge. A
 * hit is consumed and everything else goes to EditText's own handling. The left listener stored by
 * setDrawableLeftListener is read during that check.
 */
package com.velsatia.elephant.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

public class ElephantEditText extends EditText {
    private DrawableRightListener mRightListener;
    private DrawableLeftListener mLeftListener;

    public ElephantEditText(Context context) {
        super(context);
    }

    public ElephantEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ElephantEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setDrawableLeftListener(DrawableLeftListener listener) {
        this.mLeftListener = listener;
    }


    public void setDrawableRightListener(DrawableRightListener listener) {
        this.mRightListener = listener;
    }

    public interface DrawableLeftListener {
        void onDrawableLeftClick(View view);
    }

    public interface DrawableRightListener {
        void onDrawableRightClick(View view);
    }

    /**
     * Indexes into the four-element array from getCompoundDrawables(), which is ordered left, top,
     * right, bottom.
     */
    final int DRAWABLE_LEFT = 0;
    final int DRAWABLE_TOP = 1;
    final int DRAWABLE_RIGHT = 2;
    final int DRAWABLE_BOTTOM = 3;

    /**
     * Tapping the right drawable clears the text; tapping the left drawable
     * notifies the left listener.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                // The right zone is the drawable's width measured back from the view's right edge:
                // with a 400 px view and a 48 px icon, an x of 352 or more hits.
                if (getCompoundDrawables()[DRAWABLE_RIGHT] != null &&
                        event.getX() >= (getWidth() - getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width())) {
                    this.setText("");
                } else if (mLeftListener != null && getCompoundDrawables()[DRAWABLE_LEFT] != null &&
                        event.getX() <= getCompoundDrawables()[DRAWABLE_LEFT].getBounds().width()) {
                    mLeftListener.onDrawableLeftClick(this);
                } else {
                    // Taps on the left drawable also end up here when no left listener is set.
                    return super.onTouchEvent(event);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

}
