/*
 * Wraps the FileDownloader library as a lazily created shared instance that downloads files into
 * one fixed directory and shows their progress in status-bar notifications. init must run first.
 * It installs an OkHttp-based connection creator with 15-second timeouts and sets the save
 * directory. Each call to downloadAndShowNotification queues one task whose status events pass
 * through NotificationListener. That listener builds one NotificationItem per task id and redraws
 * it on every event, and the finished file's path is reported on the main thread.
 * deleteDownloadNotification cancels every tracked notification and removes the channel.
 */
package com.garterex.antwriter.utils;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.NotificationCompat;

import com.garterex.antwriter.R;
import com.garterex.antwriter.download.OkHttp3Connection;
import com.garterex.antwriter.download.SSLTrustManager;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadQueueSet;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.liulishuo.filedownloader.notification.BaseNotificationItem;
import com.liulishuo.filedownloader.notification.FileDownloadNotificationHelper;
import com.liulishuo.filedownloader.notification.FileDownloadNotificationListener;
import com.liulishuo.filedownloader.util.FileDownloadHelper;
import com.liulishuo.filedownloader.util.FileDownloadUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * 下载工具类
 */
public class DownloadUtils {
    /**
     * 通知栏渠道ID
     */
    private static final String CHANNEL_ID = "PinMaMaChannel";

    /**
     * 通知栏渠道名称
     */
    private static final String CHANNEL_NAME = "PinMaMa";

    /**
     * 15s连接超时（毫秒）
     */
    private static final int CONNECT_TIMEOUT = 15 * 1000;

    /**
     * 15s读取超时（毫秒）
     */
    private static final int READ_TIMEOUT = 15 * 1000;

    /**
     * 15s写入超时（毫秒）
     */
    private static final int WRITE_TIMEOUT = 15 * 1000;

    /**
     * 下载保存的目录
     */
    private String mSaveDir;

    /**
     * 通知帮助类，用来管控通知展示的
     */
    private final FileDownloadNotificationHelper<NotificationItem> mNotificationHelper =
            new FileDownloadNotificationHelper<>();

    /**
     * Bound to the main looper, so the completion callback posted in downloadAndShowNotification
     * always reaches the caller on the UI thread, whatever thread the library reports from.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * The shared instance, created on the first getInstance call; the save directory and
     * notification helper live on it, so every caller sees the same state.
     */
    private static DownloadUtils sDownloadUtils;

    /**
     * Private, so instances only come from getInstance.
     */
    private DownloadUtils() {
    }

    /**
     * Returns the shared instance, creating it on first use; it cannot place downloads until init
     * has set the save directory.
     */
    public static DownloadUtils getInstance() {
        if (sDownloadUtils == null) {
            synchronized (DownloadUtils.class) {
                sDownloadUtils = new DownloadUtils();
            }
        }
        return sDownloadUtils;
    }

