/*
 * Carries four summary figures for the home page: total words, speed in words per hour, minutes
 * spent and total royalty. Nothing here derives one figure from another, so speed is whatever
 * value the caller passes in.
 */
package com.garterex.antwriter.beans;

/**
 * 首页概述统计精确
 */
public class StatisticsInfoBean {

    /** 总字数  */
    private int words;

    /** 速度: 字数/小时 */
    private int speed;

    /** 时间消耗 单位分钟:用来算总字数的总时间*/
    private int timeConsume;

    /** 总稿酬 */
    private float royalty;

    /**
     * Takes three ints followed by a float, so swapping the speed and timeConsume arguments still
     * compiles and silently stores the wrong figures.
     */
    public StatisticsInfoBean(int words, int speed, int timeConsume, float royalty) {
        this.words = words;
        this.speed = speed;
        this.timeConsume = timeConsume;
        this.royalty = royalty;
    }

    public int getWords() {
        return words;
    }

    public void setWords(int words) {
        this.words = words;
    }

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public int getTimeConsume() {
        return timeConsume;
    }

    public void setTimeConsume(int timeConsume) {
        this.timeConsume = timeConsume;
    }

    public float getRoyalty() {
        return royalty;
    }

    public void setRoyalty(float royalty) {
        this.royalty = royalty;
    }
}
