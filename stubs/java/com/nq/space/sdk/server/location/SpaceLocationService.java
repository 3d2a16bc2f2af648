// Stand-in for the sandbox engine's sandbox location service (stubs/, see README)
package com.nq.space.sdk.server.location;

import android.os.Binder;

import com.nq.space.sdk.server.sync.ILocationService;

public class SpaceLocationService extends Binder implements ILocationService {
    private static final SpaceLocationService instance = new SpaceLocationService();

    public static SpaceLocationService get() {
        return instance;
    }
}
