/*
 * Connects MainActivity's mBottomTabBar field to the bottomTabBar view after the base binding has
 * run, and clears the field again on unbind. The single-argument constructor binds against the
 * activity window's decor view.
 */
package com.garterex.antwriter.main.activity;

import android.view.View;

import butterknife.internal.Utils;

import com.garterex.antwriter.R;
import com.garterex.antwriter.commons.base.BaseActivity_ViewBinding;
import com.garterex.antwriter.widget.BottomTabBar;

public class MainActivity_ViewBinding extends BaseActivity_ViewBinding {

    private MainActivity target;

    public MainActivity_ViewBinding(MainActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MainActivity_ViewBinding(MainActivity target, View source) {
        super(target, source);

        this.target = target;

        target.mBottomTabBar = Utils.findRequiredViewAsType(source,
                R.id.bottomTabBar, "field 'mBottomTabBar'", BottomTabBar.class);
    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        // A second unbind finds target already null and throws, so unbind may be called only once
        // per binding.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        target.mBottomTabBar = null;

        super.unbind();

    }
}
