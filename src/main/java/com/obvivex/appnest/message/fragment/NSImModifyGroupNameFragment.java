package com.obvivex.appnest.message.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obvivex.appnest.base.fragment.NSBaseBackFragment;
import com.obvivex.appnest.base.util.NSKeyboardUtil;
import com.obvivex.appnest.imsdk.event.NSModifyGroupInfoEvent;
import com.obvivex.appnest.imsdk.net.util.NSIMStringUtils;
import com.obvivex.appnest.message.R;
import com.obvivex.appnest.message.bean.setting.NSGroupBundleInfo;

import org.greenrobot.eventbus.EventBus;

/**
 * 修改群名称 (bundle NSGroupBundleInfo): edits the group name; "save" hands the new name to the
 * group settings page as NSModifyGroupInfoEvent type 10112, which sends it to the server.
 */
@Route(path = "/message/appnest/modify/groupname/fragment")
public class NSImModifyGroupNameFragment extends NSBaseBackFragment {

    EditText nameValue;
    NSGroupBundleInfo mGroupInfo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ns_im_modify_group_name_fragment, container, false);
        findBaseView(view);
        mGroupInfo = (NSGroupBundleInfo) mNSBaseBundleInfo;
        nameValue = view.findViewById(R.id.ns_im_modify_group_name_value);
        setTitleText(getString(R.string.ns_im_modify_group_name_title));
        showRightTxt(getString(R.string.ns_im_modify_group_name_save));
        initButtonCallBack();
        initRightButtonCallBack();
        String name = mGroupInfo.getGroupInfo().getName();
        if (NSIMStringUtils.areNotEmpty(name)) {
            nameValue.setText(name);
            nameValue.setSelection(name.length());
        }
        return attachToSwipeBack(view);
    }

    @Override
    protected void onRightButtonClick(View v) {
        String newName = nameValue.getText().toString().trim();
        if (NSIMStringUtils.isEmpty(newName)) {
            showToast(getString(R.string.ns_im_modify_group_name_empty));
            return;
        }
        if (!newName.equals(mGroupInfo.getGroupInfo().getName())) {
            NSModifyGroupInfoEvent event = new NSModifyGroupInfoEvent();
            event.setType(10112);
            event.setName(newName);
            EventBus.getDefault().post(event);
        }
        NSKeyboardUtil.closeKeyboard(getActivity());
        closeFragment();
    }
}
