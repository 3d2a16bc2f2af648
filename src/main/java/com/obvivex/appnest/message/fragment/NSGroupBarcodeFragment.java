/*
 * Shows a QR code screen for one group chat, with the group's name, avatar and a QR image that
 * encodes the group id and the global ecid. onCreateView inflates the layout and calls initView,
 * which binds views, registers for EventBus, takes the group from the base class's
 * mNSBaseBundleInfo and runs refreshUiView to fill every widget. The QR bitmap is built once and
 * cached in a field, so later refreshes reuse it. A matching NSRefreshGroupSettingUIEvent swaps in
 * the new group info and redraws. onDestroyView undoes the binding and the EventBus registration
 * made in initView.
 */
package com.obvivex.appnest.message.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obvivex.appnest.base.fragment.NSBaseBackFragment;
import com.obvivex.appnest.base.util.NSQrcodeUtil;
import com.obvivex.appnest.imsdk.event.NSRefreshGroupSettingUIEvent;
import com.obvivex.appnest.imsdk.net.model.NSIMGlobal;
import com.obvivex.appnest.imsdk.store.db.dao.bean.NSGroupInfo;
import com.obvivex.appnest.message.R;
import com.obvivex.appnest.message.R2;
import com.obvivex.appnest.message.bean.setting.NSGroupBundleInfo;
import com.obvivex.appnest.message.view.NSGroupAvatarView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registered under this ARouter path, so other modules can open the screen by path string.
 */
@Route(path = "/message/appnest/qrcode/fragment")
public class NSGroupBarcodeFragment extends NSBaseBackFragment {

    /**
     * Binding created in initView and released in onDestroyView; the view fields are null outside
     * that window.
     */
    Unbinder unbinder;
    @BindView(R2.id.top_bar_divider)
    View topBarDivider;
    /**
     * Cached QR image, built by createBarcode on its first call and kept for the life of this
     * fragment instance.
     */
    Bitmap nsMoreBarcodeBitMap;
    @BindView(R2.id.ns_im_group_barcode_fragment_portrait_layout)
    NSGroupAvatarView nsImGroupBarcodeFragmentPortraitLayout;
    @BindView(R2.id.ns_im_group_barcode_fragment_group_name)
    TextView nsImGroupBarcodeFragmentGroupName;
    @BindView(R2.id.ns_im_group_barcode_fragment_ll)
    LinearLayout nsImGroupBarcodeFragmentLl;
    @BindView(R2.id.ns_im_group_barcode_fragment_image)
    ImageView nsImGroupBarcodeFragmentImage;
    @BindView(R2.id.ns_im_group_barcode_fragment_description)
    TextView nsImGroupBarcodeFragmentDescription;

    /**
     * Set from mNSBaseBundleInfo in initView. getQRCodeMessage reads it without a null check, so
     * the screen needs an NSGroupBundleInfo carrying group info before its view is created.
     */
    NSGroupBundleInfo mGroupInfo;

    /**
     * The arguments bundle stays empty; the group data reaches the fragment through the base
     * class's mNSBaseBundleInfo instead.
     */
    public static NSGroupBarcodeFragment newInstance() {
        Bundle bundle = new Bundle();
        NSGroupBarcodeFragment fragment = new NSGroupBarcodeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.ns_im_group_barcode_fragment, container, false);
        findBaseView(rootView);
        initView(rootView);
        return attachToSwipeBack(rootView);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
    }

    private void initView(View rootView) {
        // Must come first: topBarDivider and the other @BindView fields stay null until bound, and
        // the lines below use them.
        unbinder = ButterKnife.bind(this, rootView);
        // Paired with the unregister in onDestroyView, so each created view registers exactly
        // once.
        EventBus.getDefault().register(this);
        initFragmentTitle();
        hideRightBtnLayout();
        initButtonCallBack();
        topBarDivider.setVisibility(View.GONE);
        // The cast requires the bundle info to be an NSGroupBundleInfo; any other type throws
        // ClassCastException.
        if (null != mNSBaseBundleInfo) {
            mGroupInfo = (NSGroupBundleInfo) mNSBaseBundleInfo;
        }
        refreshUiView();
    }

    /**
     * Rebuilds the name, QR image, title and avatar from mGroupInfo. It runs when the view is
     * first built and again after each matching refresh event.
     */
    private void refreshUiView() {
        refreshUserInfo();
        createBarcode();
        setTitleText(getString(R.string.ns_im_group_chat_setting_qrcode));
        refreshGroupphoto();
    }

    @Override
    public void onDestroyView() {
        // Unbinding clears the view fields and unregistering stops events, so no later event
        // reaches refreshUiView with null views.
        super.onDestroyView();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    private void createBarcode() {
        // Only the first call builds the bitmap, at size 500. Later calls just set the cached
        // image again.
        if (null == nsMoreBarcodeBitMap) {
            nsMoreBarcodeBitMap=NSQrcodeUtil.createQRCodeBitmap(getQRCodeMessage(),500);
        }
        nsImGroupBarcodeFragmentImage.setImageBitmap(nsMoreBarcodeBitMap);
    }

    private String getQRCodeMessage() {
        return "local://qrconnect?appid=appnest_group&groupid="+mGroupInfo.getGroupInfo().getGroupid()
                +"&ecid="+ NSIMGlobal.getInstance().getEcid();
    }

    private void refreshGroupphoto() {
        // Without group info the avatar view keeps whatever the layout gave it.
        if (null != mGroupInfo && null != mGroupInfo.getGroupInfo()) {
            nsImGroupBarcodeFragmentPortraitLayout.setAvatarUrls(mGroupInfo.getGroupInfo().getGroupid());
        }
    }

    private void refreshUserInfo() {
        String dispalyName = "";
        // The name view is written only when group info exists; otherwise it keeps its layout
        // text.
        if (null != mGroupInfo && null != mGroupInfo.getGroupInfo()) {
            dispalyName = mGroupInfo.getGroupInfo().getDisplayName();
            nsImGroupBarcodeFragmentGroupName.setText(dispalyName);
        }

    }

    @Override
    public void initHandler(Message msg) {
        int type = msg.what;
    }

    /**
     * Delivered on the main thread, so refreshUiView may touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventMainThread(NSRefreshGroupSettingUIEvent ev) {
        if (ev != null) {
            if (ev.getGroupInfo() != null) {
                // Only events for the group shown here are applied. Because the id matches, the
                // cached QR bitmap still encodes the right group.
                if (ev.getGroupInfo().getGroupid()
                        == mGroupInfo.getGroupInfo().getGroupid()) {
                    NSGroupInfo groupInfo = ev.getGroupInfo();
                    mGroupInfo.setGroupInfo(groupInfo);
                    mGroupInfo.getGroupInfo().resetGroupMembersInfos();
                    refreshUiView();
                }
            }
        }

    }
}
