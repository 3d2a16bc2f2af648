/*
 * Declares the Room access contract for three event tables: page, custom and error events. Each
 * table gets a batch insert, a whole-table delete and a full read, and no method touches more than
 * one table.
 */
package com.obvivex.appnest.uaa.db;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import com.obvivex.appnest.uaa.db.entity.NSCustomEvent;
import com.obvivex.appnest.uaa.db.entity.NSErrorEvent;
import com.obvivex.appnest.uaa.db.entity.NSPageEvent;

import java.util.List;

@Dao
public interface NSUAADao {

    /**
     * When a row's id matches a row already in the table, that row is replaced and the insert does
     * not fail.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertPageEvent(NSPageEvent... events);


    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertCustomEvent(NSCustomEvent... events);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertErrorEvent(NSErrorEvent... events);

    @Query("DELETE FROM nspageevent")
    void clearPageEvent();

    @Query("DELETE FROM nscustomevent")
    void clearCustomEvent();

    @Query("DELETE FROM nserrorevent")
    void clearErrorEvent();

    /**
     * Rows come back in ascending id order, and an empty table gives an empty list.
     */
    @Query("SELECT * FROM nspageevent order by id asc")
    List<NSPageEvent> loadAllPageEvent();

    @Query("SELECT * FROM nscustomevent order by id asc")
    List<NSCustomEvent> loadAllCustomEvent();

    @Query("SELECT * FROM nserrorevent order by id asc")
    List<NSErrorEvent> loadAllErrorEvent();

}
