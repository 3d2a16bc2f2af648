package com.obvivex.appnest.message.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.obvivex.appnest.base.feature.NSFeature;

import java.util.ArrayList;

/**
 * Global search tab: the features found for the keyword (rows built by NSSearchAllFragment).
 */
public class NSSearchFeatureFragment extends Fragment {

    public NSGlobalSearchFragment nsMessageSearchFragment;

    LinearLayout content;
    ArrayList<NSFeature> list;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        refreshFeaturesList(list);
        return NSSearchAllFragment.wrap(content);
    }

    public void refreshFeaturesList(ArrayList<NSFeature> list) {
        this.list = list;
        if (content != null) {
            content.removeAllViews();
            NSSearchAllFragment.addFeatureRows(content, list, nsMessageSearchFragment, false);
        }
    }
}
