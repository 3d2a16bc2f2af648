/*
 * Shows one group notice. The notice handed in through the base bundle info is drawn at once. A
 * detail request then follows, and its reply either redraws the notice or switches to a
 * deleted-notice placeholder. Replies from the group manager arrive as handler messages with code
 * 10132 for detail or 10131 for delete, and initHandler passes both to processModifyGroupNotice,
 * which branches again on the reply's request type. Creators and admins get a title-bar more
 * button that opens an edit/delete sheet, and a tappable read count. Views and EventBus are bound
 * in onCreateView and released in onDestroyView.
 */
package com.obvivex.appnest.message.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obvivex.appnest.base.fragment.NSBaseBackFragment;
import com.obvivex.appnest.base.popwindow.NSPopItemAction;
import com.obvivex.appnest.base.popwindow.NSPopWindow;
import com.obvivex.appnest.base.router.NSRouter;
import com.obvivex.appnest.base.util.NSDateStyle;
import com.obvivex.appnest.base.util.NSDateUtil;
import com.obvivex.appnest.imsdk.event.NSCloseWindowMessageEvent;
import com.obvivex.appnest.imsdk.event.NSListRefreshMessageEvent;
import com.obvivex.appnest.imsdk.listener.NSIMAlertDialogListener;
import com.obvivex.appnest.imsdk.net.impl.NSGroupManager;
import com.obvivex.appnest.imsdk.net.impl.okhttp.bean.NSModifyGroupNoticeRsp;
import com.obvivex.appnest.imsdk.net.model.NSIMGlobal;
import com.obvivex.appnest.imsdk.net.util.NSIMStringUtils;
import com.obvivex.appnest.imsdk.net.util.NSIMUtil;
import com.obvivex.appnest.imsdk.store.db.dao.bean.NSGroupNoticeInfo;
import com.obvivex.appnest.message.R;
import com.obvivex.appnest.message.R2;
import com.obvivex.appnest.message.bean.setting.NSGroupBundleInfo;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * description: 群公告详情Fragment
 */
@Route(path = "/message/appnest/group/notice/detail/fragment")
public class NSGroupNoticeDetailFragment extends NSBaseBackFragment {
    /**
     * Group the notice belongs to, taken from the notice in initView and written back onto every
     * notice rendered; all requests and the creator/admin checks read the group id and role from
     * here.
     */
    private NSGroupBundleInfo groupBundleInfo;
    @BindView(R2.id.ns_group_notice_detail_title)
    TextView nsGroupNoticeDetailTitle;

    @BindView(R2.id.ns_im_group_notice_main_item_username)
    TextView nsGroupNoticeDetailUserName;

    @BindView(R2.id.ns_im_group_notice_main_item_time)
    TextView nsGroupNoticeDetailTime;

    @BindView(R2.id.ns_im_group_notice_main_item_readcnt)
    TextView nsGroupNoticeDetailReadcnt;

    @BindView(R2.id.ns_group_notice_detail_src_ll)
    RelativeLayout nsGroupNoticeDetailSrcLl;

    @BindView(R2.id.ns_group_notice_detail_content)
    TextView nsGroupNoticeDetailContent;

    @BindView(R2.id.ns_group_notice_detail_root_rl)
    RelativeLayout nsGroupNoticeDetailRootRl;

    @BindView(R2.id.ns_group_notice_detail_root_scrollview)
    ScrollView nsGroupNoticeDetailScrollView;

    /**
     * Placeholder shown instead of the scroll view once the notice is reported deleted;
     * refreshGroupInfoUI and refreshDeleteGroupNoticeInfoUI always toggle these two as a pair.
     */
    @BindView(R2.id.ns_group_notice_detail_delete_layout)
    FrameLayout nsGroupNoticeDetailScrollVieFrameLayout;

    @Nullable
    @BindView(R2.id.ns_im_manager_t_emptyImageIcon)
    ImageView nsImManagerTEmptyImageIcon;

    @Nullable
    @BindView(R2.id.ns_im_manager_t_emptyTextView)
    TextView nsImManagerTEmptyTextView;
    NSPopWindow popWindow;
    /**
     * Notice currently shown; each successful detail reply replaces it, delete reads its id, and
     * editing receives it whole.
     */
    NSGroupNoticeInfo mGroupNoticeInfo;
    /**
     * Handle returned by ButterKnife.bind, released in onDestroyView.
     */
    Unbinder unbinder;
    ViewGroup viewGroup;

