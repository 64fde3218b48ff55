/*
 * Binds the book rack fragment's RecyclerView from the inflated view by its id, after the parent
 * class has bound its own fields, and clears that reference on unbind.
 */
package com.garterex.antwriter.main.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.garterex.antwriter.R;
import com.garterex.antwriter.commons.skin.SkinFragment_ViewBinding;

public class BookRackFragment_ViewBinding extends SkinFragment_ViewBinding {
  private BookRackFragment target;

  public BookRackFragment_ViewBinding(BookRackFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rvBookRack, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BookRackFragment target = this.target;
    // A second unbind throws, because target was set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;

    super.unbind();
  }
}
