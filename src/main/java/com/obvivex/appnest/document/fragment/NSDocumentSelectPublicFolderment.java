/*
 * Lets the user pick a destination folder and then applies one of three actions to it: publish the
 * first selected document there, queue local files for upload into it, or send an operator request
 * for the selected files and folders. initData reads the bundle info into currentRsp, sets the
 * mode flags and the file lists, and draws the first listing straight from that info. Tapping a
 * folder, tapping a breadcrumb or finishing a new-folder request posts a GETDOCUMENTLIST message.
 * initHandler turns that message into a list request, and its 1501 case hands the reply to
 * refreshCurrentFolder(info), which filters the list and redraws it. currentFolder is the shared
 * state holding the folder on screen, and its folderid is the destination for every action.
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

import com.alibaba.android.arouter.facade.annotation.Route;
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

/*
 * 针对共享文档的选择接收转存文件到哪个目录
 */
@Route(path = "/document/appnest/document/selectpublicfolder/fragment")
public class NSDocumentSelectPublicFolderment extends NSBaseBackFragment {

    /**
     * Kept from ButterKnife.bind so onDestroyView can release the four bound views.
     */
    Unbinder unbinder;
    @BindView(R2.id.listView_share_file)
    ListView listViewShareFile;
    @BindView(R2.id.ns_document_nv_hierarchy)
    NSHorizontalNavigationView nsDocumentNvHierarchy;
    /**
     * Created in initData; onItemClick resolves a tapped row with getData(i), and
     * refreshCurrentFolder(info) refills it.
     */
    NSDocumentSimpleListAdapter nsDocumentSimpleListAdapter;
    @BindView(R2.id.txt_new_folder)
    TextView txtNewFolder;
    @BindView(R2.id.txt_save)
    TextView txtSave;
    //当前文件夹目录
    public NSGetDocumentListRspInfo currentRsp;
    /**
     * Starts as NSDocumentPublicFilelistFragment.rootFolder, is replaced by breadcrumb taps and by
     * each successful list reply, and supplies the destination folderid for create, publish,
     * upload and move.
     */
    NSFolder currentFolder;
    //发起移动动作时存下保留文件的引用
    public ArrayList<NSFile> currentMoveFile;

    //临时保存本地待上传保存到个人空间的操作
    public ArrayList<NSDocument> currentUploadFile;

    //针对共享文件接收，点击收藏是收藏到哪个目录
    private boolean isPublishFile;

