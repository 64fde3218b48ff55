/*
 * Binds the optional top bar view by id into a SkinFragment and clears it again on unbind.
 */
package com.garterex.antwriter.commons.skin;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garterex.antwriter.R;
import com.garterex.antwriter.widget.navigator.NavigatorTopBar;

public class SkinFragment_ViewBinding implements Unbinder {
  private SkinFragment target;

  public SkinFragment_ViewBinding(SkinFragment target, View source) {
    this.target = target;

    // Optional lookup: a missing view yields null instead of an error.
    target.mNavigatorTopBar = Utils.findOptionalViewAsType(source, R.id.navigatorTopBar, "field 'mNavigatorTopBar'", NavigatorTopBar.class);
  }

  @Override
  public void unbind() {
    SkinFragment target = this.target;
    // A second unbind fails, because the first one drops the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNavigatorTopBar = null;
  }
}
