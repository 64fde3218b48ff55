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
     * Does nothing when the mode is unchanged. Otherwise holders created from now on use the new
     * mode's layout, and every row is rebound.
     */
    public void changeAdapterMode(AdapterMode mode) {
        if (mode == mMode) {
            return;
        }
        mMode = mode;
        mLayoutResId = mMode.getLayoutId();
        notifyDataSetChanged();
    }

    public AdapterMode getMode() {
        return mMode;
    }

    @Override
    protected void convert(BaseViewHolder helper, BookEntity item) {

        // The branch follows the current mode, so it has to match the layout chosen in
        // changeAdapterMode.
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
