package com.obvivex.appnest.message.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.obvivex.appnest.imsdk.store.db.dao.bean.NSIMCommNormalMessage;

import java.util.List;
import java.util.Map;

/**
 * Global search tab: the messages found for the keyword (rows built by NSSearchAllFragment).
 */
public class NSSearchMessagesFragment extends Fragment {

    public NSGlobalSearchFragment nsMessageSearchFragment;

    LinearLayout content;
    Map<Long, List<NSIMCommNormalMessage>> list;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        refreshMessageList(list);
        return NSSearchAllFragment.wrap(content);
    }

    public void refreshMessageList(Map<Long, List<NSIMCommNormalMessage>> list) {
        this.list = list;
        if (content != null) {
            content.removeAllViews();
            NSSearchAllFragment.addMessageRows(content, list, false);
        }
    }
}
