/*
 * Runs a keyword search over documents and folders and shows the results in one list. The list is
 * backed by a personal-file adapter or a shared-file adapter, chosen by the bundle's flag. Typing
 * schedules a delayed search through the fragment's handler. initHandler turns DOCUMENTSEARCH and
 * GETDOCUMENTLIST messages into HTTP requests, and it handles the 1501–1503 responses by
 * refreshing the list or opening a folder or folder-picker screen. Per-item pop-up menus record
 * the clicked item in shared fields, which the contact-selected EventBus callback reads later to
 * build a share or send request. Successful operations call refreshPage, which re-runs the current
 * keyword.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.obvivex.appnest.base.bean.NSBaseBundleInfo;
import com.obvivex.appnest.base.bean.NSContactSelectBundleInfo;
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
import com.obvivex.appnest.document.adapter.NSDocumentPersonalFileListAdapter;
import com.obvivex.appnest.document.adapter.NSDocumentShareFileListAdapter;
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

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * A search screen that serves two modes from the same layout. The bundle's flag picks the mode
 * once, in initData. The same flag is checked again when building requests and when filling the
 * list, so all three places must agree.
 */
public class NSDocumentSearchFragment extends NSBaseBackFragment {
  @BindView(R2.id.et_search) NSSearchEditText etSearch;
  /**
   * Shows the search results. Its adapter is set once in initData: the personal adapter when the
   * flag is true, the share adapter otherwise.
   */
  @BindView(R2.id.listView_searchApp) ListView listViewSearckapp;
  @BindView(R2.id.tv_cancel) TextView tvCancel;
  @BindView(R2.id.ic_clear_text) ImageView ivClearText;

  /**
   * Created only in personal mode and left null in share mode. The 1501 handler uses this null
   * check to decide which folder screen to open.
   */
  private NSDocumentPersonalFileListAdapter nsDocumentPersonalFileListAdapter;
  /**
   * Created only in share mode. refreshSearchData fills it when the flag is false.
   */
  private NSDocumentShareFileListAdapter nsDocumentShowShareListAdapter;
  /**
   * The trimmed text of the search box, updated on every edit. searchRunnable and refreshPage send
   * it as the keyword, and refreshSearchData copies it into the adapter with each result set.
   */
  private String mTextSearched;
  /**
   * The document whose menu was opened most recently. getContactList reads it to build a share
   * request or a send object. Both menus clear it before setting it, so it never carries over from
   * an earlier folder click.
   */
  NSDocument currentClickDocment;
  /**
   * The folder whose menu was opened most recently, cleared at the start of each menu.
   * getContactList adds its id to a share request when it is non-null.
   */
  NSFolder currentClickFolder;
  /**
   * Extra items for a share request. When the list is non-null and non-empty, getContactList adds
   * each NSDocument to documentids and each NSFolder to folderids, and skips any other NSFile.
   */
  ArrayList<NSFile> currentShareFiles;
  /**
   * The items picked for moving or saving. moveFile sets it and showShareMoremMenu clears it. The
   * 1501 branch for the folder picker copies it into the response info before opening the
   * select-folder activity.
   */
  ArrayList<NSFile> currentMoveFile;
  /**
   * Holds the ButterKnife binding created in onCreateView. onDestroyView releases it.
   */
  Unbinder unbinder;

