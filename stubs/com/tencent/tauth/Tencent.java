/*
 * Stand-in for the QQ sign-in SDK's Tencent (a sign-in service, not rebuilt here). Plain: login
 * signs in the user of this machine at once, with no QQ app and no network. The openid is derived
 * from the machine's user name (the same user always gets the same openid) and every login gets a
 * fresh access token.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class Tencent {

    /** 登录有效期（秒）：90 天 */
    private static final long EXPIRES_IN = 90L * 24 * 60 * 60;

    private final QQToken mQQToken = new QQToken();

    private Tencent() {
    }

    /**
     * appId and context are ignored here, so any id gives a working instance, unlike the SDK,
     * which ties the instance to an app id registered with QQ.
     */
    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        mQQToken.setAccessToken(accessToken, expiresIn);
    }

    public void setOpenId(String openId) {
        mQQToken.setOpenId(openId);
    }

    public QQToken getQQToken() {
        return mQQToken;
    }

    public boolean isSessionValid() {
        return mQQToken.isSessionValid();
    }

    /**
     * Answers listener at once with openid, access_token and expires_in of this machine's user.
     */
    public void login(Activity activity, String scope, IUiListener listener) {
        // The scope argument is ignored in this stub, so every login grants the same; the SDK asks
        // the user to grant the permissions the scope names.
        String userName = System.getProperty("user.name");
        String openId = UUID.nameUUIDFromBytes(userName.getBytes(StandardCharsets.UTF_8))
                .toString().replace("-", "").toUpperCase();
        String accessToken = UUID.randomUUID().toString().replace("-", "").toUpperCase();
        JSONObject response = new JSONObject();
        try {
            response.put("openid", openId);
            response.put("access_token", accessToken);
            response.put("expires_in", String.valueOf(EXPIRES_IN));
        } catch (JSONException e) {
            listener.onError(new UiError(e.getMessage()));
            return;
        }
        listener.onComplete(response);
    }

    /**
     * login starts no screen, so no sign-in result ever comes back through an activity result.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }
}
