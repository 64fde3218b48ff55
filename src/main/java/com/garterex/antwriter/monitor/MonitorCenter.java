/*
 * Acts as the single entry point for the monitor event bus: it registers listener objects and
 * posts events to them. post hands events to MonitorNoticeHelper for in-process delivery, while
 * postIpc encodes them into a broadcast that the helper's receiver picks up. Delayed variants
 * schedule either path on the helper's main-thread Handler. Creating the instance also registers
 * that receiver.
 */
package com.garterex.antwriter.monitor;

import android.content.Context;
import android.content.Intent;

import com.garterex.antwriter.monitor.bean.NullParam;
import com.garterex.antwriter.monitor.event.MonitorEvent;
import com.garterex.antwriter.monitor.ipc.IpcConst;
import com.garterex.antwriter.monitor.ipc.encode.EncodeException;
import com.garterex.antwriter.monitor.ipc.encode.ValueEncoder;
import com.garterex.antwriter.monitor.utils.AppUtils;

/**
 * 中间人角色，对外提供注册、解注册和发送事件通告的方法
 *
 */

public class MonitorCenter {
    /**
     * Volatile so the double-checked locking in getDefault never publishes a partly built instance
     * to another thread.
     */
    private static volatile MonitorCenter sCenter;
    private Context mContext;
    private MonitorNoticeHelper mNoticeHelper;

    /**
     * Runs at most once; the IPC receiver is registered here, so the first getDefault call already
     * listens for broadcasts.
     */
    private MonitorCenter() {
        mContext = AppUtils.getApplicationContext();
        mNoticeHelper = new MonitorNoticeHelper();
        mNoticeHelper.initIpc(mContext);
    }

    public static MonitorCenter getDefault() {
        if (sCenter == null) {
            synchronized (MonitorCenter.class) {
                if (sCenter == null) {
                    sCenter = new MonitorCenter();
                }
            }
        }
        return sCenter;
    }

    /**
     * 注册事件
     *
     * @param target
     */
    public void register(Object target) {
        mNoticeHelper.register(target);
    }

    /**
     * 解除注册
     *
     * @param target
     */
    public void unRegister(Object target) {
        mNoticeHelper.unRegister(target);
    }

    /**
     * 取消所有的注册
     */
    public void unRegisterAll() {
        mNoticeHelper.unRegisterAll();
    }

    /**
     * 清除进程同通信
     */
    public void clearIpc() {
        mNoticeHelper.clearIpc(mContext);
    }

    /**
     * 通知其他的注册类，并携带参数
     *
     * @param eventClass
     * @param params
     */
    public void post(Class<? extends MonitorEvent> eventClass, Object params) {
        // A null argument becomes a NullParam, which makes the helper invoke no-argument handlers;
        // a handler on the same event whose parameter type is not primitive rejects NullParam with
        // IllegalArgumentException.
        params = checkParams(params);
        mNoticeHelper.noticeAll(eventClass, params);
    }

    /**
     * 通知其他的注册类
     *
     * @param eventClass
     */
    public void post(Class<? extends MonitorEvent> eventClass) {
        post(eventClass, null);
    }

    /**
     * 延时请求，携带参数
     *
     * @param event
     * @param params
     * @param timeMillis
     */
    public void postDelay(final Class<? extends MonitorEvent> event, final Object params, long timeMillis) {
        // The Runnable runs on the main looper after timeMillis and then goes through post, so
        // null params are still replaced at that point.
        mNoticeHelper.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                post(event, params);
            }
        }, timeMillis);
    }

    /**
     * 延时发送事件请求
     *
     * @param eventClass
     * @param timeMillis
     */
    public void postDelay(Class<? extends MonitorEvent> eventClass, long timeMillis) {
        postDelay(eventClass, null, timeMillis);
    }

    /**
     * 使用IPC 通信方法 携带参数
     *
     * @param eventClass
     * @param params
     */
    public void postIpc(Class<? extends MonitorEvent> eventClass, Object params) {
        params = checkParams(params);

        // The action matches the filter the helper registers, and setPackage keeps the broadcast
        // inside this app's package.
        Intent intent = new Intent(IpcConst.ACTION);
        intent.setPackage(mContext.getPackageName());
        ValueEncoder encoder = new ValueEncoder();
        try {
            // If encoding throws EncodeException, nothing is broadcast and only the stack trace is
            // printed; the caller gets no signal.
            encoder.encode(intent, eventClass, params);
            mContext.sendBroadcast(intent);
        } catch (EncodeException e) {
            e.printStackTrace();
        }
    }

    /**
     * 使用IPC 进行通信 不带参数
     *
     * @param eventClass
     */
    public void postIpc(Class<? extends MonitorEvent> eventClass) {
        postIpc(eventClass, null);
    }

    /**
     * 延时发送 带参数
     * @param event
     * @param params
     * @param timeMillis
     */
    public void postIpcDelay(final Class<? extends MonitorEvent> event, final Object params, long timeMillis) {
        // The broadcast is built and sent on the main thread once the delay passes, not at call
        // time.
        mNoticeHelper.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                postIpc(event, params);
            }
        }, timeMillis);

    }

    /**
     * @param eventClass
     * @param timeMillis
     */
    public void postIpcDelay(final Class<? extends MonitorEvent> eventClass, long timeMillis) {
        postIpcDelay(eventClass, null, timeMillis);
    }

    /**
     * 检查参数是否为空   为空则重新创建value
     * @param params
     * @return
     */
    private Object checkParams(Object params) {
        if (params == null) {
            params = new NullParam();
        }
        return params;
    }
}
