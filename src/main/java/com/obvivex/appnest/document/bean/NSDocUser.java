package com.obvivex.appnest.document.bean;

import com.obvivex.appnest.base.net.getmemberinfo.bean.NSGetMemberRspInfo;

import java.io.Serializable;

/**
 * A member of a public folder's operator list. The folder setting grid also holds an add and a
 * delete tile of this type; the server's entries are users.
 */
public class NSDocUser implements Serializable {
    public static final int USER_TYPE = 0;
    public static final int ADD_TYPE = 1;
    public static final int DELETE_TYPE = 2;

    public String loginid;
    public String username;
    public String useruuid;
    private int type = USER_TYPE;

    public NSDocUser() {
    }

    public NSDocUser(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public boolean isUser() {
        return type == USER_TYPE;
    }

    public NSGetMemberRspInfo toMemberInfo() {
        NSGetMemberRspInfo info = new NSGetMemberRspInfo();
        info.setUuid(useruuid);
        info.setLoginId(loginid);
        info.setUsername(username);
        return info;
    }
}
