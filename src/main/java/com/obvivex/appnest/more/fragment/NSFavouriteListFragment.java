/*
 * Shows the user's saved favourites as a paged list that can be filtered by content type, and
 * opens each item the way its kind needs. The presenter built in onAttach loads pages; it reports
 * back through showFavouriteList, which replaces the list, and appendFavouriteList, which adds to
 * it. The timestamp from each result is kept and passed back on the next load-more, and the type
 * field holds the active filter. The adapter's item listener routes taps to a viewer, another
 * screen, a popup or a confirmation dialog. Article taps go through the fragment's handler, which
 * sends the request and then handles its response.
 */
package com.obvivex.appnest.more.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.obvivex.appnest.base.activity.NSBaseActivity;
import com.obvivex.appnest.base.bean.NSAppParam;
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
import com.obvivex.appnest.base.util.NSNativeUtil;
import com.obvivex.appnest.base.util.NSStringUtils;
import com.obvivex.appnest.base.util.NSUtils;
import com.obvivex.appnest.document.NSDocumentUtils;
import com.obvivex.appnest.maplocation.config.NSLocationConfig;
import com.obvivex.appnest.more.R;
import com.obvivex.appnest.more.R2;
import com.obvivex.appnest.more.adapter.NSFavouriteListAdapter;
import com.obvivex.appnest.more.contract.NSFavouriteListContract;
import com.obvivex.appnest.more.data.NSFavouriteRepositoryHelper;
import com.obvivex.appnest.more.info.NSFileDetailBundleInfo;
import com.obvivex.appnest.more.net.bean.NSCollectionInfo;
import com.obvivex.appnest.more.presenter.NSFavouriteListPresenter;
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

@Route(path = "/more/appnest/more/favourite_list/fragment")
public class NSFavouriteListFragment extends NSBaseBackFragment implements NSFavouriteListContract.View {

    @BindView(R2.id.favourite_recycler_view)
    RecyclerView mFavouriteRecyclerView;
    @BindView(R2.id.no_favourite_text)
    TextView mNoFavouriteText;
    @BindView(R2.id.no_data_layout)
    RelativeLayout mNoDataLayout;
    @BindView(R2.id.refresh_layout)
    NSTwinklingRefreshLayout mRefreshLayout;
    @BindView(R2.id.title_icon)
    ImageView mTitleIcon;
    @BindView(R2.id.top_bar)
    View mTopBar;
    @BindView(R2.id.translucent_cover)
    RelativeLayout mTranslucentCover;

    /**
     * Set only through setPresenter, which the contract calls back on; initData and switchToTypeOf
     * skip loading while it is still null.
     */
    private NSFavouriteListContract.Presenter presenter;
    private NSFavouriteListAdapter adapter;

    /**
     * Whether the type menu counts as open. showOrHidePopupMenu flips it to choose the arrow icon
     * and show or hide the menu, so every path that closes the menu must keep it in step.
     */
    private boolean showPopupMenu;
    /**
     * Holds the most recently shown menu window, because showPopupMenu builds a new one each time;
     * hidePopupMenu dismisses only this one.
     */
    private PopupWindow popupWindow;

    /**
     * Active filter id, from 0 to 9 as listed in TypeAdapter.getTypeList; 0 is the full list that
     * initData loads. TypeAdapter also reads it to highlight the selected entry.
     */
    private int type;

    /**
     * Paging cursor, taken from the last showFavouriteList or appendFavouriteList call and sent
     * back on load-more so the next page continues after it.
     */
    private long timestamp;

