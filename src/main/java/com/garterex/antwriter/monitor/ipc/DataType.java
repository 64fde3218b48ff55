/*
 * Lists the value kinds an IPC payload may have, plus UNKNOWN.
 */
package com.garterex.antwriter.monitor.ipc;

/**
 * 数据类型
 *
 */
public enum  DataType {
    STRING,
    INTEGER,
    BOOLEAN,
    LONG,
    FLOAT,
    DOUBLE,
    PARCELABLE,
    SERIALIZABLE,
    BUNDLE,
    JSON,
    UNKNOWN;
}
