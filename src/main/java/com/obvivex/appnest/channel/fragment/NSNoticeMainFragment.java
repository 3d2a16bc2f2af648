/*
 * Shows a notice list: it asks the server for notices newer than a timestamp saved under a key
 * built from NSGlobal's mark id, stores them in the local notice database, then reads them back
 * from that database in pages of ITEM_COUNT into a refreshable RecyclerView. Work is started by
 * handler messages (GETNOTICELIST, CHECKNOTICE, ITEM_TOP_REFRESH), and the 1601 and 1602 cases of
 * the same initHandler switch take response objects from msg.obj, so noticeInfos, the adapter and
 * smallTimestamp all change there. Pulling the list down loads older rows below smallTimestamp.
 * The top-right image marks every stored notice read after a confirm dialog, and EventBus events
 * mark single notices read or trigger a reload.
 */
package com.obvivex.appnest.channel.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.obvivex.appnest.base.event.notice.NSImToNoticeEvent;
import com.obvivex.appnest.base.fragment.NSBaseBackFragment;
import com.obvivex.appnest.base.model.NSGlobal;
import com.obvivex.appnest.base.model.NSGlobalSet;
import com.obvivex.appnest.base.net.checknotice.bean.NSCheckNoticeReqInfo;
import com.obvivex.appnest.base.net.checknotice.req.NSCheckNoticeReq;
import com.obvivex.appnest.base.net.checknotice.rsp.NSCheckNoticeRsp;
import com.obvivex.appnest.base.net.getnoticelist.bean.NSAttachmentInfo;
import com.obvivex.appnest.base.net.getnoticelist.bean.NSDBNoticeInfoTools;
import com.obvivex.appnest.base.net.getnoticelist.bean.NSGetNoticeListReqInfo;
import com.obvivex.appnest.base.net.getnoticelist.bean.NSGetNoticeListRspInfo;
import com.obvivex.appnest.base.net.getnoticelist.bean.NSNoticeInfo;
import com.obvivex.appnest.base.net.getnoticelist.bean.NSNoticeInfoDao;
import com.obvivex.appnest.base.net.getnoticelist.req.NSGetNoticeListReq;
import com.obvivex.appnest.base.net.getnoticelist.rsp.NSGetNoticeListRsp;
import com.obvivex.appnest.base.router.NSRouter;
import com.obvivex.appnest.base.util.NSActivityUtil;
import com.obvivex.appnest.base.util.NSStringUtils;
import com.obvivex.appnest.base.util.NSUtils;
import com.obvivex.appnest.base.view.recyclerview.adapter.NSLRecyclerViewAdapter;
import com.obvivex.appnest.base.view.recyclerview.listener.NSOnRefreshListener;
import com.obvivex.appnest.base.view.recyclerview.view.NSArrowRefreshHeader;
import com.obvivex.appnest.base.view.recyclerview.view.NSRefreshRecyclerView;
import com.obvivex.appnest.channel.R;
import com.obvivex.appnest.channel.adapter.NSNoticeMainAdapter;
import com.obvivex.appnest.channel.event.NSCheckNoticeEvent;
import com.obvivex.appnest.channel.event.NSNoticeContentRefreshEvent;
import com.obvivex.appnest.net.okgo.model.Response;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Function: 通知信息列表
 */
@Route(path = "/channel/appnest/notice/fragment")
public class NSNoticeMainFragment extends NSBaseBackFragment {

