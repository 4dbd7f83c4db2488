/*
 * Lets screens of both generations share one base. Every setter and launcher here only forwards to
 * a BaseActivity2 method, and an older name and a newer name reach the same call. setContentView
 * also sets up the action bar, so the title and button helpers work only after a layout has been
 * set.
 */
package com.velsatia.elephant.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * activity 控制器: BaseActivity2 with the title-bar and launch helpers both generations of
 * screens call (setTitleText / addRight*Button / launchActivityWithExtra and the older
 * setTitle / addActionButton / startActivity(Class, ...) / mContext).
 */
public class BaseActivity extends BaseActivity2 {

    /**
     * Stays null until onCreate has run.
     */
    public Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
    }

    @Override
    public void setContentView(int layoutResID) {
        // The action bar is set up right after the layout is in place. Every subclass that sets a
        // layout therefore gets it without calling initActionBar itself.
        super.setContentView(layoutResID);
        initActionBar();
    }

    protected void setTitleText(String title) {
        setActionBarTitle(title);
    }

    protected void addRightImageButton(int iconRes, View.OnClickListener listener) {
        addIconButton(iconRes, listener);
    }

    protected void addRightTextButton(String title, View.OnClickListener listener) {
        addTextButton(title, listener);
    }

    /**
     * Same as addRightImageButton.
     */
    protected void addActionButton(int iconRes, View.OnClickListener listener) {
        addIconButton(iconRes, listener);
    }

    /**
     * Same as addRightTextButton.
     */
    protected void addActionButton(String title, View.OnClickListener listener) {
        addTextButton(title, listener);
    }

    protected void launchActivityWithExtra(Class clazz, String argName, String arg) {
        launchActivityWithStringExtra(clazz, argName, arg);
    }

    /**
     * Same as launchActivityWithExtra.
     */
    protected void startActivityWithExtras(Class clazz, String argName, String arg) {
        launchActivityWithStringExtra(clazz, argName, arg);
    }

    protected void startActivityWithExtras(Class clazz, String argName1, String arg1, String argName2, String arg2) {
        launchActivityWithTwoExtras(clazz, argName1, arg1, argName2, arg2);
    }

    /**
     * These overloads take a Class, not an Intent, so they add to Activity's startActivity instead
     * of overriding it.
     */
    protected void startActivity(Class clazz) {
        launchActivity(clazz);
    }

    protected void startActivity(Class clazz, String argName, String arg) {
        launchActivityWithStringExtra(clazz, argName, arg);
    }

    protected void startActivity(Class clazz, String argName1, String arg1, String argName2, String arg2) {
        launchActivityWithTwoExtras(clazz, argName1, arg1, argName2, arg2);
    }
}
