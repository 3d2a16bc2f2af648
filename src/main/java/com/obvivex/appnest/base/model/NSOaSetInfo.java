package com.obvivex.appnest.base.model;

import com.obvivex.appnest.permissionsdk.util.NSStringUtils;

/**
 * Server and client settings: the OA server (ip, port, ecid), the optional qmxc VPN, and the
 * user's language, notification and developer switches. Read with fastjson from
 * <root>sys/setting.json, else from assets/setting.json, and written back by NSGlobal.saveSettingInfo.
 */
public class NSOaSetInfo {
    private String ip = "";
    private int port = 0;
    private String ecid = "";
    private String markId = "";
    private String appnest_orgname = "";
    private String language = "";
    private String vpnIp = "";
    private String vpnAccount = "";
    private String vpnPwd = "";
    private boolean qmxcVpnEnable;
    private boolean noCAUser;
    private String bindPhoneNumber = "";
    private boolean voice = true;
    private boolean vibration = true;
    private boolean push = true;
    private boolean pushAvoid;
    private int pushStartHour;
    private int pushStartMinute;
    private int pushEndHour;
    private int pushEndMinute;
    private boolean develop;
    private boolean webViewDebug;

    /**
     * After an app update, takes the settings that ship with the build (server address, ecid,
     * watermark id, organisation name, CA and VPN switches) from the asset defaults. The user's
     * own choices (language, notifications, VPN account, developer switches) are kept.
     */
    public void copyEdnSettings(NSOaSetInfo defaults) {
        if (defaults == null) {
            return;
        }
        if (NSStringUtils.isNotEmpty(defaults.getIp())) {
            ip = defaults.getIp();
            port = defaults.getPort();
        }
        if (NSStringUtils.isNotEmpty(defaults.getEcid())) {
            ecid = defaults.getEcid();
        }
        if (NSStringUtils.isNotEmpty(defaults.getMarkId())) {
            markId = defaults.getMarkId();
        }
        if (NSStringUtils.isNotEmpty(defaults.getAppnest_orgname())) {
            appnest_orgname = defaults.getAppnest_orgname();
        }
        if (NSStringUtils.isNotEmpty(defaults.getVpnIp())) {
            vpnIp = defaults.getVpnIp();
        }
        noCAUser = defaults.isNoCAUser();
        qmxcVpnEnable = defaults.isQmxcVpnEnable();
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public String getEcid() {
        return ecid;
    }

    public void setEcid(String ecid) {
        this.ecid = ecid;
    }

    public String getMarkId() {
        return markId;
    }

    public void setMarkId(String markId) {
        this.markId = markId;
    }

    public String getAppnest_orgname() {
        return appnest_orgname;
    }

    public void setAppnest_orgname(String appnest_orgname) {
        this.appnest_orgname = appnest_orgname;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getVpnIp() {
        return vpnIp;
    }

    public void setVpnIp(String vpnIp) {
        this.vpnIp = vpnIp;
    }

    public String getVpnAccount() {
        return vpnAccount;
    }

    public void setVpnAccount(String vpnAccount) {
        this.vpnAccount = vpnAccount;
    }

    public String getVpnPwd() {
        return vpnPwd;
    }

    public void setVpnPwd(String vpnPwd) {
        this.vpnPwd = vpnPwd;
    }

    public boolean isQmxcVpnEnable() {
        return qmxcVpnEnable;
    }

    public void setQmxcVpnEnable(boolean qmxcVpnEnable) {
        this.qmxcVpnEnable = qmxcVpnEnable;
    }

    public boolean isNoCAUser() {
        return noCAUser;
    }

    public void setNoCAUser(boolean noCAUser) {
        this.noCAUser = noCAUser;
    }

    public String getBindPhoneNumber() {
        return bindPhoneNumber;
    }

    public void setBindPhoneNumber(String bindPhoneNumber) {
        this.bindPhoneNumber = bindPhoneNumber;
    }

    public boolean isVoice() {
        return voice;
    }

    public void setVoice(boolean voice) {
        this.voice = voice;
    }

    public boolean isVibration() {
        return vibration;
    }

    public void setVibration(boolean vibration) {
        this.vibration = vibration;
    }

    public boolean isPush() {
        return push;
    }

    public void setPush(boolean push) {
        this.push = push;
    }

    public boolean isPushAvoid() {
        return pushAvoid;
    }

    public void setPushAvoid(boolean pushAvoid) {
        this.pushAvoid = pushAvoid;
    }

    public int getPushStartHour() {
        return pushStartHour;
    }

    public void setPushStartHour(int pushStartHour) {
        this.pushStartHour = pushStartHour;
    }

    public int getPushStartMinute() {
        return pushStartMinute;
    }

    public void setPushStartMinute(int pushStartMinute) {
        this.pushStartMinute = pushStartMinute;
    }

    public int getPushEndHour() {
        return pushEndHour;
    }

    public void setPushEndHour(int pushEndHour) {
        this.pushEndHour = pushEndHour;
    }

    public int getPushEndMinute() {
        return pushEndMinute;
    }

    public void setPushEndMinute(int pushEndMinute) {
        this.pushEndMinute = pushEndMinute;
    }

    public boolean isDevelop() {
        return develop;
    }

    public void setDevelop(boolean develop) {
        this.develop = develop;
    }

    public boolean isWebViewDebug() {
        return webViewDebug;
    }

    public void setWebViewDebug(boolean webViewDebug) {
        this.webViewDebug = webViewDebug;
    }
}
