/*
 * Lists the folders and documents of one folder in a ListView and lets the user open, preview,
 * download, upload to, share, move, save, rename or delete them, or, in picker mode, collect
 * documents and post them as an event. Each reload or folder change is a Message with what
 * GETDOCUMENTLIST, which initHandler turns into a list request; a reply under code 1501 either
 * refills the adapter or opens a new page with the reply as its bundle. Static fields are shared
 * by all open pages: pFileFragmentList is the page chain used by the breadcrumb bar, selectDocList
 * holds picker selections across folders, and currentPage and currentSelectFileFolderid tie a
 * contact or file-picker result to the page that asked for it. mNSBaseBundleInfo must hold an
 * NSGetDocumentListRspInfo before onCreateView runs, because initData casts it.
 */
package com.obvivex.appnest.document.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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

import com.alibaba.android.arouter.facade.annotation.Route;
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
import com.obvivex.appnest.base.util.NSStringUtils;
import com.obvivex.appnest.base.view.NSHorizontalNavigationView;
import com.obvivex.appnest.base.view.NSSearchButton;
import com.obvivex.appnest.document.NSDocumentPublishManager;
import com.obvivex.appnest.document.NSDocumentUtils;
import com.obvivex.appnest.document.R;
import com.obvivex.appnest.document.adapter.NSDocumentPublicFileListAdapter;
import com.obvivex.appnest.document.bean.NSCloseAllSelectDocWindowEvent;
import com.obvivex.appnest.document.bean.NSDocument;
import com.obvivex.appnest.document.bean.NSFile;
import com.obvivex.appnest.document.bean.NSFolder;
import com.obvivex.appnest.document.bean.NSMoveSuccessEvent;
import com.obvivex.appnest.document.bean.NSPreviewBundle;
import com.obvivex.appnest.document.bean.NSSelectCloudDocEvent;
import com.obvivex.appnest.document.bean.NSSendDocumentObject;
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
 * initHandler routes to this same path when a subfolder is opened, so each folder level is a new
 * instance of this fragment stacked on the previous one.
 */
@Route(path = "/document/appnest/document/personalfilelist/fragment")
public class NSDocumentPublicFilelistFragment extends NSBaseBackFragment implements View.OnClickListener {

    /**
     * Shown in select mode and always in picker mode; in picker mode only txtSend is visible in
     * it, because layoutOperate is hidden in initData.
     */
    @BindView(R.id.ns_document_layout_bottom)
    RelativeLayout layoutBottom;
    @BindView(R.id.ns_document_btn_item_download)
    LinearLayout layoutItemDownload;
    @BindView(R.id.ns_document_btn_item_move)
    LinearLayout layoutItemMove;
    @BindView(R.id.ns_document_btn_item_delete)
    LinearLayout layoutItemDelete;
    /**
     * Holds the download, move, share and delete buttons used by multi-select mode;
     * refreshBottomMenuState enables or disables them from the current selection.
     */
    @BindView(R.id.ns_document_layout_operate)
    LinearLayout layoutOperate;
    @BindView(R.id.ns_document_btn_item_share)
    LinearLayout layoutItemShare;

    /**
     * Breadcrumb bar; filled in initData from the reply's colon-separated folder path and hidden
     * for the top-level listing.
     */
    @BindView(R.id.ns_document_hierarchy)
    NSHorizontalNavigationView nsDocumentNvHierarchy;

    @BindView(R.id.ns_document_listview)
    ListView listViewShareFile;

    /**
     * Pull-to-refresh and load-more are both turned off in initView; reloads go through
     * refreshCurrentFolder instead.
     */
    @BindView(R.id.ns_document_refreshview)
    NSTwinklingRefreshLayout nsTwinklingRefreshLayout;

    @BindView(R.id.ns_document_img_item_download)
    ImageView imgItemDownload;
    @BindView(R.id.ns_document_txt_item_download)
    TextView txtItemDownload;

    /**
     * Set as the ListView's empty view, so it shows whenever the adapter has no rows.
     */
    @BindView(R.id.ns_document_empty_view)
    LinearLayout nsDocumentEmptyview;

    @BindView(R.id.ns_document_search_btn)
    NSSearchButton nsSearchButton;

    /**
     * Released in onDestroyView, the counterpart of ButterKnife.bind in onCreateView.
     */
    Unbinder unbinder;

    /**
     * Picker-mode send button; setSelectSize keeps its label in step with selectDocList.
     */
    @BindView(R.id.ns_document_txt_send)
    TextView txtSend;

    /**
     * Taken from the bundle in initData; its folder id is the default folder for reload requests
     * and the target of every upload started here.
     */
    NSFolder currentFolder;

    /**
     * Built in initData and released and set to null in onDestroy, so it exists only between those
     * two callbacks.
     */
    NSDocumentPublicFileListAdapter nsDocumentPublicFileListAdapter;

    /**
     * Picker mode, read from the bundle; when true setSelectMode does nothing and
     * onBackPressedSupport never consumes the back press.
     */
    public boolean isSelectDoc;

    /**
     * moveFile reads its folder id as the starting point of the destination chooser, so it must be
     * non-null before any move is started.
     */
    public static NSFolder rootFolder;

    /**
     * Set to this page's folder id when the file picker is opened; getSelectFileList uploads only
     * on a page whose folder id matches and then clears it, so one picker result is uploaded once.
     */
    static String currentSelectFileFolderid;

    /**
     * When set, the send button closes this activity instead of only this fragment, then clears
     * the reference.
     */
    public static Activity fromActivity;

    /**
     * Marks the page that opened the contact selector; getContactList handles the contact event
     * only on that page and clears the mark.
     */
    private static NSDocumentPublicFilelistFragment currentPage;

    /**
     * True after onResume and when the fragment is shown, false when hidden; the download observer
     * reloads only while it is true.
     */
    boolean isTopFragment = false;


    /**
     * Registered in initData and unregistered in onDestroy; an upload is matched to this page by
     * comparing its param with this page's folder id.
     */
    final NSDocumentPublishManager.NSPublishObserver publishObserver = new NSDocumentPublishManager.NSPublishObserver() {

        @Override
        public void onPublish(NSUploadItemInfo nsUploadItemInfo) {
            // Uploads with no param belong to no folder, so they never trigger a reload.
            if (TextUtils.isEmpty(nsUploadItemInfo.param)) {
                return;
            }
            if (nsUploadItemInfo.param.equals(currentFolder.folderid)) {
                refreshCurrentFolder();
            }
        }
    };

