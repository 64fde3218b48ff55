/*
 * Shows the user's books as a list on the book rack tab and handles what can be done to them. The
 * presenter loads the books, backs up the database and exports books, then reports back through
 * updateContent, showBackupDatabasePath and showExportBookPath. The list adapter sends item taps
 * and per-book export, fix and delete actions to this fragment. The top bar has an add action that
 * opens book creation and a more menu for backup and export-all. Each event handler below reloads
 * the whole list, so every change made elsewhere ends in a fresh presenter query.
 */
package com.garterex.antwriter.main.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garterex.antwriter.R;
import com.garterex.antwriter.beans.BookBean;
import com.garterex.antwriter.book.activity.BookInfoActivity;
import com.garterex.antwriter.commons.skin.SkinFragment;
import com.garterex.antwriter.dialog.MessageConfirmDialog;
import com.garterex.antwriter.events.CreateBookSuccessEvent;
import com.garterex.antwriter.events.CreateChapterSuccessEvent;
import com.garterex.antwriter.events.FixBookCompleteEvent;
import com.garterex.antwriter.events.MoveChapterToRecycleBinCompleteEvent;
import com.garterex.antwriter.events.MoveVolumeToRecycleBinCompleteEvent;
import com.garterex.antwriter.events.RecoverBookFinishEvent;
import com.garterex.antwriter.events.RecoverChapterFinishEvent;
import com.garterex.antwriter.events.UpdateChapterWordsEvent;
import com.garterex.antwriter.main.adapter.BookRackListAdapter;
import com.garterex.antwriter.main.mvp.BookRackContract;
import com.garterex.antwriter.main.mvp.BookRackPresenter;
import com.garterex.antwriter.main.tabs.TabEnums;
import com.garterex.antwriter.monitor.annotation.Monitor;
import com.garterex.antwriter.monitor.thread.ThreadMode;
import com.garterex.antwriter.newbook.activity.NewBookActivity;
import com.garterex.antwriter.skins.utils.SkinsStyleRender;
import com.garterex.antwriter.utils.EditorUtils;
import com.garterex.antwriter.utils.ToastUtils;
import com.garterex.antwriter.widget.navigator.ImageAction;
import com.garterex.antwriter.widget.pop.PopListMenuView;

import java.util.Arrays;
import java.util.List;

