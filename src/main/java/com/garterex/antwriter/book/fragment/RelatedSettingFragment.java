/*
 * Lists the related-setting entries of one book and routes taps and swipe actions to the
 * presenter, which reports back through updateRelatedSetting, navigateToEditor,
 * showExportChapterPath and moveToRecycleBinFinish. setupViews builds the divided list, binds
 * RelatedSettingAdapter with this fragment as both its row listener and its swipe listener,
 * installs an empty-state view and starts the first load. Creating an entry, changing its word
 * count or finishing a removal each reload the full list for the book given to newInstance.
 */
package com.garterex.antwriter.book.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garterex.antwriter.R;
import com.garterex.antwriter.book.adapter.RelatedSettingAdapter;
import com.garterex.antwriter.book.mvp.RelatedSettingContract;
import com.garterex.antwriter.book.mvp.RelatedSettingPresenter;
import com.garterex.antwriter.commons.skin.SkinFragment;
import com.garterex.antwriter.db.entity.BookEntity;
import com.garterex.antwriter.db.entity.RelatedSettingEntity;
import com.garterex.antwriter.db.entity.RelatedSettingNoContentEntity;
import com.garterex.antwriter.decoration.RecyclerViewLinearDivider;
import com.garterex.antwriter.dialog.MessageConfirmDialog;
import com.garterex.antwriter.editor.activity.RelatedSettingEditorActivity;
import com.garterex.antwriter.events.CreateRelatedSettingSuccessEvent;
import com.garterex.antwriter.events.UpdateRelatedSettingWordsEvent;
import com.garterex.antwriter.monitor.annotation.Monitor;
import com.garterex.antwriter.monitor.thread.ThreadMode;
import com.garterex.antwriter.utils.EditorUtils;
import com.garterex.antwriter.utils.LogUtils;

import java.util.List;

public class RelatedSettingFragment extends SkinFragment implements RelatedSettingContract.View,
        BaseQuickAdapter.OnItemClickListener,
        RelatedSettingAdapter.OnRelatedSettingSwipeItemClickListener<RelatedSettingNoContentEntity>,
        RelatedSettingAdapter.OnRelatedSettingItemClickListener<RelatedSettingNoContentEntity>{

    /**
     * Bundle key shared by newInstance and onCreate.
     */
    private static final String EXTRA_BOOK = "extra.book";

    @BindView(R.id.rvRelatedSetting)
    RecyclerView mRecyclerView;

    private RelatedSettingAdapter mAdapter;
    private RelatedSettingPresenter mPresenter;

    /**
     * Read from the arguments in onCreate; every load and every editor launch depends on it.
     */
    private BookEntity mBookEntity;

    public static RelatedSettingFragment newInstance(BookEntity bookEntity){
        RelatedSettingFragment fragment = new RelatedSettingFragment();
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
    public int layoutId() {
        return R.layout.fragment_related_setting;
    }

    @Override
    public void attachPresenter() {
        mPresenter = new RelatedSettingPresenter();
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
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Dividers are drawn before the first row and after the last, as well as between rows.
        RecyclerViewLinearDivider itemDecoration = new RecyclerViewLinearDivider.Builder(getActivity())
                .dividerColor(R.color.color_divider)
                .dividerSize(1)
                .hasStartDivider(true)
                .hasEndDivider(true)
                .build();
        mRecyclerView.addItemDecoration(itemDecoration);
        // Starts without data; the real list arrives through updateRelatedSetting.
        mAdapter = new RelatedSettingAdapter(null);
        // Binding to the RecyclerView sets this as the list's adapter, which lets the adapter
        // attach the empty view afterwards.
        mAdapter.bindToRecyclerView(mRecyclerView);
        mAdapter.setOnRelatedSettingItemClickListener(this);
        mAdapter.setSwipeItemClickListener(this);

        setupEmptyView();
        // Relies on attachPresenter having already created mPresenter.
        mPresenter.loadRelatedSettings(mBookEntity.getId());
    }

    private void setupEmptyView(){
        // Inflated against the RecyclerView without attaching, so its layout params suit the list;
        // the adapter shows it whenever the current data is empty.
        View emptyView = getLayoutInflater().inflate(R.layout.empty_recycleview_layout, mRecyclerView, false);
        TextView tvEmptyTips = emptyView.findViewById(R.id.tvEmptyTips);
        tvEmptyTips.setText("您还没有作品相关，前往添加吧~");
        mAdapter.setEmptyView(emptyView);
    }

    /**
     * On this event the list is reloaded on the main thread so a newly created entry appears.
     */
    @Monitor(event = CreateRelatedSettingSuccessEvent.class, threadMode = ThreadMode.MAIN)
    public void receiveCreateRelatedSettingSuccess(){
        mPresenter.loadRelatedSettings(mBookEntity.getId());
    }

    /**
     * Reloads the list on the main thread so rows show the latest names and edit times.
     */
    @Monitor(event = UpdateRelatedSettingWordsEvent.class, threadMode = ThreadMode.MAIN)
    public void receiveUpdateRelatedSettingWordsEvent(){
        mPresenter.loadRelatedSettings(mBookEntity.getId());
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    public void updateRelatedSetting(List<RelatedSettingNoContentEntity> list) {
        // Replaces all rows; an empty list brings up the empty view.
        mAdapter.setNewData(list);
    }

    @Override
    public void navigateToEditor(RelatedSettingEntity relatedSettingEntity) {
        LogUtils.e("navigateToEditor", "relatedSettingEntity:");
        // Opens the editor with the book and the full entry that loadRelatedSettingEntity
        // produced.
        RelatedSettingEditorActivity.launchRelatedSettingEditor(getActivity(), mBookEntity, relatedSettingEntity);
    }

    @Override
    public void showExportChapterPath(String filePath) {
        // Confirming copies the exported file path to the clipboard.
        new MessageConfirmDialog.Builder()
                .title(getString(R.string.export_related_setting_finish_title))
                .message(getString(R.string.export_related_setting_finish_message, filePath))
                .tips(getString(R.string.export_related_setting_finish_tips))
                .confirmTitle(getString(R.string.export_related_setting_finish_confirm))
                .setOnConfirmCallback(() -> EditorUtils.copyTextToClipboard(getActivity(), filePath))
                .show(getFragmentManager());
    }

    @Override
    public void moveToRecycleBinFinish() {
        // Called after a removal; the list is reloaded in full instead of dropping the single row.
        mPresenter.loadRelatedSettings(mBookEntity.getId());
    }

    @Override
    public void onRelatedSettingExportItemClick(RelatedSettingNoContentEntity data) {
        // Starts the export at once; the file path comes back through showExportChapterPath.
        mPresenter.exportRelatedSetting(data.getId());
    }

    @Override
    public void onRelatedSettingDeleteItemClick(RelatedSettingNoContentEntity data) {
        // Unlike chapter deletion, this calls removeRelatedSetting directly, and the dialog warns
        // that the deletion cannot be undone. Nothing happens unless the positive button is
        // pressed.
        new AlertDialog.Builder(getActivity())
                .setTitle("删除作品相关："+data.getName())
                .setMessage("删除后，将永远无法恢复，是否还要删除？")
                .setPositiveButton("确认删除", (dialog, which) -> mPresenter.removeRelatedSetting(data.getId()))
                .setNegativeButton("点错了", null).create().show();
    }

    @Override
    public void onRelatedSettingItemClick(RelatedSettingNoContentEntity data) {
        // Row taps load the full entry by id before the editor opens in navigateToEditor.
        mPresenter.loadRelatedSettingEntity(data.getId());
    }

    @Override
    public void renderWidgetsSkins() {

    }
}
