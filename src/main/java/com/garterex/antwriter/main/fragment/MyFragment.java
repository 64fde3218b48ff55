/*
 * Runs the personal tab: an account header, four menu tiles, and a list of items that open other
 * screens or copy the backup path. The presenter fills in the book count and the account details
 * through setBookCount and showAccountInfo, and reports version checks through checkVersionResult.
 * Events from other screens keep the count and the header current: creating, recovering or moving
 * a book to the recycle bin re-queries the count, and a login refreshes the header. mCurThemeIndex
 * is shared between showSkinDialog and its selection callback, so a theme is applied only when the
 * choice differs from the current one.
 */
package com.garterex.antwriter.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.garterex.antwriter.R;
import com.garterex.antwriter.about.activity.AboutActivity;
import com.garterex.antwriter.account.AccountInfoManager;
import com.garterex.antwriter.agreement.AgreementActivity;
import com.garterex.antwriter.commons.skin.SkinFragment;
import com.garterex.antwriter.consts.CacheConstant;
import com.garterex.antwriter.events.ApkUpdateVersionEvent;
import com.garterex.antwriter.events.ChangeBookRackTabEvent;
import com.garterex.antwriter.events.CreateBookSuccessEvent;
import com.garterex.antwriter.events.LoginSuccessEvent;
import com.garterex.antwriter.events.MoveBookToRecycleBinCompleteEvent;
import com.garterex.antwriter.events.NightModeAnimatorEvent;
import com.garterex.antwriter.events.RecoverBookFinishEvent;
import com.garterex.antwriter.feedback.activity.FeedBackActivity;
import com.garterex.antwriter.help.activity.HelpActivity;
import com.garterex.antwriter.http.response.CheckVersionResponse;
import com.garterex.antwriter.login.activity.LoginActivity;
import com.garterex.antwriter.login.beans.LoginResponseBean;
import com.garterex.antwriter.main.DayAndNightController;
import com.garterex.antwriter.main.mvp.MyContract;
import com.garterex.antwriter.main.mvp.MyPresenter;
import com.garterex.antwriter.monitor.MonitorCenter;
import com.garterex.antwriter.monitor.annotation.Monitor;
import com.garterex.antwriter.monitor.thread.ThreadMode;
import com.garterex.antwriter.recyclebin.activity.BookRecycleBinActivity;
import com.garterex.antwriter.skins.SkinsAttrsManager;
import com.garterex.antwriter.skins.SkinsThemeStyleEnums;
import com.garterex.antwriter.skins.attrs.SkinsNavigationBarAttrs;
import com.garterex.antwriter.skins.utils.SkinsStyleRender;
import com.garterex.antwriter.utils.DisplayUtils;
import com.garterex.antwriter.utils.EditorUtils;
import com.garterex.antwriter.utils.NavigateUtils;
import com.garterex.antwriter.utils.ToastUtils;
import com.garterex.antwriter.widget.ListItemView;
import com.garterex.antwriter.widget.MenuView;

import de.hdodenhof.circleimageview.CircleImageView;

public class MyFragment extends SkinFragment implements MyContract.View, View.OnClickListener {
    /**
     * Used in two ways: as the visible right-hand text after a fixed prefix, and, on its own
     * without that prefix, as the text copied to the clipboard.
     */
    public static final String PATH = CacheConstant.ROOT_NAME;

    @BindView(R.id.llHeadLayout)
    View mHeadLayout;
    @BindView(R.id.mvBook)
    MenuView mMvBook;
    @BindView(R.id.mvSkin)
    MenuView mMvSkin;
    @BindView(R.id.mvRecycleBin)
    MenuView mMvRecycleBin;
    @BindView(R.id.mvDayAndNightMode)
    MenuView mMvDayAndNightMode;
    @BindView(R.id.livAbout)
    ListItemView mLivAbout;
    @BindView(R.id.llMenuLayout)
    View mLlMenuLayout;
    @BindView(R.id.civHeader)
    CircleImageView mCivHeader;
    @BindView(R.id.tvAccountName)
    TextView mTvAccountName;
    @BindView(R.id.livChangeAccount)
    ListItemView mLivChangeAccount;
    @BindView(R.id.livFeedBack)
    ListItemView mLivFeedBack;
    @BindView(R.id.livHelp)
    ListItemView mLivHelp;
    @BindView(R.id.livCheckVersion)
    ListItemView mLivCheckVersion;
    @BindView(R.id.livAgreement)
    ListItemView mLivAgreement;
    @BindView(R.id.livBakPath)
    ListItemView mLivBakPath;

    private int mCurThemeIndex;
    private MyPresenter mPresenter;
    private DayAndNightController mDayAndNightController;

    /**
     * Shared by the avatar and the name text: when logged in, a tap does nothing, and otherwise it
     * opens the login screen.
     */
    private View.OnClickListener mLoginClickListener = v -> {
        if (AccountInfoManager.getInstance().isLogin()) {
            return;
        }
        // 跳转到登录页面，让用户登录
        navigateToActivity(new Intent(getActivity(), LoginActivity.class));
    };

