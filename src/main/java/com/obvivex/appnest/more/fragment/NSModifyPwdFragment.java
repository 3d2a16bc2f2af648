/*
 * Lets the user change their password through a form. The top bar's right button checks the three
 * fields and posts MODIFYPASSWORD to the fragment's handler. initHandler then AES-encrypts the old
 * and new passwords with NSKAesUtil and sends an NSModifyPasswordReq. A successful
 * NSModifyPasswordRsp sets NSSDKApplication.appReload and leaves for login, while a failed one
 * shows the server message. The bundle info's type, given through setBundleInfo before the view is
 * created, decides whether swipe-back is allowed and what closeWindow does.
 */
package com.obvivex.appnest.more.fragment;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obvivex.appnest.base.application.NSSDKApplication;
import com.obvivex.appnest.base.bean.NSBaseBundleInfo;
import com.obvivex.appnest.base.fragment.NSBaseBackFragment;
import com.obvivex.appnest.base.net.modifypassword.bean.NSModifyPasswordBundleInfo;
import com.obvivex.appnest.base.net.modifypassword.bean.NSModifyPasswordRspInfo;
import com.obvivex.appnest.base.net.modifypassword.req.NSModifyPasswordReq;
import com.obvivex.appnest.base.net.modifypassword.rsp.NSModifyPasswordRsp;
import com.obvivex.appnest.base.router.NSRouter;
import com.obvivex.appnest.base.util.NSKAesUtil;
import com.obvivex.appnest.base.util.NSKeyboardUtil;
import com.obvivex.appnest.base.util.NSStringUtils;
import com.obvivex.appnest.more.R;
import com.obvivex.appnest.more.R2;
import com.obvivex.appnest.more.activity.NSModifyPwdActivity;
import com.obvivex.appnest.net.okgo.model.Response;

/**
 * 修改密码画面
 */
public class NSModifyPwdFragment extends NSBaseBackFragment {


    /**
     * These fields are read as raw text for validation in onRightButtonClick and for encryption in
     * initHandler. They are null after onDestroyView unbinds.
     */
    @BindView(R2.id.ns_more_modifypwd_old_value)
    EditText nsMoreModifypwdOld;
    @BindView(R2.id.ns_more_modifypwd_new_value)
    EditText nsMoreModifypwdNew;
    @BindView(R2.id.ns_more_modifypwd_new_confirm_value)
    EditText nsMoreModifypwdNewConfirm;

    /**
     * TopBar中间的title
     */
    @BindView(R2.id.ns_sdk_topbar_centertitle)
    TextView nsSdkTopbarCentertitle;

    /**
     * Set by ButterKnife.bind in initView and released in onDestroyView, so the view fields are
     * valid only between those two calls.
     */
    Unbinder unbinder;

