/*
 * Screen for adding a related setting to a book. It shows a wrapped list of preset flag strings
 * from a resource array above a text input. Tapping a flag copies it into the input, and the
 * create button passes the book id and the input text to CreateRelatedSettingPresenter. On success
 * the new RelatedSettingEntity is returned to the caller as the activity result, keyed by its
 * class simple name. Unlike the chapter screen, nothing is loaded from the presenter at start.
 */
package com.garterex.antwriter.create.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garterex.antwriter.R;
import com.garterex.antwriter.commons.skin.SkinActivity;
import com.garterex.antwriter.create.adapter.RelatedSettingFlagAdapter;
import com.garterex.antwriter.create.mvp.CreateRelatedSettingContract;
import com.garterex.antwriter.create.mvp.CreateRelatedSettingPresenter;
import com.garterex.antwriter.db.entity.BookEntity;
import com.garterex.antwriter.db.entity.RelatedSettingEntity;
import com.garterex.antwriter.keyboard.KeyboardUtils;
import com.garterex.antwriter.skins.SkinsAttrsManager;
import com.garterex.antwriter.skins.utils.SkinsStyleRender;
import com.garterex.antwriter.utils.ButtonEnableObserverUtils;
import com.garterex.antwriter.utils.NavigateUtils;
import com.garterex.antwriter.widget.InputLayoutView;
import com.garterex.antwriter.widget.alpha.AlphaButton;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;

import java.util.Arrays;

/**
 * 说明：创建 相关设定
 */
public class CreateRelatedSettingActivity extends SkinActivity implements BaseQuickAdapter.OnItemClickListener,
        CreateRelatedSettingContract.View {

    /**
     * Request code the caller matches in onActivityResult; the result extra key is
     * RelatedSettingEntity's simple name.
     */
    public static final int REQ_CREATE_RELATED_SETTING = 922;
    private final static String EXTRA_BOOK = "extra.book";

    @BindView(R.id.tvFlagTitle)
    TextView mTvFlagTitle;
    @BindView(R.id.rvFlags)
    RecyclerView mRecyclerView;
    @BindView(R.id.inputRelatedSetting)
    InputLayoutView mInputRelatedSetting;
    @BindView(R.id.btnCreateRelatedSetting)
    AlphaButton mBtnRelatedSetting;

    private BookEntity mBookEntity;
    private CreateRelatedSettingPresenter mPresenter;

    /**
     * The book must be non-null; onCreate reads its name, and the create click later reads its id.
     */
    public static void launchCreateRelatedSetting(Activity activity, BookEntity book) {
        Intent intent = new Intent(activity, CreateRelatedSettingActivity.class);
        intent.putExtra(EXTRA_BOOK, book);
        NavigateUtils.pushActivityForResult(activity, intent, REQ_CREATE_RELATED_SETTING);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getExtra must run first, since setupNavigate reads the book name.
        getExtra();
        setupNavigate();
        setupRV();

        // Passes the input's edit text and the create button to ButtonEnableObserverUtils, which
        // ties the button to that field.
        ButtonEnableObserverUtils.observerSingleEditText(mInputRelatedSetting.getEtInput(), mBtnRelatedSetting);
    }

    private void getExtra() {
        mBookEntity = getIntent().getParcelableExtra(EXTRA_BOOK);
    }

    private void setupNavigate() {
        mNavigatorTopBar.setCenterTitle(mBookEntity.getName());
        initNavigateUpAction();
    }

    private void setupRV() {
        // Flags flow left to right and wrap onto new rows, aligned on their text baselines so
        // items of different heights line up.
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(this);
        layoutManager.setFlexDirection(FlexDirection.ROW);
        layoutManager.setJustifyContent(JustifyContent.FLEX_START);
        layoutManager.setFlexWrap(FlexWrap.WRAP);
        layoutManager.setAlignItems(AlignItems.BASELINE);
        mRecyclerView.setLayoutManager(layoutManager);

        // The flag list is fixed by the resource array, so the adapter is kept only as a local;
        // nothing else updates its data.
        RelatedSettingFlagAdapter adapter = new RelatedSettingFlagAdapter(
                Arrays.asList(getResources().getStringArray(R.array.RelatedSettingFlags)));
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    //-----------------------------------------------------------------------------------------

    @Override
    public void attachPresenter() {
        mPresenter = new CreateRelatedSettingPresenter();
        mPresenter.attach(this);
    }

    @Override
    public void detachPresenter() {
        if (mPresenter != null) mPresenter.detach();
    }

    //region 换肤---------------------------------------------------------------------------

    @Override
    public void renderWidgetsSkins() {
        // The title color comes from the current skin's flex box attributes; the other widgets use
        // the shared render helpers.
        mTvFlagTitle.setTextColor(SkinsAttrsManager.getInstance().getFlexBox().getTitleColor());
        SkinsStyleRender.renderInputLayoutView(mInputRelatedSetting);
        SkinsStyleRender.renderSubmitBtn(mBtnRelatedSetting);
    }

    //endregion

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        String data = (String) adapter.getData().get(position);
        // Example: tapping a flag puts its text into the input, moves the cursor to its end (the
        // text's length) and focuses the field so the user can keep typing.
        mInputRelatedSetting.setTextContent(data);
        mInputRelatedSetting.setSelection(data.length());
        mInputRelatedSetting.setFocus();
    }

    //----------------------------------------------------------------------------------------

    @Override
    public void viewShowProgress(String loadTips) {
        showProgress(loadTips);
    }

    @Override
    public void viewCloseProgress() {
        closeProgress();
    }

    @OnClick(R.id.btnCreateRelatedSetting)
    public void createRelatedSettingBtnClick(View view) {
        // mPresenter is assigned only in attachPresenter, which must have run before this click.
        mPresenter.createRelatedSetting(mBookEntity.getId(), mInputRelatedSetting.getTextContent());
    }

    @Override
    public void createSuccessToExit(RelatedSettingEntity entity) {
        // The keyboard is hidden before the result is set and the screen finishes.
        KeyboardUtils.hideKeyboard(mInputRelatedSetting);
        Intent intent = new Intent();
        intent.putExtra(RelatedSettingEntity.class.getSimpleName(), entity);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
    //----------------------------------------------------------------------------------------

    @Override
    public int layoutRes() {
        return R.layout.activity_create_related_setting;
    }
}
