package com.obvivex.appnest.base.rx;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

/**
 * SingleObserver where subclasses only handle the result; an error is logged and dropped.
 */
public abstract class NSSingleObserver<T> implements SingleObserver<T> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onError(Throwable e) {
        android.util.Log.e("NSSingleObserver", "single failed", e);
    }
}
