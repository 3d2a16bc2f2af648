/*
 * Shows the comment list for one content item, pages through it with pull-down refresh and
 * load-more, and lets the user post a new comment. onCreateView binds the views and queues two
 * handler messages, one for the content status and one for the first page of comments. initHandler
 * does two jobs: some cases build and send a request, and others read a reply from msg.obj and
 * update the list, the comment count or the draft bar. The cases share refreshType,
 * smallTimestamp, commentList and contentStatusRspInfo, so a reply is read using the state those
 * fields hold when it arrives. Posting is only allowed after a status reply with commentflg equal
 * to 1 has been stored.
 */
package com.obvivex.appnest.channel.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obvivex.appnest.base.fragment.NSBaseBackFragment;
import com.obvivex.appnest.base.layout.NSCheckSoftInputFrameLayout;
import com.obvivex.appnest.base.net.commentcontent.bean.NSCommentContentReqInfo;
import com.obvivex.appnest.base.net.commentcontent.req.NSCommentContentReq;
import com.obvivex.appnest.base.net.commentcontent.rsp.NSCommentContentRsp;
import com.obvivex.appnest.base.net.getcomments.bean.NSCommentList;
import com.obvivex.appnest.base.net.getcomments.bean.NSGetCommentsReqInfo;
import com.obvivex.appnest.base.net.getcomments.bean.NSGetCommentsRspInfo;
import com.obvivex.appnest.base.net.getcomments.req.NSGetCommentsReq;
import com.obvivex.appnest.base.net.getcomments.rsp.NSGetCommentsRsp;
import com.obvivex.appnest.base.net.getcontentstatus.bean.NSGetContentStatusReqInfo;
import com.obvivex.appnest.base.net.getcontentstatus.bean.NSGetContentStatusRspInfo;
import com.obvivex.appnest.base.net.getcontentstatus.req.NSGetContentStatusReq;
import com.obvivex.appnest.base.net.getcontentstatus.rsp.NSGetContentStatusRsp;
import com.obvivex.appnest.base.util.NSKeyboardUtil;
import com.obvivex.appnest.base.util.NSStringUtils;
import com.obvivex.appnest.base.view.recyclerview.adapter.NSLRecyclerViewAdapter;
import com.obvivex.appnest.base.view.recyclerview.listener.NSOnLoadMoreListener;
import com.obvivex.appnest.base.view.recyclerview.listener.NSOnRefreshListener;
import com.obvivex.appnest.base.view.recyclerview.view.NSArrowRefreshHeader;
import com.obvivex.appnest.base.view.recyclerview.view.NSLoadingFooter;
import com.obvivex.appnest.base.view.recyclerview.view.NSRefreshRecyclerView;
import com.obvivex.appnest.channel.R;
import com.obvivex.appnest.channel.adapter.NSChannelCommentsAdapter;
import com.obvivex.appnest.channel.data.NSChannelContentParam;
import com.obvivex.appnest.channel.event.NSContentStatusRefreshEvent;
import com.obvivex.appnest.net.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/channel/appnest/channel/comments/fragment")
public class NSChannelCommentsFragment extends NSBaseBackFragment {
    @BindView(R.id.ns_sdk_topbar_centertitle)
    TextView nsSdkTopbarCentertitle;
    @BindView(R.id.ns_channel_content_fragment_commentnum_num)
    TextView nsChannelContentFragmentCommentNum;
    @BindView(R.id.ns_channel_content_fragment_recy)
    NSRefreshRecyclerView nsChannelContentFragmentRecy;
    @BindView(R.id.ns_channel_comments_fragment_bottom_comment)
    TextView nsChannelCommentsFragmentBottomComment;
    @BindView(R.id.ns_channel_comments_fragment_bottom_edit_text)
    TextView nsChannelCommentsFragmentBottomEditText;
    @BindView(R.id.ns_channel_comments_fragment_bottom_ll)
    LinearLayout nsChannelCommentsFragmentBottomLl;
    /**
     * Holds the editable draft bar. It is swapped with the bottom bar: a permitted tap on the
     * bottom text hides the bottom bar and shows this one, and closing the keyboard swaps them
     * back.
     */
    @BindView(R.id.ns_channel_comments_fragment_pop_ll)
    LinearLayout nsChannelCommentsFragmentPopLl;
    @BindView(R.id.ns_channel_comments_fragment_pop_rl)
    RelativeLayout nsChannelCommentsFragmentPopRl;
    @BindView(R.id.ns_channel_comments_fragment_root)
    NSCheckSoftInputFrameLayout nsChannelCommentsFragmentRoot;
    @BindView(R.id.ns_channel_comments_fragment_pop_comment)
    TextView nsChannelCommentsFragmentPopComment;
    @BindView(R.id.ns_channel_comments_fragment_pop_edit)
    EditText nsChannelCommentsFragmentPopEdit;
    Unbinder unbinder;

