package com.obvivex.appnest.more.fragment;

import android.text.InputType;
import android.widget.EditText;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obvivex.appnest.base.entity.NSUserParam;
import com.obvivex.appnest.more.R;

/**
 * Edits a one-line user parameter (param types 2, 3 and 4): types 2 and 3 get a phone keypad, type 4
 * an e-mail keyboard. Saving works as in NSPersonSettingFragment.
 */
@Route(path = "/more/appnest/more/avatar/edit/single/fragment")
public class NSPersonSettingSingleFragment extends NSPersonSettingFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.ns_more_person_setting_single_fragment;
    }

    @Override
    protected void initValueView(EditText valueView, NSUserParam param) {
        if (param.getParamType() == 2 || param.getParamType() == 3) {
            valueView.setInputType(InputType.TYPE_CLASS_PHONE);
        } else if (param.getParamType() == 4) {
            valueView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        }
    }
}
