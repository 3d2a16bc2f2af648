/*
 * Lists secret conversations, reusing the regular message list fragment with its own adapter and
 * header buttons. onCreateView turns on the inherited isSecretMsg flag. initData builds a swipe
 * adapter over the secret conversation store and wraps it for the recycler list. It also hides the
 * pc layout, the search button and the note layout, and it wires delete, pin and open-chat
 * actions. Each onResume posts REFRESHIMDATA, and initHandler sends that message to refreshData,
 * which re-registers the adapter as a store observer and notifies the secret message store. The
 * add button opens a contact selector set up for secret chat, with the current user preset.
 * Several parent hooks are emptied so that connection state, policy changes, message notes and
 * login refresh events do nothing here.
 */
package com.obvivex.appnest.message.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvivex.appnest.base.bean.NSContactSelectBundleInfo;
import com.obvivex.appnest.base.entity.NSSecretChatSelectOption;
import com.obvivex.appnest.base.event.NSContactSelectedEvent;
import com.obvivex.appnest.base.listener.NSOnItemViewClickListener;
import com.obvivex.appnest.base.net.getmemberinfo.bean.NSGetMemberRspInfo;
import com.obvivex.appnest.base.router.NSRouter;
import com.obvivex.appnest.base.util.NSUtils;
import com.obvivex.appnest.base.view.recyclerview.adapter.NSLRecyclerViewAdapter;
import com.obvivex.appnest.imsdk.event.NSRefreshLoginRspMessageEvent;
import com.obvivex.appnest.imsdk.net.model.NSIMGlobal;
import com.obvivex.appnest.imsdk.net.util.NSIMUtil;
import com.obvivex.appnest.imsdk.store.db.dao.bean.NSIThreadInfo;
import com.obvivex.appnest.imsdk.store.db.dao.helper.NSSecretConversationSqlManager;
import com.obvivex.appnest.imsdk.store.db.dao.helper.NSSecretIMessageSqlManager;
import com.obvivex.appnest.message.R;
import com.obvivex.appnest.message.adapter.NSSwipeMessageAdapter;
import com.obvivex.appnest.message.bridge.NSMessageBridge;
import com.obvivex.appnest.message.engine.NSSdkIMEngine;
import com.obvivex.appnest.message.listener.NSOnSwipeListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NSSecretchatImListFragment extends NSImListFragment{

    /**
     * Created in initData and shared by refreshData, the swipe callbacks and the item-click
     * handler. Before initData runs it is null, which is why refreshData checks it.
     */
    NSSwipeMessageAdapter mNSSwipeMessageAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {

        super.onResume();

        // When the fragment is already visible, setting the hint to true again reruns the parent's
        // visibility handling on every resume.
        if (getUserVisibleHint()){
            //刷新数据
            setUserVisibleHint(true);
        }
        updateConnectState();
        //刷新机密会话数据
        sendHandlerMessage(REFRESHIMDATA);
    }

    public static NSSecretchatImListFragment newInstance(){
        NSSecretchatImListFragment instance = new NSSecretchatImListFragment();
        return instance;
    }

    private void refreshData(){
        // Skips the adapter work if initData has not yet created the adapter, but the store call
        // below it always runs. On every refresh the adapter is registered with the secret
        // conversation store and then told to reload.
        if (mNSSwipeMessageAdapter != null) {
            NSSecretConversationSqlManager.getInstance().registerObserver(mNSSwipeMessageAdapter);
            mNSSwipeMessageAdapter.notifyChange();
        }

        NSSecretIMessageSqlManager.getInstance().processOnClickSecretChatMaxUnReadMsgId(0);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onAttach(Activity activity){
        super.onAttach(activity);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * 更新连接状态
     */
    @Override
    public void updateConnectState() {
    // empty
    }

    @Override
    public void onPoliciesChangeNotify() {
        // empty
    }

    @Override
    public void closeWindow(){
        super.closeWindow();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Set before calling the parent, so the parent builds this view as the secret message
        // list.
        isSecretMsg = true;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void findBaseView(View view) {
        super.findBaseView(view);
        // Runs after the parent's view lookup, so the left button and both right-button listeners
        // are attached to views that already exist. Listeners installed here replace any the
        // parent set on the same views.
        showLeftBtnLayout();
        initButtonCallBack();
        initRightButtonCallBack();

    }


    @Override
    protected void onLeftButtonClick() {
        // Back closes the host activity. The null check covers the case where mActivity has not
        // been set.
        if (mActivity !=null){
            mActivity.finish();
        }
    }

    /**
     * 刷新联系人通讯录权限帐号
     */
    @Override
    protected void refreshContactability() {
        // The second right image is hidden, and the first right image shows the add icon that
        // initRightButtonCallBack makes open the contact selector.
        mRightImage2.setVisibility(View.GONE);
        showRightImage(R.drawable.ns_sdk_navback_add);
    }

    @Override
    public void initRightButtonCallBack() {
        //添加按钮
        if (mRightImage !=null) {
            mRightImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap opens the selector only when both engine checks return true; otherwise
                    // it does nothing.
                    if (NSSdkIMEngine.canContactability() && NSSdkIMEngine.canShowContactApp()) {
                        goContactFragment();
                    }
                }
            });
        }

        if (null != mRightImage2){
            mRightImage2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends the tap to onRightButtonClick, which does nothing in this class.
                    onRightButtonClick(v);
                }
            });
        }
    }



    @Override
    protected void onRightButtonClick(View view) {
        //empty
    }


    private void goContactFragment(){
        // Builds the selector request. Duplicates are removed, no contact response is preset, and
        // the logged-in user's account and name are passed as the read-only members list. The
        // secret-chat option and this fragment's tag travel with the request so the selector knows
        // where the request came from.
        NSContactSelectBundleInfo nsContactSelectBundleInfo = new NSContactSelectBundleInfo(true, true);
        //增加是否去重判断
        nsContactSelectBundleInfo.setRemoveDuplicate(true);
        nsContactSelectBundleInfo.setGetContactRspInfo(null);
        List<NSGetMemberRspInfo> selectedmemberList = new ArrayList<NSGetMemberRspInfo>();
        NSGetMemberRspInfo nsgMember = new NSGetMemberRspInfo();
        nsgMember.setImAccount(NSIMGlobal.getInstance().getmAccountid());
        nsgMember.setUsername(NSIMGlobal.getInstance().getLoginUserName());
        selectedmemberList.add(nsgMember);
        nsContactSelectBundleInfo.setMembersOfOnlyRead(selectedmemberList);

        //机密聊天
        NSSecretChatSelectOption nsSecretChatSelectOption = new NSSecretChatSelectOption();
        nsSecretChatSelectOption.setFromSecretChat(true);
        nsContactSelectBundleInfo.setContactSelectOption(nsSecretChatSelectOption);

        nsContactSelectBundleInfo.setFromFragmentTag(getFragmentTag());
        NSRouter.startContactSelector(nsContactSelectBundleInfo);
    }

    @Override
    public void initClickEvent() {
        super.initClickEvent();
    }

    @Override
    protected void initData() {
        super.initData();
        setTitleText(NSIMUtil.getString(R.string.ns_im_secretchat));
        // This adapter also draws the empty view when it has no rows, and the wrapper created next
        // is what the list itself uses.
        mNSSwipeMessageAdapter = new NSSwipeMessageAdapter(mActivity, true);
        mNSSwipeMessageAdapter.setEmptyView(emptyView);

        mLRecyclerViewAdapter = new NSLRecyclerViewAdapter(mNSSwipeMessageAdapter);
        nsImMessagelistList.setAdapter(mLRecyclerViewAdapter);
        nsImMessagelistList.setLayoutManager(new LinearLayoutManager(mActivity));
        pcLayout.setVisibility(View.GONE);
        nsSearchButton.setVisibility(View.GONE);
        nsImMsgnoteLayout.setVisibility(View.GONE);
        mNSSwipeMessageAdapter.setOnDelListener(new NSOnSwipeListener() {
            @Override
            public void onDel(int pos) {
                // A swipe delete sends a click report, then marks the session at that position as
                // hidden through updateSessionShow and reloads the adapter. The conversation row
                // is hidden, not removed. The position must be within getDataList.
                reportClickEvent("im_delSession", NSUtils.getString(R.string.im_delSession));
                NSIThreadInfo nsIThreadInfo = (NSIThreadInfo) mNSSwipeMessageAdapter.getDataList().get(pos);
                //标记隐藏
                NSSecretConversationSqlManager.getInstance().updateSessionShow(nsIThreadInfo.getThread_sessionId());
                mNSSwipeMessageAdapter.notifyChange();
            }

            @Override
            public void onTop(int pos) {
                NSIThreadInfo nsIThreadInfo = (NSIThreadInfo) mNSSwipeMessageAdapter.getDataList().get(pos);
                // Only the reported event depends on the current state: an isTop of 1 is reported
                // as cancel-top, and any other value is reported as top. setMessageTop receives
                // the whole thread info either way, and the adapter is then reloaded.
                if (nsIThreadInfo.getIsTop() == 1) {
                    reportClickEvent("im_cancelTopSession", NSUtils.getString(R.string.im_cancelTopSession));

                } else {
                    reportClickEvent("im_topSession", NSUtils.getString(R.string.im_topSession));
                }
                NSSecretConversationSqlManager.getInstance().setMessageTop(nsIThreadInfo);
                mNSSwipeMessageAdapter.notifyChange();
            }
        });

        mNSSwipeMessageAdapter.setOnItemViewClickListener(new NSOnItemViewClickListener() {
            @Override
            public void onItemViewClick(Object item, View itemView, int position) {
                NSIThreadInfo threadInfo = (NSIThreadInfo) item;
                // The item is flagged as a secret chat before being sent to the secret chat
                // activity route, which is opened as a new target.
                threadInfo.setSecretChat(true);
                NSMessageBridge.getInstance().goMessageChatActivityByThreadInfo(threadInfo, "/message/appnest/secret/chat/activity", NSRouter.OpenTarget._BLANK);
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
        // Passes the same value 3 that the secret chat fragment sends when its view is destroyed.
        NSSecretIMessageSqlManager.getInstance().processOnClickSecretChatMaxUnReadMsgId(3);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onMessageEventMainThread(NSRefreshLoginRspMessageEvent event) {
        // EMPTY
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onMessageEventMainThread(NSContactSelectedEvent event) {
        if (null != event) {
            event.getContactSelectOption();
        }
    }

    /**
     * 更新提示
     *
     * @param flag
     * @param showinfo
     */
    @Override
    public void showMsgNote(boolean flag, String showinfo) {
       // empty
    }

    @Override
    public void initHandler(Message msg) {
        // IMINIT is swallowed, REFRESHIMDATA goes to refreshData, and every other message falls
        // through to the parent's handler.
        switch (msg.what) {
            case IMINIT:
                //机密会话列表不处理此消息
                break;
            case REFRESHIMDATA:
                //刷新机密会话数据
                refreshData();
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

    @Override
    protected String getPageName() {
        // Uses a fixed string resource as the page name instead of the parent's value.
        return NSUtils.getString(R.string.ns_sdk_event_message);
    }
}
