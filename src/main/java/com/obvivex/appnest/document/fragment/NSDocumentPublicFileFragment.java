/*
 * Lists a public folder's subfolders and documents from the bundle info the fragment was opened
 * with, and opens a folder when it is tapped. A tap posts a GETDOCUMENTLIST message to the
 * fragment's own handler, and initHandler turns it into an HTTP request. A 1501 response carrying
 * NSGetDocumentListRsp routes to the personal-file-list fragment and records the folder as
 * NSDocumentPublicFilelistFragment.rootFolder. getFolderSetting follows the same message path with
 * GETDOCUMENTCONFIG, and a 1506 response routes to the folder-setting fragment. The search button
 * opens the public-file search fragment.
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
import com.obvivex.appnest.document.R2;
import com.obvivex.appnest.document.adapter.NSDocumentShowPublicFolderAdapter;
import com.obvivex.appnest.document.bean.NSFolder;
import com.obvivex.appnest.document.net.NSGetDocumentConfigReqEvent;
import com.obvivex.appnest.document.net.NSGetDocumentConfigRspInfo;
import com.obvivex.appnest.document.net.NSGetDocumentConfigtRsp;
import com.obvivex.appnest.document.net.NSGetDocumentListReqEvent;
import com.obvivex.appnest.document.net.NSGetDocumentListReqInfo;
import com.obvivex.appnest.document.net.NSGetDocumentListRsp;
import com.obvivex.appnest.document.net.NSGetDocumentListRspInfo;

/**
 * Registered under this path so the router can open the fragment by path.
 */
@Route(path = "/document/appnest/document/publicfile/fragment")
public class NSDocumentPublicFileFragment extends NSBaseBackFragment implements View.OnClickListener {

    @BindView(R2.id.ns_document_edit_search)
    NSSearchButton nsSearchButton;
    @BindView(R2.id.listView_share_file)
    ListView listViewShareFile;
    @BindView(R2.id.ns_document_emptyview)
    LinearLayout nsDocumentEmptyview;
    /**
     * Set in onCreateView and unbound in onDestroyView, which nulls the three bound view fields.
     */
    Unbinder unbinder;

    /**
     * Fragments must keep a public no-argument constructor because Android recreates them through
     * it.
     */
    public NSDocumentPublicFileFragment() {

    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-applies a true visibility hint on resume only when the fragment is already marked
        // visible.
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
        View view = inflater.inflate(R.layout.ns_document_fragment_publicfile_layout, container, false);
        // Must run before initClickEvent and initData, which use nsSearchButton and
        // listViewShareFile.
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
        setTitleText(getString(R.string.ns_document_public_file));
    }

    private void initView(View view) {

    }

