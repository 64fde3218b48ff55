/*
 * Wires AboutActivity to its layout. It looks up each view by ID, stores it in the activity's
 * fields, and sends clicks on both list rows to itemClick through debouncing listeners. unbind
 * undoes all of this in the reverse direction. Each lookup is "required", so a missing ID makes
 * binding fail with the quoted field name.
 */
package com.garterex.antwriter.about.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garterex.antwriter.R;
import com.garterex.antwriter.commons.base.BaseActivity_ViewBinding;
import com.garterex.antwriter.widget.ListItemView;

public class AboutActivity_ViewBinding extends BaseActivity_ViewBinding {
    private AboutActivity target;

    private View mLivDevInfoView;
    private View mLivCheckVersionView;

    public AboutActivity_ViewBinding(AboutActivity target) {
        // Without an explicit source, views are found under the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public AboutActivity_ViewBinding(final AboutActivity target, View source) {
        super(target, source);
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.livDevInfo, "field 'mLivDevInfo' and method 'itemClick'");
        target.mLivDevInfo = Utils.castView(view, R.id.livDevInfo, "field 'mLivDevInfo'", ListItemView.class);
        // The row views are kept so unbind can remove their click listeners later.
        mLivDevInfoView = view;
        // Both rows share itemClick, which tells them apart by view ID.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.itemClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.livCheckVersion, "field 'mLivCheckVersion' and method 'itemClick'");
        target.mLivCheckVersion = Utils.castView(view, R.id.livCheckVersion, "field 'mLivCheckVersion'", ListItemView.class);
        mLivCheckVersionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.itemClick(p0);
            }
        });
        target.mTvAppName = Utils.findRequiredViewAsType(source, R.id.tvAppName, "field 'mTvAppName'", TextView.class);
        target.mTvVersion = Utils.findRequiredViewAsType(source, R.id.tvVersion, "field 'mTvVersion'", TextView.class);
    }

    @Override
    public void unbind() {
        AboutActivity target = this.target;
        // A second unbind finds target null and throws, since target is cleared below.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mLivDevInfo = null;
        target.mLivCheckVersion = null;
        target.mTvAppName = null;
        target.mTvVersion = null;

        // Listeners are removed because each anonymous listener captures the activity through
        // target.
        mLivDevInfoView.setOnClickListener(null);
        mLivDevInfoView = null;
        mLivCheckVersionView.setOnClickListener(null);
        mLivCheckVersionView = null;

        // The base binding is cleared last, after this class's own fields.
        super.unbind();
    }
}
