/*
 * Binds SeparateChaptersInfoDialog's six view fields to views in source by id, and unbind clears
 * them. Unlike the fragment bindings, this class implements Unbinder directly, so unbind has no
 * parent binding to call at the end.
 */
package com.garterex.antwriter.editor.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garterex.antwriter.R;
import com.garterex.antwriter.widget.alpha.AlphaButton;

public class SeparateChaptersInfoDialog_ViewBinding implements Unbinder {
  private SeparateChaptersInfoDialog target;

  @UiThread
  public SeparateChaptersInfoDialog_ViewBinding(SeparateChaptersInfoDialog target, View source) {
    this.target = target;

    // mLayoutDialog is found as a plain View and the other five are type-checked. Any id missing
    // from source throws.
    target.mLayoutDialog = Utils.findRequiredView(source, R.id.layoutSeparateChapter, "field 'mLayoutDialog'");
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvSeparateTitle, "field 'mTvTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rvSeparateChapters, "field 'mRecyclerView'", RecyclerView.class);
    target.mTvSeparateTips = Utils.findRequiredViewAsType(source, R.id.tvSeparateTips, "field 'mTvSeparateTips'", TextView.class);
    target.mBtnStart = Utils.findRequiredViewAsType(source, R.id.btnStartSeparateChapters, "field 'mBtnStart'", AlphaButton.class);
    target.mBtnCancel = Utils.findRequiredViewAsType(source, R.id.btnCancelSeparateChapters, "field 'mBtnCancel'", AlphaButton.class);
  }

  @Override
  public void unbind() {
    SeparateChaptersInfoDialog target = this.target;
    // A second unbind call throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutDialog = null;
    target.mTvTitle = null;
    target.mRecyclerView = null;
    target.mTvSeparateTips = null;
    target.mBtnStart = null;
    target.mBtnCancel = null;
  }
}
