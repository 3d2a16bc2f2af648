/*
 * Shows one level of the shared-documents tree as a list, with a breadcrumb bar, a select mode
 * whose bottom bar downloads or saves several items, and a popup menu per item for download, save,
 * share settings and cancelling a share. Public methods such as refreshCurrentFolder,
 * openNewFolder, moveFile and getDocShareDetail post a message; initHandler builds the HTTP
 * request, and the reply is handled in initHandler by checking the type of msg.obj. A list reply
 * either reloads this adapter in place, opens a new instance of this fragment for a subfolder, or
 * opens a folder picker for saving. Every instance is kept in the static pFileFragmentList from
 * onCreate to onDestroy, so a breadcrumb tap can close back to an earlier level. Share settings
 * run as a detail request, then the contact selector, whose result comes back through EventBus in
 * getContactList, with the clicked item held in currentClickDocment or currentClickFolder between
 * those steps.
 */
package com.obvivex.appnest.document.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obvivex.appnest.base.bean.NSBaseBundleInfo;
import com.obvivex.appnest.base.bean.NSContactSelectBundleInfo;
import com.obvivex.appnest.base.download.DownloadObserver;
import com.obvivex.appnest.base.download.NSDownloadManager;
import com.obvivex.appnest.base.download.NSDownloadTask;
import com.obvivex.appnest.base.event.NSContactSelectedEvent;
import com.obvivex.appnest.base.fragment.NSBaseBackFragment;
import com.obvivex.appnest.base.model.NSGlobalSet;
import com.obvivex.appnest.base.model.NSUserFileAccessor;
import com.obvivex.appnest.base.net.NSBaseResponseMsg;
import com.obvivex.appnest.base.net.NSHttpHandler;
import com.obvivex.appnest.base.popwindow.NSPopItemAction;
import com.obvivex.appnest.base.popwindow.NSPopWindow;
import com.obvivex.appnest.base.router.NSRouter;
import com.obvivex.appnest.base.util.NSNativeUtil;
import com.obvivex.appnest.base.util.NSStringUtils;
import com.obvivex.appnest.base.util.NSUtils;
import com.obvivex.appnest.base.view.NSHorizontalNavigationView;
import com.obvivex.appnest.base.view.NSSearchButton;
import com.obvivex.appnest.document.NSDocumentUtils;
import com.obvivex.appnest.document.R;
import com.obvivex.appnest.document.R2;
import com.obvivex.appnest.document.adapter.NSDocumentShareFileListAdapter;
import com.obvivex.appnest.document.bean.NSDocument;
import com.obvivex.appnest.document.bean.NSFile;
import com.obvivex.appnest.document.bean.NSFolder;
import com.obvivex.appnest.document.bean.NSPreviewBundle;
import com.obvivex.appnest.document.net.NSDocShareReqEvent;
import com.obvivex.appnest.document.net.NSDocShareReqInfo;
import com.obvivex.appnest.document.net.NSDocumentOperatorRsp;
import com.obvivex.appnest.document.net.NSGetDocShareDetailReqEvent;
import com.obvivex.appnest.document.net.NSGetDocShareDetailReqInfo;
import com.obvivex.appnest.document.net.NSGetDocShareDetailRsp;
import com.obvivex.appnest.document.net.NSGetDocumentListReqEvent;
import com.obvivex.appnest.document.net.NSGetDocumentListReqInfo;
import com.obvivex.appnest.document.net.NSGetDocumentListRsp;
import com.obvivex.appnest.document.net.NSGetDocumentListRspInfo;
import com.obvivex.appnest.net.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 文档共享
 */
@Route(path = "/document/appnest/document/sharefilelist/fragment")
public class NSDocumentShareFileListFragment extends NSBaseBackFragment implements View.OnClickListener {

    @BindView(R2.id.ns_document_listview_share_file)
    ListView listViewShareFile;
    @BindView(R2.id.ns_document_nv_hierarchy)
    NSHorizontalNavigationView nsDocumentNvHierarchy;//横向导航
    @BindView(R2.id.ns_document_layout_bottom_bar)
    RelativeLayout layoutBottom;
    /**
     * The download and save views of the bottom bar, which is only visible in select mode.
     */
    @BindView(R2.id.ns_document_edit_img_download)
    ImageView imgItemDownload;
    @BindView(R2.id.ns_document_edit_txt_download)
    TextView txtItemDownload;
    @BindView(R2.id.ns_document_edit_img_save)
    ImageView imgItemMove;
    @BindView(R2.id.ns_document_edit_txt_save)
    TextView txtItemSave;

