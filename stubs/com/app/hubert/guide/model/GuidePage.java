// Stand-in for NewbieGuide 2.4 com.app.hubert.guide.model.GuidePage: one page of a guide: its
// background colour, the views left uncovered, its layout and the ids in it that go on to the next
// page, enter/exit animations and a listener for the inflated layout.
package com.app.hubert.guide.model;

import android.graphics.Color;
import android.view.View;
import android.view.animation.Animation;

import com.app.hubert.guide.listener.OnLayoutInflatedListener;

import java.util.ArrayList;
import java.util.List;

public class GuidePage {
    public boolean everywhereCancelable = true;
    public int backgroundColor = 0xb2000000;
    public final List<View> highLights = new ArrayList<>();
    public int layoutResId;
    public int[] clickToDismissIds = new int[0];
    public Animation enterAnimation;
    public Animation exitAnimation;
    public OnLayoutInflatedListener onLayoutInflatedListener;

    public static GuidePage newInstance() {
        return new GuidePage();
    }

    public GuidePage setEverywhereCancelable(boolean everywhereCancelable) {
        this.everywhereCancelable = everywhereCancelable;
        return this;
    }

    public GuidePage setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        return this;
    }

    /**
     * NewbieGuide also takes a highlight shape (circle, oval, round rectangle) and padding. This
     * stub has only this form and always cuts out a plain rectangle.
     */
    public GuidePage addHighLight(View view) {
        if (view != null) {
            highLights.add(view);
        }
        return this;
    }

    public GuidePage setLayoutRes(int resId, int... id) {
        this.layoutResId = resId;
        this.clickToDismissIds = id;
        return this;
    }

    public GuidePage setEnterAnimation(Animation enterAnimation) {
        this.enterAnimation = enterAnimation;
        return this;
    }

    public GuidePage setExitAnimation(Animation exitAnimation) {
        this.exitAnimation = exitAnimation;
        return this;
    }

    public GuidePage setOnLayoutInflatedListener(OnLayoutInflatedListener listener) {
        this.onLayoutInflatedListener = listener;
        return this;
    }
}
