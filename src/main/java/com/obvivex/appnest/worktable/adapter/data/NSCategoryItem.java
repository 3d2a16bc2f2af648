package com.obvivex.appnest.worktable.adapter.data;

/**
 * Title row of a desk app category.
 */
public class NSCategoryItem extends NSWorktableItem {

    private String categoryId;
    private String categoryName;

    public NSCategoryItem(String categoryId, String categoryName) {
        this.categoryId = categoryId;
        this.categoryName = categoryName;
    }

    public String getCategoryName() {
        return categoryName;
    }

    @Override
    public int getViewType() {
        return TYPE_CATEGORY;
    }

    @Override
    public long getItemId() {
        return ("category" + categoryId).hashCode();
    }
}
