/*
 * Room entity for one stored error record with info, name, reason and memory text plus a creation
 * time; the constructor leaves id at 0, so Room assigns a generated key on insert.
 */
package com.obvivex.appnest.uaa.db.entity;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

@Entity
public class NSErrorEvent {

    @PrimaryKey(autoGenerate = true)
    public int id;

    public String info;
    public String name;
    public String reason;
    public String memory;
    public long createtime;

    public NSErrorEvent() {
    }

    public NSErrorEvent(String info, String name, String reason, String memory, long createtime) {
        this.info = info;
        this.name = name;
        this.reason = reason;
        this.memory = memory;
        this.createtime = createtime;
    }
}
