package com.renvavik.yikao.net;

import com.renvavik.yikao.AppDriver;
import com.renvavik.yikao.net.exception.ApiException;
import com.renvavik.yikao.net.request.Request;
import com.renvavik.yikao.net.response.Response;
import com.renvavik.yikao.net.response.ResponseTransformer;
import com.renvavik.yikao.utils.LoginStatusUtils;

import org.junit.Test;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

/** The app's Request through NetWorkManager and ResponseTransformer, against the local server. */
public class NetWorkManagerTest extends AppDriver {

    /** Runs the call on io, as the app's schedulers do, and waits for what handleResult emits. */
    private static <T> T call(Observable<Response<T>> call) {
        return call.compose(ResponseTransformer.handleResult()).subscribeOn(Schedulers.io()).blockingFirst();
    }

    private static <T> ApiException refusal(Observable<Response<T>> call) {
        try {
            call(call);
        } catch (ApiException e) {
            return e;
        }
        throw new AssertionError("the call went through");
    }

    @Test
    public void registersLogsInAndSendsTheToken() {
        Request api = NetWorkManager.getRequest();
        String phone = "13712340001";
        call(api.getVerifyCodeVo(phone, "1"));
        call(api.postCheckVerifyCode(phone, "1", server.lastCode(phone, "1")));
        call(api.postUserReg(phone, "abc123", "abc123"));
        String token = call(api.postUserLogin(phone, "abc123")).getToken();
        LoginStatusUtils.loginPhoneSuccess(phone, token);
        assertEquals(phone, call(api.getSettingInfo()).getPhone());
    }

    @Test
    public void refusalsArriveAsApiException() {
        Request api = NetWorkManager.getRequest();
        ApiException wrong = refusal(api.postUserLogin(PHONE, "wrong1"));
        assertEquals("手机号或密码错误", wrong.getDisplayMessage());
        assertEquals(102, refusal(api.getSettingInfo()).getCode());
    }
}
