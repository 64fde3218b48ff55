/*
 * Holds the four values returned by a login, fixed at construction and read through getters. There
 * are no setters or checks, so nulls pass through unchanged. The fields match LoginRequestBean one
 * for one, under camel-case names.
 */
package com.garterex.antwriter.qq;

/**
 * QQ 登录结果：openid、token 和用户信息
 */
public class QQLoginResultBean {

    private String openId;
    private String accessToken;
    private String nickname;
    private String figureurlQQ;

    public QQLoginResultBean(String openId, String accessToken, String nickname, String figureurlQQ) {
        this.openId = openId;
        this.accessToken = accessToken;
        this.nickname = nickname;
        this.figureurlQQ = figureurlQQ;
    }

    public String getOpenId() {
        return openId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getNickname() {
        return nickname;
    }

    public String getFigureurlQQ() {
        return figureurlQQ;
    }
}
