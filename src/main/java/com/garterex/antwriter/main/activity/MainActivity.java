/*
 * Hosts the three bottom tabs (recent edits, book rack and my) and shows one fragment at a time in
 * flMainFragments. Each tab's fragment is created on first selection and kept in mTabFragments by
 * tab index. On create it recovers any recreated fragments, builds the tabs, applies skins and
 * asks MainPresenter to check login and version. It listens for MonitorCenter events to jump to
 * the book rack tab or offer an update dialog. It relays the start and end of the night-mode
 * animation as events, and it needs two back presses within DELAY to exit.
 */
package com.garterex.antwriter.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.SparseArray;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.garterex.antwriter.R;
import com.garterex.antwriter.commons.night.OnNightModeAnimatorListener;
import com.garterex.antwriter.commons.skin.SkinActivity;
import com.garterex.antwriter.dialog.UpdateVersionDialog;
import com.garterex.antwriter.events.ApkUpdateVersionEvent;
import com.garterex.antwriter.events.ChangeBookRackTabEvent;
import com.garterex.antwriter.events.LoginSuccessEvent;
import com.garterex.antwriter.events.NightModeAnimatorEvent;
import com.garterex.antwriter.http.response.CheckVersionResponse;
import com.garterex.antwriter.main.fragment.BookRackFragment;
import com.garterex.antwriter.main.fragment.MyFragment;
import com.garterex.antwriter.main.fragment.RecentlyFragment;
import com.garterex.antwriter.main.mvp.MainContract;
import com.garterex.antwriter.main.mvp.MainPresenter;
import com.garterex.antwriter.main.tabs.TabEnums;
import com.garterex.antwriter.main.tabs.TabIndex;
import com.garterex.antwriter.monitor.MonitorCenter;
import com.garterex.antwriter.monitor.annotation.Monitor;
import com.garterex.antwriter.monitor.thread.ThreadMode;
import com.garterex.antwriter.skins.utils.SkinsStyleRender;
import com.garterex.antwriter.utils.DownloadUtils;
import com.garterex.antwriter.utils.LogUtils;
import com.garterex.antwriter.utils.NavigateUtils;
import com.garterex.antwriter.utils.PackageUtils;
import com.garterex.antwriter.utils.SpUtils;
import com.garterex.antwriter.utils.ToastUtils;
import com.garterex.antwriter.widget.BottomTabBar;

/**
 * 主页
 */
