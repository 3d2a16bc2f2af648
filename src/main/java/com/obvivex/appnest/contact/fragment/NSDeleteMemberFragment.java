/*
 * Shows a list of members in a RecyclerView and turns the user's picks into an EventBus event. The
 * bundle from the base fragment chooses one of three modes: deleting members, adding group admins
 * (type 0) or removing group admins (type 1). The picked members live in mMemberSetSearched, which
 * initData hands to NSDeleteMemberAdapter and which is read back when the right title is tapped.
 * Each confirmed action is first approved in an AlertDialog, then posts its event and closes the
 * fragment.
 */
package com.obvivex.appnest.contact.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obvivex.appnest.base.bean.NSDeleteMemberBundleInfo;
import com.obvivex.appnest.base.bean.NSGroupAdminEditBundleInfo;
import com.obvivex.appnest.base.event.NSDeleteMemberEvent;
import com.obvivex.appnest.base.event.groupadmin.NSGroupAdminChangeEvent;
import com.obvivex.appnest.base.fragment.NSBaseBackFragment;
import com.obvivex.appnest.base.net.getmemberinfo.bean.NSGetMemberRspInfo;
import com.obvivex.appnest.contact.R;
import com.obvivex.appnest.contact.R2;
import com.obvivex.appnest.contact.adapter.NSDeleteMemberAdapter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/contact/appnest/contact/delete_member/fragment")
public class NSDeleteMemberFragment extends NSBaseBackFragment {

