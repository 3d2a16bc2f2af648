/*
 * Lets the user browse folders and pick one as the destination for the file action passed in
 * through the bundle info. Depending on flags in that info, saving publishes the first document,
 * uploads local documents to the personal area, or sends a move/copy request. initData reads the
 * bundle info, chooses the mode and shows the first listing without a request. Folder taps,
 * breadcrumb taps and refreshes post a GETDOCUMENTLIST message, and initHandler turns it into a
 * folder-only list request. The 1501 branch takes list replies and replaces currentFolder; the
 * 1502 branch takes new-folder replies and reloads the listing.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obvivex.appnest.base.bean.NSBaseBundleInfo;
import com.obvivex.appnest.base.fragment.NSBaseBackFragment;
import com.obvivex.appnest.base.net.NSBaseResponseMsg;
import com.obvivex.appnest.base.net.NSHttpHandler;
import com.obvivex.appnest.base.util.NSStringUtils;
import com.obvivex.appnest.base.view.NSHorizontalNavigationView;
import com.obvivex.appnest.document.NSDocumentPublishManager;
import com.obvivex.appnest.document.R;
import com.obvivex.appnest.document.R2;
import com.obvivex.appnest.document.adapter.NSDocumentSimpleListAdapter;
import com.obvivex.appnest.document.bean.NSDocument;
import com.obvivex.appnest.document.bean.NSFile;
import com.obvivex.appnest.document.bean.NSFolder;
import com.obvivex.appnest.document.bean.NSMoveSuccessEvent;
import com.obvivex.appnest.document.net.NSDocumentOperatorReqEvent;
import com.obvivex.appnest.document.net.NSDocumentOperatorReqInfo;
import com.obvivex.appnest.document.net.NSDocumentOperatorRsp;
import com.obvivex.appnest.document.net.NSDocumentPublishReqInfo;
import com.obvivex.appnest.document.net.NSGetDocumentListReqEvent;
import com.obvivex.appnest.document.net.NSGetDocumentListReqInfo;
import com.obvivex.appnest.document.net.NSGetDocumentListRsp;
import com.obvivex.appnest.document.net.NSGetDocumentListRspInfo;
import com.obvivex.appnest.net.okgo.model.Response;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 弹出文件选择器
 */
public class NSDocumentSelectFolderment extends NSBaseBackFragment {

    /**
     * Shows the current folder's entries through nsDocumentSimpleListAdapter; bound in
     * onCreateView, so it is usable only between binding and onDestroyView.
     */
    @BindView(R2.id.listView_share_file)
    ListView listViewShareFile;
    /**
     * Kept from ButterKnife.bind so that onDestroyView can clear the bound view fields.
     */
    Unbinder unbinder;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Calls setUserVisibleHint(true) again on each resume while the hint is already true; the
        // override below only passes it to super.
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
        View baseView = inflater.inflate(R.layout.ns_document_fragment_select_folder_layout, container, false);

        // Binding must come first because initClickEvent and initData dereference txtNewFolder,
        // txtSave and listViewShareFile. initData also calls refreshCurrentFolder, which replaces
        // the title set in findBaseView with the current folder's name.
        unbinder = ButterKnife.bind(this, baseView);
        initView(baseView);
        findBaseView(baseView);
        initClickEvent();
        initData();

