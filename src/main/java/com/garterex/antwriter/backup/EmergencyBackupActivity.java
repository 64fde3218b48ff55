/*
 * Shows a title and a message naming the save folder. It then exports every book as TXT and copies
 * the default database folder to the backup folder, both on its own single-thread executor, so the
 * export finishes before the copy begins. When the work ends, the worker sends MSG_BACKUP_FINISH,
 * and the handler closes the screen 1.5 seconds later. onDestroy clears the handler, so a late
 * finish message from the worker is dropped.
 */
package com.garterex.antwriter.backup;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.garterex.antwriter.R;
import com.garterex.antwriter.consts.CacheConstant;
import com.garterex.antwriter.db.DBHelper;
import com.garterex.antwriter.db.entity.BookEntity;
import com.garterex.antwriter.export.ExportHelper;
import com.garterex.antwriter.export.ExportType;
import com.garterex.antwriter.utils.StatusBarUtils;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 紧急备份:导出书籍内容并备份数据库
 */
public class EmergencyBackupActivity extends AppCompatActivity{

    private static final int MSG_BACKUP_FINISH = 0;
    private static final int MSG_FINISH_ACTIVITY = 1;

    private ExecutorService mExecutorService;

    private TextView mTvTitle;
    private TextView mTvTips;
    /**
     * Built with no looper argument during construction, so it binds to the main thread's looper
     * and handleMessage runs on the UI thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_BACKUP_FINISH:
                    // Keeps the screen up for 1500 ms after the backup ends before
                    // MSG_FINISH_ACTIVITY closes it.
                    sendEmptyMessageDelayed(MSG_FINISH_ACTIVITY,1500);
                    break;
                case MSG_FINISH_ACTIVITY:
                    finish();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarUtils.translucent(this);

        setContentView(R.layout.activity_emergency_backup);

        // A single thread runs the whole backup as one task, in order.
        mExecutorService = Executors.newSingleThreadExecutor();

        mTvTitle = findViewById(R.id.tvTitle);
        mTvTips = findViewById(R.id.tvTips);

        String title = getResources().getString(R.string.emergency_backup_title);
        String msg = getResources().getString(R.string.emergency_backup_msg);
        String savePath = getResources().getString(R.string.emergency_backup_msg_save_path,
                CacheConstant.CACHE_ROOT_DIR_PATH);

        mTvTitle.setText(title);
        mTvTips.setText(msg + savePath);

        // 1.保存内容到文本文件
        backup();

    }

    private void addTestData() {
    }

    private void backup() {
        mExecutorService.execute(new Runnable() {
            @Override
            public void run() {

                addTestData();

                // With an empty book list nothing is exported, but the database is still copied.
                List<BookEntity> bookEntityList = DBHelper.getBooks();
                ExportHelper exportHelper = new ExportHelper();
                for (BookEntity bookEntity:bookEntityList) {
                    // Each book is exported separately by its id, in list order.
                    exportHelper.exportBook(bookEntity.getId(), ExportType.TXT);
                }

                // 2.备份数据库文件
                BackupUtils.copyDefaultDBToBakDB();

                // onDestroy drops the handler when the screen goes first.
                Handler handler = mHandler;
                // Reads the field once into a local, so the null check and the send use the same
                // reference.
                if (handler != null) {
                    handler.obtainMessage(MSG_BACKUP_FINISH).sendToTarget();
                }

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token removes every pending message, including a delayed MSG_FINISH_ACTIVITY.
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;

        // shutdown lets a running backup finish but accepts no new task.
        mExecutorService.shutdown();
        mExecutorService = null;

    }
}
