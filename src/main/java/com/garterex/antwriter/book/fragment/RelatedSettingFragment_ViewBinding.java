/*
 * Binds RelatedSettingFragment's RecyclerView from the source view on construction and clears it
 * in unbind, on top of the SkinFragment binding that the superclass constructor and super.unbind
 * handle.
 */
package com.garterex.antwriter.book.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.garterex.antwriter.R;
import com.garterex.antwriter.commons.skin.SkinFragment_ViewBinding;

@SuppressWarnings("unchecked")
public class RelatedSettingFragment_ViewBinding extends SkinFragment_ViewBinding {
    private RelatedSettingFragment target;

    public RelatedSettingFragment_ViewBinding(RelatedSettingFragment target, View source) {
        super(target, source);
        this.target = target;

        // Finds rvRelatedSetting under source as a RecyclerView; Butterknife's required lookup
        // throws if it is missing.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rvRelatedSetting, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        RelatedSettingFragment target = this.target;
        // Clearing target first makes a second unbind call throw instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;

        super.unbind();
    }
}
