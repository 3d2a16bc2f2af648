/*
 * Shows one level of the user's personal cloud-document folders as a list and runs the actions on
 * it: opening folders, creating, renaming, moving, deleting, sharing, sending, downloading and
 * uploading. Opening a folder starts another personal-file activity. A static list of the open
 * fragments backs the breadcrumb bar, and static fields carry a document selection, a pending
 * contact pick and a pending file pick between those screens. Listing and operation requests go
 * out through the inherited handler and sendHttpMsg, and their responses are handled in
 * initHandler, which reloads this list or opens another screen. EventBus delivers contact choices,
 * picked file paths, move results and close requests, while upload and download observers trigger
 * reloads.
 */
package com.obvivex.appnest.document.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.ExifInterface;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.donkingliang.imageselector.ImageSelectorActivity;
import com.donkingliang.imageselector.entry.Image;
import com.leon.lfilepickerlibrary.NSFilePicker;
import com.obvivex.appnest.base.bean.NSBaseBundleInfo;
import com.obvivex.appnest.base.bean.NSContactSelectBundleInfo;
import com.obvivex.appnest.base.download.DownloadObserver;
import com.obvivex.appnest.base.download.NSDownloadManager;
import com.obvivex.appnest.base.download.NSDownloadTask;
import com.obvivex.appnest.base.entity.NSMemberInfo;
import com.obvivex.appnest.base.event.NSContactSelectedEvent;
import com.obvivex.appnest.base.fragment.NSBaseBackFragment;
import com.obvivex.appnest.base.fragment.fragmentation.NSSupportHelper;
import com.obvivex.appnest.base.log.NSLog;
import com.obvivex.appnest.base.model.NSGlobal;
import com.obvivex.appnest.base.model.NSGlobalSet;
import com.obvivex.appnest.base.model.NSUserFileAccessor;
import com.obvivex.appnest.base.net.NSBaseResponseMsg;
import com.obvivex.appnest.base.net.NSHttpHandler;
import com.obvivex.appnest.base.net.getmemberinfo.bean.NSGetMemberRspInfo;
import com.obvivex.appnest.base.popwindow.NSPopItemAction;
import com.obvivex.appnest.base.popwindow.NSPopWindow;
import com.obvivex.appnest.base.router.NSRouter;
import com.obvivex.appnest.base.upload.NSUploadItemInfo;
import com.obvivex.appnest.base.util.NSNativeUtil;
import com.obvivex.appnest.base.util.NSPhotoUtils;
import com.obvivex.appnest.base.util.NSStringUtils;
import com.obvivex.appnest.base.util.NSUtils;
import com.obvivex.appnest.base.view.NSHorizontalNavigationView;
import com.obvivex.appnest.base.view.NSSearchButton;
import com.obvivex.appnest.document.NSDocumentPublishManager;
import com.obvivex.appnest.document.NSDocumentUtils;
import com.obvivex.appnest.document.R;
import com.obvivex.appnest.document.R2;
import com.obvivex.appnest.document.adapter.NSDocumentPersonalFileListAdapter;
import com.obvivex.appnest.document.bean.NSCloseAllSelectDocWindowEvent;
import com.obvivex.appnest.document.bean.NSDocument;
import com.obvivex.appnest.document.bean.NSFile;
import com.obvivex.appnest.document.bean.NSFolder;
import com.obvivex.appnest.document.bean.NSMoveSuccessEvent;
import com.obvivex.appnest.document.bean.NSPreviewBundle;
import com.obvivex.appnest.document.bean.NSSelectCloudDocEvent;
import com.obvivex.appnest.document.bean.NSSendDocumentObject;
import com.obvivex.appnest.document.net.NSDocForwardForLogReqEvent;
import com.obvivex.appnest.document.net.NSDocForwardForLogReqInfo;
import com.obvivex.appnest.document.net.NSDocShareReqEvent;
import com.obvivex.appnest.document.net.NSDocShareReqInfo;
import com.obvivex.appnest.document.net.NSDocumentOperatorReqEvent;
import com.obvivex.appnest.document.net.NSDocumentOperatorReqInfo;
import com.obvivex.appnest.document.net.NSDocumentOperatorRsp;
import com.obvivex.appnest.document.net.NSGetDocumentListReqEvent;
import com.obvivex.appnest.document.net.NSGetDocumentListReqInfo;
import com.obvivex.appnest.document.net.NSGetDocumentListRsp;
import com.obvivex.appnest.document.net.NSGetDocumentListRspInfo;
import com.obvivex.appnest.net.okgo.model.Response;
import com.obvivex.appnest.refreshlayout.NSRefreshListenerAdapter;
import com.obvivex.appnest.refreshlayout.NSTwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Fragment for one folder level. It is its own click listener only for the search button. The
 * title bar views, the message handler and helpers such as sendHttpMsg, showToast, closeActivity
 * and reportClickEvent are inherited from NSBaseBackFragment.
 */
public class NSDocumentPersonalFileFragment extends NSBaseBackFragment implements View.OnClickListener {

    final int REQUESTCODE_FROM_FRAGMENT = 1009;
    /**
     * Breadcrumb bar. initData hides it at the root and otherwise fills it from the
     * colon-separated folder path in the listing response.
     */
    @BindView(R2.id.ns_document_nv_hierarchy)
    NSHorizontalNavigationView nsDocumentNvHierarchy;
    @BindView(R2.id.listView_share_file)
    ListView listViewShareFile;
    /**
     * Holds the folders and documents of currentFolder and the multi-select state. It is created
     * in initData, so anything that touches it must run after onCreateView.
     */
    NSDocumentPersonalFileListAdapter nsDocumentPersonalFileListAdapter;
    /**
     * Set when ButterKnife binds in onCreateView and released in onDestroyView. Bound views must
     * not be used after that.
     */
    Unbinder unbinder;
    /**
     * Row of download, share, move and delete actions. initData hides it in document-picking mode,
     * where txtSend takes its place in the bottom bar.
     */
    @BindView(R2.id.layout_person_file_operate)
    LinearLayout layoutOperate;
    @BindView(R2.id.txt_item_download)
    TextView txtItemDownload;
    @BindView(R2.id.img_item_download)
    ImageView imgItemDownload;
    @BindView(R2.id.layout_item_download)
    LinearLayout layoutItemDownload;
    @BindView(R2.id.txt_item_share)
    TextView txtItemShare;
    @BindView(R2.id.img_item_share)
    ImageView imgItemShare;
    @BindView(R2.id.layout_item_share)
    LinearLayout layoutItemShare;
    @BindView(R2.id.layout_item_move)
    LinearLayout layoutItemMove;
    @BindView(R2.id.layout_item_delete)
    LinearLayout layoutItemDelete;
    /**
     * Bottom bar container. setSelectMode shows it only while multi-select is on, but in
     * document-picking mode initData makes it visible for the whole life of the screen.
     */
    @BindView(R2.id.layout_bottom)
    RelativeLayout layoutBottom;
    @BindView(R2.id.ns_document_edit_search)
    NSSearchButton nsSearchButton;
    @BindView(R2.id.ns_document_emptyview)
    LinearLayout nsDocumentEmptyview;
    /**
     * Both gestures are turned off in initView, so this layout never starts a reload; reloads go
     * through refreshCurrentFolder.
     */
    @BindView(R2.id.ns_document_refresh_categoryList)
    NSTwinklingRefreshLayout nsTwinklingRefreshLayout;

    /**
     * Folder this screen lists. It is set once from the bundle in initData and then used as the
     * target of reloads, uploads, new folders and the breadcrumb lookup done by other screens.
     */
    NSFolder currentFolder;
    /**
     * Single document chosen from the more menu. getContactList reads it after the contact
     * selector returns, so it must keep its value until then. The same applies to
     * currentClickFolder for folders.
     */
    NSDocument currentClickDocment;
    NSFolder currentClickFolder;
    /**
     * Items waiting to be moved. The 1501 branch of initHandler hands them to the select-folder
     * screen once the root listing for the move arrives.
     */
    ArrayList<NSFile> currentMoveFile;
    /**
     * Items from the multi-select share action. getContactList adds them to the share request next
     * to any single clicked item.
     */
    ArrayList<NSFile> currentShareFiles;
    /**
     * When false, the multi-select share action does nothing. Nothing in this class changes it
     * from true.
     */
    private boolean shareEnable = true;
    /**
     * Stays false until the first onResume. The first resume therefore skips a reload, because
     * initData has already shown the listing passed in the bundle.
     */
    boolean hasResume;
    /**
     * True while this screen is resumed and not hidden. Only then does a finished download reload
     * the list.
     */
    boolean isTopFragment = false;
    /**
     * Cap shown in the send counter, for example "(3/9)". It is public and static, so it can be
     * set from outside before a picking session, and a send puts it back to 9.
     */
    public static int maxSelectSize = 9;
    /**
     * Documents picked in document-picking mode. The list is static, so picks made in different
     * folder screens add up in one list. The send listener copies it into the event and then
     * empties it.
     */
    public static ArrayList<NSDocument> selectDocList = new ArrayList<>();
    /**
     * Document-picking mode, copied from the bundle. It forces the adapter into select mode, hides
     * the editing actions and passes on to every child folder screen.
     */
    public boolean isSelectDoc;
    /**
     * Stack of open folder screens in the order they were opened. A screen without a path clears
     * it, and each screen appends itself in initData and removes itself in onDestroy. The
     * breadcrumb searches it for the screen that lists a given folder id.
     */
    private static ArrayList<NSDocumentPersonalFileFragment> pFileFragmentList = new ArrayList<>();

