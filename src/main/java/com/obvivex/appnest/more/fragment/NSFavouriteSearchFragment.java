/*
 * Shows a search page over the user's favourites. Text typed in the search box is debounced and
 * handed to the presenter. The presenter answers through showFavouriteList for a new query and
 * through appendFavouriteList for each further page pulled in from the bottom. The timestamp
 * returned with each result is stored and sent back as the paging cursor. Clicks on result items
 * are routed by item type to viewers, popups, routes or events; opening an article goes through
 * the fragment's handler in two steps, a request message and then a response message.
 */
package com.obvivex.appnest.more.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.obvivex.appnest.base.activity.NSBaseActivity;
import com.obvivex.appnest.base.bean.NSArticleDetailBundleInfo;
import com.obvivex.appnest.base.bean.NSWebviewBundle;
import com.obvivex.appnest.base.download.NSDownloadManager;
import com.obvivex.appnest.base.download.NSDownloadTask;
import com.obvivex.appnest.base.entity.NSArticleDetail;
import com.obvivex.appnest.base.event.NSArticleDetailBundleInfoEvent;
import com.obvivex.appnest.base.event.NSFavouriteVoiceEvent;
import com.obvivex.appnest.base.event.message.NSMessageDetailEvent;
import com.obvivex.appnest.base.fragment.NSBaseBackFragment;
import com.obvivex.appnest.base.log.NSLog;
import com.obvivex.appnest.base.model.NSConstants;
import com.obvivex.appnest.base.model.NSUserFileAccessor;
import com.obvivex.appnest.base.net.articledetail.bean.NSArticleDetailReqInfo;
import com.obvivex.appnest.base.net.articledetail.req.NSArticleDetailReqEvent;
import com.obvivex.appnest.base.net.articledetail.rsp.NSArticleDetailRsp;
import com.obvivex.appnest.base.popwindow.NSPopItemAction;
import com.obvivex.appnest.base.popwindow.NSPopWindow;
import com.obvivex.appnest.base.router.NSRouter;
import com.obvivex.appnest.base.util.NSActivityUtil;
import com.obvivex.appnest.base.util.NSContactUtils;
import com.obvivex.appnest.base.util.NSKeyboardUtil;
import com.obvivex.appnest.base.util.NSNativeUtil;
import com.obvivex.appnest.base.util.NSStringUtils;
import com.obvivex.appnest.base.view.NSSearchEditText;
import com.obvivex.appnest.document.NSDocumentUtils;
import com.obvivex.appnest.maplocation.config.NSLocationConfig;
import com.obvivex.appnest.more.R;
import com.obvivex.appnest.more.R2;
import com.obvivex.appnest.more.adapter.NSFavouriteListAdapter;
import com.obvivex.appnest.more.contract.NSFavouriteSearchContract;
import com.obvivex.appnest.more.data.NSFavouriteRepositoryHelper;
import com.obvivex.appnest.more.info.NSFileDetailBundleInfo;
import com.obvivex.appnest.more.net.bean.NSCollectionInfo;
import com.obvivex.appnest.more.presenter.NSFavouriteSearchPresenter;
import com.obvivex.appnest.photoalbumtrans.NSImageTrans;
import com.obvivex.appnest.photoalbumtrans.NSScaleType;
import com.obvivex.appnest.photoalbumtrans.listener.NSSourceImageViewGet;
import com.obvivex.appnest.refreshlayout.Footer.NSLoadingView;
import com.obvivex.appnest.refreshlayout.NSRefreshListenerAdapter;
import com.obvivex.appnest.refreshlayout.NSTwinklingRefreshLayout;
import com.obvivex.appnest.videorecord.activity.NSRealTimeVideoActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 收藏搜索页
 */
@Route(path = "/more/appnest/more/favourite_search/fragment")
public class NSFavouriteSearchFragment extends NSBaseBackFragment implements NSFavouriteSearchContract.View {


    /**
     * Used as the postDelayed delay in afterTextChanged; each new keystroke within this window
     * restarts the wait.
     */
    private static final int SLOP = 500; //搜索间隔500ms

    @BindView(R2.id.search_view)
    NSSearchEditText mSearchView;

    @BindView(R2.id.favourite_search_clear_image)
    ImageView mClearTextView;

