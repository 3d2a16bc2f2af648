package com.obvivex.appnest.worktable.appmanage;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obvivex.appnest.base.fragment.NSBaseBackFragment;
import com.obvivex.appnest.base.router.NSRouter;
import com.obvivex.appnest.base.util.NSKeyboardUtil;
import com.obvivex.appnest.base.util.NSUtils;
import com.obvivex.appnest.base.view.NSSearchEditText;
import com.obvivex.appnest.worktable.R;
import com.obvivex.appnest.worktable.entity.NotifyAppChangeEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 应用搜索: searches the loaded store apps by name or name pinyin, within one category when the
 * bundle is an NSAppCategory. Matches are highlighted; a tap opens the app detail.
 */
@Route(path = "/worktable/appnest/worktable/appsearch/fragment")
public class NSWorktableAppSearchFragment extends NSBaseBackFragment {

    private NSSearchEditText searchEdit;
    private TextView emptyView;
    private NSWorktableApplistAdapter adapter;
    private List<NSApplicationInfo> results = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ns_worktable_fragment_appsearch, container, false);
        findBaseView(view);
        hideRightBtnLayout();
        setTitleText(getString(R.string.ns_worktable_string_appsearch));
        backImageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeFragment();
            }
        });

        emptyView = view.findViewById(R.id.ns_worktable_appsearch_empty);
        ListView listView = view.findViewById(R.id.ns_worktable_appsearch_list);
        adapter = new NSWorktableApplistAdapter(getContext(), results);
        adapter.isSearchAdapter = true;
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NSRouter.navigateToFragment("/worktable/appnest/worktable/appdetail/fragment", results.get(position));
            }
        });

        searchEdit = view.findViewById(R.id.ns_worktable_appsearch_edit);
        searchEdit.setTipString(getString(R.string.ns_worktable_string_appsearch_tip));
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                search(s.toString().trim());
            }
        });
        NSKeyboardUtil.openKeyboard(mActivity, searchEdit);

        EventBus.getDefault().register(this);
        return attachToSwipeBack(view);
    }

    private void search(String key) {
        results = new ArrayList<>();
        if (key.length() > 0) {
            String lowerKey = key.toLowerCase();
            String categoryid = mNSBaseBundleInfo instanceof NSAppCategory
                    ? ((NSAppCategory) mNSBaseBundleInfo).categoryid : null;
            for (NSApplicationInfo info : NSAppManager.getInstance().getApplicationInfoList()) {
                if (categoryid != null && !categoryid.equals(info.appcategoryid)) {
                    continue;
                }
                boolean nameMatch = info.appname.toLowerCase().contains(lowerKey);
                boolean pinyinMatch = info.appnamepy != null && info.appnamepy.toLowerCase().contains(lowerKey);
                if (nameMatch || pinyinMatch) {
                    results.add(info);
                }
            }
        }
        adapter.searchData = key;
        adapter.setData(results);
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(key.length() > 0 && results.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Subscribe
    public void notifyAppChanged(NotifyAppChangeEvent event) {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        NSKeyboardUtil.closeKeyboard(mActivity);
        EventBus.getDefault().unregister(this);
        adapter.release();
    }

    @Override
    protected String getPageName() {
        return NSUtils.getString(R.string.ns_worktable_string_appsearch);
    }
}
