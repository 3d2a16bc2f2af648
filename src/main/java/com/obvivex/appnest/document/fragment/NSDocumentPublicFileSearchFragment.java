/*
 * Shows a search screen over public documents and folders: each edit in the search box schedules a
 * keyword search 500 ms later, and a successful response fills the list through a
 * NSDocumentPublicFileListAdapter. Work runs as handler messages: refreshPage, the search
 * runnable, saveFile, moveFile and openNewFolder each build a Message with a Bundle and pass it to
 * sendHandlerMessage, and initHandler turns GETDOCUMENTLIST and DOCUMENTSEARCH messages into HTTP
 * requests and handles result messages 1501, 1502 and 1503. showMoremMenu builds a per-item pop-up
 * menu and records the clicked item in fields that later steps read. currentMoveFile is copied
 * into the folder-list result before navigation, while currentClickDocment, currentClickFolder and
 * currentShareFiles feed getContactList, which either confirms sending one document to a member or
 * shares the items with the chosen people and departments. Renames and shares call refreshPage on
 * success, so the same keyword is searched again.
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
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Route;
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
import com.obvivex.appnest.base.popwindow.NSPopItemAction;
import com.obvivex.appnest.base.popwindow.NSPopWindow;
import com.obvivex.appnest.base.router.NSRouter;
import com.obvivex.appnest.base.util.NSKeyboardUtil;
import com.obvivex.appnest.base.util.NSNativeUtil;
import com.obvivex.appnest.base.util.NSStringUtils;
import com.obvivex.appnest.base.view.NSSearchEditText;
import com.obvivex.appnest.document.NSDocumentUtils;
import com.obvivex.appnest.document.R;
import com.obvivex.appnest.document.R2;
import com.obvivex.appnest.document.adapter.NSDocumentPublicFileListAdapter;
import com.obvivex.appnest.document.bean.NSDocument;
import com.obvivex.appnest.document.bean.NSFile;
import com.obvivex.appnest.document.bean.NSFolder;
import com.obvivex.appnest.document.bean.NSPreviewBundle;
import com.obvivex.appnest.document.bean.NSSendDocumentObject;
import com.obvivex.appnest.document.net.NSDocShareReqEvent;
import com.obvivex.appnest.document.net.NSDocShareReqInfo;
import com.obvivex.appnest.document.net.NSDocumentOperatorReqEvent;
import com.obvivex.appnest.document.net.NSDocumentOperatorReqInfo;
import com.obvivex.appnest.document.net.NSDocumentOperatorRsp;
import com.obvivex.appnest.document.net.NSDocumentSearchReqEvent;
import com.obvivex.appnest.document.net.NSDocumentSearchReqInfo;
import com.obvivex.appnest.document.net.NSDocumentSearchRsp;
import com.obvivex.appnest.document.net.NSGetDocumentListReqEvent;
import com.obvivex.appnest.document.net.NSGetDocumentListReqInfo;
import com.obvivex.appnest.document.net.NSGetDocumentListRsp;
import com.obvivex.appnest.net.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 公共文件搜索
 *
 */

@Route(path = "/document/appnest/document/publicfilesearch/fragment")
public class NSDocumentPublicFileSearchFragment extends NSBaseBackFragment {
    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView, so the bound view
     * fields below are only usable between those two calls.
     */
    Unbinder unbinder;
    @BindView(R2.id.et_search) NSSearchEditText etSearch;
    @BindView(R2.id.tv_cancel) TextView tvCancel;
    @BindView(R2.id.iv_clear_text) ImageView ivClearText;
    @BindView(R2.id.file_listview_searckapp) ListView listViewSearckapp;

    /**
     * Trimmed text of the search box, updated on every text change. refreshPage and the search
     * runnable send it as the keyword, and refreshSearchData copies it into each new adapter it
     * builds.
     */
    private String mTextSearched;


    /**
     * Created empty in initData, then replaced by a new instance for every non-null search result
     * in refreshSearchData. The delete actions in showMoremMenu call whichever instance is current
     * at the time of the click.
     */
    NSDocumentPublicFileListAdapter nsDocumentPublicFileListAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only when the fragment is marked visible does it focus the search box and open the soft
        // keyboard, so the user can type at once on return. The hint is passed again through the
        // override, which here only forwards it to the base class.
        if (getUserVisibleHint()) {
            setUserVisibleHint(true);
            etSearch.requestFocus();
            showSoftInput(etSearch);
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
        View rootView = inflater.inflate(R.layout.ns_document_fragment_search, container, false);
        // Pairs with the unregister in onDestroy. It is what lets the @Subscribe method
        // getContactList receive NSContactSelectedEvent.
        EventBus.getDefault().register(this);
        // Binding must come before the init calls, because each of them reads @BindView fields
        // that stay null until bind runs.
        unbinder = ButterKnife.bind(this, rootView);
        initView(rootView);
        findBaseView(rootView);
        initClickEvent();
        initData();
        return attachToSwipeBack(rootView);
    }

