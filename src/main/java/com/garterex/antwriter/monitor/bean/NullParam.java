package com.garterex.antwriter.monitor.bean;

/**
 * 参数为空对象，用与通告的方法没有参数的时使用
 *
 */

public class NullParam {
}
