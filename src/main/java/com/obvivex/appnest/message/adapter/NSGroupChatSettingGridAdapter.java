package com.obvivex.appnest.message.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obvivex.appnest.base.util.NSPinYinUtil;
import com.obvivex.appnest.base.view.NSPortraitLayout;
import com.obvivex.appnest.message.R;
import com.obvivex.appnest.message.bean.setting.NSGroupMemberGridInfo;
import com.obvivex.appnest.message.util.NSImImageUtils;

import java.util.ArrayList;

/**
 * Member grid of the group settings (adminGrid = the admins grid of the manage page): member
 * cells with photo and name (admins marked in the member grid), then the add / delete buttons.
 * Clicks are handled by the page through the GridView's OnItemClickListener.
 */
public class NSGroupChatSettingGridAdapter extends BaseAdapter {

    private final Activity mActivity;
    private final ArrayList<NSGroupMemberGridInfo> mGridInfos;
    private final boolean adminGrid;

    public NSGroupChatSettingGridAdapter(Activity activity, ArrayList<NSGroupMemberGridInfo> gridInfos, boolean adminGrid) {
        this.mActivity = activity;
        this.mGridInfos = gridInfos;
        this.adminGrid = adminGrid;
    }

    @Override
    public int getCount() {
        return mGridInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return mGridInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.ns_im_group_chat_setting_grid_item, parent, false);
        }
        NSPortraitLayout portrait = convertView.findViewById(R.id.ns_im_group_grid_item_portrait);
        TextView name = convertView.findViewById(R.id.ns_im_group_grid_item_name);
        TextView adminTag = convertView.findViewById(R.id.ns_im_group_grid_item_admin);
        NSGroupMemberGridInfo info = mGridInfos.get(position);
        adminTag.setVisibility(View.GONE);
        if (info.getType() == NSGroupMemberGridInfo.ADD_TYPE) {
            portrait.setImageSource(R.drawable.ns_im_group_grid_add);
            name.setText("");
        } else if (info.getType() == NSGroupMemberGridInfo.DELETE_TYPE) {
            portrait.setImageSource(R.drawable.ns_im_group_grid_delete);
            name.setText("");
        } else {
            String userName = info.getUserName() == null ? "" : info.getUserName();
            portrait.setData(NSPinYinUtil.getPinYinHeadChar(userName), userName, NSImImageUtils.getPhotoUrl(info.getImAccount()));
            name.setText(userName);
            if (!adminGrid && info.isAdmin()) {
                adminTag.setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }
}
