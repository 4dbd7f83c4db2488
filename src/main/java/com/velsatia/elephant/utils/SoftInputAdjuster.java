package com.velsatia.elephant.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 软键盘遮挡: on a full-screen or translucent-status screen adjustResize does nothing, so the
 * content is shrunk by hand to the part of the window the keyboard leaves visible.
 */
public class SoftInputAdjuster {
    private View childView;
    private int usableHeightPrevious;
    private FrameLayout.LayoutParams params;

    public static void assistActivity(Activity activity) {
        new SoftInputAdjuster(activity);
    }

    private SoftInputAdjuster(Activity activity) {
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        childView = content.getChildAt(0);
        childView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                possiblyResizeChildOfContent();
            }
        });
        params = (FrameLayout.LayoutParams) childView.getLayoutParams();
    }

    private void possiblyResizeChildOfContent() {
        Rect r = new Rect();
        childView.getWindowVisibleDisplayFrame(r);
        int usableHeightNow = r.bottom;
        if (usableHeightNow != usableHeightPrevious) {
            int fullHeight = childView.getRootView().getHeight();
            int heightDifference = fullHeight - usableHeightNow;
            // More than a quarter of the screen hidden means the keyboard is up.
            if (heightDifference > fullHeight / 4) {
                params.height = fullHeight - heightDifference;
            } else {
                params.height = FrameLayout.LayoutParams.MATCH_PARENT;
            }
            childView.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
    }
}
