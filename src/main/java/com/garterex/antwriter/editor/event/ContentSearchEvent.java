package com.garterex.antwriter.editor.event;

import com.garterex.antwriter.monitor.event.MonitorEvent;

/**
 * 内容搜索事件
 */
public class ContentSearchEvent implements MonitorEvent {
}
