/*
 * Binds the four views that BaseColorConfigsFragment annotates, by resource id, and clears them on
 * unbind. This sits on top of the SkinFragment bindings set up by the superclass.
 */
package com.garterex.antwriter.editor.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.garterex.antwriter.R;
import com.garterex.antwriter.commons.skin.SkinFragment_ViewBinding;
import com.jaredrummler.android.colorpicker.ColorPickerView;

public class BaseColorConfigsFragment_ViewBinding extends SkinFragment_ViewBinding {
  private BaseColorConfigsFragment target;

  public BaseColorConfigsFragment_ViewBinding(BaseColorConfigsFragment target, View source) {
    super(target, source);
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException if the view is missing from the layout
    // or has the wrong type. The quoted field name appears in that error.
    target.mTvDefaultColorListTitle = Utils.findRequiredViewAsType(source, R.id.tvDefaultColorListTitle, "field 'mTvDefaultColorListTitle'", TextView.class);
    target.mRvColors = Utils.findRequiredViewAsType(source, R.id.rvEditBg, "field 'mRvColors'", RecyclerView.class);
    target.mTvCustomColorTitle = Utils.findRequiredViewAsType(source, R.id.tvCustomColorTitle, "field 'mTvCustomColorTitle'", TextView.class);
    target.mColorPickerView = Utils.findRequiredViewAsType(source, R.id.colorPickerView, "field 'mColorPickerView'", ColorPickerView.class);
  }

  @Override
  public void unbind() {
    BaseColorConfigsFragment target = this.target;
    // A second unbind fails here. This class clears its own fields before the superclass clears
    // its own.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvDefaultColorListTitle = null;
    target.mRvColors = null;
    target.mTvCustomColorTitle = null;
    target.mColorPickerView = null;

    super.unbind();
  }
}
