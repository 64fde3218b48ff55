/*
 * Screen for naming a volume of a book, used both to create a new volume and to rename an existing
 * one. The two static launchers put a mode flag, the book and, for renaming, the volume into the
 * intent. onCreate reads them back, titles the top bar with the book name and, in rename mode,
 * fills the input with the current name. A button click goes to CreateVolumePresenter, which calls
 * createSuccessToExit once the database write finishes, so the screen navigates back.
 */
package com.garterex.antwriter.create.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.garterex.antwriter.R;
import com.garterex.antwriter.beans.CatalogueBean;
import com.garterex.antwriter.commons.skin.SkinActivity;
import com.garterex.antwriter.create.mvp.CreateVolumeContract;
import com.garterex.antwriter.create.mvp.CreateVolumePresenter;
import com.garterex.antwriter.db.entity.BookEntity;
import com.garterex.antwriter.skins.utils.SkinsStyleRender;
import com.garterex.antwriter.utils.ButtonEnableObserverUtils;
import com.garterex.antwriter.utils.NavigateUtils;
import com.garterex.antwriter.widget.InputLayoutView;
import com.garterex.antwriter.widget.alpha.AlphaButton;

/**
 * Describer：创建卷
 */
public class CreateVolumeActivity extends SkinActivity implements CreateVolumeContract.View {
    /**
     * Intent keys shared by the two launchers and getExtra; TYPE_NEW and TYPE_FIX are the only
     * values stored under EXTRA_TYPE.
     */
    private static final String EXTRA_BOOK = "extra.book";
    private static final String EXTRA_TYPE = "extra.type";
    private static final String EXTRA_VOLUME = "extra.volume";
    private static final int TYPE_NEW = 0;
    private static final int TYPE_FIX = 1;


    @BindView(R.id.inputVolume)
    InputLayoutView mInputVolume;
    @BindView(R.id.btnCreateVolume)
    AlphaButton mBtnCreateVolume;

    private BookEntity mBookEntity;
    private CreateVolumePresenter mPresenter;

    private int mCurType; // 0:新建卷 1:修改卷
    /**
     * Volume being renamed; it is read from the intent only when the type is TYPE_FIX, so it stays
     * null in create mode.
     */
    private CatalogueBean.CatalogueVolume mVolume;

    /**
     * 启动创建卷
     */
    public static void launchCreateVolume(Activity activity, BookEntity bookEntity) {
        Intent intent = new Intent(activity, CreateVolumeActivity.class);
        intent.putExtra(EXTRA_TYPE, TYPE_NEW);
        intent.putExtra(EXTRA_BOOK, bookEntity);
        NavigateUtils.pushActivity(activity, intent);
    }

    /**
     * 启动修改卷
     */
    public static void launchFixOldVolume(Activity activity, BookEntity bookEntity, CatalogueBean.CatalogueVolume volume) {
        Intent intent = new Intent(activity, CreateVolumeActivity.class);
        intent.putExtra(EXTRA_TYPE, TYPE_FIX);
        intent.putExtra(EXTRA_BOOK, bookEntity);
        intent.putExtra(EXTRA_VOLUME, volume);
        NavigateUtils.pushActivity(activity, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getExtra must run before setupNavigate, which reads mBookEntity's name for the title; a
        // missing book extra would fail there.
        getExtra();
        setupNavigate();

        // Ties the submit button's enabled state to the single input field.
        ButtonEnableObserverUtils.observerSingleEditText(mInputVolume.getEtInput(), mBtnCreateVolume);

        if (isFixMode()) {
            mInputVolume.setTextContent(mVolume.getName());
            mBtnCreateVolume.setText("确认修改");
        } else {
            mBtnCreateVolume.setText("确认新建");
        }

    }

    /**
     * Rename mode needs both the TYPE_FIX flag and a non-null volume, so a fix-type launch without
     * a volume falls back to create mode and createClick never reads from a null mVolume.
     */
    private boolean isFixMode() {
        return mCurType == TYPE_FIX && mVolume != null;
    }

    @Override
    public int layoutRes() {
        return R.layout.activity_create_volume;
    }

    private void getExtra() {
        mBookEntity = getIntent().getParcelableExtra(EXTRA_BOOK);

        Intent intent = getIntent();
        mBookEntity = intent.getParcelableExtra(EXTRA_BOOK);
        // Falls back to TYPE_NEW when the extra is absent.
        mCurType = intent.getIntExtra(EXTRA_TYPE, TYPE_NEW);
        if (mCurType == TYPE_FIX) {
            mVolume = intent.getParcelableExtra(EXTRA_VOLUME);
        }

    }


    private void setupNavigate() {
        mNavigatorTopBar.setCenterTitle(mBookEntity.getName());
        initNavigateUpAction();
    }

    @Override
    public void attachPresenter() {
        // A new presenter is built on each attach; detachPresenter skips the call when none was
        // attached.
        mPresenter = new CreateVolumePresenter();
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
        SkinsStyleRender.renderInputLayoutView(mInputVolume);
        SkinsStyleRender.renderSubmitBtn(mBtnCreateVolume);
    }

    /**
     * 创建卷/修改卷
     */
    @OnClick(R.id.btnCreateVolume)
    public void createClick(View view) {
        if (isFixMode()) { // 修改
            // Renaming passes only the volume id, while creating passes the book id; both ids come
            // from the extras read in getExtra.
            mPresenter.fixVolume(mVolume.getId(), mInputVolume.getTextContent());
        } else { // 新建
            mPresenter.createVolume(mBookEntity.getId(), mInputVolume.getTextContent());
        }
    }

    @Override
    public void createSuccessToExit() {
        // Called by the presenter after either a create or a rename succeeds.
        navigateBack();
    }
}
