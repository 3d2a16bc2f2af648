/*
 * Shows one contact's profile page: header, detail list, action bar and a title bar that changes
 * as the header collapses. newInstance stores the bundle info, and onCreateView binds the views,
 * reads that info, works out whether the viewer is looking at their own profile and posts a
 * GETMEMBERINFO message. initHandler turns that message into an HTTP request and, when the
 * matching response comes back, fills mMemberInfo, the adapter, the header and the action bar.
 * Star, chat, save-to-contacts and the per-item copy, dial, SMS and email pop-ups all read
 * mMemberInfo and do nothing until it has loaded. Leaving the page posts the member's current
 * state on EventBus.
 */
package com.obvivex.appnest.contact.fragment;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvivex.appnest.base.application.NSSDKApplication;
import com.obvivex.appnest.base.bean.NSBaseBundleInfo;
import com.obvivex.appnest.base.bean.NSContactMemberBundleInfo;
import com.obvivex.appnest.base.entity.NSUserParam;
import com.obvivex.appnest.base.event.message.NSMemberPhotoChangeEvent;
import com.obvivex.appnest.base.event.message.NSStartMessageChatActivityEvent;
import com.obvivex.appnest.base.fragment.NSBaseBackFragment;
import com.obvivex.appnest.base.imageshow.NSImageShowActivity;
import com.obvivex.appnest.base.imageshow.NSImageShowConfigInfo;
import com.obvivex.appnest.base.log.NSLog;
import com.obvivex.appnest.base.model.NSConstants;
import com.obvivex.appnest.base.model.NSGlobal;
import com.obvivex.appnest.base.model.NSGlobalSet;
import com.obvivex.appnest.base.net.getmemberinfo.bean.NSGetMemberReqInfo;
import com.obvivex.appnest.base.net.getmemberinfo.bean.NSGetMemberRspInfo;
import com.obvivex.appnest.base.net.getmemberinfo.req.NSGetMemberReq;
import com.obvivex.appnest.base.net.getmemberinfo.rsp.NSGetMemberRsp;
import com.obvivex.appnest.base.net.login.bean.NSLoginRspInfo;
import com.obvivex.appnest.base.observable.bean.NSBaseCallBackBean;
import com.obvivex.appnest.base.popwindow.NSPopItemAction;
import com.obvivex.appnest.base.popwindow.NSPopWindow;
import com.obvivex.appnest.base.util.NSActivityUtil;
import com.obvivex.appnest.base.util.NSContactUtils;
import com.obvivex.appnest.base.util.NSConverterUtil;
import com.obvivex.appnest.base.util.NSStringUtils;
import com.obvivex.appnest.base.util.NSUtils;
import com.obvivex.appnest.base.view.NSPortraitLayout;
import com.obvivex.appnest.contact.R;
import com.obvivex.appnest.contact.R2;
import com.obvivex.appnest.contact.adapter.NSMemberInfoAdapter;
import com.obvivex.appnest.contact.event.NSOperateStarContactEvent;
import com.obvivex.appnest.contact.model.NSOperateStarContactReqInfo;
import com.obvivex.appnest.contact.req.NSOperateStarContactReqEvent;
import com.obvivex.appnest.contact.rsp.NSOperateStarContactRsp;
import com.obvivex.appnest.contact.util.NSContactUtil;
import com.obvivex.appnest.refreshlayout.utils.NSDensityUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class NSMemberInfoFragment extends NSBaseBackFragment {

    /**
     * Argument key that newInstance writes and initView reads back, so both must use this same
     * constant.
     */
    private static final String EXTRA_DATA = "bundle_data";

    @BindView(R2.id.rv_person_info)
    RecyclerView mRvPersonInfo;
    @BindView(R2.id.tv_contact_name)
    TextView mContactNameView;
    @BindView(R2.id.tv_signature)
    TextView mSignatureView;
    @BindView(R2.id.collapsing_toolbar_layout)
    CollapsingToolbarLayout mCollapsingToolbarLayout;
    @BindView(R2.id.appbar_layout)
    AppBarLayout mAppBarLayout;
    @BindView(R2.id.toolbar)
    Toolbar mToolbar;
    @BindView(R2.id.ll_actions)
    LinearLayout mActionLayout;
    @BindView(R2.id.portrait_layout)
    NSPortraitLayout mPortraitLayout;
    @BindView(R2.id.saveContactLayout)
    LinearLayout mSaveContactLayout;
    @BindView(R2.id.star_layout)
    LinearLayout mStarLayout;
    @BindView(R2.id.star_tv)
    TextView mStarTextView;
    @BindView(R2.id.star_iv)
    ImageView mStarImageView;
    @BindView(R2.id.secretChatLayout)
    LinearLayout mSecretChatLayout;
    @BindView(R2.id.sendMessageLayout)
    LinearLayout mSendMessageLayout;
    @BindView(R2.id.top_bar)
    RelativeLayout mTopBar;

    private NSMemberInfoAdapter mMemberInfoAdapter;
    /**
     * Identity taken from the bundle: a login id, a display name used when the lookup fails, and
     * an IM account used when the login id is empty.
     */
    private String mLoginId, mUsername;
    private long mImAccount;
    /**
     * Host activity captured in onAttach; it sets the toolbar, shows pop-ups, starts intents and
     * is finished on the left button.
     */
    private AppCompatActivity mActivity;
    /**
     * Stays null until a successful member response arrives, which is why the click, star and exit
     * paths all check it first.
     */
    private NSGetMemberRspInfo mMemberInfo;
    /**
     * True when the shown member is the logged-in user; it hides the chat entries in initData and
     * showOrHideSecretLayout.
     */
    private boolean mIsSelf;

    /**
     * Packs the bundle info as a Serializable under EXTRA_DATA, so the fragment can be rebuilt
     * from its arguments.
     */
    public static NSMemberInfoFragment newInstance(NSBaseBundleInfo nsBaseBundleInfo) {

        Bundle args = new Bundle();
        args.putSerializable(EXTRA_DATA, nsBaseBundleInfo);
        NSMemberInfoFragment nsMemberInfoFragment = new NSMemberInfoFragment();
        nsMemberInfoFragment.setArguments(args);
        return nsMemberInfoFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host to be an AppCompatActivity, otherwise attaching throws
        // ClassCastException.
        this.mActivity = (AppCompatActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Order matters: initView binds views and reads the arguments that initData needs, and
        // findBaseView has to run after binding because it uses mTopBar.
        View view = inflater.inflate(R.layout.ns_fragment_member_info, container,
                false);
        initView(view);
        findBaseView(view);
        initData();
        return attachToSwipeBack(view);
    }

    private void initView(View view) {
        ButterKnife.bind(this, view);

        Bundle arguments = getArguments();
        if (arguments != null) {
            mNSBaseBundleInfo = (NSBaseBundleInfo) arguments
                    .getSerializable(EXTRA_DATA);
        }
        // The adapter shares mOnItemClickListener with the portrait, so item taps and portrait
        // taps go through one listener.
        mMemberInfoAdapter = new NSMemberInfoAdapter();
        mMemberInfoAdapter.setOnItemClickListener(mOnItemClickListener);
        mRvPersonInfo.setAdapter(mMemberInfoAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(view.getContext());
        mRvPersonInfo.setLayoutManager(linearLayoutManager);
        // The watermark is applied only when the login info has a policies object and that object
        // enables the contact watermark.
        if (NSGlobalSet.getLoginInfo().getPolicies() != null) {
            if (NSGlobalSet.getLoginInfo().getPolicies().isContactWatermarkEnabled()) {
                NSGlobal.getInstance().setWaterMarkDrawable(mRvPersonInfo);
            }
        }

        mActivity.setSupportActionBar(mToolbar);
        // Compares the absolute offset with the total scroll range: with a range of 300, an offset
        // of -300 counts as fully collapsed and shows the compact title, while -120 still counts
        // as expanded.
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if ((Math.abs(verticalOffset) - appBarLayout.getTotalScrollRange() == 0)) {
                    updateTitleBar(false);
                } else {
                    updateTitleBar(true);
                }
            }
        });
        mPortraitLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Portrait taps go to the same handler the adapter uses, which opens the full
                // photo only when a photo id exists.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onPortraitClicked();
                }
            }
        });
    }

    @Override
    protected void findBaseView(View view) {
        super.findBaseView(view);
        hideSoftInput();
        // A colour of 0 is fully transparent, so the collapsing header shows through the top bar.
        mTopBar.setBackgroundColor(0);
        initButtonCallBack();
        initRightButtonCallBack();
    }

    protected void initData() {
        // Without bundle info, or with a bundle of another type, nothing is requested and the page
        // stays empty.
        if (mNSBaseBundleInfo == null) {
            return;
        }
        if (mNSBaseBundleInfo instanceof NSContactMemberBundleInfo) {
            mLoginId = ((NSContactMemberBundleInfo) mNSBaseBundleInfo).getLoginId();
            mImAccount = ((NSContactMemberBundleInfo) mNSBaseBundleInfo).getImAccount();
            mUsername = ((NSContactMemberBundleInfo) mNSBaseBundleInfo).getUsername();
            // Stored IM account of the logged-in user, defaulting to an empty string, which makes
            // the self check below fail.
            String imAccountO = NSActivityUtil.getPreference(NSGlobal.getInstance().getContext(), "Appnest_imaccount", "");

            //无论唯一标示用的是loginid还是imaccount，只要客户端对应相同说明查看的人是自己
            NSLoginRspInfo loginInfo = NSGlobalSet.getLoginInfo();
            String mLoginid = null;
            if (loginInfo != null) {
                mLoginid = loginInfo.getLoginid();
            }
            // The stored account must be non-empty, and then either id may match: a stored "1001"
            // and a member imAccount of 1001 mark the page as self even if the login ids differ.
            if (NSStringUtils.areNotEmpty(imAccountO) && (TextUtils.equals(mLoginId, mLoginid) ||
                    mImAccount == NSUtils.parseToLong(imAccountO, 0L))) {
                mIsSelf = true;
            }
            NSLoginRspInfo.AbilityList abilitylist = null;
            if (loginInfo != null) {
                abilitylist = loginInfo.getAbilitylist();
            }

            // With no ability list the chat buttons keep their layout visibility. An IM ability of
            // 0 hides both buttons; any other value shows them, except on one's own page.
            if (abilitylist != null) {
                if (abilitylist.getImability() == 0) {
                    mSendMessageLayout.setVisibility(View.GONE);
                    mSecretChatLayout.setVisibility(View.GONE);
                } else {
                    if (mIsSelf) {
                        mSendMessageLayout.setVisibility(View.GONE);
                        mSecretChatLayout.setVisibility(View.GONE);
                    } else {
                        mSendMessageLayout.setVisibility(View.VISIBLE);
                        mSecretChatLayout.setVisibility(View.VISIBLE);
                    }
                }
            }



            // The request is not sent here; the GETMEMBERINFO case of initHandler builds and sends
            // it.
            sendHandlerMessage(GETMEMBERINFO);
        }
    }

    private void showActionLayout() {
        mActionLayout.setVisibility(View.VISIBLE);
        // Pairs the visible bar with 50dp of bottom padding on the list; hideActionLayout sets the
        // padding back to 0.
        mRvPersonInfo.setPadding(0, 0, 0, NSDensityUtil.dp2px(mActivity, 50.0f));
    }

    private void hideActionLayout() {
        mActionLayout.setVisibility(View.GONE);
        mRvPersonInfo.setPadding(0, 0, 0, 0);
    }


    /**
     * Needs a loaded mMemberInfo for its uuid; starLayoutClicked checks that before calling. type
     * is 1 to star and 0 to unstar.
     */
    private void operateStarContact(int type) {
        Message message = new Message();
        message.what = OPERATE_STAR_USER;
        NSOperateStarContactReqInfo info = new NSOperateStarContactReqInfo();
        info.setType(type);
        info.setUuid(mMemberInfo.getUuid());
        message.obj = info;
        sendHandlerMessage(message);
    }

    @Override
    public void initHandler(Message message) {
        switch (message.what) {
            // request member info
            case GETMEMBERINFO:
                // The login id wins when it is non-empty and is sent trimmed, so " abc " goes out
                // as "abc"; only otherwise is the IM account used.
                NSGetMemberReqInfo reqInfo = new NSGetMemberReqInfo();
                if (mNSBaseBundleInfo == null) {
                    return;
                }
                if (mNSBaseBundleInfo instanceof NSContactMemberBundleInfo) {
                    if (!TextUtils.isEmpty(mLoginId)) {
                        reqInfo.setLoginId(mLoginId.trim());
                    } else {
                        reqInfo.setImAccount(mImAccount);
                    }

                    sendHttpMsg(new NSGetMemberReq(reqInfo), new NSGetMemberRsp());
                }
                break;
            // member info response
            case 1202:
                // Only an NSGetMemberRsp is handled here; any other object leaves the page
                // unchanged.
                if (message.obj instanceof NSGetMemberRsp) {
                    NSGetMemberRsp memberRsp = (NSGetMemberRsp) message.obj;
                    if (memberRsp.isOK()) {
                        // On success the same object feeds the list, the header, the action bar
                        // and the star button, whose label and icon follow getStar(): 0 offers to
                        // star, anything else offers to unstar.
                        mMemberInfo = memberRsp.getNSGetMemberRspInfo();
                        mMemberInfoAdapter.addData(mMemberInfo);
                        updateHeader();
                        updateActionLayout();
                        if (mMemberInfo.getStar() == 0) {
                            mStarTextView.setText(getString(R.string.ns_contact_set_star_contact));
                            mStarImageView.setImageResource(R.drawable.ns_ic_contact_unstarred);
                        } else {
                            mStarTextView.setText(getString(R.string.ns_contact_unset_star_contact));
                            mStarImageView.setImageResource(R.drawable.ns_ic_contact_starred);
                        }

                    } else {
                        // A missing result message becomes "", so a toast for either listed code
                        // may show empty text.
                        String desc = memberRsp.getResultMessage();
                        if (NSStringUtils.isEmpty(desc)) {
                            desc = "";
                        }
                        // On failure the action bar is hidden whatever the code, and a toast
                        // appears only for the two listed result codes.
                        hideActionLayout();
                        if (memberRsp.resultcode == 8009) {
                            showToast(desc);
                        } else if (memberRsp.resultcode == 8010) {
                            showToast(desc);
                        }
                        // Falls back to the bundle's username with no jianpin and no photo, so the
                        // header still shows a name after a failed lookup.
                        if (mUsername != null) {
                            mContactNameView.setText(mUsername);
                            mPortraitLayout.setBackgroundColor(getResources().getColor(R.color.ns_sdk_white));
                            mPortraitLayout.setFont(16.0f, getResources().getColor(R.color.ns_text_highlight_color));
                            mPortraitLayout.setData(null, mUsername, null);
                        }
                    }
                }
                break;

            // star / unstar request
            case OPERATE_STAR_USER:
                // A request object is sent as the star/unstar HTTP call; the break sits inside the
                // if, so any other object reaches the response case below.
                if (message.obj instanceof NSOperateStarContactReqInfo) {
                    NSOperateStarContactReqInfo reqData = (NSOperateStarContactReqInfo) message.obj;
                    sendHttpMsg(new NSOperateStarContactReqEvent(reqData), new NSOperateStarContactRsp());
                    break;
                }
                // otherwise falls through to the response handling
            // star / unstar response
            case 1209:
                // The outcome toggles the local flag rather than reading back the requested type:
                // star 0 becomes 1 with the unset label and starred icon, and any other value
                // becomes 0.
                if (message.obj instanceof NSOperateStarContactRsp) {
                    NSOperateStarContactRsp rsp = (NSOperateStarContactRsp) message.obj;
                    if (rsp.isOK()) {
                        if (mMemberInfo != null) {
                            if (mMemberInfo.getStar() == 0) {
                                mMemberInfo.setStar(1);
                                mStarTextView.setText(getString(R.string.ns_contact_unset_star_contact));
                                mStarImageView.setImageResource(R.drawable.ns_ic_contact_starred);
                                Toast.makeText(mActivity, getString(R.string.ns_contact_star_contact_success), Toast.LENGTH_SHORT).show();
                            } else {
                                mMemberInfo.setStar(0);
                                mStarTextView.setText(getString(R.string.ns_contact_set_star_contact));
                                mStarImageView.setImageResource(R.drawable.ns_ic_contact_unstarred);
                                Toast.makeText(mActivity, getString(R.string.ns_contact_unstar_contact_success), Toast.LENGTH_SHORT).show();
                            }
                        }

                    } else {
                        String desc = rsp.getResultMessage();
                        // A missing error text is turned into "" before the toast is shown.
                        desc = NSStringUtils.isEmpty(desc) ? "" : desc;
                        showToast(desc);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // On each resume while the visible hint is true, setUserVisibleHint(true) runs again, so
        // code hooked to that setter runs again as well.
        if (getUserVisibleHint()) {
            setUserVisibleHint(true);
        }
    }

    @OnClick(R2.id.sendMessageLayout)
    public void chat() {
        // Posts the chat-start event only for a loaded member with a positive IM account;
        // otherwise the tap does nothing.
        if (mMemberInfo != null && mMemberInfo.getImAccount() > 0) {
            NSStartMessageChatActivityEvent event = new NSStartMessageChatActivityEvent(NSStartMessageChatActivityEvent.FromType.MEMBERINFODETAIL);
            event.setMemberRspInfo(mMemberInfo);
            EventBus.getDefault().post(event);
        }
    }

    @OnClick(R2.id.saveContactLayout)
    public void saveContactLayoutClicked() {
        saveToContact();
    }

    @OnClick(R2.id.star_layout)
    public void starLayoutClicked() {
        if (mMemberInfo == null) {
            return;
        }
        // Asks for the opposite of the current state: star 0 sends type 1, and any other value
        // sends type 0.
        operateStarContact(mMemberInfo.getStar() == 0 ? 1 : 0);
    }

    @OnClick(R2.id.secretChatLayout)
    public void toSecretChatPage() {
        if (mMemberInfo != null && mMemberInfo.getImAccount() > 0) {
            NSStartMessageChatActivityEvent event = new NSStartMessageChatActivityEvent(NSStartMessageChatActivityEvent.FromType.MEMBERINFODETAIL);
            // Same event as chat(), with chat type 1 set so receivers can tell it apart from a
            // normal chat.
            event.setChatType(1);
            event.setMemberRspInfo(mMemberInfo);
            EventBus.getDefault().post(event);
        }
    }

    public void saveToContact() {
        if (mMemberInfo == null) {
            return;
        }
        // Returns without a menu when the member has no parameter list or an empty one.
        List<NSUserParam> userParams = mMemberInfo.getUserParams();
        if (userParams == null || userParams.size() == 0) {
            return;
        }

        final String username = mMemberInfo.getUsername();
        final List<String> mobileList = new ArrayList<>();
        final List<String> telephoneList = new ArrayList<>();
        final List<String> emailList = new ArrayList<>();
        // Sorts non-empty values by parameter type, with 2 as mobile, 3 as telephone and 4 as
        // email; null items, empty values and other types are dropped.
        for (NSUserParam item : userParams) {
            if (item != null) {
                if (!TextUtils.isEmpty(item.getParamValue())) {
                    if (item.getParamType() == 2) {
                        mobileList.add(item.getParamValue());
                    } else if (item.getParamType() == 3) {
                        telephoneList.add(item.getParamValue());
                    } else if (item.getParamType() == 4) {
                        emailList.add(item.getParamValue());
                    }
                }
            }
        }
        // The lists and name are final so the pop-up listeners can capture them; the menu offers
        // to create a new contact, add to an existing one, or cancel.
        new NSPopWindow.Builder(mActivity)
                .setStyle(NSPopWindow.PopWindowStyle.PopUp)
                .addItemAction(new NSPopItemAction(getResources().getString(R.string.ns_sdk_insert_new_contact), NSPopItemAction.PopItemStyle.Normal, new NSPopItemAction.OnClickListener() {
                    @Override
                    public void onClick() {
                        NSContactUtils.insertContact(mActivity, username, mobileList, telephoneList, emailList);
                    }
                }))
                .addItemAction(new NSPopItemAction(getResources().getString(R.string.ns_sdk_edit_existing_contact), NSPopItemAction.PopItemStyle.Normal, new NSPopItemAction.OnClickListener() {
                    @Override
                    public void onClick() {
                        NSContactUtils.insertOrEditContact(mActivity, username, mobileList, telephoneList, emailList);
                    }
                }))
                .addItemAction(new NSPopItemAction(getResources().getString(R.string.ns_sdk_cancel), NSPopItemAction.PopItemStyle.Cancel))
                .create().show();
    }

    private void updateActionLayout() {

        // When all three NSContactUtil checks on the member pass, the whole action bar is hidden
        // and the secret chat logic is skipped.
        if (NSContactUtil.isInAdminMode(mMemberInfo)
                && NSContactUtil.isValidPositionInterval(mMemberInfo)
                && NSContactUtil.isInAdminSession(mMemberInfo)) {
            mActionLayout.setVisibility(View.GONE);
            return;
        }

        showOrHideSecretLayout();
    }

    /**
     * Mobile numbers get copy, dial and SMS options; landlines in onTelephoneClicked get only copy
     * and dial.
     */
    private void onMobileClicked(final String mobile) {
        FragmentActivity activity = getActivity();
        new NSPopWindow.Builder(activity)
                .setStyle(NSPopWindow.PopWindowStyle.PopUp)
                .addItemAction(new NSPopItemAction(getString(R.string.ns_contact_copy), NSPopItemAction.PopItemStyle.Normal, new NSPopItemAction.OnClickListener() {
                    @Override
                    public void onClick() {
                        copy(mobile);
                    }
                }))
                .addItemAction(new NSPopItemAction(getString(R.string.ns_contact_dial), NSPopItemAction.PopItemStyle.Normal, new NSPopItemAction.OnClickListener() {
                    @Override
                    public void onClick() {
                        dial(mobile);
                    }
                }))
                .addItemAction(new NSPopItemAction(getString(R.string.ns_contact_sms), NSPopItemAction.PopItemStyle.Normal, new NSPopItemAction.OnClickListener() {
                    @Override
                    public void onClick() {
                        sms(mobile);
                    }
                }))
                .addItemAction(new NSPopItemAction(getString(R.string.ns_contact_cancel), NSPopItemAction.PopItemStyle.Cancel))
                .create().show();
    }

    private void onTelephoneClicked(final String telephone) {
        FragmentActivity activity = getActivity();
        new NSPopWindow.Builder(activity)
                .setStyle(NSPopWindow.PopWindowStyle.PopUp)
                .addItemAction(new NSPopItemAction(getString(R.string.ns_contact_copy), NSPopItemAction.PopItemStyle.Normal, new NSPopItemAction.OnClickListener() {
                    @Override
                    public void onClick() {
                        copy(telephone);
                    }
                }))
                .addItemAction(new NSPopItemAction(getString(R.string.ns_contact_dial), NSPopItemAction.PopItemStyle.Normal, new NSPopItemAction.OnClickListener() {
                    @Override
                    public void onClick() {
                        dial(telephone);
                    }
                }))
                .addItemAction(new NSPopItemAction(getString(R.string.ns_contact_cancel), NSPopItemAction.PopItemStyle.Cancel))
                .create().show();
    }

    /**
     * Emails get copy and send; sending goes through email(), which picks the mail app.
     */
    private void onEmailClicked(final String email) {
        FragmentActivity activity = getActivity();
        new NSPopWindow.Builder(activity)
                .setStyle(NSPopWindow.PopWindowStyle.PopUp)
                .addItemAction(new NSPopItemAction(getString(R.string.ns_contact_copy), NSPopItemAction.PopItemStyle.Normal, new NSPopItemAction.OnClickListener() {
                    @Override
                    public void onClick() {
                        copy(email);
                    }
                }))
                .addItemAction(new NSPopItemAction(getString(R.string.ns_contact_send_email), NSPopItemAction.PopItemStyle.Normal, new NSPopItemAction.OnClickListener() {
                    @Override
                    public void onClick() {
                        email(email);
                    }
                }))
                .addItemAction(new NSPopItemAction(getString(R.string.ns_contact_cancel), NSPopItemAction.PopItemStyle.Cancel))
                .create().show();
    }


    ///////////////////////////////////////////////////////////////////////////
    // action
    ///////////////////////////////////////////////////////////////////////////

    private void copy(String text) {
        // Returns when the fragment is detached; the confirmation toast shows only if the
        // clipboard service was found.
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        ClipboardManager clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText(getString(R.string.ns_contact_copy), text);
        if (clipboardManager != null) {
            clipboardManager.setPrimaryClip(clipData);
            Toast.makeText(activity, getString(R.string.ns_contact_data_copied), Toast.LENGTH_SHORT).show();
        }
    }

    private void dial(final String number) {
        NSContactUtils.dial(mActivity, number);
    }

    private void sms(String number) {
        Uri uri = Uri.parse("sms:" + number);
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        // Starts the SMS intent only if an app can handle it, which avoids
        // ActivityNotFoundException on devices without one.
        if (it.resolveActivity(mActivity.getPackageManager()) != null) {
            startActivity(it);
        }
    }

    private void email(String email) {
        NSLoginRspInfo loginInfo = NSGlobalSet.getLoginInfo();
        NSLoginRspInfo.AbilityList abilitylist = null;
        if (loginInfo != null) {
            abilitylist = loginInfo.getAbilitylist();
        }
        // Mail ability defaults to 0 when login info or its ability list is missing, so the system
        // mail app is used.
        int mailability = 0;
        if (abilitylist != null) {
            mailability = abilitylist.getMailability();
        }
        if (mailability == 1) {
            startBemail(email);
        } else {
            startSystemMail(email);
        }
    }

    private void startBemail(String email) {
        try {
            // Passes the address to the in-app mail module through the application's module
            // callback; the code and route string select the handler.
            NSBaseCallBackBean baseCallBackBean = new NSBaseCallBackBean(4100, "/bmail/nsbmailapp/startBemail");
            baseCallBackBean.setmContext(getContext());
            baseCallBackBean.setCustomData(email);
            NSSDKApplication.getInstance().onModuleEventCallBack(baseCallBackBean);
        } catch (Exception e) {
            // Any exception from the module call is logged and the system mail path is tried, so
            // the tap still leads somewhere.
            NSLog.e(e.getMessage());
            startSystemMail(email);
        }
    }

    private void startSystemMail(String email) {
        Uri uri = Uri.parse("mailto:" + email);
        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
        // Same resolve check as sms(): with no mail app installed, nothing happens.
        if (intent.resolveActivity(mActivity.getPackageManager()) != null) {
            startActivity(intent);
        }
    }

    /**
     * Shared by the adapter rows and the portrait; both paths need mMemberInfo or a non-empty item
     * before doing anything.
     */
    private NSMemberInfoAdapter.OnItemClickListener mOnItemClickListener = new NSMemberInfoAdapter.OnItemClickListener() {

        @Override
        public void onPortraitClicked() {
            if(mMemberInfo == null) {
                return;
            }
            String photoId = mMemberInfo.getPhotoId();
            // The full-screen viewer opens only when the member has a photo id, built into a URL
            // and shown without a hint.
            if (NSStringUtils.areNotEmpty(photoId)) {
                String imageUrl = NSConstants.getPhotoUrlByPhotoId(photoId);
                NSImageShowConfigInfo configInfo = NSImageShowConfigInfo.builder()
                        .imageUrl(imageUrl)
                        .showHint(false)
                        .build();
                NSImageShowActivity.openActivity(mActivity, configInfo);

            }


        }

        @Override
        public void onItemClick(int type, String item) {
            // Empty values are ignored, and types other than 2, 3 and 4 fall through with no
            // action.
            if (TextUtils.isEmpty(item)) {
                return;
            }

            // 2: mobile, 3: telephone, 4: email
            if (type == 2) {
                onMobileClicked(item);
            } else if (type == 3) {
                onTelephoneClicked(item);
            } else if (type == 4) {
                onEmailClicked(item);
            }
        }
    };

    @Override
    protected void onLeftButtonClick() {
        // Posts the member state before finishing, so the event goes out while the fragment still
        // holds mMemberInfo.
        sendOperateStarContactEvent();
        closeActivity();

    }

    private void closeActivity() {
        if (mActivity != null) {
            mActivity.finish();
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        // The back key posts the same event as the left button, then leaves the rest of back
        // handling to the base class.
        sendOperateStarContactEvent();
        return super.onBackPressedSupport();
    }

    private void sendOperateStarContactEvent() {
        NSOperateStarContactEvent event = new NSOperateStarContactEvent();
        // No event is posted when the member never loaded; otherwise it carries the converted
        // member, with its current star value.
        if (mMemberInfo != null) {
            event.setMemberInfo(NSConverterUtil.getMemberToMemberInfo(mMemberInfo));
            EventBus.getDefault().post(event);
        }

    }

    private void updateTitleBar(boolean isExpanded) {
        // Expanded shows the plain back icon and a blank centre title; collapsed switches to the
        // title-bar icon and shows the username once it has loaded.
        if (isExpanded) {
            setLeftImage(R.drawable.ns_sdk_nav_back);
            mCenterTitleText.setText("");
        } else {
            setLeftImage(R.drawable.ns_sdk_nav_back_on_title_bar);
            if (mMemberInfo != null) {
                setTitleText(mMemberInfo.getUsername());
            }
        }
    }

    private void updateHeader() {
        if (mMemberInfo == null) {
            return;
        }
        mContactNameView.setText(mMemberInfo.getUsername());
        mSignatureView.setText(mMemberInfo.getSignature());
        mPortraitLayout.setBackgroundColor(getResources().getColor(R.color.ns_sdk_white));
        mPortraitLayout.setFont(16.0f, getResources().getColor(R.color.ns_text_highlight_color));
        NSLoginRspInfo loginInfo = NSGlobalSet.getLoginInfo();
        // When the member is the logged-in user (by parsed IM account, 0 if unparsable) and has a
        // photo id, the cached login profile photo is updated. Otherwise a photo change event is
        // posted instead.
        if (loginInfo != null &&
                (NSUtils.parseToLong(loginInfo.getUserinfo().getImaccount(),
                        0L) == mMemberInfo.getImAccount())
                && NSStringUtils.areNotEmpty(mMemberInfo.getPhotoId())) {
            loginInfo.getUserinfo().setPhotoid(mMemberInfo.getPhotoId());

        } else {
            EventBus.getDefault().post(new NSMemberPhotoChangeEvent(mMemberInfo.getImAccount()  , mMemberInfo.getPhotoId()));
        }
        // The portrait receives jianpin, name and photo URL together, so setData has what it needs
        // even before the image loads.
        String photoUrl = NSConstants.getPhotoUrlByPhotoId(mMemberInfo.getPhotoId());
        mPortraitLayout.setData(mMemberInfo.getJianPin(), mMemberInfo.getUsername(), photoUrl);
    }

    @Override
    protected String getPageName() {
        // Page name comes from a string resource rather than a literal.
        return NSUtils.getString(R.string.ns_sdk_event_personal_setting);
    }

    private void showOrHideSecretLayout() {
        NSLoginRspInfo loginInfo = NSGlobalSet.getLoginInfo();
        NSLoginRspInfo.AbilityList abilitylist = null;
        if (loginInfo != null) {
            abilitylist = loginInfo.getAbilitylist();
        }
        if (abilitylist != null) {
            // Acts only when IM ability is 1 and leaves visibility untouched otherwise. The secret
            // chat entry stays hidden on one's own page, as initData decided.
            if (abilitylist.getImability() == 1) {
                // On top of the IM ability, the secret chat entry also needs the global secret
                // chat feature and a page that is not one's own.
                if (NSUtils.hasSecretChatFeature() && !mIsSelf) {
                    mSecretChatLayout.setVisibility(View.VISIBLE);
                } else {
                    mSecretChatLayout.setVisibility(View.GONE);
                }
            }
        }
    }
}
