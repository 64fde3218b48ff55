package com.garterex.antwriter.events;

import com.garterex.antwriter.monitor.event.MonitorEvent;

//恢复书籍完成
public class RecoverBookFinishEvent implements MonitorEvent {
}