    /**
     * Reloads the listing after each completed download into DOCUMENT_PATH, but only while this
     * page is on top, so hidden pages in the chain do not send requests.
     */
    final DownloadObserver downloadObserver = new DownloadObserver() {

        @Override
        public void update(NSDownloadTask task) {
            if (task.downloadState == NSDownloadTask.NSDownloadState.COMPLETE && task.nsDownloadItemInfo.saveUrl.equals(NSUserFileAccessor.DOCUMENT_PATH)) {
                if (isTopFragment) {
                    refreshCurrentFolder();
                }
            }

        }
    };

    /**
     * Pages of the current folder chain in creation order: initData clears it for a top-level page
     * and then appends itself, and onDestroy removes the page, so index 0 is the top-level page of
     * the chain.
     */
    private static ArrayList<NSDocumentPublicFilelistFragment> pFileFragmentList = new ArrayList<>();


    /**
     * In this class it is only the denominator of the send label, for example "(3/9)".
     */
    public static final int maxSelectSize = 9;

    /**
     * Static so that documents picked in one folder stay picked after moving to another folder
     * page; entries are matched by documentid.
     */
    public static ArrayList<NSDocument> selectDocList = new ArrayList<>();


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Stays false through the first onResume, so the page does not reload right after initData has
     * shown the bundle's data; later resumes reload the folder.
     */
    boolean hasResume;

    @Override
    public void onResume() {
        super.onResume();
        // The selection may have changed on another page while this one was covered, so the label
        // is rebuilt.
        if (isSelectDoc) {
            setSelectSize();
        }
        if (getUserVisibleHint()) {
            setUserVisibleHint(true);
        }
        // Only resumes after the first one reload; the first one relies on the bundle contents.
        if (hasResume) {
            refreshCurrentFolder();
        }
        hasResume = true;
        isTopFragment = true;
    }

