package com.obvivex.appnest.worktable.net;

import com.obvivex.appnest.worktable.appmanage.NSAppCategory;

import java.util.ArrayList;
import java.util.List;

/**
 * Data of the app category list reply (fastjson): {"appcategorys": [...]}.
 */
public class NSGetAppCategoryListRspInfo {
    public List<NSAppCategory> appcategorys = new ArrayList<>();
}
