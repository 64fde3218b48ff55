package com.garterex.antwriter.events;

import com.garterex.antwriter.monitor.event.MonitorEvent;

//创建书籍成功
public class CreateBookSuccessEvent implements MonitorEvent{
}
