/*
 * Connects OtherConfigsFragment to its layout. The constructor finds the title text view and the
 * list item view by id and stores them in the fragment's fields. unbind clears those fields and
 * then lets the parent binding run its own cleanup.
 */
package com.garterex.antwriter.editor.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.garterex.antwriter.R;
import com.garterex.antwriter.commons.skin.SkinFragment_ViewBinding;
import com.garterex.antwriter.widget.ListItemView;

public class OtherConfigsFragment_ViewBinding extends SkinFragment_ViewBinding {
  private OtherConfigsFragment target;

  @UiThread
  public OtherConfigsFragment_ViewBinding(OtherConfigsFragment target, View source) {
    super(target, source);

    this.target = target;

    // Each required lookup throws if source lacks the id or the view is not of the requested
    // class, so the layout must contain both views.
    target.mTvSeparateChapterWordsTitle = Utils.findRequiredViewAsType(source, R.id.tvSeparateChapterWordsTitle, "field 'mTvSeparateChapterWordsTitle'", TextView.class);
    target.mLivSeparateChapterWords = Utils.findRequiredViewAsType(source, R.id.livSeparateChapterWords, "field 'mLivSeparateChapterWords'", ListItemView.class);
  }

  @Override
  public void unbind() {
    OtherConfigsFragment target = this.target;
    // A second unbind call throws, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvSeparateChapterWordsTitle = null;
    target.mLivSeparateChapterWords = null;

    super.unbind();
  }
}
