package com.garterex.antwriter.events;

import com.garterex.antwriter.monitor.event.MonitorEvent;

//修复分卷完成
public class FixVolumeCompleteEvent implements MonitorEvent {
}