    /**
     * 初始化
     */
    public void init(Application application) {
        // Timeouts are given in milliseconds, so each of the three limits is 15 * 1000 = 15000 ms.
        OkHttpClient.Builder ahTrustOkBuilder = new OkHttpClient.Builder()
                .readTimeout(READ_TIMEOUT, TimeUnit.MILLISECONDS)
                .writeTimeout(WRITE_TIMEOUT, TimeUnit.MILLISECONDS)
                .connectTimeout(CONNECT_TIMEOUT, TimeUnit.MILLISECONDS);

        SSLTrustManager.addVerify(ahTrustOkBuilder);

        // Registers the OkHttp builder as the connection factory for every FileDownloader task;
        // the settings take effect on commit, before any task is created.
        FileDownloader.setupOnApplicationOnCreate(application)
                .connectionCreator(new OkHttp3Connection.Creator(ahTrustOkBuilder))
                .commit();

        // Downloads go to a "notification" subdirectory of the library's default root; until init
        // runs this field is null.
        mSaveDir = FileDownloadUtils.getDefaultSaveRootPath() + File.separator + "notification";
    }
    /**
     * Receives the full path of the downloaded file, on the main thread, and only when the task
     * ended in the completed state.
     */
    public interface DownloadCompleteListener {
        void onDownloadComplete(String filePath);
    }
    /**
     * 下载之后弹通知栏, 并获取Apk路径
     */
    public void downloadAndShowNotification(String apkUrl, String versionName, final DownloadCompleteListener listener) {
        // Passing true tells FileDownloader the path is a directory, so the library chooses the
        // file name; the full path is rebuilt later from getPath and getFilename.
        final BaseDownloadTask downloadTask =
                FileDownloader.getImpl()
                        .create(apkUrl)
                        .setTag(1)
                        .setPath(mSaveDir, true);
        // A new listener is made for each call, but all of them share mNotificationHelper, so
        // notifications from every download stay tracked and can be cleared together.
        final NotificationListener notificationListener = new NotificationListener(mNotificationHelper, CHANNEL_ID, versionName);
        // The queue set hands this listener to every task it starts; here it holds just the one
        // task.
        final FileDownloadQueueSet queueSet = new FileDownloadQueueSet(notificationListener);
        final List<BaseDownloadTask> tasks = new ArrayList<>();
        tasks.add(downloadTask);
        // downloadTogether only configures the set to run in parallel; nothing starts until
        // start() at the end of the chain below.
        queueSet.downloadTogether(tasks);
        // The finish callback fires for every ending of the task, not only success, which is why
        // the status is checked before the listener is called.
        queueSet.addTaskFinishListener(new BaseDownloadTask.FinishListener() {
            @Override
            public void over(final BaseDownloadTask task) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Example: a task directory of dir and a file name of a.apk give
                        // dir/a.apk.
                        String apkPath = task.getPath() + File.separator + task.getFilename();
                        // A null listener is allowed; paused, failed or warned tasks produce no
                        // callback.
                        if (FileDownloadStatus.completed == task.getStatus() && listener != null) {
                            listener.onDownloadComplete(apkPath);
                        }
                    }
                });
            }
        }).start();
        // Registers the low-importance channel that NotificationItem builders post to on API 26
        // and later.
        createNotificationChannel(CHANNEL_ID, CHANNEL_NAME, FileDownloadHelper.getAppContext());
    }

    /**
     * 删除通知栏
     */
    public void deleteDownloadNotification() {
        if (mNotificationHelper != null) {
            // Cancels every notification the helper is tracking, across all downloads started
            // through this instance.
            mNotificationHelper.clear();
        }
        // Below API 26 the channel removal does nothing, so only the clear above takes effect.
        deleteNotificationChannel(CHANNEL_ID, FileDownloadHelper.getAppContext());
    }

    /**
     * 创建通知栏渠道
     */
    private static void createNotificationChannel(String channelId, String channelName, Context context) {
        NotificationManager manager = getNotificationManager(context);
        // Returns quietly if the system gives no notification service.
        if (manager == null) {
            return;
        }

        // Channels exist only from API 26 (O); older systems set importance per notification
        // instead, which NotificationItem does with setPriority.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // IMPORTANCE_LOW lets the progress notification show without making a sound.
            NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_LOW);
            manager.createNotificationChannel(channel);
        }
    }

    /**
     * 移除渠道
     */
    private static void deleteNotificationChannel(String channelId, Context context) {
        NotificationManager manager = getNotificationManager(context);
        if (manager == null) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.deleteNotificationChannel(channelId);
        }
    }

    /**
     * 得到管理器
     */
    private static NotificationManager getNotificationManager(Context context) {
        // getSystemService may return null here; both callers check for that before use.
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * 下载通知栏条目
     */
    public static class NotificationItem extends BaseNotificationItem {
        /**
         * 通知栏Builder
         */
        private final NotificationCompat.Builder builder;

        /**
         * Builds the notification once per task; show then reuses this builder and only updates
         * the progress, title and text.
         */
        private NotificationItem(int id, String title, String desc, String channelId) {
            super(id, title, desc);

            // From API 26 the builder needs the channel id; before that no channel applies, and
            // the default lights and minimum priority stand in for channel importance.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                builder = new NotificationCompat.Builder(FileDownloadHelper.getAppContext(), channelId);
            } else {
                builder = new NotificationCompat.Builder(FileDownloadHelper.getAppContext())
                        .setDefaults(Notification.DEFAULT_LIGHTS)
                        .setPriority(Notification.PRIORITY_MIN);

            }

            //标题
            builder.setContentTitle(builder.mContext.getResources().getString(R.string.app_name))
                    .setContentText(desc)
                    .setSmallIcon(R.mipmap.ic_launcher);
        }

        /**
         * Called by the library on each status event. It maps the status to a label and sets the
         * bar, then reposts under the task id, so the same notification is replaced rather than
         * stacked.
         */
        @Override
        public void show(boolean statusChanged, int status, boolean isShowProgress) {
            // Starts empty on every call, so the text shows only the current status; a status not
            // listed below leaves the text blank and the bar as it was.
            String desc = "";
            switch (status) {
                case FileDownloadStatus.pending:
                    desc += " 延迟下载";
                    //设置进度条
                    builder.setProgress(getTotal(), getSofar(), true);
                    break;

                case FileDownloadStatus.started:
                    desc += " 开始";
                    //设置进度条
                    builder.setProgress(getTotal(), getSofar(), true);
                    break;

                // The bar is indeterminate only while the total size is unknown: a total of 0
                // shows an animated bar, while a total of 2000 with 500 received shows a
                // quarter-full bar.
                case FileDownloadStatus.progress:
                    desc += " 下载中";
                    //设置进度条
                    builder.setProgress(getTotal(), getSofar(), getTotal() <= 0);
                    break;

                // A completed download shows a fixed, non-animated bar at its final byte counts.
                case FileDownloadStatus.completed:
                    desc += " 下载完成";
                    //设置进度条
                    builder.setProgress(getTotal(), getSofar(), false);
                    break;

                case FileDownloadStatus.paused:
                    desc += " 暂停下载";
                    //设置进度条
                    builder.setProgress(getTotal(), getSofar(), false);
                    break;

                case FileDownloadStatus.error:
                    desc += " 下载错误";
                    //设置进度条
                    builder.setProgress(getTotal(), getSofar(), false);
                    break;

                case FileDownloadStatus.retry:
                    desc += " 重试中";
                    //设置进度条
                    builder.setProgress(getTotal(), getSofar(), true);
                    break;

                // A warn status resets the bar to an empty, indeterminate one and ignores the byte
                // counts.
                case FileDownloadStatus.warn:
                    desc += " 下载警告";
                    //设置进度条
                    builder.setProgress(0, 0, true);
                    break;
            }
            //通知摘要和标题
            builder.setContentTitle(getTitle()).setContentText(desc);

            //展示
            getManager().notify(getId(), builder.build());
        }
    }

    /**
     * 下载监听通知
     */
    private static class NotificationListener extends FileDownloadNotificationListener {

        /**
         * The channel id handed to each NotificationItem this listener creates.
         */
        private final String mChannelId;

        /**
         * Inserted into each notification title by create.
         */
        private final String mVersionName;

        /**
         * 构造方法
         */
        public NotificationListener(FileDownloadNotificationHelper helper, String channelId, String versionName) {
            // The helper passed in is the one deleteDownloadNotification clears.
            super(helper);
            mChannelId = channelId;
            mVersionName = versionName;
        }

        /**
         * 创建NotificationItem
         */
        @Override
        protected BaseNotificationItem create(BaseDownloadTask task) {
            // Example: a versionName of 2.1 gives the title 下载版本：V2.1; the description starts
            // empty and is filled in by show.
            return new NotificationItem(task.getId(), "下载版本：V" + mVersionName, "", mChannelId);
        }
    }
}
