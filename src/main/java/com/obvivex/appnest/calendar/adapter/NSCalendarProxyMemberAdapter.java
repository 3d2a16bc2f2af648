package com.obvivex.appnest.calendar.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.appnest.calendar.R;
import com.bumptech.glide.Glide;
import com.obvivex.appnest.base.model.NSConstants;
import com.obvivex.appnest.base.util.NSImageUtil;
import com.obvivex.appnest.calendar.fragment.NSCalendarProxyManagerFragment;
import com.obvivex.appnest.calendar.net.bean.NSProxyUserInfoInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Delegates of the signed-in user: photo, name and a delete button that asks the page to remove
 * the delegate.
 */
public class NSCalendarProxyMemberAdapter extends BaseAdapter {

    private NSCalendarProxyManagerFragment fragment;
    private List<NSProxyUserInfoInfo> data;

    public NSCalendarProxyMemberAdapter(NSCalendarProxyManagerFragment fragment, List<NSProxyUserInfoInfo> data) {
        this.fragment = fragment;
        this.data = data == null ? new ArrayList<NSProxyUserInfoInfo>() : data;
    }

    public List<NSProxyUserInfoInfo> getData() {
        return data;
    }

    public void setData(List<NSProxyUserInfoInfo> data) {
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ns_calendar_proxy_member_item, parent, false);
        }
        final NSProxyUserInfoInfo info = data.get(position);
        ImageView photo = convertView.findViewById(R.id.ns_calendar_proxy_member_item_photo);
        TextView name = convertView.findViewById(R.id.ns_calendar_proxy_member_item_name);
        View delete = convertView.findViewById(R.id.ns_calendar_proxy_member_item_delete);
        name.setText(info.username);
        Glide.with(parent.getContext()).load(NSConstants.getPhotoUrlByFileId(info.photoid))
                .apply(NSImageUtil.requestOptionsPhotoIcon).into(photo);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.deleteMember(info);
            }
        });
        return convertView;
    }
}