    /**
     * One listener handles taps on every item kind in the adapter; each callback receives only the
     * fields that its kind needs.
     */
    private NSFavouriteListAdapter.OnItemClickListener onItemClickListener = new NSFavouriteListAdapter.OnItemClickListener() {
        @Override
        public void searchBarClicked() {
            NSRouter.navigateToFragment("/more/appnest/more/favourite_search/fragment", null);
        }

        @Override
        public void imageViewClicked(String imageCode, ImageView imageView) {
            // Stops any voice clip that is playing before the full-screen viewer covers the list.
            stopVoice();
            // The viewer gets a one-element list built from the file id, so the index passed to
            // setNowIndex is 0. The source view below is returned for any position because there
            // is only one image.
            List<String> urlList = new ArrayList<>();
            String imagePath = NSConstants.getPhotoUrlByFileId(imageCode);
            urlList.add(imagePath);
            NSImageTrans.with(mActivity)
                    .setImageList(urlList)
                    .setSaveDocumentListener(new NSImageTrans.SaveDocumentListener() {
                        @Override
                        public void onSaveClicked() {
                            // Saving passes the raw image code, not the built URL, along with this
                            // fragment.
                            NSDocumentUtils.saveDocument(imageCode, "", NSFavouriteListFragment.this);
                        }
                    })
                    .setSourceImageView(new NSSourceImageViewGet() {
                        @Override
                        public ImageView getImageView(int position) {
                            return imageView;
                        }
                    })
                    .setScaleType(NSScaleType.CENTER_CROP)
                    .setNowIndex(0)
                    .show();
        }

        @Override
        public void videoLayoutClicked(String videoPath, String coverPath) {
            // Opens the video player directly with the video and cover paths as extras rather than
            // going through the router.
            Intent intent = new Intent(mActivity, NSRealTimeVideoActivity.class);
            intent.putExtra("video", videoPath);
            intent.putExtra("snapshot", coverPath);
            intent.putExtra("fromtype", 2);
            startActivity(intent);
        }

        @Override
        public void voiceViewClicked(String voiceSrc, ImageView imageView) {
            // A tap with no path, no icon view, or a path that is not on disk is ignored.
            // Otherwise a START event carries the path and the icon, so whatever listens for voice
            // events can play the clip and animate that icon.
            if (TextUtils.isEmpty(voiceSrc) || imageView == null) {
                return;
            }
            if (!new File(voiceSrc).exists()) {
                return;
            }
            NSFavouriteVoiceEvent favouriteVoiceEvent = new NSFavouriteVoiceEvent(voiceSrc,
                    imageView, NSFavouriteVoiceEvent.ACTION.START);
            EventBus.getDefault().post(favouriteVoiceEvent);
        }

        @Override
        public void articleViewClicked(String articleId) {
            // The article request is not sent here. The id goes onto a handler message, and
            // initHandler's ARTICLE_DETAIL case sends the HTTP request.
            Message message = new Message();
            NSArticleDetailReqInfo articleDetailReqInfo = new NSArticleDetailReqInfo();
            articleDetailReqInfo.setArticleId(articleId);
            message.obj = articleDetailReqInfo;
            message.what = ARTICLE_DETAIL;
            sendHandlerMessage(message);
        }

        @Override
        public void itemTouched() {

        }

        @Override
        public void contactCardClicked(String userId, final String mobile) {
            // Offers three entries in a pop-up sheet: dial the number, save it to contacts (which
            // opens a second sheet), or cancel.
            final NSPopWindow popWindow = new NSPopWindow.Builder(mActivity)
                    .setStyle(NSPopWindow.PopWindowStyle.PopUp)
                    .addItemAction(new NSPopItemAction(getResources().getString(R.string.ns_im_item_message_call),
                            NSPopItemAction.PopItemStyle.Normal, new NSPopItemAction.OnClickListener() {
                        @Override
                        public void onClick() {
                            NSContactUtils.dial(mActivity, mobile);
                        }
                    }))
                    .addItemAction(new NSPopItemAction(getResources().getString(R.string.ns_im_item_message_savetocontact),
                            NSPopItemAction.PopItemStyle.Normal, new NSPopItemAction.OnClickListener() {
                        @Override
                        public void onClick() {
                            insertOrEditContact(userId, mobile);
                        }
                    }))
                    .addItemAction(new NSPopItemAction(getResources().getString(R.string.ns_sdk_cancel),
                            NSPopItemAction.PopItemStyle.Cancel))
                    .create();
            popWindow.show();
        }

        // Second sheet, reached from the save entry above: either create a new contact or add the
        // number to an existing one. Both options pass the same user id and mobile.
        private void insertOrEditContact(final String userId, final String mobile) {
            final NSPopWindow popWindow = new NSPopWindow.Builder(mActivity)
                    .setStyle(NSPopWindow.PopWindowStyle.PopUp)
                    .addItemAction(new NSPopItemAction(getResources().getString(R.string.ns_sdk_insert_new_contact),
                            NSPopItemAction.PopItemStyle.Normal, new NSPopItemAction.OnClickListener() {
                        @Override
                        public void onClick() {
                            NSContactUtils.insertContact(mActivity, userId, mobile);
                        }
                    }))
                    .addItemAction(new NSPopItemAction(getResources().getString(R.string.ns_sdk_edit_existing_contact),
                            NSPopItemAction.PopItemStyle.Normal, new NSPopItemAction.OnClickListener() {
                        @Override
                        public void onClick() {
                            NSContactUtils.insertOrEditContact(mActivity, userId, mobile);
                        }
                    }))
                    .addItemAction(new NSPopItemAction(getResources().getString(R.string.ns_sdk_cancel),
                            NSPopItemAction.PopItemStyle.Cancel))
                    .create();
            popWindow.show();
        }

        @Override
        public void textViewClicked(CharSequence text) {
            // The text is handed over as the event's message object so the text-detail page can
            // show it in full.
            NSMessageDetailEvent nsMessageDetailEvent = new NSMessageDetailEvent();
            nsMessageDetailEvent.setMessageObj(text);
            NSRouter.navigateToFragment("/message/appnest/chat/textdetail/fragment", nsMessageDetailEvent);
        }

        @Override
        public void locationViewClicked(double longitude, double latitude, String addressName, String address) {
            // Location settings are initialised with the activity before the map page opens.
            // Latitude and longitude go in as separate doubles under the keys that page reads.
            NSLocationConfig.init(mActivity);
            ARouter.getInstance()
                    .build("/maplocation/appnest/location/detail/fragment")
                    .withDouble("lat", latitude)
                    .withDouble("lng", longitude)
                    .withString("addressname", addressName)
                    .withString("address", address)
                    .navigation();
        }

        @Override
        public void fileViewClicked(String fileNo, String fileName) {
            // The default path is the favourites folder plus the file name. A path saved earlier
            // in preferences under the file number overrides it, so a file recorded at another
            // location is still found.
            String filePath = NSUserFileAccessor.FAVOURITES_PATH + fileName;
            String tempfilePath = (String) NSActivityUtil.getPreference(mActivity, fileNo, "",
                    "com.obvivex.appnest.more.fragment.download_file_preferences");
            filePath = TextUtils.isEmpty(tempfilePath) ? filePath : tempfilePath;
            File file = new File(filePath);
            boolean isHaveFile = file.exists();
            // The file opens in place only when it exists and a download task for the same file
            // number reports the same total size. A 2048-byte file with a task total of 2048 opens
            // at once; a partial file of 1024 bytes, or any file with no task, goes to the file
            // detail page.
            if (isHaveFile) {
                NSDownloadTask task = NSDownloadManager.getInstance().
                        getTaskByFileId(fileNo, NSUserFileAccessor.FAVOURITES_PATH);

                //首先判断任务是否存在 存在再随后判断大小
                if (task != null && file.length() == task.nsDownloadItemInfo.getTotalSize()) {
                    // Records the confirmed path under the file number so the next tap can find
                    // this copy again.
                    NSActivityUtil.savePreference(mActivity, fileNo, filePath,
                            "com.obvivex.appnest.more.fragment.download_file_preferences");
                    NSNativeUtil.openFile(mActivity, filePath);
                    return;
                }
            }
            NSRouter.navigateToFragment("/more/appnest/more/file_detail/fragment",
                    new NSFileDetailBundleInfo(fileNo, fileName));

        }

        @Override
        public void shareViewClicked(String articleReqUrl) {
            // An empty share URL is ignored, and the web page opens only when the host activity is
            // an NSBaseActivity.
            if (!NSStringUtils.isNotEmpty(articleReqUrl)) {
                return;
            }
            if (mActivity instanceof NSBaseActivity) {
                NSWebviewBundle webviewBundle = new NSWebviewBundle(articleReqUrl);
                NSAppParam appParam = new NSAppParam();
                // The web view is told through the app parameters to turn on its JS SDK flag
                // before navigation.
                appParam.jssdkflag = 1;
                webviewBundle.nsAppParam = appParam;
                NSRouter.navigateToActivity(mActivity,
                        "/worktable/appnest/worktable/webview/activity", webviewBundle);
            }
        }

        @Override
        public void deleteActionClicked(final String collectionId) {
            // Deletion always asks first. Only the positive button calls the presenter, and the
            // item leaves the list in showFavouriteDeleted, not here. The negative button just
            // closes the dialog.
            new AlertDialog.Builder(mActivity)
                    .setMessage(getResources().getString(R.string.ns_sdk_alert_delete_favourite))
                    .setPositiveButton(getResources().getString(R.string.ns_sdk_str_ok),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    presenter.deleteFavourite(collectionId);
                                }
                            })
                    .setNegativeButton(getResources().getString(R.string.ns_sdk_str_cancel),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                }
                            })
                    .create().show();
        }
    };


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The presenter is created with the repository and this view and is not kept here; the
        // presenter field is set through setPresenter.
        new NSFavouriteListPresenter(NSFavouriteRepositoryHelper.newInstance(), this);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Order matters: initView binds the views that findBaseView then changes, and initData
        // runs last so the first load finds the adapter and refresh layout ready. The finished
        // view is wrapped for swipe-back.
        View view = inflater.inflate(R.layout.ns_more_fragment_favourite_list, container, false);
        initView(view);
        findBaseView(view);
        initData();
        return attachToSwipeBack(view);

    }

    private void initView(View view) {
        ButterKnife.bind(this, view);
        // The adapter is created with false and wired to the shared item listener before it is
        // attached to the list.
        adapter = new NSFavouriteListAdapter(mActivity, false);
        adapter.setOnItemClickListener(onItemClickListener);
        mFavouriteRecyclerView.setAdapter(adapter);
        mFavouriteRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));

        // Only the bottom loading view is installed, because pull-to-refresh is turned off and
        // paging is the only gesture in use.
        NSLoadingView nsLoadingView = new NSLoadingView(mActivity);
        mRefreshLayout.setBottomView(nsLoadingView);
        // 不允许刷新
        mRefreshLayout.setEnableRefresh(false);

        mRefreshLayout.setOnRefreshListener(new NSRefreshListenerAdapter() {

            @Override
            public void onRefresh(NSTwinklingRefreshLayout refreshLayout) {
            }

            @Override
            public void onLoadMore(NSTwinklingRefreshLayout refreshLayout) {
                // Load-more asks for the next page of the current type, starting from the stored
                // timestamp. The two flags are the reverse of those used for a first load.
                presenter.getFavouriteList(timestamp, type, false, true);
            }
        });


        // The translucent cover is visible only while the type menu is open, so tapping it toggles
        // the menu closed.
        mTranslucentCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showOrHidePopupMenu();
            }
        });
    }

    @Override
    protected void findBaseView(View view) {
        super.findBaseView(view);
        // Sets the title to the full-list label with a down arrow, which matches the starting
        // filter of 0 and the closed menu.
        initButtonCallBack();
        mTitleIcon.setImageResource(R.drawable.ns_ic_down_arrow);
        mTitleIcon.setVisibility(View.VISIBLE);
        setTitleText(getString(R.string.ns_more_type_all));
        mNoFavouriteText.setText(R.string.ns_more_no_favourite);
    }

    /**
     * First load: resets the filter to 0 and asks for the first page with cursor 0, with the same
     * flags that switchToTypeOf uses.
     */
    protected void initData() {
        if (presenter != null) {
            type = 0;
            presenter.getFavouriteList(0, type, true, false);
        }
    }

    @Override
    protected void onLeftButtonClick() {
        // Both back paths close the type menu and hide the cover first, so neither is left on
        // screen after the fragment leaves.
        hidePopupMenu();
        super.onLeftButtonClick();
    }

    @Override
    public boolean onBackPressedSupport() {
        hidePopupMenu();
        return super.onBackPressedSupport();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment is hidden, the arrow is reset and the menu and voice playback are
        // closed. showPopupMenu is reset to match the closed menu.
        if (hidden) {
            showPopupMenu = false;
            mTitleIcon.setImageResource(R.drawable.ns_ic_down_arrow);
            hidePopupMenu();
            stopVoice();
        }
    }

    @Override
    public void onStop() {
        // Voice playback must not continue once the fragment is no longer visible.
        stopVoice();
        super.onStop();
    }

    /**
     * Static so other code can stop playback without a fragment instance. The STOP event carries
     * no path or view, so every listener stops whatever it is playing.
     */
    public static void stopVoice() {
        NSFavouriteVoiceEvent favouriteVoiceEvent = new NSFavouriteVoiceEvent(null,
                null, NSFavouriteVoiceEvent.ACTION.STOP);
        EventBus.getDefault().post(favouriteVoiceEvent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the adapter's observer together with the view; the adapter is null if the view
        // was never created.
        if (adapter != null) {
            adapter.removeObserver();
        }
    }

    @Override
    public void setPresenter(NSFavouriteListContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showErrorMessage(String message) {
        // Errors are only logged, so a failed load shows nothing to the user.
        NSLog.d(message);
    }

    @Override
    public void showFavouriteList(List<NSCollectionInfo> favouriteDataList, long timestamp) {
        // Replaces the whole list, as a first load or a type switch does. An empty or null result
        // shows the empty layout and turns load-more off, and the refresh animation is ended in
        // both cases.
        this.timestamp = timestamp;
        adapter.setData(favouriteDataList);
        showOrHideNoData(favouriteDataList == null || favouriteDataList.size() == 0);
        mRefreshLayout.finishRefreshing();
    }

    private void showOrHideNoData(boolean isNoData) {
        if (isNoData) {
            mNoDataLayout.setVisibility(View.VISIBLE);
            // Overscroll is turned off here and is turned back on in the else branch.
            mRefreshLayout.setEnableLoadmore(false);
            mRefreshLayout.setEnableOverScroll(false);
        } else {
            mNoDataLayout.setVisibility(View.GONE);
            mRefreshLayout.setEnableLoadmore(true);
            mRefreshLayout.setEnableOverScroll(true);
        }
    }

    @Override
    public void appendFavouriteList(List<NSCollectionInfo> favouriteDataList, long timestamp) {
        // Adds a page to the end and updates the cursor. The empty layout is not touched, so an
        // empty page leaves the current items in view.
        this.timestamp = timestamp;
        adapter.appendData(favouriteDataList);
        mRefreshLayout.finishLoadmore();
    }

    @Override
    public void showFavouriteDeleted(String collectionId) {
        // Voice stops before the row is removed, since the clip playing may belong to the deleted
        // favourite. The callback shows the empty layout only when the adapter reports no data
        // left.
        stopVoice();
        adapter.deleteData(collectionId, new NSFavouriteListAdapter.OnNoDataListener() {
            @Override
            public void onNoData() {
                showOrHideNoData(true);
            }
        });
    }

    @Override
    public void initHandler(Message msg) {
        switch (msg.what) {
            // Sends the article detail request. A new NSArticleDetailRsp goes with the request
            // event so the reply can be parsed into it.
            case ARTICLE_DETAIL:
                if (msg.obj instanceof NSArticleDetailReqInfo) {
                    NSArticleDetailReqInfo articleDetailReqInfo = (NSArticleDetailReqInfo) msg.obj;
                    sendHttpMsg(new NSArticleDetailReqEvent(articleDetailReqInfo), new NSArticleDetailRsp());
                }
                break;

            // Handles messages whose object is an NSArticleDetailRsp. On success, the detail is
            // posted as a sticky event before the activity starts, so the new screen can read it
            // once it registers. On failure, a toast shows the server message, or an empty string
            // if there is none.
            case 1815:
                if (msg.obj instanceof NSArticleDetailRsp) {
                    NSArticleDetailRsp nsArticleDetailRsp = (NSArticleDetailRsp) msg.obj;
                    if (nsArticleDetailRsp.isOK()) {
                        NSArticleDetail articleDetail = nsArticleDetailRsp.getArticleDetailRspInfo().getArticleDetail();
                        NSArticleDetailBundleInfo articleDetailBundleInfo = new NSArticleDetailBundleInfo(articleDetail);
                        // 表示从收藏夹过来
                        articleDetailBundleInfo.setFromFavourite(true);
                        EventBus.getDefault().postSticky(new NSArticleDetailBundleInfoEvent(articleDetailBundleInfo));
                        NSRouter.navigateToActivity(mActivity, "/moments/appnest/article_detail/activity");
                    } else {
                        String resultMessage = nsArticleDetailRsp.getResultMessage();
                        showToast(NSStringUtils.isEmpty(resultMessage) ? "" : resultMessage);
                    }
                }
                break;
        }
    }

    /**
     * Called only from a menu entry while the menu is open. Flipping showPopupMenu back to false
     * keeps it in step with hidePopupMenu, and then the first page of the new type is loaded with
     * cursor 0.
     */
    private void switchToTypeOf(int type, String typeName) {
        this.type = type;
        setTitleText(typeName);
        showPopupMenu = !showPopupMenu;
        hidePopupMenu();
        if (presenter != null) {
            presenter.getFavouriteList(0, type, true, false);
        }
    }


    @OnClick(R2.id.center_layout)
    public void showOrHidePopupMenu() {
        // Flips the open flag and then shows or hides the menu to match. The same method serves
        // the title click and the cover tap.
        showPopupMenu = !showPopupMenu;
        if (showPopupMenu) {
            mTitleIcon.setImageResource(R.drawable.ns_ic_up_arrow);
            showPopupMenu();
        } else {
            mTitleIcon.setImageResource(R.drawable.ns_ic_down_arrow);
            hidePopupMenu();
        }
    }

    @SuppressLint("InflateParams")
    private void showPopupMenu() {
        // The menu cannot be built without the activity, so the call does nothing before attach.
        if (mActivity == null) {
            return;
        }
        mTranslucentCover.setVisibility(View.VISIBLE);
        mTitleIcon.setImageResource(R.drawable.ns_ic_up_arrow);
        // A new popup and type list are inflated on every show, so the highlighted entry always
        // reflects the current type.
        RelativeLayout popupView = (RelativeLayout) LayoutInflater.from(mActivity).inflate(R.layout.ns_more_favourite_popup, null, false);
        RecyclerView typeListView = (RecyclerView) popupView.findViewById(R.id.type_list);
        TypeAdapter typeAdapter = new TypeAdapter(mActivity);
        typeAdapter.setData();
        typeListView.setAdapter(typeAdapter);
        // Four columns lay out the ten types in rows of 4, 4 and 2.
        typeListView.setLayoutManager(new GridLayoutManager(mActivity, 4));
        // Full width and content height, placed just below the top bar so the cover shows beneath
        // it.
        popupWindow = new PopupWindow(popupView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.showAsDropDown(mTopBar);
    }

    private void hidePopupMenu() {
        // Safe to call whether or not a menu was ever shown: the cover and arrow are reset, and
        // dismiss runs only on an existing window.
        mTranslucentCover.setVisibility(View.GONE);
        mTitleIcon.setImageResource(R.drawable.ns_ic_down_arrow);
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    @Override
    protected String getPageName() {
        return NSUtils.getString(R.string.ns_sdk_event_favourite);
    }

    /**
     * Inner, not static, so it can read the fragment's type to highlight the current entry and
     * call switchToTypeOf.
     */
    public class TypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<TypeInfo> typeList;
        private Context context;

        TypeAdapter(Context context) {
            this.context = context;
        }

        void setData() {
            typeList = getTypeList();
            notifyDataSetChanged();
        }

        /**
         * Each id here is the type value sent to the presenter, and each name is the title shown
         * after the switch. Entry 0 uses the same label that findBaseView sets at start.
         */
        List<TypeInfo> getTypeList() {
            List<TypeInfo> list = new ArrayList<>();
            list.add(new TypeInfo(0, context.getString(R.string.ns_more_type_all)));
            list.add(new TypeInfo(1, context.getString(R.string.ns_more_type_image)));
            list.add(new TypeInfo(2, context.getString(R.string.ns_more_type_video)));
            list.add(new TypeInfo(3, context.getString(R.string.ns_more_type_voice)));
            list.add(new TypeInfo(4, context.getString(R.string.ns_more_type_article)));
            list.add(new TypeInfo(5, context.getString(R.string.ns_more_type_contact_card)));
            list.add(new TypeInfo(6, context.getString(R.string.ns_more_type_text)));
            list.add(new TypeInfo(7, context.getString(R.string.ns_more_type_location)));
            list.add(new TypeInfo(8, context.getString(R.string.ns_more_type_file)));
            list.add(new TypeInfo(9, context.getString(R.string.ns_more_type_share)));
            return list;
        }

        class TypeInfo {
            private int typeId;
            private String typeName;

            TypeInfo(int id, String name) {
                typeId = id;
                typeName = name;
            }

            int getTypeId() {
                return typeId;
            }

            String getTypeName() {
                return typeName;
            }
        }

        @NonNull
        @Override
        @SuppressLint("InflateParams")
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.ns_more_item_favourite_type, null);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
            ViewHolder holder = (ViewHolder) viewHolder;
            final TypeInfo typeInfo = typeList.get(position);
            holder.mTypeNameText.setText(typeInfo.getTypeName());
            // The entry whose id equals the active type gets the highlight color; every other
            // entry gets a fixed color.
            if (type == typeInfo.getTypeId()) {
                holder.mTypeNameText.setTextColor(context.getResources().getColor(R.color.ns_text_highlight_color));
            } else {
                holder.mTypeNameText.setTextColor(Color.parseColor("#333333"));
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Switching closes the menu and reloads. The refresh call only matters if this
                    // adapter's list is still in view, since a later show builds a new adapter
                    // anyway.
                    switchToTypeOf(typeInfo.getTypeId(), typeInfo.getTypeName());
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            // Reports zero until setData fills the list, so an adapter that was never filled shows
            // nothing.
            return typeList != null ? typeList.size() : 0;
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            @BindView(R2.id.type_name_text)
            TextView mTypeNameText;

            ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