    /**
     * Tag handed to setFragmentTag in onCreate.
     */
    public static String FRAGMENT_TAG = "NSNoticeMainFragment";
    /**
     * Suffix added to NSGlobal's mark id to form the preference key that holds the last server
     * timestamp, so each mark id keeps its own value.
     */
    private static String NOTICE_TIMESTAMP = "noticeTimestamp";
    /**
     * Page size: passed as the row cap to each database page query and as the count given to
     * refreshComplete.
     */
    private static int ITEM_COUNT = 10;
    /**
     * Message code for loading the next older page from the database; handled in initHandler.
     */
    private static final int ITEM_TOP_REFRESH = 100;
    /**
     * Passed as the second argument of sendHandlerMessage together with ITEM_TOP_REFRESH when a
     * pull-down refresh fires.
     */
    private static int ITEM_TOP_REFRESH_TIME = 300;
    @BindView(R.id.ns_sdk_img_back)
    ImageView nsSdkImgBack;
    @BindView(R.id.ns_sdk_img_back_layout)
    LinearLayout nsSdkImgBackLayout;
    @BindView(R.id.ns_sdk_topbar_centertitle)
    TextView nsSdkTopbarCentertitle;
    @BindView(R.id.ns_sdk_img_rigthimage)
    ImageView nsSdkImgRigthimage;
    @BindView(R.id.ns_sdk_righttitle)
    TextView nsSdkRighttitle;
    @BindView(R.id.ns_sdk_topbar_layout_right)
    RelativeLayout nsSdkTopbarLayoutRight;
    @BindView(R.id.ns_notice_main_fragment_recy)
    NSRefreshRecyclerView recyclerView;
    /**
     * Set in initView and used in onDestroyView to clear the bound views; unbinding a second time
     * throws.
     */
    Unbinder unbinder;

    /**
     * Notices currently shown, kept in the same order as the adapter, so onShowMessageEvent uses
     * an index in this list directly as the adapter position.
     */
    private List<NSNoticeInfo> noticeInfos;
    /**
     * Noticetime of the first shown row; the next older page reads only rows strictly earlier than
     * this.
     */
    private long smallTimestamp;
    /**
     * Top offset and position of the first visible row, captured before the adapter is rebuilt
     * after mark-all-read and restored afterwards.
     */
    private int lastOffset;
    private int lastPosition;
    private LinearLayoutManager linearLayoutManager;

