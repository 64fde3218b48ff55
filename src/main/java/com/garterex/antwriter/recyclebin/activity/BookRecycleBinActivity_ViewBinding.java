/*
 * Binds BookRecycleBinActivity's RecyclerView field to the view with id rvBookRecycleBin, looked
 * up under the window's decor view by default, and clears the field on unbind.
 * findRequiredViewAsType fails when that view is missing or of another type.
 */
package com.garterex.antwriter.recyclebin.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.garterex.antwriter.R;
import com.garterex.antwriter.commons.base.BaseActivity_ViewBinding;

public class BookRecycleBinActivity_ViewBinding extends BaseActivity_ViewBinding {
  private BookRecycleBinActivity target;

  public BookRecycleBinActivity_ViewBinding(BookRecycleBinActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BookRecycleBinActivity_ViewBinding(BookRecycleBinActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rvBookRecycleBin, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BookRecycleBinActivity target = this.target;
    // unbind may run only once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;

    super.unbind();
  }
}