    /**
     * Reloads only the screen whose folder id equals the published item's param, so other screens
     * in the stack stay unchanged. An item with an empty param is ignored.
     */
    final NSDocumentPublishManager.NSPublishObserver publishObserver = new NSDocumentPublishManager.NSPublishObserver() {
        @Override
        public void onPublish(NSUploadItemInfo nsUploadItemInfo) {
            if (!TextUtils.isEmpty(nsUploadItemInfo.param)) {
                if (nsUploadItemInfo.param.equals(currentFolder.folderid)) {
                    refreshCurrentFolder();
                }
            }
        }
    };

    final DownloadObserver downloadObserver = new DownloadObserver() {
        @Override
        public void update(NSDownloadTask task) {
            // Reacts only to completed downloads saved under the document path, and only while
            // this screen is on top. Hidden screens do not reload, and they get fresh data on
            // their next resume.
            if (task.downloadState == NSDownloadTask.NSDownloadState.COMPLETE) {
                if (task.nsDownloadItemInfo.saveUrl.equals(NSUserFileAccessor.DOCUMENT_PATH)) {
                    if (isTopFragment) {
                        refreshCurrentFolder();
                    }
                }
            }
        }
    };

    /**
     * Mirrors the last setSelectMode call, including in picking mode where the adapter is left
     * alone. The search button does nothing while it is true.
     */
    boolean isLongClickMode = false;
    @BindView(R2.id.txt_send)
    TextView txtSend;
    /**
     * Copied from the bundle. It switches the send button label to OK and is handed down to child
     * folder screens.
     */
    public boolean selectFromJs;
    /**
     * Activity the send action closes back to. It is static, and this class only clears it after
     * use, so a later send with no value set finishes just the current activity.
     */
    public static Activity fromActivity;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The selection list is static and may have changed in a child folder screen, so the
        // counter is redrawn on every resume in picking mode.
        if(isSelectDoc) {
            setSelectSize();
        }
        if (this.getUserVisibleHint()) {
            setUserVisibleHint(true);
        }

