/*
 * Connects MessageConfirmDialog's annotated fields and click handler to views found under a given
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

public class MessageConfirmDialog_ViewBinding implements Unbinder {
  private MessageConfirmDialog target;

  /**
   * Kept so unbind can still remove the click listener after the dialog's own button field has
   * been cleared.
   */
  private View btnConfirmView;

  public MessageConfirmDialog_ViewBinding(final MessageConfirmDialog target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
    target.mTvMessage = Utils.findRequiredViewAsType(source, R.id.tvMessage, "field 'mTvMessage'", TextView.class);
    target.mTvTips = Utils.findRequiredViewAsType(source, R.id.tvTips, "field 'mTvTips'", TextView.class);
    // Looked up once as a plain View so the same instance serves both the typed field and the
    // listener.
    view = Utils.findRequiredView(source, R.id.btnConfirm, "field 'mBtnConfirm' and method 'confirmClick'");
    target.mBtnConfirm = Utils.castView(view, R.id.btnConfirm, "field 'mBtnConfirm'", AlphaButton.class);
    btnConfirmView = view;
    // The debouncing listener drops clicks that arrive before it re-enables itself, so one quick
    // double tap does not run confirmClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.confirmClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    MessageConfirmDialog target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvMessage = null;
    target.mTvTips = null;
    target.mBtnConfirm = null;

    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
  }
}