public class MainActivity extends SkinActivity implements BottomTabBar.OnTabSelectListener, OnNightModeAnimatorListener
                                                          ,MainContract.View {

    @BindView(R.id.bottomTabBar)
    BottomTabBar mBottomTabBar;

    /**
     * Window in milliseconds for the second back press; once it passes, the next press starts
     * over.
     */
    private static final long DELAY = 700;
    public static final String EXTRA_TOKEN = "extra.token";
    /**
     * True only during the DELAY window after a first back press.
     */
    private boolean mExitApp;

    /**************** 底部Tab数据 ****************/
    // 标记当前fragment的index
    private int mCurIndex = TabEnums.RECENTLY_EDIT.index();
    // 最近编辑Fragment
    private RecentlyFragment mRecentlyFragment;
    // 书架Fragment
    private BookRackFragment mBookRackFragment;
    // 我的Fragment
    private MyFragment mMyFragment;
    // 底部Tab所对应的Fragments
    private SparseArray<Fragment> mTabFragments = new SparseArray<>(3);

    /**************** 底部Tab ****************/
    public static final TabEnums[] TAB_ENUMS = {TabEnums.RECENTLY_EDIT, TabEnums.BOOK_RACK, TabEnums.MY};

    /**
     * onCreate calls into this field, so attachPresenter must have set it before then.
     */
    private MainPresenter mPresenter;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this activity for the night-mode animation callbacks handled further down.
        mNightModeHelper.setOnNightModeAnimatorListener(this);

        // Fragments are recovered before the tabs are built, so later tab clicks find restored
        // instances in the fields and in mTabFragments instead of adding duplicates.
        setupFragments(savedInstanceState);
        setupTabs();
        renderWidgetsSkins();
        mPresenter.checkLogin();
        mPresenter.checkVersion();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 删除下载的通知栏
        DownloadUtils.getInstance().deleteDownloadNotification();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // 通知登录成功
        MonitorCenter.getDefault().post(LoginSuccessEvent.class);
    }

    private void setupFragments(Bundle savedInstanceState) {
        // On a fresh start nothing is recovered; fragments appear only when their tab is first
        // clicked.
        if(savedInstanceState != null){
            // 页面重建时取回系统已恢复的Fragment，避免重复创建
            mRecentlyFragment = (RecentlyFragment) findFragmentByTag(RecentlyFragment.class);
            mBookRackFragment = (BookRackFragment) findFragmentByTag(BookRackFragment.class);
            mMyFragment = (MyFragment) findFragmentByTag(MyFragment.class);

            // A tab that was never opened before recreation has no fragment, so a null goes into
            // mTabFragments. showByIndex skips nulls, and clickTab creates the fragment later.
            mTabFragments.put(TabEnums.RECENTLY_EDIT.index(), mRecentlyFragment);
            mTabFragments.put(TabEnums.BOOK_RACK.index(), mBookRackFragment);
            mTabFragments.put(TabEnums.MY.index(), mMyFragment);
        }
    }

    private void setupTabs() {
        // 先全部清空
        mBottomTabBar.clearAllTabs();
        addTab(TabEnums.RECENTLY_EDIT);
        addTab(TabEnums.BOOK_RACK);
        addTab(TabEnums.MY);
        mBottomTabBar.setOnTabSelectListener(this);
        // initiation checked position
        mBottomTabBar.checked(mCurIndex);
    }

    private void addTab(TabEnums tag) {
        BottomTabBar.Tab tab = mBottomTabBar.newTab();
        tab.setText(tag.title());
        mBottomTabBar.addTab(tab);
    }

    @Override
    public void attachPresenter() {
        mPresenter = new MainPresenter();
        mPresenter.attach(this);
    }

    @Override
    public void detachPresenter() {
        if (mPresenter != null) {
            mPresenter.detach();
        }
    }

    @Override
    public int layoutRes() {
        return R.layout.activity_main;
    }

    @Override
    public void renderWidgetsSkins() {
        // 渲染底部Tab的皮肤样式
        SkinsStyleRender.renderBottomTabBar(mBottomTabBar, TAB_ENUMS);
    }

    @Override
    public void onTabSelected(BottomTabBar.Tab tab, int position) {
        // The position is remembered in mCurIndex, which setupTabs passes to checked.
        mCurIndex = position;
        switch (position) {
            case TabIndex.RECENTLY_EDIT:
                clickTab(RecentlyFragment.class, mRecentlyFragment, position);
                break;
            case TabIndex.BOOK_RACK:
                clickTab(BookRackFragment.class, mBookRackFragment, position);
                break;
            case TabIndex.MY:
                clickTab(MyFragment.class, mMyFragment, position);
                break;
        }
    }

    private void clickTab(Class<? extends Fragment> clazz,
                          Fragment tabFragment,
                          int position) {
        try {
            // A fragment is created only on the first click of its tab, by reflection, so each tab
            // fragment class needs a public no-argument constructor. The new instance is written
            // back to its field so later clicks reuse it.
            if (tabFragment == null) {
                tabFragment = addTabFragment(clazz.newInstance(), position);
                if (RecentlyFragment.class == clazz) {
                    mRecentlyFragment = (RecentlyFragment) tabFragment;
                } else if (BookRackFragment.class == clazz) {
                    mBookRackFragment = (BookRackFragment) tabFragment;
                } else if (MyFragment.class == clazz){
                    mMyFragment = (MyFragment) tabFragment;
                }
            }
        } catch (Exception e) {
            // A failed creation is only logged. showByIndex still runs and shows whatever fragment
            // exists for that position, if any.
            e.printStackTrace();
        }
        showByIndex(position);
    }

    /**
     * 显示某位置的fragment
     * @param showIndex
     */
    private void showByIndex(int showIndex) {
        // Each fragment gets its own transaction: the selected one is shown and all others are
        // hidden. For example, with tabs 0 and 2 created, selecting 2 shows 2 and hides 0, while
        // the uncreated tab 1 is skipped.
        for (int i=0; i<mTabFragments.size(); i++) {
            int position = mTabFragments.keyAt(i);
            Fragment fragment = mTabFragments.get(position);
            if (fragment != null) {
                if (showIndex == position) {
                    beginTransaction().show(fragment).commit();
                } else {
                    beginTransaction().hide(fragment).commit();
                }
            }
        }
    }

    private int getFragmentContainerId() {
        return R.id.flMainFragments;
    }

    private Fragment addTabFragment(Fragment tabFragment, int position) {
        // A null fragment is neither added nor recorded; it is returned unchanged.
        if(tabFragment != null){
            addFragment(getFragmentContainerId(), tabFragment, false);
            mTabFragments.put(position, tabFragment);
        }
        return tabFragment;
    }

    /**
     * 日夜间模式开始
     */
    @Override
    public void onNightModeAnimatorStart(boolean isNightMode) {
        // The progress text names the mode being switched to; for example, it reads 切换夜间模式中，请稍候～
        // when isNightMode is true.
        showProgress("切换" + (isNightMode ? "夜间" : "日间") + "模式中，请稍候～");
        // True is posted at the start and false at the end, so subscribers can tell whether the
        // animation is running.
        MonitorCenter.getDefault().post(NightModeAnimatorEvent.class, true);
    }

    /**
     * 日夜间模式结束
     */
    @Override
    public void onNightModeAnimatorEnd() {
        closeProgress();
        MonitorCenter.getDefault().post(NightModeAnimatorEvent.class, false);
    }

    @Override
    public void onBackPressed() {
        // On the first press the flag is set, a toast is shown, and the flag is cleared after
        // DELAY. A second press within those 700 ms falls to the else branch and exits. Presses at
        // 0 ms and 500 ms exit; presses at 0 ms and 900 ms only toast twice.
        if(!mExitApp){
            mExitApp = true;
            ToastUtils.show("再点一次即可退出应用");
            new Handler().postDelayed(() -> mExitApp = false, DELAY);
        }else{
            super.onBackPressed();
            NavigateUtils.exitMain(this);
        }
    }

    @Monitor(event = ChangeBookRackTabEvent.class, threadMode = ThreadMode.MAIN)
    public void receiveChangeBookRackTabEvent() {
        mBottomTabBar.checked(TabEnums.BOOK_RACK.ordinal());
    }

    @Monitor(event = ApkUpdateVersionEvent.class, threadMode = ThreadMode.MAIN)
    public void receiveApkUpdateVersionEvent(CheckVersionResponse checkVersionResponse) {
        LogUtils.e("receiveApkUpdateVersionEvent", checkVersionResponse.toString());
        // 如果不可更新，就直接return
        if (!checkVersionResponse.isCanUpdate()) {
            return;
        }
        // A forced update skips the ignore record and gets no ignore button. The ignore record
        // only suppresses automatic checks, keyed by version name, so a manual check of an ignored
        // version still shows the dialog.
        boolean isForceUpdate = checkVersionResponse.isForceUpdate();

        // 当前用户是否点击了忽略版本
        if (!isForceUpdate && checkVersionResponse.isAutoCheck() && SpUtils.getBoolean(this, checkVersionResponse.getVersionName())) {
            return;
        }
        UpdateVersionDialog.Builder builder = new UpdateVersionDialog.Builder()
                .title("发现新版本")
                .message(checkVersionResponse.getUpdateContentDesc())
                .confirmTitle("立即更新");
        // 如果是强制更新就不显示忽略版本
        if (!isForceUpdate) {
            builder.cancelTitle("忽略版本");
        }
        builder.cancelable(!isForceUpdate)
                .setOnConfirmCallback(new UpdateVersionDialog.OnConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        // Confirm starts the download from this version's URL; installing happens
                        // in downloadApk's callback.
                        downloadApk(checkVersionResponse.getDownloadUrl(), checkVersionResponse.getVersionName());
                    }

                    @Override
                    public void onCancel() {
                        // 在SP中记录该版本已被忽略
                        SpUtils.putBoolean(MainActivity.this, checkVersionResponse.getVersionName(), true);
                    }
                })
                .show(getSupportFragmentManager());
    }

    private void downloadApk(String downloadUrl, String versionName) {
        // When the download finishes, the callback receives the local file path, shows it as a
        // toast and hands it to PackageUtils for installation.
        DownloadUtils.getInstance().downloadAndShowNotification(downloadUrl, versionName, path -> {
            ToastUtils.show(path);
            PackageUtils.installApkFile(MainActivity.this, path);
            LogUtils.e("install", "path:" + path);
        });
    }
}
