/*
 * Serves as a base FragmentActivity that wires up a custom title bar, status bar styling and
 * helpers for starting other screens. On create it records itself in ActivityStack, locks portrait
 * orientation and looks up the title bar views. The add* methods then append buttons to that bar
 * from right to left, tracking them in actionButtons so each new one can be placed beside the
 * last. Static helpers restyle the status bar of any activity, choosing a color or translucent
 * approach by API level. Lifecycle overrides pair the MobclickAgent pause and resume reports and
 * bind ButterKnife views whenever a layout is set by resource id.
 */
package com.velsatia.elephant.base;

import android.annotation.TargetApi;
import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.velsatia.elephant.R;
import com.velsatia.elephant.utils.SequenceUtil;
import com.velsatia.elephant.utils.StatusBarTintUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * activity 控制器
 */
public class BaseActivity2 extends FragmentActivity {

    private static String[] PERMISSIONS = {
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_PHONE_STATE"
    };

    protected static final int REQUEST_CODE = 1;
    protected static final int RESULT_CODE = 2;
    /**
     * Simple class name of the running subclass, set in onCreate; null before that.
     */
    protected String tag;
    /**
     * Holds this activity once onCreate has run; the add* button builders create views from it, so
     * they must not be called earlier.
     */
    public Context context;
    protected int orientation = Configuration.ORIENTATION_PORTRAIT;
    protected int statusMode = 0;

    ////////////////////////////////////////////////
    // 标题栏的左右按钮
    ////////////////////////////////////////////////

    private ImageButton leftButton;
    private ImageButton rightButton;

    private long firstTime;
    private long secondTime;
    private long thirdTime;

    private TextView titleView;
    private PopupWindow popupWindow;
    private RelativeLayout actionBar;

    /**
     * Becomes true only when initActionBar finds btn_left; until then setActionBarTitle and the
     * add* methods rerun initActionBar before touching the bar.
     */
    private boolean titleInitialized = false;

    /**
     * Buttons already placed in the title bar, in the order added; the last element is the anchor
     * that the next button is placed to the left of.
     */
    private List<View> actionButtons = new ArrayList<>();