    /**
     * Marker values for refreshType. NEW_REFRESH reloads from the newest comment, and OLD_REFRESH
     * appends the page older than smallTimestamp.
     */
    private int NEW_REFRESH = 1;
    private int OLD_REFRESH = 2;
    /**
     * Set by the refresh and load-more listeners and after a successful post. The comment-list
     * case reads it twice: once to shape the request and once to decide whether the reply replaces
     * the list or is appended to it.
     */
    private int refreshType;
    /**
     * Page size for load-more requests and for the first refresh when nothing is loaded yet. It is
     * also the value passed to refreshComplete after a page arrives.
     */
    private int ITEM_COUNT = 10;// 每页显示的条数
    /**
     * Mirrors what the adapter shows. Its size decides how many rows a NEW_REFRESH asks for, so it
     * must grow with every appended page.
     */
    List<NSCommentList> commentList; // 评论列表
    /**
     * Paging cursor sent with OLD_REFRESH requests. It stays 0 until the first non-empty newest
     * page arrives, and each non-empty older page moves it on.
     */
    private long smallTimestamp;
    private LinearLayoutManager linearLayoutManager;
    private NSChannelCommentsAdapter adapter;
    NSChannelContentParam channelContent;
    /**
     * Null until the first successful status reply. Both bottom-bar click handlers treat null the
     * same way as a refusal.
     */
    NSGetContentStatusRspInfo contentStatusRspInfo;
    /**
     * Wraps adapter so the refresh header and the loading footer can be added around the comment
     * rows. The view is given this wrapper, not adapter.
     */
    private NSLRecyclerViewAdapter mLRecyclerViewAdapter;

    protected void initData() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        languageSet();
        // 键盘弹出时调整窗口大小
        mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    public void onResume() {
        super.onResume();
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
        View view = inflater.inflate(R.layout.ns_channel_comments_fragment, container, false);
        initView(view);
        findBaseView(view);
        initButtonCallBack();
        // Both requests are queued at once. Until the status reply lands, contentStatusRspInfo
        // stays null, and a tap on the bottom bar shows the refuse tip.
        sendHandlerMessage(GETCONTENTSTATUS);
        sendHandlerMessage(GETCOMMENTS);
        return attachToSwipeBack(view);
    }

