/*
 * Only static members are used here; the private constructor throws AssertionError, so callers
 * reach the class solely through init.
 */
package com.garterex.antwriter.utils;

import android.app.Application;

/**
 * 统计初始化
 */
public class UmengUtils {

    private UmengUtils() {
        throw new AssertionError();
    }

    /**
     * Does nothing: the analytics service (Umeng) is not available in this build, so no usage
     * data is collected or sent.
     */
    public static void init(Application application) {
    }
}
