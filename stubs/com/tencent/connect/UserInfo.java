/*
 * Stand-in for the QQ sign-in SDK's UserInfo (a sign-in service, not rebuilt here). Plain: the
 * profile of a signed-in session is this machine's user: nickname = the user name, figureurl_qq =
 * a file url of the user's picture (~/.face) when there is one, else empty. No network.
 */
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

public class UserInfo {

    private final QQToken mQQToken;

    public UserInfo(Context context, QQToken token) {
        mQQToken = token;
    }

    public void getUserInfo(IUiListener listener) {
        if (!mQQToken.isSessionValid()) {
            listener.onError(new UiError("未登录"));
            return;
        }
        File face = new File(System.getProperty("user.home"), ".face");
        JSONObject response = new JSONObject();
        try {
            response.put("nickname", System.getProperty("user.name"));
            response.put("figureurl_qq", face.isFile() ? "file://" + face.getAbsolutePath() : "");
        } catch (JSONException e) {
            listener.onError(new UiError(e.getMessage()));
            return;
        }
        // The listener hears the profile before getUserInfo returns, on the caller's thread,
        // whereas the SDK answers only after a network request.
        listener.onComplete(response);
    }
}
