/*
 * Base subscriber whose subclasses handle results through OnSuccess, OnFail and OnCompleted
 * instead of the RxJava method names; as a DisposableSubscriber, it can be disposed to stop
 * further callbacks.
 */
package com.inspector.common.rx;

import com.inspector.common.exception.ApiException;

import io.reactivex.subscribers.DisposableSubscriber;

/**
 * 请求回调：onNext → OnSuccess，onError → OnFail（统一为 ApiException），onComplete → OnCompleted。
 * 出错时只回调 OnFail，不再回调 OnCompleted。
 */
public abstract class AbSubscriber<T> extends DisposableSubscriber<T> {
    public abstract void OnSuccess(T t);

    public abstract void OnFail(ApiException e);

    public abstract void OnCompleted();

    @Override
    public void onNext(T t) {
        // Called once for each item the upstream emits.
        OnSuccess(t);
    }

    @Override
    public void onError(Throwable t) {
        OnFail(ApiException.from(t));
    }

    @Override
    public void onComplete() {
        OnCompleted();
    }
}
