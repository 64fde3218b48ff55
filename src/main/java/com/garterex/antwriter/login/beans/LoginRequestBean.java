/*
 * Carries four login values set at construction and read through getters only, so an instance
 * never changes once made. Values are stored as passed, with no null or empty checks, and the
 * field and getter names keep their underscore spelling.
 */
package com.garterex.antwriter.login.beans;

/**
 * QQ 登录信息，用于登录到服务端
 */
public class LoginRequestBean {

    private String openid;
    private String access_token;
    private String nickname;
    private String figureurl_qq;

    public LoginRequestBean(String openid, String access_token, String nickname, String figureurl_qq) {
        this.openid = openid;
        this.access_token = access_token;
        this.nickname = nickname;
        this.figureurl_qq = figureurl_qq;
    }

    public String getOpenid() {
        return openid;
    }

    public String getAccess_token() {
        return access_token;
    }

    public String getNickname() {
        return nickname;
    }

    public String getFigureurl_qq() {
        return figureurl_qq;
    }
}
