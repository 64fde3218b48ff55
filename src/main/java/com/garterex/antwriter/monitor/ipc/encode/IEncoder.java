/*
 * Writes an event class and its payload into an Intent so a decoder can rebuild them.
 */
package com.garterex.antwriter.monitor.ipc.encode;

import android.content.Intent;

import com.garterex.antwriter.monitor.event.MonitorEvent;

public interface IEncoder {

    void encode(Intent intent, Class<? extends MonitorEvent> eventClazz, Object params) throws EncodeException;

}
