/**
 * Stand-in for JShare's AccessTokenInfo (cn.jiguang.share.android.model): the result of authorize.
 */
package cn.jiguang.share.android.model;

public class AccessTokenInfo extends BaseResponseInfo {
    private final String openid;
    private final long expiresIn;

    public AccessTokenInfo(String openid, long expiresIn) {
        this.openid = openid;
        this.expiresIn = expiresIn;
    }

    /**
     * The user's id on the platform.
     */
    public String getOpenid() {
        return openid;
    }

    /**
     * Seconds the token is valid.
     */
    public long getExpiresIn() {
        return expiresIn;
    }
}
