/*
 * Lists the books in the recycle bin and lets the user recover them or delete them for good. In
 * default mode the top bar offers clear, delete and recover, but only when the list has books.
 * Delete mode and recover mode show check boxes, select-all, inverse, cancel and one confirm
 * action. Confirmed actions are handed to BookRecycleBinPresenter. New data arrives through
 * updateRecycleBooks, which also returns the screen to default mode. The checked books are found
 * by pairing the adapter's checked flags with its data by index.
 */
package com.garterex.antwriter.recyclebin.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.garterex.antwriter.R;
import com.garterex.antwriter.commons.skin.SkinActivity;
import com.garterex.antwriter.db.entity.BookEntity;
import com.garterex.antwriter.decoration.RecyclerViewLinearDivider;
import com.garterex.antwriter.recyclebin.adapter.BookRecycleBinAdapter;
import com.garterex.antwriter.recyclebin.mvp.BookRecycleBinContract;
import com.garterex.antwriter.recyclebin.mvp.BookRecycleBinPresenter;
import com.garterex.antwriter.skins.SkinsAttrsManager;
import com.garterex.antwriter.utils.ToastUtils;
import com.garterex.antwriter.widget.navigator.TextAction;

import java.util.ArrayList;
import java.util.List;

public class BookRecycleBinActivity extends SkinActivity implements BookRecycleBinContract.View {

    @BindView(R.id.rvBookRecycleBin)
    RecyclerView mRecyclerView;


    /**
     * Created in attachPresenter, which must have run before onCreate reaches loadRecycleBinBooks.
     */
    private BookRecycleBinPresenter mPresenter;
    private BookRecycleBinAdapter mAdapter;

    @Override
    public void attachPresenter() {
        mPresenter = new BookRecycleBinPresenter();
        mPresenter.attach(this);
    }

    @Override
    public void detachPresenter() {
        if (mPresenter != null) {
            mPresenter.detach();
        }
    }

    /**
     * Order matters: toDefaultMode reads the adapter and every TextAction, so setupNavigate and
     * setupADP must run before it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupNavigate();
        setupRV();
        setupADP();
        // Needs mAdapter, so it must follow setupADP.
        setupEmptyView();
        // With no data loaded yet, this hides the delete, recover and clear actions and shows the
        // title.
        toDefaultMode();
        mPresenter.loadRecycleBinBooks();
    }

    private void setupNavigate() {
        initNavigateUpAction();
        setupClearRecycleBinAction();
        setupSelectedAction();
        setupDeleteGroupAction();
        setupRecoverGroupAction();
        setupCancelAction();
    }

    private TextAction mClearRecycleBinAction;

    private void setupClearRecycleBinAction(){
        mClearRecycleBinAction = addTextAction("清空");
        mClearRecycleBinAction.setOnClickListener(v -> {
            showClearRecycleBinDialog();
        });
    }

    /**
     * 显示清空回收站对话框
     */
    private void showClearRecycleBinDialog(){
        // Takes the whole current list, not just the checked books; with no books, no dialog is
        // shown.
        List<BookEntity> books = mAdapter.getData();
        if (books == null || books.size() == 0){
            return;
        }
        new AlertDialog.Builder(this)
                .setTitle("警告")
                .setMessage("清空之后书籍将无法恢复，您确认要清空吗？")
                .setPositiveButton("果断清空", (dialog, which) -> {
                    mPresenter.removeBooks(books);
                }).setNegativeButton("点错了", null).create().show();
    }

    private TextAction mCancelAction;

    private void setupCancelAction() {
        mCancelAction = addTextAction("取消");
        mCancelAction.setOnClickListener(v -> {
            toDefaultMode();
        });
    }

    private TextAction mCheckAllAction;
    private TextAction mNonCheckAllAction;

    /**
     * Select-all and inverse only change the adapter's check state; they are visible only in
     * delete or recover mode.
     */
    private void setupSelectedAction() {
        mCheckAllAction = addTextAction("全选");
        mNonCheckAllAction = addTextAction("反选");
        mCheckAllAction.setOnClickListener(v -> {
            mAdapter.checkAll();
        });

        mNonCheckAllAction.setOnClickListener(v -> {
            mAdapter.nonCheckAll();
        });
    }


    private TextAction mOpenDeleteAction;
    private TextAction mSureDeleteAction;

    private void setupDeleteGroupAction() {
        mOpenDeleteAction = addTextAction("删除");
        mSureDeleteAction = addTextAction("确认删除");

        mOpenDeleteAction.setOnClickListener(v -> {
            openDeleteMode();
        });

        mSureDeleteAction.setOnClickListener(v -> {
            showDeleteWarnDialog();
        });

    }


