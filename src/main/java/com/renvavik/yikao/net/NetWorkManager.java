package com.renvavik.yikao.net;

import com.alibaba.fastjson.support.retrofit.Retrofit2ConverterFactory;
import com.renvavik.yikao.net.request.Request;
import com.renvavik.yikao.utils.LoginStatusUtils;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * 网络请求管理：持有唯一的 Request 代理
 */
public class NetWorkManager {

    /**
     * System property that overrides Request.HOST, for example "http://127.0.0.1:8080/". The proxy takes
     * it once, on the first getRequest().
     */
    public static final String HOST_PROPERTY = "yikao.host";

    private static volatile Request request;

    private NetWorkManager() {
    }

    public static Request getRequest() {
        if (request == null) {
            synchronized (NetWorkManager.class) {
                if (request == null) {
                    request = createRetrofit().create(Request.class);
                }
            }
        }
        return request;
    }

    /**
     * The base URL, with its trailing "/": the yikao.host property when set, else Request.HOST.
     */
    public static String getHost() {
        String host = System.getProperty(HOST_PROPERTY);
        return host == null || host.isEmpty() ? Request.HOST : host;
    }

    private static Retrofit createRetrofit() {
        // Once logged in, every request carries the login token as the "token" header.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> {
                    okhttp3.Request original = chain.request();
                    String token = LoginStatusUtils.getToken();
                    if (LoginStatusUtils.isLogin() && token != null && !token.isEmpty()) {
                        return chain.proceed(original.newBuilder().header("token", token).build());
                    }
                    return chain.proceed(original);
                })
                .build();
        return new Retrofit.Builder()
                .baseUrl(getHost())
                .client(client)
                .addConverterFactory(Retrofit2ConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }
}