    @BindView(R2.id.delete_members)
    RecyclerView mDeleteMemberRecyclerView;
    /**
     * Set in onAttach, which runs before onCreateView, so it is ready when initView builds the
     * adapter.
     */
    private Context mContext;
    private NSDeleteMemberAdapter mDeleteMemberAdapter;
    /**
     * The selected members. The same set instance is passed to the adapter and copied into a list
     * on confirm, and its size drives the count in the right title.
     */
    private Set<NSGetMemberRspInfo> mMemberSetSearched = new HashSet<>();
    private List<NSGetMemberRspInfo> mMemberInfoListFromIm;
    /**
     * Set only in admin-edit mode, from the size of the preselected list. It stays 0 when that
     * list is null or empty.
     */
    int defaultCount = 0; //默认添加的成员数目
    /**
     * Upper bound shown in the add-admin label. checkRightText lowers it to total when fewer
     * members exist and never raises it again.
     */
    int maxSelect = 10;
    int total;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ns_contact_fragment_delete_member, container, false);
        // The order matters: initView creates the adapter that initData fills, and findBaseView
        // sets up the title bar whose right text is recolored later.
        initView(view);
        findBaseView(view);
        initButtonCallBack();
        initData();
        return attachToSwipeBack(view);
    }


    @SuppressLint("ClickableViewAccessibility")
    private void initView(View view) {
        ButterKnife.bind(this, view);
        mDeleteMemberAdapter = new NSDeleteMemberAdapter(mContext);
        mDeleteMemberAdapter.setOnItemClickListener(mOnItemClickListener);
        mDeleteMemberRecyclerView.setAdapter(mDeleteMemberAdapter);
        LinearLayoutManager manager = new LinearLayoutManager(view.getContext());
        mDeleteMemberRecyclerView.setLayoutManager(manager);
        // Returning false leaves the touch unconsumed, so the list still scrolls and its items
        // still get clicks; the listener only hides the keyboard.
        mDeleteMemberRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideSoftInput();
                return false;
            }
        });
    }

    @Override
    protected void findBaseView(View view) {
        super.findBaseView(view);
        hideLeftBtnLayout();
        showLeftText();
        // Starts in the half-transparent disabled color. On first creation editBundleInfo is still
        // null here, so checkRightText leaves the plain OK text.
        showRightTxt(getString(R.string.ns_contact_ok));
        mRightTitle.setTextColor(getRightTextColor(true));
    }


    protected void initData() {
        if (mNSBaseBundleInfo != null && mNSBaseBundleInfo instanceof NSDeleteMemberBundleInfo) {
            deleteMemberBundleInfo = (NSDeleteMemberBundleInfo) mNSBaseBundleInfo;
            mMemberInfoListFromIm = deleteMemberBundleInfo.getMemberInfoList();
            mDeleteMemberAdapter.setData(mMemberInfoListFromIm, mMemberSetSearched, -1, 0);
        } else if (mNSBaseBundleInfo != null && mNSBaseBundleInfo instanceof NSGroupAdminEditBundleInfo) {
            editBundleInfo = (NSGroupAdminEditBundleInfo) mNSBaseBundleInfo;
            mMemberInfoListFromIm = editBundleInfo.getMemberInfoList();
            if (editBundleInfo.getSelectedMemberInfoList() != null && editBundleInfo.getSelectedMemberInfoList().size() > 0) {
                defaultCount = editBundleInfo.getSelectedMemberInfoList().size();
            }
            total = mMemberInfoListFromIm.size();
            mDeleteMemberAdapter.setData(mMemberInfoListFromIm, mMemberSetSearched, editBundleInfo.getType(), defaultCount);
        }

        String titleText = mActivity.getResources().getString(R.string.ns_contact_delete_member);
        if (editBundleInfo != null) {
            if (editBundleInfo.getType() == 0) {
                titleText = mActivity.getResources().getString(R.string.ns_contact_select_member);
            } else if (editBundleInfo.getType() == 1) {
                titleText = mActivity.getResources().getString(R.string.ns_contact_edit_group_admin);
            }
        }
        setTitleText(titleText);
    }


    /**
     * Adapter callbacks: a touch hides the keyboard, and a change in whether the selection is
     * empty switches the confirm text between full and half opacity.
     */
    private NSDeleteMemberAdapter.OnItemClickListener mOnItemClickListener = new NSDeleteMemberAdapter.OnItemClickListener() {

        @Override
        public void onItemTouched() {
            hideSoftInput();
        }

        @Override
        public void onItemEmpty(boolean isEmpty) {
            mRightTitle.setTextColor(getRightTextColor(isEmpty));
        }
    };


    /**
     * Takes the title-bar text color and, when disabled, sets its alpha to 128 of 255 while
     * keeping red, green and blue, so an opaque color becomes about half transparent. It also
     * calls checkRightText, so every recolor refreshes the count.
     */
    private int getRightTextColor(boolean disabled) {
        int color = getResources().getColor(R.color.ns_title_bar_text_color);
        if (disabled) {
            color = Color.argb(128, Color.red(color),
                    Color.green(color), Color.blue(color));
        }
        checkRightText();
        return color;

    }

    /**
     * Shows the selected count over the limit, in add-admin mode only. Example: total 4 and
     * maxSelect 10 give maxSelect 4, and with 2 preselected and 1 picked the label is formatted
     * with 3 and 4.
     */
    private void checkRightText() {
        if (editBundleInfo != null && editBundleInfo.getType() == 0) {
            maxSelect = total < maxSelect ? total : maxSelect;
            showRightTxt(mActivity.getResources().getString(R.string.ns_contact_ok_with_people, (defaultCount + mMemberSetSearched.size()), maxSelect));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //如果本fragment就是用户可见的，那么设置setUserVisibleHint为true
        if (getUserVisibleHint()) {
            setUserVisibleHint(true);
        }
    }


    @Override
    public void initHandler(Message msg) {
        int w = msg.what;
        super.initHandler(msg);
    }

    @OnClick({R2.id.ns_sdk_righttitle})
    public void onDeleteTextClicked() {
        // Copies the selection into a list for the event. Nothing happens while no member is
        // picked.
        List<NSGetMemberRspInfo> list = mMemberSetSearched != null ? new ArrayList<NSGetMemberRspInfo>(mMemberSetSearched) : new ArrayList<NSGetMemberRspInfo>();
        if (list.size() == 0) {
            return;
        }
        // Delete mode is checked first; if neither bundle is set, the tap is ignored.
        if (deleteMemberBundleInfo != null) {
            deleteMemberInfo(list);
        } else if (editBundleInfo != null) {
            editGroupAdmins(list);
        }
    }

    /**
     * Picks the confirmation text by type: 0 for adding admins, 1 for removing them. Any other
     * type shows no dialog. The cancel buttons only dismiss the dialog.
     */
    private void editGroupAdmins(final List<NSGetMemberRspInfo> memberInfoList) {

        if (editBundleInfo.getType() == 0) {
            AlertDialog alertDialog = new AlertDialog.Builder(mActivity)
                    .setTitle(null)
                    .setMessage(getResources().getString(R.string.ns_sdk_add_admin_member_alert))
                    .setPositiveButton(getResources().getString(R.string.ns_sdk_str_ok), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            processEditGroupAdmins(memberInfoList);

                        }
                    })
                    .setNegativeButton(getResources().getString(R.string.ns_sdk_str_cancel), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                        }
                    })
                    .create();
            alertDialog.show();
        } else if (editBundleInfo.getType() == 1) {
            AlertDialog alertDialog = new AlertDialog.Builder(mActivity)
                    .setTitle(null)
                    .setMessage(getResources().getString(R.string.ns_sdk_delete_admin_member_alert))
                    .setPositiveButton(getResources().getString(R.string.ns_sdk_str_ok), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            processEditGroupAdmins(memberInfoList);

                        }
                    })
                    .setNegativeButton(getResources().getString(R.string.ns_sdk_str_cancel), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                        }
                    })
                    .create();
            alertDialog.show();
        }
    }

    /**
     * The event carries the edit type so receivers can tell adding from removing. It is posted
     * before the fragment closes.
     */
    private void processEditGroupAdmins(List<NSGetMemberRspInfo> memberInfoList) {
        NSGroupAdminChangeEvent memberEvent = new NSGroupAdminChangeEvent(memberInfoList);
        memberEvent.setType(editBundleInfo.getType());
        EventBus.getDefault().post(memberEvent);
        closeFragment();
    }

    /**
     * Only the positive button posts NSDeleteMemberEvent with the picked members and closes the
     * page.
     */
    private void deleteMemberInfo(final List<NSGetMemberRspInfo> memberInfoList) {
        AlertDialog alertDialog = new AlertDialog.Builder(mActivity)
                .setTitle(null)
                .setMessage(getResources().getString(R.string.ns_sdk_deletemember_alert))
                .setPositiveButton(getResources().getString(R.string.ns_sdk_str_ok), new DialogInterface.OnClickListener()//设置确定按钮
                {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        NSDeleteMemberEvent memberEvent = new NSDeleteMemberEvent(memberInfoList);
                        EventBus.getDefault().post(memberEvent);
                        closeFragment();
                    }

                })
                .setNegativeButton(getResources().getString(R.string.ns_sdk_str_cancel), new DialogInterface.OnClickListener()//设置取消按钮
                {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                })
                .create();
        alertDialog.show();
    }

    /**
     * initData sets at most one of these two, according to the bundle's class.
     */
    NSDeleteMemberBundleInfo deleteMemberBundleInfo;

    NSGroupAdminEditBundleInfo editBundleInfo;
}
