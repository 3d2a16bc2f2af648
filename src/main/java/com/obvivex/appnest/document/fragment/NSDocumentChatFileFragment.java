/*
 * Lists the files found under two local user file directories as a searchable list, and lets the
 * user open, send, save to cloud space or delete them. onCreateView binds the views, wires the
 * listeners and calls initData, which scans both directories recursively into documentList and
 * gives it to the adapter. Search edits and refreshes rescan the disk and replace the adapter's
 * data. Sending goes through the contact selector: sendTo stores the chosen document in
 * currentClickDocument, and the NSContactSelectedEvent subscriber later confirms and posts an
 * NSSendFileObject on EventBus. Selection mode, toggled by setSelectMode, swaps the title buttons
 * and shows the bottom save/delete bar.
 */
package com.obvivex.appnest.document.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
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
import com.obvivex.appnest.base.popwindow.NSPopItemAction;
import com.obvivex.appnest.base.popwindow.NSPopWindow;
import com.obvivex.appnest.base.router.NSRouter;
import com.obvivex.appnest.base.util.NSKeyboardUtil;
import com.obvivex.appnest.base.util.NSNativeUtil;
import com.obvivex.appnest.base.util.NSStringUtils;
import com.obvivex.appnest.base.util.NSUtils;
import com.obvivex.appnest.base.view.NSSearchEditText;
import com.obvivex.appnest.document.R;
import com.obvivex.appnest.document.adapter.NSDocumentChatFileListAdapter;
import com.obvivex.appnest.document.bean.NSDocument;
import com.obvivex.appnest.document.bean.NSFile;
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
 * ARouter registers this fragment under this path so it can be opened by path string.
 */
