// Stand-in for DropDownMenu (dongjunkun, com.yyydjk.library.DropDownMenu), which no registry
// serves. A bar of tabs (tab, divider, tab, divider, ...) over the content; tapping a tab opens its
// popup view over the content behind a dim mask, tapping it again or the mask closes it.
// setTabText(String) renames the open tab; setTabText(String, int) the bar child at that index
// (tabs sit at even indexes because of the dividers).
package com.yyydjk.library;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class DropDownMenu extends LinearLayout {
    private final LinearLayout tabMenuView;
    private final FrameLayout containerView;
    private FrameLayout popupMenuViews;
    private View maskView;
    private int currentTabPosition = -1;

    public DropDownMenu(Context context) {
        this(context, null);
    }

    public DropDownMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        tabMenuView = new LinearLayout(context);
        tabMenuView.setOrientation(HORIZONTAL);
        addView(tabMenuView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        containerView = new FrameLayout(context);
        addView(containerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setDropDownMenu(List<String> tabTexts, List<View> popupViews, View contentView) {
        if (tabTexts.size() != popupViews.size()) {
            throw new IllegalArgumentException("tabTexts.size() should be equal popupViews.size()");
        }
        tabMenuView.removeAllViews();
        containerView.removeAllViews();
        for (int i = 0; i < tabTexts.size(); i++) {
            addTab(tabTexts.get(i), i);
        }
        containerView.addView(contentView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        maskView = new View(getContext());
        maskView.setBackgroundColor(0x88888888);
        maskView.setVisibility(GONE);
        maskView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeMenu();
            }
        });
        containerView.addView(maskView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        popupMenuViews = new FrameLayout(getContext());
        popupMenuViews.setVisibility(GONE);
        for (View popup : popupViews) {
            popup.setVisibility(GONE);
            popupMenuViews.addView(popup, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        containerView.addView(popupMenuViews, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private void addTab(String text, int index) {
        final TextView tab = new TextView(getContext());
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        tab.setPadding(pad, pad, pad, pad);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine();
        tab.setText(text);
        tab.setTextColor(Color.DKGRAY);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                switchMenu(tab);
            }
        });
        if (index > 0) {
            View divider = new View(getContext());
            divider.setBackgroundColor(Color.LTGRAY);
            tabMenuView.addView(divider, new LayoutParams(1, LayoutParams.MATCH_PARENT));
        }
        tabMenuView.addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    private void switchMenu(View target) {
        for (int i = 0; i < tabMenuView.getChildCount(); i += 2) {
            View popup = popupMenuViews.getChildAt(i / 2);
            if (tabMenuView.getChildAt(i) == target && currentTabPosition != i) {
                currentTabPosition = i;
                popup.setVisibility(VISIBLE);
                tabMenuView.getChildAt(i).setSelected(true);
            } else {
                popup.setVisibility(GONE);
                tabMenuView.getChildAt(i).setSelected(false);
                if (tabMenuView.getChildAt(i) == target) {
                    currentTabPosition = -1;
                }
            }
        }
        boolean open = currentTabPosition != -1;
        popupMenuViews.setVisibility(open ? VISIBLE : GONE);
        maskView.setVisibility(open ? VISIBLE : GONE);
    }

    public void setTabText(String text) {
        if (currentTabPosition != -1) {
            ((TextView) tabMenuView.getChildAt(currentTabPosition)).setText(text);
        }
    }

    public void setTabText(String text, int position) {
        ((TextView) tabMenuView.getChildAt(position)).setText(text);
    }

    public void closeMenu() {
        if (currentTabPosition != -1) {
            tabMenuView.getChildAt(currentTabPosition).setSelected(false);
            popupMenuViews.getChildAt(currentTabPosition / 2).setVisibility(GONE);
            popupMenuViews.setVisibility(GONE);
            maskView.setVisibility(GONE);
            currentTabPosition = -1;
        }
    }

    public boolean isShowing() {
        return currentTabPosition != -1;
    }
}
