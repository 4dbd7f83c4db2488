/*
 * Hosts two coupon tabs in one container: the owned-coupon list fragment and the coupon-center
 * fragment. A tab switch hides one fragment and shows or adds the other in a single fragment
 * transaction. At startup the list fragment is created, or reused from the fragment manager, and
 * it reports a description text through a listener; the title bar's right button shows that text
 * in a dialog. Each switch also recolors the two tab labels and toggles two underline views. The
 * shared reload flag is cleared after setup, so only coupon-center taps made during this visit
 * trigger a list refresh.
 */
package com.velsatia.elephant.ui.my.coupon;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.velsatia.elephant.R;
import com.velsatia.elephant.base.BaseActivity;
import com.velsatia.elephant.config.AppConfig;
import com.velsatia.elephant.dialog.ToastDialog;
import com.velsatia.elephant.utils.CommonUtils;
import com.velsatia.elephant.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @name 现金券
 */
public class CouponActivity extends BaseActivity {
    /**
     * Reassigned on every tab switch; each switch begins and commits its own transaction.
     */
    private FragmentTransaction transaction;
    private FragmentCouponList fragmentCouponList;
    private FragmentCouponGetList fragmentCouponGetList;

    /**
     * Last description delivered by the list fragment; stays null until that fragment's first
     * successful load.
     */
    private String desc;
    private List<Fragment> fragments=new ArrayList<>();
    /**
     * The tags let initView find the instances the fragment manager recreated after a restore,
     * instead of adding duplicates.
     */
    private static final String TAG_COUPON_LIST = "coupon_list";
    private static final String TAG_COUPON_GET = "coupon_get";


    @BindView(R.id.tv_coupon_list)TextView tv_coupon_list;
    @BindView(R.id.view_coupon_list)View view_coupon_list;
    @BindView(R.id.tv_coupon_get)TextView tv_coupon_get;
    @BindView(R.id.view_coupon_get)View view_coupon_get;

    /**
     * Hides whichever tab fragments exist inside the caller's transaction, so that after the
     * caller shows or adds its target only that tab is visible.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (fragmentCouponList != null) {
            transaction.hide(fragmentCouponList);
        }
        if (fragmentCouponGetList != null) {
            transaction.hide(fragmentCouponGetList);
        }
    }


    /**
     * 初始化
     */
    private void initView() {
        // The list tab is added first, or reused when restored, so it exists before any tab switch
        // and receives the description listener below.
        fragmentCouponList = (FragmentCouponList) getSupportFragmentManager().findFragmentByTag(TAG_COUPON_LIST);
        fragmentCouponGetList = (FragmentCouponGetList) getSupportFragmentManager().findFragmentByTag(TAG_COUPON_GET);
        // A list fragment found by tag means the manager restored the previous fragments, so
        // nothing is added here.
        boolean restored = fragmentCouponList != null;
        if (!restored) {
            fragmentCouponList = new FragmentCouponList();
            getSupportFragmentManager().beginTransaction().add(R.id.content, fragmentCouponList, TAG_COUPON_LIST).commit();
        }

        // Registered on every start, including after a restore, because a restored fragment is a
        // new instance whose listener field starts out null.
        fragmentCouponList.setOnGetDescListener(new FragmentCouponList.DescListener() {
            @Override
            public void getDesc(String desc) {
                CouponActivity.this.desc=desc;
            }
        });
        setTitleText("现金券");
        addRightTextButton("使用说明", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no description yet, the tap does nothing rather than opening an empty
                // dialog.
                if (StringUtils.isNull(desc)){
                    return;
                }
                new ToastDialog(CouponActivity.this,"说明",desc,"确认").show();
            }
        });

        String type=CommonUtils.getIntentString(getIntent(),"type");
        // After a restore, the coupon-center tab is reselected only if it existed and was visible;
        // on a fresh start, an intent extra "type" equal to "coupon_get" opens on that tab. On
        // recreation the labels and underlines revert to the layout state, so showCouponGetTab
        // reapplies them.
        if (restored ? (fragmentCouponGetList != null && !fragmentCouponGetList.isHidden()) : "coupon_get".equals(type)){
            showCouponGetTab();
        }
    }

    /**
     * Highlights the coupon-center tab, hides both fragments, and then shows the coupon-center
     * fragment, adding it with its tag on first use.
     */
    private void showCouponGetTab() {
        tv_coupon_list.setTextColor(getResources().getColor(R.color.white_6));
        tv_coupon_get.setTextColor(getResources().getColor(R.color.white));
        view_coupon_list.setVisibility(View.INVISIBLE);
        view_coupon_get.setVisibility(View.VISIBLE);

        transaction=getSupportFragmentManager().beginTransaction();
        hideFragments(transaction);

        if (fragmentCouponGetList == null) {
            fragmentCouponGetList = new FragmentCouponGetList();
            transaction.add(R.id.content, fragmentCouponGetList, TAG_COUPON_GET);
        } else {
            transaction.show(fragmentCouponGetList);
        }

        transaction.commit();
    }

    /**
     * 点击事件
     */
    public void click(View v) {
        // Dispatches by view id; the list branch mirrors showCouponGetTab with the colors and
        // underlines reversed.
        switch (v.getId()) {
            case R.id.ll_coupon_list:
                tv_coupon_list.setTextColor(getResources().getColor(R.color.white));
                tv_coupon_get.setTextColor(getResources().getColor(R.color.white_6));
                view_coupon_list.setVisibility(View.VISIBLE);
                view_coupon_get.setVisibility(View.INVISIBLE);

                transaction=getSupportFragmentManager().beginTransaction();
                hideFragments(transaction);

                if (fragmentCouponList == null) {
                    fragmentCouponList = new FragmentCouponList();
                    transaction.add(R.id.content, fragmentCouponList, TAG_COUPON_LIST);
                } else {
                    transaction.show(fragmentCouponList);
                }

                transaction.commit();
                break;
            case R.id.ll_coupon_get:
                showCouponGetTab();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon);
        initView();
        // Runs after initView so that a flag left true by an earlier screen cannot make the list
        // reload the next time its tab is shown.
        AppConfig.IS_COUPON_LIST_RELOAD=false;
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
