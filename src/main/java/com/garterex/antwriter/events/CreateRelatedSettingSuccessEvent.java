package com.garterex.antwriter.events;

import com.garterex.antwriter.monitor.event.MonitorEvent;

//创建设定成功
public class CreateRelatedSettingSuccessEvent implements MonitorEvent {
}
