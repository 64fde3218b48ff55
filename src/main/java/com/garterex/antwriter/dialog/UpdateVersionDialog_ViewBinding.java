/*
 * Connects UpdateVersionDialog's fields and its shared click handler to views found under a given
 * root view, and undoes that connection on unbind.
 */
package com.garterex.antwriter.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garterex.antwriter.R;
import com.garterex.antwriter.widget.alpha.AlphaButton;

public class UpdateVersionDialog_ViewBinding implements Unbinder {
  private UpdateVersionDialog target;

  /**
   * Both button views are kept so unbind can detach their listeners after the dialog's fields are
   * nulled.
   */
  private View btnCancelView;

  private View btnConfirmView;

  public UpdateVersionDialog_ViewBinding(final UpdateVersionDialog target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
    target.mTvMessage = Utils.findRequiredViewAsType(source, R.id.tvMessage, "field 'mTvMessage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnCancel, "field 'mBtnCancel' and method 'confirmClick'");
    target.mBtnCancel = Utils.castView(view, R.id.btnCancel, "field 'mBtnCancel'", AlphaButton.class);
    btnCancelView = view;
    // Each button gets its own debouncing listener, and both forward the clicked view to
    // confirmClick, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.confirmClick(clickedView);
      }
    });
    // The local view variable is reused here; the cancel view is already saved in btnCancelView,
    // so overwriting it loses nothing.
    view = Utils.findRequiredView(source, R.id.btnConfirm, "field 'mBtnConfirm' and method 'confirmClick'");
    target.mBtnConfirm = Utils.castView(view, R.id.btnConfirm, "field 'mBtnConfirm'", AlphaButton.class);
    btnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.confirmClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    UpdateVersionDialog target = this.target;
    // Target is nulled right after this check, so a second unbind throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvMessage = null;
    target.mBtnCancel = null;
    target.mBtnConfirm = null;

    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
  }
}
