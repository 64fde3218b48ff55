/*
 * Assigns StatisticsDialog's card and three text fields from the inflated layout by id, and nulls
 * them again on unbind so the dialog drops its view references.
 */
package com.garterex.antwriter.tips;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garterex.antwriter.R;

public class StatisticsDialog_ViewBinding implements Unbinder {
    private StatisticsDialog target;

    public StatisticsDialog_ViewBinding(StatisticsDialog target, View source) {
        this.target = target;

        // Each lookup throws if its id is absent or the view is of another class, so the layout
        // must contain all four views.
        target.mCardView = Utils.findRequiredViewAsType(source, R.id.cvStatistics, "field 'mCardView'", CardView.class);
        target.mTvLeft = Utils.findRequiredViewAsType(source, R.id.tvLeft, "field 'mTvLeft'", TextView.class);
        target.mTvCenter = Utils.findRequiredViewAsType(source, R.id.tvCenter, "field 'mTvCenter'", TextView.class);
        target.mTvRight = Utils.findRequiredViewAsType(source, R.id.tvLRight, "field 'mTvRight'", TextView.class);
    }

    @Override
    public void unbind() {
        StatisticsDialog target = this.target;
        // Only one unbind is allowed per binding. target is nulled before the fields, so a
        // repeated call fails fast.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCardView = null;
        target.mTvLeft = null;
        target.mTvCenter = null;
        target.mTvRight = null;
    }
}
