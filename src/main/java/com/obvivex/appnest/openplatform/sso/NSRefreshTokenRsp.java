package com.obvivex.appnest.openplatform.sso;

import com.obvivex.appnest.base.net.NSBaseResponseMsg;

import org.json.JSONObject;

/**
 * Reply of the SSO token request: the token.
 */
public class NSRefreshTokenRsp extends NSBaseResponseMsg {

    public String token;

    @Override
    public void parseData(JSONObject data) {
        super.parseData(data);
        if (data != null) {
            token = data.optString("token", "");
        }
    }
}
