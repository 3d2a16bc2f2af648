/*
 * Lets a user write a new group notice or edit an existing one, then submits it and announces it
 * in the group chat. initView decides the mode from the inherited mNSBaseBundleInfo: an
 * NSGroupBundleInfo opens an empty form, and an NSGroupNoticeInfo opens a prefilled edit form. Two
 * text watchers run canSubmit on every change, store the result in the canSubmit field and dim the
 * confirm text when it is false. A confirm click calls createGroupNotice, which sends JSON through
 * NSGroupManager with request code 10129. initHandler passes the reply to
 * processCreateGroupNotice, which on success refreshes lists, closes the screen and sends a notice
 * message.
 */
package com.obvivex.appnest.message.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obvivex.appnest.base.fragment.NSBaseBackFragment;
import com.obvivex.appnest.base.message.bean.NSSendMessageInfo;
import com.obvivex.appnest.base.util.NSKeyboardUtil;
import com.obvivex.appnest.imsdk.base.NSImCoreHelperManger;
import com.obvivex.appnest.imsdk.event.NSCloseWindowMessageEvent;
import com.obvivex.appnest.imsdk.event.NSListRefreshMessageEvent;
import com.obvivex.appnest.imsdk.net.impl.NSGroupManager;
import com.obvivex.appnest.imsdk.net.impl.okhttp.bean.NSModifyGroupNoticeRsp;
import com.obvivex.appnest.imsdk.net.model.NSIMGlobal;
import com.obvivex.appnest.imsdk.net.util.NSIMJsonUtil;
import com.obvivex.appnest.imsdk.net.util.NSIMStringUtils;
import com.obvivex.appnest.imsdk.net.util.NSIMUtil;
import com.obvivex.appnest.imsdk.store.content.NSGroupNoticeContent;
import com.obvivex.appnest.imsdk.store.db.dao.bean.NSGroupInfo;
import com.obvivex.appnest.imsdk.store.db.dao.bean.NSGroupNoticeInfo;
import com.obvivex.appnest.message.R;
import com.obvivex.appnest.message.R2;
import com.obvivex.appnest.message.bean.setting.NSGroupBundleInfo;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * The fragment is opened by this router path, and newInstance passes an empty Bundle, so its real
 * input arrives through mNSBaseBundleInfo.
 */
@Route(path = "/message/appnest/modify/groupnotice/fragment")
public class NSImModifyGroupNoticeFragment extends NSBaseBackFragment {

    Unbinder unbinder;
    @BindView(R2.id.ns_sdk_topbar_centertitle)
    TextView nsSdkTopbarCentertitle;
    @BindView(R2.id.ns_sdk_righttitle)
    TextView nsSdkRighttitle;
    @BindView(R2.id.ns_im_modify_group_notice_value)
    EditText nsImModifyGroupNoticeValue;
    @BindView(R2.id.ns_im_modify_group_notice_title_value)
    EditText nsImModifyGroupNoticeTitleValue;
    @BindView(R2.id.ns_im_modify_group_max)
    TextView nsImModifyGroupNoticeContentMaxValue;
    /**
     * Set only when the screen opens for a new notice.
     */
    NSGroupBundleInfo groupBundleInfo;
    /**
     * Set only when editing; it provides the original title and content for the unchanged check
     * and the noticeid sent on submit.
     */
    NSGroupNoticeInfo groupNoticeInfo;
    /**
     * Mirrors whether groupNoticeInfo was non-null when initView ran, and drives the title, the
     * unchanged check and whether noticeid is sent.
     */
    boolean isEditGroupNotice = false;
    /**
     * Supplies the group id for the request and the display name used as the session id of the
     * chat message.
     */
    private NSGroupInfo mGroupInfo;
    /**
     * Cached result of the last validation; createGroupNotice refuses to send while it is false.
     */
    boolean canSubmit = false;

