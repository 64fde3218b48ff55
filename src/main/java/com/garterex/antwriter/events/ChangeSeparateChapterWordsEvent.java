package com.garterex.antwriter.events;

import com.garterex.antwriter.monitor.event.MonitorEvent;

//分章文字数目修改完成
public class ChangeSeparateChapterWordsEvent implements MonitorEvent {
}
