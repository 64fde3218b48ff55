package com.garterex.antwriter.events;

import com.garterex.antwriter.monitor.event.MonitorEvent;

//移动章节到回收站完成
public class MoveChapterToRecycleBinCompleteEvent implements MonitorEvent {
}
