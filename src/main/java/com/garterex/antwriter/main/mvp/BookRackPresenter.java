/*
 * Runs the book rack's database and file work through GAsyncTask and reports each outcome to the
 * attached view. Each operation pairs a doTaskInBackground step, which calls DBHelper, BackupUtils
 * or ExportHelper, with a resultOnUIThread step that updates the view. Every result step checks
 * isViewNull before it touches mView. Backup and export open a progress indicator before starting
 * and close it in the result step. Deleting a book posts a recycle-bin event and then reruns
 * loadBooks, so the list is queried again.
 */
package com.garterex.antwriter.main.mvp;

import com.garterex.antwriter.backup.BackupUtils;
import com.garterex.antwriter.beans.BookBean;
import com.garterex.antwriter.consts.CacheConstant;
import com.garterex.antwriter.db.DBHelper;
import com.garterex.antwriter.db.entity.BookEntity;
import com.garterex.antwriter.db.entity.ChapterNoContentEntity;
import com.garterex.antwriter.events.MoveBookToRecycleBinCompleteEvent;
import com.garterex.antwriter.export.ExportHelper;
import com.garterex.antwriter.export.ExportType;
import com.garterex.antwriter.monitor.MonitorCenter;
import com.garterex.antwriter.task.GAsyncTask;
import com.garterex.antwriter.utils.RecentlyTimeFormatUtils;
import com.garterex.antwriter.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class BookRackPresenter extends BookRackContract.Presenter {
    @Override
    public void loadBooks() {
        GAsyncTask.doTask(new GAsyncTask.TaskListener<List<BookBean>>() {
            @Override
            public List<BookBean> doTaskInBackground() {
                List<BookEntity> books = DBHelper.getBooks();
                // bookBeans stays null when DBHelper.getBooks returns null, so the view then
                // receives null. An empty book list yields an empty list instead.
                List<BookBean> bookBeans = null;
                if (books != null) {
                    bookBeans = new ArrayList<>();
                    for (BookEntity book : books) {
                        long bookId = book.getId();
                        // Three more queries run for each book (chapter count, newest chapter and
                        // total words), so the work grows with the number of books.
                        int chapterCount = DBHelper.chapterCountOfBook(bookId);
                        ChapterNoContentEntity chapterNoContentEntity = DBHelper.getNewestChapter(bookId);
                        int totalWords = DBHelper.totalWordsOfBook(bookId);

                        BookBean bookBean = new BookBean();
                        bookBean.setBookEntity(book);
                        bookBean.setTotalWords(totalWords);
                        bookBean.setTotalChapterCount(chapterCount);
                        // When a newest chapter exists, its name and edit time describe the book.
                        // A book with no chapters gets a placeholder name and falls back to the
                        // book's own recent edit time.
                        if (chapterNoContentEntity != null) {
                            bookBean.setNewestChapterEditTime(RecentlyTimeFormatUtils.toRecentlyTimeWithDay(chapterNoContentEntity.getRecentlyEditTime()));
                            bookBean.setNewestChapterName(chapterNoContentEntity.getName());
                        } else {
                            bookBean.setNewestChapterName("暂无章节");
                            bookBean.setNewestChapterEditTime(RecentlyTimeFormatUtils.toRecentlyTimeWithDay(book.getRecentlyEditTime()));
                        }
                        bookBeans.add(bookBean);
                    }
                }
                return bookBeans;
            }

            @Override
            public void resultOnUIThread(List<BookBean> result) {
                // The view may be gone by the time the result arrives; this guard keeps
                // updateContent from being called then.
                if (isViewNull()) return;
                mView.updateContent(result);
            }
        });
    }

    @Override
    public void backupDatabase() {
        // The progress indicator opened here is closed only in the result step, after the backup
        // call returns.
        mView.viewShowProgress("正在备份，请稍候～");
        GAsyncTask.doTask(new GAsyncTask.TaskListener<Void>() {
            @Override
            public Void doTaskInBackground() {
                BackupUtils.bakDBToUserDir();
                return null;
            }

            @Override
            public void resultOnUIThread(Void aVoid) {
                // The toast comes before the view check, so it appears even if the view is gone.
                ToastUtils.show("备份完成");
                if (isViewNull()) return;
                mView.viewCloseProgress();
                // The displayed path is ROOT_NAME and DB_DIR_NAME concatenated as they stand.
                mView.showBackupDatabasePath(CacheConstant.ROOT_NAME + CacheConstant.DB_DIR_NAME);
            }
        });
    }

    @Override
    public void exportAllBooks() {
        mView.viewShowProgress("正在导出，请稍候～");
        GAsyncTask.doTask(new GAsyncTask.TaskListener<Boolean>() {
            @Override
            public Boolean doTaskInBackground() {
                List<BookEntity> books = DBHelper.getBooks();
                // exported starts true and is combined with each book's result by a
                // non-short-circuit AND. Every book is still attempted, but one failure makes the
                // whole run fail: results true, false, true give false. A null or empty book list
                // reports success.
                boolean exported = true;
                if (books != null) {
                    for (BookEntity book : books) {
                        exported &= ExportHelper.exportBook(book.getId(), ExportType.TXT);
                    }
                }
                return exported;
            }

            @Override
            public void resultOnUIThread(Boolean exported) {
                ToastUtils.show(exported ? "导出完成" : "导出失败");
                if (isViewNull()) return;
                mView.viewCloseProgress();
                // The export folder is shown only on overall success; a failure leaves only the
                // failure toast.
                if (exported) mView.showExportBookPath(CacheConstant.CACHE_BOOK_DIR_PATH);
            }
        });
    }

    @Override
    public void exportBook(final long bookId) {
        mView.viewShowProgress("正在导出，请稍候～");
        GAsyncTask.doTask(new GAsyncTask.TaskListener<Boolean>() {
            @Override
            public Boolean doTaskInBackground() {
                // Exports a single book as TXT. The returned Boolean selects the toast text and
                // decides whether the path is shown.
                return ExportHelper.exportBook(bookId, ExportType.TXT);
            }

            @Override
            public void resultOnUIThread(Boolean exported) {
                ToastUtils.show(exported ? "导出完成" : "导出失败");
                if (isViewNull()) return;
                mView.viewCloseProgress();
                if (exported) mView.showExportBookPath(CacheConstant.CACHE_BOOK_DIR_PATH);
            }
        });
    }

    @Override
    public void deleteBook(final long bookId) {
        // Unlike backup and export, deletion opens no progress indicator.
        GAsyncTask.doTask(new GAsyncTask.TaskListener<Void>() {
            @Override
            public Void doTaskInBackground() {
                DBHelper.moveBookToRecycleBin(bookId);
                return null;
            }

            @Override
            public void resultOnUIThread(Void aVoid) {
                // The event is posted before the view check, so MonitorCenter listeners are told
                // of the move even when this view is gone. The reload after it queries the rack
                // again to refresh the list.
                MonitorCenter.getDefault().post(MoveBookToRecycleBinCompleteEvent.class);
                if (isViewNull()) return;
                loadBooks();
            }
        });
    }
}
