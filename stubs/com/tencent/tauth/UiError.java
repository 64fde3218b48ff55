/*
 * Stand-in for the QQ sign-in SDK's UiError (a sign-in service, not rebuilt here): the error
 * handed to IUiListener.onError.
 */
package com.tencent.tauth;

public class UiError {

    /**
     * Only a message is kept in this stub, unlike the SDK's UiError, which also carries an error
     * code and an error detail.
     */
    public String errorMessage;

    public UiError(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
