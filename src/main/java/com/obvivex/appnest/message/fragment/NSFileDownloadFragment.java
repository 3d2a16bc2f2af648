package com.obvivex.appnest.message.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obvivex.appnest.base.fragment.NSBaseBackFragment;
import com.obvivex.appnest.base.model.NSConstants;
import com.obvivex.appnest.base.model.NSUserFileAccessor;
import com.obvivex.appnest.base.net.NSHttpHandler;
import com.obvivex.appnest.base.router.NSRouter;
import com.obvivex.appnest.base.net.login.req.NSDownLoadLoadingImgReqEvent;
import com.obvivex.appnest.base.net.login.rsp.NSDownLoadingImageRsp;
import com.obvivex.appnest.base.util.NSNativeUtil;
import com.obvivex.appnest.base.util.NSStringUtils;
import com.obvivex.appnest.document.bean.NSDocument;
import com.obvivex.appnest.document.bean.NSFolder;
import com.obvivex.appnest.document.net.NSGetDocumentListReqEvent;
import com.obvivex.appnest.document.net.NSGetDocumentListReqInfo;
import com.obvivex.appnest.document.net.NSGetDocumentListRsp;
import com.obvivex.appnest.imsdk.event.NSForwardMessageEvent;
import com.obvivex.appnest.imsdk.net.util.NSIMJsonUtil;
import com.obvivex.appnest.imsdk.store.db.dao.bean.NSIMCommNormalMessage;
import com.obvivex.appnest.message.R;
import com.obvivex.appnest.message.R2;
import com.obvivex.appnest.message.bean.msg.NSFileDownLoad;
import com.obvivex.appnest.net.okgo.adapter.Call;
import com.obvivex.appnest.net.okgo.model.Progress;
import com.obvivex.appnest.net.okgo.model.Response;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 文件下载: a file message of a chat; downloads the file into the IM file folder, then opens it,
 * saves it to the personal cloud folder or forwards it (resend).
 */
@Route(path = "/message/appnest/filedown/fragment")
public class NSFileDownloadFragment extends NSBaseBackFragment {

    @BindView(R2.id.ns_im_message_filedownload_file_icon)
    ImageView nsImMessageFiledownloadFileIcon;
    @BindView(R2.id.ns_im_message_filedownload_filename)
    TextView nsImMessageFiledownloadFilename;
    @BindView(R2.id.ns_im_message_filedownload_process_text)
    TextView processText;
    @BindView(R2.id.ns_im_message_filedownload_loading)
    ProgressBar nsImMessageFiledownloadLoading;
    @BindView(R2.id.ns_im_message_filedownload_cancel)
    ImageView nsImMessageFiledownloadCancel;
    @BindView(R2.id.ns_im_message_filedownload_open)
    TextView nsImMessageFiledownloadOpen;
    @BindView(R2.id.ns_im_message_filedownload_savetocloud)
    TextView nsImMessageFiledownloadSavetocloud;
    @BindView(R2.id.ns_im_message_filedownload_resend)
    TextView nsImMessageFiledownloadResend;
    @BindView(R2.id.ns_im_message_filedownload_bottom)
    LinearLayout nsImMessageFiledownloadBottom;
    @BindView(R2.id.ns_im_message_filedownload_savetocloud_layout)
    RelativeLayout nsImMessageFiledownloadSavetocloudLayout;

