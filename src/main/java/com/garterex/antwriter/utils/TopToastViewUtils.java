/*
 * Shows a message in a MessageSheetToastView sheet through the given FragmentManager, with white
 * text on a red background, a matching status bar color and a 3000 ms auto-dismiss time.
 */
package com.garterex.antwriter.utils;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import com.garterex.antwriter.widget.toast.MessageSheetToastView;

public class TopToastViewUtils {

    public static void showToast(Context context, FragmentManager fragmentManager, String message) {
        new MessageSheetToastView.Builder(context)
                .message(message)
                .textColorRes(android.R.color.white)
                .bgColorRes(android.R.color.holo_red_light)
                .statusBarColorRes(android.R.color.holo_red_light)
                .autoDismissTime(3000L)
                .build()
                .show(fragmentManager, "");
    }
}
