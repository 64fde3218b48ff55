/*
 * Connects ProgressTipsDialog's mTextView to the tvProgressTips view in the inflated layout and
 * clears that link on unbind.
 */
package com.garterex.antwriter.tips;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garterex.antwriter.R;

public class ProgressTipsDialog_ViewBinding implements Unbinder {
    private ProgressTipsDialog target;

    public ProgressTipsDialog_ViewBinding(ProgressTipsDialog target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the view is missing or of another type, naming the
        // field in its message.
        target.mTextView = Utils.findRequiredViewAsType(source, R.id.tvProgressTips, "field 'mTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        ProgressTipsDialog target = this.target;
        // A second unbind fails here because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTextView = null;
    }
}
