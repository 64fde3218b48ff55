/*
 * Binds the word-count input and the Save button by id into the settings activity, and clears them
 * on unbind after the base class bindings were set up first.
 */
package com.garterex.antwriter.editor.activity;

import android.view.View;

import butterknife.internal.Utils;

import com.garterex.antwriter.R;
import com.garterex.antwriter.commons.base.BaseActivity_ViewBinding;
import com.garterex.antwriter.widget.InputLayoutView;
import com.garterex.antwriter.widget.alpha.AlphaButton;

public class SeparateChapterWordsConfigsActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SeparateChapterWordsConfigsActivity target;

  public SeparateChapterWordsConfigsActivity_ViewBinding(
      SeparateChapterWordsConfigsActivity target) {
    // Uses the window's decor view as the root for finding the two views.
    this(target, target.getWindow().getDecorView());
  }

  public SeparateChapterWordsConfigsActivity_ViewBinding(
      SeparateChapterWordsConfigsActivity target, View source) {
    super(target, source);

    this.target = target;

    // Both lookups are required, so a missing or mistyped view fails at bind time rather than
    // later.
    target.mInputSeparateChapterWords = Utils.findRequiredViewAsType(source, R.id.inputSeparateChapterWords, "field 'mInputSeparateChapterWords'", InputLayoutView.class);
    target.mBtnSave = Utils.findRequiredViewAsType(source, R.id.btnSave, "field 'mBtnSave'", AlphaButton.class);
  }

  @Override
  public void unbind() {
    SeparateChapterWordsConfigsActivity target = this.target;
    // Unbinding twice throws because the target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mInputSeparateChapterWords = null;
    target.mBtnSave = null;

    // Base class fields are cleared only after this class's own two fields.
    super.unbind();
  }
}
