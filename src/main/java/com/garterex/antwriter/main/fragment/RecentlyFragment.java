/*
 * Hosts two pages, recent chapters and related settings, in a ViewPager and drives them with a
 * segmented tab bar placed in the top bar. setupViews builds the page fragments, the pager adapter
 * and then the tab bar. Each side updates the other: a page swipe selects the matching tab, and a
 * tab tap scrolls the pager. The titles and fragments are paired by index, so both lists must keep
 * the same length and order.
 */
package com.garterex.antwriter.main.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.garterex.antwriter.R;
import com.garterex.antwriter.commons.skin.SkinFragment;
import com.garterex.antwriter.skins.utils.SkinsStyleRender;

import java.util.ArrayList;
import java.util.List;

/**
 * desc   : 最近编辑
 */
public class RecentlyFragment extends SkinFragment {
    /**
     * Index 0 ("Recent chapters") pairs with RecentlyEditChapterFragment and index 1 ("Related
     * settings") with RecentlyEditRelatedSettingFragment; the tabs, getPageTitle and the fragment
     * list all rely on this order.
     */
    private static final String[] TITLES = {"最近章节", "作品相关"};

    @BindView(R.id.vpRecently)
    ViewPager mVpRecently;

    /**
     * Page fragments in tab order, shared with RecentlyTabAdapter by reference.
     */
    private List<Fragment> mFragments;

    /**
     * Created in setupTab and placed in the top bar rather than in this fragment's layout.
     */
    private SegmentTabLayout mTabLayout;

    @Override
    public void attachPresenter() {

    }

    @Override
    public void detachPresenter() {

    }

    @Override
    public void setupViews(View view, Bundle savedInstanceState) {
        // The fragments must exist before setupVP builds the adapter; setupTab can come last
        // because the page listener only reads mTabLayout after a page change.
        setupFragments();
        setupVP();
        setupTab();
    }

    private void setupFragments() {
        mFragments = new ArrayList<>();
        mFragments.add(new RecentlyEditChapterFragment());
        mFragments.add(new RecentlyEditRelatedSettingFragment());
    }

    private void setupVP() {
        // The child fragment manager nests both pages under this fragment's own lifecycle.
        RecentlyTabAdapter tabAdapter = new RecentlyTabAdapter(getChildFragmentManager(), mFragments);
        mVpRecently.setAdapter(tabAdapter);
        mVpRecently.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab in step with a swipe; for example, swiping to page 1 selects the
                // "Related settings" tab.
                mTabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    private void setupTab() {
        // Inflated with no parent, so it has no layout params yet; they are set just below.
        mTabLayout = (SegmentTabLayout) LayoutInflater.from(getActivity()).inflate(R.layout.tablayout, null);
        RelativeLayout.LayoutParams lp =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                        getResources().getDimensionPixelSize(R.dimen.dimens_tablayout_height));
        // Width wraps the tabs, height comes from dimens_tablayout_height, and the bar is centred
        // inside the RelativeLayout.
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        mTabLayout.setLayoutParams(lp);
        // mNavigatorTopBar comes from SkinFragment; the tab bar sits in that top bar instead of
        // this page's layout.
        mNavigatorTopBar.addCustomView(mTabLayout, lp);

        mTabLayout.setTabData(TITLES);
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tapping tab 1 scrolls the pager to page 1 with animation, which then fires
                // onPageSelected(1) and re-selects the same tab.
                mVpRecently.setCurrentItem(position, true);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    @Override
    public void renderWidgetsSkins() {
        // Restyles the tab bar for the current skin; this needs mTabLayout to have been created in
        // setupTab.
        SkinsStyleRender.renderTabLayout(mTabLayout);
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_recently;
    }

    /**
     * Static, so it holds no hidden link to the outer fragment and only sees the list it is given.
     */
    private static class RecentlyTabAdapter extends FragmentPagerAdapter {
        private List<Fragment> mFragments;

        public RecentlyTabAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            mFragments = fragments;

        }

        @Override
        public Fragment getItem(int position) {
            // The list's fragments are returned as they are, so each page keeps one instance.
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Reads the shared TITLES array, so a position past its two entries throws.
            return TITLES[position];
        }

    }
}
