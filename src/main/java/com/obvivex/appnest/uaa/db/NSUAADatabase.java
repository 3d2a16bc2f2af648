/*
 * Provides one Room database per process that holds the three event tables. It is built lazily by
 * getInstance and used through getDao.
 */
package com.obvivex.appnest.uaa.db;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.content.Context;

import com.obvivex.appnest.uaa.db.entity.NSCustomEvent;
import com.obvivex.appnest.uaa.db.entity.NSErrorEvent;
import com.obvivex.appnest.uaa.db.entity.NSPageEvent;

@Database(entities = {NSPageEvent.class,NSCustomEvent.class,NSErrorEvent.class},version = NSUAADatabase.db_version)
public abstract class NSUAADatabase extends RoomDatabase{
    private static final String db_name = "ns_uaa_db";
    // If this version is raised without a migration, fallbackToDestructiveMigration makes Room
    // drop and recreate every table, and the stored events are lost.
    static final int db_version = 1;

    private static NSUAADatabase db; //实例

    public abstract NSUAADao getDao(); //获取 Dao 的方法

    // Because the method is synchronized, only the first caller builds the database. Later calls
    // return the same instance, and the context they pass is not used.
    public static synchronized NSUAADatabase getInstance(Context context) {
        if (db == null) {
            db = Room.databaseBuilder(context, NSUAADatabase.class, db_name)
                    .fallbackToDestructiveMigration()
                    .build();
        }
        return db;
    }

}
