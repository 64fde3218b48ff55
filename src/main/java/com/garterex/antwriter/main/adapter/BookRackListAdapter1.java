/*
 * Shows BookEntity rows in a layout chosen by an AdapterMode. Switching the mode swaps the base
 * adapter's layout resource and rebinds every row. Data rows report the mode's ordinal as their
 * view type, so holders inflated for one mode are not reused for the other.
 */
package com.garterex.antwriter.main.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garterex.antwriter.R;
import com.garterex.antwriter.db.entity.BookEntity;
import com.garterex.antwriter.main.mode.AdapterMode;

import java.util.List;

public class BookRackListAdapter1 extends BaseQuickAdapter<BookEntity, BaseViewHolder> {

    private AdapterMode mMode;

    public BookRackListAdapter1(AdapterMode mode, List<BookEntity> data) {
        super(mode.getLayoutId(), data);
        mMode = mode;
    }

    /**
     * Does nothing when the mode is unchanged. Otherwise every row is made again from the new
     * mode's layout, as each mode is a view type of its own.
     */
    public void changeAdapterMode(AdapterMode mode) {
        if (mode == mMode) {
            return;
        }
        mMode = mode;
        // mLayoutResId is the base adapter's layout for new holders, so rows created after this
        // point use the new mode's layout.
        mLayoutResId = mMode.getLayoutId();
        notifyDataSetChanged();
    }

    public AdapterMode getMode() {
        return mMode;
    }

    @Override
    public int getItemViewType(int position) {
        int type = super.getItemViewType(position);
        // The base returns 0 for plain data rows; only that case is replaced by the mode's
        // ordinal, and non-zero types pass through unchanged.
        return type == 0 ? mMode.ordinal() : type;
    }

    @Override
    protected void convert(BaseViewHolder helper, BookEntity item) {

        switch (mMode) {
            case LIST:
                convertListMode(helper,item);
                break;
            case GRID:
                convertGridMode(helper,item);
                break;
            default:
                break;
        }
    }

    private void convertListMode(BaseViewHolder helper,BookEntity item){
        helper.setText(R.id.tvBookName, item.getName());
    }

    private void convertGridMode(BaseViewHolder helper,BookEntity item){

    }
}
