package com.obvivex.appnest.message.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.obvivex.appnest.base.entity.NSMemberInfo;

import java.util.List;

/**
 * Global search tab: the contacts found for the keyword (rows built by NSSearchAllFragment).
 */
public class NSSearchContactsFragment extends Fragment {

    public NSGlobalSearchFragment nsMessageSearchFragment;

    LinearLayout content;
    List<NSMemberInfo> list;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        refreshContactList(list);
        return NSSearchAllFragment.wrap(content);
    }

    public void refreshContactList(List<NSMemberInfo> list) {
        this.list = list;
        if (content != null) {
            content.removeAllViews();
            NSSearchAllFragment.addContactRows(content, list, false);
        }
    }
}
