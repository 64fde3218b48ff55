/*
 * Field-less MonitorEvent marker; receivers react to its type alone, since it carries no data.
 */
package com.garterex.antwriter.events;

import com.garterex.antwriter.monitor.event.MonitorEvent;

public class ChangeBookRackTabEvent implements MonitorEvent {
}