    public void initClickEvent() {
        backImageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeFragment();
            }
        });
        // Search clicks go to this fragment's onClick, which picks the action by view id.
        nsSearchButton.setOnClickListener(this);
    }

    protected void initData() {

        // The fragment expects to be opened with an NSGetDocumentListRspInfo; this local shadows
        // the base field with that narrower type.
        final NSGetDocumentListRspInfo mNSBaseBundleInfo = (NSGetDocumentListRspInfo) this.mNSBaseBundleInfo;
        final NSDocumentShowPublicFolderAdapter nsDocumentShowPublicFolderAdapter = new NSDocumentShowPublicFolderAdapter(this);
        // Folders and documents are both handed to one adapter, and rows are read back by position
        // through getData.
        nsDocumentShowPublicFolderAdapter.setData(mNSBaseBundleInfo.folderlist, mNSBaseBundleInfo.documentlist);
        listViewShareFile.setAdapter(nsDocumentShowPublicFolderAdapter);
        // The empty view shows when the adapter reports no rows.
        listViewShareFile.setEmptyView(nsDocumentEmptyview);
        listViewShareFile.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only NSFolder rows react; a tap on any other row type is ignored.
                NSBaseBundleInfo model = nsDocumentShowPublicFolderAdapter.getData(position);
                if (model instanceof NSFolder) {
                    NSFolder nsFolder = (NSFolder) model;
                    Message msg = new Message();
                    Bundle bundle = new Bundle();
                    bundle.putString("folderid", nsFolder.folderid);
                    bundle.putString("foldername", nsFolder.foldername);
                    // request the folder's document list
                    msg.what = GETDOCUMENTLIST;
                    // arg1 becomes reqbean.type in the GETDOCUMENTLIST case, so this tap requests
                    // type 1.
                    msg.arg1 = 1;
                    msg.setData(bundle);
                    // The qualified this is needed because a plain this inside the anonymous
                    // listener would be the listener.
                    NSDocumentPublicFileFragment.this.sendHandlerMessage(msg);
                }
            }
        });
    }

    /**
     * Posts a GETDOCUMENTCONFIG message rather than calling the network directly, so the request
     * is built in initHandler like the list request.
     */
    public void getFolderSetting(String folderId) {
        Message msg = new Message();
        Bundle bundle = new Bundle();
        bundle.putString("folderid", folderId);
        // request the folder's configuration
        msg.what = GETDOCUMENTCONFIG;
        msg.setData(bundle);
        sendHandlerMessage(msg);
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
        // Clears the bound views; the bindings are made again in the next onCreateView.
        unbinder.unbind();
    }

    @Override
    public void initHandler(Message msg) {
        // Handles two request codes that this fragment posts to itself and two numeric response
        // codes; every other message goes to the base handler.
        switch (msg.what) {
            case 1501: // document list response
                // The instanceof check also skips a message whose obj is null.
                if (msg.obj instanceof NSGetDocumentListRsp) {
                    NSGetDocumentListRsp rsp = (NSGetDocumentListRsp) msg.obj;
                    if (rsp.isOK()) {
                        NSGetDocumentListRspInfo rspInfo = rsp.nsGetDocumentListRspInfo;
                        // The folder was set on the response in the GETDOCUMENTLIST case and is
                        // copied onto the result so the next screen receives it.
                        rspInfo.currentFolder = rsp.currentFolder;
                        // This static field is shared with NSDocumentPublicFilelistFragment, and
                        // each successful list response here overwrites it.
                        NSDocumentPublicFilelistFragment.rootFolder = rsp.currentFolder;
                        NSRouter.navigateToFragment("/document/appnest/document/personalfilelist/fragment", rspInfo);
                    } else {
                        String msgInfo = rsp.getResultMessage();
                        // A toast is shown even when the server gave no message, with an empty
                        // string in its place.
                        showToast(NSStringUtils.isEmpty(msgInfo) ? "" : msgInfo);
                    }
                }
                break;
            case GETDOCUMENTCONFIG: // folder configuration request
                // Without a data bundle no configuration request is sent.
                if (msg.getData() != null) {
                    String folderId = msg.getData().getString("folderid");
                    NSGetDocumentConfigReqEvent configEvent = new NSGetDocumentConfigReqEvent(folderId);
                    // folderid is stored on the response object so that case 1506 can copy it onto
                    // the result before navigating.
                    NSGetDocumentConfigtRsp rsp = new NSGetDocumentConfigtRsp();
                    rsp.folderid = folderId;
                    sendHttpMsg(configEvent, rsp);
                }
                break;
            case 1506: // folder configuration response
                if (msg.obj instanceof NSGetDocumentConfigtRsp) {
                    NSGetDocumentConfigtRsp rsp = (NSGetDocumentConfigtRsp) msg.obj;
                    if (rsp.isOK()) {
                        NSGetDocumentConfigRspInfo rspInfo = rsp.nsGetDocumentConfigRspInfo;
                        rspInfo.folderid = rsp.folderid;
                        NSRouter.navigateToFragment("/document/appnest/document/foldersetting/fragment", rspInfo);
                    } else {
                        String msgInfo = rsp.getResultMessage();
                        showToast(NSStringUtils.isEmpty(msgInfo) ? "" : msgInfo);
                    }
                }
                break;
            case GETDOCUMENTLIST: // document list request
                // Unlike the config case, this request is sent even without a data bundle, and
                // then folderid is not set on reqbean or nsFolder.
                NSGetDocumentListReqInfo reqbean = new NSGetDocumentListReqInfo();
                NSFolder nsFolder = new NSFolder();
                reqbean.type = msg.arg1;
                if (msg.getData() != null) {
                    nsFolder.folderid = msg.getData().getString("folderid");
                    nsFolder.foldername = msg.getData().getString("foldername");
                    reqbean.folderid = msg.getData().getString("folderid");
                }

                NSGetDocumentListReqEvent nsGetDocumentListReq = new NSGetDocumentListReqEvent(reqbean);
                NSGetDocumentListRsp response = new NSGetDocumentListRsp();
                // The folder travels with the response object and is read back in case 1501.
                response.currentFolder = nsFolder;
                sendHttpMsg(nsGetDocumentListReq, response);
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
    public void onClick(View view) {
        // Only the search button is routed here, and it is matched by its id.
        if (view.getId() == R.id.ns_document_edit_search) {
            NSBaseBundleInfo personalBaseBundleInfo = new NSBaseBundleInfo();
            // flag is false in the info passed to the search fragment, and how it is used is
            // decided by that fragment.
            personalBaseBundleInfo.flag = false;
            NSRouter.navigateToFragment("/document/appnest/document/publicfilesearch/fragment", personalBaseBundleInfo);
        }
    }

    @Override
    protected String getPageName() {
        // The page name comes from a string resource.
        return NSUtils.getString(R.string.ns_sdk_event_public_file);
    }
}
