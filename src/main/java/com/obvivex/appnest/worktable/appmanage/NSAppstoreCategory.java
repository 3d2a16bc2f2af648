/*
 * Holds one app-store category and its apps; equality and hashing use only the name and id, so
 * itemId, viewType and apps are ignored.
 */
package com.obvivex.appnest.worktable.appmanage;

import java.util.List;
import java.util.Objects;

public class NSAppstoreCategory {
    public String categoryname;
    /**
     * Defaults to NOAPPCATEGORYUUI, so categories without an assigned id share that id and compare
     * by name alone.
     */
    public String categoryid = NOAPPCATEGORYUUI;

    public int itemId;
    public int viewType;

    public List<NSApplicationInfo> apps;

    public static String NOAPPCATEGORYUUI = "noappcategoryuuid000001";

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        NSAppstoreCategory category = (NSAppstoreCategory) o;
        // Two categories with equal name and id are equal even when their app lists differ, and
        // hashCode hashes the same two fields to stay consistent.
        if (!this.categoryname.equals(category.categoryname) || !this.categoryid.equals(category.categoryid)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return Objects.hash(categoryname, categoryid);
    }


}
