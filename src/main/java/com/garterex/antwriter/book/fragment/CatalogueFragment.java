/*
 * Shows one book's catalogue as an expandable list of volumes with their chapters, and turns taps
 * and swipe-menu actions into presenter calls. setupViews wraps CatalogueAdapter in an expandable
 * item manager, then asks the presenter for the catalogue of the book passed in through
 * newInstance. The presenter answers through updateCatalogue, navigateToEditor,
 * showExportChapterPath and moveToRecycleBinFinish. Events for a created volume or chapter,
 * changed word counts, an edited volume or a recovered chapter all trigger the same full reload,
 * as does a finished removal. Deletions ask for confirmation in a dialog before reaching the
 * presenter.
 */
package com.garterex.antwriter.book.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import com.garterex.antwriter.R;
import com.garterex.antwriter.beans.CatalogueBean;
import com.garterex.antwriter.book.adapter.CatalogueAdapter;
import com.garterex.antwriter.book.mvp.CatalogueContract;
import com.garterex.antwriter.book.mvp.CataloguePresenter;
import com.garterex.antwriter.commons.skin.SkinFragment;
import com.garterex.antwriter.create.activity.CreateVolumeActivity;
import com.garterex.antwriter.db.entity.BookEntity;
import com.garterex.antwriter.db.entity.ChapterEntity;
import com.garterex.antwriter.dialog.MessageConfirmDialog;
import com.garterex.antwriter.editor.activity.ChapterEditorActivity;
import com.garterex.antwriter.events.CreateChapterSuccessEvent;
import com.garterex.antwriter.events.CreateVolumeSuccessEvent;
import com.garterex.antwriter.events.FixVolumeCompleteEvent;
import com.garterex.antwriter.events.RecoverChapterFinishEvent;
import com.garterex.antwriter.events.UpdateChapterWordsEvent;
import com.garterex.antwriter.monitor.annotation.Monitor;
import com.garterex.antwriter.monitor.thread.ThreadMode;
import com.garterex.antwriter.utils.EditorUtils;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;

import java.util.List;