public class BookRackFragment extends SkinFragment implements
        BookRackContract.View, BaseQuickAdapter.OnItemClickListener,
        BookRackListAdapter.OnHandleBookListener {
    private static final String TAG = BookRackFragment.class.getSimpleName();
    /**
     * Labels for the more menu; showMoreMenu maps each by its position, so position 0 is the
     * backup and position 1 is the export, and any reordering must also change that switch.
     */
    private static final String[] MENUS = {"备份数据库", "导出所有书籍"};

    @BindView(R.id.rvBookRack)
    RecyclerView mRecyclerView;
    private BookRackListAdapter mAdapter;
    private Button mBtnCreateBook;
    private BookRackPresenter mPresenter;
    /**
     * Kept as a field so that renderWidgetsSkins can restyle the add icon when the theme changes.
     */
    private ImageAction mActionAdd;

    @Override
    public void attachPresenter() {
        // Every later presenter call goes through this instance, so loadBooks and the menu actions
        // need attachPresenter to have run first, or they fail with a NullPointerException.
        mPresenter = new BookRackPresenter();
        mPresenter.attach(this);
    }

    @Override
    public void detachPresenter() {
        if (mPresenter != null) {
            mPresenter.detach();
        }
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_book_rack;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the fragment take part in the host's options menu.
        setHasOptionsMenu(true);
    }

    @Override
    public void setupViews(View view, Bundle savedInstanceState) {
        setupNavigate();

        // The layout manager and the adapter are set before loadBooks, because the presenter's
        // answer arrives in updateContent, which writes straight into mAdapter.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        setupAdapter();
        loadBooks();
    }

    private void setupNavigate() {
        mNavigatorTopBar.setCenterTitle(TabEnums.BOOK_RACK.title());
        mActionAdd = addImageAction(R.drawable.ic_add);
        mActionAdd.setOnClickListener(v -> {
            createNewBook();
        });
        // The more action is only a local, so renderWidgetsSkins does not restyle it.
        ImageAction imageActionRight = addImageAction(R.drawable.ic_more_h);
        imageActionRight.setOnClickListener(v -> {
            showMoreMenu();
        });
    }

    private void showMoreMenu() {
        PopListMenuView menuView = new PopListMenuView(getActivity(), Arrays.asList(MENUS));
        menuView.getAdapter().setOnItemClickListener((adapter, view, position) -> {
            // The popup is dismissed before the chosen action runs, so a progress view from the
            // action does not appear under an open menu.
            menuView.dismiss();
            switch (position) {
                case 0:
                    backupDatabase();
                    break;
                case 1:
                    exportAllBook();
                    break;
            }
        });
        menuView.showDropDown(mNavigatorTopBar);
    }

    private void backupDatabase() {
        mPresenter.backupDatabase();
    }

    private void exportAllBook() {
        // Guards on the data already shown rather than asking the presenter: with nothing loaded
        // or an empty list, the user gets a toast and no export starts.
        if (mAdapter.getData() == null || mAdapter.getData().size() <= 0) {
            ToastUtils.show("您还未创建书籍");
            return;
        }
        mPresenter.exportAllBooks();
    }

    private void showExportFinishDialog(String path) {
        new MessageConfirmDialog.Builder()
                .title(getString(R.string.export_book_finish_title))
                .message(getString(R.string.export_book_finish_message, path))
                .tips(getString(R.string.export_book_finish_tips))
                .confirmTitle(getString(R.string.export_book_finish_confirm))
                .setOnConfirmCallback(() -> {
                    // Confirming copies the export path, so the user can paste it to find the
                    // files.
                    EditorUtils.copyTextToClipboard(getActivity(), path);
                })
                .show(getFragmentManager());
    }

    private void showBackupDatabaseFinishDialog(String path) {
        new MessageConfirmDialog.Builder()
                .title(getString(R.string.bak_db_finish_title))
                .message(getString(R.string.bak_db_finish_message, path))
                .tips(getString(R.string.bak_db_finish_tips))
                .confirmTitle(getString(R.string.bak_db_finish_confirm))
                .setOnConfirmCallback(() -> {
                    EditorUtils.copyTextToClipboard(getActivity(), path);
                })
                .show(getFragmentManager());
    }

    private void setupAdapter() {
        // The adapter starts with no data; rows arrive later through updateContent.
        mAdapter = new BookRackListAdapter(null);
        mAdapter.bindToRecyclerView(mRecyclerView);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnHandleBookListener(this);
    }

    private void setupEmptyView() {
        View emptyView = getLayoutInflater().inflate(R.layout.empty_layout_book_rack, mRecyclerView, false);
        mBtnCreateBook = emptyView.findViewById(R.id.btnCreateBook);
        // The empty view is attached to the adapter, so it shows only while the data list is
        // empty.
        mAdapter.setEmptyView(emptyView);
        mBtnCreateBook.setOnClickListener(v -> {
            createNewBook();
        });
        // Styled here as soon as it is built, because this button did not exist yet on any earlier
        // renderWidgetsSkins pass.
        SkinsStyleRender.renderEmptyBtn(mBtnCreateBook);
    }

    /**
     * 进入书籍详情
     *
     * @param adapter  适配器
     * @param view     view
     * @param position 位置
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position indexes the adapter's data, and each entry is cast to BookBean, so the list
        // must only hold BookBean items.
        BookBean item = (BookBean) adapter.getItem(position);
        BookInfoActivity.launchBookInfo(getActivity(), item.getBookEntity());
    }

    @Override
    public void updateContent(List<BookBean> list) {
        // The empty view is made lazily, on the first empty result only; the null check keeps
        // later empty reloads from inflating it again.
        if (list == null || list.size() == 0) {
            // 空数据
            if (mAdapter.getEmptyView() == null) {
                setupEmptyView();
            }
        }
        // Replaces the whole list on each load, whether it is empty or not.
        mAdapter.setNewData(list);
    }

    @Override
    public void showBackupDatabasePath(String dbPath) {
        showBackupDatabaseFinishDialog(dbPath);
    }

    @Override
    public void showExportBookPath(String path) {
        showExportFinishDialog(path);
    }

    public void loadBooks() {
        // A full reload through the presenter, which calls updateContent again; every event
        // handler below uses it.
        mPresenter.loadBooks();
    }

    @Monitor(
            event = CreateBookSuccessEvent.class,
            threadMode = ThreadMode.MAIN
    )
    public void receiveCreateBookSuccessEvent() {
        // 重新加载书籍数据
        loadBooks();
    }

    @Monitor(
            event = FixBookCompleteEvent.class,
            threadMode = ThreadMode.MAIN
    )
    public void receiveFixBookCompleteEvent() {
        // 重新加载书籍数据
        loadBooks();
    }

    @Monitor(
            event = MoveVolumeToRecycleBinCompleteEvent.class,
            threadMode = ThreadMode.MAIN
    )
    public void receiveMoveVolumeToRecycleBinCompleteEvent() {
        // 重新加载书籍数据
        loadBooks();
    }

    @Monitor(
            event = MoveChapterToRecycleBinCompleteEvent.class,
            threadMode = ThreadMode.MAIN
    )
    public void receiveMoveChapterToRecycleBinCompleteEvent() {
        // 重新加载书籍数据
        loadBooks();
    }

    @Monitor(
            event = CreateChapterSuccessEvent.class,
            threadMode = ThreadMode.MAIN
    )
    public void receiveCreateChapterSuccessEvent() {
        // 重新加载书籍数据
        loadBooks();
    }

    /**
     * Word counts changed in a chapter; the book rows are reloaded so their totals match.
     */
    @Monitor(
            event = UpdateChapterWordsEvent.class,
            threadMode = ThreadMode.MAIN
    )
    public void receiveUpdateBookWordsSuccessEvent() {
        // 重新加载书籍数据
        loadBooks();
    }

    @Monitor(
            event = RecoverBookFinishEvent.class,
            threadMode = ThreadMode.MAIN
    )
    public void receiveRecoverBookFinishEvent() {
        // 重新加载书籍数据
        loadBooks();
    }

    @Monitor(
            event = RecoverChapterFinishEvent.class,
            threadMode = ThreadMode.MAIN
    )
    public void receiveRecoverChapterFinishEvent() {
        // 重新加载书籍数据
        loadBooks();
    }

    @Override
    public void renderWidgetsSkins() {
        // mBtnCreateBook stays null until the first empty result has built the empty view.
        SkinsStyleRender.renderEmptyBtn(mBtnCreateBook);
        SkinsStyleRender.renderImageAction(mActionAdd, R.drawable.ic_add);
    }

    private void createNewBook() {
        NewBookActivity.launchCreateNewBook(getActivity());
    }

    @Override
    public void viewShowProgress(String tips) {
        showProgress(tips);
    }

    @Override
    public void viewCloseProgress() {
        closeProgress();
    }

    @Override
    public void onExportSingleBook(BookBean item) {
        // 回调导出书籍事件
        mPresenter.exportBook(item.getBookEntity().getId());
    }

    @Override
    public void onFixSingleBook(BookBean item) {
        // 回调修复书籍事件
        NewBookActivity.launchFixOldBook(getActivity(), item.getBookEntity());
    }

    @Override
    public void onDeleteSingleBook(BookBean item) {
        // 回调删除事件
        new AlertDialog.Builder(getActivity())
                .setTitle("删除书籍：" + item.getBookEntity().getName())
                .setMessage("书籍删除后，可在回收站恢复，您确定要删除吗？")
                .setPositiveButton("确认删除", (dialog, which) -> mPresenter.deleteBook(item.getBookEntity().getId()))
                .setNegativeButton("点错了", null)
                .create()
                .show();
    }
}
