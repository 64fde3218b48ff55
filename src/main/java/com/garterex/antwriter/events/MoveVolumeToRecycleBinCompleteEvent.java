package com.garterex.antwriter.events;

import com.garterex.antwriter.monitor.event.MonitorEvent;

//移动分卷到回收站完成
public class MoveVolumeToRecycleBinCompleteEvent implements MonitorEvent {
}
