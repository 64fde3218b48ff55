package com.garterex.antwriter.monitor.event;

/**
 * 事件类型接口，基接口（base event）
 *
 */
public interface MonitorEvent {
}
