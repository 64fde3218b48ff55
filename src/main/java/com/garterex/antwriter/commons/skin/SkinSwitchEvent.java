package com.garterex.antwriter.commons.skin;

import com.garterex.antwriter.monitor.event.MonitorEvent;

/**
 * 切换皮肤事件
 */
public class SkinSwitchEvent implements MonitorEvent {
}
