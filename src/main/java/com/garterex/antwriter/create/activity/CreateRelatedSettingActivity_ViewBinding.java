/*
 * Binds CreateRelatedSettingActivity's views with ButterKnife. The constructor finds the flag
 * title, flag list, input and create button under the given root and stores them in the activity's
 * fields; it also routes button clicks to createRelatedSettingBtnClick through a debouncing
 * listener. unbind clears those fields and the listener, then lets the base binding release its
 * own views.
 */
package com.garterex.antwriter.create.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garterex.antwriter.R;
import com.garterex.antwriter.commons.base.BaseActivity_ViewBinding;
import com.garterex.antwriter.widget.InputLayoutView;
import com.garterex.antwriter.widget.alpha.AlphaButton;

public class CreateRelatedSettingActivity_ViewBinding extends BaseActivity_ViewBinding {
    private CreateRelatedSettingActivity target;

    private View btnCreateRelatedSettingView;

    public CreateRelatedSettingActivity_ViewBinding(CreateRelatedSettingActivity target) {
        // Uses the window's decor view as the search root for every lookup.
        this(target, target.getWindow().getDecorView());
    }

    public CreateRelatedSettingActivity_ViewBinding(final CreateRelatedSettingActivity target, View source) {
        super(target, source);

        this.target = target;

        target.mTvFlagTitle = Utils.findRequiredViewAsType(source, R.id.tvFlagTitle, "field 'mTvFlagTitle'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rvFlags, "field 'mRecyclerView'", RecyclerView.class);
        target.mInputRelatedSetting = Utils.findRequiredViewAsType(source, R.id.inputRelatedSetting, "field 'mInputRelatedSetting'", InputLayoutView.class);

        // The button is looked up once and then cast, and the raw view is kept so unbind can
        // remove its listener.
        View view = Utils.findRequiredView(source, R.id.btnCreateRelatedSetting, "field 'mBtnRelatedSetting' and method 'createRelatedSettingBtnClick'");
        target.mBtnRelatedSetting = Utils.castView(view, R.id.btnCreateRelatedSetting, "field 'mBtnRelatedSetting'", AlphaButton.class);
        btnCreateRelatedSettingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.createRelatedSettingBtnClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        CreateRelatedSettingActivity target = this.target;
        // A second unbind throws, since target is cleared on the first.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTvFlagTitle = null;
        target.mRecyclerView = null;
        target.mInputRelatedSetting = null;
        target.mBtnRelatedSetting = null;

        // Removing the listener drops the anonymous listener's reference to the activity.
        btnCreateRelatedSettingView.setOnClickListener(null);
        btnCreateRelatedSettingView = null;

        super.unbind();
    }
}
