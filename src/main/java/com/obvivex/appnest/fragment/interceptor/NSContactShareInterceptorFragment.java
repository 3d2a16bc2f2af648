/*
 * Takes an intent shared into the app, hands it to the share presenter, and opens the contact
 * picker so the shared item can be sent to contacts. On first view creation the intent comes from
 * the newInstance arguments; later intents arrive through onNewIntent. Both paths go to the
 * presenter's share method. The presenter answers through the view callbacks: the login page, a
 * single item with title, content and image index, or a list of images or files. While the view
 * exists, the fragment is registered on the default EventBus, and every page event makes the
 * presenter call toNextPage.
 */
package com.obvivex.appnest.fragment.interceptor;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.obvivex.appnest.R;
import com.obvivex.appnest.base.bean.NSContactSelectBundleInfo;
import com.obvivex.appnest.base.entity.NSContactSelectOption;
import com.obvivex.appnest.base.entity.NSShareSelectOption;
import com.obvivex.appnest.base.model.NSGlobalSet;
import com.obvivex.appnest.base.mvp.NSBaseMvpFragment;
import com.obvivex.appnest.base.net.getmemberinfo.bean.NSGetMemberRspInfo;
import com.obvivex.appnest.base.net.login.bean.NSLoginRspInfo;
import com.obvivex.appnest.base.router.NSRouter;
import com.obvivex.appnest.base.util.NSShareUtil;
import com.obvivex.appnest.event.NSPageEvent;
import com.obvivex.appnest.mvp.presenter.NSShareInterceptorPresenter;
import com.obvivex.appnest.mvp.presenter.impl.NSShareInterceptorPresenterImpl;
import com.obvivex.appnest.mvp.view.fragment_view.NSShareInterceptorFragmentView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class NSContactShareInterceptorFragment extends NSBaseMvpFragment<NSShareInterceptorPresenter> implements NSShareInterceptorFragmentView {
    public NSContactShareInterceptorFragment() {
        // Required empty public constructor
    }

    public static NSContactShareInterceptorFragment newInstance(Intent intent) {
        Bundle args = new Bundle();
        // This key must match the one initData reads back.
        args.putParcelable("received_intent", intent);
        NSContactShareInterceptorFragment fragment = new NSContactShareInterceptorFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View createVSuccessView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mContentView = inflater.inflate(R.layout.ns_fragment_contact_share_interceptor, container, false);
        ButterKnife.bind(this, mContentView);
        findBaseView(mContentView);
        initData();
        return mContentView;
    }

    protected void initData() {
        // EventBus throws when an already registered subscriber registers again, so every view
        // creation must be paired with the unregister in onDestroyView.
        EventBus.getDefault().register(this);

        Bundle bundleParams = getArguments();
        // Arguments are null when the fragment was built without newInstance; nothing is shared
        // then.
        if (bundleParams != null) {
            // A missing key yields null, which is passed on to the presenter unchanged.
            Intent intent = bundleParams.getParcelable("received_intent");
            mPresenter.share(intent);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected NSShareInterceptorPresenter initInjector() {
        return new NSShareInterceptorPresenterImpl(this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Null intents are ignored, so the share currently in progress is left alone.
        if (intent != null) {
            mPresenter.share(intent);
        }
    }

    @Override
    public void initHandler(Message msg) {
        mPresenter.initHandler(msg);
    }

    @Override
    public void toLoginPage() {
        gotoLoginPage();
    }

    @Override
    public void toArticlePublishPage(String title, String content, int imgIndex) {
    }

    @Override
    public void toContactSelectPage(String title, String content, int imgIndex) {
        // This class's name is given both to the constructor and, below, as the from-fragment tag.
        NSContactSelectBundleInfo contactSelectBundleInfo = new NSContactSelectBundleInfo(true, true, NSContactShareInterceptorFragment.class.getName());
        // The image index is turned into a local image field, and the option marks the image type
        // as LOCAL.
        String localImageField = NSShareUtil.getLocalImageField(imgIndex);
        contactSelectBundleInfo.setContactSelectOption(new NSShareSelectOption(NSContactSelectOption.ACTION.SHARE_NEWS, content, title, localImageField, NSShareSelectOption.IMAGE_TYPE.LOCAL));
        contactSelectBundleInfo.setFromFragmentTag(getClass().getName());
        // The ignored-members list holds one entry carrying only the logged-in user's login id.
        NSGetMemberRspInfo getMemberRspInfo = new NSGetMemberRspInfo();
        getMemberRspInfo.setLoginId(NSGlobalSet.getLoginInfo().getLoginid());
        List<NSGetMemberRspInfo> getMemberRspInfoList = new ArrayList<>();
        getMemberRspInfoList.add(getMemberRspInfo);
        contactSelectBundleInfo.setMembersIgnored(getMemberRspInfoList);
        NSLoginRspInfo.AbilityList abilitylist = NSGlobalSet.getLoginInfo().getAbilitylist();
        // Forwarding to a conversation is turned on only when an ability list exists and its
        // imability is exactly 1; a null list leaves it off.
        if (abilitylist != null && abilitylist.getImability() == 1) {
            contactSelectBundleInfo.setForwardToConversation(true);
        }
        // Uses getContext, while the moments fragment navigates with mActivity.
        NSRouter.navigateToActivity(getContext(), "/contact/appnest/contact/contact_select/activity", contactSelectBundleInfo, NSRouter.OpenTarget._SELF);
    }

    @Override
    public void toContactSelectPage(List data, boolean isImage) {
        NSContactSelectBundleInfo contactSelectBundleInfo = new NSContactSelectBundleInfo(true, true, NSContactShareInterceptorFragment.class.getName());
        // The same data list becomes either a SHARE_IMAGE or a SHARE_FILE option. Everything below
        // matches the other overload: the tag, the ignored self entry, and the forwarding check.
        if (isImage) {
            contactSelectBundleInfo.setContactSelectOption(new NSShareSelectOption(NSContactSelectOption.ACTION.SHARE_IMAGE, data));
        } else {
            contactSelectBundleInfo.setContactSelectOption(new NSShareSelectOption(NSContactSelectOption.ACTION.SHARE_FILE, data));
        }
        contactSelectBundleInfo.setFromFragmentTag(getClass().getName());
        NSGetMemberRspInfo getMemberRspInfo = new NSGetMemberRspInfo();
        getMemberRspInfo.setLoginId(NSGlobalSet.getLoginInfo().getLoginid());
        List<NSGetMemberRspInfo> getMemberRspInfoList = new ArrayList<>();
        getMemberRspInfoList.add(getMemberRspInfo);
        contactSelectBundleInfo.setMembersIgnored(getMemberRspInfoList);
        NSLoginRspInfo.AbilityList abilitylist = NSGlobalSet.getLoginInfo().getAbilitylist();
        if (abilitylist != null && abilitylist.getImability() == 1) {
            contactSelectBundleInfo.setForwardToConversation(true);
        }
        NSRouter.navigateToActivity(getContext(), "/contact/appnest/contact/contact_select/activity", contactSelectBundleInfo, NSRouter.OpenTarget._SELF);
    }

    /**
     * Reacts to any NSPageEvent without reading its contents.
     */
    @Subscribe
    public void onReceivePageEvent(NSPageEvent mPageEvent) {
        mPresenter.toNextPage();
    }
}