    Unbinder unbinder;
    NSIMCommNormalMessage message;
    String fileId;
    Call downloadCall;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ns_im_message_filedownload_fragment, container, false);
        findBaseView(view);
        unbinder = ButterKnife.bind(this, view);
        setTitleText(getString(R.string.ns_im_filedownload_title));
        hideRightBtnLayout();
        initButtonCallBack();
        message = ((NSFileDownLoad) mNSBaseBundleInfo).getMessage();
        fileId = NSIMJsonUtil.getString(NSIMJsonUtil.string2JsonObject(message.getContent()), "fileid");
        nsImMessageFiledownloadFilename.setText(message.getFilename());
        if (getLocalFile().exists()) {
            showDownloaded();
        } else {
            startDownload();
        }
        return attachToSwipeBack(view);
    }

    private File getLocalFile() {
        return new File(NSUserFileAccessor.IMFILE_PATH, new File(message.getFilename()).getName());
    }

    private void showDownloaded() {
        nsImMessageFiledownloadLoading.setVisibility(View.GONE);
        nsImMessageFiledownloadCancel.setVisibility(View.GONE);
        processText.setVisibility(View.GONE);
        nsImMessageFiledownloadOpen.setVisibility(View.VISIBLE);
        nsImMessageFiledownloadOpen.setText(R.string.ns_im_filedownload_open);
        nsImMessageFiledownloadBottom.setVisibility(View.VISIBLE);
    }

    private void showDownloading() {
        nsImMessageFiledownloadLoading.setVisibility(View.VISIBLE);
        nsImMessageFiledownloadCancel.setVisibility(View.VISIBLE);
        processText.setVisibility(View.VISIBLE);
        processText.setText(getString(R.string.ns_im_filedownload_progress, 0));
        nsImMessageFiledownloadOpen.setVisibility(View.GONE);
        nsImMessageFiledownloadBottom.setVisibility(View.GONE);
    }

    private void showNotDownloaded(String text) {
        nsImMessageFiledownloadLoading.setVisibility(View.GONE);
        nsImMessageFiledownloadCancel.setVisibility(View.GONE);
        processText.setVisibility(View.VISIBLE);
        processText.setText(text);
        nsImMessageFiledownloadOpen.setVisibility(View.VISIBLE);
        nsImMessageFiledownloadOpen.setText(R.string.ns_im_filedownload_download);
        nsImMessageFiledownloadBottom.setVisibility(View.GONE);
    }

    private void startDownload() {
        if (NSStringUtils.isEmpty(fileId)) {
            showNotDownloaded(getString(R.string.ns_im_filedownload_failed));
            return;
        }
        showDownloading();
        NSDownLoadLoadingImgReqEvent reqEvent = new NSDownLoadLoadingImgReqEvent(NSConstants.getPhotoUrlByFileId(fileId),
                NSUserFileAccessor.IMFILE_PATH, getLocalFile().getName());
        NSDownLoadingImageRsp rsp = new NSDownLoadingImageRsp() {
            @Override
            public void downloadProgress(final Progress progress) {
                if (processText != null && progress.totalSize > 0) {
                    final int percent = (int) (progress.currentSize * 100 / progress.totalSize);
                    processText.post(new Runnable() {
                        @Override
                        public void run() {
                            if (processText != null) {
                                processText.setText(getString(R.string.ns_im_filedownload_progress, percent));
                            }
                        }
                    });
                }
            }

            @Override
            public void onSuccess(Response response) {
                super.onSuccess(response);
                if (processText != null) {
                    showDownloaded();
                }
            }

            @Override
            public void onError(Response response) {
                super.onError(response);
                getLocalFile().delete();
                if (processText != null) {
                    showNotDownloaded(getString(R.string.ns_im_filedownload_failed));
                }
            }
        };
        downloadCall = NSHttpHandler.getInstance().sendMessage(reqEvent, rsp, getHandler(), getActivity());
    }

    /**
     * 取消下载
     */
    @OnClick(R2.id.ns_im_message_filedownload_cancel)
    public void onViewClicked() {
        if (downloadCall != null) {
            downloadCall.cancel();
            downloadCall = null;
        }
        getLocalFile().delete();
        showNotDownloaded(getString(R.string.ns_im_filedownload_canceled));
    }

    /**
     * 打开文件 (or download again when it is not on the device)
     */
    @OnClick(R2.id.ns_im_message_filedownload_open)
    public void onViewOpenClicked() {
        if (getLocalFile().exists()) {
            NSNativeUtil.openFile(getActivity(), getLocalFile().getAbsolutePath());
        } else {
            startDownload();
        }
    }

    /**
     * 保存至云空间: opens the folder picker of the personal cloud space with this file to upload.
     */
    @OnClick(R2.id.ns_im_message_filedownload_savetocloud)
    public void onViewSaveClicked() {
        final ArrayList<NSDocument> arrayList = new ArrayList<>();
        NSDocument document = new NSDocument();
        document.documentname = message.getFilename();
        document.fileid = fileId;
        document.size = getLocalFile().length();
        document.docLocalPath = getLocalFile().getAbsolutePath();
        arrayList.add(document);

        NSGetDocumentListReqInfo docReq = new NSGetDocumentListReqInfo();
        docReq.onlyfolder = 1;
        docReq.type = 2;
        docReq.folderid = NSFolder.ROOT_FOLDER_ID;
        NSFolder nsFolder = new NSFolder();
        nsFolder.folderid = docReq.folderid;
        NSGetDocumentListRsp nsGetDocumentListRsp = new NSGetDocumentListRsp() {
            @Override
            public void onSuccess(Response response) {
                if (isOK()) {
                    nsGetDocumentListRspInfo.isSaveToCloudFile = true;
                    nsGetDocumentListRspInfo.currentUploadFile = arrayList;
                    nsGetDocumentListRspInfo.isPersonal = true;
                    NSRouter.navigateToActivity(getContext(), "/document/appnest/document/selectfolder/activity", nsGetDocumentListRspInfo);
                } else {
                    String resultMessage = getResultMessage();
                    if (NSStringUtils.isEmpty(resultMessage)) {
                        resultMessage = "";
                    }
                    showToast(resultMessage);
                }
            }
        };
        nsGetDocumentListRsp.currentFolder = nsFolder;
        NSHttpHandler.getInstance().sendMessage(new NSGetDocumentListReqEvent(docReq), nsGetDocumentListRsp, getHandler(), getActivity());
    }

    /**
     * 转发: hands the file message to the forward flow (contact / session selector).
     */
    @OnClick(R2.id.ns_im_message_filedownload_resend)
    public void onViewSendClicked() {
        List<NSIMCommNormalMessage> messages = new ArrayList<>();
        messages.add(message);
        NSForwardMessageEvent forwardMessageEvent = new NSForwardMessageEvent();
        forwardMessageEvent.setMessageList(messages);
        forwardMessageEvent.setmContext(getActivity());
        forwardMessageEvent.setSupportFragment(this);
        EventBus.getDefault().post(forwardMessageEvent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
