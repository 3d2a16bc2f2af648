/*
 * Base RxJava observer that logs any error and ignores completion, so subclasses only need to
 * implement onNext.
 */
package com.obvivex.appnest.base.rx;

import com.obvivex.appnest.base.log.NSLog;

import io.reactivex.observers.DisposableObserver;

public abstract class NSObserver<T> extends DisposableObserver<T> {
    @Override
    public void onError(Throwable e) {
        NSLog.e(e);
    }

    @Override
    public void onComplete() {

    }
}
