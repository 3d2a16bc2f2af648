package com.obvivex.appnest.imsdk.store.content;

import com.obvivex.appnest.base.bean.NSSysappType;
import com.obvivex.appnest.imsdk.net.util.NSIMJsonUtil;

import org.json.JSONObject;

/**
 * Body of a system-app message: a JSON object whose "type" names the NSSysappType and whose
 * "param" holds the module's own data.
 */
public class NSSysappContent {
    private NSSysappType mType;
    private String mParam;

    /**
     * An unknown or missing type leaves mType null; a missing param gives "".
     */
    public static NSSysappContent parseContent(String content) {
        NSSysappContent sysappContent = new NSSysappContent();
        JSONObject json = NSIMJsonUtil.string2JsonObject(content);
        String type = NSIMJsonUtil.getString(json, "type");
        try {
            sysappContent.mType = NSSysappType.valueOf(type);
        } catch (IllegalArgumentException e) {
            sysappContent.mType = null;
        }
        sysappContent.mParam = NSIMJsonUtil.getString(json, "param");
        return sysappContent;
    }

    public NSSysappType getmType() {
        return mType;
    }

    public String getmParam() {
        return mParam;
    }
}
