/*
 * Runs a two-step QR-code login. initData takes the scanned link from the bundle info and posts
 * QRCODEREQUEST, and that handler case sends the link to the server. A message with what 3200 that
 * carries an NSQRCodeRequestRsp then either stores the returned business param and shows its
 * description, or shows a toast and finishes. Only after that success does the confirm button post
 * QRCODECONFIRM, which sends the stored param and closes the activity once the call finishes.
 * Close and cancel just finish the host activity.
 */
package com.obvivex.appnest.scan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obvivex.appnest.R;
import com.obvivex.appnest.base.bean.NSBaseBundleInfo;
import com.obvivex.appnest.base.fragment.NSBaseBackFragment;
import com.obvivex.appnest.base.net.NSBaseResponseMsg;
import com.obvivex.appnest.base.net.scan.NSQRCodeRequestReqEvent;
import com.obvivex.appnest.base.net.scan.NSQRCodeRequestRsp;
import com.obvivex.appnest.net.okgo.model.Response;
import com.obvivex.appnest.permissionsdk.util.NSStringUtils;
import com.obvivex.appnest.scan.net.NSQRCodeConfirmReqEvent;

/**
 * 扫码登录界面
 */
public class NSScanFragment extends NSBaseBackFragment implements View.OnClickListener {
    Unbinder unbinder;
    @BindView(R.id.ns_txt_scan_des)
    TextView nsTxtScanDes;
    @BindView(R.id.ns_txt_cancel_login)
    TextView nsTxtCancelLogin;
    @BindView(R.id.ns_txt_close)
    TextView nsTxtClose;
    /**
     * 登录确认
     */
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    /**
     * Set true only when the QR request reply is OK. It gates the confirm button, so a confirm is
     * never sent before param has been filled from that reply.
     */
    boolean hasRequest = false;
    /**
     * 业务参数
     */
    String param;
    /**
     * 链接
     */
    String url;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        View contentView = inflater.inflate(R.layout.ns_fragment_scan_layout, container, false);
        // Binds the annotated views through NSScanFragment_ViewBinding. The returned Unbinder is
        // kept and released in onDestroyView.
        unbinder = ButterKnife.bind(this, contentView);
        initView(contentView);
        findBaseView(contentView);
        initClickEvent();
        // Runs last, so the request starts only once the views are bound and the listeners are
        // set.
        initData();
        // Wraps the content view so the swipe-back gesture works on this screen.
        return attachToSwipeBack(contentView);
    }

    @Override
    protected void findBaseView(View view) {
        super.findBaseView(view);
    }

    public void initClickEvent() {
        nsTxtClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
        nsTxtCancelLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps are ignored until the QR request has succeeded. Before then, pressing
                // confirm does nothing.
                if (!hasRequest) {
                    return;
                }
                getHandler().sendEmptyMessage(QRCODECONFIRM);
            }
        });
    }

    protected void initData() {
        showLeftText();
        if (null != mNSBaseBundleInfo) {
            // The scanned link arrives as the bundle's param field. If the bundle info is null,
            // url stays null and the request is still posted with it.
            url = ((NSBaseBundleInfo) mNSBaseBundleInfo).param;
        }
        getHandler().sendEmptyMessage(QRCODEREQUEST);
    }

    @Override
    protected void onLeftButtonClick() {
        closeFragment();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the four bound view fields. Calling unbind a second time would throw from the
        // binding class.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-applies the visibility hint on resume, but only when the fragment already reports
        // itself visible.
        if (getUserVisibleHint()) {
            this.setUserVisibleHint(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void initHandler(Message msg) {
        switch (msg.what) {
            case QRCODEREQUEST:
                // First step: sends the scanned link, with an NSQRCodeRequestRsp passed in to
                // receive the reply. The 3200 case below checks for that type.
                sendHttpMsg(new NSQRCodeRequestReqEvent(url), new NSQRCodeRequestRsp());
                break;
            case QRCODECONFIRM:
                // Second step: sends the param stored by the 3200 case. This response ignores
                // onSuccess and handles the outcome in onFinish.
                sendHttpMsg(new NSQRCodeConfirmReqEvent(param), new NSBaseResponseMsg() {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // The activity is finished whether or not the call was OK; only a failure
                        // adds a toast first.
                        if (!isOK()) {
                            showToast("扫码登录失败");
                        }
                        getActivity().finish();
                    }

                    @Override
                    public void onSuccess(Response response) {
                    }
                });
                break;
            case 3200:
                // Messages with what 3200 that carry any other object are ignored.
                if (msg.obj instanceof NSQRCodeRequestRsp) {
                    NSQRCodeRequestRsp nsqrCodeRequestRsp = (NSQRCodeRequestRsp) msg.obj;
                    if (nsqrCodeRequestRsp.isOK()) {
                        hasRequest = true;
                        param = nsqrCodeRequestRsp.nsqrCodeRequestRspInfo.param;
                        nsTxtScanDes.setText(nsqrCodeRequestRsp.nsqrCodeRequestRspInfo.description);
                    } else {
                        String resultMsg = nsqrCodeRequestRsp.getResultMessage();
                        // A null or empty server message becomes an empty toast text.
                        showToast(NSStringUtils.isEmpty(resultMsg) ? "" : resultMsg);
                        // A failed request closes the screen, so confirm can never be pressed with
                        // no param.
                        getActivity().finish();
                    }
                }
                break;
            default:
                // Codes not handled here go to the base fragment's handler.
                super.initHandler(msg);
        }
    }

    @Override
    protected void handleReceiver(Context context, Intent intent) {
        super.handleReceiver(context, intent);
    }


    @Override
    public void onClick(View v) {
        // Only the layout_public_file id is handled. It posts a GETDOCUMENTLIST message through
        // sendHandlerMessage.
        switch (v.getId()) {
            case R.id.layout_public_file:
                Message message = new Message();
                message.what = GETDOCUMENTLIST;
                sendHandlerMessage(message);
                break;

        }
    }

    private void initView(View view) {

    }
}
