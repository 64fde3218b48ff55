/*
 * Draws each color string into a ColorView on its row and marks at most one adapter position as
 * selected, redrawing every row when the selection changes.
 */
package com.garterex.antwriter.editor.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garterex.antwriter.R;
import com.garterex.antwriter.widget.ColorView;

import java.util.List;

public class ColorsAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * Being -1, this value matches no adapter position, so no row is drawn as selected.
     */
    public final static int NON_SELECT = -1;
    private int mSelectedPosition = NON_SELECT;

    public ColorsAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    public void setSelectedPosition(int selectedPosition) {
        this.mSelectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    /**
     * Skips the full redraw when nothing is selected.
     */
    public void reset() {
        if (mSelectedPosition != NON_SELECT) {
            setSelectedPosition(NON_SELECT);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ColorView colorView = helper.getView(R.id.colorView);
        colorView.setColor(item);
        // Compares against the holder's current adapter position, so with a selection of 2 only
        // the third row draws as selected.
        colorView.setSelected(mSelectedPosition == helper.getAdapterPosition());
    }
}
