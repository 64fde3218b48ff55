package com.garterex.antwriter.events;

import com.garterex.antwriter.monitor.event.MonitorEvent;

//移动设定到回收站完成
public class MoveRelatedSettingToRecycleBinCompleteEvent implements MonitorEvent {
}
