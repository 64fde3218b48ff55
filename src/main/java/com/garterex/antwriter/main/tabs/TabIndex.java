/*
 * Holds the tab positions 0 to 2; with source retention the annotation is dropped after
 * compilation.
 */
package com.garterex.antwriter.main.tabs;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * TabIndex定义了一个注解，检查tab选中是否正确
 *
 */

@Retention(RetentionPolicy.SOURCE)
public @interface TabIndex {
    int RECENTLY_EDIT = 0;
    int BOOK_RACK = 1;
    int MY = 2;
}