    @BindView(R2.id.ns_document_edit_download)
    LinearLayout layoutItemDownload;
    /**
     * Despite its name, this is the save item; its click goes through moveFile, which ends in a
     * folder picker.
     */
    @BindView(R2.id.ns_document_edit_save)
    LinearLayout layoutItemMove;

    @BindView(R2.id.ns_document_layout_empty_view)
    LinearLayout nsDocumentEmptyview;//无数据显示的view

    @BindView(R2.id.ns_document_edit_search)
    NSSearchButton nsSearchButton;

    /**
     * Created in initData, so it is null until onCreateView has run; onDestroy checks for null
     * before release. It also holds the isSelectMode and isMyShare flags that this fragment reads
     * and writes.
     */
    NSDocumentShareFileListAdapter nsDocumentShowShareListAdapter;//adapter填充
    Unbinder unbinder;

    /**
     * Set to true in onResume and when the fragment is shown again, and set to false only when it
     * is hidden. downloadObserver uses it so that only the visible level reloads after a download
     * finishes.
     */
    boolean isTopFragment = false;

    /**
     * Static and shared by all instances. Each instance adds itself in onCreate and removes itself
     * in onDestroy, so the list is in creation order and index 0 is the oldest live level, which
     * the breadcrumb's root entry targets.
     */
    public static ArrayList<NSDocumentShareFileListFragment> pFileFragmentList = new ArrayList<>();//页面状态保存的数组

    /**
     * Taken from the bundle in initData. Refresh requests use its folderid, and the breadcrumb
     * handlers of other instances compare against it to find the level to close.
     */
    NSFolder currentFolder;//当前文件夹
    /**
     * Files waiting for a target folder: moveFile sets it, and the folder-picker reply passes it
     * on. showMoremMenu clears it.
     */
    ArrayList<NSFile> currentMoveFile;
    //当前需要处理的目录和文档
    NSDocument currentClickDocment;
    NSFolder currentClickFolder;

