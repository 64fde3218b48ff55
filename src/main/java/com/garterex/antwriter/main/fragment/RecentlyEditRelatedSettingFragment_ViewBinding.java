/*
 * Binds RecentlyEditRelatedSettingFragment's RecyclerView to its field once the base class's views
 * are bound. On unbind it nulls the field and then lets the superclass release its own views.
 */
package com.garterex.antwriter.main.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.garterex.antwriter.R;
import com.garterex.antwriter.commons.skin.SkinFragment_ViewBinding;

public class RecentlyEditRelatedSettingFragment_ViewBinding extends SkinFragment_ViewBinding {
  /**
   * Null after unbind, and that null is what flags a repeated unbind.
   */
  private RecentlyEditRelatedSettingFragment target;

  public RecentlyEditRelatedSettingFragment_ViewBinding(RecentlyEditRelatedSettingFragment target,
      View source) {
    super(target, source);

    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rvRecentlyEditRelatedSetting, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    RecentlyEditRelatedSettingFragment target = this.target;
    // A second unbind throws here instead of clearing fields that are already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;

    super.unbind();
  }
}
