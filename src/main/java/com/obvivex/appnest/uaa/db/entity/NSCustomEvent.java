/*
 * Room entity for one stored custom event, holding an id and label, a type, and start and end
 * times, with a primary key that Room generates when the row is inserted.
 */
package com.obvivex.appnest.uaa.db.entity;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

@Entity
public class NSCustomEvent {

    /**
     * These are the values meant for eventtype, but the constructor stores any type as given
     * without checking it against them.
     */
    public static final int EVENT_TYPE_ONE_SHOT = 0;
    public static final int EVENT_TYPE_PROCESS = 1;

    @PrimaryKey(autoGenerate = true)
    public int id;

    public String eventid;
    public String eventlable;
    public int eventtype;
    public long starttime;
    public long endtime;

    public NSCustomEvent() {

    }

    public NSCustomEvent(String eventid, String eventlable, int eventtype, long starttime, long endtime) {
        this.eventid = eventid;
        this.eventlable = eventlable;
        this.eventtype = eventtype;
        this.starttime = starttime;
        this.endtime = endtime;
    }
}
