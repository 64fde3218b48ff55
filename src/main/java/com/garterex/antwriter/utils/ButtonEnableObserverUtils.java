/*
 * Keeps a button's enabled state in step with whether an EditText contains any text.
 */
package com.garterex.antwriter.utils;

import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import com.jakewharton.rxbinding.widget.RxTextView;

import rx.functions.Action1;

public class ButtonEnableObserverUtils {

    /**
     * 观察单个 TextView的输入，动态设置按钮enable
     */
    public static void observerSingleEditText(EditText editText, final Button button) {
        // RxBinding emits the current text on subscribe, so the button state is set at once and
        // again on every change. Empty text disables the button.
        RxTextView.textChanges(editText).subscribe(new Action1<CharSequence>() {
            @Override
            public void call(CharSequence text) {
                button.setEnabled(!TextUtils.isEmpty(text));
            }
        });
    }


}
