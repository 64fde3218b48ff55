/*
 * Thin wrappers over android.util.Log at the verbose, debug, info, warn and error levels, each
 * with an optional Throwable. All of them check one static switch, so logging can be turned off
 * for the whole app at runtime.
 */
package com.garterex.antwriter.utils;

import android.util.Log;

/**
 * 控制台日志信息打印类,提供i,v,d,w,e五种日志信息打印方法。
 * 当开发调试状态在DEBUG状态,发布产品时,在RELEASE状态
 * 设置setDebug方法为false并生成最终apk,关闭控制台日志打印
 */
public class LogUtils {
	private LogUtils() {
		// Throwing here blocks instantiation, even through reflection; the class only holds static
		// methods.
		throw new AssertionError();
	}

	/**
	 * Public and mutable, and true by default, so logs print until setDebug(false) is called or
	 * the field is assigned directly.
	 */
	public static boolean Debug =true;

	public static void setDebug(boolean debug) {
		Debug = debug;
	}

	/**
	 * 显示INFO级别的日志信息。
	 * 
	 * @param tag
	 *            指定类的标签
	 * @param msg
	 *            指定显示的日志信息
	 */
	public static void i(String tag, String msg) {
		// When the switch is off, every method returns before touching Log, so all messages are
		// dropped rather than filtered by level; the methods below follow the same pattern.
		if(!Debug){
			return;
		}
		Log.i(tag, msg);
	}

	/**
	 * 显示INFO级别的日志信息。
	 * 
	 * @param tag
	 *            指定类的标签
	 * @param msg
	 *            指定显示的日志信息
	 */
	public static void i(String tag, String msg, Throwable t) {
		if(!Debug){
			return;
		}
		Log.i(tag, msg, t);
	}

	/**
	 * 显示VERBOSE级别的日志信息。
	 * 
	 * @param tag
	 *            指定类的标签
	 * @param msg
	 *            指定显示的日志信息
	 */
	public static void v(String tag, String msg) {
		if(!Debug){
			return;
		}
		Log.v(tag, msg);
	}

	/**
	 * 显示VERBOSE级别的日志信息。
	 * 
	 * @param tag
	 *            指定类的标签
	 * @param msg
	 *            指定显示的日志信息
	 */
	public static void v(String tag, String msg, Throwable t) {
		if(!Debug){
			return;
		}
		Log.v(tag, msg, t);
	}

	/**
	 * 显示DEBUG级别的日志信息。
	 * 
	 * @param tag
	 *            指定类的标签
	 * @param msg
	 *            指定显示的日志信息
	 */
	public static void d(String tag, String msg) {
		if(!Debug){
			return;
		}
		Log.d(tag, msg);
	}

	/**
	 * 显示DEBUG级别的日志信息。
	 * 
	 * @param tag
	 *            指定类的标签
	 * @param msg
	 *            指定显示的日志信息
	 */
	public static void d(String tag, String msg, Throwable t) {
		if(!Debug){
			return;
		}
		Log.d(tag, msg, t);
	}

	/**
	 * 显示WARN级别的日志信息。
	 * 
	 * @param tag
	 *            指定类的标签
	 * @param msg
	 *            指定显示的日志信息
	 */
	public static void w(String tag, String msg) {
		if(!Debug){
			return;
		}
		Log.w(tag, msg);
	}

	/**
	 * 显示WARN级别的日志信息。
	 * 
	 * @param tag
	 *            指定类的标签
	 * @param msg
	 *            指定显示的日志信息
	 */
	public static void w(String tag, String msg, Throwable t) {
		if(!Debug){
			return;
		}
		Log.w(tag, msg, t);
	}

	/**
	 * 显示ERROR级别的日志信息。
	 * 
	 * @param tag
	 *            指定类的标签
	 * @param msg
	 *            指定显示的日志信息
	 */
	public static void e(String tag, String msg) {
		if(!Debug){
			return;
		}
		Log.e(tag, msg);
	}

	/**
	 * 显示ERROR级别的日志信息。
	 * 
	 * @param tag
	 *            指定类的标签
	 * @param msg
	 *            指定显示的日志信息
	 */
	public static void e(String tag, String msg, Throwable t) {
		if(!Debug){
			return;
		}
		Log.e(tag, msg, t);
	}
}