@Route(path = "/document/appnest/document/chatfile/fragment")
public class NSDocumentChatFileFragment extends NSBaseBackFragment {
    /**
     * These view fields are assigned when ButterKnife.bind runs in onCreateView and set back to
     * null when unbinder.unbind runs in onDestroyView, so they must only be used between those two
     * calls.
     */
    @BindView(R.id.et_search)
    NSSearchEditText etSearch;
    @BindView(R.id.iv_clear_text)
    ImageView ivClearText;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.listView_share_file)
    ListView listViewShareFile;
    @BindView(R.id.layout_item_save)
    LinearLayout layoutItemSave;
    @BindView(R.id.layout_item_delete)
    LinearLayout layoutItemDelete;
    @BindView(R.id.layout_bottom)
    RelativeLayout layoutBottom;
    @BindView(R.id.layout_person_file_operate)
    LinearLayout layoutOperate;
    @BindView(R.id.ns_document_emptyview)
    LinearLayout nsDocumentEmptyView;

    /**
     * Holds the binding made in onCreateView; onDestroyView unbinds it, and a second unbind on the
     * same binding throws IllegalStateException.
     */
    Unbinder unbinder;

    /**
     * Created in initData, which runs after initClickEvent; the click listeners only dereference
     * it when clicked, so by then it is set.
     */
    private NSDocumentChatFileListAdapter nsDocumentPersonalFileListAdapter;
    /**
     * Filled by listFiles and cleared and refilled on each rescan; it holds every scanned file,
     * even while a search shows only part of them.
     */
    private ArrayList<NSDocument> documentList = new ArrayList<>();
    /**
     * Names already added to documentList, used to skip files whose name was seen before; it must
     * be cleared together with documentList, or a rescan would skip every file.
     */
    private ArrayList<String> fileNames = new ArrayList<>();
    /**
     * Document that the send action targets; set by sendTo and showMoremMenu and read later when
     * the contact-selected event arrives.
     */
    private NSDocument currentClickDocument;
    private String mTextSearched;// 用于记录搜索内容
    /**
     * When true, setSelectMode returns without changing anything.
     */
    private boolean isSelectDoc = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ns_document_fragment_chatfile_layout, container, false);
        // Registers for EventBus so getContactList receives the contact selector's result;
        // onDestroyView unregisters.
        EventBus.getDefault().register(this);
        unbinder = ButterKnife.bind(this, view);
        findBaseView(view);
        initClickEvent();
        // initData scans storage on this thread before the view is returned.
        initData();
        //集成滑动返回，你写的view 需要传入到这个方法里，否则滑动返回功能将不生效
        return attachToSwipeBack(view);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-applies the visible hint only when it is already true; a fragment that is not visible
        // is left untouched.
        if (this.getUserVisibleHint()) {
            setUserVisibleHint(true);
        }
    }

    /**
     * 处理回退事件
     */
    @Override
    public boolean onBackPressedSupport() {
        // While selecting, Back only leaves selection mode and returns true to consume the press;
        // false lets normal back handling run.
        if (nsDocumentPersonalFileListAdapter.isSelectMode) {
            setSelectMode(false);
            return true;
        }
        return false;
    }

    public void initClickEvent() {
        backImageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeFragment();
            }
        });
        mLeftTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //取消选择
                setSelectMode(false);
            }
        });
        //保存至云空间
        layoutItemSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrayList<NSDocument> selectListFile = nsDocumentPersonalFileListAdapter.getSelectFilelist();
                // The save request starts only when something is selected, but selection mode is
                // closed either way.
                if (selectListFile.size() > 0) {
                    saveToCloud(selectListFile);
                }
                //关闭选择模式
                setSelectMode(false);
            }
        });
        //删除
        layoutItemDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // deleteFiles receives the selection even when it is empty; selection mode closes
                // afterwards.
                ArrayList<NSDocument> selectListFile = nsDocumentPersonalFileListAdapter.getSelectFilelist();
                //删除选中文件列表
                nsDocumentPersonalFileListAdapter.deleteFiles(selectListFile);
                //关闭选择模式
                setSelectMode(false);
            }
        });

        // Each edit re-filters the list through mTextWatcher.
        etSearch.addTextChangedListener(mTextWatcher);
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                //搜索框 软件盘 键盘点击事件
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    NSKeyboardUtil.closeKeyboard(getActivity());
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Walks a directory depth-first, adding one NSDocument per regular file and recursing into
     * subfolders. A file whose name is already in fileNames is skipped, so same-named files in
     * different folders appear once, as the first one reached: since initData scans IMFILE_PATH
     * before FILE_PATH, a report.pdf under both shows only the IMFILE_PATH copy. When
     * File.listFiles returns null (path missing or not a directory), nothing is added.
     */
    void listFiles(File file) {
        File[] allFiles = file.listFiles();
        if (allFiles != null) {
            for (File f : allFiles) {
                //若是文件类型,则取出文件名
                if (f.isFile() && !fileNames.contains(f.getName())) {
                    NSDocument nsFile = new NSDocument();
                    // Fields come straight from the file: name, last-modified time in
                    // milliseconds, absolute path (later opened by clickDoc) and size in bytes.
                    nsFile.documentname = f.getName();
                    nsFile.createtime = f.lastModified();
                    nsFile.docLocalPath = f.getAbsolutePath();
                    nsFile.size = f.length();
                    documentList.add(nsFile);
                    fileNames.add(f.getName());
                    //若是文件夹类型,则递归调用
                } else if (f.isDirectory()) {
                    listFiles(f);
                }
            }
        }
    }

    /**
     * Runs once from onCreateView. It scans the two directories, sets up the search box and
     * attaches the adapter; ListView shows nsDocumentEmptyView whenever the adapter has no rows.
     */
    protected void initData() {
        setTitleText(getString(R.string.ns_document_chat_file));
        File sdcardTemp = new File(NSUserFileAccessor.IMFILE_PATH);
        listFiles(sdcardTemp);
        File sdcardTemp2 = new File(NSUserFileAccessor.FILE_PATH);
        listFiles(sdcardTemp2);
        // Cancel and the clear icon start hidden; mTextWatcher shows the clear icon once the text
        // is not blank.
        tvCancel.setVisibility(View.GONE);
        ivClearText.setVisibility(View.GONE);
        etSearch.setTipString(getString(R.string.ns_document_search_chat_file));
        //设置滁动监听
        listViewShareFile.setOnScrollListener(new AbsListView.OnScrollListener() {
            // Every scroll state change, including the return to idle, closes the keyboard.
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                //滑动时收起键盘
                NSKeyboardUtil.closeKeyboard(mActivity);
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {

            }
        });
        //初始化适配器
        nsDocumentPersonalFileListAdapter = new NSDocumentChatFileListAdapter(this);
        // The adapter starts with the full, unfiltered list.
        nsDocumentPersonalFileListAdapter.setData(documentList);
        listViewShareFile.setAdapter(nsDocumentPersonalFileListAdapter);
        listViewShareFile.setEmptyView(nsDocumentEmptyView);
    }

    //设置选择模式
    public void setSelectMode(boolean isSelectMode) {
        if (isSelectDoc) {
            return;
        }
        nsDocumentPersonalFileListAdapter.isSelectMode = isSelectMode;
        // notifyDataSetChanged makes the list redraw its rows after the mode flag changes.
        nsDocumentPersonalFileListAdapter.notifyDataSetChanged();
        // Entering shows the bottom save/delete bar and swaps the title buttons for the left text;
        // leaving reverses each of these steps.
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


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Registers again on becoming visible, but only when not already registered, so showing
        // the fragment several times does not register it twice.
        if (hidden == false && EventBus.getDefault().isRegistered(this) == false) {
            EventBus.getDefault().register(this);
        }
    }


    //发送文件到聊天
    public void sendTo(NSDocument nsDocument) {
        // Must be stored before the selector opens, because the selection result arrives later as
        // an event and getContactList reads the document from here.
        currentClickDocument = nsDocument;
        NSContactSelectBundleInfo bundleInfo = new NSContactSelectBundleInfo(true, true, this.getClass().getName());
        bundleInfo.setRemoveDuplicate(true);
        NSRouter.startContactSelector(bundleInfo);
    }

    /**
     * 选择文件,保存至云空间
     */
    public void saveToCloud(final ArrayList<NSDocument> arrayList) {
        //获取根目录
        NSGetDocumentListReqInfo docReq = new NSGetDocumentListReqInfo();
        // Asks for the root folder; nsFolder carries the same root id and is attached to the
        // response handler as currentFolder before sending.
        docReq.onlyfolder = 1;
        docReq.type = 2;
        docReq.folderid = NSFolder.ROOT_FOLDER_ID;
        NSFolder nsFolder = new NSFolder();
        nsFolder.folderid = docReq.folderid;
        NSGetDocumentListReqEvent documentListReqEvent = new NSGetDocumentListReqEvent(docReq);

        // arrayList is captured here, hence final, and passed on to the folder selection screen.
        NSGetDocumentListRsp nsGetDocumentListRsp = new NSGetDocumentListRsp() {

            @Override
            public void onSuccess(Response response) {
                // On success the response info is marked as a personal save-to-cloud with the
                // files to upload, and then given to the folder selection activity.
                if (isOK()) {
                    nsGetDocumentListRspInfo.isSaveToCloudFile = true;
                    nsGetDocumentListRspInfo.currentUploadFile = arrayList;
                    nsGetDocumentListRspInfo.isPersonal = true;

                    NSRouter.navigateToActivity(getContext(), "/document/appnest/document/selectfolder/activity", nsGetDocumentListRspInfo);
                } else {
                    String resultMessage = getResultMessage();
                    // A missing message becomes an empty string, so the toast is still shown, just
                    // with no text.
                    if (NSStringUtils.isEmpty(resultMessage)) {
                        resultMessage = "";
                    }
                    showToast(getActivity(), resultMessage);
                }
            }
        };
        nsGetDocumentListRsp.currentFolder = nsFolder;
        NSHttpHandler.getInstance().sendMessage(documentListReqEvent, nsGetDocumentListRsp, getHandler(), getActivity());
    }

    @Subscribe
    public void getContactList(final NSContactSelectedEvent contactEvent) {
        List<NSMemberInfo> memberInfoList = contactEvent.getMemberInfoList();
        contactEvent.getDepartmentIdList();
        if (memberInfoList.size() > 0) {
            final NSMemberInfo memberInfo = memberInfoList.get(0);
            new AlertDialog.Builder(getContext())
                    .setTitle(R.string.ns_document_str_tip)
                    .setMessage(getString(R.string.ns_document_str__confirm_send_to) + memberInfo.getUsername())
                    .setPositiveButton(R.string.ns_document_str_ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            //确认发送，抛出发送事件
                            NSSendFileObject sendFileObject = new NSSendFileObject();
                            sendFileObject.nsDocument = currentClickDocument;
                            sendFileObject.memberInfo = memberInfo;
                            EventBus.getDefault().post(sendFileObject);
                            // Both buttons close the dialog with cancel; only the positive one
                            // posts the send event.
                            dialog.cancel();
                        }
                    })
                    .setNegativeButton(R.string.ns_document_str_cancel, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    })
                    .create()
                    .show();
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbind and unregister run each time the view is destroyed; onCreateView registers again
        // when the view is rebuilt.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void handleReceiver(Context context, Intent intent) {
        super.handleReceiver(context, intent);
    }


    //点击打开文件
    public void clickDoc(NSDocument nsDocument) {
        // Opens the file at the absolute local path that listFiles recorded.
        NSNativeUtil.openFile(getContext(), nsDocument.docLocalPath);

    }


    /**
     * Static, so the selection is shared by every instance of this fragment and outlives any one
     * view; entries are matched by documentid.
     */
    private static ArrayList<NSDocument> selectDocList = new ArrayList<>();

    /**
     * Adds nsDocument when selectType is true and no entry has its documentid, and removes the
     * matching entry when selectType is false. Selecting an id already present, or deselecting one
     * that is absent, changes nothing.
     */
    public void setSelectNumber(NSDocument nsDocument, boolean selectType) {
        //检查是否在之前已选
        boolean isExsit = false;
        for (int i = 0; i < selectDocList.size(); i++) {
            NSDocument destDoc = selectDocList.get(i);
            if (destDoc.documentid.equals(nsDocument.documentid)) {
                isExsit = true;
                //存在并且取消了选择，则删除
                if (selectType == false) {
                    selectDocList.remove(destDoc);
                }
            }
        }
        if (isExsit == false && selectType == true) {
            selectDocList.add(nsDocument);
        }
    }

    /**
     * Linear scan by documentid: true if any entry matches, false for an empty selection.
     */
    public boolean isDocSelected(String documentid) {
        boolean isExsit = false;
        for (NSDocument doc : selectDocList) {
            if (doc.documentid.equals(documentid)) {
                isExsit = true;
            }
        }
        return isExsit;
    }

    //唤起更多操作的弹窗
    public void showMoremMenu(NSFile nsfile) {
        hideSoftInput();
        NSPopWindow.Builder builder = null;
        currentClickDocument = null;
        builder = new NSPopWindow.Builder(getActivity());
        builder.setStyle(NSPopWindow.PopWindowStyle.PopUp);
        final NSDocument nsDocument = (NSDocument) nsfile;
        currentClickDocument = nsDocument;


        // 传阅
        builder.addItemAction(new NSPopItemAction(getString(R.string.ns_document_str_sentto), NSPopItemAction.PopItemStyle.Normal, new NSPopItemAction.OnClickListener() {
            @Override
            public void onClick() {
                sendTo(nsDocument);
            }
        }));
        // 保存至云空间
        builder.addItemAction(new NSPopItemAction(getString(R.string.ns_document_str_savetocloud), NSPopItemAction.PopItemStyle.Normal, new NSPopItemAction.OnClickListener() {
            @Override
            public void onClick() {
                // Wraps the single file in a list because saveToCloud and deleteFiles take lists.
                ArrayList<NSDocument> arrayList = new ArrayList<>();
                arrayList.add(nsDocument);
                saveToCloud(arrayList);
            }
        }));

        //删除文件
        builder.addItemAction(new NSPopItemAction(getString(R.string.ns_document_str_delete), NSPopItemAction.PopItemStyle.Warning, new NSPopItemAction.OnClickListener() {
            @Override
            public void onClick() {
                ArrayList<NSDocument> arrayList = new ArrayList<>();
                arrayList.add(nsDocument);
                //删除文件操作
                nsDocumentPersonalFileListAdapter.deleteFiles(arrayList);
            }
        }));
        // 取消
        builder.addItemAction(new NSPopItemAction(getString(R.string.ns_document_str_cancel), NSPopItemAction.PopItemStyle.Cancel));

        builder.create().show();
    }

    /**
     * 刷新当前文件夹内容，会修改adapter以新的集合来更新UI
     */
    public void refreshCurrentFolder() {
        // With an active search it refreshes through the filter, so the filtered view is kept.
        // refreshSearchData calls back here only for empty text, and both methods are given
        // mTextSearched, so they do not call each other in a loop.
        if (NSStringUtils.isNotEmpty(mTextSearched)) {
            refreshSearchData(mTextSearched);
            return;
        }

        // Without a handler the rescan is skipped without notice.
        if (getHandler() == null) {
            return;
        }
        // Posted to the handler, so the rescan runs later rather than inside this call.
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                // Both lists must be cleared first, or fileNames would make listFiles skip every
                // file seen before.
                documentList.clear();
                fileNames.clear();
                File sdcardTemp = new File(NSUserFileAccessor.IMFILE_PATH);
                listFiles(sdcardTemp);
                File sdcardTemp2 = new File(NSUserFileAccessor.FILE_PATH);
                listFiles(sdcardTemp2);

                nsDocumentPersonalFileListAdapter.setData(documentList);
                nsDocumentPersonalFileListAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * After each edit it stores the trimmed text in mTextSearched, shows or hides the clear icon
     * and re-filters the list.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (editable == null) {
                return;
            }
            // Trimmed, so text of only spaces counts as empty and brings back the full list.
            mTextSearched = editable.toString().trim();
            // ivClearText is null after unbind, so the icon is only touched while the views are
            // bound.
            if (ivClearText != null) {
                if (TextUtils.isEmpty(mTextSearched)) {
                    ivClearText.setVisibility(View.GONE);
                }else {
                    ivClearText.setVisibility(View.VISIBLE);
                }
            }
            refreshSearchData(mTextSearched);
        }
    };

    /**
     * 根据搜索内容进行搜索，并刷新UI
     *
     * @param searchText 搜索
     */
    private void refreshSearchData(String searchText) {
        nsDocumentPersonalFileListAdapter.mTextSearched = mTextSearched;
        if (NSStringUtils.isEmpty(searchText)) {
            refreshCurrentFolder();
            return;
        }
        // Rescans the disk on every keystroke instead of filtering the previous results, so each
        // filter starts from the full set.
        documentList.clear();
        fileNames.clear();
        File sdcardTemp = new File(NSUserFileAccessor.IMFILE_PATH);
        listFiles(sdcardTemp);
        File sdcardTemp2 = new File(NSUserFileAccessor.FILE_PATH);
        listFiles(sdcardTemp2);
        ArrayList<NSDocument> filteredFileList = new ArrayList<>();
        for (NSDocument nsDocument : documentList) {
            // Case-sensitive substring match on the file name: searching pdf matches a.pdf but not
            // b.PDF.
            if (nsDocument.documentname.contains(searchText)) {
                filteredFileList.add(nsDocument);
            }
        }
        // The adapter gets the filtered list, while documentList keeps every scanned file.
        nsDocumentPersonalFileListAdapter.setData(filteredFileList);
        nsDocumentPersonalFileListAdapter.notifyDataSetChanged();
    }

    @OnClick({R.id.iv_clear_text})
    public void clearText(View view) {
        // Setting empty text triggers mTextWatcher, which hides the icon and restores the full
        // list.
        etSearch.setText("");
    }

    @Override
    protected String getPageName() {
        return NSUtils.getString(R.string.ns_sdk_event_chat_file);
    }
}
