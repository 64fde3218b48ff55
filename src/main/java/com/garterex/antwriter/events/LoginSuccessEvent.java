package com.garterex.antwriter.events;

import com.garterex.antwriter.monitor.event.MonitorEvent;

//登陆成功
public class LoginSuccessEvent implements MonitorEvent {
}
