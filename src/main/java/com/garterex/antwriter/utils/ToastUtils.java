package com.garterex.antwriter.utils;

import android.content.Context;
import android.widget.Toast;

import com.garterex.antwriter.app.AntWriterApp;

/**
 * Toast提示工具类
 */
public class ToastUtils {

    /**
     * One shared Toast is reused, so a new message replaces the text on screen instead of queueing
     * another toast.
     */
    private static Toast toast;

    private ToastUtils() {
        // Blocks instantiation, including through reflection.
        throw new AssertionError();
    }

    private static Context getContext() {
        // The application context is used, so the cached Toast holds no Activity.
        return AntWriterApp.get();
    }

    /**
     * 短时间显示Toast
     *
     * @param message 显示信息
     */
    public static void show(CharSequence message) {
        show(message, Toast.LENGTH_SHORT);
    }

    /**
     * 短时间显示Toast
     *
     * @param message 显示信息
     */
    public static void show(int message) {
        show(getContext().getResources().getText(message), Toast.LENGTH_SHORT);
    }

    /**
     * 多时间显示Toast
     *
     * @param message 显示信息
     */
    public static void show(int message, int duration) {
        show(getContext().getResources().getText(message), duration);
    }

    /**
     * 显示Toast
     *
     * @param message  显示信息
     * @param duration 显示时间段
     */
    public static void show(CharSequence message, int duration) {
        // The Toast is created once; later calls change its text and duration.
        if (toast == null) {
            toast = Toast.makeText(getContext(), message, duration);
        } else {
            toast.setText(message);
            toast.setDuration(duration);
        }
        toast.show();
    }

    /**
     * 显示Toast
     *
     * @param message 显示信息
     * @param args    占位符的值
     */
    public static void show(String message, Object... args) {
        // String.format uses the default locale, and a placeholder without a matching arg throws.
        show(String.format(message, args), Toast.LENGTH_SHORT);
    }

    /**
     * 显示Toast
     *
     * @param message 显示信息
     * @param args    占位符的值
     */
    public static void show(int message, Object... args) {
        show(String.format(getContext().getResources().getString(message), args), Toast.LENGTH_SHORT);
    }

    /**
     * 多时间显示Toast
     *
     * @param message 显示信息
     */
    public static void show(String message, int duration, Object... args) {
        show(String.format(message, args), duration);
    }

    /**
     * 多时间显示Toast
     *
     * @param message 显示信息
     */
    public static void show(int message, int duration, Object... args) {
        show(String.format(getContext().getResources().getString(message), args), duration);
    }
}
