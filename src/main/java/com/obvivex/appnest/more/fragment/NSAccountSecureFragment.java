/*
 * Shows the account and security screen: the login id, the bound phone, an optional
 * password-change section, and switches for fingerprint and pattern unlock. onCreateView inflates
 * and binds the layout, fills the views from the global login info and the stored unlock settings,
 * then registers with EventBus. onDestroyView unbinds and unregisters, so the two steps stay
 * paired for each created view. Taps on the switches either change the stored settings at once or
 * open a dialog or page. The outcome comes back as an NSSwitchFingerprintEvent or
 * NSSwitchPatternEvent, whose handlers roll the switch back when setup did not finish.
 */
package com.obvivex.appnest.more.fragment;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obvivex.appnest.base.event.pwd.NSSwitchFingerprintEvent;
import com.obvivex.appnest.base.event.pwd.NSSwitchPatternEvent;
import com.obvivex.appnest.base.fragment.NSBaseBackFragment;
import com.obvivex.appnest.base.model.NSGlobalSet;
import com.obvivex.appnest.base.net.getidentifycode.bean.NSGetIdentifyCodeBundleInfo;
import com.obvivex.appnest.base.net.login.bean.NSLoginRspInfo;
import com.obvivex.appnest.base.router.NSRouter;
import com.obvivex.appnest.base.util.NSStringUtils;
import com.obvivex.appnest.base.util.NSUtils;
import com.obvivex.appnest.more.R;
import com.obvivex.appnest.more.R2;
import com.obvivex.appnest.pwd.common.NSFingerprintUtil;
import com.obvivex.appnest.pwd.common.NSPatternUtil;
import com.obvivex.appnest.pwd.verification.dialog.NSFingerprintVerificationDialogFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 账号与安全页
 */
@Route(path = "/more/appnest/more/account/and/secure/fragment")
public class NSAccountSecureFragment extends NSBaseBackFragment {

    /**
     * Passed to setFragmentTag in onCreate.
     */
    public static String FRAGMENT_TAG = "NSAccountSecureFragment";

    /**
     * Returned by ButterKnife.bind in initView and released in onDestroyView. Every bound field
     * below is usable only between those two calls.
     */
    Unbinder unbinder;
    @BindView(R2.id.ns_more_account_and_secure_account_value)
    TextView nsMoreAccountAndSecureAccountValue;
    @BindView(R2.id.ns_more_account_and_secure_phone_mark)
    ImageView nsMoreAccountAndSecurePhoneMark;
    @BindView(R2.id.ns_more_account_and_secure_phone_value)
    TextView nsMoreAccountAndSecurePhoneValue;
    @BindView(R2.id.ns_more_account_and_secure_phone_arrow)
    ImageView nsMoreAccountAndSecurePhoneArrow;
    @BindView(R2.id.ns_more_account_and_secure_phone_rl)
    RelativeLayout nsMoreAccountAndSecurePhoneRl;
    @BindView(R2.id.fingerprint_switch)
    ToggleButton fingerprintSwitch;
    // 手势密码开关
    @BindView(R2.id.pattern_switch)
    ToggleButton patternSwitch;
    // 修改手势密码布局
    @BindView(R2.id.modify_pattern_layout)
    RelativeLayout modifyPatternLayout;
    @BindView(R2.id.ns_more_account_and_secure_part2_ll)
    LinearLayout nsMoreAccountAndSecurePart2Ll;
    @BindView(R2.id.divider)
    View divider;
    @BindView(R2.id.first_divider)
    View firstDivider;
    @BindView(R2.id.fingerprint_layout)
    RelativeLayout fingerprintLayout;