    /**
     * Called for each task update. It reloads the list only when the task is COMPLETE, its save
     * location is DOCUMENT_PATH, and this fragment is on top. The reload is posted as a handler
     * message rather than run here.
     */
    final DownloadObserver downloadObserver = new DownloadObserver() {
        @Override
        public void update(NSDownloadTask task) {
            if (task.downloadState == NSDownloadTask.NSDownloadState.COMPLETE) {
                if (task.nsDownloadItemInfo.saveUrl.equals(NSUserFileAccessor.DOCUMENT_PATH)) {
                    if (isTopFragment) {
                        refreshCurrentFolder();
                    }
                }
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Registered here and removed in onDestroy, so the entry lives exactly as long as the
        // fragment.
        pFileFragmentList.add(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            setUserVisibleHint(true);
        }
        isTopFragment = true;
        // onCreateView has already registered the subscriber, and greenrobot EventBus throws if
        // the same subscriber is registered twice, so the isRegistered check is needed. A hidden
        // fragment does not subscribe here.
        if (!isHidden() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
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
    public boolean onBackPressedSupport() {
        // While select mode is on, back only leaves select mode and consumes the press. Returning
        // false lets the base class handle back normally.
        if (nsDocumentShowShareListAdapter.isSelectMode) {
            setSelectMode(false);
            return true;
        }
        return false;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            //该fragment被隐藏
            isTopFragment = false;
            //如果下一个页面是联系人，不反注册
            String name = getTopFragment().getClass().getName();
            // The top fragment is compared by its fully qualified class name as a string. If that
            // class were renamed or moved, this fragment would unregister and miss the contact
            // selection result.
            if (name.equals("com.obvivex.appnest.contact.fragment.NSContactSelectFragment")) {

            } else {
                if (EventBus.getDefault().isRegistered(this)) {
                    EventBus.getDefault().unregister(this);
                }
            }
        } else {
            // Shown again: it becomes the top level and subscribes again, with a guard against
            // registering twice.
            isTopFragment = true;
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        }
    }

    private void initView(View v) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        // The order matters: ButterKnife binds the views first because every later step reads
        // bound fields, and initData must run after binding because it fills the list and
        // breadcrumb views. The click listeners only use the adapter when clicked, so they can be
        // attached before initData creates it.
        View viewMain = inflater.inflate(R.layout.ns_document_fragment_sharefile_list_layout,
                container, false);
        unbinder = ButterKnife.bind(this, viewMain);
        EventBus.getDefault().register(this);
        initView(viewMain);
        findBaseView(viewMain);
        initClickEvent();
        initData();

        return attachToSwipeBack(viewMain);
    }

    @Override
    protected void findBaseView(View view) {
        super.findBaseView(view);
        // The right title button starts hidden; setSelectMode(false) shows it again.
        hideRightBtnLayout();
    }

    public void initClickEvent() {
        // The back arrow closes only this level. The breadcrumb is used to jump back several
        // levels.
        backImageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeFragment();
            }
        });
        nsSearchButton.setOnClickListener(this);
        // mLeftTitle is the left text that setSelectMode(true) shows, so tapping it ends select
        // mode.
        mLeftTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelectMode(false);
            }
        });
        layoutItemDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<NSFile> selectFilelist = nsDocumentShowShareListAdapter.getSelectFilelist();
                // With nothing selected, it returns early and stays in select mode.
                if (selectFilelist.size() == 0){
                    return;
                }
                // Only NSDocument items that are not already downloaded to DOCUMENT_PATH are
                // queued; folders are skipped. For example, three selected documents with one
                // already downloaded queue two and show the start toast; if all three are done,
                // only the all-downloaded toast appears.
                List<NSDocument> canDownloadList = new ArrayList<>();
                for (NSFile file:selectFilelist){
                    if (file instanceof NSDocument){
                        NSDocument document = (NSDocument) file;
                        boolean downloadComplete = NSDownloadManager.getInstance().isDownloadComplete(document.fileid, NSUserFileAccessor.DOCUMENT_PATH);
                        if (!downloadComplete){
                            canDownloadList.add(document);
                        }
                    }
                }
                if (canDownloadList.size() > 0){
                    showToast(getString(R.string.ns_document_str_startdownload));
                    for (NSDocument canDownload:canDownloadList){
                        // Completion is reported later to downloadObserver, which reloads the list
                        // if this level is on top.
                        NSDownloadManager.getInstance().downloadFile(canDownload.fileid, canDownload.documentname, NSUserFileAccessor.DOCUMENT_PATH, 3);
                    }
                }else{
                    showToast(getString(R.string.ns_document_str_all_file_downloaded));
                }
                // Select mode ends after any non-empty selection, whether or not anything was
                // queued.
                setSelectMode(false);
            }
        });
        layoutItemMove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<NSFile> selectFilelist = nsDocumentShowShareListAdapter.getSelectFilelist();
                if (selectFilelist.size() == 0){
                    return;
                }
                // moveFile only sends the folder request, so select mode ends here before the
                // picker reply arrives.
                moveFile(selectFilelist);
                setSelectMode(false);
            }
        });
    }

    /**
     * Both bottom items are enabled only when the selection is non-empty and contains no NSFolder.
     * For example, two documents enable both items, while two documents plus one folder, or an
     * empty selection, disable both.
     */
    public void refreshBottomMenuState(){
        ArrayList<NSFile> selectFilelist = nsDocumentShowShareListAdapter.getSelectFilelist();
        if (selectFilelist.size() == 0){
            layoutItemDownload.setEnabled(false);
            layoutItemMove.setEnabled(false);
            return;
        }
        boolean hasFolder = false;
        for (NSFile file:selectFilelist){
            if (file instanceof NSFolder){
                hasFolder = true;
                break;
            }
        }
        if (hasFolder){
            layoutItemDownload.setEnabled(false);
            layoutItemMove.setEnabled(false);
        }else{
            layoutItemDownload.setEnabled(true);
            layoutItemMove.setEnabled(true);
        }
    }

    public void setSelectMode(boolean isSelectMode) {
        // The flag lives on the adapter, and notifyDataSetChanged redraws the rows in the new
        // mode.
        nsDocumentShowShareListAdapter.isSelectMode = isSelectMode;
        nsDocumentShowShareListAdapter.notifyDataSetChanged();
        // Entering select mode swaps the title bar: the back and right buttons hide, and the left
        // text appears to cancel. Leaving reverses this and hides the bottom bar.
        if (isSelectMode) {
            layoutBottom.setVisibility(View.VISIBLE);
            hideRightBtnLayout();
            hideLeftBtnLayout();
            showLeftTxt();
        } else {
            layoutBottom.setVisibility(View.GONE);
            showRightBtnLayout();
            showLeftBtnLayout();
            hideLeftTxt();
        }
    }

    protected void initData() {
        // The observer added here is removed in onDestroy.
        NSDownloadManager.getInstance().addObserver(downloadObserver);
        // Requires the fragment to have been opened with an NSGetDocumentListRspInfo bundle, as
        // the list-reply branch of initHandler does; any other bundle type throws
        // ClassCastException here.
        final NSGetDocumentListRspInfo mNSBaseBundleInfo = (NSGetDocumentListRspInfo) this.mNSBaseBundleInfo;
        currentFolder = mNSBaseBundleInfo.currentFolder;
        setTitleText(mNSBaseBundleInfo.currentFolder.foldername);
        // The breadcrumb is built only when fullfolderid is non-empty; otherwise the bar is
        // hidden. Names and ids are split on ':' and each list gets a leading root entry so
        // positions line up. For example, names "A:B" and ids "1:2" give labels [share title, A,
        // B] and ids [ROOT_FOLDER_ID, 1, 2], so tapping position 1 looks up id 1. This assumes
        // both strings split into the same number of parts.
        if (NSStringUtils.isNotEmpty(mNSBaseBundleInfo.fullfolderid)) {
            String[] namearries = mNSBaseBundleInfo.fullfoldername.split(":");
            String[] idarries = mNSBaseBundleInfo.fullfolderid.split(":");
            String appName = getString(R.string.ns_document_share_file);//共享文档
            ArrayList<String> dataList = new ArrayList<>();
            dataList.add(appName);
            for (String item : namearries) {
                dataList.add(item);
            }
            final ArrayList<String> folderIDList = new ArrayList<>();
            folderIDList.add(NSFolder.ROOT_FOLDER_ID);
            for (String item : idarries) {
                folderIDList.add(item);
            }
            nsDocumentNvHierarchy.initData(dataList);

            nsDocumentNvHierarchy.setOnItemClickListener(new NSHorizontalNavigationView.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    String clickFolderID = folderIDList.get(position);
                    // The root entry targets index 0 of the registry, the oldest live level. It
                    // first passes that instance to the three-argument closeFragment and then
                    // calls that instance's own closeFragment().
                    if (clickFolderID.equals(NSFolder.ROOT_FOLDER_ID)) {
                        //表示点击的是最顶层的共享界面
                        if (pFileFragmentList.size() > 0) {
                            closeFragment(pFileFragmentList.get(0), getActivity(), true);
                            pFileFragmentList.get(0).closeFragment();
                        }
                    } else {
                        //遍历所有共享界面，确定关闭几个
                        for (NSDocumentShareFileListFragment itemFragment : pFileFragmentList) {
                            if (NSStringUtils.isNotEmpty(clickFolderID) && clickFolderID.equals(itemFragment.currentFolder.folderid)) {
                                closeFragment(itemFragment, getActivity(), true);
                                return;
                            }
                        }
                    }
                }
            });
        } else {
            nsDocumentNvHierarchy.setVisibility(View.GONE);
        }

        nsDocumentShowShareListAdapter = new NSDocumentShareFileListAdapter(NSDocumentShareFileListFragment.this);
        String myUserUUID = NSGlobalSet.getLoginInfo().getUserinfo().getUseruuid();
        // isMyShare is set only when fullfolderid contains the logged-in user's uuid as a
        // substring. A top level with an empty fullfolderid keeps it false, and showMoremMenu
        // shows no popup for folders unless it is true.
        if (NSStringUtils.areNotEmpty(myUserUUID) && NSStringUtils.isNotEmpty(mNSBaseBundleInfo.fullfolderid)) {
            if (mNSBaseBundleInfo.fullfolderid.contains(myUserUUID)) {
                //该目录属于自己
                nsDocumentShowShareListAdapter.isMyShare = true;
            }
        }
        // The first rows come straight from the bundle with no request; later reloads go through
        // initHandler.
        nsDocumentShowShareListAdapter.setData(mNSBaseBundleInfo.folderlist, mNSBaseBundleInfo.documentlist);
        listViewShareFile.setAdapter(nsDocumentShowShareListAdapter);
        listViewShareFile.setEmptyView(nsDocumentEmptyview);
    }

    public void refreshCurrentFolder() {
        // Android's Message.getData never returns null, so with no folderid in it initHandler
        // builds a type-3 request for currentFolder. The reply has isNewFolder false, so the
        // adapter is reloaded in place.
        Message msg = new Message();
        msg.what = GETDOCUMENTLIST;
        sendHandlerMessage(msg);

    }

    /**
     * Checks are made in this order. A completed download opens the local file; otherwise a
     * document with preview 1 opens the online preview. With no download task, a confirm dialog
     * starts the download. Any existing task that is not complete only shows the downloading
     * toast.
     */
    public void clickDoc(final NSDocument nsDocument) {
        NSDownloadTask taskByFileId = NSDownloadManager.getInstance().getTaskByFileId(nsDocument.fileid, NSUserFileAccessor.DOCUMENT_PATH);
        if (taskByFileId != null && taskByFileId.downloadState == NSDownloadTask.NSDownloadState.COMPLETE) {
            NSNativeUtil.openFile(getContext(), taskByFileId.nsDownloadItemInfo.saveFileFullPath);
        } else {
            if (nsDocument.preview == 1) {
                NSDocumentUtils.previewDocument(new NSPreviewBundle(nsDocument.documentid, nsDocument.documentname), this);
                return;
            } else {
                if (taskByFileId == null) {
                    //检查是否下载过。
                    new AlertDialog.Builder(getContext())
                            .setTitle(R.string.ns_document_str_tip)
                            .setMessage(R.string.ns_document_str_confirm_download)
                            .setPositiveButton(R.string.ns_document_str_ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    showToast(getContext(), getString(R.string.ns_document_str_startdownload) + nsDocument.documentname);
                                    NSDownloadManager.getInstance().downloadFile(nsDocument.fileid, nsDocument.documentname, NSUserFileAccessor.DOCUMENT_PATH, 3);
                                }
                            })
                            .setNegativeButton(R.string.ns_document_str_cancel, null)
                            .create().show();
                    return;
                } else {
                    showToast(mActivity, R.string.ns_document_str_downloading);
                }
            }
        }
    }

    /**
     * isSelectFoler is not put, so it reads false and the request is type 3. The reply has
     * isNewFolder set, so it opens a new instance of this fragment with {folderid, foldername} as
     * its current folder. An empty folderid makes this a plain refresh instead.
     */
    public void openNewFolder(String folderid, String foldername) {
        Message msg = new Message();
        msg.what = GETDOCUMENTLIST;
        Bundle mBundle = new Bundle();
        mBundle.putString("folderid", folderid);
        mBundle.putString("foldername", foldername);
        msg.setData(mBundle);
        sendHandlerMessage(msg);
    }

    /**
     * The selection is kept in currentMoveFile until the reply arrives. The request asks only for
     * folders under folderid "-1". No foldername is put, so the NSFolder built for the reply has a
     * null name.
     */
    public void moveFile(ArrayList<NSFile> selectFilelist) {
        currentMoveFile = selectFilelist;
        Message msg = new Message();
        msg.what = GETDOCUMENTLIST;
        Bundle mBundle = new Bundle();
        mBundle.putString("folderid", "-1");
        mBundle.putBoolean("isSelectFoler", true);
        msg.setData(mBundle);
        sendHandlerMessage(msg);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        NSDownloadManager.getInstance().removeObserver(downloadObserver);
        pFileFragmentList.remove(this);
        if (nsDocumentShowShareListAdapter != null) {
            nsDocumentShowShareListAdapter.release();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the ButterKnife view fields, so view code must not run after this
        // point.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initHandler(Message msg) {
        switch (msg.what) {
            case GETDOCUMENTLIST: {
                //请求文档列表
                NSGetDocumentListReqInfo reqInfo = new NSGetDocumentListReqInfo();
                NSGetDocumentListRsp nsGetDocumentListRsp = new NSGetDocumentListRsp();
                Bundle bundle = msg.getData();
                // Both fallbacks build the same refresh request for currentFolder.
                if (bundle != null) {
                    String folderidstr = bundle.getString("folderid");
                    if (NSStringUtils.isNotEmpty(folderidstr)) {
                        nsGetDocumentListRsp.isNewFolder = true;
                        if (bundle.getBoolean("isSelectFoler")) {
                            reqInfo.onlyfolder = 1;
                            nsGetDocumentListRsp.isSelectFoler = true;
                            reqInfo.type = 2;//所有类型
                        } else {
                            reqInfo.type = 3;//共享文件
                        }
                        reqInfo.folderid = bundle.getString("folderid");
                        NSFolder folder = new NSFolder();
                        folder.folderid = reqInfo.folderid;
                        folder.foldername = bundle.getString("foldername");
                        nsGetDocumentListRsp.currentFolder = folder;
                    } else {
                        reqInfo.type = 3;//共享文件
                        reqInfo.folderid = currentFolder.folderid;
                    }
                } else {
                    reqInfo.type = 3;//共享文件
                    reqInfo.folderid = currentFolder.folderid;
                }


                NSGetDocumentListReqEvent requestMsg = new NSGetDocumentListReqEvent(reqInfo);
                sendHttpMsg(requestMsg, nsGetDocumentListRsp);
            }
            break;
            case 1501: {
                //文档列表返回
                if (msg.obj instanceof NSGetDocumentListRsp) {
                    NSGetDocumentListRsp rsp = (NSGetDocumentListRsp) msg.obj;
                    if (rsp.isOK()) {
                        if (rsp.isNewFolder) {
                            //打开新的目录
                            if (rsp.isSelectFoler) {
                                // Save flow: the pending files and operatortype 5 are attached to
                                // the reply info, isPersonal is set, and the folder-picker
                                // activity is opened with it.
                                rsp.nsGetDocumentListRspInfo.currentMoveFile = currentMoveFile;
                                rsp.nsGetDocumentListRspInfo.operatortype = 5;
                                rsp.nsGetDocumentListRspInfo.isPersonal = true;
                                NSRouter.navigateToActivity(getContext(), "/document/appnest/document/selectfolder/activity", rsp.nsGetDocumentListRspInfo);
                            } else {
                                // The folder built in case 5633 becomes the next screen's
                                // currentFolder, with its id and name.
                                rsp.nsGetDocumentListRspInfo.currentFolder = rsp.currentFolder;
                                NSRouter.navigateToFragment("/document/appnest/document/sharefilelist/fragment", rsp.nsGetDocumentListRspInfo);
                            }
                        } else {
                            // Refresh: replaces the adapter rows with the new folder and document
                            // lists.
                            NSGetDocumentListRspInfo info = rsp.nsGetDocumentListRspInfo;
                            nsDocumentShowShareListAdapter.setData(info.folderlist, info.documentlist);
                            nsDocumentShowShareListAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // A null or empty server message becomes "", so the toast never receives
                        // null.
                        String resultMessage = rsp.getResultMessage();
                        resultMessage = NSStringUtils.isEmpty(resultMessage) ? "" : resultMessage;
                        showToast(resultMessage);
                    }
                }
            }
            break;
            case GETDOCSHAREDETAIL: {
                //请求共享详情
                NSGetDocShareDetailReqInfo reqInfo = new NSGetDocShareDetailReqInfo();
                Bundle bundle = msg.getData();
                // getDocShareDetail always puts exactly one of folderid or documentid, so the
                // request carries just that one.
                if (bundle != null) {
                    String folderid = bundle.getString("folderid");
                    String documentid = bundle.getString("documentid");
                    if (NSStringUtils.isNotEmpty(folderid)) {
                        reqInfo.folderid = folderid;
                    }
                    if (NSStringUtils.isNotEmpty(documentid)) {
                        reqInfo.documentid = documentid;
                    }
                    sendHttpMsg(new NSGetDocShareDetailReqEvent(reqInfo), new NSGetDocShareDetailRsp());
                }
            }
            break;
            case 1505: {
                //共享详情返回
                if (msg.obj instanceof NSGetDocShareDetailRsp) {
                    NSGetDocShareDetailRsp rsp = (NSGetDocShareDetailRsp) msg.obj;
                    // On success, the contact selector opens pre-filled with the item's current
                    // members and departments, in non-admin mode, and is given this class's name.
                    // The user's choice comes back through EventBus in getContactList.
                    if (rsp.isOK()) {
                        NSContactSelectBundleInfo selectBundleInfo = new NSContactSelectBundleInfo(true, false, getClass().getName());
                        selectBundleInfo.setPreSelectedMembers(rsp.nsGetDocShareDetailRspInfo.members);
                        selectBundleInfo.setPreSelectedDepartments(rsp.nsGetDocShareDetailRspInfo.departments);
                        selectBundleInfo.setNonAdminMode(true);
                        NSRouter.startContactSelector(selectBundleInfo);
                    } else {
                        String resultMessage = rsp.getResultMessage();
                        resultMessage = NSStringUtils.isEmpty(resultMessage) ? "" : resultMessage;
                        showToast(resultMessage);
                    }
                }
            }
            break;
            case 1502: {
                //文档操作返回
                if (msg.obj instanceof NSDocumentOperatorRsp) {
                    NSDocumentOperatorRsp rsp = (NSDocumentOperatorRsp) msg.obj;
                    if (rsp.isOK()) {
                        refreshCurrentFolder();
                    } else {
                        String resultMessage = rsp.getResultMessage();
                        resultMessage = NSStringUtils.isEmpty(resultMessage) ? "" : resultMessage;
                        showToast(resultMessage);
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
        int its_id = v.getId();
        // Only the search button is routed through this listener; the other views have their own
        // listeners.
        if (its_id == R.id.ns_document_edit_search) {
            // The subscription is dropped before opening search. Registration comes back in
            // onResume when the search activity closes.
            EventBus.getDefault().unregister(this);
            NSBaseBundleInfo bundleInfo = new NSBaseBundleInfo();
            bundleInfo.flag = false;
            NSRouter.navigateToActivity(getContext(), "/document/appnest/document/docsearch/activity", bundleInfo);
        }
    }

    public void getDocShareDetail(NSFile nsFile) {
        Message msg = new Message();
        msg.what = GETDOCSHAREDETAIL;
        Bundle bundle = new Bundle();
        // Any item that is not an NSFolder is cast to NSDocument, so a third NSFile type would
        // throw here.
        if (nsFile instanceof NSFolder) {
            NSFolder folder = (NSFolder) nsFile;
            bundle.putString("folderid", folder.folderid);
        } else {
            NSDocument document = (NSDocument) nsFile;
            bundle.putString("documentid", document.documentid);
        }
        msg.setData(bundle);
        sendHandlerMessage(msg);
    }

    @Subscribe
    public void getContactList(NSContactSelectedEvent event) {
        // The user's own uuid is removed from the chosen members, so the share request never lists
        // the sender. The target is the item saved by showMoremMenu; if neither field is set, both
        // id lists go out empty.
        event.getMemberInfoList();
        List<String> departmentIdList = event.getDepartmentIdList();
        NSDocShareReqInfo info = new NSDocShareReqInfo();
        List<String> useruuids = event.getMemberUidList();
        useruuids.remove(NSGlobalSet.getLoginInfo().getUserinfo().getUseruuid());
        info.useruuids = useruuids;

        info.departmentids = departmentIdList;
        info.folderids = new ArrayList<>();
        info.documentids = new ArrayList<>();
        if (currentClickDocment != null) {
            info.documentids.add(currentClickDocment.documentid);
        }
        if (currentClickFolder != null) {
            info.folderids.add(currentClickFolder.folderid);
        }
        NSDocShareReqEvent reqEvent = new NSDocShareReqEvent(info);
        // Success reloads this level; a failed result or a transport error only shows the
        // share-error toast.
        NSHttpHandler.getInstance().sendMessage(reqEvent, new NSBaseResponseMsg() {
            @Override
            public void onSuccess(Response response) {
                if (isOK()) {
                    Toast.makeText(getContext(), R.string.ns_document_str_share_success, Toast.LENGTH_LONG).show();
                    refreshCurrentFolder();
                } else {
                    Toast.makeText(getContext(), R.string.ns_document_str_share_error, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onError(Response response) {
                Toast.makeText(getContext(), R.string.ns_document_str_share_error, Toast.LENGTH_LONG).show();
            }
        }, null, getContext());
    }

    /**
     * A pending document takes priority over a folder; with neither set, nothing is sent.
     */
    public void shareSetting() {
        if (currentClickDocment != null) {
            getDocShareDetail(currentClickDocment);
        } else {
            if (currentClickFolder != null) {
                getDocShareDetail(currentClickFolder);
            }
        }
    }

    public void cancelShareDocment(final NSDocument nsDocument) {
        reportClickEvent("cloud_cancelPublicFile", NSUtils.getString(R.string.cloud_cancelPublicFile));
        // Cancelling reuses the share request with empty user and department lists and only this
        // document's id. Success reloads the list.
        NSDocShareReqInfo info = new NSDocShareReqInfo();
        info.useruuids = new ArrayList<>();
        info.departmentids = new ArrayList<>();
        info.folderids = new ArrayList<>();
        info.documentids = new ArrayList<>();
        info.documentids.add(nsDocument.documentid);
        NSDocShareReqEvent event = new NSDocShareReqEvent(info);
        NSHttpHandler.getInstance().sendMessage(event, new NSBaseResponseMsg() {
            @Override
            public void onSuccess(Response response) {
                if (isOK()) {
                    Toast.makeText(getContext(), R.string.ns_document_str_share_cancel_success, Toast.LENGTH_LONG).show();
                    refreshCurrentFolder();
                } else {
                    Toast.makeText(getContext(), R.string.ns_document_str_fail, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onError(Response response) {
                Toast.makeText(getContext(), R.string.ns_document_str_share_error, Toast.LENGTH_LONG).show();
            }
        }, null, getContext());
    }

    public void cancelShareFolder(final NSFolder nsFolder) {
        reportClickEvent("cloud_cancelPublicFile", NSUtils.getString(R.string.cloud_cancelPublicFile));
        // Same as cancelShareDocment, but only the folder id is filled.
        NSDocShareReqInfo info = new NSDocShareReqInfo();
        info.useruuids = new ArrayList<>();
        info.departmentids = new ArrayList<>();
        info.folderids = new ArrayList<>();
        info.folderids.add(nsFolder.folderid);
        info.documentids = new ArrayList<>();
        NSDocShareReqEvent event = new NSDocShareReqEvent(info);
        NSHttpHandler.getInstance().sendMessage(event, new NSBaseResponseMsg() {
            @Override
            public void onSuccess(Response response) {
                if (isOK()) {
                    Toast.makeText(getContext(), R.string.ns_document_str_share_cancel_success, Toast.LENGTH_LONG).show();
                    refreshCurrentFolder();
                } else {
                    Toast.makeText(getContext(), R.string.ns_document_str_fail, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onError(Response response) {
                Toast.makeText(getContext(), R.string.ns_document_str_share_error, Toast.LENGTH_LONG).show();
            }
        }, null, getContext());
    }

    public void showMoremMenu(final NSFile nsFile) {

        // All pending fields are cleared first, so a target from an earlier menu cannot carry into
        // this one.
        currentClickDocment = null;
        currentClickFolder = null;
        currentMoveFile = null;
        NSPopWindow.Builder builder = new NSPopWindow.Builder(getActivity());
        builder.setStyle(NSPopWindow.PopWindowStyle.PopUp);
        if (nsFile instanceof NSDocument) {
            final NSDocument nsDocument = (NSDocument) nsFile;
            currentClickDocment = nsDocument;
            // Documents always get download and save. Share setting and cancel share are added
            // only when documentrole is 1, and the cancel item is always last.
            builder.addItemAction(new NSPopItemAction(getString(R.string.ns_document_str_download), NSPopItemAction.PopItemStyle.Normal, new NSPopItemAction.OnClickListener() {
                @Override
                public void onClick() {
                    // A document already downloaded to DOCUMENT_PATH only shows a toast and is not
                    // queued again.
                    boolean downloadComplete = NSDownloadManager.getInstance().isDownloadComplete(nsDocument.fileid,NSUserFileAccessor.DOCUMENT_PATH);
                    if (downloadComplete){
                        showToast(getContext(),R.string.ns_document_file_has_download);
                    }else{
                        showToast(getContext(),getString(R.string.ns_document_str_startdownload) + nsDocument.documentname);
                        NSDownloadManager.getInstance().downloadFile(nsDocument.fileid, nsDocument.documentname, NSUserFileAccessor.DOCUMENT_PATH, 3);
                    }
                }
            }));

            builder.addItemAction(new NSPopItemAction(getString(R.string.ns_document_str_save), NSPopItemAction.PopItemStyle.Normal, new NSPopItemAction.OnClickListener() {
                @Override
                public void onClick() {
                    ArrayList<NSFile> files = new ArrayList<>();
                    files.add(nsDocument);
                    moveFile(files);
                }
            }));
            // Only a documentrole of 1 adds the share setting and cancel share items.
            if (nsDocument.documentrole == 1) {
                builder.addItemAction(new NSPopItemAction(getString(R.string.ns_document_str_share_setting), NSPopItemAction.PopItemStyle.Normal, new NSPopItemAction.OnClickListener() {
                    @Override
                    public void onClick() {
                        shareSetting();
                    }
                }));

                builder.addItemAction(new NSPopItemAction(getString(R.string.ns_document_str_cancel_share), NSPopItemAction.PopItemStyle.Normal, new NSPopItemAction.OnClickListener() {
                    @Override
                    public void onClick() {
                        new AlertDialog.Builder(getContext())
                                .setTitle(R.string.ns_document_str_tip)
                                .setMessage(R.string.ns_document_str_cancel_share_confirm)
                                .setPositiveButton(R.string.ns_document_str_ok, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        cancelShareDocment(nsDocument);
                                        dialogInterface.cancel();
                                    }
                                })
                                .setNegativeButton(R.string.ns_document_str_cancel, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        dialogInterface.cancel();
                                    }
                                })
                                .create().show();
                    }
                }));
            }

            builder.addItemAction(new NSPopItemAction(getString(R.string.ns_document_str_cancel), NSPopItemAction.PopItemStyle.Cancel));

        } else {
            //目录
            final NSFolder nsFolder = (NSFolder) nsFile;
            currentClickFolder = nsFolder;
            // Outside the user's own share, tapping a folder shows no menu, but currentClickFolder
            // stays set.
            if (!nsDocumentShowShareListAdapter.isMyShare) {
                return;
            }
            // A folder whose folderrole is not 1 gets a popup with only the cancel item.
            if (nsFolder.folderrole == 1) {

                builder.addItemAction(new NSPopItemAction(getString(R.string.ns_document_str_share_setting), NSPopItemAction.PopItemStyle.Normal, new NSPopItemAction.OnClickListener() {
                    @Override
                    public void onClick() {
                        shareSetting();
                    }
                }));

                builder.addItemAction(new NSPopItemAction(getString(R.string.ns_document_str_cancel_share), NSPopItemAction.PopItemStyle.Normal, new NSPopItemAction.OnClickListener() {
                    @Override
                    public void onClick() {
                        new AlertDialog.Builder(getContext())
                                .setTitle(R.string.ns_document_str_tip)
                                .setMessage(R.string.ns_document_str_cancel_share_confirm)
                                .setPositiveButton(R.string.ns_document_str_ok, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        cancelShareFolder(nsFolder);
                                        dialogInterface.cancel();
                                    }
                                })
                                .setNegativeButton(R.string.ns_document_str_cancel, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        dialogInterface.cancel();
                                    }
                                })
                                .create().show();
                    }
                }));
            }

            builder.addItemAction(new NSPopItemAction(getString(R.string.ns_document_str_cancel), NSPopItemAction.PopItemStyle.Cancel));
        }
        builder.create().show();
    }
}