    /**
     * Empty list: the delete, recover and clear actions are hidden and the screen title is shown;
     * otherwise those actions are shown and the title is blanked. In both cases every selection
     * action is hidden and check boxes are turned off.
     */
    private void toDefaultMode() {

        List<BookEntity> data = mAdapter.getData();

        if (data == null || data.size() == 0){
            mOpenDeleteAction.setVisibility(View.GONE);
            mOpenRecoverAction.setVisibility(View.GONE);
            mClearRecycleBinAction.setVisibility(View.GONE);
            mNavigatorTopBar.setCenterTitle("书籍回收站");

        }else {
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
        mAdapter.setOpenCheck(false);
    }

    /**
     * Delete mode and recover mode differ only in which confirm action is visible.
     */
    private void openDeleteMode() {
        mOpenDeleteAction.setVisibility(View.GONE);
        mOpenRecoverAction.setVisibility(View.GONE);
        mClearRecycleBinAction.setVisibility(View.GONE);
        mSureDeleteAction.setVisibility(View.VISIBLE);
        mSureRecoverAction.setVisibility(View.GONE);
        mCheckAllAction.setVisibility(View.VISIBLE);
        mNonCheckAllAction.setVisibility(View.VISIBLE);
        mCancelAction.setVisibility(View.VISIBLE);
        mAdapter.setOpenCheck(true);
    }

    private TextAction mOpenRecoverAction;
    private TextAction mSureRecoverAction;

    private void openRecoverMode() {
        mOpenDeleteAction.setVisibility(View.GONE);
        mOpenRecoverAction.setVisibility(View.GONE);
        mClearRecycleBinAction.setVisibility(View.GONE);
        mSureDeleteAction.setVisibility(View.GONE);
        mSureRecoverAction.setVisibility(View.VISIBLE);
        mCheckAllAction.setVisibility(View.VISIBLE);
        mNonCheckAllAction.setVisibility(View.VISIBLE);
        mCancelAction.setVisibility(View.VISIBLE);
        mAdapter.setOpenCheck(true);
    }

    private void setupRecoverGroupAction() {
        mOpenRecoverAction = addTextAction("恢复");
        mSureRecoverAction = addTextAction("确认恢复");

        mOpenRecoverAction.setOnClickListener(v -> {
            openRecoverMode();
        });

        mSureRecoverAction.setOnClickListener(v -> {
            // A null or empty selection shows a toast instead of reaching the presenter.
            List<BookEntity> checkedBooks = getCheckedBooks();

            if (checkedBooks == null || checkedBooks.size() == 0) {
                ToastUtils.show("没有可恢复的书籍");
                return;
            }

            mPresenter.recoverBooks(checkedBooks);
        });


    }

    private void showDeleteWarnDialog() {
        // Deletion needs at least one checked book, and the presenter is only called after the
        // user confirms the dialog.
        List<BookEntity> checkedBooks = getCheckedBooks();
        if (checkedBooks != null && checkedBooks.size() != 0) {
            new AlertDialog.Builder(this)
                    .setTitle("警告")
                    .setMessage("删除之后永远无法恢复，您确认要删除吗？")
                    .setPositiveButton("永久删除", (dialog, which) -> {
                        mPresenter.removeBooks(checkedBooks);
                    }).setNegativeButton("点错了", null).create().show();
        } else {
            ToastUtils.show("没有可删除的书籍");
        }
    }

    private void setupRV() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        renderRecycleViewDivider();
    }

    private void renderRecycleViewDivider() {

        // renderWidgetsSkins also calls this, so it returns when the list view is not bound.
        if (mRecyclerView == null) {
            return;
        }

        RecyclerViewLinearDivider divider = new RecyclerViewLinearDivider.Builder(this)
                .dividerSize(1)
                .dividerColorInt(SkinsAttrsManager.getInstance()
                        .getRecycleView().getDividerColor())
                .hasEndDivider(true)
                .hasStartDivider(false)
                .build();

        // Removes the earlier divider so repeated skin changes replace it rather than stack a new
        // one each time; this relies on the divider being decoration 0.
        if (mRecyclerView.getItemDecorationCount() > 0) {
            mRecyclerView.removeItemDecorationAt(0);
        }
        mRecyclerView.addItemDecoration(divider);
    }

    private void setupADP() {
        // Starts with no data, so the empty view shows until updateRecycleBooks supplies the list.
        mAdapter = new BookRecycleBinAdapter(null);
        mAdapter.bindToRecyclerView(mRecyclerView);
    }

    private void setupEmptyView() {
        // Inflated against the RecyclerView for layout params but not attached, because the
        // adapter owns where it is shown.
        View emptyView = getLayoutInflater().inflate(R.layout.empty_recycleview_layout,
                mRecyclerView, false);
        TextView textView = emptyView.findViewById(R.id.tvEmptyTips);
        textView.setText("暂时没有可回收书籍");
        mAdapter.setEmptyView(emptyView);
    }

    @Override
    public void renderWidgetsSkins() {

        // A skin change rebuilds the divider with the new skin's color.
        renderRecycleViewDivider();
    }

    @Override
    public void updateRecycleBooks(List<BookEntity> bookEntities) {
        // Replacing the data also resets the mode, which rechecks emptiness and clears check boxes
        // after each recover or delete.
        mAdapter.setNewData(bookEntities);
        toDefaultMode();
    }

    /**
     * 返回已被选择的书籍
     */
    private @Nullable
    List<BookEntity> getCheckedBooks() {

        // Returns null when there are no books or no checked list. Otherwise it collects the books
        // whose flag is true at the same index: flags [true, false, true] over books A, B, C give
        // [A, C]. The flag list must not be longer than the data list, or data.get throws.
        List<BookEntity> data = mAdapter.getData();
        if (data == null || data.size() == 0) {
            return null;
        }

        List<BookEntity> checkedBook = null;

        List<Boolean> checkedList = mAdapter.getCheckedList();
        if (checkedList != null) {
            checkedBook = new ArrayList<>();
            for (int i = 0; i < checkedList.size(); i++) {
                if (checkedList.get(i)) {
                    checkedBook.add(data.get(i));
                }
            }
        }

        return checkedBook;
    }

    @Override
    public void viewShowProgress(String message) {
        // Both progress methods forward to the base activity's progress dialog.
        showProgress(message);
    }

    @Override
    public void viewCloseProgress() {
        closeProgress();
    }

    @Override
    public int layoutRes() {
        return R.layout.activity_book_recycle_bin;
    }
}