    @Override
    public void attachPresenter() {
        mPresenter = new MyPresenter();
        mPresenter.attach(this);
    }

    @Override
    public void detachPresenter() {
        if (mPresenter != null) {
            mPresenter.detach();
        }
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_my;
    }

    @Override
    public void setupViews(View view, Bundle savedInstanceState) {
        // Only the top padding changes, to the status bar height, so the header content sits below
        // the status bar while the other three paddings stay as they were.
        mHeadLayout.setPadding(mHeadLayout.getPaddingLeft(), DisplayUtils.getStatusBarHeight(getActivity()),
                mHeadLayout.getPaddingRight(), mHeadLayout.getPaddingBottom());

        mCivHeader.setOnClickListener(mLoginClickListener);
        mTvAccountName.setOnClickListener(mLoginClickListener);

        setupMenus();
        mLivFeedBack.setOnClickListener(this);
        mLivAgreement.setOnClickListener(this);
        mLivAbout.setOnClickListener(this);
        mLivHelp.setOnClickListener(this);
        mLivChangeAccount.setOnClickListener(this);
        mLivCheckVersion.setOnClickListener(this);
        mLivBakPath.setOnClickListener(this);
        mLivBakPath.setRightText("手机内存根目录/" + PATH);

        // 获取书籍数量
        mPresenter.getBookCount();
        // 加载账户信息
        mPresenter.loadAccountInfo();
    }

    private void setupMenus() {
        mMvBook.setOnClickListener(v -> {
            // 切换到书籍tab
            MonitorCenter.getDefault().post(ChangeBookRackTabEvent.class);
        });
        mMvSkin.setOnClickListener(v -> {
            showSkinDialog();
        });
        mMvRecycleBin.setOnClickListener(v -> {
            navigateToActivity(new Intent(getActivity(), BookRecycleBinActivity.class));
        });
        mMvDayAndNightMode.setOnClickListener(v -> {
            // 此处切换夜间模式
            mDayAndNightController.toggleMode();
        });
        mDayAndNightController = new DayAndNightController(mMvDayAndNightMode);
    }

    /**
     * 展示主题选择
     */
    private void showSkinDialog() {
        // The current theme's ordinal is used as the checked row of the list.
        mCurThemeIndex = SkinsThemeStyleEnums.getCurrentTheme().ordinal();
        new AlertDialog.Builder(getActivity())
                .setTitle("主题选择")
                .setSingleChoiceItems(SkinsThemeStyleEnums.getSkinStrs(), mCurThemeIndex, (dialog, which) -> {
                    // Tapping the row that is already checked only closes the dialog. For example,
                    // with current index 1, tapping 1 applies nothing, and tapping 2 stores 2 and
                    // applies the theme from setNewTheme(2).
                    if (mCurThemeIndex != which) {
                        mCurThemeIndex = which;
                        SkinsAttrsManager.getInstance().applyNewTheme(SkinsThemeStyleEnums.setNewTheme(mCurThemeIndex));
                    }
                    dialog.dismiss();
                })
                .create()
                .show();
    }

    @Override
    public void renderWidgetsSkins() {
        // 设置Item的箭头
        addItemViewRightArrow(mLivFeedBack);
        addItemViewRightArrow(mLivAgreement);
        addItemViewRightArrow(mLivAbout);
        addItemViewRightArrow(mLivHelp);
        addItemViewRightArrow(mLivChangeAccount);
        addItemViewRightArrow(mLivCheckVersion);
        // 设置Item备份
        SkinsStyleRender.renderListItemView(mLivBakPath);

        SkinsStyleRender.renderMenuView(mMvBook, R.drawable.ic_book);
        SkinsStyleRender.renderMenuView(mMvSkin, R.drawable.ic_skin);
        SkinsStyleRender.renderMenuView(mMvRecycleBin, R.drawable.ic_recyclebin);
        SkinsStyleRender.renderDayAndNightMenuView(mMvDayAndNightMode);
        // The header uses the navigation bar colours, for the background and the account name,
        // while the menu area uses the list item background.
        SkinsNavigationBarAttrs attrs = SkinsAttrsManager.getInstance().getNavigationBar();
        if (mHeadLayout != null) {
            mHeadLayout.setBackgroundColor(attrs.getBgColor());
        }
        if (mTvAccountName != null) {
            mTvAccountName.setTextColor(attrs.getTitleColor());
        }
        mLlMenuLayout.setBackgroundColor(SkinsAttrsManager.getInstance().getListItemView().getBgColor());
    }

