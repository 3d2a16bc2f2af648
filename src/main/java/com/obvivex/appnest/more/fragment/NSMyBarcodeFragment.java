/*
 * Shows the signed-in user's QR code screen: a portrait and name from the login info, and a QR
 * image built from the string saved under the "vcard" preference. onCreateView inflates the layout
 * and lets the base class find its shared views. initView then binds and fills the fields, and the
 * view is wrapped for swipe-back. The QR bitmap lives in a field that outlives the view, and
 * ButterKnife bindings are released in onDestroyView.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obvivex.appnest.base.fragment.NSBaseBackFragment;
import com.obvivex.appnest.base.model.NSConstants;
import com.obvivex.appnest.base.model.NSGlobalSet;
import com.obvivex.appnest.base.util.NSActivityUtil;
import com.obvivex.appnest.base.util.NSQrcodeUtil;
import com.obvivex.appnest.base.view.NSPortraitLayout;
import com.obvivex.appnest.more.R;

@Route(path="/more/appnest/more/my/barcode/fragment")
public class NSMyBarcodeFragment extends NSBaseBackFragment{

    @BindView(R.id.top_bar_divider)
    View topBarDivider;
    @BindView(R.id.ns_more_barcode_fragment_portrait_layout)
    NSPortraitLayout nsMoreBarcodeFragmentPortraitLayout;
    @BindView(R.id.ns_more_barcode_fragment_user_name)
    TextView nsMoreBarcodeFragmentUserName;
    @BindView(R.id.ns_more_barcode_fragment_image)
    ImageView nsMoreBarcodeFragmentImage;

    Unbinder unbinder;
    /**
     * Null until the first createBarcode; later views of the same fragment instance reuse it
     * instead of encoding again.
     */
    Bitmap nsMoreBarcodeBitMap;

    /**
     * The arguments bundle is empty because the screen reads everything from preferences and login
     * info.
     */
    public static NSMyBarcodeFragment newInstance(){
        Bundle args = new Bundle();
        NSMyBarcodeFragment fragment = new NSMyBarcodeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view =inflater.inflate(R.layout.ns_more_barcode_fragment, container, false);
        findBaseView(view);
        initView(view);
        return attachToSwipeBack(view);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
    }

    private void initView(View view){
        // Binding must come first, since every later step touches a bound field and each is null
        // until bind returns.
        unbinder = ButterKnife.bind(this, view);
        initFragmentTitle();
        hideRightBtnLayout();
        initButtonCallBack();
        topBarDivider.setVisibility(View.GONE);
        refreshUserInfo();
        createBarcode();
        setTitleText(getString(R.string.ns_more_barcode_title));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields after the base teardown and leaves the cached bitmap in
        // place.
        unbinder.unbind();
    }

    private void createBarcode() {
        if(nsMoreBarcodeBitMap == null) {
            // A missing preference gives an empty string, which is still passed on to be encoded;
            // 500 is the size argument.
            String vcardUrl = NSActivityUtil.getPreference(mActivity, "vcard", "");
            nsMoreBarcodeBitMap = NSQrcodeUtil.createQRCodeBitmap(vcardUrl, 500);
        }
        nsMoreBarcodeFragmentImage.setImageBitmap(nsMoreBarcodeBitMap);
    }

    private void refreshUserInfo() {
        String photoId = NSGlobalSet.getLoginInfo().getUserinfo().getPhotoid();
        String userName = NSGlobalSet.getLoginInfo().getUserinfo().getUsername();
        // A non-empty photo id loads the portrait from its URL. A null or empty id passes no URL
        // and first sets the portrait font to 16 in white.
        if(null!= photoId && !photoId.equals("")){
            String url = NSConstants.getPhotoUrlByPhotoId(photoId);
            nsMoreBarcodeFragmentPortraitLayout.setData(null, userName, url);
        }else{
            nsMoreBarcodeFragmentPortraitLayout.setFont(16.0F,mActivity.getResources().getColor(R.color.ns_sdk_white));
            nsMoreBarcodeFragmentPortraitLayout.setData(null, userName, null);
        }
        nsMoreBarcodeFragmentUserName.setText(userName);
    }
    @Override
    public void initHandler(Message msg) {
        int nMsgActionID = msg.what;
    }
}
