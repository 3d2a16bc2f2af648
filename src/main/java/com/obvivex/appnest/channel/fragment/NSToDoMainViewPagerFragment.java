package com.obvivex.appnest.channel.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvivex.appnest.base.event.todo.NSImToToDoEvent;
import com.obvivex.appnest.base.event.todo.NSOpenTodoAppEvent;
import com.obvivex.appnest.base.model.NSGlobal;
import com.obvivex.appnest.base.net.gettodolist.bean.NSAloneAppInfo;
import com.obvivex.appnest.base.net.gettodolist.bean.NSDBToDoInfoTools;
import com.obvivex.appnest.base.net.gettodolist.bean.NSToDoInfo;
import com.obvivex.appnest.base.net.gettodolist.bean.NSToDoInfoDao;
import com.obvivex.appnest.channel.R;
import com.obvivex.appnest.channel.adapter.NSToDoMainAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.query.WhereCondition;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the to-do list v2, read from the local database, newest first: the unread to-dos
 * or all of them, of one app or of every app not shown alone. A tap marks the to-do read and
 * opens its app.
 */
public class NSToDoMainViewPagerFragment extends Fragment {

    private static final String ARG_UNREAD = "unread";

    private NSToDoMainFragment2 parentFrame;
    private NSToDoMainAdapter adapter;
    private RecyclerView recyclerView;
    private List<NSToDoInfo> toDoInfos = new ArrayList<>();
    /** null or the "all" id: every app not shown alone */
    private String appId;

    public static NSToDoMainViewPagerFragment newInstance(boolean unread) {
        NSToDoMainViewPagerFragment fragment = new NSToDoMainViewPagerFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_UNREAD, unread);
        fragment.setArguments(args);
        return fragment;
    }

    public void setParentFrame(NSToDoMainFragment2 parentFrame) {
        this.parentFrame = parentFrame;
    }

    private boolean isUnread() {
        return getArguments() != null && getArguments().getBoolean(ARG_UNREAD);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ns_todo_main_viewpager_fragment, container, false);
        recyclerView = view.findViewById(R.id.ns_todo_main_viewpager_recy);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new NSToDoMainAdapter(getActivity()) {
            @Override
            protected void onItemClicked(int position) {
                openToDo(position);
            }
        };
        recyclerView.setAdapter(adapter);
        loadData();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        recyclerView = null;
    }

    public void refreshData() {
        refreshData(null);
    }

    public void refreshData(String appId) {
        this.appId = appId;
        loadData();
    }

    /**
     * Marks the to-do read on this page (it was read on the other page).
     */
    public void markReadInNormalFrame(String toDoId) {
        for (NSToDoInfo toDoInfo : toDoInfos) {
            if (toDoInfo.getTodoid().equals(toDoId)) {
                toDoInfo.setIsread(1);
            }
        }
        showData();
    }

    /**
     * Drops the to-do from this page (it was read on the other page).
     */
    public void deleteItemFromUnreadFrame(String toDoId) {
        for (int i = 0; i < toDoInfos.size(); i++) {
            if (toDoInfos.get(i).getTodoid().equals(toDoId)) {
                toDoInfos.remove(i);
                break;
            }
        }
        showData();
    }

    private void loadData() {
        List<WhereCondition> conditions = new ArrayList<>();
        if (isUnread()) {
            conditions.add(NSToDoInfoDao.Properties.Isread.eq(0));
        }
        WhereCondition appCondition;
        if (appId == null || appId.length() == 0 || (getActivity() != null
                && appId.equals(getActivity().getString(R.string.ns_channel_todo_main_type_all_appid)))) {
            List<String> aloneIds = new ArrayList<>();
            for (NSAloneAppInfo aloneAppInfo : NSGlobal.getInstance().getAloneAppInfos()) {
                aloneIds.add(aloneAppInfo.getAppid());
            }
            appCondition = NSToDoInfoDao.Properties.Appid.notIn(aloneIds);
        } else {
            appCondition = NSToDoInfoDao.Properties.Appid.eq(appId);
        }
        toDoInfos = NSDBToDoInfoTools.getInstance().queryAnd(appCondition, conditions,
                NSToDoInfoDao.Properties.Createtime, false, 0);
        showData();
    }

    private void showData() {
        if (adapter == null || recyclerView == null) {
            return;
        }
        adapter.clear();
        adapter.addAll(toDoInfos);
        adapter.notifyDataSetChanged();
    }

    private void openToDo(int position) {
        NSToDoInfo toDoInfo = toDoInfos.get(position);
        toDoInfo.setIsread(1);
        NSDBToDoInfoTools.getInstance().update(toDoInfo);
        if (isUnread()) {
            toDoInfos.remove(position);
            showData();
            if (parentFrame != null) {
                parentFrame.markReadInNormalFrame(toDoInfo.getTodoid());
            }
        } else {
            adapter.replace(toDoInfo, position);
            if (parentFrame != null) {
                parentFrame.deleteItemFromUnreadFrame(toDoInfo.getTodoid());
            }
        }
        NSImToToDoEvent imToToDoEvent = new NSImToToDoEvent();
        imToToDoEvent.setType(NSImToToDoEvent.LOCAL_TYPE);
        imToToDoEvent.setAppId(toDoInfo.getAppid());
        EventBus.getDefault().post(imToToDoEvent);

        NSOpenTodoAppEvent openTodoAppEvent = new NSOpenTodoAppEvent();
        openTodoAppEvent.context = getActivity();
        openTodoAppEvent.nsToDoInfo = toDoInfo;
        EventBus.getDefault().post(openTodoAppEvent);
    }
}
