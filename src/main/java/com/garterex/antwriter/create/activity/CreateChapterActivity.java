/*
 * Screen for adding a chapter to a book. The caller passes a BookEntity; the screen asks
 * CreateChapterPresenter for that book's volumes, and updateVolumes fills an expandable picker
 * whose first entry is selected by default. Tapping a volume stores it in mSelectedVolume and
 * collapses the list. The create button sends the book id, the selected volume and the typed text
 * to the presenter. On success the new ChapterEntity is returned to the caller as the activity
 * result, keyed by its class simple name.
 */
package com.garterex.antwriter.create.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garterex.antwriter.R;
import com.garterex.antwriter.commons.skin.SkinActivity;
import com.garterex.antwriter.create.adapter.CreateChapterAdapter;
import com.garterex.antwriter.create.mvp.CreateChapterContract;
import com.garterex.antwriter.create.mvp.CreateChapterPresenter;
import com.garterex.antwriter.db.entity.BookEntity;
import com.garterex.antwriter.db.entity.ChapterEntity;
import com.garterex.antwriter.db.entity.VolumeEntity;
import com.garterex.antwriter.keyboard.KeyboardUtils;
import com.garterex.antwriter.skins.SkinsAttrsManager;
import com.garterex.antwriter.skins.utils.SkinsStyleRender;
import com.garterex.antwriter.utils.ButtonEnableObserverUtils;
import com.garterex.antwriter.utils.NavigateUtils;
import com.garterex.antwriter.widget.InputLayoutView;
import com.garterex.antwriter.widget.ListItemView;
import com.garterex.antwriter.widget.alpha.AlphaButton;

import java.util.List;

import net.cachapa.expandablelayout.ExpandableLayout;

