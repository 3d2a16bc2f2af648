package com.obvivex.appnest.worktable.net;

import com.obvivex.appnest.base.appmanager.NSApplication;
import com.obvivex.appnest.worktable.appmanage.NSDeskCategory;

import java.util.ArrayList;
import java.util.List;

/**
 * Data of the desk app reply (fastjson): the desk categories with their apps and the local apps
 * that are no longer granted and must be deleted.
 */
public class NSGetDeskAppRspInfo {
    public List<NSDeskCategory> deskcategory = new ArrayList<>();
    public List<NSApplication> deleteapps = new ArrayList<>();
}
