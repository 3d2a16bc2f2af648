package com.obvivex.appnest.worktable.appmanage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obvivex.appnest.worktable.R;

import java.util.List;

/**
 * Rows of the app store category tab: one category name a row.
 */
public class NSWorktableAppCategoryListAdapter extends BaseAdapter {

    private Context context;
    private List<NSAppCategory> appCategories;

    public NSWorktableAppCategoryListAdapter(Context context, List<NSAppCategory> appCategories) {
        this.context = context;
        this.appCategories = appCategories;
    }

    @Override
    public int getCount() {
        return appCategories.size();
    }

    @Override
    public Object getItem(int position) {
        return appCategories.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.ns_worktable_listitem_appcategory, parent, false);
        }
        TextView name = convertView.findViewById(R.id.ns_worktable_appcategory_name);
        name.setText(appCategories.get(position).categoryname);
        return convertView;
    }
}
