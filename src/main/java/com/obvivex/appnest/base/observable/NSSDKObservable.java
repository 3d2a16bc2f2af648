/*
 * Keeps at most one listener per module code, in a map locked on itself, for subclasses to
 * dispatch to.
 */
package com.obvivex.appnest.base.observable;

import java.util.HashMap;

public abstract class NSSDKObservable {

    protected final HashMap<Integer, NSBaseCallBackListener> mObservers = new HashMap<>();
    /**
     * 注册观察者  一个模块添加之后其他地方不能再添加了
     */
    public void registerObserver(int moduleCode, NSBaseCallBackListener observer) {
        if (observer == null) return;
        synchronized(mObservers) {
            // The first registration wins, and a later one for the same code is silently ignored,
            // so unregister before replacing a listener.
            if(mObservers.containsKey(moduleCode)){
                return;
            }
            mObservers.put(moduleCode, observer);
        }
    }

    /**
     * 注销观察者
     *
     * @param observer 注册的观察者
     */
    public void unregisterObserver(int moduleCode, NSBaseCallBackListener observer) {
        if (observer == null) return;
        synchronized(mObservers) {
            // Removal goes by code only: the observer just needs to be non-null.
            if(mObservers.containsKey(moduleCode)){
                mObservers.remove(moduleCode);
            }
        }
    }

    /*
     * 注销所有的观察者
     */
    public void unregisterAll() {
        synchronized(mObservers) {
            mObservers.clear();
        }
    }
}