        // Later resumes reload the listing, because returning from a child screen, search, a move
        // or an upload can change this folder.
        if (hasResume) {
            refreshCurrentFolder();
        }
        hasResume = true;
        // onCreateView registers the first time. The search button unregisters before leaving, so
        // this puts the subscription back when the screen returns.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        isTopFragment = true;
    }

    /**
     * Builds the send button label from the live list size. With three picks and the default cap
     * it reads "Send(3/9)", or "OK(3/9)" when selectFromJs is set. With no picks it shows the bare
     * label, half transparent and not clickable.
     */
    void setSelectSize() {
        String sendStr = getText(R.string.ns_document_str_send).toString();
        if(selectFromJs)
            sendStr = getText(R.string.ns_document_str_ok).toString();
        if(selectDocList.size()>0) {
            txtSend.setClickable(true);
            txtSend.setAlpha(1);
            txtSend.setText(sendStr + "(" + selectDocList.size() + "/" + maxSelectSize + ")");

        }
        else{
            txtSend.setClickable(false);
            txtSend.setAlpha(0.5f);
            txtSend.setText(sendStr);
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

    /**
     * Returning false hands the back press to the default handling. That always happens in picking
     * mode, and in browse mode it happens only when multi-select is off; otherwise the press just
     * leaves multi-select.
     */
    @Override
    public boolean onBackPressedSupport() {
        if(isSelectDoc){
            return false;
        }
        if (nsDocumentPersonalFileListAdapter.isSelectMode) {
            setSelectMode(false);
            return true;
        }
        return false;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding clears isTopFragment so that download completions stop reloading a screen nobody
        // sees. Showing the screen again restores it and the bus subscription.
        if (hidden) {
            isTopFragment = false;
        } else {
            // EventBus throws if a subscriber registers twice, so the check is needed.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            isTopFragment = true;
        }
    }

    /**
     * Order matters here. ButterKnife binds first because initView, findBaseView and initData all
     * use the views. findBaseView runs the base title-bar setup before initData shows or hides
     * those buttons. initClickEvent can run before initData because its listeners reach the
     * adapter only when clicked. The view is then wrapped for swipe-back.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ns_document_fragment_personalfile_layout, container, false);
        EventBus.getDefault().register(this);
        unbinder = ButterKnife.bind(this, view);
        initView(view);
        findBaseView(view);
        initClickEvent();
        initData();
        return attachToSwipeBack(view);
    }

    private void initView(View view) {
        // 设置刷新和加载控件不可用
        nsTwinklingRefreshLayout.setEnableRefresh(false);
        nsTwinklingRefreshLayout.setEnableLoadmore(false);

        // This listener only forwards load-more to the adapter's default, and load-more is
        // switched off above.
        nsTwinklingRefreshLayout.setOnRefreshListener(new NSRefreshListenerAdapter() {
            @Override
            public void onLoadMore(NSTwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
            }
        });
    }

    @Override
    protected void findBaseView(View rootView) {
        super.findBaseView(rootView);
        // The first title image opens a dialog to create a folder inside currentFolder. The second
        // opens the upload menu.
        mRightImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = v.getContext();
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                TextView titleView = new TextView(context);
                titleView.setText(R.string.ns_document_str_newfolder);
                //根据需要再进行相应属性的设置，如字体颜色、居中等
                titleView.setPadding(0, 40, 0, 0);
                titleView.setGravity(Gravity.CENTER);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                titleView.setTextColor(getResources().getColor(R.color.ns_sdk_color_first_title));
                builder.setCustomTitle(titleView);
                final EditText edit = new EditText(context);
                edit.setLines(1);
                edit.setSingleLine();
                edit.setTextColor(getResources().getColor(R.color.ns_sdk_color_first_title));
                edit.setHint(R.string.ns_document_str_newfolder);
                edit.requestFocus();
                // Asks for the keyboard before the dialog is shown, so the user can type at once.
                // Both buttons hide it again.
                showSoftInput(edit);
                builder.setView(edit);
                builder.setPositiveButton(R.string.ns_document_str_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);

                        NSDocumentOperatorReqInfo nsDocumentOperatorReqInfo = new NSDocumentOperatorReqInfo();
                        // type 2 with operatortype 3 is the pair this class sends to create a
                        // folder; rename uses operatortype 4. The reply goes to the 1502 case of
                        // initHandler, which reloads the list on success and otherwise shows the
                        // server message.
                        nsDocumentOperatorReqInfo.type = 2;
                        nsDocumentOperatorReqInfo.operatortype = 3;
                        nsDocumentOperatorReqInfo.newname = edit.getText().toString();
                        // A blank entry falls back to the default new-folder label, so the request
                        // is not sent with an empty name.
                        if (NSStringUtils.isEmpty(nsDocumentOperatorReqInfo.newname)) {
                            nsDocumentOperatorReqInfo.newname = getResources().getString(R.string.ns_document_str_newfolder);
                        }
                        // Without a current folder, no destination id is set on the request.
                        if (currentFolder != null) {
                            nsDocumentOperatorReqInfo.destfolderid = currentFolder.folderid;
                        }
                        NSDocumentOperatorReqEvent nsDocumentOperatorReqEvent = new NSDocumentOperatorReqEvent(nsDocumentOperatorReqInfo);
                        sendHttpMsg(nsDocumentOperatorReqEvent, new NSDocumentOperatorRsp());
                    }
                });
                builder.setNegativeButton(R.string.ns_document_str_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);
                    }
                });
                // Back presses and outside touches are both disabled, so only the two buttons can
                // close the dialog and each of them hides the keyboard.
                builder.setCancelable(false);
                AlertDialog dialog = builder.create();
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            }
        });
        mRightImage2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showUploadMenu();
            }
        });

    }

    /**
     * Wires the title bar, the multi-select action bar, the send button and the search button.
     * Each action-bar handler reads the adapter's current selection, returns early when it is
     * empty, and leaves multi-select mode after acting.
     */
    public void initClickEvent() {
        // Back finishes the whole hosting activity, because each folder level lives in its own
        // activity.
        backImageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) getContext()).finish();
            }
        });
        // setSelectMode shows mLeftTitle in place of the back button while multi-select is on, and
        // tapping it leaves the mode.
        mLeftTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelectMode(false);
            }
        });


        layoutItemDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Folders in the selection are skipped, and so are documents whose download to the
                // document path has already completed. For example, two documents, one already
                // downloaded, plus a folder start exactly one download. If nothing is left, a
                // toast says everything is already downloaded.
                ArrayList<NSFile> nsFiles = nsDocumentPersonalFileListAdapter.getSelectFilelist();
                if (nsFiles.size() == 0) {
                    return;
                }
                List<NSDocument> nsDocuments = new ArrayList<NSDocument>();
                for (NSFile nsFile : nsFiles) {
                    if (nsFile instanceof NSDocument) {
                        NSDocument nsDocument = (NSDocument) nsFile;
                        if (NSDownloadManager.getInstance().isDownloadComplete(nsDocument.fileid, NSUserFileAccessor.DOCUMENT_PATH)) {
                            continue;
                        }
                        nsDocuments.add(nsDocument);
                    }
                }
                if (nsDocuments.size() > 0) {
                    showToast(getString(R.string.ns_document_str_startdownload));
                    for (NSDocument nsDocument : nsDocuments) {
                        NSDownloadManager.getInstance().downloadFile(nsDocument.fileid, nsDocument.documentname, NSUserFileAccessor.DOCUMENT_PATH, 2);
                    }
                } else {
                    showToast(getString(R.string.ns_document_str_all_file_downloaded));
                }
                setSelectMode(false);
            }
        });

        layoutItemMove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<NSFile> nsFiles = nsDocumentPersonalFileListAdapter.getSelectFilelist();
                if (nsFiles.size() == 0) {
                    return;
                }
                // moveFile keeps the items and asks for the folder chooser. Leaving select mode
                // right away does not drop them, because moveFile stored the list.
                moveFile(nsFiles);
                setSelectMode(false);
            }
        });

        layoutItemShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!shareEnable) {
                    return;
                }
                ArrayList<NSFile> nsFiles = nsDocumentPersonalFileListAdapter.getSelectFilelist();
                if (nsFiles.size() == 0) {
                    return;
                }
                // shareFiles only opens the contact selector; the share request is built later in
                // getContactList.
                shareFiles(nsFiles);
                setSelectMode(false);
            }
        });

        layoutItemDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<NSFile> nsFiles = nsDocumentPersonalFileListAdapter.getSelectFilelist();
                if (nsFiles.size() == 0) {
                    return;
                }
                // The adapter deletes the selected items.
                nsDocumentPersonalFileListAdapter.deleteFiles(nsFiles);
                setSelectMode(false);
            }
        });

        txtSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The button is already unclickable with no picks, so this toast covers only the
                // case where it is clicked anyway.
                if(selectDocList.size() <= 0){
                    showToast("没有已选择文件");
                    return;
                }
                // The cap goes back to 9 before sending, so the next picking session starts from
                // the default unless it is set again.
                maxSelectSize = 9;//重置为默认值
                NSSelectCloudDocEvent nsSelectCloudDocEvent = new NSSelectCloudDocEvent();

                // The picks are copied into the event before the static list is emptied.
                // Subscribers get the documents, and the next session starts with none.
                nsSelectCloudDocEvent.nsDocuments.addAll(selectDocList);
                selectDocList.clear();
                EventBus.getDefault().post(nsSelectCloudDocEvent);
                // The screens above fromActivity (the picker's) close, so the caller is on top
                // again, and it is nulled. Without it, this activity finishes itself.
                if(fromActivity!=null) {
                    closeActivity(fromActivity);
                    fromActivity=null;
                }
                else
                    ((Activity) getContext()).finish();
            }
        });
        nsSearchButton.setOnClickListener(this);
    }

    /**
     * Matches by documentid rather than by object, so a document object rebuilt by a reload still
     * shows as picked. It scans the whole list; an empty list gives false.
     */
    public static boolean isDocSelected(String docId){
        boolean isSelected = false;
        for(NSDocument item:selectDocList){
            if(item.documentid.equals(docId)){
                isSelected = true;
            }
        }
        return isSelected;
    }
    /**
     * Keeps selectDocList free of duplicate documentids. Checking a document that is already
     * picked changes nothing, unchecking removes it, and checking a new one appends it. For
     * example, with [a, b], (b, false) gives [a] and then (c, true) gives [a, c]. The counter is
     * then redrawn.
     */
    public void setSelectNumber(NSDocument item,boolean checked){
        boolean isexist = false;
        for(int i=0;i<selectDocList.size();i++){
            NSDocument doc = selectDocList.get(i);
            if(doc.documentid.equals(item.documentid)){
                if(!checked){
                    selectDocList.remove(doc);
                }
                isexist = true;
            }
        }
        if(!isexist && checked){
            selectDocList.add(item);
        }
        setSelectSize();
    }
    /**
     * Reads the listing passed in the bundle, which must be an NSGetDocumentListRspInfo. It
     * registers the upload and download observers that onDestroy removes, sets the title and mode,
     * fills the list and builds the breadcrumb.
     */
    protected void initData() {
        NSDocumentPublishManager.getInstance().registerObserver(publishObserver);
        NSDownloadManager.getInstance().addObserver(downloadObserver);
        NSGetDocumentListRspInfo nsGetDocumentListRspInfo = (NSGetDocumentListRspInfo) mNSBaseBundleInfo;
        currentFolder = nsGetDocumentListRspInfo.currentFolder;
        // The root folder gets the fixed personal-file title; any other folder shows its own name.
        if (currentFolder.folderid.equals(NSFolder.ROOT_FOLDER_ID)) {
            setTitleText(getString(R.string.ns_document_personal_file));
        } else {
            setTitleText(currentFolder.foldername);
        }
        isSelectDoc = nsGetDocumentListRspInfo.isSelectDoc;
        selectFromJs = nsGetDocumentListRspInfo.selectFromJs;

        nsDocumentPersonalFileListAdapter = new NSDocumentPersonalFileListAdapter(this);
        if(isSelectDoc){//mode强制为长按模式；强制防止对文件夹的操作，强制已选择字样以及背景

            // In picking mode folders stay browsable but cannot be selected, and the create and
            // upload buttons are hidden, so files can only be picked.
            nsDocumentPersonalFileListAdapter.isSelectMode = true;
            nsDocumentPersonalFileListAdapter.canSelectDir = false;
            //显示发送按钮

            layoutBottom.setVisibility(View.VISIBLE);
            layoutOperate.setVisibility(View.GONE);
            txtSend.setVisibility(View.VISIBLE);
            mRightImage.setVisibility(View.GONE);
            mRightImage2.setVisibility(View.GONE);
            showRightTxt(getString(R.string.ns_sdk_str_cancel));
            // This listener is installed only when isSelectDoc is true, so a tap on the cancel
            // text finishes this activity.
            mRightTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(isSelectDoc) {
                        getActivity().finish();
                        return;
                    }
                    EventBus.getDefault().post(new NSCloseAllSelectDocWindowEvent());

                }
            });
            // Picking-mode screens for folder "-1" hide the left button, so that screen can only
            // be left with the cancel text.
            if(currentFolder.folderid.equals("-1"))
                hideLeftBtnLayout();//根目录隐藏返回按钮
        }
        else{
            // Browse mode shows the create-folder image and the upload image, whose listeners
            // findBaseView installed.
            showRightImage(R.drawable.ns_document_create_folder);
            mRightImage2.setVisibility(View.VISIBLE);
            mRightImage2.setImageResource(R.drawable.ns_document_upload_file);
        }
        nsDocumentPersonalFileListAdapter.setData(nsGetDocumentListRspInfo.folderlist, nsGetDocumentListRspInfo.documentlist);
        listViewShareFile.setAdapter(nsDocumentPersonalFileListAdapter);
        // The empty view shows in place of the list whenever the adapter has no rows.
        listViewShareFile.setEmptyView(nsDocumentEmptyview);
        if (!currentFolder.folderid.equals("-1") && NSStringUtils.isNotEmpty(nsGetDocumentListRspInfo.fullfolderid)) {
            // Names and ids are parallel lists. For example, fullfoldername "A:B" with
            // fullfolderid "11:22" gives items [personal file, A, B] and ids [root, 11, 22].
            final String[] fullfoldername = nsGetDocumentListRspInfo.fullfoldername.split(":");
            final String[] fullfolderid = nsGetDocumentListRspInfo.fullfolderid.split(":");

            ArrayList<String> itemStr = new ArrayList<>();
            itemStr.add(getString(R.string.ns_document_personal_file));
            for (String str : fullfoldername) {
                itemStr.add(str);
            }
            final ArrayList<String> folderIDList=new ArrayList<>();
            // The root id goes first, just as the root label goes first among the items, so a
            // click position indexes both lists. The two strings must split into the same number
            // of parts.
            folderIDList.add(NSFolder.ROOT_FOLDER_ID);
            for (String str : fullfolderid) {
                folderIDList.add(str);
            }
            nsDocumentNvHierarchy.initData(itemStr);
            nsDocumentNvHierarchy.setOnItemClickListener(new NSHorizontalNavigationView.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Looks up the open screen whose folder matches the clicked breadcrumb entry
                    // and goes back to it, closing the screens above. Only the first match is
                    // used.
                    final String folderID=folderIDList.get(position);
                    for(NSDocumentPersonalFileFragment fragment: pFileFragmentList){
                        if(NSStringUtils.isNotEmpty(folderID) && folderID.equals(fragment.currentFolder.folderid)){
                            closeActivity(fragment.getActivity());
                            break;
                        }
                    }
                }
            });

        }
        else{
            // A screen with no path starts a new stack. Screens left from an earlier browse are
            // dropped from the list before this one is added.
            nsDocumentNvHierarchy.setVisibility(View.GONE);
            pFileFragmentList.clear();
        }
        // Every screen adds itself last, so the list order follows the order in which the screens
        // were opened.
        pFileFragmentList.add(this);
    }

    /**
     * Starts sharing the multi-select items. It clears the single-item fields so that
     * getContactList shares only these, marks this fragment as the one waiting for contacts, and
     * opens the selector with the current user hidden.
     */
    public void shareFiles(ArrayList<NSFile> nsFileList) {
        reportClickEvent("cloud_publicFile", NSUtils.getString(R.string.cloud_publicFile));
        currentClickDocment = null;
        currentClickFolder = null;
        sendTo = false;
        currentShareFiles = nsFileList;
        currentPage = this;
        NSContactSelectBundleInfo bundleInfo = new NSContactSelectBundleInfo(true, false, this.getClass().getName());
        //选取通讯录时，屏蔽自己
        NSGetMemberRspInfo info = new NSGetMemberRspInfo();
        info.setLoginId(NSGlobalSet.getLoginInfo().getLoginid());
        List<NSGetMemberRspInfo> nsGetMemberRspInfos = new ArrayList<NSGetMemberRspInfo>();
        nsGetMemberRspInfos.add(info);
        bundleInfo.setMembersIgnored(nsGetMemberRspInfos);
        bundleInfo.setNonAdminMode(true);

        NSRouter.startContactSelector(bundleInfo);
    }

    /**
     * The argument is not read. The item shared is currentClickDocment, which showMoremMenu set
     * before offering this action, and showMoremMenu also cleared currentShareFiles.
     */
    public void shareDocment(NSDocument nsDocument) {
        reportClickEvent("cloud_publicFile", NSUtils.getString(R.string.cloud_publicFile));
        currentPage = this;
        NSContactSelectBundleInfo bundleInfo = new NSContactSelectBundleInfo(true, false, this.getClass().getName());
        //选取通讯录时，屏蔽自己
        NSGetMemberRspInfo info = new NSGetMemberRspInfo();
        info.setLoginId(NSGlobalSet.getLoginInfo().getLoginid());
        List<NSGetMemberRspInfo> nsGetMemberRspInfos = new ArrayList<NSGetMemberRspInfo>();
        nsGetMemberRspInfos.add(info);
        bundleInfo.setMembersIgnored(nsGetMemberRspInfos);
        bundleInfo.setNonAdminMode(true);

        NSRouter.startContactSelector(bundleInfo);
    }

    /**
     * Sends a share request that names only this document, with empty user, department and folder
     * lists. On success the list reloads, so the menu, which branches on isshare, sees the item's
     * new state.
     */
    public void cancelShareDocment(NSDocument nsDocument) {
        currentPage = this;

        NSDocShareReqInfo nsDocShareReqInfo = new NSDocShareReqInfo();
        nsDocShareReqInfo.useruuids = new ArrayList<String>();
        nsDocShareReqInfo.departmentids = new ArrayList<String>();
        nsDocShareReqInfo.folderids = new ArrayList<String>();
        nsDocShareReqInfo.documentids = new ArrayList<String>();
        nsDocShareReqInfo.documentids.add(nsDocument.documentid);

        NSDocShareReqEvent nsDocShareReqEvent = new NSDocShareReqEvent(nsDocShareReqInfo);

        // This request has its own response object rather than going through initHandler, so its
        // success and failure toasts are shown here.
        NSHttpHandler.getInstance().sendMessage(nsDocShareReqEvent, new NSBaseResponseMsg() {
            @Override
            public void onSuccess(Response response) {
                if (isOK()) {
                    Toast.makeText(NSDocumentPersonalFileFragment.this.getContext(), R.string.ns_document_str_share_cancel_success, Toast.LENGTH_LONG).show();
                    refreshCurrentFolder();
                } else {
                    Toast.makeText(NSDocumentPersonalFileFragment.this.getContext(), R.string.ns_document_str_fail, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onError(Response response) {
                Toast.makeText(NSDocumentPersonalFileFragment.this.getContext(), R.string.ns_document_str_fail, Toast.LENGTH_LONG).show();
            }
        }, null, getContext());
    }

    /**
     * Like shareDocment, this ignores its argument and shares currentClickFolder, which
     * showMoremMenu recorded.
     */
    public void shareFolder(NSFolder nsFolder) {
        reportClickEvent("cloud_publicFile", NSUtils.getString(R.string.cloud_publicFile));
        currentPage = this;
        NSContactSelectBundleInfo bundleInfo = new NSContactSelectBundleInfo(true, false, this.getClass().getName());
        //选取通讯录时，屏蔽自己
        NSGetMemberRspInfo info = new NSGetMemberRspInfo();
        info.setLoginId(NSGlobalSet.getLoginInfo().getLoginid());
        List<NSGetMemberRspInfo> nsGetMemberRspInfos = new ArrayList<NSGetMemberRspInfo>();
        nsGetMemberRspInfos.add(info);
        bundleInfo.setMembersIgnored(nsGetMemberRspInfos);
        bundleInfo.setNonAdminMode(true);
        NSRouter.startContactSelector(bundleInfo);
    }

    /**
     * The same request as cancelShareDocment, but with the folder id in folderids and every other
     * list empty.
     */
    public void cancelShareFolder(NSFolder nsFolder) {
        currentPage = this;

        NSDocShareReqInfo nsDocShareReqInfo = new NSDocShareReqInfo();
        nsDocShareReqInfo.useruuids = new ArrayList<String>();
        nsDocShareReqInfo.departmentids = new ArrayList<String>();
        nsDocShareReqInfo.folderids = new ArrayList<String>();
        nsDocShareReqInfo.folderids.add(nsFolder.folderid);
        nsDocShareReqInfo.documentids = new ArrayList<String>();

        NSDocShareReqEvent nsDocShareReqEvent = new NSDocShareReqEvent(nsDocShareReqInfo);

        NSHttpHandler.getInstance().sendMessage(nsDocShareReqEvent, new NSBaseResponseMsg() {
            @Override
            public void onSuccess(Response response) {
                if (isOK()) {
                    Toast.makeText(NSDocumentPersonalFileFragment.this.getContext(), R.string.ns_document_str_share_cancel_success, Toast.LENGTH_LONG).show();
                    refreshCurrentFolder();
                } else {
                    Toast.makeText(NSDocumentPersonalFileFragment.this.getContext(), R.string.ns_document_str_fail, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onError(Response response) {
                Toast.makeText(NSDocumentPersonalFileFragment.this.getContext(), R.string.ns_document_str_share_error, Toast.LENGTH_LONG).show();
            }
        }, null, getContext());
    }

    /**
     * Enables the actions from the adapter's current selection. An empty selection turns all four
     * off. Download stays off while any folder is selected. Share, move and delete turn on for any
     * non-empty selection. For example, two documents plus a folder give download off and the
     * other three on.
     */
    public void refreshBottomMenuState() {
        ArrayList<NSFile> nsFiles = nsDocumentPersonalFileListAdapter.getSelectFilelist();
        if (nsFiles.size() == 0) {
            layoutItemDownload.setEnabled(false);
            layoutItemShare.setEnabled(false);
            layoutItemMove.setEnabled(false);
            layoutItemDelete.setEnabled(false);
        } else {
            boolean hasFolder = false;
            for (NSFile nsFile : nsFiles) {
                if (nsFile instanceof NSFolder) {
                    hasFolder = true;
                    break;
                }
            }
            layoutItemDownload.setEnabled(!hasFolder);

            layoutItemShare.setEnabled(true);
            layoutItemMove.setEnabled(true);
            layoutItemDelete.setEnabled(true);
        }
    }

    /**
     * isLongClickMode is set first so the search button also follows it in picking mode. Picking
     * mode then returns, because initData fixed its adapter and bottom bar. Otherwise the adapter
     * redraws in or out of select mode and the title bar swaps its buttons for the left text.
     */
    public void setSelectMode(boolean selectMode) {
        isLongClickMode = selectMode;
        if(isSelectDoc)
            return;
        nsDocumentPersonalFileListAdapter.isSelectMode = selectMode;
        nsDocumentPersonalFileListAdapter.notifyDataSetChanged();
        if (selectMode) {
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

    /**
     * Each registered screen in picking mode finishes its own activity, so one post closes the
     * whole picker stack; browse screens ignore it.
     */
    @Subscribe
    public void NSCloseAllSelectDocWindow(NSCloseAllSelectDocWindowEvent nsCloseAllSelectDocWindowEvent) {
        if(isSelectDoc) {
            getActivity().finish();
            return;
        }
    }

    /**
     * Every registered screen receives this event, so the static currentPage selects the one that
     * opened the selector. It is cleared at once, so a repeated event is ignored. With sendTo set,
     * the document goes to one member; otherwise a share request is built from the chosen users
     * and departments.
     */
    @Subscribe
    public void getContactList(NSContactSelectedEvent contactSelectEvent) {

        if (currentPage == null) {
            return;
        }
        if (currentPage.hashCode() != hashCode()) {
            return;
        }
        currentPage = null;
        final List<NSMemberInfo> memberInfoList = contactSelectEvent.getMemberInfoList();
        final List<String> departmentInfoList = contactSelectEvent.getDepartmentIdList();
        if (sendTo) {
            sendTo = false;
            if (memberInfoList.size() > 0) {
                // Only the first chosen member is used. An empty choice does nothing beyond
                // clearing sendTo.
                final NSMemberInfo memberInfo = memberInfoList.get(0);

                android.support.v7.app.AlertDialog alertDialog1 = new android.support.v7.app.AlertDialog.Builder(
                        getContext())
                        .setTitle(R.string.ns_document_str_tip)
                        .setMessage(getString(R.string.ns_document_str__confirm_send_to)
                                + memberInfo.getUsername())
                        .setPositiveButton(
                                R.string.ns_document_str_ok,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {



                                        // Logs the forward with the document name, receiver and
                                        // size. The response is ignored, and the send below does
                                        // not wait for it.
                                        NSDocForwardForLogReqInfo info = new NSDocForwardForLogReqInfo();
                                        info.docname =currentClickDocment.documentname;
                                        info.receivername = memberInfo.getUsername();
                                        info.docsize = currentClickDocment.size;

                                        NSDocForwardForLogReqEvent nsDocForwardForLogReqEvent = new NSDocForwardForLogReqEvent(info);
                                        NSHttpHandler.getInstance().sendMessage(nsDocForwardForLogReqEvent,new NSBaseResponseMsg(){

                                            @Override
                                            public void onSuccess(Response response) {
                                            }
                                        },null, NSGlobal.getInstance().getContext());

                                        // The actual send is left to whatever subscriber handles
                                        // NSSendDocumentObject on the bus.
                                        NSSendDocumentObject nsSendDocumentObject = new NSSendDocumentObject();
                                        nsSendDocumentObject.nsDocument = currentClickDocment;
                                        nsSendDocumentObject.memberInfo = memberInfo;
                                        EventBus.getDefault().post(
                                                nsSendDocumentObject);
                                        dialog.cancel();

                                    }

                                }).setNegativeButton(
                                R.string.ns_document_str_cancel,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        dialog.cancel();
                                    }
                                }).create();
                alertDialog1.show();
            }
            return;
        }


        NSDocShareReqInfo nsDocShareReqInfo = new NSDocShareReqInfo();

        List<String> memberUidList = contactSelectEvent.getMemberUidList();
        //如果选择人中有自己，将自己从memberUidList中删除
        String mineUseruuid = NSGlobalSet.getLoginInfo().getUserinfo().getUseruuid();
        // remove(Object) drops the first matching uuid and leaves the list unchanged when the user
        // is absent.
        memberUidList.remove(mineUseruuid);
        nsDocShareReqInfo.useruuids = memberUidList;
        nsDocShareReqInfo.departmentids = departmentInfoList;
        nsDocShareReqInfo.folderids = new ArrayList<String>();
        nsDocShareReqInfo.documentids = new ArrayList<String>();
        // The request holds the single item from the more menu or the items from the
        // multi-select share action; each of the two clears the other.
        if (currentClickDocment != null) {
            nsDocShareReqInfo.documentids.add(currentClickDocment.documentid);
        }
        if (currentClickFolder != null) {
            nsDocShareReqInfo.folderids.add(currentClickFolder.folderid);
        }
        if (currentShareFiles != null && currentShareFiles.size() > 0) {
            for (NSFile nsFile : currentShareFiles) {
                if (nsFile instanceof NSDocument) {
                    nsDocShareReqInfo.documentids.add(((NSDocument) nsFile).documentid);
                } else if (nsFile instanceof NSFolder) {
                    nsDocShareReqInfo.folderids.add(((NSFolder) nsFile).folderid);
                }
            }
        }

        NSDocShareReqEvent nsDocShareReqEvent = new NSDocShareReqEvent(nsDocShareReqInfo);

        // On success the list reloads so that shared items show their new state; a server refusal
        // and a transport error show the same error toast.
        NSHttpHandler.getInstance().sendMessage(nsDocShareReqEvent, new NSBaseResponseMsg() {
            @Override
            public void onSuccess(Response response) {
                if (isOK()) {
                    Toast.makeText(NSDocumentPersonalFileFragment.this.getContext(), R.string.ns_document_str_share_success, Toast.LENGTH_LONG).show();
                    refreshCurrentFolder();
                } else {
                    Toast.makeText(NSDocumentPersonalFileFragment.this.getContext(), R.string.ns_document_str_share_error, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onError(Response response) {
                Toast.makeText(NSDocumentPersonalFileFragment.this.getContext(), R.string.ns_document_str_share_error, Toast.LENGTH_LONG).show();
            }
        }, null, getContext());

    }

    /**
     * Set by the send-to menu item and read once by getContactList, which then sends to a member
     * instead of sharing.
     */
    boolean sendTo = false;
    /**
     * Static, so it survives while the contact selector is open in another activity, and every
     * screen can check whether the result is meant for it.
     */
    private static NSDocumentPersonalFileFragment currentPage;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Undoes the registrations made in initData and removes this screen from the breadcrumb stack,
     * so later breadcrumb clicks cannot land on a destroyed screen.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        pFileFragmentList.remove(this);
        NSDocumentPublishManager.getInstance().unregisterObserver(publishObserver);
        NSDownloadManager.getInstance().removeObserver(downloadObserver);
        if (nsDocumentPersonalFileListAdapter != null) {
            nsDocumentPersonalFileListAdapter.release();
        }
    }

    /**
     * Unbinds the views and drops the bus subscription, so events that arrive after the view is
     * gone are not delivered here.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 1501 and 1502 carry a listing response and an operation response in msg.obj, each checked by
     * type before use. GETDOCUMENTLIST builds and sends a listing request. Every other message
     * goes to the base class.
     */
    @Override
    public void initHandler(final Message msg) {

        switch (msg.what) {
            case 1501:

                if (msg.obj instanceof NSGetDocumentListRsp) {
                    NSGetDocumentListRsp nsGetDocumentListRsp = (NSGetDocumentListRsp) msg.obj;
                    if (nsGetDocumentListRsp.isOK()) {
                        // isNewFolder and isSelectFoler are the flags the GETDOCUMENTLIST case
                        // sets on the response object it sends with the request. They decide
                        // whether this reply opens a screen or replaces this list.
                        if (nsGetDocumentListRsp.isNewFolder) {
                            if (nsGetDocumentListRsp.isSelectFoler) {
                                // For a move, the folder chooser opens with the pending items;
                                // operatortype 1 and isPersonal true are the values this class
                                // passes for a move from the personal area.
                                nsGetDocumentListRsp.nsGetDocumentListRspInfo.currentMoveFile = currentMoveFile;
                                nsGetDocumentListRsp.nsGetDocumentListRspInfo.operatortype = 1;
                                nsGetDocumentListRsp.nsGetDocumentListRspInfo.isPersonal = true;
                                NSRouter.navigateToActivity(mActivity, "/document/appnest/document/selectfolder/activity", nsGetDocumentListRsp.nsGetDocumentListRspInfo);

                            } else {

                                // For an opened folder, the child screen gets the folder built
                                // from the clicked id and name, plus this screen's picking flags,
                                // so picking mode carries on down the stack.
                                nsGetDocumentListRsp.nsGetDocumentListRspInfo.currentFolder = nsGetDocumentListRsp.currentFolder;
                                nsGetDocumentListRsp.nsGetDocumentListRspInfo.isSelectDoc = isSelectDoc;
                                nsGetDocumentListRsp.nsGetDocumentListRspInfo.selectFromJs = selectFromJs;
                                NSRouter.navigateToActivity(mActivity, "/document/appnest/document/personalfile/activity", nsGetDocumentListRsp.nsGetDocumentListRspInfo);
                            }
                        } else {
                            NSGetDocumentListRspInfo nsGetDocumentListRspInfo = nsGetDocumentListRsp.nsGetDocumentListRspInfo;
                            // Same-folder reload: the adapter gets the fresh lists and redraws in
                            // place.
                            nsDocumentPersonalFileListAdapter.setData(nsGetDocumentListRspInfo.folderlist, nsGetDocumentListRspInfo.documentlist);
                            nsDocumentPersonalFileListAdapter.notifyDataSetChanged();
                        }
                    } else {
                        String resultMessage = nsGetDocumentListRsp.getResultMessage();
                        // An empty result message becomes "", so the toast is shown even when the
                        // server gives no text.
                        resultMessage = NSStringUtils.isEmpty(resultMessage) ? "" : resultMessage;
                        showToast(resultMessage);
                    }
                }
                break;
            case 1502:
                if (msg.obj instanceof NSDocumentOperatorRsp) {
                    NSDocumentOperatorRsp nsDocumentOperatorRsp = (NSDocumentOperatorRsp) msg.obj;
                    if (nsDocumentOperatorRsp.isOK()) {
                        refreshCurrentFolder();
                    } else {
                        String resultMessage = nsDocumentOperatorRsp.getResultMessage();
                        resultMessage = NSStringUtils.isEmpty(resultMessage) ? "" : resultMessage;
                        showToast(resultMessage);
                    }
                }
                break;
            case GETDOCUMENTLIST: {
                // 刷新当前文件夹，或打开新文件夹/选择目标文件夹
                NSGetDocumentListReqInfo nsGetDocumentListReqInfo = new NSGetDocumentListReqInfo();
                NSGetDocumentListRsp nsGetDocumentListRsp = new NSGetDocumentListRsp();
                nsGetDocumentListReqInfo.type = 2;
                Bundle data = msg.getData();
                // A folderid in the message data means open or choose another folder. The id and
                // name are packed into a folder on the response so the 1501 branch can pass it on.
                // Without one, currentFolder is reloaded in place.
                if (data != null && NSStringUtils.isNotEmpty(data.getString("folderid"))) {
                    nsGetDocumentListRsp.isNewFolder = true;
                    if (data.getBoolean("isSelectFoler")) {
                        // When a move target is being chosen, onlyfolder is set to 1 and the
                        // response is marked isSelectFoler.
                        nsGetDocumentListReqInfo.onlyfolder = 1;
                        nsGetDocumentListRsp.isSelectFoler = true;
                    }
                    nsGetDocumentListReqInfo.folderid = data.getString("folderid");
                    NSFolder nsFolder = new NSFolder();
                    nsFolder.folderid = nsGetDocumentListReqInfo.folderid;
                    nsFolder.foldername = data.getString("foldername");
                    nsGetDocumentListRsp.currentFolder = nsFolder;
                } else {
                    nsGetDocumentListReqInfo.folderid = currentFolder.folderid;
                }
                sendHttpMsg(new NSGetDocumentListReqEvent(nsGetDocumentListReqInfo), nsGetDocumentListRsp);
                break;
            }
            default:
                super.initHandler(msg);
        }
    }

    @Override
    protected void handleReceiver(Context context, Intent intent) {
        super.handleReceiver(context, intent);
    }

    /**
     * Folder id recorded when the file picker is opened. It is static, so getSelectFileList can
     * tell which of the registered screens asked for files.
     */
    static String currentSelectFileFolderid;

    /**
     * Any ArrayList<String> posted on the bus reaches every registered screen. Only the screen
     * whose folder matches currentSelectFileFolderid uploads the paths one by one, and clearing
     * the field makes later posts ignored. For example, a pick started in folder 22 uploads only
     * from the screen listing 22.
     */
    @Subscribe
    public void getSelectFileList(ArrayList<String> paths) {
        if (currentSelectFileFolderid != null && currentSelectFileFolderid.equals(currentFolder.folderid)) {
            showToast(getContext(), R.string.ns_document_uploading);
            for (String path : paths) {
                NSDocumentPublishManager.getInstance().uploadToPersonal(path, currentFolder.folderid);
            }
            currentSelectFileFolderid = null;
        }

    }

    /**
     * Request code for the album picker; onActivityResult reacts to no other code.
     */
    private static final int REQUEST_CODE_UPLOAD = 17;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with no data intent are ignored. The images come from the select_result extra.
        if (requestCode == REQUEST_CODE_UPLOAD && data != null) {
            List<Image> images = (ArrayList<Image>) data.getSerializableExtra("select_result");
            // One uploading toast for the whole batch, not one per image.
            if (images.size() > 0) {
                showToast(getContext(), R.string.ns_document_uploading);
            }
            for (final Image image : images) {
                // Each image has its own try block, so an unreadable file or EXIF block skips only
                // that image and the loop goes on.
                try {
                    //竖屏拍照或者选择图片，生成的图片是"6",需要进行旋转
                    ExifInterface exifInterface = new ExifInterface(image.getPath());
                    int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                    // In the EXIF standard, 6 means the stored pixels must be turned 90 degrees
                    // clockwise to stand upright. Such images are rewritten on a background thread
                    // and uploaded only after that, so their uploads may start after those of the
                    // other images.
                    if (6 == orientation) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    NSPhotoUtils.adjustSourcePhoto(image.getPath());
                                    NSDocumentPublishManager.getInstance().uploadToPersonal(image.getPath(), currentFolder.folderid);
                                } catch (Exception e) {
                                    NSLog.e(e);
                                }
                            }
                        }).start();
                    } else {
                        NSDocumentPublishManager.getInstance().uploadToPersonal(image.getPath(), currentFolder.folderid);
                    }
                } catch (Exception e) {
                    NSLog.e(e);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ns_document_edit_search) {
            // Search is blocked while multi-select is on, so the screen does not leave with a
            // selection half made.
            if(isLongClickMode){
                return;
            }
            // Unregisters before opening search. onResume registers again when this screen
            // shows.
            EventBus.getDefault().unregister(this);
            NSBaseBundleInfo nsBaseBundleInfo=new NSBaseBundleInfo();
            nsBaseBundleInfo.flag=true;
            // Tells the search screen whether it runs in picking mode, as the string "true" or
            // "false".
            nsBaseBundleInfo.param=isSelectDoc+"";
            NSRouter.navigateToActivity(getContext(), "/document/appnest/document/docsearch/activity", nsBaseBundleInfo);
        }
    }

    /**
     * Posts GETDOCUMENTLIST with no data, so initHandler reloads currentFolder in place instead of
     * opening a new screen.
     */
    public void refreshCurrentFolder() {
        Message msg = new Message();
        msg.what = GETDOCUMENTLIST;
        sendHandlerMessage(msg);
    }


    /**
     * Every registered screen reloads after a move, because the source folder and the target may
     * be on different screens of the stack.
     */
    @Subscribe
    public void moveSuccessCallback(NSMoveSuccessEvent nsMoveSuccessEvent) {
        refreshCurrentFolder();
    }

    /**
     * Asks initHandler to list the given folder. The reply opens it as a new personal-file screen
     * and leaves this list unchanged.
     */
    public void openNewFolder(String folderid, String foldername) {
        Message msg = new Message();
        msg.what = GETDOCUMENTLIST;
        Bundle bundle = new Bundle();
        bundle.putString("folderid", folderid);
        bundle.putString("foldername", foldername);
        msg.setData(bundle);
        sendHandlerMessage(msg);
        reportClickEvent("cloud_newCloudFile", NSUtils.getString(R.string.cloud_newCloudFile));
    }

    /**
     * Chooses between four outcomes. A completed local download opens the file. A document with
     * preview 1 opens the online preview. One with no download task asks to start a download. One
     * that is still downloading shows a toast.
     */
    public void clickDoc(final NSDocument nsDocument) {

        NSDownloadTask nsDownloadTask = NSDownloadManager.getInstance().getTaskByFileId(nsDocument.fileid, NSUserFileAccessor.DOCUMENT_PATH);
        if (nsDownloadTask != null
                && nsDownloadTask.downloadState == NSDownloadTask.NSDownloadState.COMPLETE) {
            NSNativeUtil.openFile(getContext(), nsDownloadTask.nsDownloadItemInfo.saveFileFullPath);
        } else {
            if (nsDocument.preview == 1) {
                NSDocumentUtils.previewDocument(new NSPreviewBundle(nsDocument.documentid, nsDocument.documentname), this);
                return;
            }
            // Only a document with no task yet offers a download; an unfinished existing task just
            // reports that the download is in progress.
            if (nsDownloadTask == null) {
                new android.support.v7.app.AlertDialog.Builder(getContext())
                        .setTitle(R.string.ns_document_str_tip)
                        .setMessage(R.string.ns_document_str_confirm_download)
                        .setPositiveButton(R.string.ns_document_str_ok,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        showToast(getContext(),getString(R.string.ns_document_str_startdownload) + nsDocument.documentname);
                                        NSDownloadManager.getInstance().downloadFile(nsDocument.fileid, nsDocument.documentname, NSUserFileAccessor.DOCUMENT_PATH, 2);
                                    }
                                }).setNegativeButton(R.string.ns_document_str_cancel, null).create().show();
            } else {
                showToast(mActivity, R.string.ns_document_str_downloading);
            }
        }
    }

    /**
     * Pop-up menu with album, file and cancel entries. Both picker entries pass the netdisk size
     * limit from the login policies.
     */
    public void showUploadMenu() {
        new NSPopWindow.Builder(getActivity())
                .setStyle(NSPopWindow.PopWindowStyle.PopUp)
                .addItemAction(new NSPopItemAction(getString(R.string.ns_document_str_select_album), NSPopItemAction.PopItemStyle.Normal, new NSPopItemAction.OnClickListener() {
                    @Override
                    public void onClick() {
                        reportClickEvent("cloud_uploadFile", NSUtils.getString(R.string.cloud_uploadFile));
                        // The policy value is multiplied by 1024 × 1024, so a limit of 50 becomes
                        // 52,428,800 before it is passed to the picker.
                        long size = NSGlobalSet.getLoginInfo().getPolicies().getNetdiskfilemaxlimit() * 1024 * 1024;
                        // Up to nine images can be picked. They come back through onActivityResult
                        // with REQUEST_CODE_UPLOAD.
                        ImageSelectorActivity.openActivityByDocument(NSDocumentPersonalFileFragment.this, REQUEST_CODE_UPLOAD, false, 9, null,size);
                    }
                }))
                .addItemAction(new NSPopItemAction(getString(R.string.ns_document_str_select_file), NSPopItemAction.PopItemStyle.Normal, new NSPopItemAction.OnClickListener() {
                    @Override
                    public void onClick() {
                        reportClickEvent("cloud_uploadFile", NSUtils.getString(R.string.cloud_uploadFile));
                        // Recorded before the picker opens, so that getSelectFileList uploads the
                        // returned paths only from this screen.
                        currentSelectFileFolderid = currentFolder.folderid;
                        long size = NSGlobalSet.getLoginInfo().getPolicies().getNetdiskfilemaxlimit() * 1024 * 1024;
                         new NSFilePicker()
                                 .withSupportFragment(NSDocumentPersonalFileFragment.this)
                                 .withFileSize(size)
                                 .start();



                    }
                }))
                .addItemAction(new NSPopItemAction(getString(R.string.ns_document_str_cancel), NSPopItemAction.PopItemStyle.Cancel))
                .create().show();
    }

    /**
     * Starts a move in three steps. It keeps the items, asks for a folder-only listing of folder
     * "-1", and the 1501 branch then opens the folder chooser with the kept items.
     * NSMoveSuccessEvent later reloads the screens.
     */
    public void moveFile(ArrayList<NSFile> nsFiles) {
        reportClickEvent("cloud_moveFile", NSUtils.getString(R.string.cloud_moveFile));
        currentMoveFile = nsFiles;
        Message msg = new Message();
        msg.what = GETDOCUMENTLIST;
        Bundle bundle = new Bundle();
        bundle.putString("folderid", "-1");
        bundle.putBoolean("isSelectFoler", true);
        msg.setData(bundle);
        sendHandlerMessage(msg);
    }


    /**
     * Builds the menu for one item. All pending-action fields are reset first and then only the
     * clicked item is recorded, so a share or send started here does not mix with an earlier
     * multi-select share or move.
     */
    public void showMoremMenu(final NSFile nsFile) {
        currentClickDocment = null;
        currentClickFolder = null;
        currentMoveFile = null;
        currentShareFiles = null;
        sendTo = false;
        NSPopWindow.Builder builer = new NSPopWindow.Builder(getActivity());
        builer.setStyle(NSPopWindow.PopWindowStyle.PopUp);

        // Documents get download, rename, move, send, share or cancel-share, and delete. Any other
        // item is cast to NSFolder and gets the same actions without download and send.
        if (nsFile instanceof NSDocument) {
            final NSDocument nsDocument = (NSDocument) nsFile;
            currentClickDocment = nsDocument;
            builer.addItemAction(new NSPopItemAction(getString(R.string.ns_document_str_download), NSPopItemAction.PopItemStyle.Normal, new NSPopItemAction.OnClickListener() {
                @Override
                public void onClick() {
                    // Downloading a file that is already downloaded only shows a toast, so no
                    // duplicate download is started.
                    if (NSDownloadManager.getInstance().isDownloadComplete(nsDocument.fileid, NSUserFileAccessor.DOCUMENT_PATH)) {
                        showToast(getContext(), R.string.ns_document_file_has_download);
                    } else {
                        showToast(getContext(), getString(R.string.ns_document_str_startdownload) + nsDocument.documentname);
                        NSDownloadManager.getInstance().downloadFile(nsDocument.fileid, nsDocument.documentname, NSUserFileAccessor.DOCUMENT_PATH, 2);
                    }
                }
            }));
            builer.addItemAction(new NSPopItemAction(getString(R.string.ns_document_str_rename), NSPopItemAction.PopItemStyle.Normal, new NSPopItemAction.OnClickListener() {
                @Override
                public void onClick() {

                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    builder.setTitle(R.string.ns_document_str_rename);
                    final EditText edit = new EditText(getContext());
                    edit.setSingleLine();
                    builder.setView(edit);
                    // 无扩展名时整个名称可编辑
                    final int dotIndex = nsDocument.documentname.lastIndexOf(".");
                    String oldName = dotIndex >= 0 ? nsDocument.documentname.substring(0, dotIndex) : nsDocument.documentname;
                    edit.setText(oldName);
                    edit.setSelection(0, oldName.length());
                    NSSupportHelper.showSoftInput(edit);

                    // The positive listener is left null here and replaced in onShow.
                    builder.setPositiveButton(R.string.ns_document_str_ok, null);
                    builder.setNegativeButton(R.string.ns_document_str_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);
                        }
                    });
                    builder.setCancelable(true);
                    // 弹框的 显示与关闭
                    final AlertDialog dialog = builder.create();
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                        @Override
                        public void onShow(DialogInterface dialogInterface) {
                            // A listener set on the button after the dialog is shown is not
                            // auto-dismissing, so an empty name leaves the dialog open with a
                            // toast instead of closing it.
                            Button button = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                            button.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    reportClickEvent("cloud_renameFile", NSUtils.getString(R.string.cloud_renameFile));
                                    String newName = edit.getText().toString();
                                    if (NSStringUtils.isEmpty(newName)) {
                                        showToast(getContext(), R.string.ns_document_str_name_empty);
                                        return;
                                    }

                                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                                    imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);

                                    NSDocumentOperatorReqInfo nsDocumentOperatorReqInfo = new NSDocumentOperatorReqInfo();
                                    nsDocumentOperatorReqInfo.type = 2;
                                    nsDocumentOperatorReqInfo.operatortype = 4;
                                    nsDocumentOperatorReqInfo.documentids = new ArrayList<String>();
                                    nsDocumentOperatorReqInfo.documentids.add(nsDocument.documentid);
                                    // The old extension is appended back. For example, typing
                                    // "summary" for "report.final.pdf" sends "summary.pdf", and a
                                    // name without a dot is sent as typed.
                                    nsDocumentOperatorReqInfo.newname = newName + (dotIndex >= 0 ? nsDocument.documentname.substring(dotIndex) : "");

                                    NSDocumentOperatorReqEvent nsDocumentOperatorReqEvent = new NSDocumentOperatorReqEvent(nsDocumentOperatorReqInfo);
                                    // This operation reply is handled here rather than through
                                    // initHandler: success reloads the list, and a refusal shows
                                    // the fail toast.
                                    NSHttpHandler.getInstance().sendMessage(nsDocumentOperatorReqEvent, new NSDocumentOperatorRsp() {
                                        @Override
                                        public void onSuccess(Response response) {
                                            if (isOK()) {
                                                refreshCurrentFolder();
                                            } else {
                                                NSDocumentPersonalFileFragment.this.showToast(NSDocumentPersonalFileFragment.this.getContext(), R.string.ns_document_str_fail);
                                            }
                                        }
                                    }, null, getContext());
                                    dialog.dismiss();//关闭弹框
                                }
                            });
                        }
                    });
                    dialog.show();
                }
            }));
            builer.addItemAction(new NSPopItemAction(getString(R.string.ns_document_str_move), NSPopItemAction.PopItemStyle.Normal, new NSPopItemAction.OnClickListener() {
                @Override
                public void onClick() {
                    ArrayList<NSFile> nsFiles = new ArrayList<NSFile>();
                    nsFiles.add(nsDocument);
                    moveFile(nsFiles);
                }
            }));

            // Marks the send-to path for getContactList and opens the selector with duplicate
            // removal; currentClickDocment, set above, is the document that gets sent.
            builer
                .addItemAction(new NSPopItemAction(getString(R.string.ns_sdk_document_str_sendto), NSPopItemAction.PopItemStyle.Normal, new NSPopItemAction.OnClickListener() {
                    @Override
                    public void onClick() {
                        sendTo = true;
                        currentPage = NSDocumentPersonalFileFragment.this;
                        NSContactSelectBundleInfo bundleInfo = new NSContactSelectBundleInfo(true, true, NSDocumentPersonalFileFragment.this.getClass().getName());
                        bundleInfo.setRemoveDuplicate(true);
                        NSRouter.startContactSelector(bundleInfo);
                    }
                }));


            // A shared item offers cancel-share behind a confirmation dialog; an unshared one
            // offers share.
            if (nsDocument.isshare == 1) {
                builer.addItemAction(new NSPopItemAction(getString(R.string.ns_document_str_cancel_share), NSPopItemAction.PopItemStyle.Normal, new NSPopItemAction.OnClickListener() {
                    @Override
                    public void onClick() {
                        new android.support.v7.app.AlertDialog.Builder(getContext())
                                .setTitle(R.string.ns_document_str_tip)
                                .setMessage(R.string.ns_document_str_cancel_share_confirm)
                                .setPositiveButton(R.string.ns_document_str_ok,
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog,
                                                                int which) {
                                                cancelShareDocment(nsDocument);
                                                dialog.cancel();
                                            }
                                        }).setNegativeButton(R.string.ns_document_str_cancel, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.cancel();
                                    }
                                }).create().show();
                    }
                }));
            } else {
                builer.addItemAction(new NSPopItemAction(getString(R.string.ns_document_str_share), NSPopItemAction.PopItemStyle.Normal, new NSPopItemAction.OnClickListener() {
                    @Override
                    public void onClick() {
                        shareDocment(nsDocument);
                    }
                }));
            }
            builer.addItemAction(new NSPopItemAction(getString(R.string.ns_document_str_delete), NSPopItemAction.PopItemStyle.Warning, new NSPopItemAction.OnClickListener() {
                @Override
                public void onClick() {
                    // Single-document delete goes through the adapter's own method rather than
                    // deleteFiles.
                    nsDocumentPersonalFileListAdapter.deteteDocment(nsDocument);
                }
            }));
            builer.addItemAction(new NSPopItemAction(getString(R.string.ns_document_str_cancel), NSPopItemAction.PopItemStyle.Cancel));
        } else {
            final NSFolder nsFolder = (NSFolder) nsFile;
            currentClickFolder = nsFolder;
            builer.addItemAction(new NSPopItemAction(getString(R.string.ns_document_str_rename), NSPopItemAction.PopItemStyle.Normal, new NSPopItemAction.OnClickListener() {
                @Override
                public void onClick() {

                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    builder.setTitle(R.string.ns_document_str_rename);
                    final EditText edit = new EditText(getContext());
                    edit.setSingleLine();
                    builder.setView(edit);
                    // Folder names are selected whole; there is no extension to keep, unlike
                    // documents.
                    edit.setText(nsFolder.foldername);
                    edit.setSelection(0, nsFolder.foldername.length());
                    NSSupportHelper.showSoftInput(edit);
                    builder.setPositiveButton(R.string.ns_document_str_ok, null);
                    builder.setNegativeButton(R.string.ns_document_str_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);
                        }
                    });
                    builder.setCancelable(true);
                    // 弹框的 显示与关闭
                    final AlertDialog dialog = builder.create();
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                        @Override
                        public void onShow(DialogInterface dialogInterface) {
                            Button button = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                            button.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    String newName = edit.getText().toString();
                                    if (NSStringUtils.isEmpty(newName)) {
                                        showToast(getContext(), R.string.ns_document_str_name_empty);
                                        return;
                                    }

                                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                                    imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);

                                    NSDocumentOperatorReqInfo nsDocumentOperatorReqInfo = new NSDocumentOperatorReqInfo();
                                    nsDocumentOperatorReqInfo.type = 2;
                                    nsDocumentOperatorReqInfo.operatortype = 4;
                                    nsDocumentOperatorReqInfo.folderids = new ArrayList<String>();
                                    nsDocumentOperatorReqInfo.folderids.add(nsFolder.folderid);
                                    nsDocumentOperatorReqInfo.newname = newName;

                                    NSDocumentOperatorReqEvent nsDocumentOperatorReqEvent = new NSDocumentOperatorReqEvent(nsDocumentOperatorReqInfo);
                                    NSHttpHandler.getInstance().sendMessage(nsDocumentOperatorReqEvent, new NSDocumentOperatorRsp() {
                                        @Override
                                        public void onSuccess(Response response) {
                                            if (isOK()) {
                                                refreshCurrentFolder();
                                            } else {
                                                NSDocumentPersonalFileFragment.this.showToast(NSDocumentPersonalFileFragment.this.getContext(), R.string.ns_document_str_fail);
                                            }
                                        }
                                    }, null, getContext());
                                    dialog.dismiss();//关闭弹框
                                }
                            });

                        }
                    });
                    dialog.show();

                }
            }));
            builer.addItemAction(new NSPopItemAction(getString(R.string.ns_document_str_move), NSPopItemAction.PopItemStyle.Normal, new NSPopItemAction.OnClickListener() {
                @Override
                public void onClick() {
                    ArrayList<NSFile> nsFiles = new ArrayList<NSFile>();
                    // Moves this one folder through the same flow as a multi-select move.
                    nsFiles.add(nsFile);
                    moveFile(nsFiles);
                }
            }));

            if (nsFolder.isshare == 1) {
                builer.addItemAction(new NSPopItemAction(getString(R.string.ns_document_str_cancel_share), NSPopItemAction.PopItemStyle.Normal, new NSPopItemAction.OnClickListener() {
                    @Override
                    public void onClick() {
                        new android.support.v7.app.AlertDialog.Builder(getContext())
                                .setTitle(R.string.ns_document_str_tip)
                                .setMessage(R.string.ns_document_str_cancel_share_confirm)
                                .setPositiveButton(R.string.ns_document_str_ok,
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog,
                                                                int which) {
                                                cancelShareFolder(nsFolder);
                                                dialog.cancel();
                                            }
                                        }).setNegativeButton(R.string.ns_document_str_cancel, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.cancel();
                                    }
                                }).create().show();
                    }
                }));
            } else {
                builer.addItemAction(new NSPopItemAction(getString(R.string.ns_document_str_share), NSPopItemAction.PopItemStyle.Normal, new NSPopItemAction.OnClickListener() {
                    @Override
                    public void onClick() {
                        shareFolder(nsFolder);
                    }
                }));
            }

            builer.addItemAction(new NSPopItemAction(getString(R.string.ns_document_str_delete), NSPopItemAction.PopItemStyle.Warning, new NSPopItemAction.OnClickListener() {
                @Override
                public void onClick() {
                    ArrayList<NSFile> nsFiles = new ArrayList<NSFile>();
                    nsFiles.add(nsFile);
                    // The folder is wrapped in a one-item list so the adapter's deleteFiles can be
                    // reused.
                    nsDocumentPersonalFileListAdapter.deleteFiles(nsFiles);
                }
            }));
            builer.addItemAction(new NSPopItemAction(getString(R.string.ns_document_str_cancel), NSPopItemAction.PopItemStyle.Cancel));
        }

        // The menu shows the item actions added above, with the cancel entry last.
        builer.create().show();
    }

    /**
     * Page name passed to the base class, taken from a string resource.
     */
    @Override
    protected String getPageName() {
        return NSUtils.getString(R.string.ns_sdk_event_personal_file);
    }
}