public class CatalogueFragment extends SkinFragment
        implements CatalogueContract.View, CatalogueAdapter.OnChapterItemClickListener<CatalogueBean.CatalogueChapter>,
        CatalogueAdapter.OnChapterSwipeItemClickListener<CatalogueBean.CatalogueChapter>,
        CatalogueAdapter.OnVolumeSwipeItemClickListener<CatalogueBean.CatalogueVolume>,
        RecyclerViewExpandableItemManager.OnGroupExpandListener, RecyclerViewExpandableItemManager.OnGroupCollapseListener {

    /**
     * Bundle key under which newInstance stores the book and onCreate reads it back.
     */
    private static final String EXTRA_BOOK = "extra.book";

    @BindView(R.id.rvBookInfo)
    RecyclerView mRecyclerView;
    @BindView(R.id.layoutEmpty)
    View mEmptyLayout;
    @BindView(R.id.tvEmptyTips)
    TextView mTvEmptyTips;

    private CatalogueAdapter mCatalogueAdapter;
    private RecyclerViewExpandableItemManager mRecyclerViewExpandableItemManager;
    private CataloguePresenter mPresenter;

    private BookEntity mBookEntity;
    /**
     * Child row height and expand margin in pixels, resolved on the first user expansion; 0 means
     * not yet resolved.
     */
    private int mChildItemHeight;
    private int mExpandMargin;

    /**
     * The book stored here is what setupViews, every reload and the volume rename read from
     * mBookEntity.
     */
    public static CatalogueFragment newInstance(BookEntity bookEntity){
        CatalogueFragment fragment = new CatalogueFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(EXTRA_BOOK, bookEntity);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null){
            mBookEntity = bundle.getParcelable(EXTRA_BOOK);
        }
    }

    @Override
    public void attachPresenter() {
        // Created here because setupViews and every listener call mPresenter, so this must run
        // before setupViews.
        mPresenter = new CataloguePresenter();
        mPresenter.attach(this);
    }

    @Override
    public void detachPresenter() {
        if (mPresenter != null) {
            mPresenter.detach();
        }
    }

    @Override
    public void setupViews(View contentView, Bundle savedInstanceState) {
        // No saved state is passed, so no earlier expand or collapse state is restored when the
        // views are set up again.
        mRecyclerViewExpandableItemManager = new RecyclerViewExpandableItemManager(null);
        mRecyclerViewExpandableItemManager.setOnGroupExpandListener(this);
        mRecyclerViewExpandableItemManager.setOnGroupCollapseListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        mCatalogueAdapter = new CatalogueAdapter();
        mCatalogueAdapter.setOnChapterItemClickListener(this);
        mCatalogueAdapter.setOnChapterSwipeItemClickListener(this);
        mCatalogueAdapter.setOnVolumeSwipeItemClickListener(this);
        // The RecyclerView receives the manager's wrapper rather than CatalogueAdapter itself; the
        // wrapper flattens volumes and their chapters into one list of rows.
        mRecyclerView.setAdapter(mRecyclerViewExpandableItemManager.createWrappedAdapter(mCatalogueAdapter));
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        mRecyclerViewExpandableItemManager.attachRecyclerView(mRecyclerView);

        setupEmptyView();

        // Loads the catalogue for this book; the result comes back through updateCatalogue.
        mPresenter.loadCatalogues(mBookEntity.getId());
    }

    private void setupEmptyView(){
        mTvEmptyTips.setText("本书还没有卷册，前往创建吧～");
        // Hidden until updateCatalogue receives an empty catalogue, so it does not flash before
        // the first load finishes.
        mEmptyLayout.setVisibility(View.GONE);
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_catalogue;
    }

    @Override
    public void onChapterItemClick(CatalogueBean.CatalogueChapter data) {
        // Only the id is passed on; the presenter loads the full chapter and hands it back through
        // navigateToEditor.
        mPresenter.loadChapterEntity(data.getId());
    }

    @Override
    public void onGroupExpand(int groupPosition, boolean fromUser, Object payload) {
        // Only expansions the user triggered scroll the list, so programmatic expansions leave the
        // scroll position alone.
        if (fromUser){
            adjustScrollPositionOnGroupExpanded(groupPosition);
        }
    }

    @Override
    public void onGroupCollapse(int groupPosition, boolean fromUser, Object payload) {
    }

    private void adjustScrollPositionOnGroupExpanded(int groupPosition) {
        // lazily resolve the child item height and 16dp margin in pixels
        if (mChildItemHeight == 0){
            mChildItemHeight = getResources().getDimensionPixelSize(R.dimen.dimens_bookinfo_child_item_height);
            // For example a density of 2.625 gives 16 × 2.625 = 42 px, and 1.33 gives 21.28,
            // truncated to 21 px.
            mExpandMargin = (int) (16 * getResources().getDisplayMetrics().density);
        }

        int childItemHeight = mChildItemHeight;
        int topMargin = mExpandMargin;
        int bottomMargin = mExpandMargin;

        // Scrolls so the expanded group and as many of its children as fit are visible, keeping
        // the margin clear above and below; the child height lets the manager estimate how tall
        // the group becomes.
        mRecyclerViewExpandableItemManager.scrollToGroup(groupPosition, childItemHeight, topMargin, bottomMargin);
    }

    @Override
    public void updateCatalogue(List<CatalogueBean> catalogues) {
        // Null and empty are both treated as having no volumes, and the empty layout replaces the
        // list. The adapter receives the list in either case, null included.
        if (catalogues == null || catalogues.size() == 0){
            mEmptyLayout.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        } else {
            mEmptyLayout.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        }
        mCatalogueAdapter.updateNewCatalogue(catalogues);
    }

    @Override
    public void navigateToEditor(ChapterEntity chapterEntity) {
        // A null result opens nothing; otherwise the editor gets both the book and the loaded
        // chapter.
        if (chapterEntity != null){
            ChapterEditorActivity.launchChapterEditor(getActivity(), mBookEntity, chapterEntity);
        }
    }

    @Override
    public void moveToRecycleBinFinish() {
        // A removal changed the catalogue, so it is reloaded in full rather than patched.
        mPresenter.loadCatalogues(mBookEntity.getId());
    }

    @Override
    public void showExportChapterPath(String filePath) {
        // On confirm, the export path is copied to the clipboard so the user can locate the file.
        new MessageConfirmDialog.Builder()
                .title(getString(R.string.export_chapter_finish_title))
                .message(getString(R.string.export_chapter_finish_message, filePath))
                .tips(getString(R.string.export_chapter_finish_tips))
                .confirmTitle(getString(R.string.export_chapter_finish_confirm))
                .setOnConfirmCallback(() -> EditorUtils.copyTextToClipboard(getActivity(), filePath))
                .show(getFragmentManager());
    }

    /**
     * Each handler below runs on the main thread and rebuilds the whole catalogue, since these
     * changes can alter volume names, chapter lists or word counts.
     */
    @Monitor(event = CreateVolumeSuccessEvent.class, threadMode = ThreadMode.MAIN)
    public void receiveCreateVolumeSuccessEvent(){
        mPresenter.loadCatalogues(mBookEntity.getId());
    }

    @Monitor(event = CreateChapterSuccessEvent.class, threadMode = ThreadMode.MAIN)
    public void receiveCreateChapterSuccessEvent(){
        mPresenter.loadCatalogues(mBookEntity.getId());
    }

    @Monitor(event = UpdateChapterWordsEvent.class, threadMode = ThreadMode.MAIN)
    public void receiveUpdateBookWordsSuccessEvent(){
        mPresenter.loadCatalogues(mBookEntity.getId());
    }

    @Monitor(event = FixVolumeCompleteEvent.class, threadMode = ThreadMode.MAIN)
    public void receiveFixVolumeCompleteEvent(){
        mPresenter.loadCatalogues(mBookEntity.getId());
    }

    @Monitor(event = RecoverChapterFinishEvent.class, threadMode = ThreadMode.MAIN)
    public void receiveRecoverChapterFinishEvent(){
        mPresenter.loadCatalogues(mBookEntity.getId());
    }

    @Override
    public void onVolumeRenameItemClick(CatalogueBean.CatalogueVolume data) {
        // Opens the volume screen with the existing volume so it can be renamed.
        CreateVolumeActivity.launchFixOldVolume(getActivity(), mBookEntity, data);
    }

    @Override
    public void onVolumeDeleteItemClick(CatalogueBean.CatalogueVolume data) {
        // Removing a volume also removes its chapters, as the dialog warns. The presenter is
        // called only when the positive button is pressed; the negative button just dismisses.
        new AlertDialog.Builder(getActivity())
                .setTitle("删除卷："+data.getName())
                .setMessage("删除卷会把卷中所有章节删除，如想恢复，可前往章节回收站恢复。")
                .setPositiveButton("确认删除", (dialog, which) -> mPresenter.removeVolumeToRecycleBin(data.getId()))
                .setNegativeButton("点错了", null).create().show();
    }

    @Override
    public void onChapterExportItemClick(CatalogueBean.CatalogueChapter data) {
        // Exports without confirmation; the resulting file path arrives through
        // showExportChapterPath.
        mPresenter.exportChapter(data.getId());
    }

    @Override
    public void onChapterDeleteItemClick(CatalogueBean.CatalogueChapter data) {
        // Same confirmation flow as for volumes, but only this one chapter goes to the recycle
        // bin.
        new AlertDialog.Builder(getActivity())
                .setTitle("删除章节："+data.getName())
                .setMessage("删除章节后，如想恢复，可前往章节回收站恢复。")
                .setPositiveButton("确认删除", (dialog, which) -> mPresenter.removeChapterToRecycleBin(data.getId()))
                .setNegativeButton("点错了", null).create().show();
    }

    @Override
    public void renderWidgetsSkins() {

    }
}
