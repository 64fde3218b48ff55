/*
 * Result callback for ReqUtils.req, receiving either the parsed result or an error message for one
 * request.
 */
package com.garterex.antwriter.http;

public interface OnReqCallback<T> {
    void onReqResult(T t);

    void onReqError(String errorMsg);
}
