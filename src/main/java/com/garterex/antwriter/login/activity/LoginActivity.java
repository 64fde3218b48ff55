/*
 * Login screen with a single QQ login button. It fills the SkinActivity hooks: layoutRes gives the
 * layout, attachPresenter and detachPresenter create and release the LoginPresenter, and
 * renderWidgetsSkins styles the button and its label. A click hands control to the presenter,
 * which calls back through LoginContract.View to show or close progress and to move on to the main
 * screen. The login SDK returns its result through onActivityResult, which forwards it to the
 * listener held by the presenter's login helper.
 */
package com.garterex.antwriter.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garterex.antwriter.R;
import com.garterex.antwriter.commons.skin.SkinActivity;
import com.garterex.antwriter.login.mvp.LoginContract;
import com.garterex.antwriter.login.mvp.LoginPresenter;
import com.garterex.antwriter.main.activity.MainActivity;
import com.garterex.antwriter.skins.utils.SkinsStyleRender;
import com.garterex.antwriter.utils.NavigateUtils;
import com.garterex.antwriter.utils.StatusBarUtils;
import com.tencent.connect.common.Constants;
import com.tencent.tauth.Tencent;

public class LoginActivity extends SkinActivity implements LoginContract.View {

    @BindView(R.id.btnQQLogin)
    View mBtnQQLogin;
    @BindView(R.id.tvLoginText)
    TextView mTvLoginText;

    private LoginPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Applied after super.onCreate, once the base class has set up the window.
        StatusBarUtils.setStatusBarLightMode(this);
    }

    @Override
    public int layoutRes() {
        return R.layout.activity_login;
    }

    @Override
    public void attachPresenter() {
        mPresenter = new LoginPresenter();
        mPresenter.attach(this);
    }

    @Override
    public void detachPresenter() {
        if (mPresenter != null) {
            mPresenter.detach();
        }
    }

    @Override
    public void renderWidgetsSkins() {
        SkinsStyleRender.renderLoginBtn(mBtnQQLogin, mTvLoginText);
    }

    @OnClick(R.id.btnQQLogin)
    public void loginBtnClick(View view) {
        // Only the login button id is handled; a click from any other view does nothing.
        switch (view.getId()) {
            case R.id.btnQQLogin:
                mPresenter.loginQQ(this);
                break;
        }
    }

    @Override
    public void viewShowProgress(String msg) {
        showProgress(msg);
    }

    @Override
    public void viewCloseProgress() {
        closeProgress();
    }

    @Override
    public void navigateToMain() {
        navigateToActivityAndFinishSelf(new Intent(this, MainActivity.class));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // Runs after the default back handling has already been requested, and also calls
        // NavigateUtils.exitMain.
        NavigateUtils.exitMain(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the SDK's two request codes are forwarded. mPresenter must exist by now, or the
        // getQqLoginHelper call throws.
        if (requestCode == Constants.REQUEST_LOGIN || requestCode == Constants.REQUEST_APPBAR) {
            Tencent.onActivityResultData(requestCode, resultCode, data, mPresenter.getQqLoginHelper().getIUiListener());
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
