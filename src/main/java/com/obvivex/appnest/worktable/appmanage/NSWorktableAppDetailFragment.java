package com.obvivex.appnest.worktable.appmanage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obvivex.appnest.base.fragment.NSBaseBackFragment;
import com.obvivex.appnest.base.util.NSUtils;
import com.obvivex.appnest.worktable.R;
import com.obvivex.appnest.worktable.entity.NotifyAppChangeEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 应用详情 (bundle: the NSApplicationInfo): the app's row of the store (icon, name, type and size,
 * download / install / update / open button with its progress ring), its version and category.
 */
@Route(path = "/worktable/appnest/worktable/appdetail/fragment")
public class NSWorktableAppDetailFragment extends NSBaseBackFragment {

    private NSWorktableApplistAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ns_worktable_fragment_appdetail, container, false);
        findBaseView(view);
        hideRightBtnLayout();
        backImageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeFragment();
            }
        });

        NSApplicationInfo info = (NSApplicationInfo) mNSBaseBundleInfo;
        setTitleText(info.appname);
        List<NSApplicationInfo> infos = new ArrayList<>();
        infos.add(info);
        adapter = new NSWorktableApplistAdapter(getContext(), infos);
        ListView appRow = view.findViewById(R.id.ns_worktable_appdetail_app);
        appRow.setAdapter(adapter);
        ((TextView) view.findViewById(R.id.ns_worktable_appdetail_version)).setText(
                getString(R.string.ns_worktable_string_appdetail_version, info.appversion));
        ((TextView) view.findViewById(R.id.ns_worktable_appdetail_category)).setText(
                getString(R.string.ns_worktable_string_appdetail_category, info.appcategoryname));

        EventBus.getDefault().register(this);
        return attachToSwipeBack(view);
    }

    @Subscribe
    public void notifyAppChanged(NotifyAppChangeEvent event) {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        adapter.release();
    }

    @Override
    protected String getPageName() {
        return NSUtils.getString(R.string.ns_worktable_string_appdetail);
    }
}
