package com.obvivex.appnest.base.net.getmemberinfo.bean;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.obvivex.appnest.base.bean.NSBaseBundleInfo;
import com.obvivex.appnest.base.entity.NSDepartmentInfo;
import com.obvivex.appnest.base.entity.NSUserParam;

import java.io.Serializable;
import java.util.List;

/**
 * A member as the server returns it (fastjson); converted to and from NSMemberInfo by
 * NSConverterUtil. Equality as in NSMemberInfo: same non-empty login id, same positive IM account
 * or same non-empty uuid. select is a local selection flag.
 */
public class NSGetMemberRspInfo extends NSBaseBundleInfo implements Serializable {
    @JSONField(name = "useruuid")
    private String uuid;
    @JSONField(name = "loginid")
    private String loginId;
    @JSONField(name = "imaccount")
    private long imAccount;
    private String username;
    @JSONField(name = "jianpin")
    private String jianPin;
    @JSONField(name = "quanpin")
    private String quanPin;
    private String pinyindesc;
    private String nickname;
    @JSONField(name = "photoid")
    private String photoId;
    private String signature;
    private String telephone;
    @JSONField(name = "isstar")
    private int star;
    @JSONField(name = "positionlevel")
    private int positionLevel;
    private int fromGroup;
    @JSONField(name = "userparams")
    private List<NSUserParam> userParams;
    private List<NSDepartmentInfo> departments;
    @JSONField(serialize = false, deserialize = false)
    public boolean select;

    @Override
    public boolean equals(Object obj) {
        if (obj == null || !(obj instanceof NSGetMemberRspInfo)) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        NSGetMemberRspInfo other = (NSGetMemberRspInfo) obj;
        if (TextUtils.equals(loginId, other.loginId) && !TextUtils.isEmpty(loginId) && !TextUtils.isEmpty(other.loginId)) {
            return true;
        }
        if (imAccount == other.imAccount && imAccount > 0) {
            return true;
        }
        if (TextUtils.equals(uuid, other.uuid) && !TextUtils.isEmpty(uuid) && !TextUtils.isEmpty(other.uuid)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // equals may match on any one of login id, IM account or uuid, so no single key can give
        // equal members the same hash; a constant keeps hashCode consistent with equals.
        return 0;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getLoginId() {
        return loginId;
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    public long getImAccount() {
        return imAccount;
    }

    public void setImAccount(long imAccount) {
        this.imAccount = imAccount;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getJianPin() {
        return jianPin;
    }

    public void setJianPin(String jianPin) {
        this.jianPin = jianPin;
    }

    public String getQuanPin() {
        return quanPin;
    }

    public void setQuanPin(String quanPin) {
        this.quanPin = quanPin;
    }

    public String getPinyindesc() {
        return pinyindesc;
    }

    public void setPinyindesc(String pinyindesc) {
        this.pinyindesc = pinyindesc;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPhotoId() {
        return photoId;
    }

    public void setPhotoId(String photoId) {
        this.photoId = photoId;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public int getStar() {
        return star;
    }

    public void setStar(int star) {
        this.star = star;
    }

    public int getPositionLevel() {
        return positionLevel;
    }

    public void setPositionLevel(int positionLevel) {
        this.positionLevel = positionLevel;
    }

    public int getFromGroup() {
        return fromGroup;
    }

    public void setFromGroup(int fromGroup) {
        this.fromGroup = fromGroup;
    }

    public List<NSUserParam> getUserParams() {
        return userParams;
    }

    public void setUserParams(List<NSUserParam> userParams) {
        this.userParams = userParams;
    }

    public List<NSDepartmentInfo> getDepartments() {
        return departments;
    }

    public void setDepartments(List<NSDepartmentInfo> departments) {
        this.departments = departments;
    }
}
