// Stand-in for the sandbox engine's sync/observer notifier of the sandbox (sync): the same notifier as
// the core package's, which keeps the sync flags in memory (stubs/, see README)
package com.nq.space.sdk.client.sync;

public class ContentNotifier extends com.nq.space.sdk.client.core.ContentNotifier {
    private static final ContentNotifier instance = new ContentNotifier();

    public static ContentNotifier get() {
        return instance;
    }
}
