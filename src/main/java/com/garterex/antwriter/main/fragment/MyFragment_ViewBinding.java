/*
 * Binds the views of the MyFragment layout to that fragment's fields and clears them again. The
 * constructor first lets SkinFragment_ViewBinding bind the base class's views, then looks up each
 * id in the source view and casts it to the field's type; Utils throws if an id is missing or has
 * the wrong type. unbind() nulls every field the constructor set and then calls the superclass,
 * reversing the constructor's order.
 */
package com.garterex.antwriter.main.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.garterex.antwriter.R;
import com.garterex.antwriter.commons.skin.SkinFragment_ViewBinding;
import com.garterex.antwriter.widget.ListItemView;
import com.garterex.antwriter.widget.MenuView;

import de.hdodenhof.circleimageview.CircleImageView;

public class MyFragment_ViewBinding extends SkinFragment_ViewBinding {
  /**
   * The fragment whose fields were filled in; it becomes null after unbind, which is how a second
   * unbind is caught.
   */
  private MyFragment target;

  public MyFragment_ViewBinding(MyFragment target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup passes a description such as "field 'mMvBook'", which Utils puts in its error
    // message when the view is missing or of another type.
    target.mMvBook = Utils.findRequiredViewAsType(source, R.id.mvBook, "field 'mMvBook'", MenuView.class);
    target.mMvSkin = Utils.findRequiredViewAsType(source, R.id.mvSkin, "field 'mMvSkin'", MenuView.class);
    target.mMvRecycleBin = Utils.findRequiredViewAsType(source, R.id.mvRecycleBin, "field 'mMvRecycleBin'", MenuView.class);
    target.mMvDayAndNightMode = Utils.findRequiredViewAsType(source, R.id.mvDayAndNightMode, "field 'mMvDayAndNightMode'", MenuView.class);
    target.mLivFeedBack = Utils.findRequiredViewAsType(source, R.id.livFeedBack, "field 'mLivFeedBack'", ListItemView.class);
    target.mLivAgreement = Utils.findRequiredViewAsType(source, R.id.livAgreement, "field 'mLivAgreement'", ListItemView.class);
    target.mLivAbout = Utils.findRequiredViewAsType(source, R.id.livAbout, "field 'mLivAbout'", ListItemView.class);
    target.mLivCheckVersion = Utils.findRequiredViewAsType(source, R.id.livCheckVersion, "field 'mLivCheckVersion'", ListItemView.class);
    target.mLivHelp = Utils.findRequiredViewAsType(source, R.id.livHelp, "field 'mLivHelp'", ListItemView.class);
    target.mLivChangeAccount = Utils.findRequiredViewAsType(source, R.id.livChangeAccount, "field 'mLivChangeAccount'", ListItemView.class);
    target.mLivBakPath = Utils.findRequiredViewAsType(source, R.id.livBakPath, "field 'mLivBakPath'", ListItemView.class);
    // mHeadLayout and mLlMenuLayout use the untyped lookup, so no cast is checked and they are
    // held as plain View.
    target.mHeadLayout = Utils.findRequiredView(source, R.id.llHeadLayout, "field 'mHeadLayout'");
    target.mTvAccountName = Utils.findRequiredViewAsType(source, R.id.tvAccountName, "field 'mTvAccountName'", TextView.class);
    target.mLlMenuLayout = Utils.findRequiredView(source, R.id.llMenuLayout, "field 'mLlMenuLayout'");
    target.mCivHeader = Utils.findRequiredViewAsType(source, R.id.civHeader, "field 'mCivHeader'", CircleImageView.class);
  }

  @Override
  public void unbind() {
    MyFragment target = this.target;
    // Calling unbind twice throws instead of quietly doing nothing, so a double release shows up
    // at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so even if later steps fail, a second call still sees
    // the bindings as released.
    this.target = null;

    target.mMvBook = null;
    target.mMvSkin = null;
    target.mMvRecycleBin = null;
    target.mMvDayAndNightMode = null;
    target.mLivFeedBack = null;
    target.mLivAgreement = null;
    target.mLivAbout = null;
    target.mLivCheckVersion = null;
    target.mLivHelp = null;
    target.mLivChangeAccount = null;
    target.mLivBakPath = null;
    target.mHeadLayout = null;
    target.mTvAccountName = null;
    target.mLlMenuLayout = null;
    target.mCivHeader = null;

    // The superclass cleanup runs last, mirroring the constructor, where the superclass bound its
    // views first.
    super.unbind();
  }
}
