package com.obvivex.appnest.document.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvivex.appnest.document.R;
import com.obvivex.appnest.document.bean.NSDocUser;

import java.util.ArrayList;
import java.util.List;

/**
 * The operator grid of the folder settings: the members, then an add tile and (with members) a
 * delete tile. The tiles are held here only; the given list is not changed.
 */
public class NSFolderSettingGridAdapter extends BaseAdapter {

    private Activity activity;
    private List<NSDocUser> items = new ArrayList<>();

    public NSFolderSettingGridAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setData(List<NSDocUser> docUsers) {
        items = new ArrayList<>();
        if (docUsers != null) {
            items.addAll(docUsers);
        }
        items.add(new NSDocUser(NSDocUser.ADD_TYPE));
        if (docUsers != null && !docUsers.isEmpty()) {
            items.add(new NSDocUser(NSDocUser.DELETE_TYPE));
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public NSDocUser getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        if (v == null) {
            v = LayoutInflater.from(activity).inflate(R.layout.ns_document_item_folder_setting_grid, parent, false);
        }
        NSDocUser docUser = getItem(position);
        ImageView iconView = v.findViewById(R.id.ns_document_grid_icon);
        TextView nameText = v.findViewById(R.id.ns_document_grid_name);
        if (docUser.getType() == NSDocUser.ADD_TYPE) {
            iconView.setImageResource(R.drawable.ns_document_member_add);
            nameText.setText("");
        } else if (docUser.getType() == NSDocUser.DELETE_TYPE) {
            iconView.setImageResource(R.drawable.ns_document_member_delete);
            nameText.setText("");
        } else {
            iconView.setImageResource(R.drawable.ns_document_member_portrait);
            nameText.setText(docUser.username);
        }
        return v;
    }
}