    /**
     * Looks up the platform dimen named status_bar_height by name; getIdentifier yields 0 when it
     * is absent, so the method then returns 0 and any strip sized from it has no height.
     */
    private static int getStatusBarHeight(Context context) {
        int statusHeight = 0;
        int resourceId = context.getResources().getIdentifier(
                "status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusHeight = context.getResources().getDimensionPixelSize(
                    resourceId);
        }
        return statusHeight;
    }

    /**
     * Sets or clears FLAG_TRANSLUCENT_STATUS on the window's layout params; setAttributes is what
     * makes the window apply the changed flags. It is called only from initSystemBar on API 19 and
     * above, matching the annotation.
     */
    @TargetApi(19)
    private static void setTranslucentStatus(Activity activity, boolean on) {
        Window win = activity.getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    /**
     * finish activity
     *
     * @param aty target activity
     */
    public static void finishActivity(Activity aty) {
        aty.finish();
    }

    /**
     * initialize status bar
     *
     * @param aty target activity
     */
    public static void initSystemBar(Activity aty) {
        // Translucency is applied only where the flag exists (API 19+); the tint is then enabled
        // at every level with the app color.
        if (Build.VERSION.SDK_INT >= 19) {
            setTranslucentStatus(aty, true);
        }
        StatusBarTintUtil tintManager = new StatusBarTintUtil(aty);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.app_color);
    }

    /**
     * Makes the status bar translucent on API 19+ and lets the first content child draw underneath
     * it by turning off its system-window fitting. Needs a content view already set, because it
     * reads child 0 of the content frame.
     */
    public static void setBannerToolbar(Activity aty) {
        Window window = aty.getWindow();
        // 4.4及以上，状态栏透明
        if (Build.VERSION.SDK_INT > 18) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            ViewGroup mContentView = (ViewGroup) window.getDecorView().findViewById(Window.ID_ANDROID_CONTENT);
            View mChildView = mContentView.getChildAt(0);
            mChildView.setFitsSystemWindows(false);
        }
    }

    /**
     * Gives the status bar the app color: on API 21+ directly through setStatusBarColor, on older
     * levels by making the bar translucent and inserting a colored view of the status bar's height
     * above the content. Like setBannerToolbar, it expects the layout to be set already.
     */
    public static void setSameToolbar(Activity aty) {
        Window window = aty.getWindow();
        //5.0及以上修改状态栏颜色
        if (Build.VERSION.SDK_INT >= 21) {
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be on for setStatusBarColor to take effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(aty.getResources().getColor(R.color.app_color));
        } else {//5.0以下修改状态栏
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            ViewGroup mContentView = (ViewGroup) aty.findViewById(Window.ID_ANDROID_CONTENT);
            View mTopView = new View(aty);
            //获取状态栏高度
            int statusBarHeight = getStatusBarHeight(aty);
            //根据状态栏高度设置自定义状态栏高度
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, statusBarHeight);
            mTopView.setBackgroundColor(aty.getResources().getColor(R.color.app_color));
            //将内容视图的FitsSystemWindows属性改为true，并在顶部插入自定义状态栏视图
            mContentView.getChildAt(0).setFitsSystemWindows(true);
            // The strip's height comes from getStatusBarHeight, so where that lookup returns 0 the
            // inserted strip takes no space.
            mContentView.addView(mTopView, 0, lp);
        }
    }

    /**
     * Finds btn_left, the title text view and the actionbar layout in the current content view,
     * and hooks the left button to onLeftButtonInit and onLeftButtonClick so subclasses change its
     * look and behavior by overriding those. Views missing from the layout stay null. It can run
     * several times (from onCreate and lazily later); each run fetches the views again and
     * replaces the click listener.
     */
    protected void initActionBar() {
        leftButton = (ImageButton) findViewById(R.id.btn_left);
        if (leftButton != null) {
            onLeftButtonInit(leftButton);
            leftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onLeftButtonClick((ImageButton) view);
                }
            });
        }

        if (rightButton != null) {
            onRightButtonInit(rightButton);
            rightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onRightButtonClick((ImageButton) view);
                }
            });
        }

        titleView = (TextView) findViewById(R.id.tv_actionbar_title);

        actionBar = (RelativeLayout) findViewById(R.id.actionbar);

        if (leftButton != null) {
            titleInitialized = true;
        }
    }

    /**
     * left button does nothing on init by default.  override this to change.
     */
    protected void onLeftButtonInit(ImageButton leftButton) {

    }

    /**
     * Requires initActionBar to have found btn_left; leftButton is null otherwise.
     */
    protected void setLeftIcon(int id) {
        leftButton.setImageResource(id);
    }

    /**
     * Adds an icon-only button with a transparent background to the title bar. The first button
     * sits at the right edge (-1 is RelativeLayout.TRUE) and each later one goes left of the last
     * added. For example, adding A and then B shows B, A from left to right.
     */
    protected void addIconButton(int iconRes, View.OnClickListener listener) {
        if (!titleInitialized) {
            initActionBar();
        }
        ImageButton button = new ImageButton(context);
        // The id lets a later button's LEFT_OF rule refer to this one.
        button.setId(SequenceUtil.getID());
        button.setImageResource(iconRes);
        button.setBackgroundColor(context.getResources().getColor(R.color.trans));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        if (actionButtons.size() == 0) {
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
        } else {
            params.addRule(RelativeLayout.LEFT_OF, actionButtons.get(actionButtons.size() - 1).getId());
        }
        actionButtons.add(button);
        actionBar.addView(button, params);
        button.setOnClickListener(listener);
    }

    /**
     * right button to nothing by default.  override this to change.
     */
    protected void onRightButtonInit(ImageButton rightButton) {

    }

    /**
     * left button to back by default.  override this to change.
     */
    protected void onLeftButtonClick(ImageButton leftButton) {
        // Default back behavior: closes this activity.
        finish();
    }

    /**
     * right button to nothing by default.  override this to change.
     */
    protected void onRightButtonClick(ImageButton rightButton) {

    }

    protected void launchActivity(Class clazz) {
        Intent intent = new Intent(this, clazz);
        startActivity(intent);
    }

    /**
     * Passes objectId under the fixed key "object", the same key launchActivityWithExtra uses, so
     * a receiver reads it the same way however it was started.
     */
    protected void launchActivityForResult(Class clazz, int requestCode, String objectId) {
        Intent intent = new Intent(this, clazz);
        intent.putExtra("object", objectId);
        startActivityForResult(intent, requestCode);
    }

    protected void launchActivityForResultWithSerializable(Class clazz,
                                                           int requestCode,
                                                           String objectName,
                                                           Serializable serializable) {
        Intent intent = new Intent(this, clazz);
        intent.putExtra(objectName, serializable);
        startActivityForResult(intent, requestCode);
    }

    protected void launchActivityForResultWithExtra(Class clazz, int requestCode, String argName, String arg) {
        Intent intent = new Intent(this, clazz);
        intent.putExtra(argName, arg);
        startActivityForResult(intent, requestCode);
    }

    protected void launchActivityWithExtra(Class clazz, String objectId) {
        Intent intent = new Intent(this, clazz);
        intent.putExtra("object", objectId);
        startActivity(intent);
    }

    protected void launchActivityWithSerializable(Class clazz, String objectName, Serializable serializable) {
        Intent intent = new Intent(this, clazz);
        intent.putExtra(objectName, serializable);
        startActivity(intent);
    }

    protected void launchActivityWithStringExtra(Class clazz, String objectName, String object) {
        Intent intent = new Intent(this, clazz);
        intent.putExtra(objectName, object);
        startActivity(intent);
    }

    /**
     * Extras are added in order, so if two names are equal the later value replaces the earlier
     * one; the same holds for the three- to five-extra variants below.
     */
    protected void launchActivityWithTwoExtras(Class clazz, String argName1, String arg1, String argName2, String arg2) {
        Intent intent = new Intent(this, clazz);
        intent.putExtra(argName1, arg1);
        intent.putExtra(argName2, arg2);
        startActivity(intent);
    }

    protected void launchActivityWithThreeExtras(Class clazz,
                                                 String argName1, String arg1,
                                                 String argName2, String arg2,
                                                 String argName3, String arg3) {
        Intent intent = new Intent(this, clazz);
        intent.putExtra(argName1, arg1);
        intent.putExtra(argName2, arg2);
        intent.putExtra(argName3, arg3);
        startActivity(intent);
    }

    protected void launchActivityWithFourExtras(Class clazz, String argName1, String arg1,
                                                String argName2, String arg2,
                                                String argName3, String arg3,
                                                String argName4, String arg4) {
        Intent intent = new Intent(this, clazz);
        intent.putExtra(argName1, arg1);
        intent.putExtra(argName2, arg2);
        intent.putExtra(argName3, arg3);
        intent.putExtra(argName4, arg4);
        startActivity(intent);
    }

    protected void launchActivityWithFiveExtras(Class clazz,
                                                String argName1, String arg1,
                                                String argName2, String arg2,
                                                String argName3, String arg3,
                                                String argName4, String arg4,
                                                String argName5, String arg5) {
        Intent intent = new Intent(this, clazz);
        intent.putExtra(argName1, arg1);
        intent.putExtra(argName2, arg2);
        intent.putExtra(argName3, arg3);
        intent.putExtra(argName4, arg4);
        intent.putExtra(argName5, arg5);
        startActivity(intent);
    }

    /**
     * The third extra is a boolean, so the receiver must read it with a boolean getter rather than
     * as a string.
     */
    protected void launchActivityWithExtrasAndFlag(Class clazz,
                                                   String argName1, String arg1,
                                                   String argName2, String arg2,
                                                   String argName3, boolean arg3) {
        Intent intent = new Intent(this, clazz);
        intent.putExtra(argName1, arg1);
        intent.putExtra(argName2, arg2);
        intent.putExtra(argName3, arg3);
        startActivity(intent);
    }

    /**
     * Makes sure the title view has been looked up before setting text; this requires the layout
     * to contain tv_actionbar_title.
     */
    protected void setActionBarTitle(String title) {
        if (!titleInitialized) {
            initActionBar();
        }
        titleView.setText(title);
    }

    /**
     * Adds an icon followed by a text label that share one listener. The text is anchored to the
     * earlier button (or to the right edge) and the icon sits left of the text.
     */
    protected void addIconAndTextButton(String title, int iconResource, View.OnClickListener listener) {
        if (!titleInitialized) {
            initActionBar();
        }

        ImageButton imageButton = new ImageButton(context);
        imageButton.setId(SequenceUtil.getID());
        imageButton.setImageResource(iconResource);
        imageButton.setBackgroundColor(context.getResources().getColor(R.color.trans));
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params1.addRule(RelativeLayout.CENTER_VERTICAL);

        Button textButton = new Button(context);
        textButton.setId(SequenceUtil.getID());
        textButton.setText(title);
        textButton.setTextSize(15);
        textButton.setTextColor(context.getResources().getColor(R.color.white));
        textButton.setBackgroundColor(context.getResources().getColor(R.color.trans));
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params2.addRule(RelativeLayout.CENTER_VERTICAL);

        // The icon is anchored to the text button's id before the text is added; RelativeLayout
        // resolves these rules at layout time, so the order of the addView calls below does not
        // matter.
        params1.addRule(RelativeLayout.LEFT_OF, textButton.getId());

        if (actionButtons.size() == 0) {
            params2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
        } else {
            params2.addRule(RelativeLayout.LEFT_OF, actionButtons.get(actionButtons.size() - 1).getId());
        }

        // Text goes into the list before the icon, so the icon is last and the next added button
        // lands left of it. For example, with button X already present this call shows icon, text,
        // X from left to right and leaves the list as [X, text, icon].
        actionButtons.add(textButton);
        actionButtons.add(imageButton);

        actionBar.addView(imageButton, params1);
        actionBar.addView(textButton, params2);
        textButton.setOnClickListener(listener);
        imageButton.setOnClickListener(listener);
    }

    /**
     * Same placement rules as addIconButton, but with a white 15sp text label instead of an icon.
     */
    protected void addTextButton(String title, View.OnClickListener listener) {
        if (!titleInitialized) {
            initActionBar();
        }
        Button button = new Button(context);
        button.setId(SequenceUtil.getID());
        button.setText(title);
        button.setTextSize(15);
        button.setTextColor(context.getResources().getColor(R.color.white));
        button.setBackgroundColor(context.getResources().getColor(R.color.trans));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        if (actionButtons.size() == 0) {
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
        } else {
            params.addRule(RelativeLayout.LEFT_OF, actionButtons.get(actionButtons.size() - 1).getId());
        }
        actionButtons.add(button);
        actionBar.addView(button, params);
        button.setOnClickListener(listener);
    }

    /**
     * Each call makes a new default Configuration and writes it into the activity's Resources, so
     * values such as fontScale go back to their defaults (fontScale 1) whenever resources are
     * fetched, including from the button builders and status bar helpers.
     */
    @Override
    public Resources getResources() {//重载此方法，固定大小，完全忽略系统字体大小的影响。
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    /**
     * Order matters: context and tag are set before anything reads them, the activity is
     * registered with ActivityStack, and initActionBar runs last. A subclass that sets its layout
     * after super.onCreate makes this first initActionBar find no views, which is why the title
     * and button methods check titleInitialized again.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        tag = getClass().getSimpleName();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ActivityStack.getInstance().add(this);
        initActionBar();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the activity from ActivityStack once it is destroyed.
        ActivityStack.getInstance().remove(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with MobclickAgent.onResume in onResume, so each visible period is reported with
        // a start and an end.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers with ActivityStack again on every resume as well as in onCreate; context is
        // this activity, set in onCreate.
        ActivityStack.getInstance().add((Activity) context);
        MobclickAgent.onResume(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Binding after super.setContentView means the annotated views already exist in the
        // inflated layout. Only this int overload binds; setContentView(View) is not overridden.
        ButterKnife.bind(this);
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // titleView is null until initActionBar finds tv_actionbar_title; in that case the
        // platform title is still set but the custom bar is left alone.
        if (titleView != null) {
            titleView.setText(title);
        }
    }
}
