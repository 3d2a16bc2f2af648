package com.obvivex.appnest.worktable.adapter.data;

/**
 * 应用商店分组列表的一项。type 为 0 时是分类标题项（item 为 null），为 1 时是应用内容项
 * （item 为该应用的 NSApplicationInfo）；section 为所属分类名称。
 */
public class NSappCategoryItem {

    public Object item;

    public int type;

    public String section;

    public NSappCategoryItem(Object item, int type, String section) {
        this.item = item;
        this.type = type;
        this.section = section;
    }

    public Object getItem() {
        return item;
    }
}