    @BindView(R2.id.search_favourite_list)
    RecyclerView mFavouriteRecyclerView;

    @BindView(R2.id.list_refresh_layout)
    NSTwinklingRefreshLayout mRefreshLayout;

    @BindView(R2.id.no_search_result)
    RelativeLayout mNoSearchResultView;

    private String searchedText; //搜索框输入的最新文本

    /**
     * It is updated even when the text is empty, so clearing the box and retyping the same query
     * searches again.
     */
    private String lastText; //记录上次执行搜索操作时的搜索框中的文本

    /**
     * Filled only through setPresenter. The presenter built in onCreate is not stored by this
     * class, and searchFavourites checks for null.
     */
    private NSFavouriteSearchContract.Presenter presenter;

    private NSFavouriteListAdapter adapter;

    /**
     * Paging cursor taken from the latest presenter result. onLoadMore sends it back, while a new
     * search starts from 0.
     */
    private long timestamp;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The new presenter is not assigned to anything here; the presenter field stays null until
        // setPresenter is called.
        new NSFavouriteSearchPresenter(NSFavouriteRepositoryHelper.newInstance(), this);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.ns_more_fragment_favourite_search, container, false);
        // initView binds the ButterKnife fields, and findBaseView uses mSearchView, so the binding
        // must happen first.
        initView(rootView);
        findBaseView(rootView);
        // The view returned by attachToSwipeBack, not rootView itself, becomes the fragment's
        // view.
        return attachToSwipeBack(rootView);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initView(View view) {
        // Must run before any use of the @BindView fields below.
        ButterKnife.bind(this, view);
        adapter = new NSFavouriteListAdapter(mActivity, true);
        adapter.setOnItemClickListener(onItemClickListener);
        mFavouriteRecyclerView.setAdapter(adapter);
        mFavouriteRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // Touching the list hides the keyboard. Returning false leaves the touch to the list, so
        // scrolling still works.
        mFavouriteRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideSoftInput();
                return false;
            }
        });

        mSearchView.setTipString(getString(R.string.ns_sdk_search));
        mSearchView.addTextChangedListener(textWatcher);
        //安卓端虚拟键盘搜索按钮
        mSearchView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's search key only closes the keyboard, because the search is
                // already scheduled by the text watcher. Returning true consumes the action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    NSKeyboardUtil.closeKeyboard(mActivity);
                    return true;
                }
                return false;
            }
        });

        // Stays hidden until afterTextChanged sees non-empty text.
        mClearTextView.setVisibility(View.GONE);

        NSLoadingView bottomLoadingView = new NSLoadingView(mActivity);
        mRefreshLayout.setBottomView(bottomLoadingView);
        // Pull-down refresh is turned off and its onRefresh handler below is empty; only the
        // bottom load-more pull is used.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideSoftInput();
                return false;
            }
        });
        mRefreshLayout.setOnRefreshListener(new NSRefreshListenerAdapter() {
            @Override
            public void onRefresh(NSTwinklingRefreshLayout refreshLayout) {
            }

            @Override
            public void onLoadMore(NSTwinklingRefreshLayout refreshLayout) {
                // Asks for the next page of the current query, starting from the cursor of the
                // last result; the answer arrives in appendFavouriteList.
                presenter.getFavouriteList(searchedText, timestamp, false, true);
            }
        });
    }

    @Override
    protected void findBaseView(View view) {
        super.findBaseView(view);
        hideLeftBtnLayout();
        hideRightBtnLayout();

        // Focuses the search box and opens the keyboard on first display; onHiddenChanged repeats
        // this each time the fragment is shown again.
        mSearchView.requestFocus();
        showSoftInput(mSearchView);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            mSearchView.requestFocus();
            showSoftInput(mSearchView);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (adapter != null) {
            adapter.removeObserver();
        }
        hideSoftInput();
        // Restores the ADJUST_RESIZE soft input mode on the host activity's window when this view
        // is torn down.
        mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @OnClick(R2.id.top_bar_left_button)
    public void closeCurrentPage() {
        closeFragment();
    }

    @OnClick(R2.id.favourite_search_clear_image)
    public void clearText() {
        // Setting empty text runs the text watcher. It hides this button at once and clears the
        // results after the debounce delay.
        mSearchView.setText("");
    }

    @Override
    public void setPresenter(NSFavouriteSearchContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showErrorMessage(String message) {
        NSLog.d(message);
        // Any error shows the no-result view, whatever the query is.
        mNoSearchResultView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showFavouriteList(List<NSCollectionInfo> collectionInfos, long timestamp) {
        // Stored before rendering, so a later load-more continues from this result.
        this.timestamp = timestamp;
        adapter.setData(collectionInfos);
        adapter.setSearchedText(searchedText);

        mRefreshLayout.finishRefreshing();
        // The no-result view appears only for a non-empty query with zero hits. For example, query
        // "abc" with 0 items shows it, while an empty query with 0 items hides it.
        if (!TextUtils.isEmpty(searchedText) && collectionInfos.size() == 0) {
            mNoSearchResultView.setVisibility(View.VISIBLE);
        } else {
            mNoSearchResultView.setVisibility(View.GONE);
        }

    }

    @Override
    public void appendFavouriteList(List<NSCollectionInfo> collectionInfos, long timestamp) {
        this.timestamp = timestamp;

        adapter.appendData(collectionInfos);
        // Ends the bottom loading indicator that onLoadMore started.
        mRefreshLayout.finishLoadmore();
    }

    @Override
    public void initHandler(Message msg) {
        switch (msg.what) {
            // Response step: the article detail reply to the request sent from the ARTICLE_DETAIL
            // branch below.
            case 1815:

                if (msg.obj instanceof NSArticleDetailRsp) {
                    NSArticleDetailRsp rsp = (NSArticleDetailRsp) msg.obj;
                    if (rsp.isOK()) {
                        NSArticleDetail detail = rsp.getArticleDetailRspInfo().getArticleDetail();
                        NSArticleDetailBundleInfo info = new NSArticleDetailBundleInfo(detail);
                        info.setFromFavourite(true);
                        // Posted as sticky, so the article detail activity opened on the next line
                        // can still receive it after it starts.
                        EventBus.getDefault().postSticky(new NSArticleDetailBundleInfoEvent(info));
                        NSRouter.navigateToActivity(mActivity, "/moments/appnest/article_detail/activity");
                    } else {
                        String message = rsp.getResultMessage();
                        // On failure the toast shows the server's message, or empty text when
                        // there is none.
                        showToast(NSStringUtils.isEmpty(message) ? "" : message);
                    }
                }
                break;
            // Request step: articleViewClicked posts this message, and the request goes out with a
            // new NSArticleDetailRsp to be filled.
            case ARTICLE_DETAIL:
                if (msg.obj instanceof NSArticleDetailReqInfo) {
                    NSArticleDetailReqInfo reqInfo = (NSArticleDetailReqInfo) msg.obj;
                    sendHttpMsg(new NSArticleDetailReqEvent(reqInfo), new NSArticleDetailRsp());
                }
                break;
        }
    }

    private NSFavouriteListAdapter.OnItemClickListener onItemClickListener = new NSFavouriteListAdapter.OnItemClickListener() {
        @Override
        public void searchBarClicked() {
            // Opens another instance of this same search route.
            NSRouter.navigateToFragment("/more/appnest/more/favourite_search/fragment", null);
        }

        @Override
        public void imageViewClicked(final String fileId, final ImageView imageView) {
            List<String> imageList = new ArrayList<>();
            // The preview holds only this one image, so setNowIndex(0) and the source view both
            // refer to it.
            imageList.add(NSConstants.getPhotoUrlByFileId(fileId));
            NSImageTrans.with(mActivity)
                    .setImageList(imageList)
                    .setSaveDocumentListener(new NSImageTrans.SaveDocumentListener() {
                        @Override
                        public void onSaveClicked() {
                            NSDocumentUtils.saveDocument(fileId, "", NSFavouriteSearchFragment.this);
                        }
                    })
                    .setSourceImageView(new NSSourceImageViewGet() {
                        @Override
                        public ImageView getImageView(int i) {
                            return imageView;
                        }
                    })
                    .setScaleType(NSScaleType.CENTER_CROP)
                    .setNowIndex(0)
                    .show();
        }

        @Override
        public void videoLayoutClicked(String filePath, String videoPath) {
            Intent intent = new Intent(mActivity, NSRealTimeVideoActivity.class);
            intent.putExtra("video", filePath);
            intent.putExtra("snapshot", videoPath);
            intent.putExtra("fromtype", 2);
            startActivity(intent);
        }

        @Override
        public void voiceViewClicked(String filePath, ImageView v) {
            // Returns silently when the path is empty, the view is missing, or the file is not on
            // disk. Nothing is played and no message is shown.
            if (TextUtils.isEmpty(filePath) || v == null) {
                return;
            }
            if (!new File(filePath).exists()) {
                return;
            }

            // This method only posts a START event; playback is left to the subscribers of
            // NSFavouriteVoiceEvent.
            NSFavouriteVoiceEvent event = new NSFavouriteVoiceEvent(filePath, v, NSFavouriteVoiceEvent.ACTION.START);
            EventBus.getDefault().post(event);
        }

        @Override
        public void articleViewClicked(String articleId) {
            // Instead of calling sendHttpMsg directly, this goes through the handler;
            // initHandler's ARTICLE_DETAIL branch sends the request.
            Message message = new Message();
            NSArticleDetailReqInfo reqInfo = new NSArticleDetailReqInfo();
            reqInfo.setArticleId(articleId);
            message.obj = reqInfo;
            message.what = ARTICLE_DETAIL;
            sendHandlerMessage(message);
        }

        @Override
        public void contactCardClicked(String username, String number) {
            final String contactName = username;
            final String phoneNumber = number;
            // First popup offers call or save. Save opens a second popup from insertOrEditContact,
            // where the user chooses between a new contact and an existing one.
            new NSPopWindow.Builder(mActivity)
                    .setStyle(NSPopWindow.PopWindowStyle.PopUp)
                    .addItemAction(new NSPopItemAction(getResources().getString(R.string.ns_im_item_message_call), NSPopItemAction.PopItemStyle.Normal, new NSPopItemAction.OnClickListener() {
                        @Override
                        public void onClick() {
                            NSContactUtils.dial(mActivity, phoneNumber);
                        }
                    }))
                    .addItemAction(new NSPopItemAction(getResources().getString(R.string.ns_im_item_message_savetocontact), NSPopItemAction.PopItemStyle.Normal, new NSPopItemAction.OnClickListener() {
                        @Override
                        public void onClick() {
                            insertOrEditContact(contactName, phoneNumber);
                        }
                    }))
                    .addItemAction(new NSPopItemAction(getResources().getString(R.string.ns_sdk_cancel), NSPopItemAction.PopItemStyle.Cancel))
                    .create()
                    .show();
        }

        private void insertOrEditContact(final String name, final String number) {
            new NSPopWindow.Builder(mActivity)
                    .setStyle(NSPopWindow.PopWindowStyle.PopUp)
                    .addItemAction(new NSPopItemAction(getResources().getString(R.string.ns_sdk_insert_new_contact), NSPopItemAction.PopItemStyle.Normal, new NSPopItemAction.OnClickListener() {
                        @Override
                        public void onClick() {
                            NSContactUtils.insertContact(mActivity, name, number);
                        }
                    }))
                    .addItemAction(new NSPopItemAction(getResources().getString(R.string.ns_sdk_edit_existing_contact), NSPopItemAction.PopItemStyle.Normal, new NSPopItemAction.OnClickListener() {
                        @Override
                        public void onClick() {
                            NSContactUtils.insertOrEditContact(mActivity, name, number);
                        }
                    }))
                    .addItemAction(new NSPopItemAction(getResources().getString(R.string.ns_sdk_cancel), NSPopItemAction.PopItemStyle.Cancel))
                    .create()
                    .show();
        }

        @Override
        public void textViewClicked(CharSequence textContent) {
            NSMessageDetailEvent messageDetailEvent = new NSMessageDetailEvent();
            messageDetailEvent.setMessageObj(textContent);
            NSRouter.navigateToFragment("/message/appnest/chat/textdetail/fragment", messageDetailEvent);
        }

        @Override
        public void locationViewClicked(double longitude, double latitude, String addressName, String address) {
            // The location config is initialised before navigating; latitude goes under "lat" and
            // longitude under "lng".
            NSLocationConfig.init(mActivity);
            ARouter.getInstance().build("/maplocation/appnest/location/detail/fragment")
                    .withDouble("lat", latitude)
                    .withDouble("lng", longitude)
                    .withString("addressname", addressName)
                    .withString("address", address)
                    .navigation();
        }

        @Override
        public void fileViewClicked(String fileId, String fileName) {
            // The default location is the favourites directory plus the file name. A path saved
            // earlier under this file id in the download preferences overrides it.
            String saveFilePath = NSUserFileAccessor.FAVOURITES_PATH + fileName;

            String path = (String) NSActivityUtil.getPreference(mActivity, fileId, "", "com.obvivex.appnest.more.fragment.download_file_preferences");
            if (!TextUtils.isEmpty(path)) {
                saveFilePath = path;
            }

            // The file opens only if it exists and a download task for the id reports a total size
            // equal to its length. For example, a 1024-byte file against a task total of 2048 goes
            // to the detail page. When the file opens, its path is saved, so later clicks find it
            // through the preference.
            boolean isFileExists = new File(saveFilePath).exists();
            boolean isDownloaded = false;
            if (isFileExists) {
                NSDownloadTask task = NSDownloadManager.getInstance().getTaskByFileId(fileId, NSUserFileAccessor.FAVOURITES_PATH);
                if (task != null) {
                    if (new File(saveFilePath).length() == task.nsDownloadItemInfo.getTotalSize()) {
                        NSActivityUtil.savePreference(mActivity, fileId, saveFilePath, "com.obvivex.appnest.more.fragment.download_file_preferences");
                        isDownloaded = true;
                        NSNativeUtil.openFile(mActivity, saveFilePath);
                    }
                }
            }

            // The detail page opens when the file is missing, when there is no task, or when the
            // sizes differ.
            if (!isFileExists || !isDownloaded) {
                NSRouter.navigateToFragment("/more/appnest/more/file_detail/fragment", new NSFileDetailBundleInfo(fileId, fileName));
            }
        }

        @Override
        public void shareViewClicked(String url) {
            // Ignored when the url is empty or the host activity is not an NSBaseActivity.
            if (NSStringUtils.isNotEmpty(url) && mActivity instanceof NSBaseActivity) {
                NSWebviewBundle bundle = new NSWebviewBundle(url);
                NSRouter.navigateToActivity(mActivity, "/worktable/appnest/worktable/webview/activity", bundle);
            }
        }

        @Override
        public void itemTouched() {
            hideSoftInput();
        }

        @Override
        public void deleteActionClicked(String collectionId) {
            //do nothing
        }
    };

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s == null) {
                return;
            }

            // Trimmed, so " ab " and "ab" count as the same query for the lastText comparison.
            searchedText = s.toString().trim();

            if (TextUtils.isEmpty(searchedText)) {
                mClearTextView.setVisibility(View.GONE);
            } else {
                mClearTextView.setVisibility(View.VISIBLE);
            }

            if (getHandler() != null) {
                // Each change cancels any pending search and schedules a new one after SLOP ms.
                // Typing "abc" quickly therefore gives one search for "abc", 500 ms after the last
                // key. Without a handler, no search is scheduled.
                getHandler().removeCallbacks(searchRunnable);
                getHandler().postDelayed(searchRunnable, SLOP);
            }
        }
    };

    private Runnable searchRunnable = new Runnable() {
        @Override
        public void run() {
            // By the time the delayed run fires, the fragment may no longer have a handler; in
            // that case nothing happens.
            if (getHandler() == null) {
                return;
            }

            if (TextUtils.equals(searchedText, lastText)) {
                //如果搜索的文本没变化则不做请求
            } else {
                searchFavourites();
                lastText = searchedText;
            }
        }
    };

    private void searchFavourites() {
        // An empty query clears the list and its highlight text locally, without calling the
        // presenter.
        if (!TextUtils.isEmpty(searchedText)) {
            if (presenter != null) {
                // A new search starts from cursor 0, and its result arrives in showFavouriteList.
                presenter.getFavouriteList(searchedText, 0, true, false);
            }
        } else {
            adapter.setData(null);
            adapter.setSearchedText(null);
        }
    }
}
