// Stand-in: replaces com.baidu.location.BDLocationListener of the Baidu location SDK (vendor SDK, not
// served by a registry). Only the member the app implements.
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
