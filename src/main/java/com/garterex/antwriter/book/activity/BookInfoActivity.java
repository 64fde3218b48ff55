/*
 * Shows one book as two swipeable pages, its catalogue and its related settings, with a segment
 * tab bar in the top navigator kept in step with the pager. The book arrives as a parcelable
 * intent extra through launchBookInfo. It is read first in onCreate, then passed to both page
 * fragments and to every screen the add menu opens. Tab taps move the pager and page changes move
 * the tab, so the two indexes must stay equal. The add button's drop-down menu sends each entry to
 * another screen according to its position.
 */
package com.garterex.antwriter.book.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.garterex.antwriter.R;
import com.garterex.antwriter.book.fragment.CatalogueFragment;
import com.garterex.antwriter.book.fragment.RelatedSettingFragment;
import com.garterex.antwriter.commons.skin.SkinActivity;
import com.garterex.antwriter.create.activity.CreateChapterActivity;
import com.garterex.antwriter.create.activity.CreateRelatedSettingActivity;
import com.garterex.antwriter.create.activity.CreateVolumeActivity;
import com.garterex.antwriter.db.entity.BookEntity;
import com.garterex.antwriter.recyclebin.activity.ChapterRecycleBinActivity;
import com.garterex.antwriter.skins.utils.SkinsStyleRender;
import com.garterex.antwriter.utils.NavigateUtils;
import com.garterex.antwriter.widget.navigator.ImageAction;
import com.garterex.antwriter.widget.pop.PopListMenuView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * <p>Title: BookInfoActivity</p>
 * <p>Description: 书籍信息界面</p>
 */
public class BookInfoActivity extends SkinActivity {

    private final static String TAG = "BookInfoActivity";

    /**
     * Intent key under which launchBookInfo stores the book and getExtra reads it back; both sides
     * must use this same constant.
     */
    private static final String EXTRA_BOOK = "extra.book";

    /**
     * Tab titles by page index. Entry 0 must stay the catalogue and entry 1 the related page,
     * matching the order in which onCreate adds the fragments, because getPageTitle and the tab
     * bar both index this array by page position.
     */
    private final static String[] TITLES = {"本书目录", "作品相关"};
    /**
     * Add-menu entries; each index is handled by the matching case in showAddOptionsMenu, so
     * reordering this array means reordering that switch.
     */
    private final static String[] MENUS = {"新建卷册", "新建章节", "新建作品相关", "章节回收站"};

    /**
     * Assigned by BookInfoActivity_ViewBinding from R.id.vpBookInfo; it must be bound before
     * onCreate sets its adapter.
     */
    @BindView(R.id.vpBookInfo)
    ViewPager mVpBookInfo;

    private BookInfoPageAdapter mAdapter;
    private ImageAction mActionAdd;
    private SegmentTabLayout mTabLayout;

    private BookEntity mBookEntity;

    /**
     * 启动目录界面
     *
     * @param context  上下文
     * @param bookEntity 书籍实体
     */
    public static void launchBookInfo(Activity context, BookEntity bookEntity) {
        Intent intent = new Intent(context, BookInfoActivity.class);
        intent.putExtra(BookInfoActivity.EXTRA_BOOK, bookEntity);
        NavigateUtils.pushActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the fragments are built: the book read here is handed to both of them
        // and later to every add-menu target.
        getExtra();
        setupNavigate();
        // The order of this list fixes the page positions: catalogue at 0, related settings at 1.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(CatalogueFragment.newInstance(mBookEntity));
        fragments.add(RelatedSettingFragment.newInstance(mBookEntity));
        mAdapter = new BookInfoPageAdapter(getSupportFragmentManager(), fragments);
        mVpBookInfo.setAdapter(mAdapter);
        mVpBookInfo.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Mirrors a swipe onto the tab bar so the highlighted segment follows the visible
                // page.
                mTabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        setupTabLayout();
    }

