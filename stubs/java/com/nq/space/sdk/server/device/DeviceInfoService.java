// Stand-in for the sandbox engine's sandbox device-info service (stubs/, see README)
package com.nq.space.sdk.server.device;

import android.os.Binder;

import com.nq.space.sdk.server.sync.IDeviceInfoService;

public class DeviceInfoService extends Binder implements IDeviceInfoService {
    private static final DeviceInfoService instance = new DeviceInfoService();

    public static DeviceInfoService get() {
        return instance;
    }
}
