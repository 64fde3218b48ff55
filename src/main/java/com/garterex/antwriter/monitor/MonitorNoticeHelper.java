package com.garterex.antwriter.monitor;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.garterex.antwriter.monitor.annotation.Monitor;
import com.garterex.antwriter.monitor.bean.MonitorMethod;
import com.garterex.antwriter.monitor.bean.NullParam;
import com.garterex.antwriter.monitor.event.MonitorEvent;
import com.garterex.antwriter.monitor.ipc.IpcConst;
import com.garterex.antwriter.monitor.ipc.receiver.IpcReceiver;
import com.garterex.antwriter.monitor.thread.ThreadMode;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 *
 * 解析并管理从中间人角色注册而来的类，以及通知这些类中事件优先回调的方法
 * MonitorNoticeHelper 作为内部辅助类中间人角色
 */

class MonitorNoticeHelper {
    protected final String TAG = this.getClass().getSimpleName();
    /**
     * Shared by all instances, so at most four background handlers run at once and the rest wait
     * in the queue.
     */
    private static ExecutorService sPool = Executors.newFixedThreadPool(4);

    private IpcReceiver mIpcReceiver;
    /**
     * Keys compare by the target's equals/hashCode. A concurrent map, so targets can register and
     * unregister from any thread, also from a handler while noticeAll runs.
     */
    private Map<Object, List<MonitorMethod>> mRegisters;
    private Handler mHandler;

    public MonitorNoticeHelper() {
        mRegisters = new ConcurrentHashMap<>();
        // Bound to the main looper, so anything posted through getHandler runs on the main thread.
        mHandler = new Handler(Looper.getMainLooper());
    }

    public Handler getHandler() {
        return mHandler;
    }

