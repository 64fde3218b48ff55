/*
 * Binds the single RecyclerView of RecentlyEditChapterFragment to its field after the base class's
 * views are bound, and nulls it on unbind before the superclass clears its own views.
 */
package com.garterex.antwriter.main.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.garterex.antwriter.R;
import com.garterex.antwriter.commons.skin.SkinFragment_ViewBinding;

public class RecentlyEditChapterFragment_ViewBinding extends SkinFragment_ViewBinding {
  /**
   * Becomes null on unbind; a second unbind finds it null and throws.
   */
  private RecentlyEditChapterFragment target;

  public RecentlyEditChapterFragment_ViewBinding(RecentlyEditChapterFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rvRecentlyEditChapter, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    RecentlyEditChapterFragment target = this.target;
    // Releasing twice is an error, not a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;

    super.unbind();
  }
}
