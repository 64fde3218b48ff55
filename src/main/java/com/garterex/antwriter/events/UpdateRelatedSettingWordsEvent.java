package com.garterex.antwriter.events;

import com.garterex.antwriter.monitor.event.MonitorEvent;

//设定内容修改
public class UpdateRelatedSettingWordsEvent implements MonitorEvent {
}
