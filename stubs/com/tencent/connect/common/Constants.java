/*
 * Stand-in for the QQ sign-in SDK's Constants (a sign-in service, not rebuilt here): the request
 * codes LoginActivity forwards to Tencent.onActivityResultData.
 */
package com.tencent.connect.common;

public class Constants {

    public static final int REQUEST_LOGIN = 1101;

    public static final int REQUEST_APPBAR = 1102;
}
