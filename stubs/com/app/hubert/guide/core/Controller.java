// Stand-in for NewbieGuide 2.4 com.app.hubert.guide.core.Controller: shows a guide's pages one
// after another over the activity's decor view and removes the guide (remove()).
package com.app.hubert.guide.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.app.hubert.guide.model.GuidePage;

public class Controller {
    private static final String PREFS = "NewbieGuide";

    private final Builder builder;
    private final SharedPreferences prefs;
    private GuideLayout current;
    private int index = -1;

    Controller(Builder builder) {
        this.builder = builder;
        this.prefs = builder.activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    void show() {
        if (!builder.alwaysShow && prefs.getBoolean(builder.label, false)) {
            return;
        }
        if (builder.guidePages.isEmpty()) {
            return;
        }
        prefs.edit().putBoolean(builder.label, true).apply();
        showPage(0);
    }

    private void showNextPage() {
        if (index + 1 < builder.guidePages.size()) {
            showPage(index + 1);
        } else {
            remove();
        }
    }

    private void showPage(int position) {
        detach(false);
        index = position;
        GuidePage page = builder.guidePages.get(position);
        ViewGroup decor = (ViewGroup) builder.activity.getWindow().getDecorView();
        current = new GuideLayout(builder.activity, page);
        if (page.everywhereCancelable) {
            current.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showNextPage();
                }
            });
        }
        if (page.layoutResId != 0) {
            View content = LayoutInflater.from(builder.activity).inflate(page.layoutResId, current, false);
            current.addView(content);
            for (int id : page.clickToDismissIds) {
                View v = content.findViewById(id);
                if (v != null) {
                    v.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showNextPage();
                        }
                    });
                }
            }
            if (page.onLayoutInflatedListener != null) {
                page.onLayoutInflatedListener.onLayoutInflated(content, this);
            }
        }
        decor.addView(current, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (page.enterAnimation != null) {
            current.startAnimation(page.enterAnimation);
        }
    }

    /** Removes the guide, whatever page it is on. */
    public void remove() {
        detach(true);
        index = builder.guidePages.size();
    }

    private void detach(boolean animate) {
        final GuideLayout layout = current;
        current = null;
        if (layout == null || layout.getParent() == null) {
            return;
        }
        final ViewGroup parent = (ViewGroup) layout.getParent();
        Animation exit = layout.page.exitAnimation;
        if (animate && exit != null) {
            // the layout leaves the hierarchy now and keeps drawing until its exit animation ends
            parent.startViewTransition(layout);
            exit.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    parent.endViewTransition(layout);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            layout.startAnimation(exit);
        }
        parent.removeView(layout);
    }

    /** The page's background colour over everything but its highlighted views. */
    private static class GuideLayout extends FrameLayout {
        final GuidePage page;
        private final Paint paint = new Paint();
        private final Path path = new Path();
        private final int[] location = new int[2];

        GuideLayout(Context context, GuidePage page) {
            super(context);
            this.page = page;
            setWillNotDraw(false);
            setClickable(true);
            paint.setColor(page.backgroundColor);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            path.reset();
            path.setFillType(Path.FillType.EVEN_ODD);
            path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            getLocationInWindow(location);
            int ox = location[0];
            int oy = location[1];
            for (View v : page.highLights) {
                v.getLocationInWindow(location);
                float l = location[0] - ox;
                float t = location[1] - oy;
                // Each highlight is cut out as the plain rectangle of its view's bounds in this
                // stub, while NewbieGuide itself can also cut circles, ovals and rounded
                // rectangles and pad them.
                path.addRect(l, t, l + v.getWidth(), t + v.getHeight(), Path.Direction.CW);
            }
            canvas.drawPath(path, paint);
        }
    }
}
