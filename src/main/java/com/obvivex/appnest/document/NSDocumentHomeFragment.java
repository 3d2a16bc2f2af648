/*
 * Shows the document home screen with six entries and turns taps into navigation. The public,
 * shared and personal entries do not open a screen directly. onClick posts a GETDOCUMENTLIST
 * message with a list type in arg1, and initHandler turns it into an HTTP request whose response
 * object carries the same type. The 1501 case then reads that type to pick the personal activity,
 * the public fragment or the shared fragment. The transfer, downloaded and chat entries navigate
 * at once with no bundle. When mNSBaseBundleInfo is set, the view is wrapped for swipe-back and
 * gets a title and back button.
 */
package com.obvivex.appnest.document;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obvivex.appnest.base.bean.NSOpenModuleInfo;
import com.obvivex.appnest.base.fragment.NSBaseBackFragment;
import com.obvivex.appnest.base.model.NSGlobalSet;
import com.obvivex.appnest.base.router.NSRouter;
import com.obvivex.appnest.base.util.NSStringUtils;
import com.obvivex.appnest.base.util.NSUtils;
import com.obvivex.appnest.document.bean.NSFolder;
import com.obvivex.appnest.document.net.NSGetDocumentListReqEvent;
import com.obvivex.appnest.document.net.NSGetDocumentListReqInfo;
import com.obvivex.appnest.document.net.NSGetDocumentListRsp;
import com.obvivex.appnest.document.net.NSGetDocumentListRspInfo;

/**
 * 文档部件首页
 *
 */
@Route(path = "/document/appnest/document/fragment")
public class NSDocumentHomeFragment extends NSBaseBackFragment implements View.OnClickListener {
    /**
     * ButterKnife binds these fields in onCreateView, and unbinder.unbind() in onDestroyView sets
     * them back to null, so they can only be used between those two calls.
     */
    @BindView(R.id.layout_share_file)
    RelativeLayout layoutShareFile;
    @BindView(R.id.layout_personal_file)
    RelativeLayout layoutPersonalFile;
    @BindView(R.id.layout_transmit_file)
    RelativeLayout layoutTransmitFile;
    @BindView(R.id.layout_downloaded_file)
    RelativeLayout layoutDownloadedFile;
    @BindView(R.id.layout_chat_file)
    RelativeLayout layoutChatFile;
    @BindView(R.id.layout_public_file)
    RelativeLayout layoutPublicFile;
    Unbinder unbinder;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-applies a true visibility hint on each resume, so the visibility callback runs again
        // when the fragment returns to the foreground.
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
        View view = inflater.inflate(R.layout.ns_document_home_layout, container, false);
        // Binding must happen before initClickEvent and initData, because both dereference the
        // bound layouts.
        unbinder = ButterKnife.bind(this, view);
        initView(view);
        findBaseView(view);

