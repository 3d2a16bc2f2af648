/*
 * Declares an ARouter-provided service that runs a location lookup and reports the result as JSON
 * through a success or failure callback.
 */
package com.obvivex.appnest.base.router.service;

import com.alibaba.android.arouter.facade.template.IProvider;

import org.json.JSONObject;

public interface NSTencentLocationService extends IProvider {
    /**
     * 调用地图定位并返回成功失败结果
     *
     * @param callback
     */
    void getTencentLocation(LocationCallback callback);

    interface LocationCallback {
        void onSuccess(JSONObject result);

        void onFail(JSONObject result, String msg);
    }
}
