package com.obvivex.appnest.base.view.bottombar;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvivex.appnest.sdk.R;

/**
 * 首页底部的一个标签：图标（选中/未选中两张图）、标题、未读数角标和未读红点。
 * type 为对应模块的类型（message、contact、worktable…），用来按模块找到标签。
 */
public class NSBottomBarTab extends FrameLayout {

    private final ImageView mIcon;
    private final TextView mTitle;
    private final TextView mUnreadCount;
    private final View mUnreadMark;
    private final int mIconRes;
    private final int mClickIconRes;
    private int mTabPosition = -1;
    private String mType;

    public NSBottomBarTab(Context context, int icon, int clickIcon, String title) {
        super(context);
        mIconRes = icon;
        mClickIconRes = clickIcon;
        LayoutInflater.from(context).inflate(R.layout.ns_sdk_bottom_bar_tab, this, true);
        mIcon = (ImageView) findViewById(R.id.ns_sdk_tab_icon);
        mTitle = (TextView) findViewById(R.id.ns_sdk_tab_title);
        mUnreadCount = (TextView) findViewById(R.id.ns_sdk_tab_unread_count);
        mUnreadMark = findViewById(R.id.ns_sdk_tab_unread_mark);
        mTitle.setText(title);
        setSelected(false);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        mIcon.setImageResource(selected ? mClickIconRes : mIconRes);
        mTitle.setTextColor(ContextCompat.getColor(getContext(),
                selected ? R.color.ns_sdk_tab_text_selected_color : R.color.ns_sdk_tab_text_normal_color));
    }

    void setTabPosition(int position) {
        mTabPosition = position;
    }

    int getTabPosition() {
        return mTabPosition;
    }

    public String getType() {
        return mType;
    }

    public void setType(String type) {
        mType = type;
    }

    /**
     * 未读数：0 及以下隐藏角标，超过 99 显示 "99+"。
     */
    public void setUnreadCount(int count) {
        if (count <= 0) {
            mUnreadCount.setVisibility(GONE);
            return;
        }
        mUnreadCount.setText(count > 99 ? "99+" : String.valueOf(count));
        mUnreadCount.setVisibility(VISIBLE);
    }

    /**
     * 有新内容但不计数时显示的红点。
     */
    public void setUnreadMark(boolean show) {
        mUnreadMark.setVisibility(show ? VISIBLE : GONE);
    }
}
