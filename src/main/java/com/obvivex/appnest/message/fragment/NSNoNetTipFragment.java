package com.obvivex.appnest.message.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obvivex.appnest.base.fragment.NSBaseBackFragment;
import com.obvivex.appnest.message.R;
import com.obvivex.appnest.message.R2;

/**
 * 无网络提示: opened from the connection note of the message list; lists what to check.
 */
@Route(path = "/message/appnest/imlist/nonettip/fragment")
public class NSNoNetTipFragment extends NSBaseBackFragment {

    @BindView(R2.id.ns_im_text_one)
    TextView nsImTextOne;
    @BindView(R2.id.ns_im_text_two)
    TextView nsImTextTwo;
    @BindView(R2.id.ns_im_text_thr)
    TextView nsImTextThr;

    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ns_im_nonettip_fragment, container, false);
        findBaseView(view);
        unbinder = ButterKnife.bind(this, view);
        setTitleText(getString(R.string.ns_im_nonettip_title));
        hideRightBtnLayout();
        initButtonCallBack();
        nsImTextOne.setText(R.string.ns_im_nonettip_one);
        nsImTextTwo.setText(R.string.ns_im_nonettip_two);
        nsImTextThr.setText(R.string.ns_im_nonettip_thr);
        return attachToSwipeBack(view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
