/*
 * Throws a NullPointerException with no message for a null argument; otherwise does nothing.
 */
package com.garterex.antwriter.utils;

/**
 * Description:  空帮助类
 * 
 */
public class NullUtils {
    public static void checkNull(Object object) {
        if (object == null) throw new NullPointerException();
    }
}
