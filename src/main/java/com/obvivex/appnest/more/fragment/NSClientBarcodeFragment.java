/*
 * Displays the client's QR code as a bitmap. The URL comes from the param of the incoming bundle,
 * or, when that is null, from a GETCLIENTQRCODEURL request whose reply arrives as message 1016. In
 * either case createBarcode draws it into the image view. The generated bitmap is cached in
 * nsMoreBarcodeBitMap, so the code is built only once per fragment instance.
 */
package com.obvivex.appnest.more.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obvivex.appnest.base.bean.NSBaseBundleInfo;
import com.obvivex.appnest.base.fragment.NSBaseBackFragment;
import com.obvivex.appnest.base.net.getclientqrcodeurl.req.NSGetClientQRCodeUrlReq;
import com.obvivex.appnest.base.net.getclientqrcodeurl.rsp.NSGetClientQRCodeUrlRsp;
import com.obvivex.appnest.base.util.NSQrcodeUtil;
import com.obvivex.appnest.base.util.NSStringUtils;
import com.obvivex.appnest.more.R;
import com.obvivex.appnest.more.R2;
import com.obvivex.appnest.net.okgo.model.Response;

/**
 * 生成二维码
 */
@Route(path = "/more/appnest/more/client/barcode/fragment")
public class NSClientBarcodeFragment extends NSBaseBackFragment {

    @BindView(R2.id.ns_more_client_barcode_fragment_image)
    ImageView nsMoreBarcodeFragmentImage;
    /**
     * 客户端二维码的URL
     */
    private String clientQRCodeUrl;

    /**
     * Built on the first createBarcode call and reused afterwards, even if clientQRCodeUrl later
     * changes.
     */
    private Bitmap nsMoreBarcodeBitMap;

    Unbinder unbinder;
    @BindView(R2.id.top_bar_divider)
    View topBarDivider;

    /**
     * Sets only an empty argument Bundle; no URL is supplied here.
     */
    public static NSClientBarcodeFragment newInstance() {

        Bundle args = new Bundle();

        NSClientBarcodeFragment fragment = new NSClientBarcodeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ns_more_client_barcode_fragment, container, false);
        findBaseView(view);
        initView(view);
        return attachToSwipeBack(view);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
    }

    private void initView(View view) {
        unbinder = ButterKnife.bind(this, view);
        initFragmentTitle();
        hideRightBtnLayout();
        initButtonCallBack();
        topBarDivider.setVisibility(View.GONE);
        setTitleText(getString(R.string.ns_more_client_barcode_title));
        // With no bundle at all, nothing is drawn and no request is sent. A bundle with a null
        // param sends the request instead.
        if (mNSBaseBundleInfo != null) {
            clientQRCodeUrl = ((NSBaseBundleInfo) mNSBaseBundleInfo).param;
            if (clientQRCodeUrl != null) {
                createBarcode();
            } else {
                sendHandlerMessage(GETCLIENTQRCODEURL);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls both bound views, so the image view must not be used after the view is destroyed.
        unbinder.unbind();
    }

    private void createBarcode() {
        if (nsMoreBarcodeBitMap == null) {
            // The bitmap is generated only when none is cached yet, and 500 is passed to
            // NSQrcodeUtil as its size.
            nsMoreBarcodeBitMap = NSQrcodeUtil.createQRCodeBitmap(clientQRCodeUrl, 500);
        }
        nsMoreBarcodeFragmentImage.setImageBitmap(nsMoreBarcodeBitMap);
    }

    @Override
    public void initHandler(Message msg) {
        switch (msg.what) {
            // Reply to the URL request. On success the URL replaces clientQRCodeUrl and is drawn,
            // though a bitmap already cached is reused. On failure the server message, or an empty
            // string, is shown as a toast.
            case 1016:
                if (msg.obj instanceof NSGetClientQRCodeUrlRsp) {
                    NSGetClientQRCodeUrlRsp clientQRCodeUrlRsp = (NSGetClientQRCodeUrlRsp) msg.obj;
                    if (clientQRCodeUrlRsp.isOK()) {
                        clientQRCodeUrl = clientQRCodeUrlRsp.getNSLoginRspInfo().getClientqrcodeurl();
                        createBarcode();
                    } else {
                        String msgBody = clientQRCodeUrlRsp.getResultMessage();
                        if (NSStringUtils.isEmpty(msgBody)) {
                            msgBody = "";
                        }
                        showToast(msgBody);
                    }
                }
                break;
            // Sends the request with no parameters; its callback only forwards to the base
            // response methods.
            case GETCLIENTQRCODEURL:
                NSGetClientQRCodeUrlReq req = new NSGetClientQRCodeUrlReq();
                sendHttpMsg(req, new NSGetClientQRCodeUrlRsp() {
                    @Override
                    public void onSuccess(Response response) {
                        super.onSuccess(response);
                    }

                    @Override
                    public void onError(Response response) {
                        super.onError(response);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
                break;
            // Unhandled messages are dropped here instead of being passed to super.initHandler, as
            // NSBindNewFragment does.
            default:
                break;
        }
    }
}
