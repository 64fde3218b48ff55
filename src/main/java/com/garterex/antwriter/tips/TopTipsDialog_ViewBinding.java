/*
 * Binds TopTipsDialog's card and message view from the layout by id and releases both in unbind.
 */
package com.garterex.antwriter.tips;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garterex.antwriter.R;

public class TopTipsDialog_ViewBinding implements Unbinder {
    private TopTipsDialog target;

    public TopTipsDialog_ViewBinding(TopTipsDialog target, View source) {
        this.target = target;

        // Both lookups throw when the id is missing or the view is not of the requested class.
        target.mCardView = Utils.findRequiredViewAsType(source, R.id.cvTopTips, "field 'mCardView'", CardView.class);
        target.mTvMsg = Utils.findRequiredViewAsType(source, R.id.tvTipsMsg, "field 'mTvMsg'", TextView.class);
    }

    @Override
    public void unbind() {
        TopTipsDialog target = this.target;
        // A binding can be cleared once; a second unbind throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCardView = null;
        target.mTvMsg = null;
    }
}
