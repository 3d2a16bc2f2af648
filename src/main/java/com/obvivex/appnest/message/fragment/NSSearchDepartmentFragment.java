package com.obvivex.appnest.message.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.obvivex.appnest.base.entity.NSDepartmentInfo;

import java.util.List;

/**
 * Global search tab: the departments found for the keyword (rows built by NSSearchAllFragment).
 */
public class NSSearchDepartmentFragment extends Fragment {

    public NSGlobalSearchFragment nsMessageSearchFragment;

    LinearLayout content;
    List<NSDepartmentInfo> list;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        refreshDepartmentList(list);
        return NSSearchAllFragment.wrap(content);
    }

    public void refreshDepartmentList(List<NSDepartmentInfo> list) {
        this.list = list;
        if (content != null) {
            content.removeAllViews();
            NSSearchAllFragment.addDepartmentRows(content, list, nsMessageSearchFragment, false);
        }
    }
}
