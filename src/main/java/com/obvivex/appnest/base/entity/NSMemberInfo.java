/*
 * Holds one contact's profile parsed from JSON, with fastjson annotations mapping the lowercase
 * wire keys onto camel-case fields. It also decides whether this contact's phone and email may be
 * shown. Identity is loose: two members are equal when they share any one non-empty login id,
 * positive IM account or non-empty uuid, so hashCode is constant and every instance falls into one
 * hash bucket. showPhone and showEmail both read the logged-in user's record and policy from
 * NSGlobalSet and compare position levels.
 */
package com.obvivex.appnest.base.entity;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.obvivex.appnest.base.model.NSGlobalSet;
import com.obvivex.appnest.base.net.login.bean.NSLoginRspInfo;

import java.io.Serializable;

public class NSMemberInfo implements Serializable {
    public static final long serialVersionUID = 42L;
    @JSONField(name = "useruuid")
    private String uuid;  //uuid
    @JSONField(name = "loginid")
    private String loginId;  //登录id
    @JSONField(name = "imaccount")
    private long imAccount;  //IM账号
    private String username; //用户名称
    @JSONField(name = "jianpin")
    private String jianPin; //用户简拼
    @JSONField(name = "quanpin")
    private String quanPin; //用户全拼
    private String  pinyindesc;//拼音描述
    private String nickname; //昵称
    private String signature; //个性签名
    private String telephone; //用户手机号码
    @JSONField(name = "telephoneshow")
    private int telephoneShow; //手机号码是否显示 0-不显示
    @JSONField(name = "telephoneposition")
    private int telephonePosition; //显示职务
    private String email;  //用户邮箱
    @JSONField(name = "emailposition")
    private int emailPosition;  //email职务
    @JSONField(name = "photoid")
    private String photoId; //头像
    @JSONField(name = "isstar")
    private int star;//是否是开启星标
    @JSONField(name = "departmentfullname")
    private String departmentFullName;//用户部门全称
    @JSONField(name = "positionlevel")
    private int positionLevel;  //职务等级
    private int fromGroup;  //是否来自群组


    public NSMemberInfo() {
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

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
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

    public int getTelephoneShow() {
        return telephoneShow;
    }

    public void setTelephoneShow(int telephoneShow) {
        this.telephoneShow = telephoneShow;
    }

    public int getTelephonePosition() {
        return telephonePosition;
    }

    public void setTelephonePosition(int telephonePosition) {
        this.telephonePosition = telephonePosition;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public int getEmailPosition() {
        return emailPosition;
    }

    public void setEmailPosition(int emailPosition) {
        this.emailPosition = emailPosition;
    }

    public String getPhotoId() {
        return photoId;
    }

    public void setPhotoId(String photoId) {
        this.photoId = photoId;
    }

    public int getStar() {
        return star;
    }

    public void setStar(int star) {
        this.star = star;
    }

    public String getDepartmentFullName() {
        return departmentFullName;
    }

    public void setDepartmentFullName(String departmentFullName) {
        this.departmentFullName = departmentFullName;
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

    public String getPinyindesc() {
        return pinyindesc;
    }

    public void setPinyindesc(String pinyindesc) {
        this.pinyindesc = pinyindesc;
    }

    /**
     * login_id、imaccount 或 useruuid 任一字段相同（且非空）则判定为相同，不判断其他字段
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null || !(obj instanceof NSMemberInfo)) {
            return false;
        }

        if (this == obj) {
            return true;
        }

        NSMemberInfo memberInfo = (NSMemberInfo) obj;
        // Both login ids must be non-empty, so two members that both lack a login id do not match
        // on this key.
        if (TextUtils.equals(this.getLoginId(), memberInfo.getLoginId()) && !TextUtils.isEmpty(this.getLoginId()) && !TextUtils.isEmpty(memberInfo.getLoginId())) {
            return true;
        }

        // An IM account of 0, the default when the key is absent, or a negative one never counts
        // as a match.
        if (this.getImAccount() == memberInfo.getImAccount() && this.getImAccount() > 0) {
            return true;
        }

        if (TextUtils.equals(this.getUuid(), memberInfo.getUuid()) && !TextUtils.isEmpty(this.getUuid()) && !TextUtils.isEmpty(memberInfo.getUuid())) {
            return true;
        }

        // Because any one key suffices, equality need not be transitive: A and B may share a login
        // id and B and C a uuid while A and C share nothing.
        return false;
    }

    @Override
    public int hashCode() {
        // equals matches on any one of login id, IM account or uuid, so two equal members may
        // share no single key. Only a constant hash stays consistent with that.
        return 0;
    }

    /**
     * Returns false when telephoneShow is 0. It also returns false when admin mode is on, this
     * member's level exceeds the viewer's by at least the policy gap, and telephonePosition is
     * non-zero; every other path shows the phone.
     */
    public boolean showPhone() {
        boolean isIM = false;
        if (telephoneShow == 0) {
            return false;
        }

        // With no login info there is no policy, admin mode stays 0, and the method returns true.
        NSLoginRspInfo loginInfo = NSGlobalSet.getLoginInfo();
        NSLoginRspInfo.Policy mPolicy = null;
        if (loginInfo != null) {
            mPolicy = loginInfo.getPolicies();
        }

        int positionLevel = 0;
        if (loginInfo != null) {
            // Assumes a user record is present whenever login info exists.
            positionLevel = loginInfo.getUserinfo().getPositionlevel();
        }

        int teleShow = 0;
        int positionLevelDiff = 1;
        if (mPolicy != null) {
            teleShow = mPolicy.getAdminmode();
            positionLevelDiff = mPolicy.getPositionleveldiff();  //职务等级相差多少级以上
        }

        int myPositionLeavel = getPositionLevel();

        if (teleShow == 1) {
            // Example: gap 2 and viewer level 3; member level 5 gives 5 - 3 = 2, not below 2, so
            // telephonePosition decides; member level 4 gives 1, and the phone shows.
            if(myPositionLeavel - positionLevel < positionLevelDiff) {
                return true;
            } else {
                // isIM is always false here, so this is simply telephonePosition == 0.
                return telephonePosition == 0 ? true : isIM;
            }
        } else {
            return true;
        }
    }

    /**
     * Follows the showPhone rule with emailPosition instead, but it has no per-member show flag.
     * An email is therefore hidden only under admin mode when the level gap reaches the policy
     * value and emailPosition is non-zero.
     */
    public boolean showEmail(){
        boolean isIM = false;

        NSLoginRspInfo loginInfo = NSGlobalSet.getLoginInfo();
        NSLoginRspInfo.Policy mPolicy = null;
        if (loginInfo != null) {
            mPolicy = loginInfo.getPolicies();
        }

        int positionLevel = 0;
        if(loginInfo != null) {
            positionLevel = loginInfo.getUserinfo().getPositionlevel();
        }

        int teleShow = 0;
        int positionLevelDiff = 1;
        if(mPolicy != null) {
            teleShow = mPolicy.getAdminmode();
            positionLevelDiff = mPolicy.getPositionleveldiff();  //职务等级相差多少级以上
        }

        int myPositionLeavel = getPositionLevel();

        if (teleShow == 1) {
            if (myPositionLeavel - positionLevel < positionLevelDiff) {
                return true;
            } else {
                // isIM is always false here, so this reduces to emailPosition == 0.
                return emailPosition == 0 ? true : isIM;
            }
        } else {
            return true;
        }
    }
}
