package com.garterex.antwriter.events;

import com.garterex.antwriter.monitor.event.MonitorEvent;

//移动书籍到回收站完成
public class MoveBookToRecycleBinCompleteEvent implements MonitorEvent{
}
