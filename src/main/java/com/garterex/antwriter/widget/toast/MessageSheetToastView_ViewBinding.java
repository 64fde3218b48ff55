/*
 * Binds a MessageSheetToastView. The constructor finds tv_message in the source view and stores it
 * in the target's tvMessage field, failing when the view is missing or not a TextView. unbind
 * clears that field and drops the target, so a second call throws IllegalStateException.
 */
package com.garterex.antwriter.widget.toast;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garterex.antwriter.R;

public class MessageSheetToastView_ViewBinding implements Unbinder {
    private MessageSheetToastView target;

    public MessageSheetToastView_ViewBinding(MessageSheetToastView target, View source) {
        this.target = target;

        target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
    }

    @Override
    public void unbind() {
        MessageSheetToastView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvMessage = null;
    }
}
