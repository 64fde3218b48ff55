/*
 * Binds RecentlyFragment's ViewPager to mVpRecently after the base class's views are bound. On
 * unbind it clears that field and then hands off to the superclass.
 */
package com.garterex.antwriter.main.fragment;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.garterex.antwriter.R;
import com.garterex.antwriter.commons.skin.SkinFragment_ViewBinding;

public class RecentlyFragment_ViewBinding extends SkinFragment_ViewBinding {
  /**
   * Set to null by unbind, which makes a second unbind throw.
   */
  private RecentlyFragment target;

  public RecentlyFragment_ViewBinding(RecentlyFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mVpRecently = Utils.findRequiredViewAsType(source, R.id.vpRecently, "field 'mVpRecently'", ViewPager.class);
  }

  @Override
  public void unbind() {
    RecentlyFragment target = this.target;
    // Repeated release is treated as an error instead of being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVpRecently = null;

    super.unbind();
  }
}
