/*
 * Shows upload tasks and download tasks in two tabs, switched by the lineDingdanA and lineDingdanB
 * headers, with one empty view shared by both lists. initData builds an adapter for each tab from
 * the task lists of the NSUploadManager and NSDownloadManager singletons, and registers an
 * observer with each manager. Every task update refreshes the matching adapter and then calls
 * refreshView. refreshView shows either the current tab's list or the empty view, with text for
 * that tab. currentTabIndex is the state shared by onClick and refreshView. Both observers are
 * removed in onDestroy.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obvivex.appnest.base.download.DownloadObserver;
import com.obvivex.appnest.base.download.NSDownloadManager;
import com.obvivex.appnest.base.download.NSDownloadTask;
import com.obvivex.appnest.base.fragment.NSBaseBackFragment;
import com.obvivex.appnest.base.upload.NSUploadFileObserver;
import com.obvivex.appnest.base.upload.NSUploadManager;
import com.obvivex.appnest.base.upload.NSUploadTask;
import com.obvivex.appnest.base.util.NSUtils;
import com.obvivex.appnest.document.R;
import com.obvivex.appnest.document.adapter.NSDocumentDownloadAdapter;
import com.obvivex.appnest.document.adapter.NSDocumentUploadAdapter;

/**
 * title:文档组件上传下载列表界面
 */
@Route(path = "/document/appnest/document/filetransmit/fragment")
public class NSDocumentTransmitFragment extends NSBaseBackFragment implements View.OnClickListener {
    /**
     * Set in onCreateView. The unbind call in onDestroyView nulls every bound view field, and
     * refreshView detects this through lineDingdanTvA.
     */
    Unbinder unbinder;
    @BindView(R.id.line_dingdan_tv_a)
    TextView lineDingdanTvA;
    @BindView(R.id.line_dingdan_img_a)
    ImageView lineDingdanImgA;
    @BindView(R.id.line_dingdan_a)
    LinearLayout lineDingdanA;
    @BindView(R.id.line_dingdan_tv_b)
    TextView lineDingdanTvB;
    @BindView(R.id.line_dingdan_img_b)
    ImageView lineDingdanImgB;
    @BindView(R.id.line_dingdan_b)
    LinearLayout lineDingdanB;
    @BindView(R.id.listView_tab1)
    ListView listViewTab1;
    @BindView(R.id.listView_tab2)
    ListView listViewTab2;
    @BindView(R.id.ns_document_emptyview)
    LinearLayout nsDocumentEmptyview;
    @BindView(R.id.ns_document_transmit_empty)
    TextView nsDocumentTransmitEmpty;
    /**
     * Created in initData; onDestroy passes these same instances to removeObserver.
     */
    DownloadObserver downloadObserver;
    NSUploadFileObserver uploadObserver;
    /**
     * 0 selects the upload tab with listViewTab1, and 1 selects the download tab with
     * listViewTab2. The fragment starts on the upload tab.
     */
    private int currentTabIndex = 0;

