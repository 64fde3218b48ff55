package com.garterex.aspect.permission;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks an activity method that may run only while the app holds the given permissions. The
 * method's body is woven around CheckPermissionAop.checkPermission, which asks for the missing
 * permissions first.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface CheckPermission {

    /**
     * String resource shown (as a Toast) when the user refuses.
     */
    int message();

    /**
     * Every permission the method needs.
     */
    String[] permissions();

    /**
     * Whether the activity finishes when the user refuses.
     */
    boolean finish() default false;
}
