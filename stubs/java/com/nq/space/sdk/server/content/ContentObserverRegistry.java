// Stand-in for the sandbox engine's sandbox content-observer registry: keeps the observers registered for sandbox URIs (stubs/, see README)
package com.nq.space.sdk.server.content;

import android.os.Binder;

import com.nq.space.sdk.server.sync.IContentService;
import android.database.IContentObserver;
import android.net.Uri;
import android.os.IBinder;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ContentObserverRegistry extends Binder implements IContentService {
    private static final ContentObserverRegistry instance = new ContentObserverRegistry();

    public static ContentObserverRegistry get() {
        return instance;
    }

    private final Map<IBinder, Uri> observers = new ConcurrentHashMap<>();

    public static void init() {
    }

    public void registerContentObserver(Uri uri, boolean notifyForDescendants, IContentObserver observer) {
        observers.put(observer.asBinder(), uri);
    }

    public void unregisterContentObserver(IContentObserver observer) {
        observers.remove(observer.asBinder());
    }
}