    /**
     * With three documents picked the label becomes the send string followed by "(3/9)"; with none
     * it is the plain send string.
     */
    void setSelectSize() {
        if (selectDocList.size() > 0) {
            txtSend.setText(getText(R.string.ns_document_str_send) + "(" + selectDocList.size() + "/" + NSDocumentPublicFilelistFragment.maxSelectSize + ")");
        } else {
            txtSend.setText(getText(R.string.ns_document_str_send));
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
     * In picker mode returns false so default back handling closes the page; in multi-select mode
     * the press only leaves select mode and is consumed; otherwise it is not consumed.
     */
    @Override
    public boolean onBackPressedSupport() {
        if (isSelectDoc) {
            return false;
        }
        if (nsDocumentPublicFileListAdapter.isSelectMode) {
            setSelectMode(false);
            return true;
        }
        return false;
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A hidden page stops reacting to finished downloads.
        if (hidden) {
            isTopFragment = false;
        } else {
            // onClick unregisters from the bus before opening search, so registration is restored
            // here when the page is shown again; the isRegistered check avoids registering twice,
            // which EventBus rejects.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            isTopFragment = true;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ns_document_fragment_publicfilelist_layout, container, false);
        // Paired with the unregister in onDestroyView.
        EventBus.getDefault().register(this);
        unbinder = ButterKnife.bind(this, view);
        initView(view);
        findBaseView(view);
        initClickEvent();
        initData();
        // The returned view is wrapped for swipe-back closing.
        return attachToSwipeBack(view);
    }


    /**
     * Both refresh gestures are turned off; the listener only defers to the adapter's default.
     */
    private void initView(View view) {
        nsTwinklingRefreshLayout.setEnableRefresh(false);
        nsTwinklingRefreshLayout.setEnableLoadmore(false);
        nsTwinklingRefreshLayout.setOnRefreshListener(new NSRefreshListenerAdapter() {
            @Override
            public void onLoadMore(NSTwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
            }
        });

    }


    @Override
    protected void findBaseView(View view) {
        super.findBaseView(view);
        mRightImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context mContext = v.getContext();
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                TextView alertTitle = new TextView(mContext);
                alertTitle.setText(R.string.ns_document_str_newfolder);
                // Padding is in pixels; only the top gets 40.
                alertTitle.setPadding(0, 40, 0, 0);
                alertTitle.setGravity(Gravity.CENTER);
                alertTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                alertTitle.setTextColor(getResources().getColor(R.color.ns_sdk_color_first_title));
                builder.setCustomTitle(alertTitle);
                final EditText edit = new EditText(mContext);
                edit.setLines(1);
                edit.setSingleLine();
                edit.setTextColor(getResources().getColor(R.color.ns_sdk_color_first_title));
                edit.setHint(R.string.ns_document_str_newfolder);
                // Focus is requested and the keyboard shown before the dialog appears so the user
                // can type the name at once.
                edit.requestFocus();
                showSoftInput(edit);
                builder.setView(edit);
                builder.setPositiveButton(R.string.ns_document_str_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Both buttons hide the keyboard explicitly because the dialog cannot be
                        // dismissed any other way.
                        InputMethodManager inputMethodManager = (InputMethodManager) (getContext()).getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputMethodManager.hideSoftInputFromWindow(edit.getWindowToken(), 0);

                        NSDocumentOperatorReqInfo info = new NSDocumentOperatorReqInfo();
                        info.type = 1;
                        // create a new folder
                        info.operatortype = 3;
                        info.newname = edit.getText().toString();
                        // An empty entry falls back to the default new-folder string, so the
                        // request never carries an empty name.
                        if (NSStringUtils.isEmpty(info.newname)) {
                            info.newname = getResources().getString(R.string.ns_document_str_newfolder);
                        }
                        // With no current folder the destination folder id stays unset in the
                        // request.
                        if (currentFolder != null) {
                            info.destfolderid = currentFolder.folderid;
                        }
                        NSDocumentOperatorReqEvent event = new NSDocumentOperatorReqEvent(info);
                        // initHandler's 1502 branch handles an NSDocumentOperatorRsp by reloading
                        // the folder on success or showing its result message.
                        sendHttpMsg(event, new NSDocumentOperatorRsp());
                    }
                });
                builder.setNegativeButton(R.string.ns_document_str_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        InputMethodManager inputMethodManager = (InputMethodManager) (getContext()).getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputMethodManager.hideSoftInputFromWindow(edit.getWindowToken(), 0);
                    }
                });
                // Back and outside touches cannot close the dialog, so it only closes through one
                // of the two buttons, both of which hide the keyboard.
                builder.setCancelable(false);
                AlertDialog dialog = builder.create();
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            }
        });

        // The second title-bar image shows the album or file choice for uploading into this
        // folder.
        mRightImage2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showUploadMenu();
            }
        });
    }


    public void initClickEvent() {
        // The back arrow closes only this page.
        backImageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeFragment();
            }
        });
        // The left title is the text shown in place of the back arrow in select mode; tapping it
        // leaves select mode.
        mLeftTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelectMode(false);
            }
        });

        // Queues only documents whose download into DOCUMENT_PATH is not complete; folders are
        // skipped. With one folder, one downloaded document and one new document selected, one
        // download starts; if nothing is left to queue, the all-downloaded toast is shown instead.
        layoutItemDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<NSFile> selectFiles = nsDocumentPublicFileListAdapter.getSelectFilelist();
                if (selectFiles.size() == 0) {
                    return;
                }

                List<NSDocument> downloadList = new ArrayList<>();
                for (NSFile file : selectFiles) {
                    if (file instanceof NSDocument) {
                        NSDocument doc = (NSDocument) file;
                        if (NSDownloadManager.getInstance().isDownloadComplete(doc.fileid, NSUserFileAccessor.DOCUMENT_PATH)) {
                            continue;
                        }
                        downloadList.add(doc);
                    }
                }
                if (downloadList.size() > 0) {
                    showToast(getString(R.string.ns_document_str_startdownload));
                    for (NSDocument doc : downloadList) {
                        NSDownloadManager.getInstance().downloadFile(doc.fileid, doc.documentname,
                                NSUserFileAccessor.DOCUMENT_PATH, 1);
                    }
                } else {
                    showToast(getString(R.string.ns_document_str_all_file_downloaded));
                }
                // Select mode is left after any non-empty selection, whether or not a download
                // started.
                setSelectMode(false);
            }
        });

        layoutItemMove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<NSFile> selectFiles = nsDocumentPublicFileListAdapter.getSelectFilelist();
                if (selectFiles.size() == 0) {
                    return;
                }
                // moveFile remembers the files and requests the root folder list; the move itself
                // continues on the folder-selection page.
                moveFile(selectFiles);
                setSelectMode(false);
            }
        });

        layoutItemShare.setOnClickListener(new View.OnClickListener() {
            // Clears the single-item share target and sendTo so that getContactList builds a share
            // request from the multi-selection only.
            @Override
            public void onClick(View v) {
                ArrayList<NSFile> selectFiles = nsDocumentPublicFileListAdapter.getSelectFilelist();
                if (selectFiles.size() == 0) {
                    return;
                }
                currentClickDocment = null;
                currentClickFolder = null;
                sendTo = false;
                shareFiles(selectFiles);
                setSelectMode(false);
            }
        });

        layoutItemDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<NSFile> selectFiles = nsDocumentPublicFileListAdapter.getSelectFilelist();
                if (selectFiles.size() == 0) {
                    return;
                }
                // The adapter carries out the delete of the selected rows.
                nsDocumentPublicFileListAdapter.deleteFiles(selectFiles);
                setSelectMode(false);
            }
        });


        txtSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing in the shared picker selection only a toast is shown and the page
                // stays open.
                if (selectDocList.size() <= 0) {
                    showToast("没有已选择文件");
                    return;
                }
                NSSelectCloudDocEvent nsSelectCloudDocEvent = new NSSelectCloudDocEvent();
                // The event carries the adapter's selected document list, posted on the bus for
                // whoever opened the picker.
                ArrayList<NSDocument> selectDoc = nsDocumentPublicFileListAdapter.getSelectDoclist();
                nsSelectCloudDocEvent.nsDocuments.addAll(selectDoc);
                EventBus.getDefault().post(nsSelectCloudDocEvent);
                // When opened for another activity, the screens above it close, so it is on
                // top again, and the static reference is cleared. Otherwise only this page closes.
                if (fromActivity != null) {
                    closeActivity(fromActivity);
                    fromActivity = null;
                } else {
                    closeFragment();
                }
            }
        });

        // The search button is routed to onClick(View), which is why the fragment implements
        // View.OnClickListener.
        nsSearchButton.setOnClickListener(NSDocumentPublicFilelistFragment.this);
    }

    /**
     * Linear scan of the shared picker selection by documentid; an empty list or no match gives
     * false.
     */
    public boolean isDocSelected(String documentId) {
        boolean isSelect = false;
        for (NSDocument doc : selectDocList) {
            if (doc.documentid.equals(documentId)) {
                isSelect = true;
            }
        }
        return isSelect;
    }

    /**
     * Adds or removes one document in the shared selection by documentid: already present and
     * deselected removes it; already present and selected leaves one copy; absent and selected
     * appends it; absent and deselected does nothing. The send label is refreshed in every case.
     */
    public void setSelectNumber(NSDocument doc, boolean isSelect) {
        boolean add = false;
        for (int i = 0; i < selectDocList.size(); i++) {
            NSDocument selectdoc = selectDocList.get(i);
            if (selectdoc.documentid.equals(doc.documentid)) {
                if (!isSelect) {
                    selectDocList.remove(selectdoc);
                }
                add = true;
            }
        }
        if (!add && isSelect) {
            selectDocList.add(doc);
        }

        setSelectSize();
    }


    protected void initData() {
        // Observers are registered here and removed in onDestroy.
        NSDocumentPublishManager.getInstance().registerObserver(publishObserver);
        NSDownloadManager.getInstance().addObserver(downloadObserver);

        // The cast requires the router bundle to be an NSGetDocumentListRspInfo; any other type
        // fails here.
        NSGetDocumentListRspInfo nsGetDocumentListRspInfo = (NSGetDocumentListRspInfo) mNSBaseBundleInfo;

        currentFolder = nsGetDocumentListRspInfo.currentFolder;
        // The root folder gets the personal-file title; any other folder shows its own name.
        if (currentFolder.folderid.equals(NSFolder.ROOT_FOLDER_ID)) {
            setTitleText(getString(R.string.ns_document_personal_file));
        } else {
            setTitleText(currentFolder.foldername);
        }

        isSelectDoc = nsGetDocumentListRspInfo.isSelectDoc;


        nsDocumentPublicFileListAdapter = new NSDocumentPublicFileListAdapter(this);
        // Picker mode: rows start selectable, folders cannot be picked, the bottom bar shows only
        // send, both title images are hidden, and the right text posts the close-all event so
        // every picker page closes together.
        if (isSelectDoc) {
            nsDocumentPublicFileListAdapter.isSelectMode = true;
            nsDocumentPublicFileListAdapter.canSelectDir = false;
            layoutBottom.setVisibility(View.VISIBLE);
            layoutOperate.setVisibility(View.GONE);
            txtSend.setVisibility(View.VISIBLE);
            mRightImage.setVisibility(View.GONE);
            mRightImage2.setVisibility(View.GONE);
            showRightTxt(getString(R.string.ns_sdk_str_cancel));
            this.mRightTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new NSCloseAllSelectDocWindowEvent());
                }
            });
            // The listing for folder id "-1" gets no left button in picker mode.
            if (currentFolder.folderid.equals("-1")) {
                hideLeftBtnLayout();
            }
        } else {
            // An uploadflag of 0 hides the title-bar buttons; any other value shows the
            // create-folder and upload icons.
            if (nsGetDocumentListRspInfo.uploadflag == 0) {
                hideRightBtnLayout();
            } else {
                showRightImage(R.drawable.ns_document_create_folder);
                mRightImage2.setVisibility(View.VISIBLE);
                mRightImage2.setImageResource(R.drawable.ns_document_upload_file);
            }
        }


        // The first contents come from the bundle, so no request is sent when the page opens.
        nsDocumentPublicFileListAdapter.setData(nsGetDocumentListRspInfo.folderlist, nsGetDocumentListRspInfo.documentlist);
        listViewShareFile.setAdapter(nsDocumentPublicFileListAdapter);
        listViewShareFile.setEmptyView(nsDocumentEmptyview);


        // For fullfoldername "A:B" and fullfolderid "11:22" the bar shows the public-file label, A
        // and B, with ids ROOT_FOLDER_ID, 11 and 22; names and ids are matched by index, so both
        // strings must split into the same number of parts.
        if (!currentFolder.folderid.equals("-1") && NSStringUtils.isNotEmpty(nsGetDocumentListRspInfo.fullfolderid)) {
            String[] foldernames = nsGetDocumentListRspInfo.fullfoldername.split(":");
            String[] folderids = nsGetDocumentListRspInfo.fullfolderid.split(":");
            ArrayList<String> foldernameList = new ArrayList<>();
            foldernameList.add(getString(R.string.ns_document_public_file));
            for (String foldername : foldernames) {
                foldernameList.add(foldername);
            }
            ArrayList<String> folderIDList = new ArrayList<>();
            folderIDList.add(NSFolder.ROOT_FOLDER_ID);
            for (String folderid : folderids) {
                folderIDList.add(folderid);
            }

            nsDocumentNvHierarchy.initData(foldernameList);
            nsDocumentNvHierarchy.setOnItemClickListener(new NSHorizontalNavigationView.OnItemClickListener() {
                @Override
                public void onItemClick(View v, int position) {
                    // Position 0 hands the first page of the chain to closeFragment with the flag
                    // true and then closes that page too; any other position hands over the first
                    // page in the chain whose folder id matches, and an unmatched id does nothing.
                    String tagetFolderid = folderIDList.get(position);
                    if (tagetFolderid.equals(NSFolder.ROOT_FOLDER_ID)) {
                        if (pFileFragmentList.size() > 0) {
                            closeFragment(pFileFragmentList.get(0), getActivity(), true);
                            pFileFragmentList.get(0).closeFragment();
                        }
                    } else {
                        for (NSDocumentPublicFilelistFragment pFilefragment : pFileFragmentList) {
                            if (NSStringUtils.isNotEmpty(tagetFolderid) && tagetFolderid.equals(pFilefragment.currentFolder.folderid)) {
                                closeFragment(pFilefragment, pFilefragment.getActivity(), true);
                                break;
                            }
                        }
                    }

                }
            });
        } else {
            // A top-level page starts a new chain, so the breadcrumb is hidden and the list of
            // pages is emptied before this page is added.
            nsDocumentNvHierarchy.setVisibility(View.GONE);
            pFileFragmentList.clear();
        }


        // Added after any clear, so a top-level page sits at index 0 and its subfolder pages
        // follow in order.
        pFileFragmentList.add(this);
    }


    /**
     * Multi-selection captured by shareFiles; getContactList adds its ids to the share request.
     */
    ArrayList<NSFile> currentShareFiles;

    /**
     * Stores the files, marks this page as the one awaiting the contact result and opens the
     * contact selector with the logged-in user, identified only by login id, in the ignored list;
     * the result returns as an NSContactSelectedEvent to getContactList.
     */
    public void shareFiles(ArrayList<NSFile> selectFiles) {
        currentShareFiles = selectFiles;
        currentPage = this;
        NSContactSelectBundleInfo selectBundleInfo = new NSContactSelectBundleInfo(true, false, this.getClass().getName());
        NSGetMemberRspInfo memberInfoReq = new NSGetMemberRspInfo();
        memberInfoReq.setLoginId(NSGlobalSet.getLoginInfo().getLoginid());
        List<NSGetMemberRspInfo> ignoreList = new ArrayList<>();
        ignoreList.add(memberInfoReq);
        selectBundleInfo.setMembersIgnored(ignoreList);
        selectBundleInfo.setNonAdminMode(true);
        NSRouter.startContactSelector(selectBundleInfo);
    }


    /**
     * With nothing selected every action is disabled; if any folder is selected only download is
     * disabled, so a folder and a document together still allow share, move and delete.
     */
    public void refreshBottomMenuState() {
        ArrayList<NSFile> selectFiles = nsDocumentPublicFileListAdapter.getSelectFilelist();
        if (selectFiles.size() == 0) {
            layoutItemDownload.setEnabled(false);
            layoutItemShare.setEnabled(false);
            layoutItemMove.setEnabled(false);
            layoutItemDelete.setEnabled(false);
            return;
        }

        boolean isContainFolder = false;

        for (NSFile nsFile : selectFiles) {
            if (nsFile instanceof NSFolder) {
                isContainFolder = true;
                break;
            }
        }

        layoutItemDownload.setEnabled(!isContainFolder);
        layoutItemShare.setEnabled(true);
        layoutItemMove.setEnabled(true);
        layoutItemDelete.setEnabled(true);
    }


    /**
     * Ignored in picker mode, where rows are always selectable. Turning select mode on shows the
     * bottom bar and swaps the title buttons for the left text; turning it off reverses both.
     */
    public void setSelectMode(boolean isSelectMode) {
        if (isSelectDoc) {
            return;
        }
        this.nsDocumentPublicFileListAdapter.isSelectMode = isSelectMode;
        this.nsDocumentPublicFileListAdapter.notifyDataSetChanged();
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


    @Subscribe
    public void NSCloseAllSelectDocWindow(NSCloseAllSelectDocWindowEvent event) {
        if (isSelectDoc) {
            closeFragment();
        }
    }


    /**
     * When true, the next contact result asks to send currentClickDocment to the first chosen
     * member instead of building a share request; it is reset before being read and after use.
     */
    boolean sendTo = false;

    @Subscribe
    public void getContactList(NSContactSelectedEvent event) {
        if (NSDocumentPublicFilelistFragment.currentPage == null) {
            return;
        } else {
            if (currentPage.hashCode() != this.hashCode()) {
                return;
            }
            NSDocumentPublicFilelistFragment.currentPage = null;
        }
        List<NSMemberInfo> uidlist = event.getMemberInfoList();
        List<String> departmentIDList = event.getDepartmentIdList();
        // Only the first chosen member is used; with an empty member list nothing happens. Either
        // way no share request is sent.
        if (sendTo) {
            sendTo = false;
            if (uidlist.size() > 0) {
                final NSMemberInfo memberInfo = uidlist.get(0);
                new android.support.v7.app.AlertDialog.Builder(getContext())
                        .setTitle(R.string.ns_document_str_tip)
                        .setMessage(getString(R.string.ns_document_str__confirm_send_to) + memberInfo.getUsername())
                        .setPositiveButton(R.string.ns_document_str_ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                NSSendDocumentObject sendObject = new NSSendDocumentObject();
                                sendObject.nsDocument = currentClickDocment;
                                sendObject.memberInfo = memberInfo;
                                EventBus.getDefault().post(sendObject);
                                dialog.cancel();
                            }
                        }).setNegativeButton(R.string.ns_document_str_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                }).create().show();
            }
            return;
        }
        // The current user's uuid is removed from the member uid list, so the user is not shared
        // with themselves.
        NSDocShareReqInfo info = new NSDocShareReqInfo();
        List<String> uulist = event.getMemberUidList();
        uulist.remove(NSGlobalSet.getLoginInfo().getUserinfo().getUseruuid());
        info.useruuids = uulist;
        info.departmentids = departmentIDList;
        info.folderids = new ArrayList<>();
        info.documentids = new ArrayList<>();
        // The request holds the document or folder chosen from the item menu or the
        // multi-selection from the bottom bar: showMoremMenu clears the multi-selection each time
        // it opens, and a bottom-bar share clears the item.
        if (currentClickDocment != null) {
            info.documentids.add(currentClickDocment.documentid);
        }
        if (currentClickFolder != null) {
            info.folderids.add(currentClickFolder.folderid);
        }
        if (currentShareFiles != null && currentShareFiles.size() > 0) {
            for (NSFile nsFile : currentShareFiles) {
                if (nsFile instanceof NSDocument) {
                    NSDocument doc = (NSDocument) nsFile;
                    info.documentids.add(doc.documentid);
                } else if (nsFile instanceof NSFolder) {
                    NSFolder folder = (NSFolder) nsFile;
                    info.folderids.add(folder.folderid);
                }
            }
        }
        NSDocShareReqEvent event2 = new NSDocShareReqEvent(info);
        // A successful reply with an OK result shows the success toast and reloads this folder; a
        // failed result or transport error shows the error toast.
        NSHttpHandler.getInstance().sendMessage(event2, new NSBaseResponseMsg() {
            @Override
            public void onSuccess(Response response) {
                if (isOK()) {
                    Toast.makeText(NSDocumentPublicFilelistFragment.this.getContext(), R.string.ns_document_str_share_success, Toast.LENGTH_LONG).show();
                    NSDocumentPublicFilelistFragment.this.refreshCurrentFolder();
                } else {
                    Toast.makeText(NSDocumentPublicFilelistFragment.this.getContext(), R.string.ns_document_str_share_error, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onError(Response response) {
                Toast.makeText(NSDocumentPublicFilelistFragment.this.getContext(), R.string.ns_document_str_share_error, Toast.LENGTH_LONG).show();
            }
        }, null, getContext());
    }



    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        pFileFragmentList.remove(this);
        NSDocumentPublishManager.getInstance().unregisterObserver(publishObserver);
        NSDownloadManager.getInstance().removeObserver(downloadObserver);
        if (nsDocumentPublicFileListAdapter != null) {
            nsDocumentPublicFileListAdapter.release();
            nsDocumentPublicFileListAdapter = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void initHandler(Message msg) {
        switch (msg.what) {
            case 1501:
                if (msg.obj instanceof NSGetDocumentListRsp) {
                    NSGetDocumentListRsp nsGetDocumentListRsp = (NSGetDocumentListRsp) msg.obj;
                    if (nsGetDocumentListRsp.isOK()) {
                        // The flags were set on the reply object when the request was built, so
                        // they tell a folder navigation apart from a plain reload.
                        if (nsGetDocumentListRsp.isNewFolder) {
                            if (nsGetDocumentListRsp.isSelectFoler) {
                                // The save path opens the folder-selection activity with the files
                                // to save, operatortype 5 and both the public and personal flags
                                // set.
                                if (nsGetDocumentListRsp.isSave) {
                                    nsGetDocumentListRsp.nsGetDocumentListRspInfo.currentMoveFile = currentMoveFile;
                                    nsGetDocumentListRsp.nsGetDocumentListRspInfo.operatortype = 5;
                                    nsGetDocumentListRsp.nsGetDocumentListRspInfo.isPublicFile = true;
                                    nsGetDocumentListRsp.nsGetDocumentListRspInfo.isPersonal = true;
                                    NSRouter.navigateToActivity(getContext(), "/document/appnest/document/selectfolder/activity",
                                            nsGetDocumentListRsp.nsGetDocumentListRspInfo);
                                } else {
                                    // The move path opens the public folder-selection fragment
                                    // with the files to move and operatortype 1.
                                    nsGetDocumentListRsp.nsGetDocumentListRspInfo.currentMoveFile = currentMoveFile;
                                    nsGetDocumentListRsp.nsGetDocumentListRspInfo.operatortype = 1;
                                    nsGetDocumentListRsp.nsGetDocumentListRspInfo.isPersonal = true;
                                    NSRouter.navigateToFragment("/document/appnest/document/selectpublicfolder/fragment",
                                            nsGetDocumentListRsp.nsGetDocumentListRspInfo);
                                }
                            } else {
                                // initData reads currentFolder from the bundle, so the folder
                                // built from the request is copied onto the info before a new page
                                // of this fragment opens.
                                nsGetDocumentListRsp.nsGetDocumentListRspInfo.currentFolder = nsGetDocumentListRsp.currentFolder;
                                NSRouter.navigateToFragment("/document/appnest/document/personalfilelist/fragment",
                                        nsGetDocumentListRsp.nsGetDocumentListRspInfo);
                            }
                        } else {
                            // A plain reload replaces the adapter's rows in place.
                            nsDocumentPublicFileListAdapter.setData(nsGetDocumentListRsp.nsGetDocumentListRspInfo.folderlist,
                                    nsGetDocumentListRsp.nsGetDocumentListRspInfo.documentlist
                            );
                            nsDocumentPublicFileListAdapter.notifyDataSetChanged();
                        }
                    } else {
                        String errorMsg = nsGetDocumentListRsp.getResultMessage();
                        // An empty or missing result message gives an empty toast.
                        showToast(NSStringUtils.isEmpty(errorMsg) ? "" : errorMsg);
                    }

                }
                break;
            case 1502:
                if (msg.obj instanceof NSDocumentOperatorRsp) {
                    NSDocumentOperatorRsp nsDocumentOperatorRsp = (NSDocumentOperatorRsp) msg.obj;
                    if (nsDocumentOperatorRsp.isOK()) {
                        refreshCurrentFolder();
                    } else {
                        String errorMsg = nsDocumentOperatorRsp.getResultMessage();
                        showToast(NSStringUtils.isEmpty(errorMsg) ? "" : errorMsg);
                    }
                }
                break;
            case GETDOCUMENTLIST:
                // The request starts with type 1; the reply object is created here so the
                // navigation flags travel with it to the 1501 branch.
                NSGetDocumentListReqInfo info = new NSGetDocumentListReqInfo();
                NSGetDocumentListRsp rsp = new NSGetDocumentListRsp();
                info.type = 1;
                Bundle bundle = msg.getData();
                // Message.getData creates an empty Bundle when none was set, so a plain reload
                // reaches the else branch because its folderid is missing.
                if (bundle != null && NSStringUtils.isNotEmpty(bundle.getString("folderid"))) {
                    rsp.isNewFolder = true;
                    if (bundle.getBoolean("isSelectFoler")) {
                        // A folder choice asks for folders only.
                        info.onlyfolder = 1;
                        rsp.isSelectFoler = true;
                    }
                    if (bundle.getBoolean("isSave")) {
                        // Saving switches the request type to 2.
                        info.type = 2;
                        rsp.isSave = true;
                    }
                    info.folderid = bundle.getString("folderid");
                    // The new page's folder is built from the id and name carried by the message,
                    // since only those two are known before the reply.
                    NSFolder nsFolder = new NSFolder();
                    nsFolder.folderid = info.folderid;
                    nsFolder.foldername = bundle.getString("foldername");
                    rsp.currentFolder = nsFolder;
                } else {
                    info.folderid = currentFolder.folderid;
                }
                NSGetDocumentListReqEvent event = new NSGetDocumentListReqEvent(info);
                sendHttpMsg(event, rsp);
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

    @Subscribe
    public void getSelectFileList(ArrayList<String> selectFiles) {
        if (currentSelectFileFolderid == null || !currentSelectFileFolderid.equals(currentFolder.folderid)) {
            return;
        }


        for (String selectfile : selectFiles) {
            NSDocumentPublishManager.getInstance().uploadToPublic(selectfile, currentFolder.folderid);
        }
        // Cleared after the upload, so a repeated result list is ignored.
        currentSelectFileFolderid = null;

    }

    /**
     * Passed to the image selector in showUploadMenu and matched in onActivityResult.
     */
    private static final int REQUEST_CODE_UPLOAD = 17;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The image selector returns its picks under "select_result"; each image path is uploaded
        // into this folder, and missing data or a missing list uploads nothing.
        if (requestCode == REQUEST_CODE_UPLOAD) {
            if (data != null) {
                ArrayList<Image> images = (ArrayList<Image>) data.getSerializableExtra("select_result");
                if (images != null) {
                    for (Image image : images) {
                        NSDocumentPublishManager.getInstance().uploadToPublic(image.getPath(), currentFolder.folderid);
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ns_document_search_btn) {
            // The page stops receiving bus events while search is open; onHiddenChanged registers
            // it again when shown.
            EventBus.getDefault().unregister(this);
            NSBaseBundleInfo mNSbaseBundleInfo = new NSBaseBundleInfo();
            mNSbaseBundleInfo.flag = true;
            NSRouter.navigateToFragment("/document/appnest/document/publicfilesearch/fragment", mNSbaseBundleInfo);
        }
    }


    /**
     * A message with no data makes initHandler request the current folder again.
     */
    public void refreshCurrentFolder() {
        Message msg = new Message();
        msg.what = GETDOCUMENTLIST;
        sendHandlerMessage(msg);
    }

    @Subscribe
    public void moveSuccessCallback(NSMoveSuccessEvent event) {
        refreshCurrentFolder();
    }

    /**
     * Carries the target folder's id and name, so initHandler requests that folder and the reply
     * opens a new page for it.
     */
    public void openNewFolder(String folderid, String foldername) {
        Message msg = new Message();
        msg.what = GETDOCUMENTLIST;
        Bundle bundle = new Bundle();
        bundle.putString("folderid", folderid);
        bundle.putString("foldername", foldername);
        msg.setData(bundle);
        sendHandlerMessage(msg);
    }

    /**
     * A completed local download is opened directly; otherwise a previewable document is
     * previewed, and a document with no task and downloadflag 1 asks to download. A
     * non-previewable document whose download is still in progress does nothing.
     */
    public void clickDoc(final NSDocument nsDocument) {
        NSDownloadTask task = NSDownloadManager.getInstance().getTaskByFileId(nsDocument.fileid, NSUserFileAccessor.DOCUMENT_PATH);
        if (task != null && task.downloadState == NSDownloadTask.NSDownloadState.COMPLETE) {
            NSNativeUtil.openFile(getContext(), task.nsDownloadItemInfo.saveFileFullPath);
            return;
        }
        if (nsDocument.preview == 1) {
            //该文件可预览
            NSDocumentUtils.previewDocument(new NSPreviewBundle(nsDocument.documentid, nsDocument.documentname), this);
        } else if (task == null && nsDocument.downloadflag == 1) {
            //该文件不可预览、没有下载任务且允许下载
            new android.support.v7.app.AlertDialog.Builder(getContext())
                    .setTitle(R.string.ns_document_str_tip)
                    .setMessage(R.string.ns_document_str_confirm_download)
                    .setPositiveButton(R.string.ns_document_str_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            showToast(getContext(), getString(R.string.ns_document_str_startdownload) + nsDocument.documentname);
                            NSDownloadManager.getInstance().downloadFile(nsDocument.fileid, nsDocument.documentname, NSUserFileAccessor.DOCUMENT_PATH, 1);
                        }
                    })
                    .setNegativeButton(R.string.ns_document_str_cancel, null)
                    .create().show();
        }
    }

    public void showUploadMenu() {
        NSPopWindow nsPopWindow = new NSPopWindow.Builder(getActivity())
                .setStyle(NSPopWindow.PopWindowStyle.PopUp)
                .addItemAction(new NSPopItemAction(getString(R.string.ns_document_str_select_album), NSPopItemAction.PopItemStyle.Normal, new NSPopItemAction.OnClickListener() {
                    @Override
                    public void onClick() {
                        // The policy limit is multiplied by 1024 twice, so a limit of 100 gives
                        // 104857600.
                        long maxSize = NSGlobalSet.getLoginInfo().getPolicies().getNetdiskfilemaxlimit() * 1024 * 1024;
                        // The album picker allows up to 9 images under the size limit; its result
                        // arrives in onActivityResult.
                        ImageSelectorActivity.openActivityByDocument(NSDocumentPublicFilelistFragment.this, REQUEST_CODE_UPLOAD, false, 9, null,maxSize);
                    }
                }))
                .addItemAction(new NSPopItemAction(getString(R.string.ns_document_str_select_file), NSPopItemAction.PopItemStyle.Normal, new NSPopItemAction.OnClickListener() {
                    @Override
                    public void onClick() {
                        // Stored before the picker opens so getSelectFileList can match its result
                        // to this folder.
                        currentSelectFileFolderid = currentFolder.folderid;
                        long maxSize = NSGlobalSet.getLoginInfo().getPolicies().getNetdiskfilemaxlimit() * 1024 * 1024;
                        new NSFilePicker()
                                .withSupportFragment(NSDocumentPublicFilelistFragment.this)
                                .withFileSize(maxSize)
                                .start();
                    }
                }))
                .addItemAction(new NSPopItemAction(getString(R.string.ns_document_str_cancel), NSPopItemAction.PopItemStyle.Cancel))
                .create();
        nsPopWindow.show();
    }


    /**
     * Files waiting for a move or save destination; initHandler copies them onto the reply before
     * the folder chooser opens.
     */
    ArrayList<NSFile> currentMoveFile;
    final int REQUESTCODE_FROM_FRAGMENT = 1009;

    /**
     * Requests the root folder listing with folders only; the reply opens the public
     * folder-selection fragment carrying these files.
     */
    public void moveFile(ArrayList<NSFile> nsFiles) {
        currentMoveFile = nsFiles;
        Message msg = new Message();
        msg.what = GETDOCUMENTLIST;
        Bundle bundle = new Bundle();
        bundle.putString("folderid", rootFolder.folderid);
        bundle.putBoolean("isSelectFoler", true);
        msg.setData(bundle);
        sendHandlerMessage(msg);
    }

    /**
     * Requests folder "-1" with the save flag set, so the request type becomes 2 and the reply
     * opens the folder-selection activity.
     */
    public void saveFile(ArrayList<NSFile> nsFiles) {
        currentMoveFile = nsFiles;
        Message msg = new Message();
        msg.what = GETDOCUMENTLIST;
        Bundle bundle = new Bundle();
        bundle.putString("folderid", "-1");
        bundle.putBoolean("isSelectFoler", true);
        bundle.putBoolean("isSave", true);
        msg.setData(bundle);
        sendHandlerMessage(msg);
    }

    /**
     * The document or folder whose item menu was opened last; getContactList puts its id into the
     * share request and the send-to dialog uses the document.
     */
    NSDocument currentClickDocment;
    NSFolder currentClickFolder;

    public void showMoremMenu(final NSFile nsFile) {
        // All share, move and send state is reset first, so choices from an earlier menu or
        // multi-selection cannot leak into this one.
        currentClickDocment = null;
        currentClickFolder = null;
        currentMoveFile = null;
        currentShareFiles = null;
        sendTo = false;
        NSPopWindow.Builder builder = new NSPopWindow.Builder(getActivity());
        builder.setStyle(NSPopWindow.PopWindowStyle.PopUp);
        if (nsFile instanceof NSDocument) {
            final NSDocument nsDocument = (NSDocument) nsFile;
            currentClickDocment = nsDocument;

            // Download and save are offered only when downloadflag is 1; rename and move when
            // documentrole is 1 or 2; delete only when documentrole is 1.
            if (nsDocument.downloadflag == 1) {
                builder.addItemAction(new NSPopItemAction(getString(R.string.ns_document_str_download), NSPopItemAction.PopItemStyle.Normal, new NSPopItemAction.OnClickListener() {
                    @Override
                    public void onClick() {
                        // A file already downloaded into DOCUMENT_PATH only gets a toast instead
                        // of a second download.
                        if (NSDownloadManager.getInstance().isDownloadComplete(nsDocument.fileid, NSUserFileAccessor.DOCUMENT_PATH)) {
                            showToast(getContext(), R.string.ns_document_file_has_download);
                        } else {
                            showToast(getContext(), getString(R.string.ns_document_str_startdownload) + nsDocument.documentname);
                            NSDownloadManager.getInstance().downloadFile(nsDocument.fileid, nsDocument.documentname, NSUserFileAccessor.DOCUMENT_PATH, 1);
                        }
                    }
                }));
            }
            if (nsDocument.documentrole == 1 || nsDocument.documentrole == 2) {
                builder.addItemAction(new NSPopItemAction(getString(R.string.ns_document_str_rename), NSPopItemAction.PopItemStyle.Normal, new NSPopItemAction.OnClickListener() {
                    @Override
                    public void onClick() {
                        final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                        builder.setTitle(R.string.ns_document_str_rename);
                        final EditText edit_confirm_txt = new EditText(getContext());
                        edit_confirm_txt.setSingleLine();
                        builder.setView(edit_confirm_txt);
                        // names without an extension are edited whole
                        final int dotIndex = nsDocument.documentname.lastIndexOf(".");
                        // For "report.pdf", dotIndex is 6, so the editor shows "report" fully
                        // selected.
                        String foldername = dotIndex >= 0 ? nsDocument.documentname.substring(0, dotIndex) : nsDocument.documentname;
                        edit_confirm_txt.setText(foldername);
                        edit_confirm_txt.setSelection(0, foldername.length());
                        NSSupportHelper.showSoftInput(edit_confirm_txt);
                        // The positive listener is set in onShow on the button itself, which stops
                        // the dialog from closing on its own, so an empty name keeps it open with
                        // a toast.
                        builder.setPositiveButton(R.string.ns_document_str_ok, null);

                        builder.setNegativeButton(R.string.ns_document_str_cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                InputMethodManager inputMethodManager = (InputMethodManager) (getContext()).getSystemService(Context.INPUT_METHOD_SERVICE);
                                inputMethodManager.hideSoftInputFromWindow(edit_confirm_txt.getWindowToken(), 0);
                            }
                        });

                        // Back can close the dialog, but touches outside it cannot.
                        builder.setCancelable(true);
                        final AlertDialog dialog = builder.create();
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                            @Override
                            public void onShow(DialogInterface dialogInterface) {
                                Button button = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                                button.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        String name = edit_confirm_txt.getText().toString();
                                        if (NSStringUtils.isEmpty(name)) {
                                            showToast(getContext(), R.string.ns_document_str_name_empty);
                                        } else {
                                            InputMethodManager inputMethodManager = (InputMethodManager) (getContext()).getSystemService(Context.INPUT_METHOD_SERVICE);
                                            inputMethodManager.hideSoftInputFromWindow(edit_confirm_txt.getWindowToken(), 0);
                                            NSDocumentOperatorReqInfo info = new NSDocumentOperatorReqInfo();
                                            info.type = 1;
                                            info.operatortype = 4;
                                            info.documentids = new ArrayList<>();
                                            info.documentids.add(nsDocument.documentid);
                                            // The stored extension is put back, so entering
                                            // "final" for "report.pdf" sends "final.pdf".
                                            info.newname = name + (dotIndex >= 0 ? nsDocument.documentname.substring(dotIndex) : "");
                                            NSDocumentOperatorReqEvent event = new NSDocumentOperatorReqEvent(info);
                                            NSHttpHandler.getInstance().sendMessage(event,
                                                    new NSDocumentOperatorRsp() {
                                                        @Override
                                                        public void onSuccess(Response response) {
                                                            if (isOK()) {
                                                                NSDocumentPublicFilelistFragment.this.refreshCurrentFolder();
                                                            } else {
                                                                NSDocumentPublicFilelistFragment.this.showToast(NSDocumentPublicFilelistFragment.this.getContext(), R.string.ns_document_str_fail);
                                                            }
                                                        }
                                                    }, null, getContext());
                                            // The dialog closes as soon as the request is sent;
                                            // the result arrives later as a reload or a failure
                                            // toast.
                                            dialog.dismiss();
                                        }
                                    }
                                });
                            }
                        });
                        dialog.show();

                    }
                }));
                // Moving one document reuses moveFile with a one-item list.
                builder.addItemAction(new NSPopItemAction(getString(R.string.ns_document_str_move), NSPopItemAction.PopItemStyle.Normal, new NSPopItemAction.OnClickListener() {
                    @Override
                    public void onClick() {
                        ArrayList<NSFile> nsFiles = new ArrayList<>();
                        nsFiles.add(nsDocument);
                        moveFile(nsFiles);
                    }
                }));
            }

            if (nsDocument.downloadflag == 1) {
                // Saving one document reuses saveFile with a one-item list.
                builder.addItemAction(new NSPopItemAction(getString(R.string.ns_document_str_save), NSPopItemAction.PopItemStyle.Normal, new NSPopItemAction.OnClickListener() {
                    @Override
                    public void onClick() {
                        ArrayList<NSFile> nsFiles = new ArrayList<>();
                        nsFiles.add(nsDocument);
                        saveFile(nsFiles);
                    }

                }));
            }

            if (nsDocument.documentrole == 1) {
                builder.addItemAction(new NSPopItemAction(getString(R.string.ns_document_str_delete), NSPopItemAction.PopItemStyle.Warning, new NSPopItemAction.OnClickListener() {
                    @Override
                    public void onClick() {
                        // Deleting one document is left to the adapter.
                        nsDocumentPublicFileListAdapter.deteteDocment(nsDocument);
                    }
                }));
            }
            builder.addItemAction(new NSPopItemAction(getString(R.string.ns_document_str_cancel), NSPopItemAction.PopItemStyle.Cancel));
        } else {
            final NSFolder nsFolder = (NSFolder) nsFile;
            currentClickFolder = nsFolder;
            // Folders are always renamable and renamed whole, with no extension split.
            builder.addItemAction(new NSPopItemAction(getString(R.string.ns_document_str_rename), NSPopItemAction.PopItemStyle.Normal, new NSPopItemAction.OnClickListener() {
                @Override
                public void onClick() {
                    final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    builder.setTitle(R.string.ns_document_str_rename);
                    final EditText edit_confirm_txt = new EditText(getContext());
                    edit_confirm_txt.setSingleLine();
                    builder.setView(edit_confirm_txt);
                    edit_confirm_txt.setText(nsFolder.foldername);
                    edit_confirm_txt.setSelection(0, nsFolder.foldername.length());
                    NSSupportHelper.showSoftInput(edit_confirm_txt);
                    builder.setPositiveButton(R.string.ns_document_str_ok, null);

                    builder.setNegativeButton(R.string.ns_document_str_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            InputMethodManager inputMethodManager = (InputMethodManager) (getContext()).getSystemService(Context.INPUT_METHOD_SERVICE);
                            inputMethodManager.hideSoftInputFromWindow(edit_confirm_txt.getWindowToken(), 0);
                        }
                    });
                    builder.setCancelable(true);
                    final AlertDialog dialog = builder.create();
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                        @Override
                        public void onShow(DialogInterface dialogInterface) {
                            Button button = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                            button.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    String name = edit_confirm_txt.getText().toString();
                                    if (NSStringUtils.isEmpty(name)) {
                                        showToast(getContext(), R.string.ns_document_str_name_empty);
                                    } else {
                                        InputMethodManager inputMethodManager = (InputMethodManager) (getContext()).getSystemService(Context.INPUT_METHOD_SERVICE);
                                        inputMethodManager.hideSoftInputFromWindow(edit_confirm_txt.getWindowToken(), 0);
                                        NSDocumentOperatorReqInfo info = new NSDocumentOperatorReqInfo();
                                        info.type = 1;
                                        info.operatortype = 4;
                                        info.folderids = new ArrayList<>();
                                        info.folderids.add(nsFolder.folderid);
                                        info.newname = name;
                                        NSDocumentOperatorReqEvent event = new NSDocumentOperatorReqEvent(info);
                                        NSHttpHandler.getInstance().sendMessage(event,
                                                new NSDocumentOperatorRsp() {
                                                    @Override
                                                    public void onSuccess(Response response) {
                                                        if (isOK()) {
                                                            NSDocumentPublicFilelistFragment.this.refreshCurrentFolder();
                                                        } else {
                                                            NSDocumentPublicFilelistFragment.this.showToast(NSDocumentPublicFilelistFragment.this.getContext(), R.string.ns_document_str_fail);
                                                        }
                                                    }
                                                }, null, getContext());
                                        dialog.dismiss();
                                    }
                                }
                            });
                        }
                    });
                    dialog.show();

                }
            }));
            // Folders can always be moved, through the same moveFile path as documents.
            builder.addItemAction(new NSPopItemAction(getString(R.string.ns_document_str_move), NSPopItemAction.PopItemStyle.Normal, new NSPopItemAction.OnClickListener() {
                @Override
                public void onClick() {
                    ArrayList<NSFile> nsFiles = new ArrayList<>();
                    nsFiles.add(nsFile);
                    moveFile(nsFiles);
                }
            }));

            // Delete is offered for a folder only when folderrole is 1.
            if (nsFolder.folderrole == 1) {
                builder.addItemAction(new NSPopItemAction(getString(R.string.ns_document_str_delete), NSPopItemAction.PopItemStyle.Warning, new NSPopItemAction.OnClickListener() {
                    @Override
                    public void onClick() {
                        ArrayList<NSFile> nsFiles = new ArrayList<>();
                        nsFiles.add(nsFile);
                        nsDocumentPublicFileListAdapter.deleteFiles(nsFiles);
                    }
                }));
            }
            builder.addItemAction(new NSPopItemAction(getString(R.string.ns_document_str_cancel), NSPopItemAction.PopItemStyle.Cancel));
        }

        // The popup is built only after all items for the file type and its role have been added.
        NSPopWindow window = builder.create();
        window.show();
    }

}
