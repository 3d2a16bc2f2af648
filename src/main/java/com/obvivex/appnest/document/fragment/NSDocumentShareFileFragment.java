/*
 * Shows the folders and documents of a shared folder in one list, with an empty view, a search
 * button and a back button. The data comes from the NSGetDocumentListRspInfo the fragment was
 * opened with. onCreateView binds the views, then sets the title, the clicks and the list data in
 * that order. Tapping a folder posts a GETDOCUMENTLIST message to the base class handler, and
 * initHandler turns that message into a list request whose response object carries the tapped
 * folder. The 1501 case sends a successful response on to the share file list fragment, or shows
 * the failure text as a toast.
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
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obvivex.appnest.base.bean.NSBaseBundleInfo;
import com.obvivex.appnest.base.fragment.NSBaseBackFragment;
import com.obvivex.appnest.base.router.NSRouter;
import com.obvivex.appnest.base.util.NSStringUtils;
import com.obvivex.appnest.base.util.NSUtils;
import com.obvivex.appnest.base.view.NSSearchButton;
import com.obvivex.appnest.document.R;
import com.obvivex.appnest.document.adapter.NSDocumentSimpleListAdapter;
import com.obvivex.appnest.document.bean.NSDocument;
import com.obvivex.appnest.document.bean.NSFolder;
import com.obvivex.appnest.document.net.NSGetDocumentListReqEvent;
import com.obvivex.appnest.document.net.NSGetDocumentListReqInfo;
import com.obvivex.appnest.document.net.NSGetDocumentListRsp;
import com.obvivex.appnest.document.net.NSGetDocumentListRspInfo;

/**
 * title:文档组件的分享文件夹下文件界面
 */
@Route(path = "/document/appnest/document/sharefile/fragment")
public class NSDocumentShareFileFragment extends NSBaseBackFragment implements View.OnClickListener {
    /**
     * Set in onCreateView. onDestroyView calls unbind on it, which nulls the three bound view
     * fields below, so they must not be used after the view is destroyed.
     */
    Unbinder unbinder;
    @BindView(R.id.ns_document_edit_search)
    NSSearchButton nsSearchButton;
    @BindView(R.id.listView_share_file)
    ListView listViewShareFile;
    @BindView(R.id.ns_document_emptyview)
    LinearLayout nsDocumentEmptyview;

    public NSDocumentShareFileFragment() {
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume sends a true visible hint through setUserVisibleHint again, but only when
        // the fragment is already marked visible; a hidden fragment is left as it is.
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
        View view = inflater.inflate(R.layout.ns_document_fragment_sharefile_layout, container, false);
        // Order matters: binding comes first because every init step uses bound views.
        // initClickEvent also uses the base class field backImageLayout, so it follows
        // findBaseView, which hands the view to the base class.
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
        // The right button area of the title bar is hidden, because this page has no right action.
        hideRightBtnLayout();
        setTitleText(getString(R.string.ns_document_share_file));
    }

