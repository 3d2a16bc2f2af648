/*
 * ButterKnife binding for NSSettingFragment: the constructor finds the seven annotated views in
 * the inflated layout and assigns them to the fragment's fields. unbind clears those fields again
 * and allows only one call per binding.
 */
package com.obvivex.appnest.more.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvivex.appnest.more.R;

public class NSSettingFragment_ViewBinding implements Unbinder {

    /**
     * Null after unbind, which marks the bindings as cleared.
     */
    private NSSettingFragment target;

    @UiThread
    public NSSettingFragment_ViewBinding(NSSettingFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the view is missing or of the wrong type, and the
        // description string names the field in the error; the ids here are the R counterparts of
        // the fragment's R2 annotations.
        target.nsMoreSettingIp = Utils.findRequiredViewAsType(source, R.id.ns_more_setting_ip_value, "field 'nsMoreSettingIp'", EditText.class);
        target.nsMoreSettingPort = Utils.findRequiredViewAsType(source, R.id.ns_more_setting_port_value, "field 'nsMoreSettingPort'", EditText.class);
        target.nsMoreSettingEc = Utils.findRequiredViewAsType(source, R.id.ns_more_setting_ec_value, "field 'nsMoreSettingEc'", EditText.class);
        target.nsMoreSettingVpnValue = Utils.findRequiredViewAsType(source, R.id.ns_more_setting_vpn_value, "field 'nsMoreSettingVpnValue'", EditText.class);
        target.nsMoreSettingAccountValue = Utils.findRequiredViewAsType(source, R.id.ns_more_setting_account_value, "field 'nsMoreSettingAccountValue'", EditText.class);
        target.nsMoreSettingPwdValue = Utils.findRequiredViewAsType(source, R.id.ns_more_setting_pwd_value, "field 'nsMoreSettingPwdValue'", EditText.class);
        target.nsLayoutVpn = Utils.findRequiredViewAsType(source, R.id.ns_layout_vpn, "field 'nsLayoutVpn'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NSSettingFragment target = this.target;
        // A second unbind throws; onDestroyView calls it once per bind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.nsMoreSettingIp = null;
        target.nsMoreSettingPort = null;
        target.nsMoreSettingEc = null;
        target.nsMoreSettingVpnValue = null;
        target.nsMoreSettingAccountValue = null;
        target.nsMoreSettingPwdValue = null;
        target.nsLayoutVpn = null;
    }
}
