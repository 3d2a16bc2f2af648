/*
 * Shows a group's current notice as a read-only item containing the creator's avatar and name, the
 * notice time and the notice text. initView takes the NSGroupBundleInfo from the inherited
 * mNSBaseBundleInfo and looks up the creator among the group's members by id. It then parses the
 * group's extend JSON string for the notice fields and hides the whole item row when there is no
 * notice text. No handler messages are processed.
 */
package com.obvivex.appnest.message.fragment;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obvivex.appnest.base.fragment.NSBaseBackFragment;
import com.obvivex.appnest.base.model.NSConstants;
import com.obvivex.appnest.base.util.NSDateUtil;
import com.obvivex.appnest.base.util.NSJsonUtil;
import com.obvivex.appnest.base.view.NSPortraitLayout;
import com.obvivex.appnest.imsdk.store.db.dao.bean.NSGroupMembersInfo;
import com.obvivex.appnest.message.R;
import com.obvivex.appnest.message.R2;
import com.obvivex.appnest.message.bean.setting.NSGroupBundleInfo;

import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/message/appnest/modify/groupnotice/member/fragment")
public class NSImModifyGroupNoticeMemberFragment extends NSBaseBackFragment {
    Unbinder unbinder;
    @BindView(R2.id.ns_im_modify_group_notice_member_item_ll)
    LinearLayout nsImModifyGroupNoticeMemberItemLl;
    @BindView(R2.id.ns_im_modify_group_notice_member_item_image)
    NSPortraitLayout nsImModifyGroupNoticeMemberItemImage;
    @BindView(R2.id.ns_im_modify_group_notice_member_name)
    TextView nsImModifyGroupNoticeMemberName;
    @BindView(R2.id.ns_im_modify_group_notice_member_time)
    TextView nsImModifyGroupNoticeMemberTime;
    @BindView(R2.id.ns_im_modify_group_notice_content)
    TextView nsImModifyGroupNoticeContent;
    /**
     * The bundle info that carries the group whose notice is shown.
     */
    private NSGroupBundleInfo mGroupInfo;
    private NSGroupMembersInfo creatorMemberInfo;
    /**
     * Notice text from the extend JSON; it stays null when extend is null or cannot be parsed.
     */
    private String notice;
    /**
     * Notice time from the extend JSON, where 0 means no time was found.
     */
    private long timestamp = 0;

    public static NSImModifyGroupNoticeMemberFragment newInstance() {
        Bundle args = new Bundle();

        NSImModifyGroupNoticeMemberFragment fragment = new NSImModifyGroupNoticeMemberFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ns_im_modify_group_notice_member_fragment, container, false);
        findBaseView(view);
        initButtonCallBack();
        initView(view);
        return attachToSwipeBack(view);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
    }

    private void initView(View view) {
        unbinder = ButterKnife.bind(this, view);
        if (mNSBaseBundleInfo != null) {
            mGroupInfo = (NSGroupBundleInfo) mNSBaseBundleInfo;
        }
        initFragmentTitle();

        // If the creator is not among the loaded members, the avatar and name keep whatever the
        // layout shows by default.
        creatorMemberInfo = getCreatorMemberInfo(mGroupInfo.getGroupInfo().getCreator());
        if (creatorMemberInfo != null) {
            String name = creatorMemberInfo.getUsername();
            // The numeric member id is turned into a string by concatenating it with an empty
            // string, and that string is used to build the photo URL.
            String photoUrl = NSConstants.getPhotoUrlByAccountId(creatorMemberInfo.getMemberid() + "");
            nsImModifyGroupNoticeMemberItemImage.setData(null, name, photoUrl);
            nsImModifyGroupNoticeMemberName.setText(name);
        }

        parseNotice(mGroupInfo.getGroupInfo().getExtend());
        nsImModifyGroupNoticeContent.setText(notice);
        // A timestamp of 0 leaves the time label unset, because 0 is also the default when
        // "noticetime" is missing.
        if (timestamp != 0) {
            String time = NSDateUtil.getTimebyLong(timestamp);
            nsImModifyGroupNoticeMemberTime.setText(time);
        }

        // Hides the item row when the notice is null or empty, so an empty group shows no avatar
        // or time.
        if (notice == null || notice.equals("")) {
            nsImModifyGroupNoticeMemberItemLl.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initFragmentTitle() {
        super.initFragmentTitle();
        mCenterTitleText.setText(R.string.ns_im_tempgroup_chat_setting_modify_notice_member_title);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * No message codes are handled here.
     */
    @Override
    public void initHandler(Message msg) {
        switch (msg.what) {
        }
    }

    /**
     * Linear scan that returns the first member whose id equals the creator id, or null when none
     * matches.
     */
    private NSGroupMembersInfo getCreatorMemberInfo(long creator) {

        for (NSGroupMembersInfo groupMembersInfo : mGroupInfo.getGroupInfo().getGroupMembersInfos()) {
            if (groupMembersInfo.getMemberid() == creator) {
                return groupMembersInfo;
            }
        }

        return null;
    }

    /**
     * Reads "notice" and "noticetime" from the extend string. For example, {"notice":"Hi"} sets
     * notice to "Hi" and leaves timestamp at 0. A null string returns at once, and malformed JSON
     * only prints the stack trace, so both fields keep their earlier values.
     */
    private void parseNotice(String extendStr) {
        if (extendStr == null) {
            return;
        }

        try {
            JSONObject extendJson = new JSONObject(extendStr);
            notice = NSJsonUtil.getString(extendJson, "notice");

            long defaultTime = 0;
            timestamp = NSJsonUtil.getLong(extendJson, "noticetime", defaultTime);

            return;
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
