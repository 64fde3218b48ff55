/*
 * Binds the content editor's views by id from a source view into the activity's fields, and clears
 * them again on unbind. The views are found with ButterKnife's required-view helpers, which throw
 * if an id is missing or has the wrong type. The base class binds its own views first and is
 * cleared last.
 */
package com.garterex.antwriter.editor.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.garterex.antwriter.R;
import com.garterex.antwriter.commons.base.BaseActivity_ViewBinding;
import com.garterex.antwriter.widget.SuperEditText;
import com.garterex.antwriter.widget.keyboard.ResizeEditorLayout;

public class ContentEditorActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Holds the activity until unbind; null means the bindings were already cleared.
   */
  private ContentEditorActivity target;

  public ContentEditorActivity_ViewBinding(ContentEditorActivity target) {
    // The window's decor view is the root of the whole window, so every id in the activity layout
    // can be found under it.
    this(target, target.getWindow().getDecorView());
  }

  public ContentEditorActivity_ViewBinding(ContentEditorActivity target, View source) {
    // The base binding runs first, so base class views are bound before the ones assigned here.
    super(target, source);

    this.target = target;

    // The quoted text names the field and appears in the error if the view cannot be found.
    target.mContentTitleDivider = Utils.findRequiredView(source, R.id.contentTitleDivider, "field 'mContentTitleDivider'");
    target.mEtContentTitle = Utils.findRequiredViewAsType(source, R.id.etContentTitle, "field 'mEtContentTitle'", EditText.class);
    target.mTvContentIndex = Utils.findRequiredViewAsType(source, R.id.tvContentIndex, "field 'mTvContentIndex'", TextView.class);
    target.mEtContent = Utils.findRequiredViewAsType(source, R.id.etContent, "field 'mEtContent'", SuperEditText.class);
    target.mResizeEditorLayout = Utils.findRequiredViewAsType(source, R.id.resizeEditorLayout, "field 'mResizeEditorLayout'", ResizeEditorLayout.class);
    target.mKeyboardLayout = Utils.findRequiredView(source, R.id.llKeyboardLayout, "field 'mKeyboardLayout'");
    target.mIvKeyboard = Utils.findRequiredViewAsType(source, R.id.ivKeyboard, "field 'mIvKeyboard'", ImageView.class);
    target.mVpConfigs = Utils.findRequiredViewAsType(source, R.id.vpConfigs, "field 'mVpConfigs'", ViewPager.class);
    target.mTvIndicatorTypeface = Utils.findRequiredViewAsType(source, R.id.tvIndicatorTypeFace, "field 'mTvIndicatorTypeface'", TextView.class);
    target.mTvIndicatorFontColor = Utils.findRequiredViewAsType(source, R.id.tvIndicatorFontColor, "field 'mTvIndicatorFontColor'", TextView.class);
    target.mTvIndicatorBgColor = Utils.findRequiredViewAsType(source, R.id.tvIndicatorBgColor, "field 'mTvIndicatorBgColor'", TextView.class);
    target.mTvIndicatorOtherConfigs = Utils.findRequiredViewAsType(source, R.id.tvIndicatorOtherConfigs, "field 'mTvIndicatorOtherConfigs'", TextView.class);
    target.mTvResetCustomConfigs = Utils.findRequiredViewAsType(source, R.id.tvResetCustomConfigs, "field 'mTvResetCustomConfigs'", TextView.class);
  }

  @Override
  public void unbind() {
    ContentEditorActivity target = this.target;
    // A second unbind throws rather than silently clearing an activity that was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentTitleDivider = null;
    target.mEtContentTitle = null;
    target.mTvContentIndex = null;
    target.mEtContent = null;
    target.mResizeEditorLayout = null;
    target.mKeyboardLayout = null;
    target.mIvKeyboard = null;
    target.mVpConfigs = null;
    target.mTvIndicatorTypeface = null;
    target.mTvIndicatorFontColor = null;
    target.mTvIndicatorBgColor = null;
    target.mTvIndicatorOtherConfigs = null;
    target.mTvResetCustomConfigs = null;

    // This class clears its own fields before the base class clears its fields, the reverse of the
    // binding order.
    super.unbind();
  }
}
