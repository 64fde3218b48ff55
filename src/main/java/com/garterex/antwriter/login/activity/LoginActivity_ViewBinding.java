/*
 * Binds LoginActivity's annotated view fields and click handler to views found under a root view,
 * and undoes the binding in unbind. The constructor looks up each required view, which fails if
 * the id is missing, and keeps the button so its click listener can be removed later. unbind
 * clears the fields once and throws if called a second time.
 */
package com.garterex.antwriter.login.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garterex.antwriter.R;
import com.garterex.antwriter.commons.base.BaseActivity_ViewBinding;

public class LoginActivity_ViewBinding extends BaseActivity_ViewBinding {
  private LoginActivity target;

  private View btnQQLoginView;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btnQQLogin, "field 'mBtnQQLogin' and method 'loginBtnClick'");
    target.mBtnQQLogin = view;
    btnQQLoginView = view;
    // Wraps the click in a debouncing listener before forwarding it to loginBtnClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.loginBtnClick(clickedView);
      }
    });
    target.mTvLoginText = Utils.findRequiredViewAsType(source, R.id.tvLoginText, "field 'mTvLoginText'", TextView.class);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind fails here because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnQQLogin = null;
    target.mTvLoginText = null;

    // Removes the click listener so the button no longer references the activity through it.
    btnQQLoginView.setOnClickListener(null);
    btnQQLoginView = null;

    super.unbind();
  }
}
