/*
 * Binds SearchReplaceFragment's seven view fields to views in source by id, and unbind clears them
 * before handing off to the parent binding. mStatusView is looked up as a plain View. The other
 * six are checked against the widget classes the fragment declares for them.
 */
package com.garterex.antwriter.editor.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.garterex.antwriter.R;
import com.garterex.antwriter.commons.skin.SkinFragment_ViewBinding;
import com.garterex.antwriter.widget.alpha.AlphaButton;

public class SearchReplaceFragment_ViewBinding extends SkinFragment_ViewBinding {
  private SearchReplaceFragment target;

  @UiThread
  public SearchReplaceFragment_ViewBinding(SearchReplaceFragment target, View source) {
    super(target, source);

    this.target = target;

    // A required lookup throws if source lacks the id, so every one of these views must exist in
    // the inflated layout.
    target.mStatusView = Utils.findRequiredView(source, R.id.statusView, "field 'mStatusView'");
    target.mTvResult = Utils.findRequiredViewAsType(source, R.id.tvResult, "field 'mTvResult'", TextView.class);
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'mEtSearch'", EditText.class);
    target.mEtReplace = Utils.findRequiredViewAsType(source, R.id.etReplace, "field 'mEtReplace'", EditText.class);
    target.mIvUp = Utils.findRequiredViewAsType(source, R.id.ivUp, "field 'mIvUp'", ImageView.class);
    target.mIvDown = Utils.findRequiredViewAsType(source, R.id.ivDown, "field 'mIvDown'", ImageView.class);
    target.mBtnReplace = Utils.findRequiredViewAsType(source, R.id.btnReplace, "field 'mBtnReplace'", AlphaButton.class);
  }

  @Override
  public void unbind() {
    SearchReplaceFragment target = this.target;
    // A second unbind call throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStatusView = null;
    target.mTvResult = null;
    target.mEtSearch = null;
    target.mEtReplace = null;
    target.mIvUp = null;
    target.mIvDown = null;
    target.mBtnReplace = null;

    // The parent binding is unbound only after this class has nulled its own fields.
    super.unbind();
  }
}