    /**
     * 初始化跨进程通信
     * @param context
     */
    public void initIpc(Context context) {
        if (mIpcReceiver == null) {
            mIpcReceiver = new IpcReceiver();
        }


        IntentFilter filter = new IntentFilter(IpcConst.ACTION);

        // From Android 13 an export flag can be passed; RECEIVER_NOT_EXPORTED limits delivery to
        // this app. Before it, only senders holding the app's signature permission are heard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(mIpcReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(mIpcReceiver, filter, IpcConst.PERMISSION, null);
        }

    }

    /**
     * 解除跨进程通信
     * @param context
     */
    public void clearIpc(Context context) {
        // The field is kept after unregistering, so a later initIpc registers the same receiver
        // object again.
        if (mIpcReceiver != null) {
            context.unregisterReceiver(mIpcReceiver);
        }
    }

    /**
     * 注册并解析注解
     * @param target
     */
    public void register(Object target) {
        // A target already present is ignored, so its methods are not parsed or stored twice.
        if (mRegisters.containsKey(target)) {// 先判断是否已经存在
            return;
        }

        //解析注册的类中带注解的方法
        List<MonitorMethod> regMethods = parseRegisterMethods(target);
        //加入到注册集合中
        mRegisters.put(target, regMethods);
        log("MonitorNoticeHelper:" + mRegisters.size());
    }

    /**
     * 取消注册
     * @param target
     */
    public void unRegister(Object target) {
        mRegisters.remove(target);
    }

    /**
     * 取消所有已经注册的解析方法
     */
    public void unRegisterAll() {
        mRegisters.clear();
    }

    /**
     * 遍历注册类  挨个通知
     * @param eventClazz
     * @param params
     */
    public void noticeAll(Class<? extends MonitorEvent> eventClazz, Object params) {
        for (Map.Entry<Object, List<MonitorMethod>> entry : mRegisters.entrySet()) { //遍历通知
            List<MonitorMethod> list = entry.getValue();
            Object target = entry.getKey();

            // Targets with no annotated methods are still stored, with an empty list, and are
            // skipped here.
            if (list == null || list.size() == 0) {
                continue;
            }
            for (MonitorMethod method : list) {
                notice(target, method, eventClazz, params);
            }
        }
    }

    /**
     * 通知方法
     * @param target
     * @param mm
     * @param eventClass
     * @param params
     */
    public void notice(Object target, MonitorMethod mm, Class<? extends MonitorEvent> eventClass, Object params) {
        final Method method = mm.getMethod();
        Class<? extends MonitorEvent> clazz = mm.getEventClazz(); //方法的事件Class
        // Matching is by exact class identity: a handler for a parent event type does not receive
        // a subclass event.
        if (clazz == eventClass) {
            // The argument must be of the declared type or a subtype (boxed for a primitive). One
            // mismatch throws and stops delivery to every remaining entry.
            if (!mm.getParamsClazz().isInstance(params) && !mm.getParamsClazz().isPrimitive()) {
                throw new IllegalArgumentException("Parameters must be of the same type as the defined method parameter");
            }

            ThreadMode mode = mm.getThreadMode();

            switch (mode) {
                case MAIN:
                    noticeInMain(method, target, params);
                    break;
                case BACKGROUND:
                    noticeInBackground(method, target, params);
                    break;
            }
        }
    }

    /**
     * 解析注册并加载类
     * @param target
     * @return
     */
    private List<MonitorMethod> parseRegisterMethods(Object target) {
        List<MonitorMethod> methods = new ArrayList<>();
        Class<?> clazz = target.getClass();
        // Walks up the hierarchy so annotated superclass methods are found too. If an override and
        // its superclass method are both annotated, only the override is stored: invoke dispatches
        // virtually, so it runs once.
        while (clazz != null) {
            String name = clazz.getName();
            if (name.startsWith("java.") || name.startsWith("javax.") || name.startsWith("android.")) {
                // 忽略掉系统类
                break;
            }

            Method[] ms = clazz.getDeclaredMethods();
            List<MonitorMethod> fMs = findMethods(ms);
            for (MonitorMethod fm : fMs) {
                boolean overridden = false;
                for (MonitorMethod m : methods) {
                    overridden |= m.getMethod().getName().equals(fm.getMethod().getName())
                            && Arrays.equals(m.getMethod().getParameterTypes(), fm.getMethod().getParameterTypes());
                }
                if (!overridden) {
                    methods.add(fm);
                }
            }
            //获取下基类
            clazz = clazz.getSuperclass();
        }
        return methods;
    }

    /**
     * 遍历方法过滤 加载已经注解标注的方法
     * @param methods
     * @return
     */
    private List<MonitorMethod> findMethods(Method[] methods) {
        List<MonitorMethod> ret = new ArrayList<>();
        for (Method method : methods) {
            Monitor annotation = method.getAnnotation(Monitor.class);
            if (annotation == null) {
                log("not Monitor annotation");
                continue;
            }

            //返回类型必须为void
            String returnType = method.getReturnType().getName();
            if (!returnType.equals("void")) {
                log("not void method");
                continue;
            }
            //获取到参数类型
            Class<?>[] pTypes = method.getParameterTypes();
            // Zero or one parameter is accepted; zero is recorded as NullParam so it matches a
            // post made with null.
            if (pTypes.length != 1 && pTypes.length != 0) {
                log("parameterTypes length not 1");
                continue;
            }

            Class<?> params;
            if(pTypes.length == 0){
                params = NullParam.class;
            }else{
                params = pTypes[0];
            }

            // A handler that is not public is still called.
            method.setAccessible(true);
            MonitorMethod mm = new MonitorMethod();
            mm.setParamsClazz(params);
            mm.setEventClazz(annotation.event());
            mm.setMethod(method);
            mm.setThreadMode(annotation.threadMode());

            ret.add(mm);
        }
        return ret;
    }

    //主线程处理
    private void noticeInMain(final Method method, final Object target, final Object params) {
        // Already on the main thread: the handler runs synchronously, before post returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            callMethod(method, target, params);
        } else {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    callMethod(method, target, params);
                }
            });
        }
    }

    //异步处理
    private void noticeInBackground(final Method method, final Object target, final Object params) {
        // Background mode moves work to the pool only when posting from the main thread; from any
        // other thread it runs inline on the caller.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            sPool.execute(new Runnable() {
                @Override
                public void run() {
                    callMethod(method, target, params);
                }
            });
        } else {
            callMethod(method, target, params);
        }
    }

    //利用反射方法的通知方法
    private void callMethod(Method method, Object target, Object params) {
        try {
            // NullParam marks the no-argument form, so the method is invoked without arguments.
            if (params.getClass() == NullParam.class) {
                method.invoke(target);
            } else {
                method.invoke(target, params);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 日志打印
     *
     * @param msg 消息
     */
    private void log(String msg) {
        Log.d(TAG, msg);
    }
}
