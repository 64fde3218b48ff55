/*
 * Fills the three view fields that CatalogueFragment marks with BindView from its inflated layout,
 * and clears them again on unbind. The parent binding handles the base fragment's fields first on
 * binding and last on unbinding.
 */
package com.garterex.antwriter.book.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.garterex.antwriter.R;
import com.garterex.antwriter.commons.skin.SkinFragment_ViewBinding;

public class CatalogueFragment_ViewBinding extends SkinFragment_ViewBinding {
  private CatalogueFragment target;

  public CatalogueFragment_ViewBinding(CatalogueFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rvBookInfo, "field 'mRecyclerView'", RecyclerView.class);
    target.mEmptyLayout = Utils.findRequiredView(source, R.id.layoutEmpty, "field 'mEmptyLayout'");
    target.mTvEmptyTips = Utils.findRequiredViewAsType(source, R.id.tvEmptyTips, "field 'mTvEmptyTips'", TextView.class);
  }

  @Override
  public void unbind() {
    CatalogueFragment target = this.target;
    // A second unbind is rejected; the target reference is dropped before the fields so the
    // fragment is no longer held.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mEmptyLayout = null;
    target.mTvEmptyTips = null;

    super.unbind();
  }
}