    public static NSModifyPwdFragment newInstance() {
        Bundle args = new Bundle();
        NSModifyPwdFragment fragment = new NSModifyPwdFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ns_more_modifypwd_fragment, container, false);
        findBaseView(view);
        initView(view);
        // mNSBaseBundleInfo is cast without a type check, so setBundleInfo must receive an
        // NSModifyPasswordBundleInfo or nothing at all. It must also be called before onCreateView
        // for the type to take effect.
        if(mNSBaseBundleInfo != null) {
            nsModifyPasswordBundleInfo = (NSModifyPasswordBundleInfo) mNSBaseBundleInfo;
        }
        // With type 2, the activity, which must then be an NSModifyPwdActivity, has swipe-back
        // turned off and the plain view is returned. Any other type, or no bundle info, returns
        // the view wrapped by attachToSwipeBack.
        if(nsModifyPasswordBundleInfo != null && nsModifyPasswordBundleInfo.type == 2){
            //禁止滑动返回
            ((NSModifyPwdActivity)mActivity).setSwipeBackEnable(false);
        }else{
            //可加载一个跟随手指滑动的边缘
            return attachToSwipeBack(view);
        }
        return view;
    }

    /**
     * 懒加载
     */
    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);

    }

    private void initView(View view) {
        unbinder = ButterKnife.bind(this, view);
        //标题
        initFragmentTitle();
        //右侧button
        showRightBtnLayout();
        initRightButtonCallBack();
        showRightTxt(getResources().getString(R.string.ns_more_secure_modifypassword_save));
        //返回按钮
        initButtonCallBack();
        nsSdkTopbarCentertitle.setText(getResources().getString(R.string.ns_more_secure_modifypassword_title));
        //弹出键盘
        NSKeyboardUtil.openKeyboard(mActivity, nsMoreModifypwdOld);
    }

    /**
     * 处理Handler消息
     */
    @Override
    public void initHandler(Message msg) {
        // Under 1007, only a message whose obj is an NSModifyPasswordRsp is acted on. When isOK()
        // is true, the reload flag is set before leaving for login. Otherwise the server's message
        // is toasted, or an empty string when the message is empty.
        switch (msg.what) {
            case 1007:
                //修改密码请求响应
                if (msg.obj instanceof NSModifyPasswordRsp) {
                    NSModifyPasswordRsp rsp = ((NSModifyPasswordRsp) msg.obj);

                    if (rsp.isOK()) {
                        //跳转到登录画面
                        NSSDKApplication.appReload = true;
                        releaseAndGoLogin(mActivity);
                    } else {
                        String msg1 = rsp.getResultMessage();
                        showToast(NSStringUtils.isEmpty(msg1) ? "" : msg1);
                    }

                }
                break;
            case MODIFYPASSWORD:
                // Both strings start empty and are replaced by their NSKAesUtil ciphertext, which
                // is what the request carries.
                String passwd = "";
                String newPasswd = "";
                try {
                    passwd = NSKAesUtil.encrypt(nsMoreModifypwdOld.getText().toString());
                    newPasswd = NSKAesUtil.encrypt(nsMoreModifypwdNew.getText().toString());
                } catch (Exception e) {

                }
                NSModifyPasswordRspInfo nsModifyPasswordInfo = new NSModifyPasswordRspInfo();
                nsModifyPasswordInfo.setPasswd(passwd);
                nsModifyPasswordInfo.setNewpasswd(newPasswd);
                NSModifyPasswordReq nsModifyPasswordReq = new NSModifyPasswordReq(nsModifyPasswordInfo);
                // The overrides only call the superclass, so the response behaves exactly as a
                // plain NSModifyPasswordRsp.
                sendHttpMsg(nsModifyPasswordReq, new NSModifyPasswordRsp() {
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
        }
    }

    @Override
    public void closeWindow() {
        // Types 0 and 1 and missing bundle info all finish the activity. Type 2 routes to the
        // login activity instead, which pairs with the swipe-back being disabled in onCreateView.
        // Any other type does nothing.
        if(nsModifyPasswordBundleInfo != null) {
            if (nsModifyPasswordBundleInfo.type == 0) {
                mActivity.finish();
            } else if (nsModifyPasswordBundleInfo.type == 1) {
                mActivity.finish();
            } else if (nsModifyPasswordBundleInfo.type == 2){
                //跳转到登录画面
                NSRouter.navigateToActivity(mActivity, "/appnest/activity/login", NSRouter.OpenTarget._SELF);
            }
        }else{
            mActivity.finish();
        }
    }

    @Override
    protected void onRightButtonClick(View right) {
        // The checks run in order and stop at the first failure, so only one toast shows. For
        // example, old "a", new "b" and confirm "c" toast the mismatch tip, while confirm "b"
        // posts MODIFYPASSWORD.
        if (nsMoreModifypwdOld.getText().toString().equals("")) {
            showToast(getResources().getString(R.string.ns_more_secure_modifypassword_old_tip));
        } else if (nsMoreModifypwdNew.getText().toString().equals("")) {
            showToast(getResources().getString(R.string.ns_more_secure_modifypassword_new_tip));
        } else if (nsMoreModifypwdNewConfirm.getText().toString().equals("")) {
            showToast(getResources().getString(R.string.ns_more_secure_modifypassword_new_confirm_tip));
        } else if (!nsMoreModifypwdNew.getText().toString().equals(nsMoreModifypwdNewConfirm.getText().toString())) {
            showToast(getResources().getString(R.string.ns_more_secure_modifypassword_diff_tip));
        } else {
            sendHandlerMessage(MODIFYPASSWORD);
        }
    }

    @Override
    protected void onLeftButtonClick() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind() throws if it is called twice, so this must run once for each bound view.
        unbinder.unbind();
    }

    /**
     * Filled in onCreateView from mNSBaseBundleInfo. It stays null without bundle info, and
     * closeWindow then finishes the activity as for types 0 and 1.
     */
    NSModifyPasswordBundleInfo nsModifyPasswordBundleInfo;
    public void setBundleInfo(NSBaseBundleInfo nsBaseBundleInfo) {
        mNSBaseBundleInfo = nsBaseBundleInfo;
    }
}
