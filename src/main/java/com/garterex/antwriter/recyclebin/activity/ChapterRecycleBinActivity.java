/*
 * Shows the deleted chapters of one book and lets the user restore them or delete them for good
 * through ChapterRecycleBinPresenter. The book arrives as a parcelable intent extra. onCreate
 * reads it, builds the top-bar text actions, the list and its adapter, and puts the bar into
 * default mode before asking the presenter to load. The presenter answers through
 * updateRecycleChapters, which replaces the adapter data and resets the mode. Default, delete and
 * recover modes differ only in which actions are visible and whether the adapter shows checkboxes,
 * and the selection is read by pairing the adapter's data with its index-aligned check flags.
 */
package com.garterex.antwriter.recyclebin.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.garterex.antwriter.R;
import com.garterex.antwriter.beans.RecycleBinChapter;
import com.garterex.antwriter.commons.skin.SkinActivity;
import com.garterex.antwriter.db.entity.BookEntity;
import com.garterex.antwriter.decoration.RecyclerViewLinearDivider;
import com.garterex.antwriter.recyclebin.adapter.ChapterRecycleBinAdapter;
import com.garterex.antwriter.recyclebin.mvp.ChapterRecycleBinContract;
import com.garterex.antwriter.recyclebin.mvp.ChapterRecycleBinPresenter;
import com.garterex.antwriter.skins.SkinsAttrsManager;
import com.garterex.antwriter.utils.NavigateUtils;
import com.garterex.antwriter.utils.ToastUtils;
import com.garterex.antwriter.widget.navigator.TextAction;

import java.util.ArrayList;
import java.util.List;

public class ChapterRecycleBinActivity extends SkinActivity implements ChapterRecycleBinContract.View
{
    /**
     * Assigned by ChapterRecycleBinActivity_ViewBinding from the view with this id.
     */
    @BindView(R.id.rvBookRecycleBin)
    RecyclerView mRecyclerView;

    /**
     * Key shared by launchChapterRecycleBin, which writes the book, and getExtra, which reads it
     * back.
     */
    private static final String EXTRA_BOOK = "extra.book";

    private ChapterRecycleBinPresenter mPresenter;
    private ChapterRecycleBinAdapter mAdapter;
    /**
     * Null when the intent carried no book; onCreate then skips loading, and the presenter calls
     * later dereference it.
     */
    private BookEntity mBookEntity;

    /**
     * Top-bar actions created once in setupNavigate; the mode methods only switch their
     * visibility.
     */
    private TextAction mClearRecycleBinAction;
    private TextAction mOpenDeleteAction;
    private TextAction mOpenRecoverAction;
    private TextAction mSureDeleteAction;
    private TextAction mSureRecoverAction;
    private TextAction mCancelAction;
    private TextAction mCheckAllAction;
    private TextAction mNonCheckAllAction;

    /**
     * The book travels as a parcelable extra, so the new screen works on its own copy of the
     * entity.
     */
    public static void launchChapterRecycleBin(Activity from, BookEntity book)
    {
        Intent intent = new Intent(from, ChapterRecycleBinActivity.class);
        intent.putExtra(EXTRA_BOOK, book);
        NavigateUtils.pushActivity(from, intent);
    }

    @Override
    public int layoutRes()
    {
        return R.layout.activity_book_recycle_bin;
    }

    @Override
    public void attachPresenter()
    {
        this.mPresenter = new ChapterRecycleBinPresenter();
        // Attaching gives the presenter this view, which it calls back through
        // updateRecycleChapters and the progress methods.
        this.mPresenter.attach(this);
    }

