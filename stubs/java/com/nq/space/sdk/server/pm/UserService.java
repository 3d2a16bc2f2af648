// Stand-in for the sandbox engine's sandbox user service (stubs/, see README)
package com.nq.space.sdk.server.pm;

import android.os.Binder;

import com.nq.space.sdk.server.sync.IUserService;

public class UserService extends Binder implements IUserService {
    private static final UserService instance = new UserService();

    public static UserService get() {
        return instance;
    }
}
