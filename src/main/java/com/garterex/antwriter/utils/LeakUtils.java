/*
 * Goes through a fixed list of private InputMethodManager field names by reflection and sets to
 * null each one that points at a view whose context is the given activity.
 */
package com.garterex.antwriter.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;

/**
 * 内存泄漏修复工具类
 */
public class LeakUtils {

    /**
     * InputMethodManager fields that can keep a view of a finished activity.
     */
    private static final String[] IMM_VIEW_FIELDS = {"mCurRootView", "mServedView", "mNextServedView"};

    private LeakUtils() {
        throw new AssertionError();
    }

    /**
     * Clears the InputMethodManager's references to views of this activity, so the destroyed
     * activity can be collected. Fields missing on this Android version, or not readable, are
     * skipped.
     */
    public static void fixInputMethodManagerLeak(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        for (String fieldName : IMM_VIEW_FIELDS) {
            try {
                // getDeclaredField throws when a field does not exist, and setAccessible or get
                // can throw when access is refused; the empty catch then moves on to the next
                // name.
                Field field = InputMethodManager.class.getDeclaredField(fieldName);
                field.setAccessible(true);
                Object value = field.get(imm);
                // Only views that belong to this activity are cleared.
                if (value instanceof View && ((View) value).getContext() == activity) {
                    // The check compares identity, so a view whose context is a wrapper around the
                    // activity, and not the activity itself, is not cleared.
                    field.set(imm, null);
                }
            } catch (Exception ignored) {
            }
        }
    }
}
