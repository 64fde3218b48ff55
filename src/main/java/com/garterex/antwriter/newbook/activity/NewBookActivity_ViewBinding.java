/*
 * Binding class for NewBookActivity. It looks up the two input layouts, the submit button and the
 * poster image by id and assigns them to the activity's fields. Clicks on the submit button and
 * the add-poster area are routed to onClick through debouncing listeners. unbind reverses all of
 * this and may be called only once.
 */
package com.garterex.antwriter.newbook.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garterex.antwriter.R;
import com.garterex.antwriter.commons.base.BaseActivity_ViewBinding;
import com.garterex.antwriter.widget.InputLayoutView;
import com.garterex.antwriter.widget.alpha.AlphaButton;

public class NewBookActivity_ViewBinding extends BaseActivity_ViewBinding {
  private NewBookActivity target;

  private View btnNewBookView;
  private View flAddPosterView;

  public NewBookActivity_ViewBinding(NewBookActivity target) {
    // Binds against the activity's decor view, so the content layout must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public NewBookActivity_ViewBinding(final NewBookActivity target, View view) {
    super(target, view);
    this.target = target;

    View bound;
    // Required lookups throw if the id is missing from the layout or the view has the wrong type.
    target.mInputBookName = Utils.findRequiredViewAsType(view, R.id.inputBookName, "field 'mInputBookName'", InputLayoutView.class);
    target.mInputAuthor = Utils.findRequiredViewAsType(view, R.id.inputAuthor, "field 'mInputAuthor'", InputLayoutView.class);
    bound = Utils.findRequiredView(view, R.id.btnNewBook, "field 'mBtnNewBook' and method 'onClick'");
    target.mBtnNewBook = Utils.castView(bound, R.id.btnNewBook, "field 'mBtnNewBook'", AlphaButton.class);
    btnNewBookView = bound;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap on submit reaches
    // onClick once.
    bound.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mIvPoster = Utils.findRequiredViewAsType(view, R.id.ivPoster, "field 'mIvPoster'", ImageView.class);
    bound = Utils.findRequiredView(view, R.id.flAddPoster, "method 'onClick'");
    flAddPosterView = bound;
    bound.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    NewBookActivity target = this.target;
    // A second unbind fails at once instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mInputBookName = null;
    target.mInputAuthor = null;
    target.mBtnNewBook = null;
    target.mIvPoster = null;

    // Removing the listeners stops the views from holding the activity through the anonymous
    // listener classes.
    btnNewBookView.setOnClickListener(null);
    btnNewBookView = null;
    flAddPosterView.setOnClickListener(null);
    flAddPosterView = null;

    // The base class's bindings are cleared last, after this subclass's own.
    super.unbind();
  }
}
