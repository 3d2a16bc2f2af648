package com.obvivex.appnest.document.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obvivex.appnest.base.bean.NSContactSelectBundleInfo;
import com.obvivex.appnest.base.entity.NSMemberInfo;
import com.obvivex.appnest.base.event.NSContactSelectedEvent;
import com.obvivex.appnest.base.fragment.NSBaseBackFragment;
import com.obvivex.appnest.base.model.NSUserFileAccessor;
import com.obvivex.appnest.base.net.NSHttpHandler;
import com.obvivex.appnest.base.router.NSRouter;
import com.obvivex.appnest.base.util.NSNativeUtil;
import com.obvivex.appnest.base.util.NSStringUtils;
import com.obvivex.appnest.base.view.NSSearchEditText;
import com.obvivex.appnest.document.R;
import com.obvivex.appnest.document.adapter.NSDocumentChatFileListAdapter;
import com.obvivex.appnest.document.bean.NSDocument;
import com.obvivex.appnest.document.bean.NSFolder;
import com.obvivex.appnest.document.bean.NSSendFileObject;
import com.obvivex.appnest.document.net.NSGetDocumentListReqEvent;
import com.obvivex.appnest.document.net.NSGetDocumentListReqInfo;
import com.obvivex.appnest.document.net.NSGetDocumentListRsp;
import com.obvivex.appnest.net.okgo.model.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Search in the files received in chats (the IM and file folders on the device), by name.
 * A row can be sent to a colleague or saved to the personal cloud folder.
 */
@Route(path = "/document/appnest/document/chatfilesearch/fragment")
public class NSChatFileSearchFragment extends NSBaseBackFragment {
    @BindView(R.id.et_search)
    NSSearchEditText etSearch;
    @BindView(R.id.iv_clear_text)
    ImageView ivClearText;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.listView_searckapp)
    ListView listViewSearckapp;

    Unbinder unbinder;

    private NSDocumentChatFileListAdapter nsDocumentChatFileListAdapter;
    private String mTextSearched;
    private NSDocument currentClickDocument;
    private boolean waitContact;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ns_document_fragment_search, container, false);
        EventBus.getDefault().register(this);
        unbinder = ButterKnife.bind(this, view);
        findBaseView(view);
        etSearch.setTipString(getString(R.string.ns_document_search_chat_file));
        ivClearText.setVisibility(View.GONE);
        etSearch.addTextChangedListener(mTextWatcher);
        nsDocumentChatFileListAdapter = new NSDocumentChatFileListAdapter(this);
        nsDocumentChatFileListAdapter.setData(new ArrayList<NSDocument>());
        listViewSearckapp.setAdapter(nsDocumentChatFileListAdapter);
        return attachToSwipeBack(view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            mTextSearched = editable.toString().trim();
            ivClearText.setVisibility(TextUtils.isEmpty(mTextSearched) ? View.GONE : View.VISIBLE);
            refreshCurrentFolder();
        }
    };

    /**
     * Scans the chat file folders again and shows the files whose name contains the search text;
     * nothing while the text is empty.
     */
    public void refreshCurrentFolder() {
        final ArrayList<NSDocument> found = new ArrayList<>();
        if (NSStringUtils.isNotEmpty(mTextSearched)) {
            ArrayList<String> fileNames = new ArrayList<>();
            listFiles(new File(NSUserFileAccessor.IMFILE_PATH), found, fileNames);
            listFiles(new File(NSUserFileAccessor.FILE_PATH), found, fileNames);
        }
        if (getHandler() == null) {
            return;
        }
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                nsDocumentChatFileListAdapter.mTextSearched = mTextSearched;
                nsDocumentChatFileListAdapter.setData(found);
                nsDocumentChatFileListAdapter.notifyDataSetChanged();
            }
        });
    }

    private void listFiles(File file, List<NSDocument> found, List<String> fileNames) {
        File[] allFiles = file.listFiles();
        if (allFiles == null) {
            return;
        }
        for (File f : allFiles) {
            if (f.isFile() && !fileNames.contains(f.getName())) {
                fileNames.add(f.getName());
                if (f.getName().contains(mTextSearched)) {
                    NSDocument nsFile = new NSDocument();
                    nsFile.documentname = f.getName();
                    nsFile.createtime = f.lastModified();
                    nsFile.docLocalPath = f.getAbsolutePath();
                    nsFile.size = f.length();
                    found.add(nsFile);
                }
            } else if (f.isDirectory()) {
                listFiles(f, found, fileNames);
            }
        }
    }

    @OnClick(R.id.iv_clear_text)
    public void clearText(View view) {
        etSearch.setText("");
    }

    @OnClick(R.id.tv_cancel)
    public void cancelSearch(View view) {
        hideSoftInput();
        closeFragment();
    }

    /** Opens the file with an app of the device. */
    public void clickDoc(NSDocument nsDocument) {
        NSNativeUtil.openFile(getContext(), nsDocument.docLocalPath);
    }

    /**
     * Opens the contact selector; the chosen colleague gets the document after a confirmation.
     */
    public void sendTo(NSDocument nsDocument) {
        currentClickDocument = nsDocument;
        waitContact = true;
        NSContactSelectBundleInfo bundleInfo = new NSContactSelectBundleInfo(true, true, this.getClass().getName());
        bundleInfo.setRemoveDuplicate(true);
        NSRouter.startContactSelector(bundleInfo);
    }

    @Subscribe
    public void getContactList(NSContactSelectedEvent contactEvent) {
        if (!waitContact) {
            return;
        }
        waitContact = false;
        List<NSMemberInfo> memberInfoList = contactEvent.getMemberInfoList();
        if (memberInfoList == null || memberInfoList.size() == 0) {
            return;
        }
        final NSMemberInfo memberInfo = memberInfoList.get(0);
        new AlertDialog.Builder(getContext())
                .setTitle(R.string.ns_document_str_tip)
                .setMessage(getString(R.string.ns_document_str__confirm_send_to) + memberInfo.getUsername())
                .setPositiveButton(R.string.ns_document_str_ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        NSSendFileObject sendFileObject = new NSSendFileObject();
                        sendFileObject.nsDocument = currentClickDocument;
                        sendFileObject.memberInfo = memberInfo;
                        EventBus.getDefault().post(sendFileObject);
                        dialog.cancel();
                    }
                })
                .setNegativeButton(R.string.ns_document_str_cancel, null)
                .create().show();
    }

    /**
     * Reads the personal root folders, then opens the folder picker that uploads the files there.
     */
    public void saveToCloud(final ArrayList<NSDocument> arrayList) {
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
                    showToast(getActivity(), NSStringUtils.isEmpty(resultMessage) ? "" : resultMessage);
                }
            }
        };
        nsGetDocumentListRsp.currentFolder = nsFolder;
        NSHttpHandler.getInstance().sendMessage(new NSGetDocumentListReqEvent(docReq), nsGetDocumentListRsp, getHandler(), getActivity());
    }
}