    private void initView(View rootView) {
        // The clear icon starts hidden. afterTextChanged then shows it for non-blank text and
        // hides it again for blank text.
        ivClearText.setVisibility(View.GONE);
    }

    @Override
    protected void findBaseView(View parentView) {
        super.findBaseView(parentView);
        // The base layout's left and right buttons are hidden. Leaving the screen is done through
        // tv_cancel instead (see cancelSearch).
        hideLeftBtnLayout();
        hideRightBtnLayout();
    }

    public void initClickEvent() {
        // Searching is driven by the watcher on every edit, not by the keyboard action.
        etSearch.addTextChangedListener(mTextWatcher);
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search key sends no request itself; it only closes the keyboard, because the
                // watcher has already scheduled a search for the current text. Returning true
                // consumes that action, and any other action returns false so the editor's default
                // handling runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //隐藏键盘
                    NSKeyboardUtil.closeKeyboard(getActivity());
                    return true;
                }
                return false;
            }
        });

    }


    protected void initData() {
        // The list starts with this empty adapter and keeps it until the first successful search
        // result replaces it.
        nsDocumentPublicFileListAdapter =new NSDocumentPublicFileListAdapter(this);
        listViewSearckapp.setAdapter(nsDocumentPublicFileListAdapter);
        etSearch.setTipString(getString(R.string.ns_document_search_public_file));

        // Every scroll state change closes the keyboard, including when scrolling stops, so the
        // results are not covered while the user browses. onScroll is left empty.
        listViewSearckapp.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                //隐藏键盘
                NSKeyboardUtil.closeKeyboard(mActivity);
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {

            }
        });
    }

    /**
     * Re-runs the current search by posting a DOCUMENTSEARCH message with mTextSearched under
     * "keyword". The DOCUMENTSEARCH case sends nothing when that keyword is null or empty, so
     * after the box is cleared a refresh has no effect.
     */
    public void refreshPage(){
        Message message = new Message();
        message.what = DOCUMENTSEARCH;
        Bundle bundle = new Bundle();
        bundle.putString("keyword", mTextSearched);
        message.setData(bundle);
        sendHandlerMessage(message);
    }

    /**
     * 初始化或刷新搜索列表
     */
    private void refreshSearchData(NSDocumentSearchRsp nsDocumentSearchRsp) {
        // A null response is passed when the search box becomes blank. It clears the current
        // adapter in place by resetting its keyword and both lists, then redraws the list without
        // replacing the adapter.
        if(nsDocumentSearchRsp ==null) {
            nsDocumentPublicFileListAdapter.mTextSearched = null;
            nsDocumentPublicFileListAdapter.setData(null,null);
            nsDocumentPublicFileListAdapter.notifyDataSetChanged();
        }else {
        // A real result gets a fresh adapter, filled with folderlist and documentlist from the
        // response, and that adapter is set on the ListView. The keyword stored is mTextSearched
        // at the moment the result arrives, which can be newer than the keyword that was actually
        // sent if the user kept typing.
        nsDocumentPublicFileListAdapter = new NSDocumentPublicFileListAdapter(this);
            nsDocumentPublicFileListAdapter.mTextSearched = mTextSearched;
            nsDocumentPublicFileListAdapter.setData(nsDocumentSearchRsp.nsDocumentSearchRspInfo.folderlist, nsDocumentSearchRsp.nsDocumentSearchRspInfo.documentlist);
            listViewSearckapp.setAdapter(nsDocumentPublicFileListAdapter);
        }
    }


    @Override
    public void onViewCreated(View rootView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here, not in onDestroyView, keeps getContactList subscribed for the whole
        // fragment lifetime, matching the register call in onCreateView.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The keyboard is closed before unbinding. After unbind, ButterKnife sets the bound view
        // fields to null, so code that reaches etSearch, ivClearText or listViewSearckapp only
        // works while the view exists.
        NSKeyboardUtil.closeKeyboard(getActivity());
        unbinder.unbind();
    }

    @Override
    public void initHandler(Message msg) {
        // Request messages (GETDOCUMENTLIST, DOCUMENTSEARCH) carry their parameters in this
        // Bundle, while the result cases read their response from msg.obj instead.
        Bundle bundle =msg.getData();

        switch (msg.what) {
            // The Bundle flags choose the request. saveFile sends folderid "-1" with isSelectFoler
            // and isSave, which gives type 2 and onlyfolder 1. moveFile sends the item's
            // rootfolderid with isSelectFoler only, which gives type 1 and onlyfolder 1.
            // openNewFolder sends folderid and foldername with neither flag, which gives a plain
            // type 1 request.
            case GETDOCUMENTLIST://显示文件夹列表

                //请求
                NSGetDocumentListReqInfo reqInfo=new NSGetDocumentListReqInfo();
                NSGetDocumentListRsp rsp=new NSGetDocumentListRsp();
                // Type 1 is the default. It is changed to 2 only when the Bundle asks to save.
                reqInfo.type=1;

                //是否为打开一个新的文件夹
                if(bundle!=null&&NSStringUtils.isNotEmpty(bundle.getString("folderid"))){
                    rsp.isNewFolder = true;

                    //是否为打开文件夹选择
                    if (bundle.getBoolean("isSelectFoler")) {
                        reqInfo.onlyfolder = 1;//只拉文件夹
                        rsp.isSelectFoler = true;
                    }
                    //是否为保存文件
                    if( bundle.getBoolean("isSave")){
                        //操作类型保存文件
                        reqInfo.type =2 ;
                        rsp.isSave = true;
                    }

                    reqInfo.folderid = bundle.getString("folderid");
                    // foldername is null when the caller put no name in the Bundle, as saveFile
                    // and moveFile do. Case 1501 reads back the same fields (isNewFolder,
                    // isSelectFoler, isSave, currentFolder) from the NSGetDocumentListRsp it
                    // receives.
                    NSFolder nsFolder = new NSFolder();
                    nsFolder.folderid=reqInfo.folderid;
                    nsFolder.foldername= bundle.getString("foldername");
                    rsp.currentFolder=nsFolder;

                }
                NSGetDocumentListReqEvent reqEvent = new NSGetDocumentListReqEvent(reqInfo);
                sendHttpMsg(reqEvent, rsp);
                break;

            // Result of a folder-list request, with three outcomes. With select and save,
            // currentMoveFile is attached with operatortype 5 and isPublicFile, and the
            // select-folder activity opens. With select only, it is attached with operatortype 1
            // and isPersonal, and the select-public-folder fragment opens. With neither, the
            // folder becomes currentFolder and the personal file list fragment opens.
            case 1501://显示文件夹列表请求结果
                if (msg.obj instanceof NSGetDocumentListRsp) {
                    NSGetDocumentListRsp nsGetDocumentListRsp = (NSGetDocumentListRsp) msg.obj;
                    if (nsGetDocumentListRsp.isOK()) {
                        if(nsGetDocumentListRsp.isNewFolder) {
                            if (nsGetDocumentListRsp.isSelectFoler) {//文件夹选择
                                if(nsGetDocumentListRsp.isSave) {//保存
                                    // currentMoveFile is read when the result arrives, not when
                                    // the request was sent, so a later menu action that changes it
                                    // before this point changes what is passed on.
                                    nsGetDocumentListRsp.nsGetDocumentListRspInfo.currentMoveFile=currentMoveFile;
                                    nsGetDocumentListRsp.nsGetDocumentListRspInfo.operatortype=5;
                                    nsGetDocumentListRsp.nsGetDocumentListRspInfo.isPublicFile = true;//根目录为公共文件目录
                                    NSRouter.navigateToActivity(getContext(), "/document/appnest/document/selectfolder/activity", nsGetDocumentListRsp.nsGetDocumentListRspInfo);

                                }else{//移动
                                    nsGetDocumentListRsp.nsGetDocumentListRspInfo.currentMoveFile=currentMoveFile;
                                    nsGetDocumentListRsp.nsGetDocumentListRspInfo.operatortype=1;//移动
                                    nsGetDocumentListRsp.nsGetDocumentListRspInfo.isPersonal=true;
                                    NSRouter.navigateToFragment("/document/appnest/document/selectpublicfolder/fragment", nsGetDocumentListRsp.nsGetDocumentListRspInfo);
                                }

                            } else {
                                //显示文件列表
                                nsGetDocumentListRsp.nsGetDocumentListRspInfo.currentFolder = nsGetDocumentListRsp.currentFolder;
                                NSRouter.navigateToFragment("/document/appnest/document/personalfilelist/fragment", nsGetDocumentListRsp.nsGetDocumentListRspInfo);
                            }

                        }
                    } else {
                        // A null or empty result message becomes "" before showToast, so a failure
                        // always produces a toast call even without a server message.
                        String message = nsGetDocumentListRsp.getResultMessage();
                        showToast(NSStringUtils.isEmpty(message) ? "" : message);
                    }
                }
                break;

            // On a successful operator result, the current keyword is searched again to show the
            // change. On failure, the server message is shown.
            case 1502://下载，分享，删除 请求结果
                if (msg.obj instanceof NSDocumentOperatorRsp) {
                    NSDocumentOperatorRsp nsDocumentOperatorRsp = (NSDocumentOperatorRsp) msg.obj;
                    if (nsDocumentOperatorRsp.isOK()) {
                        refreshPage();

                    } else {
                        String message = nsDocumentOperatorRsp.getResultMessage();
                        showToast(NSStringUtils.isEmpty(message) ? "" : message);
                    }
                }
                break;
            // Builds a type 1 search request. It is sent only when the Bundle holds a non-empty
            // keyword; otherwise the message is dropped without a request.
            case DOCUMENTSEARCH:
                //请求
                NSDocumentSearchReqInfo reqDocumentInfo=new NSDocumentSearchReqInfo();
                NSDocumentSearchRsp rspDocument=new NSDocumentSearchRsp();
                reqDocumentInfo.type=1;
            if(bundle!=null&&NSStringUtils.isNotEmpty(bundle.getString("keyword"))){
                reqDocumentInfo.keyword= bundle.getString("keyword");


                NSDocumentSearchReqEvent reqDocumentEvent = new NSDocumentSearchReqEvent(reqDocumentInfo);
                sendHttpMsg(reqDocumentEvent, rspDocument);

            }


                break;
            // Search result. Only a response that passes isOK reaches refreshSearchData, which
            // then always gets a non-null response and builds a new adapter.
            case 1503:
                if (msg.obj instanceof NSDocumentSearchRsp) {
                    NSDocumentSearchRsp nsDocumentSearchRsp = (NSDocumentSearchRsp) msg.obj;
                    if (nsDocumentSearchRsp.isOK()) {
                        refreshSearchData(nsDocumentSearchRsp);

                    } else {
                        String message = nsDocumentSearchRsp.getResultMessage();
                        showToast(NSStringUtils.isEmpty(message) ? "" : message);
                    }
                }
                break;
            default:
                // Any other message code is left to the base class handler.
                super.initHandler(msg);
                break;
        }
    }

    @Override
    protected void handleReceiver(Context context, Intent intent) {
        super.handleReceiver(context, intent);
    }


    /**
     * 取消搜索
     */
    @OnClick(R2.id.tv_cancel)
    public void cancelSearch(View view) {
        // The keyboard is hidden before the fragment closes, so it does not stay open over the
        // previous screen.
        hideSoftInput();
        closeFragment();
    }

    /**
     * 清空文本
     */
    @OnClick(R2.id.iv_clear_text)
    public void clearText(View view) {
        // Setting empty text fires afterTextChanged. That hides the clear icon and clears the
        // results, and the search it schedules does nothing because the text is empty.
        etSearch.setText("");
    }



    //--------------------搜索--------------------
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s != null) {
                // Trimming makes input that is only spaces count as empty, so "   " clears the
                // list just as deleting all text does.
                mTextSearched = s.toString().trim();

                // A blank box clears the results at once, instead of waiting for the delayed
                // search.
                if (TextUtils.isEmpty(mTextSearched)) {
                    ivClearText.setVisibility(View.GONE);
                    refreshSearchData(null);
                } else {
                    ivClearText.setVisibility(View.VISIBLE);
                }

                //执行搜索
                if (getHandler() != null) {
                    getHandler().removeCallbacks(searchRunnable);
                    getHandler().postDelayed(searchRunnable, 500);
                }
            }
        }
    };
    /**
     * 执行搜索的线程
     */
    private Runnable searchRunnable =new Runnable() {
        @Override
        public void run() {
            if (getHandler() == null) return;
            if (!TextUtils.isEmpty(mTextSearched)) {
                Message message = new Message();
                message.what = DOCUMENTSEARCH;
                Bundle bundle = new Bundle();
                bundle.putString("keyword", mTextSearched);
                message.setData(bundle);
                sendHandlerMessage(message);
            }
        }
    };

    //--------------------------------------选择一个联系人转发文档------------------------------------------
    NSDocument currentClickDocment;


    @Subscribe
    public void getContactList(NSContactSelectedEvent selContactEvent) {
        List<NSMemberInfo> deptMembers = selContactEvent.getMemberInfoList();
        List<String> deptIds = selContactEvent.getDepartmentIdList();
        // sendTo is cleared before the dialog is built, so one selection event uses the forward
        // mode at most once. An empty member list shows nothing.
        if(sendTo) {
            //选择联系人转发，分享弹窗
            sendTo = false;
            if(deptMembers.size()>0) {
                final NSMemberInfo memberInfo = deptMembers.get(0);
                AlertDialog alertDialog = new AlertDialog.Builder(getContext())
                        .setTitle(R.string.ns_document_str_tip)
                        .setMessage(getString(R.string.ns_document_str__confirm_send_to) + memberInfo.getUsername())
                        .setPositiveButton(R.string.ns_document_str_ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                NSSendDocumentObject nsSendDocumentObject=new NSSendDocumentObject();
                                // currentClickDocment is read when OK is pressed, not when the
                                // event arrived, so the document sent is the one recorded at that
                                // moment.
                                nsSendDocumentObject.nsDocument= currentClickDocment;
                                nsSendDocumentObject.memberInfo=memberInfo;


                                // The send is posted as an NSSendDocumentObject on the default
                                // EventBus rather than as a request from this class.
                                EventBus.getDefault().post(nsSendDocumentObject);

                                dialog.cancel();
                            }
                        })
                        .setNegativeButton(R.string.ns_document_str_cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        })
                        .create();
                alertDialog.show();
            }
        }else {
            //分享文件给人
            NSDocShareReqInfo nsDocShareReqInfo = new NSDocShareReqInfo();
            List<String> useruuids = selContactEvent.getMemberUidList();
            // The logged-in user's own uuid is removed so the share does not target the sender.
            // List.remove(Object) removes only the first match and does nothing if the uuid is
            // absent.
            useruuids.remove(NSGlobalSet.getLoginInfo().getUserinfo().getUseruuid());
            nsDocShareReqInfo.useruuids = useruuids;
            nsDocShareReqInfo.departmentids = deptIds;
            // Both id lists start empty and are filled from three sources. For example, a clicked
            // document plus currentShareFiles holding one folder gives documentids [that
            // documentid] and folderids [that folderid].
            nsDocShareReqInfo.folderids = new ArrayList<>();
            nsDocShareReqInfo.documentids = new ArrayList<>();

            if (currentClickDocment != null) {
                nsDocShareReqInfo.documentids.add(currentClickDocment.documentid);
            }
            if (currentClickFolder != null) {
                nsDocShareReqInfo.folderids.add(currentClickFolder.folderid);
            }
            if (currentShareFiles != null && currentShareFiles.size() > 0) {
                for (NSFile file : currentShareFiles) {
                    // Items in currentShareFiles that are neither an NSDocument nor an NSFolder
                    // are skipped.
                    if (file instanceof NSDocument) {
                        nsDocShareReqInfo.documentids.add(((NSDocument) file).documentid);
                    } else if (file instanceof NSFolder) {
                        nsDocShareReqInfo.folderids.add(((NSFolder) file).folderid);
                    }
                }
            }
            NSDocShareReqEvent nsDocShareReqEvent = new NSDocShareReqEvent(nsDocShareReqInfo);
            // The share result is handled here instead of in initHandler. Success shows a toast
            // and re-runs the search, while a failed result or a request error shows the error
            // toast.
            NSHttpHandler.getInstance().sendMessage(nsDocShareReqEvent, new NSBaseResponseMsg() {
                @Override
                public void onSuccess(Response response) {
                    if (isOK()) {
                        Toast.makeText(getContext(), R.string.ns_document_str_share_success, Toast.LENGTH_LONG).show();
                        //刷新页面
                        refreshPage();

                    } else {
                        Toast.makeText(getContext(), R.string.ns_document_str_share_error, Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onError(com.obvivex.appnest.net.okgo.model.Response response) {
                    Toast.makeText(getContext(), R.string.ns_document_str_share_error, Toast.LENGTH_LONG).show();
                }
            }, null, getContext());
        }
    }

    //------------------------------共用的文件操作---------------------------------

    NSFolder currentClickFolder;
    ArrayList<NSFile> currentShareFiles;
    /**
     * Files being saved or moved, set by saveFile and moveFile and reset to null by showMoremMenu.
     * Case 1501 passes it on to the folder selection screen.
     */
    ArrayList<NSFile> currentMoveFile;

    /**
     * Selects the forward mode in getContactList. It is reset to false both there and in
     * showMoremMenu.
     */
    boolean sendTo;


    /**
     * 保存文件
     * @param files
     */
    public void saveFile(ArrayList<NSFile> files ){
        // The files are stored first, because case 1501 reads currentMoveFile when the folder list
        // comes back. The message then asks for folder "-1" with the select and save flags, so the
        // result opens the select-folder activity with operatortype 5.
        currentMoveFile=files;
        //打开根目录
        Message message = new Message();
        message.what = GETDOCUMENTLIST;
        Bundle bundle = new Bundle();
        bundle.putString("folderid", "-1");
        //是否为打开文件夹选择
        bundle.putBoolean("isSelectFoler", true);
        //是否为保存文件
        bundle.putBoolean("isSave", true);
        message.setData(bundle);
        sendHandlerMessage(message);
    }

    /**
     * 选择一个文件或文件夹的操作菜单
     *
     * @param file 转发分享的文件夹或者文档
     */
    public void showMoremMenu(NSFile file) {
        this.hideSoftInput();
        // Clearing these first keeps a previous item's choice from leaking into this menu's
        // actions or into a later contact selection.
        currentClickDocment=null;
        currentClickFolder=null;
        currentMoveFile=null;
        sendTo=false;
        NSPopWindow.Builder builder = new NSPopWindow.Builder(getActivity());
        builder.setStyle(NSPopWindow.PopWindowStyle.PopUp);
        // Documents and folders get different menus, and the clicked item is recorded in the
        // matching field.
        if (file instanceof NSDocument) {
            NSDocument nsDocument = (NSDocument) file;
            currentClickDocment=nsDocument;

            //所有文档都可以下载
            builder.addItemAction(new NSPopItemAction(getString(R.string.ns_document_str_download), NSPopItemAction.PopItemStyle.Normal, new NSPopItemAction.OnClickListener() {
                @Override
                public void onClick() {
                    if (NSDownloadManager.getInstance().isDownloadComplete(nsDocument.fileid, NSUserFileAccessor.DOCUMENT_PATH)) {
                        showToast(getContext(),R.string.ns_document_file_has_download);
                    } else {
                        showToast(getContext(), getString(R.string.ns_document_str_startdownload) + nsDocument.documentname);
                        NSDownloadManager.getInstance().downloadFile(nsDocument.fileid, nsDocument.documentname, NSUserFileAccessor.DOCUMENT_PATH, 1);
                    }
                }
            }));

            // Menu by role: role 1 gets download, rename, move, save, delete and cancel. Role 2
            // gets download, rename, move and cancel. Any other role gets only download and
            // cancel.
            if (nsDocument.documentrole == 1 || nsDocument.documentrole == 2) {
                //重命名

                builder.addItemAction(new NSPopItemAction(getString(R.string.ns_document_str_rename), NSPopItemAction.PopItemStyle.Normal, new NSPopItemAction.OnClickListener() {
                    @Override
                    public void onClick() {
                        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getContext());
                        builder.setTitle(R.string.ns_document_str_rename);

                        final EditText edit = new EditText(getContext());
                        edit.setSingleLine();
                        builder.setView(edit);
                        // The text after the last dot is kept out of the edit field and added back
                        // on save; a name without a dot is edited whole. For example, "a.b.docx"
                        // shows "a.b", and typing "plan" sends "plan.docx".
                        String text = nsDocument.documentname.lastIndexOf(".") >= 0 ? nsDocument.documentname.substring(0, nsDocument.documentname.lastIndexOf(".")) : nsDocument.documentname;
                        edit.setText(text);
                        edit.setSelection(0, text.length());
                        NSSupportHelper.showSoftInput(edit);
                        // The OK button gets no listener here. Its click handler is set after show
                        // in onShow, which stops AlertDialog from closing automatically, so the
                        // dialog stays open when the name is empty.
                        builder.setPositiveButton(R.string.ns_document_str_ok, null);
                        builder.setNegativeButton(R.string.ns_document_str_cancel,
                                new android.content.DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                                        imm.hideSoftInputFromWindow(edit.getWindowToken(), 0); //强制隐藏键盘
                                    }
                                });
                        builder.setCancelable(true);
                        final android.app.AlertDialog dialog = builder.create();
                        // Touches outside the dialog do not close it, but the back key still does
                        // because the dialog is cancelable.
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                            @Override
                            public void onShow(DialogInterface dialogInterface) {//按了ok后的操作

                                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        String name = edit.getText().toString();
                                        if (NSStringUtils.isEmpty(name)) {
                                            showToast(getContext(), R.string.ns_document_str_name_empty);
                                        } else {
                                            InputMethodManager imm = (InputMethodManager) getContext()
                                                    .getSystemService(Context.INPUT_METHOD_SERVICE);
                                            imm.hideSoftInputFromWindow(edit.getWindowToken(), 0); //强制隐藏键盘

                                            NSDocumentOperatorReqInfo nsDocumentOperatorReqInfo=new NSDocumentOperatorReqInfo();
                                            // A rename request always carries exactly one
                                            // documentid, and the new name is sent with the old
                                            // suffix added back.
                                            nsDocumentOperatorReqInfo.type=1;
                                            nsDocumentOperatorReqInfo.operatortype=4;//重命名
                                            nsDocumentOperatorReqInfo.documentids=new ArrayList<>();
                                            nsDocumentOperatorReqInfo.documentids.add(nsDocument.documentid);
                                            //带后缀的名字
                                            nsDocumentOperatorReqInfo.newname=name+(nsDocument.documentname.lastIndexOf(".") >= 0 ? nsDocument.documentname.substring(nsDocument.documentname.lastIndexOf(".")) : "");
                                            //重命名操作
                                            NSDocumentOperatorReqEvent nsDocumentOperatorReqEvent=new NSDocumentOperatorReqEvent(nsDocumentOperatorReqInfo);

                                            NSHttpHandler.getInstance().sendMessage(nsDocumentOperatorReqEvent, new NSDocumentOperatorRsp(){
                                                @Override
                                                public void onSuccess(Response response) {
                                                    if (isOK()) {
                                                        refreshPage();

                                                    } else {
                                                        showToast(getContext(),R.string.ns_document_str_fail);
                                                    }

                                                }
                                            },null,getContext() );
                                            // The dialog closes as soon as the request is sent,
                                            // without waiting for the result. The result only
                                            // refreshes the search or shows a failure toast.
                                            dialog.dismiss();
                                        }

                                    }
                                });
                            }
                        });
                        dialog.show();
                    }
                }));
                //移动
                builder.addItemAction(new NSPopItemAction(getString(R.string.ns_document_str_move), NSPopItemAction.PopItemStyle.Normal, new NSPopItemAction.OnClickListener() {
                    @Override
                    public void onClick() {
                        ArrayList<NSFile> files=new ArrayList<>();
                        files.add(nsDocument);
                        // A single document is moved through moveFile, which opens that document's
                        // root folder for selection.
                        moveFile(files);

                    }
                }));
            }

            if (nsDocument.documentrole == 1) {
                //保存
                builder.addItemAction(new NSPopItemAction(getString(R.string.ns_document_str_save), NSPopItemAction.PopItemStyle.Normal, new NSPopItemAction.OnClickListener() {
                    @Override
                    public void onClick() {
                        ArrayList<NSFile> files=new ArrayList<>();
                        files.add(nsDocument);
                        saveFile(files);

                    }
                }));

                //删除
                builder.addItemAction(new NSPopItemAction(getString(R.string.ns_document_str_delete), NSPopItemAction.PopItemStyle.Warning, new NSPopItemAction.OnClickListener() {
                    @Override
                    public void onClick() {
                        //删除
                        nsDocumentPublicFileListAdapter.deteteDocment(nsDocument);
                    }
                }));
            }

            builder.addItemAction(new NSPopItemAction(getString(R.string.ns_document_str_cancel), NSPopItemAction.PopItemStyle.Cancel));
        }else {
            // Any NSFile that is not an NSDocument is cast here, so it must be an NSFolder.
            NSFolder nsFolder= (NSFolder) file;
            currentClickFolder=nsFolder;
            //重命名
            builder.addItemAction(new NSPopItemAction(getString(R.string.ns_document_str_rename), NSPopItemAction.PopItemStyle.Normal, new NSPopItemAction.OnClickListener() {
                @Override
                public void onClick() {
                    android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getContext());
                    builder.setTitle(R.string.ns_document_str_rename);

                    final EditText edit = new EditText(getContext());
                    edit.setSingleLine();
                    builder.setView(edit);
                    // Folder names are edited whole with no suffix handling, and the whole name
                    // starts selected so typing replaces it.
                    edit.setText(nsFolder.foldername);
                    edit.setSelection(0, nsFolder.foldername.length());
                    //打开软键盘
                    NSSupportHelper.showSoftInput(edit);
                    builder.setPositiveButton(R.string.ns_document_str_ok, null);
                    builder.setNegativeButton(R.string.ns_document_str_cancel,
                            new android.content.DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                                    imm.hideSoftInputFromWindow(edit.getWindowToken(), 0); //强制隐藏键盘
                                }
                            });
                    builder.setCancelable(true);
                    final android.app.AlertDialog dialog = builder.create();
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                        @Override
                        public void onShow(DialogInterface dialogInterface) {//按了ok后的操作

                            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    String name = edit.getText().toString();
                                    if (NSStringUtils.isEmpty(name)) {
                                        showToast(getContext(), R.string.ns_document_str_name_empty);
                                    } else {
                                        //关闭软键盘
                                        InputMethodManager imm = (InputMethodManager) getContext()
                                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                                        imm.hideSoftInputFromWindow(edit.getWindowToken(), 0); //强制隐藏键盘

                                        NSDocumentOperatorReqInfo nsDocumentOperatorReqInfo=new NSDocumentOperatorReqInfo();
                                        nsDocumentOperatorReqInfo.type=1;
                                        nsDocumentOperatorReqInfo.operatortype=4;//重命名
                                        nsDocumentOperatorReqInfo.folderids=new ArrayList<>();
                                        nsDocumentOperatorReqInfo.folderids.add(nsFolder.folderid);
                                        // The new folder name is sent exactly as typed, unlike
                                        // documents, whose suffix is added back.
                                        nsDocumentOperatorReqInfo.newname=name;
                                        //重命名操作
                                        NSDocumentOperatorReqEvent nsDocumentOperatorReqEvent=new NSDocumentOperatorReqEvent(nsDocumentOperatorReqInfo);
                                        NSHttpHandler.getInstance().sendMessage(nsDocumentOperatorReqEvent, new NSDocumentOperatorRsp(){
                                            @Override
                                            public void onSuccess(Response response) {
                                                if (isOK()) {
                                                    //刷新页面
                                                    refreshPage();
                                                } else {
                                                    showToast(getContext(),R.string.ns_document_str_fail);
                                                }
                                            }
                                        },null,getContext() );
                                        dialog.dismiss();
                                    }

                                }
                            });
                        }
                    });
                    dialog.show();

                }
            }));
            //移动
            builder.addItemAction(new NSPopItemAction(getString(R.string.ns_document_str_move), NSPopItemAction.PopItemStyle.Normal, new NSPopItemAction.OnClickListener() {
                @Override
                public void onClick() {
                    ArrayList<NSFile> files=new ArrayList<>();
                    files.add(file);
                    moveFile(files);

                }
            }));

            // Rename and move are offered for every folder, but delete only for folderrole 1.
            if(nsFolder.folderrole==1){
                //删除
                builder.addItemAction(new NSPopItemAction(getString(R.string.ns_document_str_delete), NSPopItemAction.PopItemStyle.Warning, new NSPopItemAction.OnClickListener() {
                    @Override
                    public void onClick() {
                        //删除
                        ArrayList<NSFile> files=new ArrayList<>();
                        files.add(file);
                        nsDocumentPublicFileListAdapter.deleteFiles(files);

                    }
                }));
            }
            //取消
            builder.addItemAction(new NSPopItemAction(getString(R.string.ns_document_str_cancel), NSPopItemAction.PopItemStyle.Cancel));
        }
        builder.create().show();
    }

    /**
     * @param files 移动文件夹或文件之前的公共文件操作
     *
     */
    public void moveFile(ArrayList<NSFile> files ){
        // An empty list is ignored. Otherwise the first file's rootfolderid is the folder opened,
        // so all files are assumed to share that root.
        if(files.size()==0) {
            return;
        }
        currentMoveFile=files;
        //打开根目录
        Message message = new Message();
        message.what = GETDOCUMENTLIST;
        Bundle bundle = new Bundle();
        //公共文件根目录下的文件
        bundle.putString("folderid", files.get(0).rootfolderid);
        //是否为打开文件夹选择
        bundle.putBoolean("isSelectFoler", true);
        // isSave is not set, so case 1501 takes the move path and passes currentMoveFile on with
        // operatortype 1.
        message.setData(bundle);
        sendHandlerMessage(message);
    }

    /**
     * 点击文档操作
     * @param nsDocument
     */

    public void clickDoc(NSDocument nsDocument) {
        // Checks are made in priority order. A completed download is opened locally. Otherwise
        // preview 1 opens the preview. Otherwise, when no download task exists and downloadflag is
        // 1, a download is offered after confirmation. For example, with a task still in progress
        // and preview 0, nothing happens.
        NSDownloadTask nsDownloadTask = NSDownloadManager.getInstance().getTaskByFileId(nsDocument.fileid, NSUserFileAccessor.DOCUMENT_PATH);
        if (nsDownloadTask != null && nsDownloadTask.downloadState == NSDownloadTask.NSDownloadState.COMPLETE) {//已下载
            NSNativeUtil.openFile(getContext(), nsDownloadTask.nsDownloadItemInfo.saveFileFullPath);
        } else if (nsDocument.preview == 1) {//预览权限
            NSDocumentUtils.previewDocument(new NSPreviewBundle(nsDocument.documentid,nsDocument.documentname), this);

        } else if(nsDownloadTask ==null && nsDocument.downloadflag ==1 ) {//未下载且有下载权限==》下载

            new AlertDialog.Builder(getContext())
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
                    .create()
                    .show();
        }
    }

    /**
     * 打开新的文件夹
     * @param folderId
     * @param folderName
     */
    public void openNewFolder(String folderId,String folderName){
        // Sends a folder id and name without flags, so case 1501 opens the personal file list
        // fragment with that folder as currentFolder.
        Message message = new Message();
        message.what = GETDOCUMENTLIST;
        Bundle bundle = new Bundle();
        bundle.putString("folderid", folderId);
        bundle.putString("foldername", folderName);

        message.setData(bundle);
        sendHandlerMessage(message);
    }






}
