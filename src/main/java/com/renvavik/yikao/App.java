package com.renvavik.yikao;

import android.app.Application;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.Utils;
import com.renvavik.yikao.utils.JGUtils;

import io.reactivex.plugins.RxJavaPlugins;

/**
 * @describe Application：在任何页面运行前完成初始化
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // LoginStatusUtils reads SharedPreferences through utilcode, so Utils.init comes first.
        Utils.init(this);
        // 极光推送与分享
        JGUtils.init(this, AppUtils.isAppDebug());
        // Requests that are not bound to a lifecycle may fail after their screen is gone.
        RxJavaPlugins.setErrorHandler(Throwable::printStackTrace);
    }
}
