package com.garterex.antwriter.monitor.annotation;

import com.garterex.antwriter.monitor.event.MonitorEvent;
import com.garterex.antwriter.monitor.thread.ThreadMode;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 监听注解，用于注册的方法
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})  //在方法上使用该注解
public @interface Monitor {
    /**
     * 事件类型
     * @return
     */
    Class<? extends MonitorEvent> event();

    /**
     * 运行的线程
     * @return
     */
    ThreadMode threadMode() default ThreadMode.MAIN;
}
