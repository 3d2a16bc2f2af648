package com.obvivex.appnest.message.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.obvivex.appnest.imsdk.store.db.dao.bean.NSGroupInfo;

import java.util.List;

/**
 * Global search tab: the group chats found for the keyword (rows built by NSSearchAllFragment).
 */
public class NSSearchGroupChatFragment extends Fragment {

    public NSGlobalSearchFragment nsMessageSearchFragment;

    LinearLayout content;
    List<NSGroupInfo> list;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        refreshGroupChatList(list);
        return NSSearchAllFragment.wrap(content);
    }

    public void refreshGroupChatList(List<NSGroupInfo> list) {
        this.list = list;
        if (content != null) {
            content.removeAllViews();
            NSSearchAllFragment.addGroupRows(content, list, false);
        }
    }
}
