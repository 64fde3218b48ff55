/*
 * Wraps QQ login through the Tencent SDK. login either opens the SDK login screen or, when a valid
 * session exists, fetches the user's profile straight away. A login response's token, expiry and
 * openid are stored on the Tencent instance. A profile request then builds a QQLoginResultBean
 * from those session values plus the nickname and avatar URL. The listener passed to login gets
 * either that bean or an error message, while cancellations are only logged. getIUiListener
 * exposes the same login callback to callers.
 */
package com.garterex.antwriter.qq;

import android.app.Activity;
import android.text.TextUtils;

import com.garterex.antwriter.app.AntWriterApp;
import com.garterex.antwriter.utils.LogUtils;
import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class QQLoginHelper {

    private static final String TAG = "QQLoginHelper";

    private static final String APP_ID = "YOUR_QQ_APP_ID";
    private Tencent mTencent;
    /**
     * Held weakly so the helper does not keep the activity alive; once cleared, login does nothing
     * and a completed login reports an error instead of fetching the profile.
     */
    private final WeakReference<Activity> mActivityWeakReference;
    /**
     * Set only in login; every callback checks it for null before use.
     */
    private OnQQLoginResultListener mListener;

    public QQLoginHelper(Activity activity) {
        mActivityWeakReference = new WeakReference<>(activity);
        // The SDK instance is created with the application context, not the activity.
        mTencent = Tencent.createInstance(APP_ID, AntWriterApp.get());
    }


    IUiListener mIUiListener = new IUiListener() {
        @Override
        public void onComplete(Object response) {
            // The token must be stored first, because getUserInfo reads it back through
            // getQQToken.
            initOpenidAndToken((JSONObject) response);
            if (mActivityWeakReference.get() != null){
                getUserInfo(mActivityWeakReference.get());
            }else {
                if (mListener != null){
                    mListener.onQQLoginError("登录失败");
                }
            }
        }

        @Override
        public void onError(UiError e) {
            LogUtils.e(TAG, "onError");
            if (mListener != null){
                mListener.onQQLoginError(e.errorMessage);
            }
        }

        @Override
        public void onCancel() {
            LogUtils.e(TAG, "onCancel");
        }
    };

    public IUiListener getIUiListener() {
        return mIUiListener;
    }

    /**
     * A missing key makes getString throw, and the message goes to the listener; onComplete still
     * continues to getUserInfo afterwards.
     */
    private void initOpenidAndToken(JSONObject jsonObject) {
        try {
            String token = jsonObject.getString("access_token");
            String expires = jsonObject.getString("expires_in");
            String openId = jsonObject.getString("openid");
            // Token and openid are applied only when all three values are non-empty.
            if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires)
                    && !TextUtils.isEmpty(openId)) {
                mTencent.setAccessToken(token, expires);
                mTencent.setOpenId(openId);
            }
        } catch (Exception e) {
            if (mListener != null){
                mListener.onQQLoginError(e.getMessage());
            }
        }
    }

    /**
     * 获取登录用户信息
     */
    private void getUserInfo(Activity activity) {
        // Token and openid are read before the request, so the result bean carries the session
        // values used for it.
        QQToken qqToken = mTencent.getQQToken();
        final String accessToken = qqToken.getAccessToken();
        final String openId = qqToken.getOpenId();
        UserInfo userInfo = new UserInfo(activity, qqToken);
        userInfo.getUserInfo(new IUiListener() {
            @Override
            public void onComplete(Object response) {
                LogUtils.e(TAG, "getUserInfo:" + response.toString());
                JSONObject obj = (JSONObject) response;
                try {
                    // A missing nickname or figureurl_qq key throws JSONException, which is turned
                    // into an error callback.
                    String nickName = obj.getString("nickname"); //名字
                    String avatarUrl = obj.getString("figureurl_qq"); //大头像
                    if (mListener != null){
                        mListener.onQQLoginResult(new QQLoginResultBean(openId, accessToken, nickName, avatarUrl));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (mListener != null){
                        mListener.onQQLoginError(e.getMessage());
                    }
                }
            }

            @Override
            public void onError(UiError e) {
                LogUtils.e(TAG, "onError");
                if (mListener != null){
                    mListener.onQQLoginError(e.errorMessage);
                }
            }

            @Override
            public void onCancel() {
                LogUtils.e(TAG, "onCancel");
            }
        });
    }

    public void login(OnQQLoginResultListener listener) {
        if (mActivityWeakReference.get() == null){
            return;
        }
        mListener = listener;
        // A still-valid stored session skips the login screen and goes directly to the profile
        // request.
        if (!mTencent.isSessionValid()) {
            mTencent.login(mActivityWeakReference.get(), "all", mIUiListener);
        } else {
            getUserInfo(mActivityWeakReference.get());
        }
    }

    /**
     * Receives the profile bean on success or a message on failure; a cancelled login or profile
     * request calls neither.
     */
    public interface OnQQLoginResultListener {
        void onQQLoginResult(QQLoginResultBean bean);
        void onQQLoginError(String error);
    }

}
