// Stand-in for the sandbox engine's per-app location switch: remembers which packages have positioning disabled (stubs/, see README)
package com.nq.space.sdk.client.positioning;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class PositioningManager {
    private static final PositioningManager instance = new PositioningManager();
    private final Set<String> disabled = Collections.synchronizedSet(new HashSet<String>());

    public static PositioningManager get() {
        return instance;
    }

    public void setDisabled(int userId, String packageName, boolean disable) {
        if (disable) {
            disabled.add(userId + "/" + packageName);
        } else {
            disabled.remove(userId + "/" + packageName);
        }
    }
}
