package com.obvivex.appnest.message.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.obvivex.appnest.base.fragment.NSSupportFragment;
import com.obvivex.appnest.imsdk.store.db.dao.bean.NSIThreadInfo;
import com.obvivex.appnest.imsdk.store.db.dao.helper.NSConversationSqlManager;
import com.obvivex.appnest.message.R;
import com.obvivex.appnest.message.adapter.NSSessionSelectAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Search child of the share-target picker: sessions whose name contains the typed text. A pick
 * (or, in multi mode, a toggle) goes to the parent fragment as SessionSearchListener
 * .onSelectionChanged; sessions already picked (selectedIds) start checked. "Cancel" closes it.
 */
public class NSSessionSearchFragment extends NSSupportFragment {

    public interface SessionSearchListener {
        void onSelectionChanged(NSSessionSelectAdapter.SessionItem item);
    }

    private static final String ARG_MULTI = "multi";
    private static final String ARG_SELECTED = "selected";

    EditText searchText;
    RecyclerView resultList;
    NSSessionSelectAdapter adapter;
    final List<NSSessionSelectAdapter.SessionItem> allSessions = new ArrayList<>();

    public static NSSessionSearchFragment newInstance(boolean multi, long[] selectedIds) {
        NSSessionSearchFragment fragment = new NSSessionSearchFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_MULTI, multi);
        args.putLongArray(ARG_SELECTED, selectedIds);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ns_im_session_search_fragment, container, false);
        searchText = view.findViewById(R.id.ns_im_session_search_edit);
        resultList = view.findViewById(R.id.ns_im_session_search_recy);
        view.findViewById(R.id.ns_im_session_search_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftInput();
                getFragmentManager().beginTransaction().remove(NSSessionSearchFragment.this).commitAllowingStateLoss();
            }
        });

        long[] selectedIds = getArguments().getLongArray(ARG_SELECTED);
        List<NSIThreadInfo> sessions = NSConversationSqlManager.getInstance().getSendableSessionList();
        if (sessions != null) {
            for (NSIThreadInfo thread : sessions) {
                NSSessionSelectAdapter.SessionItem item = new NSSessionSelectAdapter.SessionItem(thread);
                if (selectedIds != null) {
                    for (long id : selectedIds) {
                        if (id == thread.getThread_sessionId()) {
                            item.setSelected(true);
                        }
                    }
                }
                allSessions.add(item);
            }
        }

        adapter = new NSSessionSelectAdapter();
        adapter.setMultiModeEnabled(getArguments().getBoolean(ARG_MULTI));
        resultList.setLayoutManager(new LinearLayoutManager(getContext()));
        resultList.setAdapter(adapter);
        adapter.setListener(new NSSessionSelectAdapter.OnSessionSelectedListener() {
            @Override
            public void onSelected(NSSessionSelectAdapter.SessionItem item) {
                if (adapter.isMultiModeEnabled()) {
                    item.setSelected(!item.isSelected());
                    adapter.notifyDataSetChanged();
                }
                ((SessionSearchListener) getParentFragment()).onSelectionChanged(item);
            }
        });
        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                filter(s.toString().trim());
            }
        });
        searchText.requestFocus();
        showSoftInput(searchText);
        return view;
    }

    private void filter(String keyWord) {
        List<NSSessionSelectAdapter.SessionItem> shown = new ArrayList<>();
        if (!keyWord.isEmpty()) {
            for (NSSessionSelectAdapter.SessionItem item : allSessions) {
                String name = item.getThreadInfo().getSessionName();
                if (name != null && name.toLowerCase().contains(keyWord.toLowerCase())) {
                    shown.add(item);
                }
            }
        }
        adapter.setData(shown);
    }

    /**
     * The parent removed this session from its panel: clear its check here too.
     */
    public void handleUnselection(NSIThreadInfo threadInfo) {
        for (NSSessionSelectAdapter.SessionItem item : allSessions) {
            if (item.getThreadInfo().getThread_sessionId() == threadInfo.getThread_sessionId()) {
                item.setSelected(false);
            }
        }
        adapter.unselectItem(threadInfo);
    }
}
