/*
 * Stores one parsed @Monitor handler: the reflected method, its parameter class, the event class
 * it answers and the thread to run it on. The helper fills it through these setters while parsing
 * and reads it on every notice.
 */
package com.garterex.antwriter.monitor.bean;

import com.garterex.antwriter.monitor.event.MonitorEvent;
import com.garterex.antwriter.monitor.thread.ThreadMode;

import java.lang.reflect.Method;

/**
 * 注解的数据体，存储注解信息
 *
 */

public class MonitorMethod {
    private Method method;  //注册方法
    /**
     * NullParam for a method without parameters; posted values are checked with isInstance against
     * it unless it is primitive.
     */
    private Class<?> paramsClazz; //注册方法中参数的Class
    private Class<? extends MonitorEvent> eventClazz; //方法的事件Class
    private ThreadMode threadMode; //线程

    public Method getMethod() {
        return method;
    }

    public void setMethod(Method method) {
        this.method = method;
    }

    public Class<?> getParamsClazz() {
        return paramsClazz;
    }

    public void setParamsClazz(Class<?> paramsClazz) {
        this.paramsClazz = paramsClazz;
    }

    public void setEventClazz(Class<? extends MonitorEvent> clazz) {
        this.eventClazz = clazz;
    }

    public Class<? extends MonitorEvent> getEventClazz() {
        return eventClazz;
    }

    public ThreadMode getThreadMode() {
        return threadMode;
    }

    public void setThreadMode(ThreadMode threadMode) {
        this.threadMode = threadMode;
    }
}
