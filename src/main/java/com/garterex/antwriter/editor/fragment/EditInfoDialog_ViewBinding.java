/*
 * Binds EditInfoDialog's five annotated views by id and nulls them on unbind. Unlike the fragment
 * binding, it has no superclass bindings to chain to.
 */
package com.garterex.antwriter.editor.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garterex.antwriter.R;

public class EditInfoDialog_ViewBinding implements Unbinder {
  private EditInfoDialog target;

  public EditInfoDialog_ViewBinding(EditInfoDialog target, View source) {
    this.target = target;

    // The root is bound with findRequiredView, without a type check, since the field is a plain
    // View.
    target.mRootView = Utils.findRequiredView(source, R.id.llEditInfo, "field 'mRootView'");
    target.mTvWordsCount = Utils.findRequiredViewAsType(source, R.id.tvWordsCount, "field 'mTvWordsCount'", TextView.class);
    target.mTvFee = Utils.findRequiredViewAsType(source, R.id.tvFee, "field 'mTvFee'", TextView.class);
    target.mTvSpeed = Utils.findRequiredViewAsType(source, R.id.tvSpeed, "field 'mTvSpeed'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'mTvTime'", TextView.class);
  }

  @Override
  public void unbind() {
    EditInfoDialog target = this.target;
    // Calling unbind a second time throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootView = null;
    target.mTvWordsCount = null;
    target.mTvFee = null;
    target.mTvSpeed = null;
    target.mTvTime = null;
  }
}
