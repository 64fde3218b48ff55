/*
 * Binds the pager view of BookInfoActivity on top of the views the base binding handles, and
 * clears it again on unbind.
 */
package com.garterex.antwriter.book.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.garterex.antwriter.R;
import com.garterex.antwriter.commons.base.BaseActivity_ViewBinding;

public class BookInfoActivity_ViewBinding extends BaseActivity_ViewBinding {
  private BookInfoActivity target;

  public BookInfoActivity_ViewBinding(BookInfoActivity target) {
    // With no explicit root, views are looked up in the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public BookInfoActivity_ViewBinding(BookInfoActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws if the layout has no vpBookInfo view of type ViewPager.
    target.mVpBookInfo = Utils.findRequiredViewAsType(source, R.id.vpBookInfo, "field 'mVpBookInfo'", ViewPager.class);
  }

  @Override
  public void unbind() {
    BookInfoActivity target = this.target;
    // A second unbind fails here because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVpBookInfo = null;

    super.unbind();
  }
}
