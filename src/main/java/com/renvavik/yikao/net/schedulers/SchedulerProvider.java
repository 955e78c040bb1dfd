/*
 * A stateless singleton that hands out one thread-switching transformer, for use with compose on
 * request observables.
 */
package com.renvavik.yikao.net.schedulers;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 线程调度：在 io 线程请求，在主线程回调
 */
public class SchedulerProvider {

    private static final SchedulerProvider INSTANCE = new SchedulerProvider();

    private SchedulerProvider() {
    }

    public static SchedulerProvider getInstance() {
        return INSTANCE;
    }

    /**
     * Upstream work subscribes on the io scheduler, and results arrive on the Android main thread,
     * so subscribers may touch views.
     */
    public <T> ObservableTransformer<T, T> applySchedulers() {
        return upstream -> upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
