/*
 * Measures a writing session that starts when the object is built. getParams subtracts the
 * starting word count from the current one and divides by the elapsed seconds to get words per
 * hour. It also formats the elapsed time and the total count into labeled Chinese strings, which
 * are returned in a Serializable StatisticsParams.
 */
package com.garterex.antwriter.editor.controller;

import com.garterex.antwriter.utils.LogUtils;

import java.io.Serializable;

public class StatisticsController {
    private static final int SECONDS_PER_HOUR = 60 * 60;
    private static final int SECONDS_PER_MINUTE = 60;
    private static final int MINUTES_PER_HOUR = 60;

    private int mInitContentWords = 0;
    private long mStartEditTime;

    public StatisticsController(int initContentWords) {
        mInitContentWords = initContentWords;
        mStartEditTime = System.currentTimeMillis();
    }

    /**
     * 用时：
     * 时速：
     * 字数：
     */
    public StatisticsParams getParams(int currentWords) {
        long useTimeMillis = System.currentTimeMillis() - mStartEditTime;
        String useTime = getUseTime(useTimeMillis);
        int speed = 0;
        // Counts only the words written this session. It is negative if text was deleted below the
        // starting count, and then the speed is negative too.
        int words = currentWords - mInitContentWords;
        long useTimeSecond = useTimeMillis / 1000;
        LogUtils.e("getParams", "userTimeSecond:" + useTimeSecond);
        LogUtils.e("getParams", "words:" + words);
        // Skips the division during the first second to avoid dividing by zero. For example, 300
        // words in 600 s gives 300*3600/600 = 1800 per hour.
        if (useTimeSecond != 0) {
            speed = (int) (words * SECONDS_PER_HOUR / useTimeSecond);
        }
        // The word label shows the full current count, not the session difference that the speed
        // uses.
        StatisticsParams statisticsParams = new StatisticsParams("用时：" + useTime, "时速：" + speed + "字/时", "字数：" + currentWords + "字");
        return statisticsParams;
    }


    private String getUseTime(long useTime) {
        return formatTime(useTime);
    }

    private String formatTime(long timeMillis) {
        long sec = timeMillis / 1000;
        long hours = sec / SECONDS_PER_HOUR;
        long minutes = (sec - (hours * SECONDS_PER_HOUR)) / SECONDS_PER_MINUTE;
        long second = sec - (hours * SECONDS_PER_HOUR) - (minutes * SECONDS_PER_MINUTE);

        // Hours and minutes are left out when zero, but seconds always show, and any value under
        // 10 gets a leading zero. So 3725000 ms gives 01时02分05秒, and 45000 ms gives 45秒.
        return formatUnit(hours, "时") + formatUnit(minutes, "分") + formatSecond(second, "秒");
    }

    private String formatUnit(long unit, String unitStr) {
        if (unit == 0) {
            return "";
        }
        String result = unit + unitStr;
        return unit < 10 ? "0" + result : result;
    }

    /**
     * Unlike formatUnit, this keeps zero, so 60000 ms gives 01分00秒.
     */
    private String formatSecond(long unit, String unitStr) {
        String result = unit + unitStr;
        return unit < 10 ? "0" + result : result;
    }

    public static class StatisticsParams implements Serializable {
        private String time;
        private String speed;
        private String words;

        public StatisticsParams(String time, String speed, String words) {
            this.time = time;
            this.speed = speed;
            this.words = words;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getSpeed() {
            return speed;
        }

        public void setSpeed(String speed) {
            this.speed = speed;
        }

        public String getWords() {
            return words;
        }

        public void setWords(String words) {
            this.words = words;
        }
    }
}
