/*
 * Shows the recently edited related-setting entries and opens the matching editor when one is
 * tapped. setupViews prepares the RecyclerView, adapter and empty view, then asks the presenter to
 * load data. The presenter returns it through updateRelatedSetting, which replaces the whole list.
 * Four main-thread handlers reload the full list: on word updates, on new entries, and when an
 * entry or a book moves to the recycle bin. A tap gives the presenter the entry's id and book, and
 * navigateToEdit opens RelatedSettingEditorActivity.
 */
package com.garterex.antwriter.main.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garterex.antwriter.R;
import com.garterex.antwriter.beans.RecentlyEditRelatedSettingBean;
import com.garterex.antwriter.commons.skin.SkinFragment;
import com.garterex.antwriter.db.entity.BookEntity;
import com.garterex.antwriter.db.entity.RelatedSettingEntity;
import com.garterex.antwriter.editor.activity.RelatedSettingEditorActivity;
import com.garterex.antwriter.events.CreateRelatedSettingSuccessEvent;
import com.garterex.antwriter.events.MoveBookToRecycleBinCompleteEvent;
import com.garterex.antwriter.events.MoveRelatedSettingToRecycleBinCompleteEvent;
import com.garterex.antwriter.events.UpdateRelatedSettingWordsEvent;
import com.garterex.antwriter.main.adapter.RecentlyRelatedSettingAdapter;
import com.garterex.antwriter.main.mvp.RecentlyEditRelatedSettingContract;
import com.garterex.antwriter.main.mvp.RecentlyEditRelatedSettingPresenter;
import com.garterex.antwriter.monitor.annotation.Monitor;
import com.garterex.antwriter.monitor.thread.ThreadMode;

import java.util.List;

/**
 * desc   : 最近编辑 - 作品相关
 */
public class RecentlyEditRelatedSettingFragment extends SkinFragment implements RecentlyEditRelatedSettingContract.View, BaseQuickAdapter.OnItemClickListener {

    /**
     * Filled in by RecentlyEditRelatedSettingFragment_ViewBinding from the view with id
     * rvRecentlyEditRelatedSetting.
     */
    @BindView(R.id.rvRecentlyEditRelatedSetting)
    RecyclerView mRecyclerView;

    private RecentlyEditRelatedSettingPresenter mPresenter;
    private RecentlyRelatedSettingAdapter mAdapter;


    /**
     * Creates the presenter that setupViews and every handler use without a null check, so this
     * must run before them.
     */
    @Override
    public void attachPresenter() {
        mPresenter = new RecentlyEditRelatedSettingPresenter();
        mPresenter.attach(this);
    }

    @Override
    public void detachPresenter() {
        // Guards detach so the call is harmless if no presenter was created.
        if(mPresenter != null) {
            mPresenter.detach();
        }
    }

    @Override
    public void setupViews(View view, Bundle savedInstanceState) {
        setupRV();
        setupAdapter();
        setEmptyView();
        // Loading comes last, once mAdapter exists to receive the result.
        mPresenter.loadRecentlyRelatedSetting();
    }

    private void setupRV() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    private void setupAdapter() {
        // Starts empty; rows arrive later through updateRelatedSetting.
        mAdapter = new RecentlyRelatedSettingAdapter(null);
        mAdapter.bindToRecyclerView(mRecyclerView);
        mAdapter.setOnItemClickListener(this);
    }

    private void setEmptyView() {
        // Inflated against mRecyclerView only for layout params, not attached, because the adapter
        // shows it when there are no rows.
        View emptyView = getLayoutInflater().inflate(R.layout.empty_recycleview_layout, mRecyclerView, false);
        TextView tvTips = emptyView.findViewById(R.id.tvEmptyTips);
        // The tip reads "You have not edited any related settings yet".
        tvTips.setText("您还没有编辑作品相关");
        mAdapter.setEmptyView(emptyView);
    }


    @Override
    public void updateRelatedSetting(List<RecentlyEditRelatedSettingBean> relatedSettings) {
        // Swaps in the new list in one step; an empty list shows the empty view.
        mAdapter.setNewData(relatedSettings);
    }

    /**
     * Opens the editor for the given book and entry, using getActivity() as the context.
     */
    @Override
    public void navigateToEdit(BookEntity book, RelatedSettingEntity relatedSetting) {
        RelatedSettingEditorActivity.launchRelatedSettingEditor(getActivity(), book, relatedSetting);
    }

    @Override
    public void renderWidgetsSkins() {

    }

    @Override
    public int layoutId() {
        return R.layout.fragment_recently_edit_related_setting;
    }

    /**
     * These handlers ignore the event's contents and always rebuild the full list.
     */
    @Monitor(event = UpdateRelatedSettingWordsEvent.class, threadMode = ThreadMode.MAIN)
    public void receiveUpdateRelatedSettingWordsEvent() {
        mPresenter.loadRecentlyRelatedSetting();
    }

    @Monitor(event = CreateRelatedSettingSuccessEvent.class, threadMode = ThreadMode.MAIN)
    public void receiveCreateRelatedSettingSuccessEvent() {
        mPresenter.loadRecentlyRelatedSetting();
    }


    /**
     * Removed entries leave the list only through this reload, since no row is removed locally.
     */
    @Monitor(event = MoveRelatedSettingToRecycleBinCompleteEvent.class, threadMode = ThreadMode.MAIN)
    public void receiveMoveRelatedSettingToRecycleBinCompleteEvent() {
        mPresenter.loadRecentlyRelatedSetting();
    }

    /**
     * A book sent to the recycle bin can take several entries with it, so the whole list is
     * reloaded.
     */
    @Monitor(event = MoveBookToRecycleBinCompleteEvent.class, threadMode = ThreadMode.MAIN)
    public void receiveMoveBookToRecycleBinCompleteEvent() {
        mPresenter.loadRecentlyRelatedSetting();
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

        // position indexes the list last set through updateRelatedSetting.
        RecentlyEditRelatedSettingBean bean = (RecentlyEditRelatedSettingBean) adapter.getData().get(position);
        // Only the id is passed, so the presenter looks the entry up again; the book object is
        // passed as it is.
        mPresenter.loadRelatedSettingById(bean.getRelatedSetting().getId(), bean.getBook());

    }

}
