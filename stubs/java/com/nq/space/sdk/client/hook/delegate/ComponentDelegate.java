// Stand-in for the sandbox engine's component delegate (callbacks around sandboxed components) (stubs/, see README)
package com.nq.space.sdk.client.hook.delegate;

public interface ComponentDelegate {
    ComponentDelegate EMPTY = new ComponentDelegate() {
        @Override
        public boolean tryLauncherPackage(String packageName) {
            return false;
        }
    };

    boolean tryLauncherPackage(String packageName);
}
