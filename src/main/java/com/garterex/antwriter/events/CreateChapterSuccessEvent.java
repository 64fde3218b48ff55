package com.garterex.antwriter.events;

import com.garterex.antwriter.monitor.event.MonitorEvent;

//创建章节成功
public class CreateChapterSuccessEvent implements MonitorEvent {
}
