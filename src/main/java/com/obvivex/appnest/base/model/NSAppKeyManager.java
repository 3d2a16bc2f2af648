package com.obvivex.appnest.base.model;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obvivex.appnest.base.util.NSFileUtils;
import com.obvivex.appnest.permissionsdk.util.NSStringUtils;

/**
 * Keys of third-party SDKs, read from assets/appkey.json (e.g. {"qqAppId":"..."}). A missing file
 * leaves every key "".
 */
public class NSAppKeyManager {
    private static NSAppKeyManager instance;
    private String qqAppId = "";

    public static synchronized NSAppKeyManager getInstance() {
        if (instance == null) {
            instance = new NSAppKeyManager();
        }
        return instance;
    }

    public void readFromFile(Context context) {
        String content = NSFileUtils.readFile("assets:/appkey.json", context);
        if (NSStringUtils.isNotEmpty(content)) {
            JSONObject json = JSON.parseObject(content);
            if (json != null && json.getString("qqAppId") != null) {
                qqAppId = json.getString("qqAppId");
            }
        }
    }

    public String getQqAppId() {
        return qqAppId;
    }
}
