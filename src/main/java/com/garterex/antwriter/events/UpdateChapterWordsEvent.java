package com.garterex.antwriter.events;

import com.garterex.antwriter.monitor.event.MonitorEvent;

//章节内容修改
public class UpdateChapterWordsEvent implements MonitorEvent {
}