    /**
     * Arguments are left empty; initView reads the notice from mNSBaseBundleInfo, not from this
     * bundle.
     */
    public static NSGroupNoticeDetailFragment newInstance() {
        Bundle args = new Bundle();

        NSGroupNoticeDetailFragment fragment = new NSGroupNoticeDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ns_group_notice_detail_fragment, container, false);
        viewGroup = container;
        findBaseView(view);
        
        initView(view);
        sendHandlerMessage(CHECKNOTICE);
        // The swipe-back wrapper is returned in place of the inflated layout.
        return attachToSwipeBack(view);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
    }


    private void initView(View view) {
        // Binding must come first, since every later step here writes to bound views.
        unbinder = ButterKnife.bind(this, view);
        // Paired with unregister in onDestroyView; while registered, a close-window event shuts
        // this fragment.
        EventBus.getDefault().register(this);
        setTitleText(mActivity.getResources().getString(R.string.ns_im_group_notice_detail_title));
        initButtonCallBack();
        initRightButtonCallBack();

        // The base info is cast to a notice and its group info to a NSGroupBundleInfo, so other
        // types throw ClassCastException. The cached notice is drawn now so the screen is filled
        // before the detail reply arrives.
        if (mNSBaseBundleInfo != null) {
            mGroupNoticeInfo = (NSGroupNoticeInfo) mNSBaseBundleInfo;
            groupBundleInfo=(NSGroupBundleInfo)mGroupNoticeInfo.getmGroupInfo();
            refreshGroupInfoUI(mGroupNoticeInfo);
        }
        // Only a creator or admin of the group gets the more button, so only they can reach edit
        // and delete.
        if (NSIMUtil.isCreator(groupBundleInfo.getGroupInfo()) ||
                NSIMUtil.isAdmin(groupBundleInfo.getGroupInfo())) {
            showRightImage(R.drawable.ns_sdk_nav_more_on_title_bar);
        } else {
            hideRightBtnLayout();
        }
        nsImManagerTEmptyTextView.setText(mActivity.getString(R.string.ns_im_group_notice_detail_empty));
        nsImManagerTEmptyImageIcon.setImageResource(R.drawable.ns_im_deleted_group_notice);
        // Refetches the notice by id; the reply comes back as handler message 10132.
        reqGroupDetail();

    }

    //发送已读请求
    private void reqSetGroupNoticeRead(NSGroupNoticeInfo NSGroupNoticeInfo) {
        // Reports the notice read for the logged-in user under code 10134; initHandler has no case
        // for 10134, so its reply falls to the default branch.
        if (NSGroupNoticeInfo != null) {
            NSGroupManager.getInstance().setGroupNoticeRead(NSGroupNoticeInfo.getNoticeid(), getHandler(), 10134,groupBundleInfo.getGroupInfo().getGroupid(), NSIMGlobal.getInstance().getLoginUserName());
        }
    }

    @Override
    protected void onRightButtonClick(View view) {
        super.onRightButtonClick(view);
        // Reachable only when the more button is shown, that is, for creators and admins.
        showActionSheet();
    }

    /**
     * Swaps the content for the deleted placeholder and hides the more button so edit or delete
     * cannot be started on a deleted notice.
     */
    private void refreshDeleteGroupNoticeInfoUI() {
        nsGroupNoticeDetailScrollVieFrameLayout.setVisibility(View.VISIBLE);
        nsGroupNoticeDetailScrollView.setVisibility(View.GONE);
        hideRightBtnLayout();
    }

    //已加载内容的UI刷新
    private void refreshGroupInfoUI(NSGroupNoticeInfo groupNoticeInfo) {
        nsGroupNoticeDetailScrollVieFrameLayout.setVisibility(View.GONE);
        nsGroupNoticeDetailScrollView.setVisibility(View.VISIBLE);
        // The stored notice gets groupBundleInfo reattached so the edit and members routes receive
        // it with its group.
        mGroupNoticeInfo = groupNoticeInfo;
        mGroupNoticeInfo.setmGroupInfo(groupBundleInfo);
        nsGroupNoticeDetailTitle.setText(groupNoticeInfo.getTitle());
        long time = groupNoticeInfo.getNoticetime();
        int nameMaWidth = 0;
        // The time is in milliseconds; a non-positive value leaves the time text as it was.
        if (time > 0) {
            Date oldDay = new Date(time);
            Date curDay = new Date();
            String timeStr;
            // Same-year notices use the month-day format and reserve 110dp beside the name, older
            // ones add the year and reserve 160dp, plus 90dp either way. If dip2px scales by
            // density 3 on a 1080px screen: same year 1080-330-270 = 480px, other year
            // 1080-480-270 = 330px.
            boolean isYear = NSDateUtil.getYear(oldDay) == NSDateUtil.getYear(curDay);
            if (isYear) {
                nameMaWidth = NSIMUtil.getWindowWidth(mActivity) - NSIMUtil.dip2px(110, mActivity) - NSIMUtil.dip2px(90, mActivity);
                timeStr = NSDateUtil.DateToString(oldDay, NSDateStyle.MM_DD_HH_MM_CN);
            } else {
                nameMaWidth = NSIMUtil.getWindowWidth(mActivity) - NSIMUtil.dip2px(160, mActivity) - NSIMUtil.dip2px(90, mActivity);
                timeStr = NSDateUtil.DateToString(oldDay, NSDateStyle.YYYY_MM_DD_HH_MM_CN);
            }
            nsGroupNoticeDetailTime.setText(timeStr);
        }
        nsGroupNoticeDetailUserName.setMaxWidth(nameMaWidth);
        // Sender, read count and content are only written when present, so missing values keep the
        // text from the layout or an earlier render.
        if (NSIMStringUtils.areNotEmpty(groupNoticeInfo.getSendername())) {
            nsGroupNoticeDetailUserName.setText(groupNoticeInfo.getSendername());
        }
        if (groupNoticeInfo.getReadcnt() > 0) {
            nsGroupNoticeDetailReadcnt.setText(NSIMUtil.getString(R.string.ns_im_group_notice_redcnt, groupNoticeInfo.getReadcnt()));
        }

        // The read count shows only for creators and admins; tapping it routes to the members
        // screen with this notice.
        if (NSIMUtil.isCreator(groupBundleInfo.getGroupInfo()) ||
                NSIMUtil.isAdmin(groupBundleInfo.getGroupInfo())) {
            nsGroupNoticeDetailReadcnt.setVisibility(View.VISIBLE);
            nsGroupNoticeDetailReadcnt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NSRouter.navigateToFragment("/message/appnest/notice/group/members/fragment", groupNoticeInfo);
                }
            });

        } else {
            nsGroupNoticeDetailReadcnt.setVisibility(View.GONE);
        }

        if (NSIMStringUtils.areNotEmpty(groupNoticeInfo.getContent())) {
            nsGroupNoticeDetailContent.setText(groupNoticeInfo.getContent());
        }
    }


    /**
     * 获取群公告详情
     */
    private void reqGroupDetail() {
        // Detail is keyed by notice id and group id; the reply arrives tagged 10132.
        NSGroupManager.getInstance().getGroupNoticeDetail(mGroupNoticeInfo.getNoticeid(), getHandler(), 10132,groupBundleInfo.getGroupInfo().getGroupid());
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
        // Posted after unregistering so a list screen can reload once this one goes away.
        EventBus.getDefault().post(new NSListRefreshMessageEvent());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventMainThread(NSCloseWindowMessageEvent event) {
        closeFragment();
    }

    @Override
    public void initHandler(Message msg) {
        // Both codes carry a NSModifyGroupNoticeRsp and both hide the progress bar;
        // processModifyGroupNotice tells them apart by getReqType, not by msg.what.
        switch (msg.what) {
            case 10132: {
                hideProgressBar();
                if (msg.obj != null) {
                    processModifyGroupNotice((NSModifyGroupNoticeRsp) msg.obj);
                }
            }
            break;
            case 10131: {
                hideProgressBar();
                if (msg.obj != null) {
                    processModifyGroupNotice((NSModifyGroupNoticeRsp) msg.obj);
                }
            }
            break;
            default:
                break;
        }

    }

    private void processModifyGroupNotice(NSModifyGroupNoticeRsp rsp) {
        if (rsp == null) {
            return;
        }
        // Detail reply: res 0 redraws and sends the read report, RES_NOTICE_DELETED shows the
        // placeholder, and any other res toasts the server message or a default load-failure text
        // when it is empty.
        if(rsp.getReqType()==10132){
            if (rsp.getRes() == 0) {
                refreshGroupInfoUI(rsp.getNsGroupNoticeInfo());
                reqSetGroupNoticeRead(rsp.getNsGroupNoticeInfo());
            } else if(rsp.getRes()==NSGroupManager.RES_NOTICE_DELETED){
                // 群公告已被删除
                refreshDeleteGroupNoticeInfoUI();
            }
            else{
                String msg = rsp.getMsg();
                msg = NSIMStringUtils.isEmpty(msg) ? getString(R.string.ns_im_get_group_list_notice) : msg;
                showToast(msg);
            }
        }else if(rsp.getReqType()==10131){
            if (rsp.getRes() == 0) {
                showToast(getString(R.string.ns_im_group_notice_detail_delete_success));
                EventBus.getDefault().post(new NSListRefreshMessageEvent());
                closeFragment();
            } else {
                String msg = rsp.getMsg();
                msg = NSIMStringUtils.isEmpty(msg) ? getString(R.string.ns_im_group_notice_detail_delete_fail) : msg;
                showToast(msg);
            }
        }

    }


    /**
     * A new sheet is built on each call with edit, a warning-styled delete and cancel, and kept in
     * popWindow.
     */
    public void showActionSheet() {
        // actionsheet popwindow
        NSPopWindow.Builder builder = new NSPopWindow.Builder(mActivity)
                .setStyle(NSPopWindow.PopWindowStyle.PopUp).setTitle("").setMessage("");
        NSPopItemAction itemAction = new NSPopItemAction(getResources().getString(R.string.ns_im_group_notice_detail_edit), NSPopItemAction.PopItemStyle.Normal, new NSPopItemAction.OnClickListener() {
            @Override
            public void onClick() {
                doEditGroupNotice();
            }
        });
        builder.addItemAction(itemAction);
        NSPopItemAction deleteAction = new NSPopItemAction(getResources().getString(R.string.ns_im_tempgroup_chat_setting_delete),
                NSPopItemAction.PopItemStyle.Warning, new NSPopItemAction.OnClickListener() {
            @Override
            public void onClick() {
                // Delete runs only after the confirmation dialog's OK; cancelling does nothing.
                NSIMUtil.showAlertDialog(mActivity, NSIMUtil.getString(R.string.ns_im_delete_group_notice_info), new NSIMAlertDialogListener() {
                    @Override
                    public void okOnClick(DialogInterface dialog, int which) {
                        doDeleteGroupNotice();
                    }

                    @Override
                    public void cancelOnClick(DialogInterface dialog, int which) {
                    }
                });
            }
        });
        builder.addItemAction(deleteAction);
        NSPopItemAction cancelAction = new NSPopItemAction(
                getResources().getString(R.string.ns_im_item_cancel), NSPopItemAction.PopItemStyle.Cancel);
        builder.addItemAction(cancelAction);
        popWindow = builder.create();
        popWindow.show();
    }

    private void doEditGroupNotice() {
        // Hands the current notice, with its group attached, to the edit screen.
        NSRouter.navigateToFragment("/message/appnest/modify/groupnotice/fragment", mGroupNoticeInfo);
    }

    private void doDeleteGroupNotice() {
        // The progress bar shown here is hidden by initHandler when reply 10131 arrives.
        showProgressBar();
        NSGroupManager.getInstance().DeleteGroupNotice(mGroupNoticeInfo.getNoticeid(), getHandler(), 10131,groupBundleInfo.getGroupInfo().getGroupid());
    }

    private void reqSetGroupNoticeRead(NSModifyGroupNoticeRsp rsp) {
        // Same read report as the notice overload but takes the notice from a reply, and does
        // nothing when the reply carries no notice.
        if (rsp.getNsGroupNoticeInfo() != null) {
            NSGroupManager.getInstance().setGroupNoticeRead(rsp.getNsGroupNoticeInfo().getNoticeid(), getHandler(), 10134,groupBundleInfo.getGroupInfo().getGroupid(), NSIMGlobal.getInstance().getLoginUserName());
        }
    }
}