    public static NSImModifyGroupNoticeFragment newInstance() {
        Bundle args = new Bundle();

        NSImModifyGroupNoticeFragment fragment = new NSImModifyGroupNoticeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ns_im_modify_group_notice_fragment, container, false);
        findBaseView(view);
        initButtonCallBack();
        // Runs after inflation because ButterKnife binds the fields to this view inside initView.
        initView(view);
        return attachToSwipeBack(view);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
    }

    private void initView(View view) {
        // Binding must happen before any @BindView field is touched; onDestroyView releases it
        // through unbinder.
        unbinder = ButterKnife.bind(this, view);
        if (mNSBaseBundleInfo != null) {
            if (mNSBaseBundleInfo instanceof NSGroupBundleInfo) {
                groupBundleInfo = (NSGroupBundleInfo) mNSBaseBundleInfo;
                mGroupInfo = groupBundleInfo.getGroupInfo();
            } else if (mNSBaseBundleInfo instanceof NSGroupNoticeInfo) {
                groupNoticeInfo = (NSGroupNoticeInfo) mNSBaseBundleInfo;
                mGroupInfo = ((NSGroupBundleInfo) groupNoticeInfo.getmGroupInfo()).getGroupInfo();
            }
        }

        // isEditGroupNotice is still false at this point, so the title set here is replaced below
        // once the mode is known.
        initFragmentTitle();
        String btnValue = getResources().getString(R.string.ns_im_add_group_notice_ok);
        showRightTxt(btnValue);

        // The fields are prefilled before the watchers are attached, so these setText calls do not
        // run the watchers, and the initial state is computed explicitly below.
        if (groupNoticeInfo != null) {
            nsImModifyGroupNoticeTitleValue.setText(groupNoticeInfo.getTitle());
            nsImModifyGroupNoticeValue.setText(groupNoticeInfo.getContent());
        }

        if (groupNoticeInfo != null) {
            isEditGroupNotice = true;
            nsSdkTopbarCentertitle.setText(NSIMUtil.getString(R.string.ns_im_add_group_notice_title));
        } else {
            isEditGroupNotice = false;
            nsSdkTopbarCentertitle.setText(NSIMUtil.getString(R.string.ns_im_add_new_group_notice_title));
        }

        nsImModifyGroupNoticeTitleValue.addTextChangedListener(mTextTitleWatcher);
        nsImModifyGroupNoticeValue.addTextChangedListener(mTextContentWatcher);

        // Sets the starting state of the confirm text. An edit form opened with an unchanged
        // notice starts disabled because canSubmit rejects text identical to the original.
        if (!canSubmit(nsImModifyGroupNoticeTitleValue.getText().toString(), nsImModifyGroupNoticeValue.getText().toString())) {
            canSubmit = false;
            mRightTitle.setTextColor(getRightTextColor(true));
        } else {
            canSubmit = true;
            mRightTitle.setTextColor(getRightTextColor(false));
        }

        // Puts focus and the soft keyboard on the title field as soon as the form is built.
        NSKeyboardUtil.openKeyboard(mActivity, nsImModifyGroupNoticeTitleValue);
    }

    /**
     * Revalidates after each title edit using the trimmed title and the untrimmed content. For
     * example, typing "abc" gives length 3, which is below 4, so the confirm text is dimmed.
     */
    private TextWatcher mTextTitleWatcher = new TextWatcher() {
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

            String titleText = s.toString().trim();
            String contentText = nsImModifyGroupNoticeValue.getText().toString();
            if (TextUtils.isEmpty(titleText)) {
                canSubmit = false;
                mRightTitle.setTextColor(getRightTextColor(true));
            } else if (!canSubmit(titleText, contentText)) {
                canSubmit = false;
                mRightTitle.setTextColor(getRightTextColor(true));
            } else {
                canSubmit = true;
                mRightTitle.setTextColor(getRightTextColor(false));
            }
        }
    };

    /**
     * Revalidates after each content edit using the trimmed content and the untrimmed title, then
     * updates the character counter.
     */
    private TextWatcher mTextContentWatcher = new TextWatcher() {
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

            String contentText = s.toString().trim();
            String titleText = nsImModifyGroupNoticeTitleValue.getText().toString();
            if (TextUtils.isEmpty(contentText)) {
                canSubmit = false;
                mRightTitle.setTextColor(getRightTextColor(true));
            } else if (!canSubmit(titleText, contentText)) {
                canSubmit = false;
                mRightTitle.setTextColor(getRightTextColor(true));
            } else {
                canSubmit = true;
                mRightTitle.setTextColor(getRightTextColor(false));
            }
            contentNumMaxChange(contentText);
        }
    };

    /**
     * Both limits are inclusive: content must be 15 to 300 characters and the title 4 to 30. A
     * 7-character title with 14 characters of content fails. In edit mode, text equal to the
     * stored title and content also fails, so only a real change enables the confirm text.
     */
    private boolean canSubmit(String titleText, String contentText) {
        if (NSIMStringUtils.isEmpty(contentText) || (contentText.length() < 15 || contentText.length() > 300)
                || NSIMStringUtils.isEmpty(titleText) || (titleText.length() < 4 || titleText.length() > 30)) {
            return false;
        } else {
            // an unchanged notice cannot be submitted again
            if (isEditGroupNotice && groupNoticeInfo != null) {
                String title = groupNoticeInfo.getTitle();
                String content = groupNoticeInfo.getContent();
                if (titleText.equals(title) && contentText.equals(content)) {
                    return false;
                }
            }

            return true;
        }
    }

    @Override
    protected void initFragmentTitle() {
        super.initFragmentTitle();
        if (isEditGroupNotice) {
            nsSdkTopbarCentertitle.setText(mActivity.getResources().getString(R.string.ns_im_add_group_notice_title));
        } else {
            nsSdkTopbarCentertitle.setText(mActivity.getResources().getString(R.string.ns_im_add_new_group_notice_title));
        }
    }

    /**
     * Bindings are cleared after the superclass teardown, and then the soft keyboard is hidden.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        hideSoftInput();
    }

    /**
     * Bound to the right-hand title text, which serves as the confirm button.
     */
    @OnClick(R2.id.ns_sdk_righttitle)
    public void onConfirmClicked() {
        createGroupNotice();
    }

    /**
     * Shows the trimmed content length against the fixed 300 limit. For example, 42 characters
     * shows "42/300". A null string leaves the counter unchanged.
     */
    private void contentNumMaxChange(String contentText) {
        if (contentText == null) {
            return;
        }

        String maxStr = "/300";
        int currNum = contentText.length();
        String numStr = currNum + maxStr;
        nsImModifyGroupNoticeContentMaxValue.setText(numStr);
    }

    /**
     * The disabled colour keeps the title bar text's RGB and sets alpha to 128 out of 255. The
     * enabled colour is returned as-is.
     */
    private int getRightTextColor(boolean disable) {
        int color = getResources().getColor(R.color.ns_title_bar_text_color);
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);

        if (disable) {
            // disabled state is drawn half transparent
            int alpha = 128;

            return Color.argb(alpha, red, green, blue);
        }

        return color;
    }

    /**
     * Rechecks the length limits on the raw, untrimmed field text, then the canSubmit flag, so a
     * click while the text is dimmed does nothing.
     */
    private void createGroupNotice() {
        String titleStr = nsImModifyGroupNoticeTitleValue.getText().toString();
        String content = nsImModifyGroupNoticeValue.getText().toString();
        if (NSIMStringUtils.isEmpty(titleStr) || (titleStr.length() < 4 || titleStr.length() > 30)) {
            return;
        }

        if (NSIMStringUtils.isEmpty(content) || (content.length() < 15 || content.length() > 300)) {
            return;
        }

        if (!canSubmit) {
            return;
        }

        JSONObject noticeJson = NSIMJsonUtil.string2JsonObject("");
        NSIMJsonUtil.putString(noticeJson, "title", titleStr);
        NSIMJsonUtil.putString(noticeJson, "content", content);
        NSIMJsonUtil.putString(noticeJson, "sendername", NSIMGlobal.getInstance().getLoginUserName());
        // The title, content, sender's login name and group id make up the request body.
        NSIMJsonUtil.putLong(noticeJson, "groupid", mGroupInfo.getGroupid());
        // an edit replaces the notice it was opened with
        if (isEditGroupNotice) {
            NSIMJsonUtil.putString(noticeJson, "noticeid", groupNoticeInfo.getNoticeid());
        }

        // The progress bar stays visible until initHandler receives the reply for code 10129.
        showProgressBar();
        // Code 10129 must match the case in initHandler and the getReqType check in
        // processCreateGroupNotice, or the reply is ignored.
        NSGroupManager.getInstance().createGroupNotice(noticeJson, getHandler(), 10129, mGroupInfo.getGroupid());
    }

    /**
     * Handles only code 10129. The progress bar is hidden even when the reply carries no object.
     */
    @Override
    public void initHandler(Message msg) {
        switch (msg.what) {
            case 10129:
                hideProgressBar();
                if (msg.obj != null) {
                    processCreateGroupNotice((NSModifyGroupNoticeRsp) msg.obj);
                }
                break;
        }
    }

    /**
     * A result of 0 means success: lists are told to refresh, the screen closes and the notice is
     * announced in chat. An edit also posts a close-window event. Any other result shows the
     * server's message, or a fixed failure string when that message is empty.
     */
    private void processCreateGroupNotice(NSModifyGroupNoticeRsp rsp) {
        if (rsp != null && rsp.getReqType() == 10129) {
            int result = rsp.getRes();
            if (result == 0) {
                EventBus.getDefault().post(new NSListRefreshMessageEvent());
                closeFragment();
                sendGroupNoticeMessage(rsp);
                if (groupNoticeInfo != null) {
                    EventBus.getDefault().post(new NSCloseWindowMessageEvent());
                }
            } else {
                String msg = rsp.getMsg();
                if (NSIMStringUtils.isEmpty(msg)) {
                    msg = getString(R.string.ns_im_add_group_notice_fail);
                }
                showToast(msg);
            }
        }
    }

    /**
     * Builds the chat payload from the noticeid in the response and the title and content
     * currently in the fields. The payload's toString form becomes the message body, addressed by
     * group id with the group's display name as the session id.
     */
    private void sendGroupNoticeMessage(NSModifyGroupNoticeRsp response) {
        String title = this.nsImModifyGroupNoticeTitleValue.getText().toString();
        String content = this.nsImModifyGroupNoticeValue.getText().toString();
        NSGroupNoticeContent noticeContent = new NSGroupNoticeContent();
        noticeContent.setNoticeid(response.getNoticeid());
        noticeContent.setTitle(title);
        noticeContent.setContent(content);
        String sessionID = this.mGroupInfo.getDisplayName();
        NSSendMessageInfo sendMessageInfo = NSIMUtil.getNSSendMessageInfo(mGroupInfo.getGroupid(), sessionID, 1, noticeContent.toString(), false, "", "", 0L, "");
        NSImCoreHelperManger.getInstance().sendMessage_groupNoticeMsg(sendMessageInfo);
    }
}
