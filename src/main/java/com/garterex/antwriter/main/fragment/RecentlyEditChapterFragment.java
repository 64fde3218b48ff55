/*
 * Shows the recently edited chapters and opens the chapter editor when one is tapped. setupViews
 * builds the RecyclerView, adapter and empty view, then asks the presenter to load data. The
 * presenter delivers results through updateChapters, which replaces the adapter's whole list. Five
 * handlers run on the main thread and reload the full list: on chapter word updates, on new
 * chapters, and when a chapter, volume or book moves to the recycle bin. A tap hands the chapter
 * id and book to the presenter, and navigateToEdit is the View callback that opens the editor.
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
import com.garterex.antwriter.beans.RecentlyEditChapterBean;
import com.garterex.antwriter.commons.skin.SkinFragment;
import com.garterex.antwriter.db.entity.BookEntity;
import com.garterex.antwriter.db.entity.ChapterEntity;
import com.garterex.antwriter.editor.activity.ChapterEditorActivity;
import com.garterex.antwriter.events.CreateChapterSuccessEvent;
import com.garterex.antwriter.events.MoveBookToRecycleBinCompleteEvent;
import com.garterex.antwriter.events.MoveChapterToRecycleBinCompleteEvent;
import com.garterex.antwriter.events.MoveVolumeToRecycleBinCompleteEvent;
import com.garterex.antwriter.events.UpdateChapterWordsEvent;
import com.garterex.antwriter.main.adapter.RecentlyChapterAdapter;
import com.garterex.antwriter.main.mvp.RecentlyEditChapterContract;
import com.garterex.antwriter.main.mvp.RecentlyEditChapterPresenter;
import com.garterex.antwriter.monitor.annotation.Monitor;
import com.garterex.antwriter.monitor.thread.ThreadMode;

import java.util.List;

/**
 * desc   : 最近编辑 - 最近章节
 */
public class RecentlyEditChapterFragment extends SkinFragment implements RecentlyEditChapterContract.View, BaseQuickAdapter.OnItemClickListener{

    /**
     * Filled in by RecentlyEditChapterFragment_ViewBinding from the view with id
     * rvRecentlyEditChapter.
     */
    @BindView(R.id.rvRecentlyEditChapter)
    RecyclerView mRecyclerView;

    private RecentlyEditChapterPresenter mPresenter;
    private RecentlyChapterAdapter mAdapter;

    /**
     * Builds a new presenter on each call; setupViews and every event handler use mPresenter
     * without a null check, so it must exist before they run.
     */
    @Override
    public void attachPresenter() {
        mPresenter = new RecentlyEditChapterPresenter();
        mPresenter.attach(this);
    }

    @Override
    public void detachPresenter() {
        // The null check lets detach run even when no presenter was ever created.
        if(mPresenter != null) {
            mPresenter.detach();
        }
    }

    @Override
    public void setupViews(View view, Bundle savedInstanceState) {
        setupRV();
        setupAdapter();
        setEmptyView();
        // The load starts only after the adapter and empty view exist, because its result goes
        // straight into mAdapter.
        mPresenter.loadRecentlyChapters();
    }

    private void setupRV() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    private void setupAdapter() {
        // Starts with no data; the rows arrive later through updateChapters.
        mAdapter = new RecentlyChapterAdapter(null);
        // Attaches the adapter to the list, so later setNewData calls redraw it directly.
        mAdapter.bindToRecyclerView(mRecyclerView);
        mAdapter.setOnItemClickListener(this);
    }

    private void setEmptyView() {
        // mRecyclerView is passed only for layout params; attachToRoot is false, so the adapter
        // decides when the view is shown.
        View emptyView = getLayoutInflater().inflate(R.layout.empty_recycleview_layout, mRecyclerView, false);
        TextView tvTips = emptyView.findViewById(R.id.tvEmptyTips);
        // The tip reads "You have not edited any chapters yet" and appears whenever the list is
        // empty.
        tvTips.setText("您还没有编辑章节");
        mAdapter.setEmptyView(emptyView);
    }

    @Override
    public void updateChapters(List<RecentlyEditChapterBean> chapters) {
        // Replaces the whole list instead of merging; an empty list brings up the empty view.
        mAdapter.setNewData(chapters);
    }

    /**
     * Every handler here ignores what the event carries and simply reloads the full list.
     */
    @Monitor(event = UpdateChapterWordsEvent.class, threadMode = ThreadMode.MAIN)
    public void receiveUpdateChapterWordsEvent() {
        mPresenter.loadRecentlyChapters();
    }

    @Monitor(event = CreateChapterSuccessEvent.class, threadMode = ThreadMode.MAIN)
    public void receiveCreateChapterSuccessEvent() {
        mPresenter.loadRecentlyChapters();
    }

    @Monitor(event = MoveChapterToRecycleBinCompleteEvent.class, threadMode = ThreadMode.MAIN)
    public void receiveMoveChapterToRecycleBinCompleteEvent() {
        mPresenter.loadRecentlyChapters();
    }

    @Monitor(event = MoveVolumeToRecycleBinCompleteEvent.class, threadMode = ThreadMode.MAIN)
    public void receiveMoveVolumeToRecycleBinCompleteEvent() {
        mPresenter.loadRecentlyChapters();
    }

    @Monitor(event = MoveBookToRecycleBinCompleteEvent.class, threadMode = ThreadMode.MAIN)
    public void receiveMoveBookToRecycleBinCompleteEvent() {
        mPresenter.loadRecentlyChapters();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes the adapter's data, which is the list last passed to updateChapters.
        RecentlyEditChapterBean bean = (RecentlyEditChapterBean) adapter.getData().get(position);
        // Only the chapter's id is passed, so the presenter looks the chapter up again; the book
        // object goes over as it is.
        mPresenter.loadChapterById(bean.getChapter().getId(), bean.getBook());
    }

    @Override
    public void navigateToEdit(BookEntity book, ChapterEntity chapter) {
        ChapterEditorActivity.launchChapterEditor(getActivity(), book, chapter);
    }

    /**
     * This screen has no widgets of its own to restyle when the skin changes.
     */
    @Override
    public void renderWidgetsSkins() {

    }

    @Override
    public int layoutId() {
        return R.layout.fragment_recently_edit_chapter;
    }
}
