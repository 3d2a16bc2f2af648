/*
 * Room entity for one stored page event, holding page id and label, start and end times, and a
 * session id, keyed by an id that Room generates on insert.
 */
package com.obvivex.appnest.uaa.db.entity;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

@Entity
public class NSPageEvent {

    public static final int EVENT_TYPE_ONE_SHOT = 0;
    public static final int EVENT_TYPE_PROCESS = 1;

    @PrimaryKey(autoGenerate = true)
    public int id;

    public String pageid;
    public String pagelable;
    public long starttime;
    public long endtime;
    public String sessionid;

    public NSPageEvent() {

    }

    public NSPageEvent(String pageid, String pagelable, long starttime, long endtime, String sessionid) {
        this.pageid = pageid;
        this.pagelable = pagelable;
        this.starttime = starttime;
        this.endtime = endtime;
        this.sessionid = sessionid;
    }
}