    public NSDocumentTransmitFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume sends a true visible hint again, but only when the fragment is already
        // marked visible.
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
        View view = inflater.inflate(R.layout.ns_docment_fragment_transmit, container, false);
        // Binding comes first because initData and refreshView use the bound lists. findBaseView
        // precedes initClickEvent, which uses the base class field backImageLayout.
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
        setTitleText(view.getContext().getResources().getString(R.string.ns_document_str_transmit_list));
    }

    public void initClickEvent() {
        backImageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeFragment();
            }
        });
        // Both tab headers are handled by onClick in this fragment.
        lineDingdanA.setOnClickListener(NSDocumentTransmitFragment.this);
        lineDingdanB.setOnClickListener(NSDocumentTransmitFragment.this);
    }

    @SuppressWarnings("all")
    protected void initData() {
        // The upload adapter starts from the manager's current task list, so uploads already in
        // the manager show at once.
        final NSDocumentUploadAdapter nsDocumentUploadAdapter = new NSDocumentUploadAdapter(getContext(), NSUploadManager.getInstance().getNsUploadTaskList());
        uploadObserver = new NSUploadFileObserver() {
            @Override
            public void update(NSUploadTask task) {
                // Every upload update reloads the whole task list before notifying, so added or
                // removed tasks appear.
                nsDocumentUploadAdapter.setData(NSUploadManager.getInstance().getNsUploadTaskList());
                nsDocumentUploadAdapter.notifyDataSetChanged();
                refreshView();
            }
        };
        listViewTab1.setAdapter(nsDocumentUploadAdapter);
        NSUploadManager.getInstance().addObserver(uploadObserver);
        final NSDocumentDownloadAdapter nsDocumentDownloadAdapter = new NSDocumentDownloadAdapter(getContext(), NSDownloadManager.getInstance().getNsDownloadTasksList());
        listViewTab2.setAdapter(nsDocumentDownloadAdapter);
        downloadObserver = new DownloadObserver() {
            @Override
            public void update(NSDownloadTask task) {
                // An update for a task in the DOWNLOADING state calls only notifyDataSetChanged.
                // An update for a task in any other state first calls setData with the manager's
                // current list, then notifies.
                if (task.downloadState != NSDownloadTask.NSDownloadState.DOWNLOADING) {
                    nsDocumentDownloadAdapter.setData(NSDownloadManager.getInstance().getNsDownloadTasksList());
                }
                nsDocumentDownloadAdapter.notifyDataSetChanged();
                refreshView();
            }
        };
        NSDownloadManager.getInstance().addObserver(downloadObserver);
        // This first pass picks the list or the empty view for tab 0 before any task update
        // arrives.
        refreshView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulling lineDingdanTvA makes any later refreshView call return early.
        lineDingdanTvA = null;
        // Observers are removed here, in onDestroy, not in onDestroyView. Callbacks that arrive
        // between the two still update the adapters, but refreshView returns early because unbind
        // has already nulled lineDingdanTvA.
        NSUploadManager.getInstance().removeObserver(uploadObserver);
        NSDownloadManager.getInstance().removeObserver(downloadObserver);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound views, and a second unbind on the same binding throws
        // IllegalStateException.
        unbinder.unbind();
    }

    @Override
    public void initHandler(Message msg) {
        // The fragment handles no messages of its own; every message goes to the base class.
        switch (msg.what) {
            default:
                super.initHandler(msg);
                break;
        }
    }

    @Override
    protected void handleReceiver(Context context, Intent intent) {
        super.handleReceiver(context, intent);
    }

    @Override
    public void onClick(View v) {
        int id_ = v.getId();
        if (id_ == R.id.line_dingdan_a) {
            // A tap on the tab already selected is ignored. Otherwise colors, underline images and
            // list visibility switch to tab 0, then refreshView settles the empty state.
            if (currentTabIndex != 0) {
                currentTabIndex = 0;
                lineDingdanTvA.setTextColor(getResources().getColor(R.color.ns_tab_selected_underline_color));
                lineDingdanImgA.setVisibility(View.VISIBLE);
                lineDingdanTvB.setTextColor(getResources().getColor(R.color.colorItemNormal));
                lineDingdanImgB.setVisibility(View.INVISIBLE);
                listViewTab1.setVisibility(View.VISIBLE);
                listViewTab2.setVisibility(View.GONE);
                refreshView();
            }
        } else if (id_ == R.id.line_dingdan_b) {
            // The same as the upload branch, for tab 1 and listViewTab2.
            if (currentTabIndex != 1) {
                currentTabIndex = 1;
                lineDingdanTvA.setTextColor(getResources().getColor(R.color.colorItemNormal));
                lineDingdanImgA.setVisibility(View.INVISIBLE);
                lineDingdanTvB.setTextColor(getResources().getColor(R.color.ns_tab_selected_underline_color));
                lineDingdanImgB.setVisibility(View.VISIBLE);
                listViewTab1.setVisibility(View.GONE);
                listViewTab2.setVisibility(View.VISIBLE);
                refreshView();
            }
        }
    }

    void refreshView() {
        // lineDingdanTvA marks that the views are live. It is null after unbind or onDestroy, and
        // then nothing below is touched.
        if (lineDingdanTvA == null) {
            return;
        }
        if (currentTabIndex == 0) {
            // Only the current tab's list is checked, and the other list keeps the GONE set by
            // onClick. Example: on tab 0 with no uploads, listViewTab1 is hidden, the empty view
            // is shown and its text becomes the no-upload string.
            if (listViewTab1.getAdapter().getCount() == 0) {
                listViewTab1.setVisibility(View.GONE);
                nsDocumentEmptyview.setVisibility(View.VISIBLE);
                nsDocumentTransmitEmpty.setText(R.string.ns_document_nouploadfile);
            } else {
                listViewTab1.setVisibility(View.VISIBLE);
                nsDocumentEmptyview.setVisibility(View.GONE);
            }
        } else {
            // The same check for downloads, using the no-download text.
            if (listViewTab2.getAdapter().getCount() == 0) {
                listViewTab2.setVisibility(View.GONE);
                nsDocumentTransmitEmpty.setText(R.string.ns_document_nodownloadfile);
                nsDocumentEmptyview.setVisibility(View.VISIBLE);
            } else {
                listViewTab2.setVisibility(View.VISIBLE);
                nsDocumentEmptyview.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected String getPageName() {
        // The page name is read from a string resource.
        return NSUtils.getString(R.string.ns_sdk_event_transmit_list);
    }

    private void initView(View view) {
    }
}