    public void initClickEvent() {
        backImageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeFragment();
            }
        });
        // Search clicks are handled by the fragment itself in onClick.
        nsSearchButton.setOnClickListener(NSDocumentShareFileFragment.this);
    }

    @SuppressWarnings("all")
    protected void initData() {
        // The bundle info set on the fragment must be an NSGetDocumentListRspInfo, or this cast
        // throws ClassCastException. Its folderlist and documentlist fill the adapter.
        NSGetDocumentListRspInfo mNSBaseBundleInfo = (NSGetDocumentListRspInfo) this.mNSBaseBundleInfo;
        final NSDocumentSimpleListAdapter nsDocumentSimpleListAdapter = new NSDocumentSimpleListAdapter(getContext());
        nsDocumentSimpleListAdapter.setData(mNSBaseBundleInfo.folderlist, mNSBaseBundleInfo.documentlist);
        listViewShareFile.setAdapter(nsDocumentSimpleListAdapter);
        // When the adapter has no items, the list view shows nsDocumentEmptyview in its place.
        listViewShareFile.setEmptyView(nsDocumentEmptyview);
        listViewShareFile.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getData maps a row position back to its item, which is checked below as either
                // an NSFolder or an NSDocument.
                NSBaseBundleInfo bundleInfo = nsDocumentSimpleListAdapter.getData(position);
                if (bundleInfo instanceof NSFolder) {
                    NSFolder folder = (NSFolder) bundleInfo;
                    // A folder tap does not navigate directly. It posts a GETDOCUMENTLIST message
                    // whose bundle carries folderid and foldername, and initHandler reads both
                    // back from msg.getData().
                    Message msg = new Message();
                    Bundle bundle = new Bundle();
                    bundle.putString("folderid", folder.folderid);
                    bundle.putString("foldername", folder.foldername);
                    msg.what = GETDOCUMENTLIST;
                    // arg1 becomes the request type in initHandler; this branch always sends 3.
                    msg.arg1 = 3;
                    msg.setData(bundle);
                    sendHandlerMessage(msg);
                } else if (bundleInfo instanceof NSDocument) {

                }
            }
        });
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void initHandler(Message msg) {
        // GETDOCUMENTLIST builds and sends a list request, and 1501 handles an
        // NSGetDocumentListRsp found in msg.obj. Every other what value goes to the base class.
        switch (msg.what) {
            case GETDOCUMENTLIST: {
                NSGetDocumentListReqInfo nsGetDocumentListReqInfo = new NSGetDocumentListReqInfo();
                // The folder is filled from the message bundle and attached to the response
                // object, so the tapped folder is known again when the response is handled.
                NSFolder folder = new NSFolder();
                nsGetDocumentListReqInfo.type = msg.arg1;
                // If the message has no bundle, the request carries no folderid and the folder
                // fields stay unset.
                if(msg.getData()!=null){
                    folder.folderid = msg.getData().getString("folderid");
                    folder.foldername = msg.getData().getString("foldername");
                    nsGetDocumentListReqInfo.folderid = msg.getData().getString("folderid");
                }
                NSGetDocumentListReqEvent nsEvent = new NSGetDocumentListReqEvent(nsGetDocumentListReqInfo);
                NSGetDocumentListRsp nsGetDocumentListRsp = new NSGetDocumentListRsp();
                nsGetDocumentListRsp.currentFolder = folder;
                sendHttpMsg(nsEvent, nsGetDocumentListRsp);
            }
            break;
            case 1501: {
                // Any other object in obj is ignored for this what value.
                if (msg.obj instanceof NSGetDocumentListRsp) {
                    NSGetDocumentListRsp nsGetDocumentListRsp = (NSGetDocumentListRsp) msg.obj;
                    if (nsGetDocumentListRsp.isOK()) {
                        NSGetDocumentListRspInfo nsGetDocumentListRspInfo = nsGetDocumentListRsp.nsGetDocumentListRspInfo;
                        // The info object is what gets routed, so the earlier tapped folder is
                        // copied into it first. This lets the next fragment know which folder it
                        // shows.
                        nsGetDocumentListRspInfo.currentFolder = nsGetDocumentListRsp.currentFolder;
                        NSRouter.navigateToFragment("/document/appnest/document/sharefilelist/fragment", nsGetDocumentListRspInfo);
                    } else {
                        String description = nsGetDocumentListRsp.getResultMessage();
                        // A result message that NSStringUtils reports as empty is replaced by the
                        // empty string before the toast.
                        if (NSStringUtils.isEmpty(description)) {
                            description = "";
                        }
                        showToast(description);
                    }
                }
            }
            break;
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
        // Only the search button registers this listener here. The search activity is opened with
        // a fresh NSBaseBundleInfo whose flag is false.
        if (id_ == R.id.ns_document_edit_search) {
            NSBaseBundleInfo nsBaseBundleInfo = new NSBaseBundleInfo();
            nsBaseBundleInfo.flag = false;
            NSRouter.navigateToActivity(getContext(), "/document/appnest/document/docsearch/activity", nsBaseBundleInfo);
        }
    }

    @Override
    protected String getPageName() {
        // The page name is read from a string resource.
        return NSUtils.getString(R.string.ns_sdk_event_share_file);
    }

    private void initView(View view) {
    }
}
