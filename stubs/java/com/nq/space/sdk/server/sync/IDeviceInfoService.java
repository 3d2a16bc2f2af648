// Stand-in for the sandbox engine's interface IDeviceInfoService of the sandbox server (stubs/, see README)
package com.nq.space.sdk.server.sync;

public interface IDeviceInfoService {
}
