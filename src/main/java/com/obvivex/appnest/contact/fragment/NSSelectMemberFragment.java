/*
 * Shows a list of contacts to invite into a new meeting and, on confirm, posts a create-meeting
 * event built from the picked members' IM accounts. initView hands the adapter the member list
 * from the bundle, the current user's IM account, the shared selection set and the per-meeting
 * user cap from the login policy. The adapter reports count changes back through
 * mOnItemClickListener, which refreshes the right-hand title. The right button first asks a
 * meeting bridge, found by reflection, whether a meeting is already underway, and stops with a
 * toast if one is.
 */
package com.obvivex.appnest.contact.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obvivex.appnest.base.bean.NSSelectMemberBundleInfo;
import com.obvivex.appnest.base.event.meeting.NSCreateMeetingEvent;
import com.obvivex.appnest.base.fragment.NSBaseBackFragment;
import com.obvivex.appnest.base.manage.NSActivityManager;
import com.obvivex.appnest.base.model.NSGlobalSet;
import com.obvivex.appnest.base.net.getmemberinfo.bean.NSGetMemberRspInfo;
import com.obvivex.appnest.base.net.login.bean.NSLoginRspInfo;
import com.obvivex.appnest.contact.R;
import com.obvivex.appnest.contact.R2;
import com.obvivex.appnest.contact.adapter.NSSelectMemberAdapter;
import com.obvivex.appnest.refreshlayout.utils.NSDensityUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/**
 * 邀请成员添加入会页面
 */

@Route(path = "/contact/appnest/contact/select_member/fragment")
public class NSSelectMemberFragment extends NSBaseBackFragment {

