/*
 * Stand-in for the QQ sign-in SDK's QQToken (a sign-in service, not rebuilt here): the openid and
 * access token of a sign-in, and when it runs out.
 */
package com.tencent.connect.auth;

public class QQToken {

    private String mAccessToken;
    private String mOpenId;
    private long mExpiresAt;

    public String getAccessToken() {
        return mAccessToken;
    }

    public String getOpenId() {
        return mOpenId;
    }

    /**
     * @param expiresIn seconds from now
     */
    public void setAccessToken(String accessToken, String expiresIn) {
        mAccessToken = accessToken;
        mExpiresAt = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000;
    }

    public void setOpenId(String openId) {
        mOpenId = openId;
    }

    public boolean isSessionValid() {
        return mAccessToken != null && mOpenId != null && System.currentTimeMillis() < mExpiresAt;
    }
}