        initClickEvent();
        initData();
        // Only fragments opened with a bundle are wrapped for swipe-back; without one the plain
        // inflated view is returned.
        return mNSBaseBundleInfo != null ? attachToSwipeBack(view) : view;
    }

    @Override
    protected void findBaseView(View v) {
        super.findBaseView(v);
    }

    public void initClickEvent() {
        layoutShareFile.setOnClickListener(this);
        layoutPersonalFile.setOnClickListener(this);
        layoutTransmitFile.setOnClickListener(this);
        layoutDownloadedFile.setOnClickListener(this);
        layoutChatFile.setOnClickListener(this);
        layoutPublicFile.setOnClickListener(this);
    }

    /**
     * 初始化布局
     */
    private void initView(View view) {

    }

    protected void initData() {
        /**
         * 初始化返回键数据
         */
        if (mNSBaseBundleInfo != null && mNSBaseBundleInfo instanceof NSOpenModuleInfo) {
            // Only an NSOpenModuleInfo bundle sets the title and back button; no bundle, or a
            // bundle of another type, hides the left button instead.
            NSOpenModuleInfo bundleInfo = (NSOpenModuleInfo) mNSBaseBundleInfo;
            setTitleText(bundleInfo.titleText);
            //init left button
            initButtonCallBack();
        } else {
            hideLeftBtnLayout();
        }
        // The chat-file entry is hidden only when an ability list exists and getImability()
        // returns 0; a null ability list leaves it visible.
        if (NSGlobalSet.getLoginInfo().getAbilitylist() != null && NSGlobalSet.getLoginInfo().getAbilitylist().getImability() == 0) {
            layoutChatFile.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onLeftButtonClick() {
        closeFragment();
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
        // unbind throws IllegalStateException on a second call, so it must run exactly once for
        // each bind in onCreateView.
        unbinder.unbind();
    }

    @Override
    public void initHandler(Message msg) {
        switch (msg.what) {
            // Handles a list response. The type copied onto it when the request was built decides
            // the destination: 2 opens the personal activity, 1 the public fragment, and anything
            // else (3 from the shared entry) the shared fragment.
            case 1501://open document activity
                if (msg.obj instanceof NSGetDocumentListRsp) {
                    NSGetDocumentListRsp documentListRsp = (NSGetDocumentListRsp) msg.obj;
                    if (documentListRsp.isOK()) {
                        NSGetDocumentListRspInfo rspInfo = documentListRsp.nsGetDocumentListRspInfo;
                        // Every destination starts at the root folder, so currentFolder is set to
                        // ROOT_FOLDER_ID before routing.
                        NSFolder currentFolder = new NSFolder();
                        currentFolder.folderid = NSFolder.ROOT_FOLDER_ID;
                        rspInfo.currentFolder = currentFolder;
                        if (documentListRsp.type == 2) {
                            NSRouter.navigateToActivity(mActivity, "/document/appnest/document/personalfile/activity", rspInfo);
                        } else if (documentListRsp.type == 1) {
                            NSRouter.navigateToFragment("/document/appnest/document/publicfile/fragment", rspInfo);
                        } else {
                            NSRouter.navigateToFragment("/document/appnest/document/sharefile/fragment", rspInfo);
                        }
                    } else {
                        String errorDesc = documentListRsp.getResultMessage();
                        // A null or empty server message becomes an empty toast text instead of a
                        // null string.
                        String errorStr = NSStringUtils.isEmpty(errorDesc) ? "" : errorDesc;
                        showToast(errorStr);
                    }
                }
                break;
            case GETDOCUMENTLIST: {//request the document list of the type in arg1
                // arg1 holds the list type from onClick and is copied onto both the request and
                // the response, so the result case can route without keeping any other state.
                NSGetDocumentListReqInfo docReq = new NSGetDocumentListReqInfo();
                docReq.type = msg.arg1;
                NSGetDocumentListReqEvent docEvent = new NSGetDocumentListReqEvent(docReq);
                NSGetDocumentListRsp listRsp = new NSGetDocumentListRsp();
                listRsp.type = msg.arg1;
                sendHttpMsg(docEvent, listRsp);
            }
            break;
            default:
                // Message codes not handled here go to the base fragment.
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
        int id = view.getId();
        // The public, shared and personal entries map to list types 1, 3 and 2 and go through the
        // handler, so the list is fetched before any screen opens.
        if (id == R.id.layout_public_file) {
            Message msg1 = new Message();
            msg1.what = GETDOCUMENTLIST;
            msg1.arg1 = 1;
            sendHandlerMessage(msg1);
        } else if (id == R.id.layout_share_file) {
            Message msg = new Message();
            msg.what = GETDOCUMENTLIST;
            msg.arg1 = 3;
            sendHandlerMessage(msg);
        } else if (id == R.id.layout_personal_file) {
            Message msg = new Message();
            msg.what = GETDOCUMENTLIST;
            msg.arg1 = 2;
            sendHandlerMessage(msg);
        } else if (id == R.id.layout_transmit_file) { //我的传输
            // These screens need no prefetched list, so they open immediately with a null bundle.
            NSRouter.navigateToFragment("/document/appnest/document/filetransmit/fragment", null);
        } else if (id == R.id.layout_downloaded_file) { //已下载
            NSRouter.navigateToFragment("/document/appnest/document/localfile/fragment", null);
        } else if (id == R.id.layout_chat_file) { //聊天接收文件
            NSRouter.navigateToFragment("/document/appnest/document/chatfile/fragment", null);
        }
    }

    @Override
    protected String getPageName() {
        // The page name comes from a string resource, not from the route path.
        return NSUtils.getString(R.string.ns_sdk_event_cloud);
    }
}