    //针对共享文件接收，点击转存到我的文件是转存到哪个目录
    private boolean isSaveToCloudFile;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Calls setUserVisibleHint(true) again when the fragment is already marked visible, so the
        // base class handles that call once more on every resume.
        if (getUserVisibleHint()) {
            setUserVisibleHint(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding has to run before initClickEvent and initData, because both use the bound list
        // and text views; the finished view is returned wrapped by attachToSwipeBack.
        View view = inflater.inflate(R.layout.ns_document_fragment_select_folder_layout, container, false);
        unbinder = ButterKnife.bind(this, view);

        this.initView(view);

        findBaseView(view);
        initClickEvent();
        initData();

        return attachToSwipeBack(view);
    }

    @Override
    protected void findBaseView(View view) {
        super.findBaseView(view);
        // Hides the left button layout; initClickEvent puts a cancel label in the right title
        // instead.
        hideLeftBtnLayout();
    }

    public void initClickEvent() {
        showRightTxt(getString(R.string.ns_sdk_str_cancel));
        // Cancel and back both close the fragment without sending anything.
        mRightTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeFragment();
            }
        });
        backImageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeFragment();
            }
        });
        // Asks for a name in a dialog and sends an operator request for the current folder;
        // initHandler's 1502 case reloads currentFolder when an NSDocumentOperatorRsp comes back
        // OK.
        txtNewFolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                final Context context = v.getContext();
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle(R.string.ns_document_str_newfolder);
                final EditText et = new EditText(context);
                builder.setView(et);
                builder.setPositiveButton(R.string.ns_document_str_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        NSDocumentOperatorReqInfo nsDocumentOperatorReqInfo = new NSDocumentOperatorReqInfo();
                        nsDocumentOperatorReqInfo.type = 1;
                        nsDocumentOperatorReqInfo.operatortype = 3;
                        // The text is sent as typed, with no check for an empty name.
                        nsDocumentOperatorReqInfo.newname = et.getText().toString();
                        // If no folder is set, destfolderid keeps the request object's default
                        // value.
                        if (currentFolder != null) {
                            nsDocumentOperatorReqInfo.destfolderid = currentFolder.folderid;
                        }
                        final NSDocumentOperatorReqEvent req = new NSDocumentOperatorReqEvent(nsDocumentOperatorReqInfo);
                        NSDocumentOperatorRsp rsp = new NSDocumentOperatorRsp();
                        sendHttpMsg(req, rsp);
                    }
                });
                // Does nothing, so the dialog just closes.
                builder.setNegativeButton(R.string.ns_document_str_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                builder.setCancelable(true);
                AlertDialog dialog = builder.create();
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
            }
        });
        // The modes are checked in order: isPublishFile first, then isSaveToCloudFile, and
        // anything else is treated as an operator request on currentMoveFile.
        txtSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //如果此处为收藏动作发起，则转存到个人空间
                //如果针对我的文档发起的转存的话，则针对各自操作类别，做相同操作
                if (isPublishFile) {
                    //收藏到个人
                    if (currentMoveFile != null && currentMoveFile.size() > 0 && currentMoveFile.get(0) instanceof NSDocument) {
                        // Only the first entry is published, and only when it is an NSDocument;
                        // otherwise nothing is sent and the fragment stays open.
                        NSDocument file = (NSDocument) currentMoveFile.get(0);
                        NSDocumentPublishReqInfo nsDocumentPublishReqInfo = new NSDocumentPublishReqInfo();
                        // fileid is left unset when documentid is empty, but im_file is sent
                        // either way.
                        if (!NSStringUtils.isEmpty(file.documentid)) {
                            nsDocumentPublishReqInfo.fileid = file.documentid;
                        }
                        nsDocumentPublishReqInfo.folderid = currentFolder.folderid;
                        nsDocumentPublishReqInfo.im_file = file.im_file;
                        nsDocumentPublishReqInfo.transfer = 1;
                        // The callback closes the fragment whatever isOK returns, showing a
                        // success or failure toast first.
                        NSDocumentPublishManager.getInstance().publishDocument(nsDocumentPublishReqInfo, new NSBaseResponseMsg() {
                            @Override
                            public void onSuccess(Response response) {
                                if (isOK()) {
                                    NSDocumentSelectPublicFolderment.this.showToast(NSDocumentSelectPublicFolderment.this.getContext(), R.string.ns_document_str_savesuccess);
                                } else {
                                    NSDocumentSelectPublicFolderment.this.showToast(NSDocumentSelectPublicFolderment.this.getContext(), R.string.ns_document_str_fail);
                                }
                                NSDocumentSelectPublicFolderment.this.closeFragment();
                            }
                        });
                    }
                    // Stops the publish mode from also reaching the operator request below.
                    return;
                }
                //转存到我的文件
                if (isSaveToCloudFile) {
                    // Makes one uploadToPersonal call per document, each into the same folder; the
                    // toast appears only when there is something to upload, and the fragment
                    // closes either way.
                    if (currentUploadFile != null && currentUploadFile.size() > 0) {
                        for (NSDocument d : currentUploadFile) {
                            NSDocumentPublishManager.getInstance().uploadToPersonal(d.docLocalPath, currentFolder.folderid);
                        }
                        showToast(getContext(), R.string.ns_document_str_startupload);
                    }
                    closeFragment();
                    return;
                }

                //其它情况下为移动动作
                NSDocumentOperatorReqInfo nsDocumentOperatorReqInfo = new NSDocumentOperatorReqInfo();
                nsDocumentOperatorReqInfo.documentids = new ArrayList<>();
                nsDocumentOperatorReqInfo.folderids = new ArrayList<>();
                for (NSFile file : currentMoveFile) {
                    if (file instanceof NSDocument) {
                        nsDocumentOperatorReqInfo.documentids.add(((NSDocument) file).documentid);
                    }
                    if (file instanceof NSFolder) {
                        nsDocumentOperatorReqInfo.folderids.add(((NSFolder) file).folderid);
                    }
                }
                nsDocumentOperatorReqInfo.type = 1;
                nsDocumentOperatorReqInfo.destfolderid = currentFolder.folderid;
                // The operation type comes from the caller's bundle info, so this single path
                // serves whatever operation the caller asked for.
                nsDocumentOperatorReqInfo.operatortype = currentRsp.operatortype;
                NSDocumentOperatorReqEvent nsDocumentOperatorReqEvent = new NSDocumentOperatorReqEvent(nsDocumentOperatorReqInfo);
                // On an OK reply it shows a toast, posts NSMoveSuccessEvent for subscribers and
                // closes; on a failed reply the fragment stays open and shows the server message,
                // or the generic failure text when that message is empty.
                NSHttpHandler.getInstance().sendMessage(nsDocumentOperatorReqEvent, new NSDocumentOperatorRsp() {
                    @Override
                    public void onSuccess(Response response) {
                        if (isOK()) {
                            NSDocumentSelectPublicFolderment.this.showToast(NSDocumentSelectPublicFolderment.this.getContext(), R.string.ns_document_str_success);
                            EventBus.getDefault().post(new NSMoveSuccessEvent());
                            NSDocumentSelectPublicFolderment.this.closeFragment();
                        } else {
                            String resultMessage = getResultMessage();
                            if (NSStringUtils.isEmpty(resultMessage)) {
                                resultMessage = NSDocumentSelectPublicFolderment.this.getContext().getString(R.string.ns_document_str_fail);
                            }
                            NSDocumentSelectPublicFolderment.this.showToast(resultMessage);
                        }
                    }

                    // Errors use the same message fallback as a failed reply and also leave the
                    // fragment open.
                    @Override
                    public void onError(Response response) {
                        String resultMessage = getResultMessage();
                        if (NSStringUtils.isEmpty(resultMessage)) {
                            resultMessage = NSDocumentSelectPublicFolderment.this.getContext().getString(R.string.ns_document_str_fail);
                        }
                        NSDocumentSelectPublicFolderment.this.showToast(resultMessage);
                    }
                }, null, v.getContext());
            }
        });
    }

    /**
     * mNSBaseBundleInfo must be an NSGetDocumentListRspInfo or the cast throws; it supplies the
     * mode flags, the file lists, the operator type and the first listing.
     */
    protected void initData() {
        currentFolder = NSDocumentPublicFilelistFragment.rootFolder;
        currentRsp = (NSGetDocumentListRspInfo) mNSBaseBundleInfo;
        // else-if means isSaveToCloudFile is only honoured when isPublishFile is false.
        if (currentRsp.isPublishFile) {
            //是针对共享文件接收的处理
            isPublishFile = true;
        } else if (currentRsp.isSaveToCloudFile) {
            isSaveToCloudFile = true;
        }
        currentMoveFile = currentRsp.currentMoveFile;
        currentUploadFile = currentRsp.currentUploadFile;

        nsDocumentSimpleListAdapter = new NSDocumentSimpleListAdapter(getContext());
        nsDocumentSimpleListAdapter.showTime = true;
        if (currentRsp.isPersonal) {
            nsDocumentSimpleListAdapter.isPersonal = true;
        }
        listViewShareFile.setAdapter(nsDocumentSimpleListAdapter);
        // The first listing is drawn from the bundle info itself, with no request sent.
        refreshCurrentFolder(currentRsp);
        listViewShareFile.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Taps on document rows are ignored; only folders lead to a new request.
                NSBaseBundleInfo nsBaseBundleInfo = nsDocumentSimpleListAdapter.getData(i);
                if (nsBaseBundleInfo instanceof NSFolder) {
                    //只有文件夹可以进入查看二级目录
                    NSFolder folderInfo = (NSFolder) nsBaseBundleInfo;
                    Message msg = new Message();
                    Bundle bundle = new Bundle();
                    bundle.putString("folderid", folderInfo.folderid);
                    bundle.putString("foldername", folderInfo.foldername);
                    msg.what = GETDOCUMENTLIST;
                    // arg1 becomes the request's type in the GETDOCUMENTLIST case.
                    msg.arg1 = 1;
                    msg.setData(bundle);
                    sendHandlerMessage(msg);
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

    /**
     * Handles list replies (1501), list requests (GETDOCUMENTLIST) and operator replies (1502),
     * and passes every other message to the base class.
     */
    @Override
    public void initHandler(Message msg) {
        switch (msg.what) {
            case 1501:
                //共享文档列表返回处理
                if (msg.obj instanceof NSGetDocumentListRsp) {
                    NSGetDocumentListRsp nsGetDocumentListRsp = (NSGetDocumentListRsp) msg.obj;
                    if (nsGetDocumentListRsp.isOK()) {
                        NSGetDocumentListRspInfo nsGetDocumentListRspInfo = nsGetDocumentListRsp.nsGetDocumentListRspInfo;
                        // currentFolder changes only after a successful reply, taking the folder
                        // that the request carried, so a failed navigation keeps the old
                        // destination.
                        currentFolder = nsGetDocumentListRsp.currentFolder;

                        refreshCurrentFolder(nsGetDocumentListRspInfo);
                    } else {
                        String resultMessage = nsGetDocumentListRsp.getResultMessage();
                        // A failure with an empty message still shows a toast, with empty text.
                        showToast(NSStringUtils.isEmpty(resultMessage) ? "" : resultMessage);
                    }
                }
                break;
            // The folder built from the bundle rides on the response object, so the 1501 case can
            // make it currentFolder once the reply arrives.
            case GETDOCUMENTLIST:
                //获取共享文档列表
                NSGetDocumentListReqInfo nsGetDocumentListReqInfo = new NSGetDocumentListReqInfo();
                NSFolder currentFolder = new NSFolder();
                nsGetDocumentListReqInfo.type = msg.arg1;
                if (msg.getData() != null) {
                    currentFolder.folderid = msg.getData().getString("folderid");
                    currentFolder.foldername = msg.getData().getString("foldername");
                    nsGetDocumentListReqInfo.folderid = msg.getData().getString("folderid");
                }
                // onlyfolder is always 1 for requests sent from this fragment.
                nsGetDocumentListReqInfo.onlyfolder = 1;
                NSGetDocumentListReqEvent nsGetDocumentListReqEvent = new NSGetDocumentListReqEvent(nsGetDocumentListReqInfo);
                NSGetDocumentListRsp nsGetDocumentListRsp = new NSGetDocumentListRsp();
                nsGetDocumentListRsp.currentFolder = currentFolder;
                sendHttpMsg(nsGetDocumentListReqEvent, nsGetDocumentListRsp);
                break;
            case 1502:
                //目录操作响应
                if (msg.obj instanceof NSDocumentOperatorRsp) {
                    NSDocumentOperatorRsp nsDocumentOperatorRsp = (NSDocumentOperatorRsp) msg.obj;
                    if (nsDocumentOperatorRsp.isOK()) {
                        // After a successful operation the current folder is fetched again, so a
                        // newly created folder shows up.
                        refreshCurrentFolder();
                    } else {
                        String resultMessage = nsDocumentOperatorRsp.getResultMessage();
                        showToast(NSStringUtils.isEmpty(resultMessage) ? "" : resultMessage);
                    }
                }
                break;
            default:
                super.initHandler(msg);
                break;
        }
    }

    /**
     * Reloads currentFolder through the same GETDOCUMENTLIST path that a folder tap uses; this
     * needs currentFolder to be non-null.
     */
    public void refreshCurrentFolder() {
        Message msg = new Message();
        Bundle bundle = new Bundle();
        bundle.putString("folderid", currentFolder.folderid);
        bundle.putString("foldername", currentFolder.foldername);
        msg.what = GETDOCUMENTLIST;
        msg.arg1 = 1;
        msg.setData(bundle);
        sendHandlerMessage(msg);
    }

    @Override
    protected void handleReceiver(Context context, Intent intent) {
        super.handleReceiver(context, intent);
    }

    private void initView(View view) {

    }

    //刷新当前页
    void refreshCurrentFolder(NSGetDocumentListRspInfo nsGetDocumentListRspInfo) {
        if (currentMoveFile != null) {
            for (NSFile file : currentMoveFile) {
                //移动文件夹时，如果存在于目标列表中则删除掉
                if (file instanceof NSFolder) {
                    NSFolder moveFolder = (NSFolder) file;
                    for (int i = 0; i < nsGetDocumentListRspInfo.folderlist.size(); i++) {
                        NSFolder folder = nsGetDocumentListRspInfo.folderlist.get(i);
                        // Needs a non-null folderid on every listed folder.
                        if (folder.folderid.equals(moveFolder.folderid)) {
                            nsGetDocumentListRspInfo.folderlist.remove(folder);
                            break;
                        }
                    }
                }
            }
        }
        nsDocumentSimpleListAdapter.setData(nsGetDocumentListRspInfo.folderlist, nsGetDocumentListRspInfo.documentlist);
        nsDocumentSimpleListAdapter.notifyDataSetChanged();
        setTitleText(currentFolder.foldername);
        // The breadcrumb is hidden at the root folder, or when the reply has no fullfolderid.
        if (currentFolder.folderid.equals(NSFolder.ROOT_FOLDER_ID) || NSStringUtils.isEmpty(nsGetDocumentListRspInfo.fullfolderid)) {
            //如果是位于共享或者我的根目录下则不显示层级关系
            nsDocumentNvHierarchy.setVisibility(View.GONE);
        } else {
            // Both paths split on ':' and are matched by position, so "A:B:C" with "1:2:3" turns a
            // tap on position 1 into folder 2, named B.
            String[] folderName = nsGetDocumentListRspInfo.fullfoldername.split(":");
            String[] folderId = nsGetDocumentListRspInfo.fullfolderid.split(":");
            final ArrayList<String> folderNameList = new ArrayList<String>();
            final ArrayList<String> folderIDList = new ArrayList<String>();
            for (String name : folderName) {
                folderNameList.add(name);
            }
            for (String id : folderId) {
                folderIDList.add(id);
            }
            nsDocumentNvHierarchy.initData(folderNameList);
            nsDocumentNvHierarchy.setVisibility(View.VISIBLE);
            nsDocumentNvHierarchy.setOnItemClickListener(new NSHorizontalNavigationView.OnItemClickListener() {
                @Override
                public void onItemClick(View itemView, int position) {
                    // currentFolder is replaced at once, before the reply arrives; the 1501 case
                    // sets it again from the same id and name.
                    currentFolder = new NSFolder();
                    currentFolder.folderid = folderIDList.get(position);
                    currentFolder.foldername = folderNameList.get(position);
                    Message msg = new Message();
                    Bundle bundle = new Bundle();
                    bundle.putString("folderid", currentFolder.folderid);
                    bundle.putString("foldername", currentFolder.foldername);
                    msg.what = GETDOCUMENTLIST;
                    msg.arg1 = 1;
                    msg.setData(bundle);
                    sendHandlerMessage(msg);
                }
            });
        }
    }
}
