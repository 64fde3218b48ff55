/*
 * Sends a named method call to the server. req wraps the parameters and an API version in an
 * ApiRequest, posts it as JSON through the Retrofit ApiServer, and turns the reply into one call
 * on an OnReqCallback. The callback's own generic type argument, found by getT through reflection,
 * decides how the reply's data is parsed, so callers pass an anonymous OnReqCallback with a
 * concrete type. callbackSuccess and callbackError only skip null callbacks.
 */
package com.garterex.antwriter.http;

import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReqUtils {
    /**
     * Every request carries this version inside its body.
     */
    private final static String API_VERSION_1 = "1.0.0";

    /**
     * 对请求回调做相应的预处理，并且回调
     *
     * @param callback 请求回调
     * @param t        结果数据
     */
    private static <T> void callbackSuccess(OnReqCallback<T> callback, T t) {
        if (callback != null) {
            callback.onReqResult(t);
        }
    }

    /**
     * 对请求回调做相应的预处理，并且回调
     *
     * @param callback 请求回调
     * @param msg      错误信息
     */
    private static void callbackError(OnReqCallback callback, String msg) {
        if (callback != null) {
            callback.onReqError(msg);
        }
    }

    /**
     * 发起请求
     *
     * @param method   请求方法（具体参数看服务器接口文档）
     * @param params   请求参数（具体参数看服务器接口文档）
     * @param callback 结果回调
     */
    public static <T> void req(String method, Map<String, String> params,
                               final OnReqCallback<T> callback) {
        final ApiRequest request = new ApiRequest(API_VERSION_1, params);
        // The whole ApiRequest becomes the JSON body; a new Gson is made for each request and for
        // each parse.
        String json = new Gson().toJson(request);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
            // enqueue runs the call asynchronously, so req returns at once and results arrive
            // later through the Retrofit Callback.
            RetrofitClient.getInstance().getApiServer().post(method, body).enqueue(new Callback<ApiResponse>() {
                @Override
                public void onResponse(final Call<ApiResponse> call, final Response<ApiResponse> response) {
                    if (callback == null) {
                        return;
                    }
                    int code = response.code();
                    // Retrofit leaves the body null for responses outside 2xx or when the body
                    // cannot be converted, so a null body is treated as a transport error.
                    ApiResponse reqResult = response.body();
                    if (reqResult == null) {
                        // Status 301 to 399 gives the timeout message, and any other status with
                        // no body, such as 404 or 500, gives the network error message.
                        if (code > 300 && code < 400) {
                            callbackError(callback, "api请求超时");
                        } else {
                            callbackError(callback, "api网络错误");
                        }
                    } else if (reqResult.getCode() == 200) {//网络状态正常，请求结果获取成功
                        Class type = getT(callback);
                        if (type == null) {
                            // When getT cannot resolve a class, neither callback is called for
                            // this reply.
                            return;
                        }
                        if (type == Void.class) {
                            callbackSuccess(callback, null);
                        } else {
                            // Example: for new OnReqCallback<Foo>(){...}, getT gives Foo.class and
                            // the data is parsed into a Foo; the cast to T is unchecked.
                            Object t = new Gson().fromJson(reqResult.getData(), type);
                            callbackSuccess(callback, (T) t);
                        }
                    } else {//网络状态正常，判断是否返回请求错误
                        callbackError(callback, reqResult.getMsg());
                    }
                }

                @Override
                public void onFailure(final Call<ApiResponse> call, final Throwable throwable) {
                    // Network failures, including cancellation, report the throwable's message,
                    // which may be null.
                    callbackError(callback, throwable.getMessage());
                }
            });
    }

    /**
     * Takes the type argument of the OnReqCallback interface on o's class. With new
     * OnReqCallback<Foo>(){...} this gives Foo.class. A class that implements no parameterized
     * OnReqCallback, or whose type argument is itself generic, gives null.
     */
    public static <T> Class<T> getT(Object o) {
        // Only the interfaces declared directly on o's class are examined, so a subclass of a
        // class implementing OnReqCallback<Foo> gives null.
        Type[] ts = o.getClass().getGenericInterfaces();
        for (Type t : ts) {
            if (t instanceof ParameterizedType && ((ParameterizedType) t).getRawType() == OnReqCallback.class) {
                Type type = ((ParameterizedType) t).getActualTypeArguments()[0];
                return type instanceof Class ? (Class<T>) type : null;
            }
        }
        return null;
    }
}
