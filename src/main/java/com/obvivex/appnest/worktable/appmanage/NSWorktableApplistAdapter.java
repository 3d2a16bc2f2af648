package com.obvivex.appnest.worktable.appmanage;

import android.content.Context;

import com.obvivex.appnest.worktable.adapter.data.NSappCategoryItem;

import java.util.ArrayList;
import java.util.List;

/**
 * App rows without category headers (the apps of one category, search results): the rows of
 * NSAppstoreCategoryAppListAdapter, built from a plain app list. setData rebuilds the rows.
 */
public class NSWorktableApplistAdapter extends NSAppstoreCategoryAppListAdapter {

    public NSWorktableApplistAdapter(Context context, List<NSApplicationInfo> infos) {
        super(context, toItems(infos), 0);
    }

    @Override
    public void setData(List<NSApplicationInfo> infos) {
        super.setData(infos);
        categoryitems = toItems(infos);
    }

    private static List<NSappCategoryItem> toItems(List<NSApplicationInfo> infos) {
        List<NSappCategoryItem> items = new ArrayList<>();
        for (NSApplicationInfo info : infos) {
            items.add(new NSappCategoryItem(info, 1, info.appcategoryname));
        }
        return items;
    }
}
