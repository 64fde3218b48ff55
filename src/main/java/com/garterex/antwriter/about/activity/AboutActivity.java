/*
 * Shows the about screen: the app name, a "Version " line built from the installed version name,
 * and two list rows with right-arrow accessories. Tapping the version row asks AboutPresenter to
 * check for an update. The presenter then opens and closes a progress dialog through
 * viewShowProgress and viewCloseProgress. The presenter is created in attachPresenter and released
 * in detachPresenter, and the view fields are filled by AboutActivity_ViewBinding.
 */
package com.garterex.antwriter.about.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garterex.antwriter.R;
import com.garterex.antwriter.about.mvp.AboutContract;
import com.garterex.antwriter.about.mvp.AboutPresenter;
import com.garterex.antwriter.commons.skin.SkinActivity;
import com.garterex.antwriter.skins.utils.SkinsStyleRender;
import com.garterex.antwriter.utils.AppUtils;
import com.garterex.antwriter.widget.ListItemView;

public class AboutActivity extends SkinActivity implements AboutContract.View {
    private int mArrowSize;

    @BindView(R.id.livDevInfo)
    ListItemView mLivDevInfo;
    @BindView(R.id.livCheckVersion)
    ListItemView mLivCheckVersion;

    @BindView(R.id.tvAppName)
    TextView mTvAppName;
    @BindView(R.id.tvVersion)
    TextView mTvVersion;

    private AboutPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate so the arrow size is already set whenever renderWidgetsSkins
        // uses it.
        mArrowSize = getResources().getDimensionPixelSize(R.dimen.dimens_list_item_accessory_arrow_size);
        super.onCreate(savedInstanceState);

        initNavigateUpAction();

        mTvVersion.setText("Version " + AppUtils.getAppVersionName(this));
        mTvAppName.setText(R.string.app_name);
    }

    @Override
    public void attachPresenter() {
        mPresenter = new AboutPresenter();
        mPresenter.attach(this);
    }

    @Override
    public void detachPresenter() {
        // Guards the case where detach runs without a prior attach, which would otherwise throw
        // NullPointerException.
        if (mPresenter != null) {
            mPresenter.detach();
        }
    }

    @Override
    public void renderWidgetsSkins() {
        SkinsStyleRender.renderListItemView(mLivDevInfo, R.drawable.ic_arrow_right, mArrowSize, mArrowSize);
        SkinsStyleRender.renderListItemView(mLivCheckVersion, R.drawable.ic_arrow_right, mArrowSize, mArrowSize);
    }

    @OnClick({R.id.livDevInfo, R.id.livCheckVersion})
    public void itemClick(View view) {
        // Only the version row acts; a tap on the developer-info row falls to default and does
        // nothing.
        switch (view.getId()) {
            case R.id.livCheckVersion:
                // Relies on attachPresenter having run; before that mPresenter is null.
                mPresenter.checkVersion();
                break;
            default:
                break;
        }
    }

    @Override
    public void viewShowProgress(String str) {
        showProgress(str, true);
    }

    @Override
    public void viewCloseProgress() {
        closeProgress();
    }

    @Override
    public int layoutRes() {
        return R.layout.activity_about;
    }
}