    private void setupTabLayout() {
        // Inflated without a parent, so its size comes only from the params built next: content
        // width, the tab-bar height dimension, and centred in the bar.
        mTabLayout = (SegmentTabLayout) LayoutInflater.from(this).inflate(R.layout.tablayout, null);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                getResources().getDimensionPixelSize(R.dimen.dimens_tablayout_height));
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        mTabLayout.setLayoutParams(layoutParams);
        // mNavigatorTopBar is inherited from the superclass; the tab bar sits inside it.
        mNavigatorTopBar.addCustomView(mTabLayout, layoutParams);
        mTabLayout.setTabData(TITLES);
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Scrolls smoothly to the tapped page; the pager's own listener then sets the tab
                // to that same index.
                mVpBookInfo.setCurrentItem(position, true);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // Applies the current skin once at creation; renderWidgetsSkins reapplies it later.
        SkinsStyleRender.renderTabLayout(mTabLayout);
    }

    /**
     * Pages over a fixed, prebuilt fragment list: getItem hands back the instances created in
     * onCreate rather than building new ones, and titles come from TITLES at the same index.
     */
    private static class BookInfoPageAdapter extends FragmentStatePagerAdapter {
        private List<Fragment> mFragments;

        public BookInfoPageAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            mFragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TITLES[position];
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void getExtra() {
        // getParcelableExtra returns null when the extra is absent, so a start that bypasses
        // launchBookInfo leaves the book null.
        mBookEntity = getIntent().getParcelableExtra(BookInfoActivity.EXTRA_BOOK);
    }

    private void setupNavigate() {
        initNavigateUpAction();
        // Kept in a field so renderWidgetsSkins can re-tint the icon.
        mActionAdd = addImageAction(R.drawable.ic_add);
        mActionAdd.setOnClickListener(view -> showAddOptionsMenu());
    }

    private void showAddOptionsMenu() {
        PopListMenuView menuView = new PopListMenuView(BookInfoActivity.this, Arrays.asList(MENUS));
        // The pop-up is closed before the chosen screen opens, and position is the index into
        // MENUS.
        menuView.getAdapter().setOnItemClickListener((adapter, itemView, position) -> {
            menuView.dismiss();
            switch (position) {
                case 0:
                    navigateToNewVolume();
                    break;
                case 1:
                    navigateToNewChapter();
                    break;
                case 2:
                    navigateToNewRelatedSetting();
                    break;
                case 3:
                    navigateToChapterRecycleBin();
                    break;
                // Any position beyond the four menu entries does nothing.
                default:
                    break;
            }
        });
        // The menu drops down below the navigator bar.
        menuView.showDropDown(mNavigatorTopBar);
    }

    /**
     * 导航至章节回收站
     */
    private void navigateToChapterRecycleBin() {
        ChapterRecycleBinActivity.launchChapterRecycleBin(BookInfoActivity.this, mBookEntity);
    }

    /**
     * 导航至新建相关设定界面
     */
    private void navigateToNewRelatedSetting() {
        CreateRelatedSettingActivity.launchCreateRelatedSetting(BookInfoActivity.this, mBookEntity);
    }

    /**
     * 导航至新建章节界面
     */
    private void navigateToNewChapter() {
        CreateChapterActivity.launchCreateChapter(BookInfoActivity.this, mBookEntity);
    }

    /**
     * 导航至新建卷册界面
     */
    private void navigateToNewVolume() {
        CreateVolumeActivity.launchCreateVolume(BookInfoActivity.this, mBookEntity);
    }

    /**
     * This screen has no presenter, so attach and detach do nothing.
     */
    @Override
    public void attachPresenter() {

    }

    @Override
    public void detachPresenter() {

    }

    @Override
    public int layoutRes() {
        // This layout must contain R.id.vpBookInfo, or the binding class throws when it looks the
        // pager up.
        return R.layout.activity_book_info;
    }

    @Override
    public void renderWidgetsSkins() {
        // Re-tints the add icon and the tab bar with the current skin; both fields are set during
        // onCreate.
        SkinsStyleRender.renderImageAction(mActionAdd, R.drawable.ic_add);
        SkinsStyleRender.renderTabLayout(mTabLayout);
    }
}