    @Override
    public void detachPresenter()
    {
        // Skips detaching when no presenter was created.
        if (mPresenter != null)
        {
            mPresenter.detach();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Order matters: setupNavigate and setupADP must run before toDefaultMode and
        // setupEmptyView, which dereference the actions and mAdapter they create.
        this.getExtra();
        this.setupNavigate();
        this.setupRV();
        this.setupADP();
        this.setupEmptyView();
        this.toDefaultMode();
        if (this.mBookEntity != null)
        {
            // The loaded chapters come back through updateRecycleChapters, not as a return value.
            this.mPresenter.loadRecycleBinChapters(this.mBookEntity.getId());
        }
    }

    private void getExtra()
    {
        this.mBookEntity = getIntent().getParcelableExtra(EXTRA_BOOK);
    }

    private void setupNavigate()
    {
        this.initNavigateUpAction();
        this.setupClearRecycleBinAction();
        this.setupSelectedAction();
        this.setupDeleteGroupAction();
        this.setupRecoverGroupAction();
        this.setupCancelAction();
    }

    private void setupClearRecycleBinAction()
    {
        this.mClearRecycleBinAction = this.addTextAction("\u6e05\u7a7a");
        this.mClearRecycleBinAction.setOnClickListener(v -> showClearRecycleBinDialog());
    }

    /**
     * Clearing passes the whole current list to removeChapters, the same call that permanently
     * deletes the checked chapters; with an empty list no dialog is shown.
     */
    private void showClearRecycleBinDialog()
    {
        List<RecycleBinChapter> chapters = mAdapter.getData();
        if (chapters == null || chapters.size() == 0)
        {
            return;
        }
        new AlertDialog.Builder(this)
                .setTitle("\u8b66\u544a")
                .setMessage("\u6e05\u7a7a\u4e4b\u540e\u5c06\u65e0\u6cd5\u6062\u590d\uff0c\u60a8\u786e\u8ba4\u8981\u6e05\u7a7a\u5417\uff1f")
                .setPositiveButton("\u679c\u65ad\u6e05\u7a7a", (dialog, which) -> mPresenter.removeChapters(chapters, mBookEntity.getId()))
                .setNegativeButton("\u70b9\u9519\u4e86", null)
                .create()
                .show();
    }

    private void setupCancelAction()
    {
        this.mCancelAction = this.addTextAction("\u53d6\u6d88");
        this.mCancelAction.setOnClickListener(v -> toDefaultMode());
    }

    private void setupSelectedAction()
    {
        this.mCheckAllAction = this.addTextAction("\u5168\u9009");
        this.mNonCheckAllAction = this.addTextAction("\u53cd\u9009");

        this.mCheckAllAction.setOnClickListener(v -> mAdapter.checkAll());
        // This clears every flag rather than inverting them, because nonCheckAll sets each one to
        // false.
        this.mNonCheckAllAction.setOnClickListener(v -> mAdapter.nonCheckAll());
    }

    private void setupDeleteGroupAction()
    {
        this.mOpenDeleteAction = this.addTextAction("\u5220\u9664");
        this.mSureDeleteAction = this.addTextAction("\u786e\u8ba4\u5220\u9664");

        this.mOpenDeleteAction.setOnClickListener(v -> openDeleteMode());
        this.mSureDeleteAction.setOnClickListener(v -> showDeleteWarnDialog());
    }

    /**
     * Default mode shows the delete, recover and clear entry actions only when the list has items,
     * and sets the centre title only when it is empty. It hides every selection action, hides the
     * checkboxes and resets all flags through setOpenCheck(false).
     */
    private void toDefaultMode()
    {
        List<RecycleBinChapter> chapters = mAdapter.getData();
        if (chapters == null || chapters.size() == 0)
        {
            mOpenDeleteAction.setVisibility(View.GONE);
            mOpenRecoverAction.setVisibility(View.GONE);
            mClearRecycleBinAction.setVisibility(View.GONE);
            mNavigatorTopBar.setCenterTitle("\u7ae0\u8282\u56de\u6536\u7ad9");
        } else
        {
            mOpenDeleteAction.setVisibility(View.VISIBLE);
            mOpenRecoverAction.setVisibility(View.VISIBLE);
            mClearRecycleBinAction.setVisibility(View.VISIBLE);
            mNavigatorTopBar.setCenterTitle("");
        }
        mSureDeleteAction.setVisibility(View.GONE);
        mSureRecoverAction.setVisibility(View.GONE);
        mCheckAllAction.setVisibility(View.GONE);
        mNonCheckAllAction.setVisibility(View.GONE);
        mCancelAction.setVisibility(View.GONE);
        this.mAdapter.setOpenCheck(false);
    }

    /**
     * Delete mode shows confirm-delete with select-all, clear-all and cancel; setOpenCheck(true)
     * also clears the flags, so nothing starts out selected.
     */
    private void openDeleteMode()
    {
        mOpenDeleteAction.setVisibility(View.GONE);
        mOpenRecoverAction.setVisibility(View.GONE);
        mClearRecycleBinAction.setVisibility(View.GONE);
        mSureDeleteAction.setVisibility(View.VISIBLE);
        mSureRecoverAction.setVisibility(View.GONE);
        mCheckAllAction.setVisibility(View.VISIBLE);
        mNonCheckAllAction.setVisibility(View.VISIBLE);
        mCancelAction.setVisibility(View.VISIBLE);
        this.mAdapter.setOpenCheck(true);
    }

    /**
     * Mirrors openRecoverMode's counterpart openDeleteMode, except that confirm-recover is the
     * visible confirm action.
     */
    private void openRecoverMode()
    {
        mOpenDeleteAction.setVisibility(View.GONE);
        mOpenRecoverAction.setVisibility(View.GONE);
        mClearRecycleBinAction.setVisibility(View.GONE);
        mSureDeleteAction.setVisibility(View.GONE);
        mSureRecoverAction.setVisibility(View.VISIBLE);
        mCheckAllAction.setVisibility(View.VISIBLE);
        mNonCheckAllAction.setVisibility(View.VISIBLE);
        mCancelAction.setVisibility(View.VISIBLE);
        this.mAdapter.setOpenCheck(true);
    }

    private void setupRecoverGroupAction()
    {
        this.mOpenRecoverAction = this.addTextAction("\u6062\u590d");
        this.mSureRecoverAction = this.addTextAction("\u786e\u8ba4\u6062\u590d");

        this.mOpenRecoverAction.setOnClickListener(v -> openRecoverMode());
        this.mSureRecoverAction.setOnClickListener(v ->
        {
            List<RecycleBinChapter> checkList = getCheckedChapters();
            // Both null (no data or no flags) and an empty list mean nothing is checked, so a
            // toast is shown and the presenter is not called.
            if (checkList == null || checkList.size() == 0)
            {
                ToastUtils.show("\u6ca1\u6709\u53ef\u6062\u590d\u7684\u7ae0\u8282");
                return;
            }
            mPresenter.recoverChapters(checkList, this.mBookEntity.getId());
        });
    }

    private void showDeleteWarnDialog()
    {
        // The selection is captured when the confirm action is tapped; the dialog's positive
        // button deletes exactly that list.
        List<RecycleBinChapter> checkList = getCheckedChapters();
        if (checkList == null || checkList.size() == 0)
        {
            ToastUtils.show("\u6ca1\u6709\u53ef\u5220\u9664\u7684\u7ae0\u8282");
            return;
        }

        new AlertDialog.Builder(this)
                .setTitle("\u8b66\u544a")
                .setMessage("\u5220\u9664\u4e4b\u540e\u6c38\u8fdc\u65e0\u6cd5\u6062\u590d\uff0c\u60a8\u786e\u8ba4\u8981\u5220\u9664\u5417\uff1f")
                .setPositiveButton("\u6c38\u4e45\u5220\u9664", (dialog, which) -> mPresenter.removeChapters(checkList, this.mBookEntity.getId()))
                .setNegativeButton("\u70b9\u9519\u4e86", null)
                .create()
                .show();
    }

    private void setupRV()
    {
        this.mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        this.renderRecycleViewDivider();
    }

    private void renderRecycleViewDivider()
    {
        // Also runs on every skin change through renderWidgetsSkins, reading the divider colour of
        // the current skin.
        if (mRecyclerView != null)
        {
            RecyclerViewLinearDivider divider = new RecyclerViewLinearDivider.Builder(this)
                    .dividerSize(1)
                    .dividerColorInt(SkinsAttrsManager.getInstance().getRecycleView().getDividerColor())
                    .hasEndDivider(true)
                    .hasStartDivider(false)
                    .build();
            // Removing decoration 0 before adding makes repeated calls replace the divider instead
            // of stacking a new one each time.
            if (mRecyclerView.getItemDecorationCount() > 0)
            {
                mRecyclerView.removeItemDecorationAt(0);
            }
            mRecyclerView.addItemDecoration(divider);
        }
    }

    private void setupADP()
    {
        // Starts with null data, so the adapter's check list stays null until the first
        // setNewData.
        this.mAdapter = new ChapterRecycleBinAdapter(null);
        this.mAdapter.bindToRecyclerView(this.mRecyclerView);
    }

    private void setupEmptyView()
    {
        // Inflated against the list for layout params but not attached; the adapter shows it
        // whenever it has no data.
        View emptyView = getLayoutInflater().inflate(R.layout.empty_recycleview_layout, this.mRecyclerView, false);
        TextView textView = emptyView.findViewById(R.id.tvEmptyTips);
        textView.setText("\u6682\u65f6\u6ca1\u6709\u53ef\u56de\u6536\u7ae0\u8282");
        this.mAdapter.setEmptyView(emptyView);
    }

    @Override
    public void renderWidgetsSkins()
    {
        this.renderRecycleViewDivider();
    }

    @Override
    public void updateRecycleChapters(List<RecycleBinChapter> chapters)
    {
        // setNewData rebuilds the flags as all false, and toDefaultMode then leaves any selection
        // mode and sizes the actions to the new count.
        this.mAdapter.setNewData(chapters);
        this.toDefaultMode();
    }

    /**
     * Pairs flag i with chapter i: data [A, B, C] with flags [false, true, true] gives [B, C].
     * Returns null when there is no data or no flag list, and an empty list when nothing is
     * checked.
     */
    private List<RecycleBinChapter> getCheckedChapters()
    {
        List<RecycleBinChapter> allChapters = mAdapter.getData();
        if (allChapters == null || allChapters.size() == 0)
        {
            return null;
        }
        List<Boolean> checkList = this.mAdapter.getCheckedList();
        if (checkList == null)
        {
            return null;
        }
        List<RecycleBinChapter> removeList = new ArrayList<>();
        for (int i = 0; i < checkList.size(); i++)
        {
            if (checkList.get(i))
            {
                removeList.add(allChapters.get(i));
            }
        }
        return removeList;
    }

    @Override
    public void viewShowProgress(String msg)
    {
        this.showProgress(msg);
    }

    @Override
    public void viewCloseProgress()
    {
        this.closeProgress();
    }
}