    /**
     * The argument Bundle is empty; nothing in this class reads it back.
     */
    public static NSAccountSecureFragment newInstance() {
        Bundle args = new Bundle();
        NSAccountSecureFragment fragment = new NSAccountSecureFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFragmentTag(FRAGMENT_TAG);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ns_more_account_and_secure_fragment, container, false);
        findBaseView(view);
        // initView runs before the EventBus registration, so the view fields that the subscriber
        // methods write to are already bound when the first event can arrive.
        initView(view);
        //注册EventBus，接受广播
        EventBus.getDefault().register(this);
        return attachToSwipeBack(view);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Refreshes the phone row each time the fragment is shown again, since the bound number
        // may have changed while another page covered it. An empty number is replaced by the
        // unbound text and the mark is hidden.
        if (!hidden) {
            // 设置绑定手机
            String bindphonenumber = NSGlobalSet.getLoginInfo().getBindphonenumber();
            nsMoreAccountAndSecurePhoneValue.setText(bindphonenumber);
            if (!NSStringUtils.areNotEmpty(bindphonenumber)) {
                nsMoreAccountAndSecurePhoneMark.setVisibility(View.GONE);
                nsMoreAccountAndSecurePhoneValue.setText(getResources().getString(R.string.ns_more_account_setting_unbind));
            }
        }
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
    }


    private void initView(View view) {
        NSLoginRspInfo loginInfo;
        // Binding has to come first, because every later step here and in setBindPhone writes to
        // the bound fields.
        unbinder = ButterKnife.bind(this, view);
        initFragmentTitle();
        hideRightBtnLayout();
        initButtonCallBack();

        //设置账户
        loginInfo = NSGlobalSet.getLoginInfo();
        nsMoreAccountAndSecureAccountValue.setText(loginInfo.getLoginid());

        setBindPhone();

        // Only 0 hides the password-change section; 1 and any other value, for example 2, show it.
        int isallowmodifypwd = NSGlobalSet.getLoginInfo().getPolicies().getIsallowmodifypwd();
        if (isallowmodifypwd == 1) {
            nsMoreAccountAndSecurePart2Ll.setVisibility(View.VISIBLE);
        } else if (isallowmodifypwd == 0) {
            nsMoreAccountAndSecurePart2Ll.setVisibility(View.GONE);
        } else {
            nsMoreAccountAndSecurePart2Ll.setVisibility(View.VISIBLE);
        }

        boolean fingerPrintOn = (Boolean) NSFingerprintUtil.getPreference(mActivity, "fingerprint", false);
        boolean patternOn = NSPatternUtil.isPatternOn(mActivity);

        // When checkFingerprint reports false, the row is hidden and the stored "fingerprint" flag
        // is reset to false. That keeps the stored flag from staying on while the switch cannot be
        // reached.
        if (NSFingerprintUtil.checkFingerprint(mActivity, false)) {
            fingerprintLayout.setVisibility(View.VISIBLE);
            firstDivider.setVisibility(View.VISIBLE);
            if (fingerPrintOn) {
                fingerprintSwitch.setChecked(true);
            } else {
                fingerprintSwitch.setChecked(false);
            }
        } else {
            fingerprintLayout.setVisibility(View.GONE);
            firstDivider.setVisibility(View.GONE);
            NSFingerprintUtil.savePreference(mActivity, "fingerprint", false);
        }
        // The modify-pattern row is shown only when a pattern is on. Otherwise it keeps whatever
        // visibility the layout gives it.
        if (patternOn) {
            patternSwitch.setChecked(true);
            modifyPatternLayout.setVisibility(View.VISIBLE);
        } else {
            patternSwitch.setChecked(false);
        }
    }

    @Override
    protected void initFragmentTitle() {
        super.initFragmentTitle();
        mCenterTitleText.setText(R.string.ns_more_account_setting_title);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The bound fields are null after unbind. The EventBus unregistration that follows keeps
        // later events from reaching handlers that write to those fields, and lets the next
        // onCreateView register again.
        unbinder.unbind();
        //反注册EventBus
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R2.id.ns_more_account_and_secure_phone_rl)
    public void onNsMoreAccountAndSecurePhoneRlClicked() {
        NSLoginRspInfo loginInfo = NSGlobalSet.getLoginInfo();
        // Worked cases: status 0 returns at once; 1 or 2 open the bind-new page with type
        // SETTING_BIND_NEW; 3 opens the change page with no bundle; any other value, for example
        // 4, does nothing.
        int bindStatus = loginInfo.getBindstatus();
        if (0 == bindStatus) {
            return;
        }
        if (1 == bindStatus) {
            NSGetIdentifyCodeBundleInfo bundleInfo = new NSGetIdentifyCodeBundleInfo();
            bundleInfo.setType(NSGetIdentifyCodeBundleInfo.SETTING_BIND_NEW);
            NSRouter.navigateToFragment("/more/appnest/more/bind/new/fragment", bundleInfo);
        } else if (2 == bindStatus) {
            NSGetIdentifyCodeBundleInfo bundleInfo = new NSGetIdentifyCodeBundleInfo();
            bundleInfo.setType(NSGetIdentifyCodeBundleInfo.SETTING_BIND_NEW);
            NSRouter.navigateToFragment("/more/appnest/more/bind/new/fragment", bundleInfo);
        } else if (3 == bindStatus) {
            NSRouter.navigateToFragment("/more/appnest/more/bind/change/fragment", null);
        }
    }

    @OnClick(R2.id.ns_more_account_and_secure_modifypwd_rl)
    public void onNsMoreAccountAndSecureModifypwdRlClicked() {
        NSRouter.navigateToActivity(mActivity, "/more/appnest/more/modifypwd/activity");
    }


    /**
     * Shows the bound number, or the unbound text when it is empty, then adjusts the row by bind
     * status and bind type. Status 0 hides the whole row, which also keeps its click handler out
     * of reach. A non-zero status with bind type 0 turns the row into a static display.
     */
    private void setBindPhone() {
        NSLoginRspInfo loginInfo = NSGlobalSet.getLoginInfo();
        String bindphonenumber = loginInfo.getBindphonenumber();
        nsMoreAccountAndSecurePhoneValue.setText(bindphonenumber);
        if (!NSStringUtils.areNotEmpty(bindphonenumber)) {
            nsMoreAccountAndSecurePhoneMark.setVisibility(View.GONE);
            nsMoreAccountAndSecurePhoneValue.setText(getResources().getString(R.string.ns_more_account_setting_unbind));
        }
        int bindStatus = loginInfo.getBindstatus();
        if (bindStatus == 0) {
            nsMoreAccountAndSecurePhoneRl.setVisibility(View.GONE);
        } else if (loginInfo.getBindtype() == 0) {
            // value靠右并垂直居中
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(nsMoreAccountAndSecurePhoneValue.getLayoutParams());
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            nsMoreAccountAndSecurePhoneValue.setLayoutParams(params);

            nsMoreAccountAndSecurePhoneArrow.setVisibility(View.GONE);
            nsMoreAccountAndSecurePhoneRl.setBackgroundResource(R.color.ns_sdk_white);
            // This runs after ButterKnife.bind has given the row a click listener, which also made
            // it clickable. Turning clickable off afterwards stops taps from triggering that
            // listener.
            nsMoreAccountAndSecurePhoneRl.setClickable(false);
        }
    }

    @Override
    public void initHandler(Message msg) {
        int msgWhat = msg.what;
    }


    //指纹解锁开关监听事件
    @OnClick(R2.id.fingerprint_switch)
    public void onFingerprintSwitchClicked() {
        // The ToggleButton has already flipped itself when this runs, so the checked state is set
        // again from the stored flag. Example: if the flag is false and checkFingerprint passes,
        // the switch turns on and the verification dialog opens while the flag stays false. If the
        // flag is true, the switch turns off and false is saved.
        boolean fingerPrintOn = (Boolean) NSFingerprintUtil.getPreference(mActivity, "fingerprint", false);
        if (NSFingerprintUtil.checkFingerprint(mActivity, true)) {
            if (fingerPrintOn) {
                fingerprintSwitch.setChecked(false);
                NSFingerprintUtil.savePreference(mActivity, "fingerprint", false);
            } else {
                fingerprintSwitch.setChecked(true);
                // The flag is not saved here. If an NSSwitchFingerprintEvent later reports a false
                // result while the flag is still false, the receiver turns the switch back off.
                NSFingerprintVerificationDialogFragment dialogFragment = NSFingerprintVerificationDialogFragment.newInstance(false);
                dialogFragment.show(getChildFragmentManager(), NSFingerprintVerificationDialogFragment.class.getSimpleName());
            }
        } else {
            fingerprintSwitch.setChecked(false);
            NSFingerprintUtil.savePreference(mActivity, "fingerprint", false);
        }
    }

    //手势密码解锁开关监听事件
    @OnClick(R2.id.pattern_switch)
    public void onPatternSwitchClicked() {
        // Turning the switch off clears the stored pattern immediately. Turning it on only checks
        // the switch and opens the set-pattern page, and the final state is left to the
        // NSSwitchPatternEvent handler.
        if (NSPatternUtil.isPatternOn(mActivity)) {
            patternSwitch.setChecked(false);
            modifyPatternLayout.setVisibility(View.GONE);
            //手势密码字符串清空
            NSPatternUtil.writeData(mActivity, false, "");
        } else {
            patternSwitch.setChecked(true);
            //进入设置密码页面
            NSRouter.navigateToActivity(mActivity, "/pwd/set_pattern/activity");
        }
    }

    //修改手势密码页面
    @OnClick(R2.id.modify_pattern_layout)
    public void onModifyPatternLayoutClicked() {
        //进入修改手势密码页面
        NSRouter.navigateToFragment("/pwd/modify_pattern/fragment", null);
    }

    //接收EventBus广播
    //指纹解锁监听事件
    @Subscribe
    public void onReceiveSwitchFingerprintEvent(NSSwitchFingerprintEvent switchFingerprintEvent) {

        // A false result unchecks the switch only if the stored flag is still false. A true
        // result, or a null event, leaves the switch as it is.
        boolean fingerPrintOn = (Boolean) NSFingerprintUtil.getPreference(mActivity, "fingerprint", false);

        if (switchFingerprintEvent != null) {
            if (!switchFingerprintEvent.isResult() && !fingerPrintOn) {
                fingerprintSwitch.setChecked(false);
            }
        }
    }

    //手势密码解锁监听事件
    @Subscribe
    public void onReceiveSwitchPatternEvent(NSSwitchPatternEvent switchPatternEvent) {
        if (switchPatternEvent != null) {
            // A true result reveals the modify row. A false one rolls the switch back only when no
            // pattern is on, so a failed attempt does not hide a pattern that is already set.
            if (switchPatternEvent.isResult()) {
                modifyPatternLayout.setVisibility(View.VISIBLE);
            } else {
                if (!NSPatternUtil.isPatternOn(mActivity)) {
                    patternSwitch.setChecked(false);
                    modifyPatternLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    protected String getPageName() {
        // The page name comes from a string resource, so it follows the app's locale.
        return NSUtils.getString(R.string.ns_sdk_event_account_safe);
    }
}
