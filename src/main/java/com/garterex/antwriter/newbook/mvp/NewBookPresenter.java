/*
 * Runs the create and edit flows for a book as background tasks and keeps the cover path that both
 * flows write to the database. A picked cover arrives as a picker result Intent, and only its
 * first path is used. That path is compressed into the poster cache directory, shown on the view
 * and stored in mPosterPath; savePosterPath can also set it directly. createBook and fixOldBook
 * read mPosterPath when their background work runs, so the cover should be settled before either
 * is called. View callbacks happen only while a view is attached, but the events and database
 * backups are posted either way.
 */
package com.garterex.antwriter.newbook.mvp;

import android.content.Intent;
import android.text.TextUtils;

import com.garterex.antwriter.app.AntWriterApp;
import com.garterex.antwriter.backup.BackupUtils;
import com.garterex.antwriter.consts.CacheConstant;
import com.garterex.antwriter.db.DBHelper;
import com.garterex.antwriter.db.entity.BookEntity;
import com.garterex.antwriter.db.entity.VolumeEntity;
import com.garterex.antwriter.events.CreateBookSuccessEvent;
import com.garterex.antwriter.events.FixBookCompleteEvent;
import com.garterex.antwriter.monitor.MonitorCenter;
import com.garterex.antwriter.task.GAsyncTask;
import com.garterex.antwriter.utils.FileUtils;
import com.garterex.antwriter.utils.LogUtils;
import com.garterex.antwriter.utils.ToastUtils;
import com.netease.image.library.CompressImageManager;
import com.netease.image.library.bean.Photo;
import com.netease.image.library.config.CompressConfig;
import com.netease.image.library.listener.CompressImage;
import com.zhihu.matisse.Matisse;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class NewBookPresenter extends NewBookContract.Presenter {

    private static final String TAG = "NewBookPresenter";

    /**
     * Cover path written into the book row. It is null until a cover is compressed, copied or set
     * through savePosterPath, and it becomes null again if the fallback copy in copyPoster fails.
     */
    private String mPosterPath;

    @Override
    public void createBook(String bookName, String authorName) {
        // The background work creates the book row and then its first volume, and the result is
        // true only when both rows come back non-null.
        GAsyncTask.TaskListener<Boolean> taskListener = new GAsyncTask.TaskListener<Boolean>() {
            @Override
            public Boolean doTaskInBackground() {
                BookEntity bookEntity = DBHelper.createNewBook(bookName, authorName, mPosterPath);
                boolean newBookResult = bookEntity != null;
                if (newBookResult) {
                    // Every new book gets one initial volume linked by the new book's id; if the
                    // book row is null, this step is skipped and false is returned.
                    VolumeEntity volumeEntity = DBHelper.createNewVolume("默认卷",
                            bookEntity.getId());
                    return newBookResult && volumeEntity != null;
                }
                return false;
            }

            @Override
            public void resultOnUIThread(Boolean result) {

                // The event and backup come before the view check, so they still run after the
                // screen has detached.
                if (result) {
                    MonitorCenter.getDefault().post(CreateBookSuccessEvent.class);
                    BackupUtils.bakDBInBackground();
                }

                if (isViewNull()) {
                    return;
                }

                mView.createBookResult(result);
            }
        };
        GAsyncTask.doTask(taskListener);
    }

    @Override
    public void handlePoster(Intent data) {

        // A null or empty picker result leaves the current cover unchanged.
        List<String> photos = Matisse.obtainPathResult(data);
        if (photos != null && photos.size() > 0) {
            String posterPath = photos.get(0);
            compress(posterPath);
        }
    }

    @Override
    public void fixOldBook(long bookId, String bookName, String authorName) {
        // Updates name, author and cover of the given book id; the task returns null because no
        // outcome from updateBookInfo is checked, and the UI callback ignores its argument.
        GAsyncTask.TaskListener<Boolean> taskListener = new GAsyncTask.TaskListener<Boolean>() {
            @Override
            public Boolean doTaskInBackground() {
                DBHelper.updateBookInfo(bookId, bookName, authorName, mPosterPath);
                return null;
            }

            @Override
            public void resultOnUIThread(Boolean result) {

                // Completion is posted unconditionally, since the update reports no success flag.
                MonitorCenter.getDefault().post(FixBookCompleteEvent.class);
                BackupUtils.bakDBInBackground();

                if (isViewNull()) {
                    return;
                }

                ToastUtils.show("修改完成");
                mView.fixBookComplete();
            }
        };
        GAsyncTask.doTask(taskListener);

    }

    @Override
    public void savePosterPath(String posterPath) {
        // Sets the path that the next createBook or fixOldBook will store, without compressing or
        // copying the file.
        mPosterPath = posterPath;
    }

    /**
     * 获取缓存的路径
     */
    private String getCachePath() {
        return CacheConstant.CACHE_POSTER_DIR_PATH;
    }


    private void compress(String path) {

        // Both pixel and quality compression are enabled, output goes to the poster cache
        // directory, and the size cap is 100 * 1024 = 102400.
        CompressConfig config = CompressConfig.builder()
                .setUnCompressMinPixel(1000)
                .setUnCompressNormalPixel(2000)
                .setMaxPixel(1000)
                .setMaxSize(100 * 1024)
                .enablePixelCompress(true)
                .enableQualityCompress(true)
                .enableReserveRaw(true)
                .setCacheDir(getCachePath())
                .setShowCompressDialog(true)
                .create();

        LogUtils.e(TAG, "savePoster:" + path);

        // The compression library takes a list, so the single path is wrapped in one Photo.
        ArrayList<Photo> photos = new ArrayList<>();
        photos.add(new Photo(path));

        CompressImageManager.build(AntWriterApp.get(), config,
                photos, new CompressImage.CompressListener() {
                    @Override
                    public void onCompressSuccess(ArrayList<Photo> images) {
                        if (images != null && images.size() > 0) {

                            String compressPath = images.get(0).getCompressPath();
                            // An empty compressed path falls back to showing the original image
                            // and copying it into the cache directory, so the stored cover still
                            // points into app storage.
                            if (!TextUtils.isEmpty(compressPath)) {
                                if (!isViewNull()) {
                                    mView.displayPoster(compressPath);
                                }
                                mPosterPath = compressPath;
                                LogUtils.e(TAG, "mPosterPath-1:" + mPosterPath);
                            } else {//压缩失败后copy到应用目录
                                if (!TextUtils.isEmpty(path)) {

                                    if (!isViewNull()) {
                                        mView.displayPoster(path);
                                    }
                                    // The original file is displayed, but mPosterPath holds the
                                    // copy's path, or null if the copy failed.
                                    mPosterPath = copyPoster(path);
                                    LogUtils.e(TAG, "mPosterPath-2:" + mPosterPath);
                                } else {
                                    ToastUtils.show("图片压缩失败，请重新选择");
                                }
                            }
                        } else {
                            // A null or empty result list leaves mPosterPath as it was and asks
                            // the user to pick another image.
                            ToastUtils.show("图片压缩失败，请重新选择");
                        }
                    }

                    @Override
                    public void onCompressFailed(ArrayList<Photo> images, String error) {
                        // A failed compression also leaves mPosterPath unchanged.
                        LogUtils.e(TAG, "onCompressFailed:" + error);
                        ToastUtils.show("图片压缩失败，请重新选择");
                    }
                }).compress();
    }

    /**
     * Builds the target from the cache directory plus the file name. The substring keeps the
     * leading separator, so "/sdcard/a/b.jpg" gives "/b.jpg" and the target is the cache directory
     * followed by "/b.jpg". A path with no separator is appended whole.
     */
    private String copyPoster(String path) {

        int lastIndex = path.lastIndexOf(File.separator);
        String fileName = path;

        if (lastIndex != -1) {
            fileName = path.substring(lastIndex, path.length());
        }

        String toPath = getCachePath() + fileName;

        boolean copyResult = FileUtils.copyFile(path, toPath);
        // Returns null when FileUtils.copyFile reports failure.
        return copyResult ? toPath : null;
    }
}