    private NSNoticeMainAdapter adapter;
    private NSLRecyclerViewAdapter mLRecyclerViewAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFragmentTag(FRAGMENT_TAG);
        // Paired with unregister in onDestroy, so the subscription spans the fragment's whole life
        // rather than only its view's.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Calls setUserVisibleHint(true) again when the hint is already true, so the parent
        // class's visibility handling runs on each resume.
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
    public View onCreateView(LayoutInflater
                                     inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ns_notice_main_fragment, container,false);
        // initView must run before the request is sent, because it binds recyclerView and creates
        // the adapter that the response handling fills.
        initView(view);
        initButtonCallBack();
        // The first load starts as soon as the view is built; the list is filled in the 1601 case
        // of initHandler.
        sendHandlerMessage(GETNOTICELIST);
        return attachToSwipeBack(view);
    }

    private void initView(View root) {
        findBaseView(root);
        // Binding fills the annotated view fields and attaches both click handlers; every use of
        // recyclerView and the top-bar views has to come after this call.
        unbinder = ButterKnife.bind(this, root);
        adapter = new NSNoticeMainAdapter(mActivity);
        nsSdkTopbarCentertitle.setText(getResources().getString(R.string.ns_channel_notice_main_title));
        showRightImage(R.drawable.ns_channel_read_all_mark);
        linearLayoutManager = new LinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The wrapper, not adapter itself, is what recyclerView holds; data changes are still made
        // on adapter.
        mLRecyclerViewAdapter = new NSLRecyclerViewAdapter(adapter);
        recyclerView.setRefreshHeader(new NSArrowRefreshHeader(mActivity));
        recyclerView.setAdapter(mLRecyclerViewAdapter);
        recyclerView.setRefreshProgressStyle(-1);
        // Loading more at the bottom is off; older rows arrive only through the pull-down refresh
        // listener below.
        recyclerView.setLoadMoreEnabled(false);
        recyclerView.setNoPullDownRefresh(true);
        recyclerView.setOnRefreshListener(new NSOnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-down does not contact the server; it asks initHandler to read the next
                // older page from the local database.
                sendHandlerMessage(ITEM_TOP_REFRESH, ITEM_TOP_REFRESH_TIME);
            }
        });

        // The watermark is applied only when the login info carries policies with the IM watermark
        // flag set; null policies means no watermark.
        if (NSGlobalSet.getLoginInfo().getPolicies() != null
                && NSGlobalSet.getLoginInfo().getPolicies().isIMWatermarkEnabled()) {
            NSGlobal.getInstance().setWaterMarkDrawable(recyclerView);
        }
    }

    protected void initData() {

    }

    @Override
    protected void findBaseView(View root) {
        super.findBaseView(root);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields and detaches both click listeners; calling unbind a second
        // time throws IllegalStateException.
        unbinder.unbind();
    }

    @Override
    protected void handleReceiver(Context context, Intent intent) {
        super.handleReceiver(context, intent);
    }

    /**
     * Single dispatcher for this screen. Request cases build a request and a response subclass and
     * pass both to sendHttpMsg, while the 1601 and 1602 cases read the response object in msg.obj
     * and update the database, noticeInfos and the adapter.
     */
    @Override
    public void initHandler(Message msg) {

        switch (msg.what) {
            // request the notice list from the server
            case GETNOTICELIST:
                NSGetNoticeListReqInfo reqInfo = new NSGetNoticeListReqInfo();
                // Per-mark-id preference key; a missing value defaults to 0, so the first request
                // carries timestamp 0.
                String noticeTimestamp = NSGlobal.getInstance().getMarkId() + NOTICE_TIMESTAMP;
                long lastReadTime = (Long)NSActivityUtil.getPreference(mActivity, noticeTimestamp, new Long(0));
                reqInfo.setTimestamp(lastReadTime);
                NSGetNoticeListReq request = new NSGetNoticeListReq(reqInfo);
                // These callbacks only call the parent implementations; no list handling happens
                // inside them.
                NSGetNoticeListRsp response = new NSGetNoticeListRsp() {
                    @Override
                    public void onSuccess(Response response) {
                        super.onSuccess(response);
                    }

                    @Override
                    public void onError(Response response) {
                        super.onError(response);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                };
                sendHttpMsg(request, response);
                break;
            // mark all locally stored notices as read on the server
            case CHECKNOTICE:
                NSCheckNoticeReqInfo checkReqInfo = new NSCheckNoticeReqInfo();
                List<String> noticeIds = new ArrayList<>();
                // Ids of every notice in the local database are sent, not only the ones on screen;
                // a null query result sends an empty id list.
                List<NSNoticeInfo> localNoticeInfos = NSDBNoticeInfoTools.getInstance().query();
                if (localNoticeInfos != null) {
                    for (int i = 0; i < localNoticeInfos.size(); i++) {
                        noticeIds.add(localNoticeInfos.get(i).getNoticeid());
                    }
                }
                checkReqInfo.setNoticeids(noticeIds);
                NSCheckNoticeReq checkRequest = new NSCheckNoticeReq(checkReqInfo);
                NSCheckNoticeRsp checkResponse = new NSCheckNoticeRsp() {
                    @Override
                    public void onSuccess(Response response) {
                        super.onSuccess(response);
                    }

                    @Override
                    public void onError(Response response) {
                        super.onError(response);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                };
                sendHttpMsg(checkRequest, checkResponse);
                break;
            // Handles a message whose obj is an NSGetNoticeListRsp; an obj of any other type is
            // ignored.
            case 1601:
                Object obj = msg.obj;
                if (obj instanceof NSGetNoticeListRsp) {
                    NSGetNoticeListRsp noticeListRsp = (NSGetNoticeListRsp) obj;
                    if (noticeListRsp != null && noticeListRsp.isOK()) {
                        NSGetNoticeListRspInfo noticeListRspInfo = noticeListRsp.getNSGetNoticeListRspInfo();
                        List<NSNoticeInfo> noticeListFromServer = noticeListRspInfo.getNoticelist();
                        // Only a non-empty server list is stored and moves the saved timestamp
                        // forward, so an empty reply leaves the next request's timestamp
                        // unchanged.
                        if (noticeListFromServer.size() > 0) {
                            for (int i = 0; i < noticeListFromServer.size(); i++) {
                                NSNoticeInfo nsNoticeInfo = noticeListFromServer.get(i);
                                List<NSAttachmentInfo> attachmentInfos = nsNoticeInfo.getAttachments();
                                // Attachments are turned into a JSON string on each notice before
                                // insert; for notices without attachments attachmentInfoStr is not
                                // set here.
                                if (attachmentInfos != null && attachmentInfos.size() > 0) {
                                    String value = JSON.toJSONString(attachmentInfos);
                                    nsNoticeInfo.setAttachmentInfoStr(value);
                                }
                            }
                            NSDBNoticeInfoTools.getInstance().insert(noticeListFromServer, true);
                            // The reply's timestamp, not the newest notice's time, becomes the
                            // starting point of the next request.
                            String timestampKey = NSGlobal.getInstance().getMarkId() + NOTICE_TIMESTAMP;
                            NSActivityUtil.savePreference(mActivity, timestampKey, noticeListRspInfo.getTimestamp());
                        }
                        //本地查询
                        noticeInfos = NSDBNoticeInfoTools.getInstance()
                                .queryOr(NSNoticeInfoDao.Properties.Noticetime.le(noticeListRspInfo.getTimestamp()),
                                        NSNoticeInfoDao.Properties.Noticetime, false, ITEM_COUNT);
                        // The local read above caps rows at the reply timestamp and takes up to
                        // ITEM_COUNT of them; it runs even when the server sent nothing, so stored
                        // notices still show. The rows are reversed and the first one's time
                        // becomes smallTimestamp: if ten rows timed 100 down to 91 come back
                        // newest first, reversal puts 91 first and smallTimestamp becomes 91.
                        if (noticeInfos != null && noticeInfos.size() > 0) {
                            Collections.reverse(noticeInfos);
                            smallTimestamp = noticeInfos.get(0).getNoticetime();
                            // Adapter changes are posted to the RecyclerView; the whole list is
                            // replaced, then the view is scrolled to position noticeInfos.size(),
                            // toward the end of the list.
                            recyclerView.post(new Runnable() {
                                @Override
                                public void run() {
                                    adapter.clear();
                                    adapter.addAll(noticeInfos);
                                    adapter.notifyDataSetChanged();
                                    recyclerView.scrollToPosition(noticeInfos.size());
                                }
                            });
                        }
                    }else {
                        // The server's result message is shown as a toast, with an empty string
                        // used when NSStringUtils reports it empty.
                        String resultMessage = noticeListRsp.getResultMessage();
                        showToast(NSStringUtils.isEmpty(resultMessage)?"":resultMessage);
                    }
                }
                break;
            // Handles a message whose obj is an NSCheckNoticeRsp; on success every shown notice
            // and every database row is marked read.
            case 1602:
                Object ob = msg.obj;
                if (ob instanceof NSCheckNoticeRsp) {
                    NSCheckNoticeRsp checkNoticeRsp = (NSCheckNoticeRsp) ob;
                    if (checkNoticeRsp != null && checkNoticeRsp.isOK()) {
                        // If nothing was loaded yet, an empty list is used so the loop and the
                        // adapter refill below still run.
                        if (noticeInfos == null) noticeInfos = new ArrayList<>();
                        for (NSNoticeInfo noticeInfo : noticeInfos) {
                            noticeInfo.setIsread(1);
                        }
                        NSDBNoticeInfoTools.getInstance().updateReaded();
                        // The scroll position is captured before the adapter is cleared and
                        // refilled, and restored right after, so marking all read leaves the list
                        // where it was.
                        getPositionAndOffset();
                        adapter.clear();
                        adapter.addAll(noticeInfos);
                        adapter.notifyDataSetChanged();
                        scrollToPosition();
                        // Posted with LOCAL_TYPE once the list and database are updated;
                        // onShowMessageEvent posts the same event.
                        NSImToNoticeEvent imToNoticeEvent = new NSImToNoticeEvent();
                        imToNoticeEvent.setType(NSImToNoticeEvent.LOCAL_TYPE);
                        EventBus.getDefault().post(imToNoticeEvent);
                    }else {
                        String resultMessage = checkNoticeRsp.getResultMessage();
                        showToast(NSStringUtils.isEmpty(resultMessage)?"":resultMessage);
                    }
                }
                break;
            // Reads up to ITEM_COUNT rows strictly earlier than smallTimestamp from the database
            // only, so a row at exactly that time is never fetched twice.
            case ITEM_TOP_REFRESH:
                final List<NSNoticeInfo> noticeAddList = NSDBNoticeInfoTools.getInstance()
                        .queryOr(NSNoticeInfoDao.Properties.Noticetime.lt(smallTimestamp),
                                NSNoticeInfoDao.Properties.Noticetime, false, ITEM_COUNT);
                if (noticeAddList != null && noticeAddList.size() > 0) {
                    Collections.reverse(noticeAddList);
                    smallTimestamp = noticeAddList.get(0).getNoticetime();
                    // The older rows go to the front of noticeInfos as well as the adapter, so
                    // indexes in both stay aligned for getPositionByNoticeId.
                    noticeInfos.addAll(0, noticeAddList);
                    recyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            adapter.insert(noticeAddList, 0);
                            adapter.notifyDataSetChanged();
                            recyclerView.refreshComplete(ITEM_COUNT);
                            // Scrolls to noticeAddList.size() + 1 with offset 0: after inserting
                            // ten rows, position 11, one past the inserted block, is placed at the
                            // top.
                            linearLayoutManager.scrollToPositionWithOffset(noticeAddList.size() + 1, 0);
                        }
                    });
                }else {
                    // Refresh is completed even when nothing older exists, so every pull is ended
                    // on both paths.
                    recyclerView.refreshComplete(ITEM_COUNT);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Tapping the top-right image asks for confirmation; only the positive button sends
     * CHECKNOTICE, and the negative one only closes the dialog.
     */
    @OnClick(R.id.ns_sdk_img_rigthimage)
    public void onViewClicked() {
        new AlertDialog.Builder(mActivity)
                .setTitle(null)
                .setMessage(getResources().getString(R.string.ns_channel_notice_main_dialog_text))
                .setPositiveButton(getResources().getString(R.string.ns_channel_notice_main_confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        sendHandlerMessage(CHECKNOTICE);
                    }
                })
                .setNegativeButton(getResources().getString(R.string.ns_channel_notice_main_cancle), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).create().show();
    }

    @OnClick(R.id.ns_notice_main_fragment_edit_search)
    public void onSearchChannelClicked() {
        // Opens the notice search screen through the router with no arguments.
        NSRouter.navigateToFragment("/channel/appnest/notice/search/fragment", null);
    }


    /**
     * Marks one notice read in the shown list when its id is found; the update event is posted
     * whether or not it was found.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(NSCheckNoticeEvent event) {
        int position = getPositionByNoticeId(event.noticeId);
        if (position != -1) {
            noticeInfos.get(position).setIsread(1);
            NSNoticeInfo noticeInfo = noticeInfos.get(position);
            // Only this one adapter item is replaced; the database is not changed here.
            adapter.replace(noticeInfo, position);
        }
        NSImToNoticeEvent imToNoticeEvent = new NSImToNoticeEvent();
        imToNoticeEvent.setType(NSImToNoticeEvent.LOCAL_TYPE);
        EventBus.getDefault().post(imToNoticeEvent);
    }

    /**
     * Linear scan that returns the index of the first notice with this id, or -1 when noticeInfos
     * is null or has no match.
     */
    private int getPositionByNoticeId(String noticeId) {
        int position = -1;
        for (int i = 0; noticeInfos != null && i < noticeInfos.size(); i++) {
            if (noticeInfos.get(i).getNoticeid().equals(noticeId)) {
                position = i;
                break;
            }
        }
        return position;
    }

    /**
     * Reads the first attached child; with no children, lastOffset and lastPosition keep their
     * previous values, which start at 0.
     */
    private void getPositionAndOffset() {
        View firstView = linearLayoutManager.getChildAt(0);
        if (null != firstView) {
            lastOffset = firstView.getTop();
            lastPosition = linearLayoutManager.getPosition(firstView);
        }
    }

    private void scrollToPosition() {
        // Restores the saved row with its pixel offset, so a row that was 20 px scrolled off the
        // top (getTop of -20) comes back at the same -20 offset.
        if (null != linearLayoutManager && lastPosition >= 0) {
            linearLayoutManager.scrollToPositionWithOffset(lastPosition, lastOffset);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNoticeRefreshEvent(NSNoticeContentRefreshEvent event) {
        // A content refresh event reruns the full server request and local reload, the same as the
        // first load.
        sendHandlerMessage(GETNOTICELIST);
    }

    @Override
    protected String getPageName() {
        return NSUtils.getString(R.string.ns_sdk_event_notice);
    }
}
