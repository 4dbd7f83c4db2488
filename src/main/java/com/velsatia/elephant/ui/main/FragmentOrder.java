/*
 * Shows the order tab as a two-page ViewPager, with FragmentSd at index 0 and FragmentPub at index
 * 1, topped by a MagicIndicator title strip built from the order_tab_title array. onCreateView
 * creates the child fragments first, then the tab strip, then the adapter. setSelection lets the
 * host jump to a page and refresh it, waiting until the children exist. When the fragment starts
 * without a logged-in user, it asks its HallListener to switch to the hall instead.
 */
package com.velsatia.elephant.ui.main;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velsatia.elephant.R;
import com.velsatia.elephant.adapter.FragmentListPagerAdapter;
import com.velsatia.elephant.utils.CommonUtils;
import com.velsatia.elephant.widget.ScalePagerTitleView;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * 订单Fragment
 */
public class FragmentOrder extends Fragment {

    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;

    /**
     * Rebuilt by initFragments on every view creation; the adapter receives this same list
     * instance.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private View rootView;
    private FragmentListPagerAdapter pagerAdapter;

    /**
     * Public field that is also set through setCallBack; onStart skips the redirect when it is
     * null.
     */
    public HallListener callBack;

    private void initMagicIndicator() {
        // The tab count comes from this array rather than from the fragments list, so each title
        // index is expected to match a page at the same position.
        final String[] orderTitle = getResources().getStringArray(R.array.order_tab_title);
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return orderTitle.length;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setColors(getResources().getColor(R.color.white));
                return null;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ScalePagerTitleView(context);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.white_6));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.white));
                simplePagerTitleView.setTextSize(18);
                // Titles are padded with one space on each side, and tapping a title moves the
                // ViewPager to that index.
                simplePagerTitleView.setText(" " + orderTitle[index] + " ");
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Binding keeps the indicator in step with swipes as well as with title taps.
        ViewPagerHelper.bind(magicIndicator, viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initFragments() {
        // Clearing first keeps the list at two entries when the view is created again after being
        // destroyed.
        fragments.clear();
        sdFragment = new FragmentSd();
        pubFragment = new FragmentPub();
        fragments.add(sdFragment);
        fragments.add(pubFragment);
    }

    private void initViewPager() {
        // The child fragment manager is used because the pages are nested inside this fragment.
        pagerAdapter = new FragmentListPagerAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOffscreenPageLimit(3);
        pagerAdapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_order, container, false);
        ButterKnife.bind(this, rootView);
        initFragments();//初始化fragments
        initMagicIndicator();
        initViewPager();

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        //判断是否已经登录,没有登录就直接跳转到大厅页面
        if (!CommonUtils.isLogin(getContext())) {
            if (callBack != null) {
                callBack.goHall();
            }
        }

    }

    private FragmentSd sdFragment;
    private FragmentPub pubFragment;

    public void setCallBack(HallListener callBack) {
        this.callBack = callBack;
    }


    //======================暴露接口===========================//
    public interface HallListener {
        void goHall();
    }

    /**
     * Position 0 shows and refreshes the FragmentSd page, position 1 the FragmentPub page, and any
     * other value is ignored. If the needed child does not exist yet because onCreateView has not
     * run, the same call is posted again after 500 ms on a new Handler for the calling thread's
     * Looper, repeating until the child exists.
     */
    public void setSelection(final int position) {
        if (position == 0) {
            if (sdFragment != null) {
                viewPager.setCurrentItem(position);
                sdFragment.reFresh();

            } else {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setSelection(position);
                    }
                }, 500);
            }

        } else if (position == 1) {
            if (pubFragment != null) {
                viewPager.setCurrentItem(position);
                pubFragment.reFresh();

            } else {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setSelection(position);
                    }
                }, 500);
            }
        }
    }


}
