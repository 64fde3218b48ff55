/*
 * Room database holding the book, volume, chapter and related-setting tables, with Date columns
 * stored through DateConverter. getInstance builds one shared instance on the first call and
 * returns that same object afterwards, and every DAO getter, implemented by Room, hangs off it.
 * The schema is version 1 and the builder adds no migrations, so a change to any entity also needs
 * a version bump and a migration.
 */
package com.garterex.antwriter.db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import com.garterex.antwriter.consts.DBConstants;
import com.garterex.antwriter.db.converter.DateConverter;
import com.garterex.antwriter.db.dao.BookDao;
import com.garterex.antwriter.db.dao.ChapterDao;
import com.garterex.antwriter.db.dao.RelatedSettingDao;
import com.garterex.antwriter.db.dao.VolumeDao;
import com.garterex.antwriter.db.entity.BookEntity;
import com.garterex.antwriter.db.entity.ChapterEntity;
import com.garterex.antwriter.db.entity.RelatedSettingEntity;
import com.garterex.antwriter.db.entity.VolumeEntity;

import java.io.File;

/**
 * @说明 应用数据库，文件位于 DBConstants.DEFAULT_DB_PATH（备份时复制其所在目录）
 */
@Database(entities = {BookEntity.class, VolumeEntity.class, ChapterEntity.class, RelatedSettingEntity.class},
        version = 1, exportSchema = false)
@TypeConverters(DateConverter.class)
public abstract class AppDatabase extends RoomDatabase {

    // volatile so that the unlocked read in getInstance never sees a partly built instance
    // published by another thread.
    private static volatile AppDatabase sInstance;

    public abstract BookDao bookDao();

    public abstract VolumeDao volumeDao();

    public abstract ChapterDao chapterDao();

    public abstract RelatedSettingDao relatedSettingDao();

    /**
     * 单例；首次调用时创建数据库目录并打开数据库
     */
    public static AppDatabase getInstance(Context context) {
        // The first null check skips the lock once the instance exists; the second, under the
        // lock, stops two threads that both saw null from each building a database.
        if (sInstance == null) {
            synchronized (AppDatabase.class) {
                if (sInstance == null) {
                    // SQLite creates the file but not its folders.
                    new File(DBConstants.DEFAULT_DB_DIR).mkdirs();
                    // The application context is kept, never the caller's own context, so the
                    // singleton does not hold a page alive; the database name is the full
                    // DEFAULT_DB_PATH.
                    sInstance = Room.databaseBuilder(context.getApplicationContext(),
                            AppDatabase.class, DBConstants.DEFAULT_DB_PATH).build();
                }
            }
        }
        return sInstance;
    }
}
