/*
 * Looks up the RecyclerView by id under the given root and stores it in
 * HelpActivity.mRecyclerView. unbind clears that field once and then defers to the base binding,
 * throwing if it is called again.
 */
package com.garterex.antwriter.help.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.garterex.antwriter.R;
import com.garterex.antwriter.commons.base.BaseActivity_ViewBinding;

public class HelpActivity_ViewBinding extends BaseActivity_ViewBinding {
  private HelpActivity target;

  public HelpActivity_ViewBinding(HelpActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HelpActivity_ViewBinding(HelpActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the layout lacks rvHelp or that view is
    // not a RecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rvHelp, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HelpActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;

    super.unbind();
  }
}
