/*
 * Assigns the activity's RecyclerView field from the view tree and clears it on unbind, chaining
 * to BaseActivity_ViewBinding for the inherited bindings.
 */
package com.garterex.antwriter.recyclebin.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.garterex.antwriter.R;
import com.garterex.antwriter.commons.base.BaseActivity_ViewBinding;

public class ChapterRecycleBinActivity_ViewBinding extends BaseActivity_ViewBinding
{
    private ChapterRecycleBinActivity target;

    public ChapterRecycleBinActivity_ViewBinding(ChapterRecycleBinActivity target)
    {
        // Without an explicit root, the window's decor view is searched.
        this(target, target.getWindow().getDecorView());
    }

    public ChapterRecycleBinActivity_ViewBinding(ChapterRecycleBinActivity target, View source)
    {
        super(target, source);
        this.target = target;
        // Throws if the id is absent or the view is not a RecyclerView.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rvBookRecycleBin, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind()
    {
        ChapterRecycleBinActivity target = this.target;
        // A second unbind fails because the target was already nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mRecyclerView = null;
        super.unbind();
    }
}
