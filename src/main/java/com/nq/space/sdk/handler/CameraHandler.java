/*
 * Sets up a camera handler on AbstractFilterHandler. CameraFilter.isAllowed is a client-side check
 * that asks the data provider, through HandlerCallCompat, whether a package or the current process
 * is filtered.
 */
package com.nq.space.sdk.handler;

import android.os.Bundle;
import android.text.TextUtils;

import com.nq.space.sdk.api.CoreStaticProxy;
import com.nq.space.sdk.helper.utils.L;

public class CameraHandler extends AbstractFilterHandler {

    CameraHandler() {
        super
                (
                        "CameraHandler",
                        "METHOD_CAMERA_ADD_FILTER",
                        "METHOD_CAMERA_REMOVE_FILTER",
                        "METHOD_CAMERA_GET_FILTER",
                        "PARAMS_CAMERA_PACKAGE",
                        "Camera.filter.set"
                );
    }

    public static class CameraFilter {

        public static boolean isAllowed(String packageName) {
            boolean cameraEnable = true;

            String appProcessName = packageName;

            // An empty name falls back to the current process name from CoreStaticProxy.
            if (TextUtils.isEmpty(appProcessName)) {
                appProcessName = CoreStaticProxy.getProcessName();
            }

            if (!TextUtils.isEmpty(appProcessName)) {
                Bundle bundle = new Bundle();
                bundle.putString("PARAMS_CAMERA_PACKAGE", appProcessName);
                Bundle res = HandlerCallCompat.call(CoreStaticProxy.getContext(), "METHOD_CAMERA_GET_FILTER", null, bundle);

                // Any non-null reply is read as filtered. A failed call returns null from
                // HandlerCallCompat, so errors leave the camera allowed.
                if (res != null) {
                    cameraEnable = false;
                    L.i("CameraHandler", "Camera filter " + appProcessName);
                }
            }

            L.i("CameraHandler", "cameraEnable = " + cameraEnable + " appProcessName = " + appProcessName);
            return cameraEnable;
        }
    }
}
