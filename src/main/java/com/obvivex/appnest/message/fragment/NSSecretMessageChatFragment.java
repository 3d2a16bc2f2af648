/*
 * Shows a single secret-chat conversation by extending the regular chat fragment and changing only
 * a few of its steps. onCreateView turns on the inherited isSecretChat flag before the parent
 * builds the screen. findBaseView hides the right image and looks up a center icon, which setTitle
 * then shows in place of the title text. The back button either leaves multi-select mode or saves
 * the draft and closes the activity. When the view is torn down, the secret message store is
 * notified, and group info refresh events are ignored. Most other overrides simply call the
 * parent.
 */
package com.obvivex.appnest.message.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obvivex.appnest.base.event.message.NSStartMessageChatActivityEvent;
import com.obvivex.appnest.base.model.NSModuleInfo;
import com.obvivex.appnest.imsdk.event.NSRefreshGroupInfoEvent;
import com.obvivex.appnest.imsdk.store.db.dao.helper.NSSecretIMessageSqlManager;
import com.obvivex.appnest.message.R;
import com.obvivex.appnest.message.view.NSGoMessageChatActivityInfo;
import com.obvivex.appnest.message.view.NSXListView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 机密消息fragmet
 */
public class NSSecretMessageChatFragment extends NSMessageChatFragment {

    /**
     * Icon shown in place of the title text. It stays null until findBaseView looks it up, so
     * setTitle checks it before use.
     */
    private ImageView centerImageView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Gives callers the list view that the parent fragment holds in its inherited nsImMsgChatList
     * field.
     */
    public NSXListView getNsImMsgChatList() {
        return nsImMsgChatList;
    }

    /**
     * Takes no arguments; module info and the start event are supplied afterwards through the
     * setters.
     */
    public static NSSecretMessageChatFragment newInstance(){
        NSSecretMessageChatFragment instance = new NSSecretMessageChatFragment();
        return instance;
    }


    @Override
    public void setModuleInfo(NSModuleInfo moduleInfo) {
        super.setModuleInfo(moduleInfo);
    }

    @Override
    public void setNSStartMessageChatActivityEvent(NSStartMessageChatActivityEvent nsStartMessageChatActivityEvent, boolean isnewMessage) {
        super.setNSStartMessageChatActivityEvent(nsStartMessageChatActivityEvent, isnewMessage);
    }

    @Override
    protected void setTitle() {
        // The parent's text title is always hidden. The fixed secret-chat icon appears only if the
        // icon view was found, so a layout without that id ends up with no title at all.
        hideTitleText();
        if (null != centerImageView) {
            centerImageView.setVisibility(View.VISIBLE);
            centerImageView.setImageResource(R.drawable.ns_ic_im_secret_talk_name);
        }
    }

    @Override
    public void setNSGoMessageChatActivityInfo(NSGoMessageChatActivityInfo nsGoMessageChatActivityInfo) {
        super.setNSGoMessageChatActivityInfo(nsGoMessageChatActivityInfo);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The flag has to be set before the parent's onCreateView runs, so that everything the
        // parent sets up while creating the view already sees a secret chat.
        isSecretChat = true;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initView(View view) {
        super.initView(view);

    }

    @Override
    public void initClickEvent() {
        super.initClickEvent();
    }


    /**
     * 设置水印
     */
    @Override
    protected void setWaterMark() {
        super.setWaterMark();
    }


    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    protected void checkMessageReaded() {
        super.checkMessageReaded();
    }

    @Override
    protected void findBaseView(View view) {
        super.findBaseView(view);
        // The parent's lookups run first, then this class changes the header. The icon id comes
        // from the sdk module's R class, not this module's, so the layout must come from that
        // module.
        hideRightImage();

        centerImageView = (ImageView) view.findViewById(com.obvivex.appnest.sdk.R.id.ns_im_center_icon);
    }

    @Override
    protected void setGroupMemberData() {
        super.setGroupMemberData();
    }

    @Override
    public void setMentionText(boolean isVoice, String mentionname, long lIndexNumber) {
        super.setMentionText(isVoice, mentionname, lIndexNumber);
    }

    @Override
    protected void showKeyboard() {
        super.showKeyboard();
    }

    @Override
    protected void onLeftButtonClick() {
        // When multi-select mode is on, back only closes the more panel and the chat stays open.
        // Otherwise the draft is processed before finish is called.
        if (isMoreChose) {
            hideMoreView();

        } else {
            processDraft();

            mActivity.finish();
        }

    }

    @Override
    protected void onRightButtonClick(View view) {
        super.onRightButtonClick(view);
    }

    @Override
    public void onPause() {

        super.onPause();
    }

    @Override
    protected void checkSessionFailure() {
        super.checkSessionFailure();
    }

    @Override
    protected void loadView() {
        super.loadView();
    }

    @Override
    protected void processSearchMessageLocation() {
        super.processSearchMessageLocation();
    }

    @Override
    protected void refreshSearchMessageKeyWord() {
        super.refreshSearchMessageKeyWord();
    }

    @Override
    protected void refreshAdapter(String content) {
        super.refreshAdapter(content);
    }


    @Override
    protected void initMessageData() {
        super.initMessageData();
    }

    @Override
    protected void showNewMessage() {
        super.showNewMessage();
    }

    @Override
    public void shoNewMessage(int total) {
        super.shoNewMessage(total);
    }

    @Override
    protected void setChattingSessionRead() {
        super.setChattingSessionRead();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After the parent has torn down the view, the secret message store receives the value 3.
        // The secret conversation list passes the same value when its view is destroyed, and 0
        // when it refreshes.
        NSSecretIMessageSqlManager.getInstance().processOnClickSecretChatMaxUnReadMsgId(3);
    }

    @Override
    public void processDraft() {
        super.processDraft();
    }

    @Override
    protected void loadDraftMessage() {
        super.loadDraftMessage();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initAdapter() {
        super.initAdapter();
    }

    @Override
    protected void refreshImNotice() {
        super.refreshImNotice();
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    protected void initViewOnClick() {
        super.initViewOnClick();
        // Runs after the parent has wired its view clicks, so the more-item handling set here
        // comes last.
        addOnMoreItemClick();
    }

    @Override
    protected void addOnMoreItemClick() {
        // Uses only the base more-item handler instead of the parent's version.
        baseMoreItemClick();
    }

    @Override
    public NSXListView getListView() {
        return super.getListView();
    }

    @Override
    public void hideMoreView(){
        super.hideMoreView();
    }

    @Override
    @SuppressLint("HandlerLeak")
    public void showMoreView(){
        super.showMoreView();
    }

    @Override
    public void initHandler(Message msg) {
        super.initHandler(msg);
    }

    @Override
    protected String getPageName() {
        return super.getPageName();
    }

    @Override
    public void processSessionFailureStatus() {
        super.processSessionFailureStatus();
    }

    /**
     * The subscription stays active, but because the override is empty, group info refresh events
     * neither reach the parent's handler nor change this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onMessageEventMainThread(NSRefreshGroupInfoEvent nsRefreshGroupInfoEvent) {
    }
}
