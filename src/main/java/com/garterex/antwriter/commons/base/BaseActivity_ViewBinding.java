/*
 * Fills and clears the annotated view fields of BaseActivity: the constructor looks the top bar up
 * under a source view, by default the window's decor view, and unbind nulls it again.
 */
package com.garterex.antwriter.commons.base;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garterex.antwriter.R;
import com.garterex.antwriter.widget.navigator.NavigatorTopBar;

public class BaseActivity_ViewBinding implements Unbinder {
  private BaseActivity target;

  @UiThread
  public BaseActivity_ViewBinding(BaseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseActivity_ViewBinding(BaseActivity target, View source) {
    this.target = target;

    // An optional lookup, so a layout without this id leaves the field null instead of failing.
    target.mNavigatorTopBar = Utils.findOptionalViewAsType(source, R.id.navigatorTopBar, "field 'mNavigatorTopBar'", NavigatorTopBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseActivity target = this.target;
    // A second unbind call throws, since the target was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNavigatorTopBar = null;
  }
}
