/*
 * Shows the regular files in the local download directory as a list, with an empty-state layout
 * when there are none. onCreateView binds the views, sets the title and back button, then initData
 * creates the list and adapter and calls refreshLocalFile. refreshLocalFile rebuilds the shared
 * filelist from the directory and tells the adapter to redraw. View bindings are dropped in
 * onDestroyView, while the adapter is released later, in onDestroy.
 */
package com.obvivex.appnest.document.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obvivex.appnest.base.fragment.NSBaseBackFragment;
import com.obvivex.appnest.base.model.NSUserFileAccessor;
import com.obvivex.appnest.base.util.NSUtils;
import com.obvivex.appnest.document.R;
import com.obvivex.appnest.document.R2;
import com.obvivex.appnest.document.adapter.NSDocumentLocalFiledapter;
import com.obvivex.appnest.document.bean.NSDocument;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Registered under this path so the router can open the fragment by path instead of by class.
 */
@Route(path="/document/appnest/document/localfile/fragment")
public class NSDocumentLocalFileFragment extends NSBaseBackFragment {


    @BindView(R2.id.ns_document_emptyview)
    LinearLayout nsDocumentEmptyview;
    @BindView(R2.id.listView_filelist)
    ListView listViewFilelist;
    /**
     * Created once in initData, then cleared and refilled in place by refreshLocalFile; the same
     * list object goes to the adapter's constructor and to setData.
     */
    List<NSDocument> filelist;
    NSDocumentLocalFiledapter nsDocumentLocalFiledapter;
    /**
     * Holds the binding from onCreateView; onDestroyView unbinds it, which sets listViewFilelist
     * and nsDocumentEmptyview back to null.
     */
    Unbinder unbinder;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-applies a true visibility hint on resume only when the fragment is already marked
        // visible; the override below just forwards to the base class.
        if (getUserVisibleHint()) {
            setUserVisibleHint(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ns_docment_fragment_localfile, container, false);
        // Binding has to come before initData, which uses listViewFilelist and
        // nsDocumentEmptyview; until then both fields are null.
        unbinder = ButterKnife.bind(this, view);
        initView(view);
        findBaseView(view);
        initClickEvent();
        initData();
        return attachToSwipeBack(view);
    }

    @Override
    protected void findBaseView(View view) {
        super.findBaseView(view);
        hideRightBtnLayout();
        setTitleText(view.getContext().getResources().getString(R.string.ns_document_downloaded_file));

    }

    private void initView(View view) {

    }

    public void initClickEvent() {

        // The title bar's back area closes this fragment.
        backImageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeFragment();
            }
        });
    }

    protected void initData() {

        filelist = new ArrayList<>();
        nsDocumentLocalFiledapter = new NSDocumentLocalFiledapter(getActivity(), filelist);
        listViewFilelist.setAdapter(nsDocumentLocalFiledapter);
        // While filelist is empty, for example when the directory is missing or holds only
        // subfolders, the ListView shows nsDocumentEmptyview instead of rows.
        listViewFilelist.setEmptyView(nsDocumentEmptyview);
        refreshLocalFile();
    }


    /**
     * Clearing first makes repeated calls replace the entries rather than append duplicates. Only
     * regular files directly inside DOCUMENT_PATH are listed, and subdirectories are skipped. For
     * example, a directory holding a.pdf of 2048 bytes and a folder named sub yields a single
     * entry, a.pdf, with size 2048. The order is whatever listFiles returns, which is not sorted.
     */
    public void refreshLocalFile() {
        filelist.clear();
        File fileAll = new File(NSUserFileAccessor.DOCUMENT_PATH);
        NSDocument nsDocument;
        // listFiles() returns null when the download directory does not exist yet
        File[] files = fileAll.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile()) {
                    nsDocument = new NSDocument();
                    nsDocument.documentname = file.getName();
                    nsDocument.size = file.length();
                    // lastModified gives milliseconds since the epoch and is 0 if the time cannot
                    // be read; it is a modification time, not a creation time.
                    nsDocument.createtime = file.lastModified();
                    filelist.add(nsDocument);
                }
            }
        }
        // The adapter is notified even when the list ended up empty, so stale rows disappear and
        // the empty view shows.
        nsDocumentLocalFiledapter.setData(filelist);
        nsDocumentLocalFiledapter.notifyDataSetChanged();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The adapter is only created in initData, so it is still null if onCreateView never ran.
        if (nsDocumentLocalFiledapter != null) {
            nsDocumentLocalFiledapter.release();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A second unbind on the same binding throws IllegalStateException, so this must run once
        // per onCreateView.
        unbinder.unbind();
    }

    @Override
    public void initHandler(Message msg) {
        super.initHandler(msg);
    }

    @Override
    protected void handleReceiver(Context context, Intent intent) {
        super.handleReceiver(context, intent);

    }

    @Override
    protected String getPageName() {
        return NSUtils.getString(R.string.ns_sdk_event_downloaded_file);
    }
}
