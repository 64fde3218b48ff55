package com.garterex.antwriter.events;

import com.garterex.antwriter.monitor.event.MonitorEvent;

//恢复章节完成
public class RecoverChapterFinishEvent implements MonitorEvent {
}
