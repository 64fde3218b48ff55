/*
 * Binds CreateChapterActivity's views with ButterKnife. The constructor looks up each view by id
 * under the given root, assigns it to the activity's field and wires the create button's click to
 * createChapterBtnClick; unbind undoes all of this. The base class binding runs first in the
 * constructor and last in unbind, so its views are set up before these and torn down after them.
 */
package com.garterex.antwriter.create.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garterex.antwriter.R;
import com.garterex.antwriter.commons.base.BaseActivity_ViewBinding;
import com.garterex.antwriter.widget.InputLayoutView;
import com.garterex.antwriter.widget.ListItemView;
import com.garterex.antwriter.widget.alpha.AlphaButton;

import net.cachapa.expandablelayout.ExpandableLayout;

public class CreateChapterActivity_ViewBinding extends BaseActivity_ViewBinding {
    private CreateChapterActivity target;

    private View btnCreateChapterView;

    public CreateChapterActivity_ViewBinding(CreateChapterActivity target) {
        // Uses the window's decor view as the root, so views are searched across the whole window.
        this(target, target.getWindow().getDecorView());
    }

    public CreateChapterActivity_ViewBinding(final CreateChapterActivity target, View source) {
        super(target, source);

        this.target = target;

        // The required lookups throw if an id is absent from the layout, so a layout missing one
        // of these views fails here rather than later through a null field.
        target.mLivVolume = Utils.findRequiredViewAsType(source, R.id.livVolume, "field 'mLivVolume'", ListItemView.class);
        target.mExpandableLayout = Utils.findRequiredViewAsType(source, R.id.expandableLayout, "field 'mExpandableLayout'", ExpandableLayout.class);
        target.mInputChapter = Utils.findRequiredViewAsType(source, R.id.inputChapter, "field 'mInputChapter'", InputLayoutView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rvVolume, "field 'mRecyclerView'", RecyclerView.class);

        View view = Utils.findRequiredView(source, R.id.btnCreateChapter, "field 'mBtnCreateChapter' and method 'createChapterBtnClick'");
        target.mBtnCreateChapter = Utils.castView(view, R.id.btnCreateChapter, "field 'mBtnCreateChapter'", AlphaButton.class);
        btnCreateChapterView = view;
        // DebouncingOnClickListener drops a click that follows another too closely, so a quick
        // double tap reaches createChapterBtnClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.createChapterBtnClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        CreateChapterActivity target = this.target;
        // A second unbind throws, since target is cleared on the first.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mLivVolume = null;
        target.mExpandableLayout = null;
        target.mInputChapter = null;
        target.mRecyclerView = null;
        target.mBtnCreateChapter = null;

        btnCreateChapterView.setOnClickListener(null);
        btnCreateChapterView = null;

        super.unbind();
    }
}
