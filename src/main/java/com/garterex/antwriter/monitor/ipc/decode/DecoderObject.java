/*
 * Holds the decoded event class and payload that IpcReceiver posts. setParams returns this, so the
 * decoder can set the payload and return it in one statement.
 */
package com.garterex.antwriter.monitor.ipc.decode;

import com.garterex.antwriter.monitor.event.MonitorEvent;

public class DecoderObject {

    private Class<? extends MonitorEvent> eventClazz;
    private Object params;

    public Class<? extends MonitorEvent> getEventClazz() {
        return eventClazz;
    }

    public void setEventClazz(Class<? extends MonitorEvent> eventClazz) {
        this.eventClazz = eventClazz;
    }

    public Object getParams() {
        return params;
    }

    public DecoderObject setParams(Object params) {
        this.params = params;
        return this;
    }
}
