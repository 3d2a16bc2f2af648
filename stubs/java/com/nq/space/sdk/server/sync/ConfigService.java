// Stand-in for the sandbox engine's per-user config service interface (stubs/, see README)
package com.nq.space.sdk.server.sync;

public interface ConfigService {
    String getConfigValue(String name, int userId);

    boolean getConfigFlag(String name, int userId);
}
