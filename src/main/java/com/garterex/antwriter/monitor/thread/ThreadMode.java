/*
 * The two thread choices a ThreadMode value can name: MAIN or BACKGROUND.
 */
package com.garterex.antwriter.monitor.thread;

public enum ThreadMode {
    MAIN,
    BACKGROUND
}
