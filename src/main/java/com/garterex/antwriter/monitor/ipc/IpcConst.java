package com.garterex.antwriter.monitor.ipc;

/**
 * 跨进程通信常量
 *
 */

public class IpcConst {
    /**
     * Used by both the sending Intent and the receiver's filter, so both sides must share this
     * value.
     */
    public static final String ACTION = "intent.action.ACTION_MONITOR_IPC";
    /**
     * Signature permission that the receiver asks of senders before Android 13 (see the manifest).
     */
    public static final String PERMISSION = "com.garterex.antwriter.permission.MONITOR_IPC";
    public static final String VALUE_PARAMS = "value";
    public static final String VALUE_PARAMS_TYPE = "value_type";
    public static final String VALUE_EVENT_CLASS = "value_event_class";
    public static final String PARAMS_CLASS_NAME = "params_class_name";
}
