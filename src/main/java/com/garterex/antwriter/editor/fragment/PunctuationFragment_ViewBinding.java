/*
 * Binds PunctuationFragment's RecyclerView field to the view with id rvPunctuation in source.
 * unbind sets it back to null, and the parent binding then runs its own unbind.
 */
package com.garterex.antwriter.editor.fragment;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.garterex.antwriter.R;
import com.garterex.antwriter.commons.skin.SkinFragment_ViewBinding;

public class PunctuationFragment_ViewBinding extends SkinFragment_ViewBinding {
  private PunctuationFragment target;

  @UiThread
  public PunctuationFragment_ViewBinding(PunctuationFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rvPunctuation, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PunctuationFragment target = this.target;
    // Calling unbind twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;

    super.unbind();
  }
}
