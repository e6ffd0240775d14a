/*
 * Holds two transformers for use with compose: one that sets the threads a request runs and
 * answers on, and one that maps its errors.
 */
package com.inspector.common.rx;

import com.inspector.common.bean.ResponseBean;
import com.inspector.common.exception.ApiException;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class RxSchedulerHelper {

    /** 在 io 线程请求，主线程回调 */
    public static <T> FlowableTransformer<T, T> io_main() {
        // subscribeOn puts the request on an io thread, and observeOn delivers every onNext,
        // onError and onComplete on the main thread, so callbacks may touch views.
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /** 只把异常统一成 ApiException；code != 1 的响应照常下发，由调用方处理 */
    public static FlowableTransformer<ResponseBean, ResponseBean> handleResultErr() {
        // The cast picks onErrorResumeNext's Function overload, because a bare lambda could also
        // match the overload that takes a Publisher.
        return upstream -> upstream.onErrorResumeNext(
                (Function<Throwable, Flowable<ResponseBean>>) t -> Flowable.error(ApiException.from(t)));
    }
}
