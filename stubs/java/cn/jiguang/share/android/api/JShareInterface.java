/**
 * Stand-in for JShare's JShareInterface (cn.jiguang.share.android.api), the third-party sign-in and
 * share service: every platform counts as installed and able to sign in; authorize completes with
 * an AccessTokenInfo whose openid is "openid-" + the platform's name, and share completes at once.
 * Results arrive on the main thread.
 */
package cn.jiguang.share.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

import cn.jiguang.share.android.model.AccessTokenInfo;

public class JShareInterface {
    private static final int ACTION_AUTHORIZING = 1;
    private static final int ACTION_SHARE = 9;
    /**
     * Seconds a token is valid.
     */
    private static final long EXPIRES_IN = 7200;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }

    public static boolean isClientValid(String platformName) {
        return true;
    }

    public static boolean isSupportAuthorize(String platformName) {
        return true;
    }

    public static void authorize(String platformName, AuthListener listener) {
        Platform platform = new Platform(platformName);
        AccessTokenInfo info = new AccessTokenInfo("openid-" + platformName, EXPIRES_IN);
        MAIN.post(() -> listener.onComplete(platform, ACTION_AUTHORIZING, info));
    }

    public static void share(String platformName, ShareParams params, PlatActionListener listener) {
        Platform platform = new Platform(platformName);
        MAIN.post(() -> listener.onComplete(platform, ACTION_SHARE, new HashMap<>()));
    }
}
