/*
 * Butter Knife view binding for CreateVolumeActivity. The constructor finds the input view and the
 * submit button under the given root view, stores them in the activity's fields, and sends button
 * clicks through a debouncing listener to createClick. unbind undoes this in reverse order: it
 * clears the fields and the listener, then calls the base binding's own unbind. A second call
 * throws IllegalStateException.
 */
package com.garterex.antwriter.create.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garterex.antwriter.R;
import com.garterex.antwriter.commons.base.BaseActivity_ViewBinding;
import com.garterex.antwriter.widget.InputLayoutView;
import com.garterex.antwriter.widget.alpha.AlphaButton;

public class CreateVolumeActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CreateVolumeActivity target;

  private View btnCreateVolumeView;

  public CreateVolumeActivity_ViewBinding(CreateVolumeActivity target) {
    // Uses the window's decor view as the root, so both views must already be in the activity's
    // content when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public CreateVolumeActivity_ViewBinding(final CreateVolumeActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mInputVolume = Utils.findRequiredViewAsType(source, R.id.inputVolume, "field 'mInputVolume'", InputLayoutView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btnCreateVolume, "field 'mBtnCreateVolume' and method 'createClick'");
    target.mBtnCreateVolume = Utils.castView(view, R.id.btnCreateVolume, "field 'mBtnCreateVolume'", AlphaButton.class);
    // Kept so that unbind can remove the click listener.
    btnCreateVolumeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.createClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    CreateVolumeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mInputVolume = null;
    target.mBtnCreateVolume = null;

    btnCreateVolumeView.setOnClickListener(null);
    btnCreateVolumeView = null;

    super.unbind();
  }
}