    private void initView(View view) {
        unbinder = ButterKnife.bind(this, view);
        languageSet(); // 在控件显示之前设置语言
        // mNSBaseBundleInfo must hold an NSChannelContentParam, or this cast throws. Its content
        // id is sent with every request this fragment makes.
        channelContent = (NSChannelContentParam) mNSBaseBundleInfo;
        adapter = new NSChannelCommentsAdapter(mActivity);
        nsSdkTopbarCentertitle.setText(channelContent.getContentTitle());
        linearLayoutManager = new LinearLayoutManager(mActivity);
        nsChannelContentFragmentRecy.setLayoutManager(linearLayoutManager);
        mLRecyclerViewAdapter = new NSLRecyclerViewAdapter(adapter);
        nsChannelContentFragmentRecy.setLoadMoreFooter(new NSLoadingFooter(mActivity));
        nsChannelContentFragmentRecy.setRefreshHeader(new NSArrowRefreshHeader(mActivity));
        nsChannelContentFragmentRecy.setAdapter(mLRecyclerViewAdapter);
        nsChannelContentFragmentRecy.setLoadingMoreProgressStyle(-1);
        nsChannelContentFragmentRecy.setLoadMoreEnabled(true);
        nsChannelContentFragmentRecy.setNoPullDownRefresh(false);
        // Pull-down reloads from the top. The NEW_REFRESH branch asks for one row more than is
        // already loaded, so the comments already paged in stay on screen.
        nsChannelContentFragmentRecy.setOnRefreshListener(new NSOnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshType = NEW_REFRESH;
                sendHandlerMessage(GETCOMMENTS);
            }
        });
        // Load-more asks for the page older than smallTimestamp.
        nsChannelContentFragmentRecy.setOnLoadMoreListener(new NSOnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                refreshType = OLD_REFRESH;
                sendHandlerMessage(GETCOMMENTS);
            }
        });
        nsChannelContentFragmentRecy.setOnFlingListener(new RecyclerView.OnFlingListener() {
            @Override
            public boolean onFling(int velocityX, int velocityY) {
                // Closes the keyboard as soon as the list is flung. Returning false leaves the
                // fling itself to RecyclerView.
                NSKeyboardUtil.closeKeyboard(mActivity);
                return false;
            }
        });
        // Initial mode, so the GETCOMMENTS queued in onCreateView asks for the newest page.
        refreshType = NEW_REFRESH;
        commentList = new ArrayList<NSCommentList>();
        // 软键盘收起时恢复底部评论栏
        nsChannelCommentsFragmentRoot.setOnResizeListener(new NSCheckSoftInputFrameLayout.OnResizeListener() {
            @Override
            public void onResize(int w, int h, int oldw, int oldh) {
                // An old height of 0 means this is the first layout pass, not a keyboard change,
                // so there is nothing to restore.
                if (oldh == 0) {
                    return;
                }

                if (w != oldw) { //不处理宽度变化的情况
                    return;
                }

                // The window was set to SOFT_INPUT_ADJUST_RESIZE in onCreate, so the root grows
                // back when the keyboard hides. A taller height with the same width is read as the
                // keyboard closing.
                if (h > oldh) { //软键盘收起
                    nsChannelCommentsFragmentPopEdit.clearFocus();
                    String contentString = nsChannelCommentsFragmentPopEdit.getText().toString();
                    // Copies an unsent draft into the bottom bar in the edit colour. An empty
                    // draft brings back the hint text in the secondary-title colour.
                    if (contentString != null && !contentString.equals("")) {
                        nsChannelCommentsFragmentBottomEditText.setTextColor(getResources().getColor(R.color.ns_sdk_edit_text_color));
                        nsChannelCommentsFragmentBottomEditText.setText(contentString);
                    } else {
                        nsChannelCommentsFragmentBottomEditText.setTextColor(getResources().getColor(R.color.ns_sdk_color_second_title));
                        nsChannelCommentsFragmentBottomEditText.setText(getResources().getString(R.string.ns_channel_channel_comments_hint));
                    }
                    // Hands control back to the bottom bar. The draft stays in the pop edit text
                    // for the next time it opens.
                    nsChannelCommentsFragmentBottomLl.setVisibility(View.VISIBLE);
                    nsChannelCommentsFragmentPopLl.setVisibility(View.GONE);

                }
            }
        });

    }

    @Override
    protected void findBaseView(View contentView) {
        super.findBaseView(contentView);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Posted on the default EventBus when the fragment is destroyed, so subscribers elsewhere
        // can reload the content status, for example after a comment was added here.
        NSContentStatusRefreshEvent refreshEvent = new NSContentStatusRefreshEvent();
        EventBus.getDefault().post(refreshEvent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets every bound view field to null. Keyboard closing uses mActivity, not a bound view,
        // so it can still run after this.
        unbinder.unbind();
        NSKeyboardUtil.closeKeyboard(mActivity);
    }


    @Override
    protected void handleReceiver(Context context, Intent intent) {
        super.handleReceiver(context, intent);
    }

    @Override
    public void initHandler(Message msg) {
        // Request cases and reply cases share this switch. The reply cases act only when msg.obj
        // has the expected response type, and any other object is ignored.
        switch (msg.what) {
            case GETCONTENTSTATUS: // 获取内容状态
                NSGetContentStatusReqInfo reqInfo = new NSGetContentStatusReqInfo();
                reqInfo.setContentid(channelContent.getContentId());
                // The callback overrides only call their super methods, so this request is acted
                // on in the case below that receives an NSGetContentStatusRsp.
                sendHttpMsg(new NSGetContentStatusReq(reqInfo), new NSGetContentStatusRsp() {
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
                });
                break;
            case 1706: // 内容状态返回
                if (msg.obj instanceof NSGetContentStatusRsp) {
                    NSGetContentStatusRsp getContentStatusRsp = (NSGetContentStatusRsp) msg.obj;
                    if (getContentStatusRsp.isOK()) {
                        contentStatusRspInfo = getContentStatusRsp.getInfo();
                        // A count of 0 leaves the label as it was, so it never shows 0 from this
                        // code.
                        if (contentStatusRspInfo.getCommcount() != 0) {
                            nsChannelContentFragmentCommentNum.setText(contentStatusRspInfo.getCommcount() + "");
                        }
                    } else {
                        String rspMsg = getContentStatusRsp.getResultMessage();
                        // A null or empty server message is shown as an empty toast.
                        String msgTip = NSStringUtils.isEmpty(rspMsg) ? "" : rspMsg;
                        showToast(msgTip);
                    }
                }
                break;
            case GETCOMMENTS: // 获取评论列表
                NSGetCommentsReqInfo getCommentsReqInfo = new NSGetCommentsReqInfo();
                getCommentsReqInfo.setContentid(channelContent.getContentId());
                // Timestamp 0 asks for the newest comments. With 23 rows loaded, size becomes 24,
                // covering every shown row plus one. With nothing loaded, it falls back to
                // ITEM_COUNT, 10.
                if (refreshType == NEW_REFRESH) {
                    getCommentsReqInfo.setTimestamp(0L);
                    int size = commentList.size();
                    if (size == 0) {
                        size = ITEM_COUNT;
                    } else {
                        ++size;
                    }
                    getCommentsReqInfo.setSize(size);
                } else if (refreshType == OLD_REFRESH) {
                    getCommentsReqInfo.setTimestamp(smallTimestamp);
                    getCommentsReqInfo.setSize(ITEM_COUNT);
                }
                sendHttpMsg(new NSGetCommentsReq(getCommentsReqInfo), new NSGetCommentsRsp() {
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
                });
                break;
            case 1709: // 评论列表返回
                if (msg.obj instanceof NSGetCommentsRsp) {
                    NSGetCommentsRsp getCommentsRsp = (NSGetCommentsRsp) msg.obj;
                    if (getCommentsRsp.isOK()) {
                        NSGetCommentsRspInfo getCommentsRspInfo = getCommentsRsp.getInfo();
                        // The reply is matched to whatever refreshType holds now, not to the mode
                        // that sent the request.
                        if (refreshType == NEW_REFRESH) {
                            final List<NSCommentList> cList = getCommentsRspInfo.getCommentlist();
                            if (cList.size() > 0) {
                                // Set only on the first non-empty newest page. Later NEW_REFRESH
                                // pages re-fetch rows that were already paged in, so moving the
                                // cursor would skip older pages.
                                if (smallTimestamp == 0) {
                                    smallTimestamp = getCommentsRspInfo.getTimestamp();
                                }
                                // Replaces the reference rather than copying, so commentList and
                                // the adapter both start from the reply's list.
                                commentList = cList;

                                // 通过post在recyclerView上更新UI
                                nsChannelContentFragmentRecy.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        adapter.clear();
                                        adapter.addAll(cList);
                                        adapter.notifyDataSetChanged();
                                        nsChannelContentFragmentRecy.refreshComplete(ITEM_COUNT);
                                    }
                                });
                                // Fetches the status again so the comment count label matches the
                                // newly loaded list.
                                sendHandlerMessage(GETCONTENTSTATUS);
                            } else {
                                // An empty newest page leaves the list and cursor as they are and
                                // only ends the header or footer.
                                nsChannelContentFragmentRecy.refreshComplete(ITEM_COUNT);
                            }
                        } else if (refreshType == OLD_REFRESH) {
                            final List<NSCommentList> cList = getCommentsRspInfo.getCommentlist();
                            if (cList.size() > 0) {
                                // The reply's timestamp becomes the cursor for the next load-more.
                                smallTimestamp = getCommentsRspInfo.getTimestamp();
                                // Keeps commentList in step with the adapter, so the next
                                // NEW_REFRESH size counts the appended rows too.
                                commentList.addAll(cList);
                                nsChannelContentFragmentRecy.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        adapter.addAll(cList);
                                        nsChannelContentFragmentRecy.refreshComplete(ITEM_COUNT);
                                    }
                                });
                            } else {
                                nsChannelContentFragmentRecy.refreshComplete(ITEM_COUNT);
                            }
                        }
                    } else {
                        String rspMsg = getCommentsRsp.getResultMessage();
                        String msgTip = NSStringUtils.isEmpty(rspMsg) ? "" : rspMsg;
                        showToast(msgTip);
                        // A failed page ends the refresh header or loading footer without marking
                        // the end, so the next pull asks for it again.
                        nsChannelContentFragmentRecy.refreshComplete(0);
                    }
                }
                break;
            case COMMENTCONTENT: // 发表评论
                // Sends the current pop edit text as the comment body. The click handlers only
                // queue this case when that text is non-empty.
                NSCommentContentReqInfo reqInfo1 = new NSCommentContentReqInfo();
                reqInfo1.setContentid(channelContent.getContentId());
                reqInfo1.setComment(nsChannelCommentsFragmentPopEdit.getText().toString());
                sendHttpMsg(new NSCommentContentReq(reqInfo1), new NSCommentContentRsp() {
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
                });
                break;
            case 1707: // 发表评论返回
                if (msg.obj instanceof NSCommentContentRsp) {
                    NSCommentContentRsp commentContentRsp = (NSCommentContentRsp) msg.obj;
                    // After a successful post this refreshes the count, clears the draft, restores
                    // the hint, closes the keyboard and reloads from the newest comment. The
                    // reload asks for one row more than is loaded, so the new comment fits.
                    if (commentContentRsp.isOK()) {
                        sendHandlerMessage(GETCONTENTSTATUS);
                        nsChannelCommentsFragmentPopEdit.setText("");
                        nsChannelCommentsFragmentBottomEditText.setTextColor(getResources().getColor(R.color.ns_sdk_color_second_title));
                        nsChannelCommentsFragmentBottomEditText.setText(getResources().getString(R.string.ns_channel_channel_comments_hint));
                        NSKeyboardUtil.closeKeyboard(mActivity);
                        refreshType = NEW_REFRESH;
                        sendHandlerMessage(GETCOMMENTS);
                        showToast(mActivity, R.string.ns_channel_channel_content_content_ok);
                    } else {
                        String rspMsg = commentContentRsp.getResultMessage();
                        String msgTip = NSStringUtils.isEmpty(rspMsg) ? "" : rspMsg;
                        showToast(msgTip);
                    }
                }
                break;
        }
    }

    @OnClick(R.id.ns_channel_comments_fragment_bottom_edit_text)
    public void onNsChannelCommentsFragmentBottomEditTextClicked() {
        /* 1表示允许评论 */
        if (contentStatusRspInfo != null && contentStatusRspInfo.getCommentflg() == 1) {
            nsChannelCommentsFragmentBottomLl.setVisibility(View.INVISIBLE);
            nsChannelCommentsFragmentPopLl.setVisibility(View.VISIBLE);
            NSKeyboardUtil.openKeyboard(mActivity, nsChannelCommentsFragmentPopEdit);
        } else {
            showToast(mActivity, R.string.ns_channel_channel_content_refuse_tip);
        }
    }


    @OnClick(R.id.ns_channel_comments_fragment_bottom_comment)
    public void onNsChannelCommentsFragmentBottomCommentClicked() {
        // Same permission check as the bottom text. An empty draft is then ignored silently, with
        // no toast.
        if (contentStatusRspInfo != null && contentStatusRspInfo.getCommentflg() == 1) {
            if (nsChannelCommentsFragmentPopEdit.getText().toString() != null && nsChannelCommentsFragmentPopEdit.getText().toString().length() > 0) {
                sendHandlerMessage(COMMENTCONTENT);
            }
        } else {
            showToast(mActivity, R.string.ns_channel_channel_content_refuse_tip);
        }
    }

    @OnClick(R.id.ns_channel_comments_fragment_pop_comment)
    public void onNsChannelCommentsFragmentPopCommentClicked() {
        // 发表评论
        if (nsChannelCommentsFragmentPopEdit.getText().toString() != null && nsChannelCommentsFragmentPopEdit.getText().toString().length() > 0) {
            sendHandlerMessage(COMMENTCONTENT);
        }
    }

}
