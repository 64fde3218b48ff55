/*
 * Connects FeedBackActivity to its layout. The constructor looks up the input and submit button by
 * id, stores them in the activity's fields and routes button clicks to submitClick. unbind
 * reverses this once, clearing the fields and the listener, and a second call throws.
 */
package com.garterex.antwriter.feedback.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garterex.antwriter.R;
import com.garterex.antwriter.commons.base.BaseActivity_ViewBinding;
import com.garterex.antwriter.widget.alpha.AlphaButton;

public class FeedBackActivity_ViewBinding extends BaseActivity_ViewBinding {
  private FeedBackActivity target;

  private View btnSubmitView;

  public FeedBackActivity_ViewBinding(FeedBackActivity target) {
    // With only the activity given, views are looked up under its window's decor view, so the
    // layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public FeedBackActivity_ViewBinding(final FeedBackActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mEditText = Utils.findRequiredViewAsType(source, R.id.etFeedBack, "field 'mEditText'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btnSubmitFeedBack, "field 'mBtnSubmit' and method 'submitClick'");
    target.mBtnSubmit = Utils.castView(view, R.id.btnSubmitFeedBack, "field 'mBtnSubmit'", AlphaButton.class);
    btnSubmitView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a fast double tap does not call
    // submitClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.submitClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    FeedBackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditText = null;
    target.mBtnSubmit = null;

    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;

    super.unbind();
  }
}
