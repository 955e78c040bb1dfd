package com.renvavik.yikao.net.response;

import com.renvavik.yikao.net.exception.ApiException;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;

/**
 * 统一处理接口返回：成功时取出 data，失败时转成 ApiException
 */
public class ResponseTransformer {

    public static final int SUCCESS = 100;

    /**
     * Code 100 emits data. Any other code fails with ApiException(code, msg). Network and parse
     * errors pass through unchanged. RxJava cannot emit null, so a 100 without data emits an empty
     * string instead: it fits the Object and String endpoints, which are the ones answering
     * without data.
     */
    @SuppressWarnings("unchecked")
    public static <T> ObservableTransformer<Response<T>, T> handleResult() {
        return upstream -> upstream.flatMap(response -> {
            if (response.getCode() != SUCCESS) {
                return Observable.error(new ApiException(response.getCode(), response.getMsg()));
            }
            T data = response.getData();
            return Observable.just(data != null ? data : (T) "");
        });
    }
}
