package com.obvivex.appnest.message.view;

import android.content.Context;
import android.util.AttributeSet;

import com.obvivex.appnest.base.model.NSConstants;
import com.obvivex.appnest.base.util.NSStringUtils;
import com.obvivex.appnest.imsdk.store.db.dao.bean.NSGroupInfo;
import com.obvivex.appnest.imsdk.store.db.dao.helper.NSGroupSqlManager;
import com.obvivex.appnest.base.view.NSPortraitLayout;

/**
 * Avatar of a group: its uploaded logo (a file id), else the first character of the group name.
 */
public class NSGroupAvatarView extends NSPortraitLayout {

    public NSGroupAvatarView(Context context) {
        super(context);
    }

    public NSGroupAvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAvatarUrls(long groupId) {
        NSGroupInfo groupInfo = NSGroupSqlManager.getInstance().getGroupInfoById(groupId);
        String name = groupInfo == null ? "" : groupInfo.getDisplayName();
        String headChar = NSStringUtils.isEmpty(name) ? "" : name.substring(0, 1);
        String url = groupInfo == null || NSStringUtils.isEmpty(groupInfo.getLogoid()) ? null : NSConstants.getPhotoUrlByFileId(groupInfo.getLogoid());
        setData(headChar, name, url);
    }
}