    /**
     * Filled by NSSelectMemberFragment_ViewBinding when ButterKnife.bind runs in initView.
     */
    @BindView(R2.id.member_list)
    RecyclerView mMemberListView;
    private Context mContext;
    private List<NSGetMemberRspInfo> mMemberInfoList;
    private NSSelectMemberAdapter mSelectMemberAdapter;
    /**
     * Size of the bundle's member list, shown as the total in the right title; stays 0 when no
     * list arrives.
     */
    private int mMembersNumber;
    /**
     * Per-meeting user cap from the login policy; stays 0 when there is no login info or policy.
     */
    private int mMaxUsers;
    /**
     * The same set instance goes to the adapter in initView and is read back in
     * onRightButtonClick, so replacing it would break the link between them.
     */
    private Set<NSGetMemberRspInfo> mMemberSetSearched = new HashSet<>();
    private NSSelectMemberAdapter.OnItemClickListener mOnItemClickListener
            = new NSSelectMemberAdapter.OnItemClickListener() {
        @Override
        public void onItemTouched() {
            hideSoftInput();
        }

        @Override
        public void onItemCountChanged(int count) {
            // The title shows one more than the adapter's count, matching the starting value of 1
            // set in findBaseView; e.g. the adapter reports 2, so the title shows 3.
            updateRightTitle(count + 1);
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ns_contact_fragment_select_member, container, false);
        // initView must run before findBaseView, because updateRightTitle(1) there reads
        // mMembersNumber, which initView sets.
        initView(view);
        findBaseView(view);
        return attachToSwipeBack(view);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initView(View view) {
        ButterKnife.bind(this, view);
        mSelectMemberAdapter = new NSSelectMemberAdapter(mContext);
        mSelectMemberAdapter.setOnItemClickListener(mOnItemClickListener);
        mMemberListView.setAdapter(mSelectMemberAdapter);
        LinearLayoutManager manager = new LinearLayoutManager(view.getContext());
        mMemberListView.setLayoutManager(manager);
        // Returning false hides the keyboard without consuming the touch, so the list still
        // scrolls and its items still get clicks.
        mMemberListView.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideSoftInput();
                return false;
            }
        });
        // Only an NSSelectMemberBundleInfo carries members; otherwise the adapter gets no data and
        // mMembersNumber stays 0.
        if (mNSBaseBundleInfo != null && mNSBaseBundleInfo instanceof NSSelectMemberBundleInfo) {
            NSSelectMemberBundleInfo mSelectBundleInfo = (NSSelectMemberBundleInfo) mNSBaseBundleInfo;
            mMemberInfoList = mSelectBundleInfo.getMemberInfoList();
            long meUid = 0;
            NSLoginRspInfo memberInfo = NSGlobalSet.getLoginInfo();
            if (memberInfo != null) {
                NSLoginRspInfo.Policy policy = memberInfo.getPolicies();
                if (policy != null) {
                    mMaxUsers = policy.getMeetingmaxusers();
                }
            }
            if (memberInfo != null) {
                // The IM account string is parsed as a decimal long; without login info meUid
                // stays 0.
                meUid = Long.parseLong(memberInfo.getUserinfo().getImaccount());
            }
            mSelectMemberAdapter.setData(mMemberInfoList, meUid, mMemberSetSearched, mMaxUsers);
            mMembersNumber = mMemberInfoList != null ? mMemberInfoList.size() : 0;
        }
    }

    @Override
    protected void findBaseView(View view) {
        super.findBaseView(view);
        setTitleText(view.getContext().getResources().getString(R.string.ns_contact_select_member));
        updateRightTitle(1);
        initButtonCallBack();
        initRightButtonCallBack();
    }

    private void updateRightTitle(int count) {
        // Fills the "ok with people" string with the current count and the total, e.g. count 1 of
        // 5 members.
        showRightTxt(getString(R.string.ns_contact_ok_with_people, count, mMembersNumber));
        // A count of 1 or less gets the dimmed colour.
        mRightTitle.setTextColor(getRightTextColor(count <= 1));
        // requireNonNull throws if the fragment is no longer attached to a context.
        mRightImageLayout.getLayoutParams().width = NSDensityUtil.dp2px(Objects.requireNonNull(getContext()), 100f);
    }

    /**
     * When hascount is true, returns the title colour at alpha 128 with the same RGB; e.g. opaque
     * 0xFF336699 becomes 0x80336699.
     */
    private int getRightTextColor(boolean hascount) {
        int right_text_color = getResources().getColor(R.color.ns_title_bar_text_color);
        if (hascount) {
            right_text_color = Color.argb(128, Color.red(right_text_color),
                    Color.green(right_text_color), Color.blue(right_text_color));
        }
        return right_text_color;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            final boolean isViewVisible = true;
            setUserVisibleHint(isViewVisible);
        }
    }

    @Override
    public void initHandler(Message msg) {
        int mWhat = msg.what;
        super.initHandler(msg);
    }

    @Override
    protected void onRightButtonClick(View view) {
        // The bridge class and its methods are looked up by name; if any is missing or throws, the
        // error is printed and the meeting is still created below.
        try {
            Activity activity = NSActivityManager.getScreenManager().getMainActivity();
            Class<?> cla = Class.forName("com.obvivex.appnest.meeting.common.NSMeetingBridge");
            Method getInstance = cla.getMethod("getInstance", Context.class);
            getInstance.setAccessible(true);
            Object meetingBridge = getInstance.invoke(null, activity);

            Method getUnderwayMeetingId = cla.getMethod("getUnderwayMeetingId");
            getUnderwayMeetingId.setAccessible(true);
            String meetingId = (String) getUnderwayMeetingId.invoke(meetingBridge);
            // A non-null id means a meeting is in progress, so nothing is posted and the fragment
            // stays open.
            if (meetingId != null) {
                Toast.makeText(mActivity, mActivity.getString(R.string.ns_sdk_error_meeting_on), Toast.LENGTH_SHORT).show();
                return;
            }

        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
        }
        // Copies the selection into a list; its order follows HashSet iteration and is not the
        // order of selection.
        List<NSGetMemberRspInfo> memberSet = mMemberSetSearched != null
                ? new ArrayList<>(mMemberSetSearched) : new ArrayList<>();
        NSLoginRspInfo mSelfInfo = NSGlobalSet.getLoginInfo();
        // Without login info no event is posted and the fragment is not closed.
        if (mSelfInfo != null) {
            String ownerUuid = mSelfInfo.getUserinfo().getUseruuid();
            String meetingName = mSelfInfo.getUserinfo().getUsername();
            List<Long> mImAccountList = new ArrayList<>();
            for (NSGetMemberRspInfo contactInfo : memberSet) {
                if (contactInfo != null) {
                    // Null entries are skipped; each IM account string goes through Long.valueOf,
                    // which throws NumberFormatException on non-numeric text.
                    mImAccountList.add(Long.valueOf(contactInfo.getImAccount()));
                }
            }
            NSCreateMeetingEvent createMeetingEvent = new NSCreateMeetingEvent();
            createMeetingEvent.setOwnerUuid(ownerUuid);
            createMeetingEvent.setMeetingName(getString(R.string.ns_contact_someone_meeting, meetingName));
            // The uuid list is set to null, so the event names invitees only by IM account.
            createMeetingEvent.setUuidList(null);
            createMeetingEvent.setImAccountList(mImAccountList);
            EventBus.getDefault().post(createMeetingEvent);
            closeFragment();
        }
    }


}
