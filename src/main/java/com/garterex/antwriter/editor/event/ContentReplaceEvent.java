package com.garterex.antwriter.editor.event;

import com.garterex.antwriter.monitor.event.MonitorEvent;

/**
 * 内容替换事件
 */
public class ContentReplaceEvent implements MonitorEvent {
}
