/*
 * Detects the soft keyboard by watching the window's visible height. It uses a single shared
 * instance that tracks one activity's decor view at a time. setListener registers a global-layout
 * listener that compares each visible height with the last accepted one, release() unregisters it,
 * and the remaining methods show or hide the keyboard.
 */
package com.velsatia.elephant.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 软键盘工具: one shared listener that reports the keyboard showing or hiding, and show/hide helpers.
 */
public class KeyboardUtils {
    private static KeyboardUtils instance;

    private View rootView;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    /**
     * Height of the visible part of the window at the last layout; 0 before the first one.
     */
    private int visibleHeight;

    /**
     * The instance is created lazily and never reset, so all screens share it and its listener
     * slot.
     */
    public static KeyboardUtils get() {
        if (instance == null) {
            instance = new KeyboardUtils();
        }
        return instance;
    }

    public interface KeyboardListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }

    /**
     * A later call replaces the listener set before; release() drops it.
     */
    public void setListener(Activity activity, final KeyboardListener listener) {
        // Removing the previous listener first keeps an earlier activity's decor view from staying
        // registered.
        release();
        rootView = activity.getWindow().getDecorView();
        // A reset baseline makes the first layout pass record the height instead of reporting a
        // change.
        visibleHeight = 0;
        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                int height = r.height();
                if (visibleHeight == 0) {
                    visibleHeight = height;
                    return;
                }
                // A change of more than 200px is the keyboard opening or closing.
                if (visibleHeight - height > 200) {
                    listener.keyBoardShow(visibleHeight - height);
                    visibleHeight = height;
                } else if (height - visibleHeight > 200) {
                    listener.keyBoardHide(height - visibleHeight);
                    visibleHeight = height;
                }
            }
        };
        // The listener stays attached until release() or the next setListener call.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    public void showKeyboard(Activity activity, EditText editText) {
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT is a request that the input method may decline.
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * 隐藏当前页面的键盘
     */
    public void hintKbTwo(Activity activity) {
        CommonUtils.hintKbTwo(activity);
    }

    /**
     * 键盘弹起时隐藏; returns whether it was showing.
     */
    public boolean isSoftShowing(Activity activity) {
        // The decor view's full height is compared with the bottom of the visible frame; the
        // keyboard covers the difference.
        int screenHeight = activity.getWindow().getDecorView().getHeight();
        Rect r = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        // As in the layout listener, a gap of more than 200px is the keyboard; a smaller one is the navigation bar.
        boolean showing = screenHeight - r.bottom > 200;
        if (showing) {
            // Checking also hides the keyboard, so this call has a side effect as well as
            // returning a value.
            hintKbTwo(activity);
        }
        return showing;
    }

    public void release() {
        if (rootView != null && layoutListener != null) {
            rootView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
        // Clearing the fields drops this instance's references to the activity's views.
        rootView = null;
        layoutListener = null;
    }
}