public class CreateChapterActivity extends SkinActivity implements BaseQuickAdapter.OnItemClickListener,
        CreateChapterContract.View {

    /**
     * Request code the caller checks in onActivityResult to tell this screen's result apart from
     * others.
     */
    public static final int REQ_CREATE_CHAPTER = 982;
    private final static String EXTRA_BOOK = "extra.book";

    @BindView(R.id.livVolume)
    ListItemView mLivVolume;
    @BindView(R.id.expandableLayout)
    ExpandableLayout mExpandableLayout;
    @BindView(R.id.inputChapter)
    InputLayoutView mInputChapter;
    @BindView(R.id.rvVolume)
    RecyclerView mRecyclerView;
    @BindView(R.id.btnCreateChapter)
    AlphaButton mBtnCreateChapter;

    private CreateChapterPresenter mPresenter;
    private CreateChapterAdapter mAdapter;

    private BookEntity mBookEntity;

    /**
     * The book must be non-null: onCreate dereferences it for the title and for loading volumes,
     * so a missing extra fails with a NullPointerException.
     */
    public static void launchCreateChapter(Activity activity, BookEntity book) {
        Intent intent = new Intent(activity, CreateChapterActivity.class);
        intent.putExtra(EXTRA_BOOK, book);
        NavigateUtils.pushActivityForResult(activity, intent, REQ_CREATE_CHAPTER);
    }

    /**
     * mHasVolume stays false until updateVolumes runs; mSelectedVolume stays null when the book
     * has no volumes and is passed to the presenter as is.
     */
    private boolean mHasVolume;
    private VolumeEntity mSelectedVolume;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Order matters: the extra must be read before setupNavigate uses the book name, and
        // setupRV must create mAdapter before volumes are loaded, because updateVolumes hands the
        // data to mAdapter.
        getExtra();
        setupNavigate();

        // The row toggles the list with animation; the update listener fires on every expansion
        // step, so the arrow is redrawn as the state changes.
        mLivVolume.setOnClickListener(v -> mExpandableLayout.toggle(true));
        mExpandableLayout.setOnExpansionUpdateListener((expansionFraction, state) -> renderVolumeItemArrow());

        setupRV();

        ButtonEnableObserverUtils.observerSingleEditText(mInputChapter.getEtInput(), mBtnCreateChapter);
        // mPresenter is assigned only in attachPresenter, which must already have run at this
        // point.
        mPresenter.loadVolumeOfBook(mBookEntity.getId());
    }

    private void getExtra() {
        mBookEntity = getIntent().getParcelableExtra(EXTRA_BOOK);
    }

    private void setupNavigate() {
        mNavigatorTopBar.setCenterTitle(mBookEntity.getName());
        initNavigateUpAction();
    }

    private void setupRV() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new CreateChapterAdapter(null);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        // Index 0 matches updateVolumes, which selects the first volume by default.
        mAdapter.setSelectedIndex(0);
    }

    //----------------------------------------------------------------------------------------

    @Override
    public void attachPresenter() {
        mPresenter = new CreateChapterPresenter();
        mPresenter.attach(this);
    }

    @Override
    public void detachPresenter() {
        if (mPresenter != null) mPresenter.detach();
    }

    //region 换肤---------------------------------------------------------------------------

    @Override
    public void renderWidgetsSkins() {
        SkinsStyleRender.renderInputLayoutView(mInputChapter);
        SkinsStyleRender.renderSubmitBtn(mBtnCreateChapter);

        SkinsStyleRender.renderListItemView(mLivVolume, R.drawable.ic_arrow_right);
        // Clears the row's background after it is rendered, so the row draws none of its own.
        ViewCompat.setBackground(mLivVolume, null);

        renderVolumeItemArrow();
    }

    private void renderVolumeItemArrow() {
        // Guarded because unbind sets the bound views to null, and this method is reached from
        // both the skin render and the expansion listener.
        if (mExpandableLayout != null) {
            int color = SkinsAttrsManager.getInstance().getListItemView().getRightArrowColor();
            if (mExpandableLayout.isExpanded()) {
                mLivVolume.setAccessoryView(SkinsStyleRender.newSkinDrawable(R.drawable.ic_arrow_right_down, color));
            } else {
                mLivVolume.setAccessoryView(SkinsStyleRender.newSkinDrawable(R.drawable.ic_arrow_right, color));
            }
        }
    }

    //endregion

    //region 卷选择列表监听--------------------------------------------------------------------------
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The cast assumes the adapter holds VolumeEntity items, as fed by updateVolumes; the row
        // text and the adapter highlight are kept in step with mSelectedVolume.
        mSelectedVolume = (VolumeEntity) adapter.getData().get(position);
        mLivVolume.setRightText(mSelectedVolume.getName());
        mAdapter.setSelectedIndex(position);
        mExpandableLayout.collapse(true);
    }
    //endregion

    //-----------------------------------------------------------------------------------------

    @Override
    public void viewShowProgress(String loadTips) {
        showProgress(loadTips);
    }

    @Override
    public void viewCloseProgress() {
        closeProgress();
    }

    // region View-Impl-------------------------------------------------------------------------

    @OnClick(R.id.btnCreateChapter)
    public void createChapterBtnClick(View view) {
        // mSelectedVolume may be null when the book has no volumes; the presenter receives it
        // unchecked.
        mPresenter.createChapter(mBookEntity.getId(), mSelectedVolume, mInputChapter.getTextContent());
    }

    @Override
    public boolean hasVolume() {
        return mHasVolume;
    }

    @Override
    public void createSuccessToExit(ChapterEntity entity) {
        // Hides the keyboard before the result is set and the screen closes.
        KeyboardUtils.hideKeyboard(mInputChapter);
        Intent intent = new Intent();
        intent.putExtra(ChapterEntity.class.getSimpleName(), entity);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    //endregion

    //----------------------------------------------------------------------------------------

    @Override
    public void updateVolumes(List<VolumeEntity> data) {
        // Example: a null or empty list gives false, so the row shows the presenter's default
        // volume name, is disabled and hides its arrow; a list of three selects the first. The
        // adapter gets the list either way, null included.
        mHasVolume = (null != data && data.size() > 0);
        if (mHasVolume) {
            //默认选中第一个
            mSelectedVolume = data.get(0);
            mLivVolume.setRightText(mSelectedVolume.getName());
        } else {
            //没有卷时, 设置默认文本
            mLivVolume.setRightText(mPresenter.getDefaultVolumeName());
        }
        mLivVolume.setEnabled(mHasVolume);
        mLivVolume.showAccessoryView(mHasVolume);
        mAdapter.setNewData(data);
    }
    //----------------------------------------------------------------------------------------

    @Override
    public int layoutRes() {
        return R.layout.activity_create_chapter;
    }
}
