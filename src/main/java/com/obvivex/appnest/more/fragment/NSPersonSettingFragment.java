package com.obvivex.appnest.more.fragment;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obvivex.appnest.base.entity.NSUserParam;
import com.obvivex.appnest.base.fragment.NSBaseBackFragment;
import com.obvivex.appnest.base.net.editpersoninfo.bean.NSEditPersonReqInfo;
import com.obvivex.appnest.base.net.editpersoninfo.req.NSEditPersonInfoReq;
import com.obvivex.appnest.base.net.editpersoninfo.rsp.NSEditPersonInfoRsp;
import com.obvivex.appnest.base.util.NSKeyboardUtil;
import com.obvivex.appnest.base.util.NSStringUtils;
import com.obvivex.appnest.more.R;
import com.obvivex.appnest.more.event.NSPersonFragmentRefreshEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Edits one free-text user parameter (bundle: NSUserParam). Save sends it with editpersoninfo
 * (4868, reply 1204); on success NSPersonFragment is told to reload and the page closes.
 */
@Route(path = "/more/appnest/more/avatar/edit/fragment")
public class NSPersonSettingFragment extends NSBaseBackFragment {

    EditText nsMorePersonSettingValue;

    NSUserParam info;

    protected int getLayoutId() {
        return R.layout.ns_more_person_setting_fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        findBaseView(view);
        initView(view);
        return attachToSwipeBack(view);
    }

    private void initView(View view) {
        initFragmentTitle();
        showRightBtnLayout();
        initRightButtonCallBack();
        showRightTxt(getResources().getString(R.string.ns_more_person_setting_save));
        initButtonCallBack();

        nsMorePersonSettingValue = view.findViewById(R.id.ns_more_person_setting_value);
        if (mNSBaseBundleInfo != null) {
            info = (NSUserParam) mNSBaseBundleInfo;
            mCenterTitleText.setText(info.getParamName());
            nsMorePersonSettingValue.setText(info.getParamValue());
            initValueView(nsMorePersonSettingValue, info);
        }
        NSKeyboardUtil.openKeyboard(mActivity, nsMorePersonSettingValue);
    }

    /**
     * Lets a subclass fit the input to the parameter type.
     */
    protected void initValueView(EditText valueView, NSUserParam param) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        NSKeyboardUtil.closeKeyboard(mActivity);
    }

    @Override
    public void initHandler(Message msg) {
        switch (msg.what) {
            case EDITPERSONINFO:
                NSEditPersonReqInfo requestInfo = new NSEditPersonReqInfo();
                NSEditPersonReqInfo.UserParam userParam = new NSEditPersonReqInfo.UserParam();
                userParam.setParamkey(info.getParamKey());
                userParam.setParamvalue(nsMorePersonSettingValue.getText().toString());
                List<NSEditPersonReqInfo.UserParam> list = new ArrayList<>();
                list.add(userParam);
                requestInfo.setUserParams(list);
                sendHttpMsg(new NSEditPersonInfoReq(requestInfo), new NSEditPersonInfoRsp());
                break;
            case 1204:
                if (msg.obj instanceof NSEditPersonInfoRsp) {
                    NSEditPersonInfoRsp rsp = (NSEditPersonInfoRsp) msg.obj;
                    if (rsp.isOK()) {
                        EventBus.getDefault().post(new NSPersonFragmentRefreshEvent());
                        closeFragment();
                    } else {
                        String txt = rsp.getResultMessage();
                        showToast(NSStringUtils.isEmpty(txt) ? "" : txt);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onRightButtonClick(View v) {
        // Without a param there is nothing to save.
        if (info != null) {
            sendHandlerMessage(EDITPERSONINFO);
        }
    }
}
