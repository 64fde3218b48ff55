package com.garterex.antwriter.events;

import com.garterex.antwriter.monitor.event.MonitorEvent;

//创建分卷成功
public class CreateVolumeSuccessEvent implements MonitorEvent {
}
