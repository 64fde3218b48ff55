/*
 * Backs a list of deleted books, keeping one Boolean check flag per item, index-aligned with the
 * data. The constructor and setNewData rebuild the flags as all false. setOpenCheck toggles
 * checkbox visibility and always clears every flag. convert binds each row, reads and records that
 * row's flag by adapter position, and applies the current skin colours.
 */
package com.garterex.antwriter.recyclebin.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garterex.antwriter.R;
import com.garterex.antwriter.db.entity.BookEntity;
import com.garterex.antwriter.skins.SkinsAttrsManager;
import com.garterex.antwriter.skins.attrs.SkinsRecycleViewAttrs;
import com.garterex.antwriter.skins.utils.SkinsStyleRender;
import com.garterex.antwriter.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class BookRecycleBinAdapter extends BaseQuickAdapter<BookEntity, BaseViewHolder>
{
    /**
     * Null when there is no data; otherwise it has the same size as the data, e.g. three books
     * give [false, false, false].
     */
    private List<Boolean> mCheckedList;

    private boolean mOpenCheck = false;

    public BookRecycleBinAdapter(List<BookEntity> recycleBinBooks)
    {
        super(R.layout.adapter_book_recycle_bin, recycleBinBooks);
        this.initDefaultCheckedList(recycleBinBooks);
    }

    private void initDefaultCheckedList(List<BookEntity> recycleBinBooks)
    {
        if (recycleBinBooks != null && recycleBinBooks.size() > 0)
        {
            int size = recycleBinBooks.size();
            this.mCheckedList = new ArrayList<>(size);
            for (int i = 0; i < size; i++)
            {
                mCheckedList.add(false);
            }
        } else
        {
            this.mCheckedList = null;
        }
    }

    public List<Boolean> getCheckedList()
    {
        return mCheckedList;
    }

    public void setOpenCheck(boolean openCheck)
    {
        this.mOpenCheck = openCheck;
        // Every mode switch clears all selections, so entering or leaving selection starts empty.
        this.nonCheckAll();
    }

    public void checkAll()
    {
        if (mCheckedList != null)
        {
            for (int i = 0; i < mCheckedList.size(); i++)
            {
                mCheckedList.set(i, true);
            }
        }
        // Refreshes even when the list is null, so the rows still redraw.
        this.notifyDataSetChanged();
    }

    public void nonCheckAll()
    {
        if (mCheckedList != null)
        {
            for (int i = 0; i < mCheckedList.size(); i++)
            {
                mCheckedList.set(i, false);
            }
        }
        this.notifyDataSetChanged();
    }

    @Override
    public void setNewData(List<BookEntity> recycleBinBooks)
    {
        // Rebuilt before the base class takes the new data, so the flag count matches the rows
        // that are bound next.
        this.initDefaultCheckedList(recycleBinBooks);
        super.setNewData(recycleBinBooks);
    }

    @Override
    protected void convert(final BaseViewHolder holder, BookEntity recycleBinBook)
    {
        holder.setText(R.id.tvRecycleBookName, "书籍名称：" + recycleBinBook.getName());
        holder.setText(R.id.tvRecycleBookTime, "删除时间：" + DateUtils.dateToString(recycleBinBook.getChangeStateTime(), DateUtils.DatePattern.ALL_TIME));
        // The checkbox is shown only while selection is open.
        holder.setVisible(R.id.cbRecycleBook, this.mOpenCheck);

        if (mCheckedList != null)
        {
            // Recycled holders show different rows, so the flag is looked up by this holder's
            // current adapter position.
            holder.setChecked(R.id.cbRecycleBook, mCheckedList.get(holder.getAdapterPosition()));
        } else
        {
            holder.setChecked(R.id.cbRecycleBook, false);
        }

        // Writes the user's taps back to the flag at the same position, which keeps getCheckedList
        // in step with what is shown.
        holder.setOnCheckedChangeListener(R.id.cbRecycleBook, (buttonView, isChecked) ->
        {
            if (mCheckedList != null)
            {
                mCheckedList.set(holder.getAdapterPosition(), isChecked);
            }
        });

        //字体和背景样式渲染
        SkinsRecycleViewAttrs bookRecycleViewAttrs = SkinsAttrsManager.getInstance().getRecycleView();
        // Colours are read at every bind, so a skin change appears on the next refresh.
        holder.itemView.setBackgroundColor(bookRecycleViewAttrs.getBgColor());
        holder.setTextColor(R.id.tvRecycleBookName, bookRecycleViewAttrs.getTextColor1());
        holder.setTextColor(R.id.tvRecycleBookTime, bookRecycleViewAttrs.getTextColor3());
        SkinsStyleRender.renderCheckBox(holder.getView(R.id.cbRecycleBook));
    }
}