    private void addItemViewRightArrow(ListItemView itemView) {
        SkinsStyleRender.renderListItemView(itemView, R.drawable.ic_arrow_right);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.civHeader:
                // 点击头像来登录
                clickHeadToLogin();
                break;
            case R.id.livFeedBack:
                // 意见反馈
                if (AccountInfoManager.getInstance().isLogin()) {
                    navigateToActivity(new Intent(getActivity(), FeedBackActivity.class));
                } else {
                    navigateToActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.livAgreement:
                // 用户协议
                navigateToActivity(new Intent(getActivity(), AgreementActivity.class));
                break;
            case R.id.livAbout:
                // 关于
                navigateToActivity(new Intent(getActivity(), AboutActivity.class));
                break;
            case R.id.livHelp:
                // 使用帮助
                navigateToActivity(new Intent(getActivity(), HelpActivity.class));
                break;
            case R.id.livChangeAccount:
                // 切换账户
                changeAccount();
                break;
            case R.id.livCheckVersion:
                // The result arrives asynchronously through checkVersionResult.
                mPresenter.checkVersion();
                break;
            case R.id.livBakPath:
                // 拷贝路径
                EditorUtils.copyTextToClipboard(getActivity(), PATH);
                ToastUtils.show("路径复制成功");
                break;
        }
    }

    private void clickHeadToLogin() {
        // Does nothing for a logged-in user; otherwise it pushes the login screen.
        if (AccountInfoManager.getInstance().isLogin()) {
            return;
        }
        // 跳转到登录页面，让用户登录
        NavigateUtils.pushActivity(getActivity(), LoginActivity.class);
    }

    private void changeAccount() {
        new AlertDialog.Builder(getActivity())
                .setMessage("切换账户只会清空登录状态，不会清除写作数据，请放心切换。")
                .setPositiveButton("切换", (dialog, which) -> {
                    // Only the login state is cleared; the host is then replaced by the login
                    // screen.
                    AccountInfoManager.getInstance().clearLogin();
                    navigateToActivityAndFinishSelf(new Intent(getActivity(), LoginActivity.class));
                })
                .setNegativeButton("取消", null)
                .create()
                .show();
    }

    /**
     * 监听夜间模式动画事件
     *
     * @param running 动画状态
     */
    @Monitor(
            event = NightModeAnimatorEvent.class,
            threadMode = ThreadMode.MAIN
    )
    public void nightModeAnimatorEvent(Boolean running) {
        // Blocks taps on the day/night tile while its animation runs, so the mode cannot be
        // toggled again partway through; clicks return once the event sends false.
        mMvDayAndNightMode.setClickable(!running);
    }

    @Override
    public void viewShowProgress(String tips) {
        showProgress(tips);
    }

    @Override
    public void viewCloseProgress() {
        closeProgress();
    }

    @Override
    public void setBookCount(int bookCount) {
        // Shown on the book tile; for example, a count of 3 gives "共3本".
        mMvBook.setText("共" + bookCount + "本");
    }

    @Override
    public void checkVersionResult(CheckVersionResponse result) {
        boolean canUpdate = result.isCanUpdate();
        if (canUpdate) {
            // Auto-check is turned off before the event is posted, so whoever handles it sees a
            // check the user asked for; the toast appears whether or not an update exists.
            result.setAutoCheck(false);
            MonitorCenter.getDefault().post(ApkUpdateVersionEvent.class, result);
        }
        ToastUtils.show(canUpdate ? "发现新版本" : "已经是最新版本了");
    }

    @Override
    public void showAccountInfo(LoginResponseBean bean) {
        mTvAccountName.setText(bean.getQqName());
        // Glide loads the avatar from the account's head URL into the circular image.
        Glide.with(getActivity()).load(bean.getQqHeadUrl()).into(mCivHeader);
        mLivChangeAccount.setRightText("ID:" + bean.getUserId());
        // The change-account item shows only once account details are known, with the user id as
        // its right-hand text.
        mLivChangeAccount.setVisibility(View.VISIBLE);
    }

    @Monitor(
            event = RecoverBookFinishEvent.class,
            threadMode = ThreadMode.MAIN
    )
    public void receiveRecoverBookFinishEvent() {
        mPresenter.getBookCount();
    }

    @Monitor(
            event = CreateBookSuccessEvent.class,
            threadMode = ThreadMode.MAIN
    )
    public void receiveCreateBookSuccessEvent() {
        mPresenter.getBookCount();
    }

    @Monitor(
            event = MoveBookToRecycleBinCompleteEvent.class,
            threadMode = ThreadMode.MAIN
    )
    public void receiveMoveBookToRecycleBinCompleteEvent() {
        mPresenter.getBookCount();
    }

    @Monitor(
            event = LoginSuccessEvent.class,
            threadMode = ThreadMode.MAIN
    )
    public void receiveLoginSuccessEvent() {
        // Reads the stored login from the account manager rather than the event, and skips the
        // header update when none is stored.
        LoginResponseBean loginResponseBean = AccountInfoManager.getInstance().getLoginResponseBean();
        if (loginResponseBean != null) {
            showAccountInfo(loginResponseBean);
        }
    }
}
