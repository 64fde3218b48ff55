/*
 * Links each view field of TypeSettingConfigsFragment to the view with the matching id under the
 * given root, and clears those fields on unbind. The constructor lets the parent binding run
 * first, then looks up the ten views. A required view that is missing, or is of the wrong type,
 * stops binding with an error that names the field. unbind works the other way: it lets go of the
 * fragment, nulls the fields, then lets the parent clear its own.
 */
package com.garterex.antwriter.editor.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.garterex.antwriter.R;
import com.garterex.antwriter.commons.skin.SkinFragment_ViewBinding;
import com.xw.repo.BubbleSeekBar;

public class TypeSettingConfigsFragment_ViewBinding extends SkinFragment_ViewBinding {
  /**
   * Set from construction until unbind; null means the bindings are already cleared.
   */
  private TypeSettingConfigsFragment target;

  public TypeSettingConfigsFragment_ViewBinding(TypeSettingConfigsFragment target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredView is used for fields typed as plain View, and findRequiredViewAsType where a
    // subtype such as CheckBox is needed. The quoted text names the field in any error.
    target.mParagraphFormatLayout = Utils.findRequiredView(source, R.id.llParagraphFormatLayout, "field 'mParagraphFormatLayout'");
    target.mBarLineSpace = Utils.findRequiredViewAsType(source, R.id.barLineSpace, "field 'mBarLineSpace'", BubbleSeekBar.class);
    target.mCbRetract = Utils.findRequiredViewAsType(source, R.id.cbParapraphRetract, "field 'mCbRetract'", CheckBox.class);
    target.mCbBlank = Utils.findRequiredViewAsType(source, R.id.cbParapraphBlank, "field 'mCbBlank'", CheckBox.class);
    target.mRlParagraphRetract = Utils.findRequiredView(source, R.id.rlParagraphRetract, "field 'mRlParagraphRetract'");
    target.mRlParagraphBlank = Utils.findRequiredView(source, R.id.rlParagraphBlank, "field 'mRlParagraphBlank'");
    target.mTvLineSpaceTitle = Utils.findRequiredViewAsType(source, R.id.tvLineSpaceTitle, "field 'mTvLineSpaceTitle'", TextView.class);
    target.mTvOneKeyFormatTitle = Utils.findRequiredViewAsType(source, R.id.tvOneKeyFormatTitle, "field 'mTvOneKeyFormatTitle'", TextView.class);
    target.mTvRetractTitle = Utils.findRequiredViewAsType(source, R.id.tvRetractTitle, "field 'mTvRetractTitle'", TextView.class);
    target.mTvBlankTitle = Utils.findRequiredViewAsType(source, R.id.tvBlankTitle, "field 'mTvBlankTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    TypeSettingConfigsFragment target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so a failure below still leaves this
    // binding marked as cleared.
    this.target = null;

    target.mParagraphFormatLayout = null;
    target.mBarLineSpace = null;
    target.mCbRetract = null;
    target.mCbBlank = null;
    target.mRlParagraphRetract = null;
    target.mRlParagraphBlank = null;
    target.mTvLineSpaceTitle = null;
    target.mTvOneKeyFormatTitle = null;
    target.mTvRetractTitle = null;
    target.mTvBlankTitle = null;

    // The parent clears its own bindings last, after this class's fields.
    super.unbind();
  }
}
