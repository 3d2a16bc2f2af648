// Stand-in for the sandbox engine's sandbox user manager: only user 0 exists (stubs/, see README)
package com.nq.space.sdk.server.pm;

public class UserManager {
    private static final UserManager instance = new UserManager();

    public static UserManager get() {
        return instance;
    }

    public boolean exists(int userId) {
        return userId == 0;
    }
}
