package com.garterex.antwriter.events;

import com.garterex.antwriter.monitor.event.MonitorEvent;

//修复书籍完成
public class FixBookCompleteEvent implements MonitorEvent{
}
