/*
 * Links each view field of TypefaceConfigsFragment to the view with the matching id under the
 * given root, and clears those fields on unbind. The constructor lets the parent binding run
 * first, then looks up the fourteen views. A required view that is missing, or is of the wrong
 * type, stops binding with an error that names the field. unbind reverses this: it lets go of the
 * fragment, nulls every bound field, then lets the parent clear its own bindings. The fragment's
 * null checks in onResetConfigs and its delayed font size update depend on these fields being null
 * after unbind.
 */
package com.garterex.antwriter.editor.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.garterex.antwriter.R;
import com.garterex.antwriter.commons.skin.SkinFragment_ViewBinding;
import com.xw.repo.BubbleSeekBar;

public class TypefaceConfigsFragment_ViewBinding extends SkinFragment_ViewBinding {
  /**
   * Set from construction until unbind; null means the bindings are already cleared.
   */
  private TypefaceConfigsFragment target;

  public TypefaceConfigsFragment_ViewBinding(TypefaceConfigsFragment target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType is used where a field needs a subtype such as ImageView or
    // BubbleSeekBar, and findRequiredView for plain View fields. The quoted text names the field
    // in any error.
    target.mIvBold = Utils.findRequiredViewAsType(source, R.id.ivBold, "field 'mIvBold'", ImageView.class);
    target.mIvItalic = Utils.findRequiredViewAsType(source, R.id.ivItalic, "field 'mIvItalic'", ImageView.class);
    target.mFontSizeBar = Utils.findRequiredViewAsType(source, R.id.barFontSize, "field 'mFontSizeBar'", BubbleSeekBar.class);
    target.mTvTypefaceTitle = Utils.findRequiredViewAsType(source, R.id.tvTypefaceTitle, "field 'mTvTypefaceTitle'", TextView.class);
    target.mTvFontSizeTitle = Utils.findRequiredViewAsType(source, R.id.tvFontSizeTitle, "field 'mTvFontSizeTitle'", TextView.class);
    target.mParagraphFormatLayout = Utils.findRequiredView(source, R.id.llParagraphFormatLayout, "field 'mParagraphFormatLayout'");
    target.mBarLineSpace = Utils.findRequiredViewAsType(source, R.id.barLineSpace, "field 'mBarLineSpace'", BubbleSeekBar.class);
    target.mCbRetract = Utils.findRequiredViewAsType(source, R.id.cbParapraphRetract, "field 'mCbRetract'", CheckBox.class);
    target.mCbBlank = Utils.findRequiredViewAsType(source, R.id.cbParapraphBlank, "field 'mCbBlank'", CheckBox.class);
    target.mRlParagraphRetract = Utils.findRequiredView(source, R.id.rlParagraphRetract, "field 'mRlParagraphRetract'");
    target.mRlParagraphBlank = Utils.findRequiredView(source, R.id.rlParagraphBlank, "field 'mRlParagraphBlank'");
    target.mTvLineSpaceTitle = Utils.findRequiredViewAsType(source, R.id.tvLineSpaceTitle, "field 'mTvLineSpaceTitle'", TextView.class);
    target.mTvRetractTitle = Utils.findRequiredViewAsType(source, R.id.tvRetractTitle, "field 'mTvRetractTitle'", TextView.class);
    target.mTvBlankTitle = Utils.findRequiredViewAsType(source, R.id.tvBlankTitle, "field 'mTvBlankTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    TypefaceConfigsFragment target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so a failure below still leaves this
    // binding marked as cleared.
    this.target = null;

    target.mIvBold = null;
    target.mIvItalic = null;
    // After this, the fragment's delayed font size update finds mFontSizeBar null and skips
    // setting it.
    target.mFontSizeBar = null;
    target.mTvTypefaceTitle = null;
    target.mTvFontSizeTitle = null;
    target.mParagraphFormatLayout = null;
    target.mBarLineSpace = null;
    target.mCbRetract = null;
    target.mCbBlank = null;
    target.mRlParagraphRetract = null;
    target.mRlParagraphBlank = null;
    target.mTvLineSpaceTitle = null;
    target.mTvRetractTitle = null;
    target.mTvBlankTitle = null;

    // The parent clears its own bindings last, after this class's fields.
    super.unbind();
  }
}