  /**
   * True only in personal mode when the bundle's param equals "true", ignoring case. It is
   * forwarded to the personal folder screen so that screen opens in selection mode too.
   */
  public boolean isSelectDoc = false;

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public void onResume() {
    super.onResume();
    // Only when the fragment is marked as visible to the user does it focus the search box and
    // show the soft keyboard, so a page that is not shown does not take the keyboard.
    if (getUserVisibleHint()) {
      this.setUserVisibleHint(true);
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
  public View onCreateView(
      LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.ns_document_fragment_search, container, false);
    // Registers for EventBus events so getContactList can receive the contact selector's result.
    // onDestroy undoes this, so the subscription lasts until the fragment is destroyed rather than
    // only until its view is.
    EventBus.getDefault().register(this);
    // Binding has to run before initView, initClickEvent and initData, because each of them
    // dereferences the bound views.
    unbinder = ButterKnife.bind(this, view);
    initView(view);
    findBaseView(view);
    initClickEvent();
    initData();
    // Returns the inflated view wrapped by the base class's swipe-back container rather than the
    // raw layout.
    return attachToSwipeBack(view);
  }

  private void initView(View view) {
    // The clear icon starts hidden. afterTextChanged shows it once the trimmed text is non-empty
    // and hides it again when the text is cleared.
    ivClearText.setVisibility(View.GONE);
  }

  /** 初始化和titlebar控件相关的控件以及点击事件 */
  @Override
  protected void findBaseView(View view) {
    super.findBaseView(view);
    // Both title-bar button areas are hidden. The only exits left on this screen are the tv_cancel
    // text and the swipe-back gesture.
    hideLeftBtnLayout();
    hideRightBtnLayout();
  }

  public void initClickEvent() {
    etSearch.addTextChangedListener(mTextWatcher);
    // The search key only closes the keyboard and consumes the action by returning true. No
    // request is sent here, because the text watcher has already scheduled one. Other actions
    // return false, so they keep their default handling.
    etSearch.setOnEditorActionListener(
        new TextView.OnEditorActionListener() {
          @Override
          public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
              NSKeyboardUtil.closeKeyboard(getActivity());
              return true;
            }
            return false;
          }
        });
  }

  protected void initData() {
    // Picks the mode: personal files when the flag is true, shared files otherwise. The search
    // request type in initHandler and the adapter branch in refreshSearchData test the same flag.
    if (mNSBaseBundleInfo.flag) {
      nsDocumentPersonalFileListAdapter = new NSDocumentPersonalFileListAdapter(this);
      // Selection mode turns on only when param is non-empty and equals "true" ignoring case. For
      // example, "TRUE" enables it, while "yes" or an empty param does not. The adapter then
      // allows selecting documents but not folders, and the cancel text shows the OK string;
      // tapping it still finishes the activity.
      if (NSStringUtils.isNotEmpty(((NSBaseBundleInfo) mNSBaseBundleInfo).param)
          && ((NSBaseBundleInfo) mNSBaseBundleInfo).param.equalsIgnoreCase("true")) {
        isSelectDoc = true;
        nsDocumentPersonalFileListAdapter.isSelectMode = true;
        nsDocumentPersonalFileListAdapter.canSelectDir = false;
        tvCancel.setText(R.string.ns_document_str_ok);
      }
      listViewSearckapp.setAdapter(nsDocumentPersonalFileListAdapter);
      etSearch.setTipString(getString(R.string.ns_document_search_personal_file));
    } else {
      nsDocumentShowShareListAdapter = new NSDocumentShareFileListAdapter(this);
      listViewSearckapp.setAdapter(nsDocumentShowShareListAdapter);
      etSearch.setTipString(getString(R.string.ns_document_search_fhare_file));
    }

    // Any change in scroll state closes the keyboard, including the change back to idle when
    // scrolling stops. The per-frame onScroll callback is left empty.
    listViewSearckapp.setOnScrollListener(
        new AbsListView.OnScrollListener() {
          @Override
          public void onScrollStateChanged(AbsListView absListView, int i) {
            NSKeyboardUtil.closeKeyboard(mActivity);
          }

          @Override
          public void onScroll(AbsListView absListView, int i1, int i2, int i3) {}
        });
  }

  /**
   * Re-runs the current search right away, skipping the 500 ms delay. It is called after a
   * successful rename, share or cancel-share. A blank mTextSearched is still posted, but
   * initHandler drops it, so no request goes out.
   */
  public void refreshPage() {
    Message message = new Message();
    message.what = DOCUMENTSEARCH;
    Bundle data = new Bundle();
    data.putString("keyword", mTextSearched);
    message.setData(data);
    sendHandlerMessage(message);
  }

  /**
   * Keeps NSDocumentPersonalFileFragment's static selection list in step with a check state,
   * matching entries by documentid. Selecting a document already in the list adds nothing, so
   * there are no duplicates. Deselecting removes the matching entry, and deselecting a document
   * that is absent changes nothing.
   */
  public void setSelectNumber(NSDocument nsDocument, boolean select) {
    boolean isExist = false;
    for (int i = 0; i < NSDocumentPersonalFileFragment.selectDocList.size(); i++) {
      NSDocument d = NSDocumentPersonalFileFragment.selectDocList.get(i);
      if (d.documentid.equals(nsDocument.documentid)) {
        if (!select) {
          NSDocumentPersonalFileFragment.selectDocList.remove(d);
        }
        isExist = true;
      }
    }
    // Adds the document only when no entry had the same documentid and select is true. For
    // example, select(x, true) on an empty list adds x, and a second select(x, true) finds it and
    // adds nothing.
    if (!isExist) {
      if (select) {
        NSDocumentPersonalFileFragment.selectDocList.add(nsDocument);
      }
    }
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // This pairs with the registration in onCreateView. Both adapters are null-checked because
    // only one of them is ever created, depending on the mode.
    EventBus.getDefault().unregister(this);

    if (nsDocumentPersonalFileListAdapter != null) {
      nsDocumentPersonalFileListAdapter.release();
    }
    if (nsDocumentShowShareListAdapter != null) {
      nsDocumentShowShareListAdapter.release();
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Closes the keyboard before unbind clears the bound view references.
    NSKeyboardUtil.closeKeyboard(getActivity());
    unbinder.unbind();
  }

  /**
   * Dispatches on the fragment's handler. DOCUMENTSEARCH and GETDOCUMENTLIST build and send
   * requests, and the numeric codes process replies. Any other code is passed to the base class.
   */
  @Override
  public void initHandler(Message msg) {
    Bundle bundle = msg.getData();
    switch (msg.what) {
      case DOCUMENTSEARCH: // search by keyword
        NSDocumentSearchReqInfo reqInfo = new NSDocumentSearchReqInfo();
        NSDocumentSearchRsp rsp = new NSDocumentSearchRsp();
        // Uses type 2 in personal mode and 3 in share mode, the same mapping the folder request
        // uses below when it is not picking a folder.
        reqInfo.type = mNSBaseBundleInfo.flag ? 2 : 3;
        // A missing bundle or an empty keyword sends nothing, so clearing the box or calling
        // refreshPage with blank text makes no network call.
        if (bundle != null && NSStringUtils.isNotEmpty(bundle.getString("keyword"))) {
          reqInfo.keyword = bundle.getString("keyword");
          NSDocumentSearchReqEvent event = new NSDocumentSearchReqEvent(reqInfo);
          sendHttpMsg(event, rsp);
        }
        break;
      case GETDOCUMENTLIST: // load a folder's content
        NSGetDocumentListReqInfo requestInfo = new NSGetDocumentListReqInfo();
        NSGetDocumentListRsp resp = new NSGetDocumentListRsp();
        // A folder request needs a non-empty folderid. Without one, the message is ignored and
        // nothing opens.
        if (bundle != null && NSStringUtils.isNotEmpty(bundle.getString("folderid"))) {
          // isNewFolder marks the response so the 1501 branch knows to open a screen for it.
          resp.isNewFolder = true;
          boolean isSelectFoler = bundle.getBoolean("isSelectFoler");
          // In folder-picking mode (from moveFile), onlyfolder is 1 and type is 2 whatever the
          // mode, and the response is flagged so that 1501 opens the select-folder activity.
          if (isSelectFoler) {
            requestInfo.onlyfolder = 1;
            resp.isSelectFoler = true;
            requestInfo.type = 2;
          } else if (mNSBaseBundleInfo.flag) {
            requestInfo.type = 2;
          } else {
            requestInfo.type = 3;
          }
          requestInfo.folderid = bundle.getString("folderid");
          // A local NSFolder carries the requested id and name on the response, so the screen that
          // opens can show which folder it is in. Calls from moveFile put no name in the bundle,
          // so foldername is null there.
          NSFolder folder = new NSFolder();
          folder.folderid = requestInfo.folderid;
          folder.foldername = bundle.getString("foldername");
          resp.currentFolder = folder;
          NSGetDocumentListReqEvent reqEvent = new NSGetDocumentListReqEvent(requestInfo);
          sendHttpMsg(reqEvent, resp);
        }
        break;
      case 1501: // folder content response
        // Messages with this code whose obj is not the expected response type are ignored.
        if (msg.obj instanceof NSGetDocumentListRsp) {
          NSGetDocumentListRsp nsGetDocumentListRsp = (NSGetDocumentListRsp) msg.obj;
          if (nsGetDocumentListRsp.isOK()) {
            // Successful responses without isNewFolder fall through and do nothing here.
            if (nsGetDocumentListRsp.isNewFolder) {
              if (nsGetDocumentListRsp.isSelectFoler) {
                // Hands the items saved by moveFile to the picker and sets operatortype 1 on the
                // response info before opening the select-folder activity.
                nsGetDocumentListRsp.nsGetDocumentListRspInfo.currentMoveFile = currentMoveFile;
                nsGetDocumentListRsp.nsGetDocumentListRspInfo.operatortype = 1;
                NSRouter.navigateToActivity(
                    mActivity,
                    "/document/appnest/document/selectfolder/activity",
                    nsGetDocumentListRsp.nsGetDocumentListRspInfo);
              } else {
                // A non-null personal adapter means personal mode. It opens the personal file
                // activity and passes isSelectDoc along. Share mode opens the shared-list fragment
                // with isSelectDoc forced to false.
                if (nsDocumentPersonalFileListAdapter != null) {
                  nsGetDocumentListRsp.nsGetDocumentListRspInfo.currentFolder =
                      nsGetDocumentListRsp.currentFolder;
                  nsGetDocumentListRsp.nsGetDocumentListRspInfo.isSelectDoc = isSelectDoc;
                  NSRouter.navigateToActivity(
                      mActivity,
                      "/document/appnest/document/personalfile/activity",
                      nsGetDocumentListRsp.nsGetDocumentListRspInfo);
                } else {
                  nsGetDocumentListRsp.nsGetDocumentListRspInfo.currentFolder =
                      nsGetDocumentListRsp.currentFolder;
                  nsGetDocumentListRsp.nsGetDocumentListRspInfo.isSelectDoc = false;
                  NSRouter.navigateToFragment(
                      "/document/appnest/document/sharefilelist/fragment",
                      nsGetDocumentListRsp.nsGetDocumentListRspInfo);
                }
              }
            }
          } else {
            String msg1 = nsGetDocumentListRsp.getResultMessage();
            // Shows the server's message, or an empty string when that message is empty.
            showToast(NSStringUtils.isEmpty(msg1) ? "" : msg1);
          }
        }
        break;
      case 1502: // document operation response
        if (msg.obj instanceof NSDocumentOperatorRsp) {
          NSDocumentOperatorRsp operatorRsp = (NSDocumentOperatorRsp) msg.obj;
          if (operatorRsp.isOK()) {
            // A successful operation re-runs the current keyword so the list shows the change.
            refreshPage();
          } else {
            String msg1 = operatorRsp.getResultMessage();
            showToast(NSStringUtils.isEmpty(msg1) ? "" : msg1);
          }
        }
        break;
      case 1503: // search response
        if (msg.obj instanceof NSDocumentSearchRsp) {
          NSDocumentSearchRsp nsDocumentSearchRsp = (NSDocumentSearchRsp) msg.obj;
          if (nsDocumentSearchRsp.isOK()) {
            // Hands the results to refreshSearchData, which puts them in the adapter for the
            // current mode.
            refreshSearchData(nsDocumentSearchRsp);
          } else {
            String msg1 = nsDocumentSearchRsp.getResultMessage();
            showToast(NSStringUtils.isEmpty(msg1) ? "" : msg1);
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

  private TextWatcher mTextWatcher =
      new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
          // intentionally empty
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
          // intentionally empty
        }

        @Override
        public void afterTextChanged(Editable s) {
          // Only the final text matters here; the other two watcher callbacks are left empty.
          if (s != null) {
            // Trimming means "  ab " searches for "ab", and a box holding only spaces counts as
            // empty.
            mTextSearched = s.toString().trim();
            // An empty search clears the list at once and hides the clear icon, without waiting
            // for the delayed runnable.
            if (TextUtils.isEmpty(mTextSearched)) {
              ivClearText.setVisibility(View.GONE);
              refreshSearchData(null);
            } else {
              ivClearText.setVisibility(View.VISIBLE);
            }
            // Debounces typing: any pending search is cancelled and a new one is posted 500 ms
            // later. Typing "r", "e", "p" in quick succession sends one search for "rep", 500 ms
            // after the last key. The runnable is posted for empty text too, but it sends nothing
            // then.
            if (getHandler() != null) {
              getHandler().removeCallbacks(searchRunnable);
              getHandler().postDelayed(searchRunnable, 500);
            }
          }
        }
      };

  /**
   * A null response clears the adapter's rows and its keyword. Otherwise the adapter gets the
   * current keyword plus the response's folder and document lists, and is then notified. The flag
   * picks which adapter is updated.
   */
  private void refreshSearchData(NSDocumentSearchRsp nsDocumentSearchRsp) {
    if (mNSBaseBundleInfo.flag) {
      if (nsDocumentSearchRsp == null) {
        nsDocumentPersonalFileListAdapter.mTextSearched = null;
        nsDocumentPersonalFileListAdapter.setData(null, null);
        nsDocumentPersonalFileListAdapter.notifyDataSetChanged();
        return;
      }
      nsDocumentPersonalFileListAdapter.mTextSearched = mTextSearched;
      nsDocumentPersonalFileListAdapter.setData(
          nsDocumentSearchRsp.nsDocumentSearchRspInfo.folderlist,
          nsDocumentSearchRsp.nsDocumentSearchRspInfo.documentlist);
      nsDocumentPersonalFileListAdapter.notifyDataSetChanged();
    } else {
      if (nsDocumentSearchRsp == null) {
        nsDocumentShowShareListAdapter.mTextSearched = null;
        nsDocumentShowShareListAdapter.setData(null, null);
        nsDocumentShowShareListAdapter.notifyDataSetChanged();
        return;
      }
      nsDocumentShowShareListAdapter.mTextSearched = mTextSearched;
      nsDocumentShowShareListAdapter.setData(
          nsDocumentSearchRsp.nsDocumentSearchRspInfo.folderlist,
          nsDocumentSearchRsp.nsDocumentSearchRspInfo.documentlist);
      nsDocumentShowShareListAdapter.notifyDataSetChanged();
    }
  }

  /**
   * Reads mTextSearched when it runs, not when it was posted, so it always searches the latest
   * text. It stops if the handler is already gone.
   */
  private Runnable searchRunnable =
      new Runnable() {
        @Override
        public void run() {
          if (getHandler() == null) {
            return;
          }
          if (!NSStringUtils.isEmpty(mTextSearched)) {
            Message message = new Message();
            message.what = DOCUMENTSEARCH;
            Bundle data = new Bundle();
            data.putString("keyword", mTextSearched);
            message.setData(data);
            sendHandlerMessage(message);
          }
        }
      };

  @OnClick(R2.id.tv_cancel)
  public void cancelSearch(View view) {
    // Hides the keyboard and then finishes the host activity. Any selections made through
    // setSelectNumber stay in the static list of NSDocumentPersonalFileFragment.
    hideSoftInput();
    ((Activity) getContext()).finish();
  }

  @OnClick(R2.id.ic_clear_text)
  public void clearText(View view) {
    // Setting empty text fires afterTextChanged, which hides the clear icon and empties the list.
    etSearch.setText("");
  }

  /**
   * Receives the contact selector's result. The sendTo flag decides whether this event sends
   * currentClickDocment to one member or shares the clicked items with every chosen member and
   * department.
   */
  @Subscribe
  public void getContactList(NSContactSelectedEvent event) {
    List<NSMemberInfo> memberList = event.getMemberInfoList();
    List<String> departmentIdList = event.getDepartmentIdList();
    // The flag is reset first, so the next selection event takes the share path. Only the first
    // member is used. If the list is empty, the method returns without sending anything.
    if (sendTo) {
      sendTo = false;
      if (memberList.size() > 0) {
        final NSMemberInfo memberInfo = memberList.get(0);
        new AlertDialog.Builder(getContext())
            .setTitle(R.string.ns_document_str_tip)
            .setMessage(getString(R.string.ns_document_str__confirm_send_to) + memberInfo.getUsername())
            .setPositiveButton(
                R.string.ns_document_str_ok,
                new DialogInterface.OnClickListener() {
                  @Override
                  public void onClick(DialogInterface dialog, int which) {
                    // On confirmation, posts an NSSendDocumentObject on EventBus carrying the
                    // document and member captured when the menu was used. This class does not
                    // receive that object itself.
                    NSSendDocumentObject nsSendDocumentObject = new NSSendDocumentObject();
                    nsSendDocumentObject.nsDocument = currentClickDocment;
                    nsSendDocumentObject.memberInfo = memberInfo;
                    EventBus.getDefault().post(nsSendDocumentObject);
                    dialog.cancel();
                  }
                })
            .setNegativeButton(
                R.string.ns_document_str_cancel,
                new DialogInterface.OnClickListener() {
                  @Override
                  public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                  }
                })
            .create()
            .show();
      }
      return;
    }
    NSDocShareReqInfo nsDocShareReqInfo = new NSDocShareReqInfo();
    List<String> uuidList = event.getMemberUidList();
    // Removes the signed-in user's own uuid, so nothing is shared with the sharer.
    // List.remove(Object) removes only the first match, so a uuid listed twice would stay once.
    uuidList.remove(NSGlobalSet.getLoginInfo().getUserinfo().getUseruuid());
    nsDocShareReqInfo.useruuids = uuidList;
    nsDocShareReqInfo.departmentids = departmentIdList;
    nsDocShareReqInfo.folderids = new ArrayList<>();
    nsDocShareReqInfo.documentids = new ArrayList<>();
    // Each menu clears both click fields before setting one, so a menu-driven share carries either
    // this document or the folder below, plus any currentShareFiles.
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
    NSDocShareReqEvent reqEvent = new NSDocShareReqEvent(nsDocShareReqInfo);
    NSHttpHandler.getInstance()
        .sendMessage(
            reqEvent,
            new NSBaseResponseMsg() {
              @Override
              public void onSuccess(Response reponse) {
                // A successful share shows a toast and re-runs the search. A negative reply and a
                // transport error both show the share-error toast.
                if (isOK()) {
                  Toast.makeText(
                          getContext(), R.string.ns_document_str_share_success, Toast.LENGTH_LONG)
                      .show();
                  refreshPage();
                } else {
                  Toast.makeText(getContext(), R.string.ns_document_str_share_error, Toast.LENGTH_LONG)
                      .show();
                }
              }

              @Override
              public void onError(Response response) {
                Toast.makeText(getContext(), R.string.ns_document_str_share_error, Toast.LENGTH_LONG)
                    .show();
              }
            },
            null,
            getContext());
  }

  /**
   * True only between tapping "send to" and the contact-selected event. getContactList and
   * showMoremMenu reset it.
   */
  boolean sendTo;

  /**
   * Opens the contact selector in non-admin mode, tagged with this class's name. The document
   * itself is not put in the request here: getContactList later takes it from currentClickDocment,
   * which the menu set.
   */
  public void shareDocment(NSDocument nsDocument) {
    NSContactSelectBundleInfo nsContactSelectBundleInfo =
        new NSContactSelectBundleInfo(true, false, getClass().getName());
    nsContactSelectBundleInfo.setNonAdminMode(true);
    NSRouter.startContactSelector(nsContactSelectBundleInfo);
  }

  public void cancelShareDocment(NSDocument nsDocument) {
    // Sends a share request with empty user and department lists and only this document's id.
    // Success shows the cancel-success toast and refreshes; a negative reply shows the fail toast.
    NSDocShareReqInfo nsDocShareReqInfo = new NSDocShareReqInfo();
    nsDocShareReqInfo.useruuids = new ArrayList<>();
    nsDocShareReqInfo.departmentids = new ArrayList<>();
    nsDocShareReqInfo.folderids = new ArrayList<>();
    nsDocShareReqInfo.documentids = new ArrayList<>();
    nsDocShareReqInfo.documentids.add(nsDocument.documentid);
    NSDocShareReqEvent reqEvent = new NSDocShareReqEvent(nsDocShareReqInfo);
    NSHttpHandler.getInstance()
        .sendMessage(
            reqEvent,
            new NSBaseResponseMsg() {
              @Override
              public void onSuccess(Response reponse) {
                if (isOK()) {
                  Toast.makeText(
                          getContext(),
                          R.string.ns_document_str_share_cancel_success,
                          Toast.LENGTH_LONG)
                      .show();
                  refreshPage();
                } else {
                  Toast.makeText(getContext(), R.string.ns_document_str_fail, Toast.LENGTH_LONG)
                      .show();
                }
              }

              @Override
              public void onError(Response response) {
                Toast.makeText(getContext(), R.string.ns_document_str_share_error, Toast.LENGTH_LONG)
                    .show();
              }
            },
            null,
            getContext());
  }

  public void shareFolder(NSFolder nsFolder) {
    // Same selector as shareDocment. The folder reaches the request through currentClickFolder
    // when getContactList runs.
    NSContactSelectBundleInfo nsContactSelectBundleInfo =
        new NSContactSelectBundleInfo(true, false, getClass().getName());
    nsContactSelectBundleInfo.setNonAdminMode(true);
    NSRouter.startContactSelector(nsContactSelectBundleInfo);
  }

  public void cancelShareFolder(NSFolder nsFolder) {
    // Like cancelShareDocment, but the request carries only this folder's id in folderids.
    NSDocShareReqInfo nsDocShareReqInfo = new NSDocShareReqInfo();
    nsDocShareReqInfo.useruuids = new ArrayList<>();
    nsDocShareReqInfo.departmentids = new ArrayList<>();
    nsDocShareReqInfo.folderids = new ArrayList<>();
    nsDocShareReqInfo.folderids.add(nsFolder.folderid);
    nsDocShareReqInfo.documentids = new ArrayList<>();
    NSDocShareReqEvent reqEvent = new NSDocShareReqEvent(nsDocShareReqInfo);
    NSHttpHandler.getInstance()
        .sendMessage(
            reqEvent,
            new NSBaseResponseMsg() {
              @Override
              public void onSuccess(Response reponse) {
                if (isOK()) {
                  Toast.makeText(
                          getContext(),
                          R.string.ns_document_str_share_cancel_success,
                          Toast.LENGTH_LONG)
                      .show();
                  refreshPage();
                } else {
                  Toast.makeText(getContext(), R.string.ns_document_str_fail, Toast.LENGTH_LONG)
                      .show();
                }
              }

              @Override
              public void onError(Response response) {
                Toast.makeText(getContext(), R.string.ns_document_str_share_error, Toast.LENGTH_LONG)
                    .show();
              }
            },
            null,
            getContext());
  }

  /**
   * Personal-mode item menu. It clears the click fields and sendTo first, so a stale target cannot
   * leak into getContactList. Documents get download, rename, move, send to, share or cancel
   * share, delete and cancel. Folders get rename, move, share or cancel share, delete and cancel.
   */
  public void showMoremMenu(final NSFile nsFile) {
    hideSoftInput();
    currentClickDocment = null;
    currentClickFolder = null;
    sendTo = false;
    NSPopWindow.Builder builder = new NSPopWindow.Builder(getActivity());
    builder.setStyle(NSPopWindow.PopWindowStyle.PopUp);
    if (nsFile instanceof NSDocument) {
      final NSDocument nsDocument = (NSDocument) nsFile;
      currentClickDocment = nsDocument;
      builder.addItemAction(
          new NSPopItemAction(
              getString(R.string.ns_document_str_download),
              NSPopItemAction.PopItemStyle.Normal,
              new NSPopItemAction.OnClickListener() {
                @Override
                public void onClick() {
                  // Asks the download manager whether this fileid has finished downloading into
                  // DOCUMENT_PATH. If not, it shows a toast and starts the download under the
                  // document's name.
                  if (NSDownloadManager.getInstance()
                      .isDownloadComplete(nsDocument.fileid, NSUserFileAccessor.DOCUMENT_PATH)) {
                    showToast(getContext(), R.string.ns_document_str_has_download);
                  } else {
                    showToast(
                        getContext(),
                        getString(R.string.ns_document_str_startdownload)
                            + nsDocument.documentname);
                    NSDownloadManager.getInstance()
                        .downloadFile(
                            nsDocument.fileid,
                            nsDocument.documentname,
                            NSUserFileAccessor.DOCUMENT_PATH);
                  }
                }
              }));
      builder.addItemAction(
          new NSPopItemAction(
              getString(R.string.ns_document_str_rename),
              NSPopItemAction.PopItemStyle.Normal,
              new NSPopItemAction.OnClickListener() {
                @Override
                public void onClick() {
                  android.app.AlertDialog.Builder builder =
                      new android.app.AlertDialog.Builder(getContext());
                  builder.setTitle(R.string.ns_document_str_rename);
                  final EditText edit = new EditText(getContext());
                  edit.setSingleLine();
                  builder.setView(edit);
                  // Only the part before the last dot is offered for editing. For example,
                  // "report.final.pdf" has its last dot at index 12, so the box shows
                  // "report.final". A name without a dot, such as "README", is shown whole.
                  int index = nsDocument.documentname.lastIndexOf(".");
                  String name =
                      index >= 0
                          ? nsDocument.documentname.substring(0, index)
                          : nsDocument.documentname;
                  edit.setText(name);
                  // The whole name is selected, so typing replaces it.
                  edit.setSelection(0, name.length());
                  NSSupportHelper.showSoftInput(edit);
                  // The positive button gets no listener here. The real one is attached in onShow,
                  // because a default AlertDialog button always dismisses the dialog, and this
                  // dialog must stay open when the name is empty.
                  builder.setPositiveButton(R.string.ns_document_str_ok, null);
                  builder.setNegativeButton(
                      R.string.ns_document_str_cancel,
                      new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                          // Cancel only hides the keyboard; the button's default behaviour closes
                          // the dialog.
                          InputMethodManager imm =
                              (InputMethodManager)
                                  getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                          imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);
                        }
                      });
                  builder.setCancelable(true);
                  final android.app.AlertDialog dialog = builder.create();
                  // Touching outside the dialog does not close it, but the back key still does,
                  // because setCancelable is true.
                  dialog.setCanceledOnTouchOutside(false);
                  dialog.setOnShowListener(
                      new DialogInterface.OnShowListener() {
                        @Override
                        public void onShow(DialogInterface dialogInterface) {
                          Button button =
                              dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE);
                          button.setOnClickListener(
                              new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                  String name = edit.getText().toString();
                                  // An empty name shows a toast and leaves the dialog open for
                                  // another try.
                                  if (NSStringUtils.isEmpty(name)) {
                                    showToast(getContext(), R.string.ns_document_str_name_empty);
                                  } else {
                                    InputMethodManager imm =
                                        (InputMethodManager)
                                            getContext()
                                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                                    imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);
                                    NSDocumentOperatorReqInfo docRequestInfo =
                                        new NSDocumentOperatorReqInfo();
                                    docRequestInfo.type = 2;
                                    docRequestInfo.operatortype = 4;
                                    docRequestInfo.documentids = new ArrayList<>();
                                    // The request names this one document by id together with the
                                    // new name.
                                    docRequestInfo.documentids.add(nsDocument.documentid);
                                    // keep the original extension, if any
                                    int extIndex = nsDocument.documentname.lastIndexOf(".");
                                    // Re-attaches everything from the last dot onward. For
                                    // example, editing "report.final.pdf" to "summary" sends
                                    // "summary.pdf", and a name with no dot gets no suffix.
                                    docRequestInfo.newname =
                                        name
                                            + (extIndex >= 0
                                                ? nsDocument.documentname.substring(extIndex)
                                                : "");
                                    NSDocumentOperatorReqEvent event =
                                        new NSDocumentOperatorReqEvent(docRequestInfo);
                                    NSHttpHandler.getInstance()
                                        .sendMessage(
                                            event,
                                            new NSDocumentOperatorRsp() {
                                              @Override
                                              public void onSuccess(Response reponse) {
                                                if (isOK()) {
                                                  // On success the list re-runs the current keyword;
                                                  // otherwise a generic failure toast appears.
                                                  refreshPage();
                                                } else {
                                                  showToast(getContext(), R.string.ns_document_str_fail);
                                                }
                                              }
                                            },
                                            null,
                                            getContext());
                                    // Dismisses the dialog right after sending, without waiting
                                    // for the reply.
                                    dialog.dismiss();
                                  }
                                }
                              });
                        }
                      });
                  dialog.show();
                }
              }));
      builder.addItemAction(
          new NSPopItemAction(
              getString(R.string.ns_document_str_move),
              NSPopItemAction.PopItemStyle.Normal,
              new NSPopItemAction.OnClickListener() {
                @Override
                public void onClick() {
                  // Wraps the single document in a list and reuses moveFile, which opens the
                  // folder picker.
                  ArrayList<NSFile> nsFiles = new ArrayList<>();
                  nsFiles.add(nsDocument);
                  moveFile(nsFiles);
                }
              }));

      builder.addItemAction(
          new NSPopItemAction(
              getString(R.string.ns_sdk_document_str_sendto),
              NSPopItemAction.PopItemStyle.Normal,
              new NSPopItemAction.OnClickListener() {
                @Override
                public void onClick() {
                  // Sets the flag before opening the selector, so the resulting event takes the
                  // send branch in getContactList. This selector is created with a second true
                  // argument and duplicate removal turned on, unlike the share selector.
                  sendTo = true;
                  NSContactSelectBundleInfo nsContactSelectBundleInfo =
                      new NSContactSelectBundleInfo(
                          true, true, NSDocumentSearchFragment.this.getClass().getName());
                  nsContactSelectBundleInfo.setRemoveDuplicate(true);
                  NSRouter.startContactSelector(nsContactSelectBundleInfo);
                }
              }));

      // When isshare is 1 the menu offers cancel share; any other value offers share.
      if (nsDocument.isshare == 1) {
        builder.addItemAction(
            new NSPopItemAction(
                getString(R.string.ns_document_str_cancel_share),
                NSPopItemAction.PopItemStyle.Normal,
                new NSPopItemAction.OnClickListener() {
                  @Override
                  public void onClick() {
                    cancelShareDocment(nsDocument);
                  }
                }));
      } else {
        builder.addItemAction(
            new NSPopItemAction(
                getString(R.string.ns_document_str_share),
                NSPopItemAction.PopItemStyle.Normal,
                new NSPopItemAction.OnClickListener() {
                  @Override
                  public void onClick() {
                    shareDocment(nsDocument);
                  }
                }));
      }
      builder.addItemAction(
          new NSPopItemAction(
              getString(R.string.ns_document_str_delete),
              NSPopItemAction.PopItemStyle.Warning,
              new NSPopItemAction.OnClickListener() {
                @Override
                public void onClick() {
                  // Deletion is handed to the personal adapter with this document.
                  nsDocumentPersonalFileListAdapter.deteteDocment(nsDocument);
                }
              }));
      builder.addItemAction(
          new NSPopItemAction(
              getString(R.string.ns_document_str_cancel), NSPopItemAction.PopItemStyle.Cancel));
    } else {
      final NSFolder nsFolder = (NSFolder) nsFile;
      currentClickFolder = nsFolder;
      builder.addItemAction(
          new NSPopItemAction(
              getString(R.string.ns_document_str_rename),
              NSPopItemAction.PopItemStyle.Normal,
              new NSPopItemAction.OnClickListener() {
                @Override
                public void onClick() {
                  android.app.AlertDialog.Builder builder =
                      new android.app.AlertDialog.Builder(getContext());
                  builder.setTitle(R.string.ns_document_str_rename);
                  final EditText edit = new EditText(getContext());
                  edit.setSingleLine();
                  builder.setView(edit);
                  // Folder names are edited whole; there is no extension splitting as there is for
                  // documents.
                  edit.setText(nsFolder.foldername);
                  edit.setSelection(0, nsFolder.foldername.length());
                  NSSupportHelper.showSoftInput(edit);
                  builder.setPositiveButton(R.string.ns_document_str_ok, null);
                  builder.setNegativeButton(
                      R.string.ns_document_str_cancel,
                      new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                          InputMethodManager imm =
                              (InputMethodManager)
                                  getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                          imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);
                        }
                      });
                  builder.setCancelable(true);
                  final android.app.AlertDialog dialog = builder.create();
                  dialog.setCanceledOnTouchOutside(false);
                  dialog.setOnShowListener(
                      new DialogInterface.OnShowListener() {
                        @Override
                        public void onShow(DialogInterface dialogInterface) {
                          Button button =
                              dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE);
                          button.setOnClickListener(
                              new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                  String name = edit.getText().toString();
                                  if (NSStringUtils.isEmpty(name)) {
                                    showToast(getContext(), R.string.ns_document_str_name_empty);
                                  } else {
                                    InputMethodManager imm =
                                        (InputMethodManager)
                                            getContext()
                                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                                    imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);
                                    NSDocumentOperatorReqInfo docRequestInfo =
                                        new NSDocumentOperatorReqInfo();
                                    docRequestInfo.type = 2;
                                    docRequestInfo.operatortype = 4;
                                    docRequestInfo.folderids = new ArrayList<>();
                                    docRequestInfo.folderids.add(nsFolder.folderid);
                                    // The typed text is sent as the new name unchanged.
                                    docRequestInfo.newname = name;
                                    NSDocumentOperatorReqEvent event =
                                        new NSDocumentOperatorReqEvent(docRequestInfo);
                                    NSHttpHandler.getInstance()
                                        .sendMessage(
                                            event,
                                            new NSDocumentOperatorRsp() {
                                              @Override
                                              public void onSuccess(Response reponse) {
                                                if (isOK()) {
                                                  refreshPage();
                                                } else {
                                                  showToast(getContext(), R.string.ns_document_str_fail);
                                                }
                                              }
                                            },
                                            null,
                                            getContext());
                                    dialog.dismiss();
                                  }
                                }
                              });
                        }
                      });
                  dialog.show();
                }
              }));
      builder.addItemAction(
          new NSPopItemAction(
              getString(R.string.ns_document_str_move),
              NSPopItemAction.PopItemStyle.Normal,
              new NSPopItemAction.OnClickListener() {
                @Override
                public void onClick() {
                  ArrayList<NSFile> nsFiles = new ArrayList<>();
                  nsFiles.add(nsFile);
                  // The folder is passed as a one-item list, just like a document move.
                  moveFile(nsFiles);
                }
              }));
      // The same isshare test as for documents, applied to the folder.
      if (nsFolder.isshare == 1) {
        builder.addItemAction(
            new NSPopItemAction(
                getString(R.string.ns_document_str_cancel_share),
                NSPopItemAction.PopItemStyle.Normal,
                new NSPopItemAction.OnClickListener() {
                  @Override
                  public void onClick() {
                    cancelShareFolder(nsFolder);
                  }
                }));
      } else {
        builder.addItemAction(
            new NSPopItemAction(
                getString(R.string.ns_document_str_share),
                NSPopItemAction.PopItemStyle.Normal,
                new NSPopItemAction.OnClickListener() {
                  @Override
                  public void onClick() {
                    shareFolder(nsFolder);
                  }
                }));
      }
      builder.addItemAction(
          new NSPopItemAction(
              getString(R.string.ns_document_str_delete),
              NSPopItemAction.PopItemStyle.Warning,
              new NSPopItemAction.OnClickListener() {
                @Override
                public void onClick() {
                  ArrayList<NSFile> nsFiles = new ArrayList<>();
                  nsFiles.add(nsFile);
                  // The folder is deleted through the adapter's list-based deleteFiles, unlike the
                  // single-document call used for documents.
                  nsDocumentPersonalFileListAdapter.deleteFiles(nsFiles);
                }
              }));
      builder.addItemAction(
          new NSPopItemAction(
              getString(R.string.ns_document_str_cancel), NSPopItemAction.PopItemStyle.Cancel));
    }
    NSPopWindow nsPopWindow = builder.create();
    nsPopWindow.show();
  }

  /**
   * Share-mode item menu. It clears the click fields and currentMoveFile. Sharing actions appear
   * only when the item's role field is 1, and a cancel item is always appended last.
   */
  public void showShareMoremMenu(NSFile nsFile) {
    hideSoftInput();
    currentClickDocment = null;
    currentClickFolder = null;
    currentMoveFile = null;
    NSPopWindow.Builder builder = new NSPopWindow.Builder(getActivity());
    builder.setStyle(NSPopWindow.PopWindowStyle.PopUp);
    if (nsFile instanceof NSDocument) {
      final NSDocument nsDocument = (NSDocument) nsFile;
      currentClickDocment = nsDocument;
      // Builds the expected local path from DOCUMENT_PATH plus the document name. The download
      // action below counts any existing file at that path as already downloaded.
      final String path = NSUserFileAccessor.DOCUMENT_PATH + nsDocument.documentname;
      builder.addItemAction(
          new NSPopItemAction(
              getString(R.string.ns_document_str_download),
              NSPopItemAction.PopItemStyle.Normal,
              new NSPopItemAction.OnClickListener() {
                @Override
                public void onClick() {
                  File file = new File(path);
                  if (file.exists()) {
                    showToast(getContext(), R.string.ns_document_file_has_download);
                  } else {
                    // Starts the download before showing the toast; the personal menu shows the
                    // toast first.
                    NSDownloadManager.getInstance()
                        .downloadFile(
                            nsDocument.fileid,
                            nsDocument.documentname,
                            NSUserFileAccessor.DOCUMENT_PATH);
                    showToast(
                        getContext(),
                        getString(R.string.ns_document_str_startdownload)
                            + nsDocument.documentname);
                  }
                }
              }));
      // Share settings and cancel share appear only when documentrole is 1.
      if (nsDocument.documentrole == 1) {
        builder.addItemAction(
            new NSPopItemAction(
                getString(R.string.ns_document_str_share_setting),
                NSPopItemAction.PopItemStyle.Normal,
                new NSPopItemAction.OnClickListener() {
                  @Override
                  public void onClick() {
                    shareDocment(nsDocument);
                  }
                }));
        builder.addItemAction(
            new NSPopItemAction(
                getString(R.string.ns_document_str_cancel_share),
                NSPopItemAction.PopItemStyle.Normal,
                new NSPopItemAction.OnClickListener() {
                  @Override
                  public void onClick() {
                    cancelShareDocment(nsDocument);
                  }
                }));
      }
      // "Save" reuses moveFile, opening the folder picker with this document in currentMoveFile.
      builder.addItemAction(
          new NSPopItemAction(
              getString(R.string.ns_document_str_save),
              NSPopItemAction.PopItemStyle.Normal,
              new NSPopItemAction.OnClickListener() {
                @Override
                public void onClick() {
                  ArrayList<NSFile> nsFiles = new ArrayList<>();
                  nsFiles.add(nsDocument);
                  moveFile(nsFiles);
                }
              }));
    } else {
      final NSFolder nsFolder = (NSFolder) nsFile;
      currentClickFolder = nsFolder;
      // A folder menu whose folderrole is not 1 shows only the cancel item.
      if (nsFolder.folderrole == 1) {
        builder.addItemAction(
            new NSPopItemAction(
                getString(R.string.ns_document_str_share_setting),
                NSPopItemAction.PopItemStyle.Normal,
                new NSPopItemAction.OnClickListener() {
                  @Override
                  public void onClick() {
                    shareFolder(nsFolder);
                  }
                }));
        builder.addItemAction(
            new NSPopItemAction(
                getString(R.string.ns_document_str_cancel_share),
                NSPopItemAction.PopItemStyle.Normal,
                new NSPopItemAction.OnClickListener() {
                  @Override
                  public void onClick() {
                    cancelShareFolder(nsFolder);
                  }
                }));
      }
    }
    builder.addItemAction(
        new NSPopItemAction(
            getString(R.string.ns_document_str_cancel), NSPopItemAction.PopItemStyle.Cancel));
    NSPopWindow nsPopWindow = builder.create();
    nsPopWindow.show();
  }

  public void moveFile(ArrayList<NSFile> files) {
    // The list is kept in a field because the folder picker opens later, from the 1501 response,
    // which attaches it to the response info.
    this.currentMoveFile = files;
    Message message = new Message();
    message.what = GETDOCUMENTLIST;
    Bundle bundle = new Bundle();
    // Starts the picker at folderid "-1". The isSelectFoler flag makes initHandler request folders
    // only and makes 1501 open the select-folder activity.
    bundle.putString("folderid", "-1");
    bundle.putBoolean("isSelectFoler", true);
    message.setData(bundle);
    sendHandlerMessage(message);
  }

  /**
   * Decides what a tap does, in this order: open a finished download, open the preview, offer to
   * download, or report that a download is in progress.
   */
  public void clickDoc(final NSDocument nsDocument) {
    NSDownloadTask task =
        NSDownloadManager.getInstance()
            .getTaskByFileId(nsDocument.fileid, NSUserFileAccessor.DOCUMENT_PATH);
    // A task in the COMPLETE state opens the saved file straight away, even when a preview exists.
    if (task != null && task.downloadState == NSDownloadTask.NSDownloadState.COMPLETE) {
      NSNativeUtil.openFile(getContext(), task.nsDownloadItemInfo.saveFileFullPath);
      return;
    }
    // When preview is 1, a document without a completed download opens the preview instead of
    // downloading.
    if (nsDocument.preview == 1) {
      NSDocumentUtils.previewDocument(
          new NSPreviewBundle(nsDocument.documentid, nsDocument.documentname), this);
    } else if (task == null) {
      new AlertDialog.Builder(getContext())
          .setTitle(R.string.ns_document_str_tip)
          .setMessage(R.string.ns_document_str_confirm_download)
          .setPositiveButton(
              R.string.ns_document_str_ok,
              new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                  showToast(
                      getContext(),
                      getString(R.string.ns_document_str_startdownload)
                          + nsDocument.documentname);
                  NSDownloadManager.getInstance()
                      .downloadFile(
                          nsDocument.fileid,
                          nsDocument.documentname,
                          NSUserFileAccessor.DOCUMENT_PATH);
                }
              })
          .setNegativeButton(R.string.ns_document_str_cancel, null)
          .create()
          .show();
    } else {
      // A task exists but is not complete, so this only shows the downloading toast.
      showToast(mActivity, R.string.ns_document_str_downloading);
    }
  }

  /**
   * Hides the keyboard and asks for the folder's contents. Without isSelectFoler, the 1501 reply
   * opens the personal folder activity or the shared list fragment, depending on the mode. An
   * empty folderid makes initHandler send nothing.
   */
  public void openNewFolder(String folderid, String foldername) {
    hideSoftInput();
    Message message = new Message();
    message.what = GETDOCUMENTLIST;
    Bundle data = new Bundle();
    data.putString("folderid", folderid);
    data.putString("foldername", foldername);
    message.setData(data);
    sendHandlerMessage(message);
  }
}