        return attachToSwipeBack(baseView);
    }

    @Override
    protected void findBaseView(View view) {
        super.findBaseView(view);
        // The title starts as the personal-root name, matching the root folder that initData
        // starts browsing from.
        hideLeftBtnLayout();
        this.setTitleText(getString(R.string.ns_document_personal_file));
    }
    /**
     * Copied from the bundle info in initData and handed to the adapter once; later changes do not
     * reach the adapter.
     */
    public boolean isPersonal = false;

    public void initClickEvent() {
        // The right title button acts as cancel and closes the hosting activity without any
        // request. The cast assumes the fragment's context is an Activity.
        showRightTxt(getString(R.string.ns_sdk_str_cancel));
        mRightTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = (Activity) getContext();
                activity.finish();
            }
        });

        // The back area closes the hosting activity the same way as cancel.
        backImageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = (Activity) getContext();
                activity.finish();
            }
        });

        txtNewFolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a dialog with a single text field for the new folder's name.
                final Context context = v.getContext();

                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle(R.string.ns_document_str_newfolder); //设置标题
                final EditText edit = new EditText(context);//创建edittext的对象
                edit.setHint(R.string.ns_document_str_newfolder);
                builder.setView(edit);//对话框中设置输入框

                builder.setPositiveButton(R.string.ns_document_str_ok, new DialogInterface.OnClickListener() {   //设置按钮
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The request uses type 2 and operatortype 3, with the typed text as the
                        // name.
                        NSDocumentOperatorReqInfo nsDocumentOperatorReqInfo = new NSDocumentOperatorReqInfo();
                        nsDocumentOperatorReqInfo.type = 2;
                        nsDocumentOperatorReqInfo.operatortype = 3;
                        nsDocumentOperatorReqInfo.newname = edit.getText().toString();

                        // An empty entry falls back to the default new-folder label, so a request
                        // is always sent.
                        if (NSStringUtils.isEmpty(nsDocumentOperatorReqInfo.newname)) {
                            nsDocumentOperatorReqInfo.newname = getResources().getString(R.string.ns_document_str_newfolder);
                        }

                        // currentFolder is set in initData, so the new folder goes into whichever
                        // folder is being browsed.
                        if (currentFolder != null) {
                            nsDocumentOperatorReqInfo.destfolderid = currentFolder.folderid;
                        }

                        NSDocumentOperatorReqEvent nsDocumentOperatorReqEvent = new NSDocumentOperatorReqEvent(nsDocumentOperatorReqInfo);
                        NSDocumentOperatorRsp nsDocumentOperatorRsp = new NSDocumentOperatorRsp();
                        // Sent through sendHttpMsg with a bare NSDocumentOperatorRsp; the 1502
                        // branch of initHandler handles such replies by reloading the current
                        // folder.
                        sendHttpMsg(nsDocumentOperatorReqEvent, nsDocumentOperatorRsp);
                    }
                });
                // Cancel has no action and only dismisses the dialog.
                builder.setNegativeButton(R.string.ns_document_str_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                // The dialog can also be dismissed with back or a touch outside it, and then
                // nothing is sent.
                builder.setCancelable(true);
                AlertDialog dialog = builder.create();
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
            }
        });

        txtSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // initData sets at most one of the two flags (else-if), so the three modes never
                // mix. The move/copy branch runs when neither flag is set.
                if (isPublishFile) {
                    //发布文件
                    if (currentMoveFile != null && currentMoveFile.size() > 0 && currentMoveFile.get(0) instanceof NSDocument) {
                        NSDocument nsDocument = (NSDocument) currentMoveFile.get(0);

                        NSDocumentPublishReqInfo nsDocumentPublishReqInfo = new NSDocumentPublishReqInfo();
                        // fileid is left unset when the document has no id; the local im_file is
                        // sent in either case.
                        if (!NSStringUtils.isEmpty(nsDocument.documentid)) {
                            nsDocumentPublishReqInfo.fileid = nsDocument.documentid;
                        }

                        nsDocumentPublishReqInfo.folderid = currentFolder.folderid;
                        nsDocumentPublishReqInfo.im_file = nsDocument.im_file;
                        // The activity finishes after the reply whether or not it was OK, with a
                        // success or failure toast first.
                        nsDocumentPublishReqInfo.transfer = 1;

                        NSDocumentPublishManager.getInstance().publishDocument(nsDocumentPublishReqInfo, new NSBaseResponseMsg() {
                            @Override
                            public void onSuccess(Response response) {
                                if (isOK()) {
                                    NSDocumentSelectFolderment.this.showToast(NSDocumentSelectFolderment.this.getContext(), R.string.ns_document_str_savesuccess);
                                } else {
                                    NSDocumentSelectFolderment.this.showToast(NSDocumentSelectFolderment.this.getContext(), R.string.ns_document_str_fail);
                                }
                                NSDocumentSelectFolderment.this.getActivity().finish();
                            }
                        });
                    }
                } else if (isSaveToCloudFile) {
                    //保存到我的文档
                    if (currentUploadFile != null && currentUploadFile.size() > 0) {
                        for (NSDocument nsDocument : currentUploadFile) {
                            NSDocumentPublishManager.getInstance().uploadToPersonal(nsDocument.docLocalPath, currentFolder.folderid);
                        }

                        showToast(getContext(), R.string.ns_document_str_startupload);
                    }
                    getActivity().finish();
                } else {
                    //其他移动，拷贝，保存操作
                    NSDocumentOperatorReqInfo nsDocumentOperatorReqInfo = new NSDocumentOperatorReqInfo();
                    nsDocumentOperatorReqInfo.documentids = new ArrayList<String>();
                    nsDocumentOperatorReqInfo.folderids = new ArrayList<String>();
                    for (NSFile nsFile : currentMoveFile) {
                        if (nsFile instanceof NSDocument) {
                            nsDocumentOperatorReqInfo.documentids.add(((NSDocument) nsFile).documentid);
                        }
                        if (nsFile instanceof NSFolder) {
                            nsDocumentOperatorReqInfo.folderids.add(((NSFolder) nsFile).folderid);
                        }
                    }

                    //根据操作类型确定请求类型
                    if (currentRsp.operatortype == 1) {
                        nsDocumentOperatorReqInfo.type = 2;
                    } else {
                        nsDocumentOperatorReqInfo.type = 3;
                    }

                    if (currentRsp.isPublicFile) {
                        nsDocumentOperatorReqInfo.type = 1;
                    }

                    nsDocumentOperatorReqInfo.destfolderid = currentFolder.folderid;
                    nsDocumentOperatorReqInfo.operatortype = currentRsp.operatortype;
                    NSDocumentOperatorReqEvent nsDocumentOperatorReqEvent = new NSDocumentOperatorReqEvent(nsDocumentOperatorReqInfo);

                    // Sent directly through NSHttpHandler with an inline reply. On an OK reply it
                    // shows a toast, posts NSMoveSuccessEvent on the default EventBus and closes
                    // the activity. On failure it shows the server message, or the fail string
                    // when that is empty, and stays open.
                    NSHttpHandler.getInstance().sendMessage(nsDocumentOperatorReqEvent, new NSDocumentOperatorRsp() {
                        @Override
                        public void onSuccess(Response response) {
                            if (isOK()) {
                                NSDocumentSelectFolderment.this.showToast(NSDocumentSelectFolderment.this.getContext(), R.string.ns_document_str_success);
                                EventBus.getDefault().post(new NSMoveSuccessEvent());
                                Activity activity = (Activity) NSDocumentSelectFolderment.this.getContext();
                                activity.finish();
                            } else {
                                String resultMessage = getResultMessage();
                                resultMessage = NSStringUtils.isEmpty(resultMessage) ? NSDocumentSelectFolderment.this.getContext().getString(R.string.ns_document_str_fail) : resultMessage;
                                NSDocumentSelectFolderment.this.showToast(resultMessage);
                            }
                        }

                        @Override
                        public void onError(Response response) {
                            String resultMessage = getResultMessage();
                            resultMessage = NSStringUtils.isEmpty(resultMessage) ? NSDocumentSelectFolderment.this.getContext().getString(R.string.ns_document_str_fail) : resultMessage;
                            NSDocumentSelectFolderment.this.showToast(resultMessage);
                        }
                    }, null, v.getContext());
                }
            }
        });
    }

    private void initView(View baseView) {

    }

    /**
     * Created in initData; receives each folder listing through refreshCurrentFolder(info).
     */
    NSDocumentSimpleListAdapter nsDocumentSimpleListAdapter;

    @BindView(R2.id.txt_new_folder)
    TextView txtNewFolder;
    @BindView(R2.id.txt_save)
    TextView txtSave;
    /**
     * The bundle info the screen was opened with. operatortype and isPublicFile are read again
     * when save is tapped.
     */
    public NSGetDocumentListRspInfo currentRsp;
    /**
     * The items being moved, copied or published. Folders among them are removed from every
     * listing.
     */
    public ArrayList<NSFile> currentMoveFile;
    public ArrayList<NSDocument> currentUploadFile;

    /**
     * Mode flags, set once in initData from the bundle info.
     */
    private boolean isPublishFile;
    private boolean isSaveToCloudFile;

    protected void initData() {
        // Browsing always starts at the root folder, titled with the personal-root name.
        currentFolder = new NSFolder();
        currentFolder.folderid = NSFolder.ROOT_FOLDER_ID;
        currentFolder.foldername = getString(R.string.ns_document_personal_file);
        // The bundle info must be an NSGetDocumentListRspInfo, or this cast throws.
        currentRsp = (NSGetDocumentListRspInfo) mNSBaseBundleInfo;

        if (currentRsp.isPublishFile) {
            isPublishFile = true;
        } else if (currentRsp.isSaveToCloudFile) {
            isSaveToCloudFile = true;
        }
        
        if(currentRsp.isPersonal){
        	isPersonal = true;
        }
        
        currentMoveFile = currentRsp.currentMoveFile;
        currentUploadFile = currentRsp.currentUploadFile;
        nsDocumentSimpleListAdapter = new NSDocumentSimpleListAdapter(getContext());
        nsDocumentSimpleListAdapter.showTime = true;
        nsDocumentSimpleListAdapter.isPersonal = isPersonal;
        listViewShareFile.setAdapter(nsDocumentSimpleListAdapter);
        // The first listing comes from the bundle info itself, with no request.
        refreshCurrentFolder(currentRsp);
        // Operator type 5 relabels the confirm button with the save string.
        if (currentRsp.operatortype == 5) {
            txtSave.setText(R.string.ns_document_str_save);
        }

        listViewShareFile.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Only folder rows react. currentFolder is not changed here; it is replaced when
                // the list reply arrives.
                NSBaseBundleInfo nsBaseBundleInfo = nsDocumentSimpleListAdapter.getData(position);
                if (nsBaseBundleInfo instanceof NSFolder) {
                    NSFolder folder = (NSFolder) nsBaseBundleInfo;
                    Message message = new Message();
                    Bundle bundle = new Bundle();
                    bundle.putString("folderid", folder.folderid);
                    bundle.putString("foldername", folder.foldername);
                    message.what = GETDOCUMENTLIST;
                    message.arg1 = 2;
                    message.setData(bundle);
                    sendHandlerMessage(message);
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
        // Clears the bound view fields; the unbinder throws if called twice.
        unbinder.unbind();
    }
    /**
     * Folder being browsed and the destination for new folders and saves. It is replaced by list
     * replies and by breadcrumb taps.
     */
    NSFolder currentFolder;

    @Override
    public void initHandler(Message msg) {
        switch (msg.what) {
            case 1502: {
                // Reply to a new-folder request: on success the current folder is reloaded,
                // otherwise the server message is shown, or an empty toast when there is none.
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
            }
            break;
            case 1501: {
                // Reply to a list request: the folder that was attached to the reply object
                // becomes currentFolder before the list is drawn.
                if (msg.obj instanceof NSGetDocumentListRsp) {
                    NSGetDocumentListRsp nsGetDocumentListRsp = (NSGetDocumentListRsp) msg.obj;
                    if (nsGetDocumentListRsp.isOK()) {
                        NSGetDocumentListRspInfo nsGetDocumentListRspInfo = nsGetDocumentListRsp.nsGetDocumentListRspInfo;
                        currentFolder = nsGetDocumentListRsp.currentFolder;
                        refreshCurrentFolder(nsGetDocumentListRspInfo);
                    } else {
                        String resultMessage = nsGetDocumentListRsp.getResultMessage();
                        resultMessage = NSStringUtils.isEmpty(resultMessage) ? "" : resultMessage;
                        showToast(resultMessage);
                    }
                }
            }
            break;
            case GETDOCUMENTLIST: {
                //刷新列表
                NSGetDocumentListReqInfo nsGetDocumentListReqInfo = new NSGetDocumentListReqInfo();
                NSFolder nsFolder = new NSFolder();
                nsGetDocumentListReqInfo.type = msg.arg1;
                if (msg.getData() != null) {
                    nsFolder.folderid = msg.getData().getString("folderid");
                    nsFolder.foldername = msg.getData().getString("foldername");
                    nsGetDocumentListReqInfo.folderid = msg.getData().getString("folderid");
                }
                nsGetDocumentListReqInfo.onlyfolder = 1;
                NSGetDocumentListReqEvent nsGetDocumentListReqEvent = new NSGetDocumentListReqEvent(nsGetDocumentListReqInfo);

                NSGetDocumentListRsp nsGetDocumentListRsp = new NSGetDocumentListRsp();
                nsGetDocumentListRsp.currentFolder = nsFolder;
                sendHttpMsg(nsGetDocumentListReqEvent, nsGetDocumentListRsp);
            }
            break;
            default:
                super.initHandler(msg);
                break;
        }
    }

    /**
     * Reloads currentFolder through the same GETDOCUMENTLIST path that folder taps use.
     */
    public void refreshCurrentFolder() {
        Message message = new Message();
        Bundle bundle = new Bundle();
        bundle.putString("folderid", currentFolder.folderid);
        bundle.putString("foldername", currentFolder.foldername);
        message.what = GETDOCUMENTLIST;
        message.arg1 = 2;
        message.setData(bundle);
        sendHandlerMessage(message);
    }

    @Override
    protected void handleReceiver(Context context, Intent intent) {
        super.handleReceiver(context, intent);
    }

    @BindView(R2.id.ns_document_nv_hierarchy)
    NSHorizontalNavigationView nsDocumentNvHierarchy;

    /**
     * Each folder being moved is removed from the listing, so it cannot be picked as its own
     * destination. The folderlist is changed in place, and only the first matching entry is
     * removed for each moved folder. The method then fills the adapter, updates the title and
     * builds the breadcrumb.
     */
    void refreshCurrentFolder(NSGetDocumentListRspInfo nsGetDocumentListRspInfo) {
        if (currentMoveFile != null) {
            for (NSFile nsFile : currentMoveFile) {
                if (nsFile instanceof NSFolder) {
                    NSFolder nsFolder = (NSFolder) nsFile;
                    //移除当前移动文件夹
                    for (int i = 0; i < nsGetDocumentListRspInfo.folderlist.size(); i++) {
                        NSFolder item = nsGetDocumentListRspInfo.folderlist.get(i);
                        if (item.folderid.equals(nsFolder.folderid)) {
                            nsGetDocumentListRspInfo.folderlist.remove(item);
                            break;
                        }
                    }
                }
            }
        }

        nsDocumentSimpleListAdapter.setData(nsGetDocumentListRspInfo.folderlist, nsGetDocumentListRspInfo.documentlist);
        nsDocumentSimpleListAdapter.notifyDataSetChanged();
        setTitleText(currentFolder.foldername);

        // The breadcrumb appears only outside the root and when a full id path exists. For
        // example, fullfoldername "A:B" and fullfolderid "11:22" give names [root, A, B] and ids
        // [ROOT, 11, 22]. Tapping position 1 then loads folder 11 named A, which needs both paths
        // to split into the same number of parts.
        if (!currentFolder.folderid.equals(NSFolder.ROOT_FOLDER_ID) && NSStringUtils.isNotEmpty(nsGetDocumentListRspInfo.fullfolderid)) {
            String[] folderNameSplit = nsGetDocumentListRspInfo.fullfoldername.split(":");
            String[] folderIDSplit = nsGetDocumentListRspInfo.fullfolderid.split(":");

            final ArrayList<String> folderNameList = new ArrayList<String>();
            final ArrayList<String> folderIDList = new ArrayList<String>();

            folderNameList.add(getString(R.string.ns_document_personal_file));
            folderIDList.add(NSFolder.ROOT_FOLDER_ID);

            for (String folderNameItem : folderNameSplit) {
                folderNameList.add(folderNameItem);
            }

            for (String folderIDItem : folderIDSplit) {
                folderIDList.add(folderIDItem);
            }

            nsDocumentNvHierarchy.initData(folderNameList);
            nsDocumentNvHierarchy.setVisibility(View.VISIBLE);
            nsDocumentNvHierarchy.setOnItemClickListener(new NSHorizontalNavigationView.OnItemClickListener() {
                @Override
                public void onItemClick(View v, int position) {
                    // The breadcrumb sets currentFolder at once, before any reply, and then
                    // requests its listing.
                    currentFolder = new NSFolder();
                    currentFolder.folderid = folderIDList.get(position);
                    currentFolder.foldername = folderNameList.get(position);

                    Message message = new Message();
                    Bundle bundle = new Bundle();
                    bundle.putString("folderid", currentFolder.folderid);
                    bundle.putString("foldername", currentFolder.foldername);
                    message.what = GETDOCUMENTLIST;
                    message.arg1 = 2;
                    message.setData(bundle);
                    sendHandlerMessage(message);
                }
            });
        } else {
            // Hidden at the root, or when the reply carries no full folder path.
            nsDocumentNvHierarchy.setVisibility(View.GONE);
        }
    }
}
