// Stand-in for the sandbox engine's record read from a stub activity intent (target intent, its ActivityInfo, user) (stubs/, see README)
package com.nq.space.sdk.remote;

import android.content.Intent;
import android.content.pm.ActivityInfo;

public class StubActivityRecord {
    public Intent intent;
    public ActivityInfo info;
    public int userId;

    public StubActivityRecord(Intent stub) {
        intent = stub.getParcelableExtra("com.nq.space._NS_._intent");
        info = stub.getParcelableExtra("com.nq.space._NS_._info");
        userId = stub.getIntExtra("com.nq.space._NS_._user_id", 0);
    }
}
