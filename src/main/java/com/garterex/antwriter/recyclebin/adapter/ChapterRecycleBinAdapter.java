/*
 * Backs the chapter recycle-bin list with a check flag per chapter, index-aligned with the data,
 * and is driven by ChapterRecycleBinActivity. The activity calls setOpenCheck when it switches
 * modes, which also clears all flags, and calls checkAll and nonCheckAll from its select actions.
 * It reads the selection through getCheckedList. setNewData replaces the data and resets every
 * flag to false. convert shows each chapter's name, word count, volume and change time, and syncs
 * its checkbox with the flag both ways by adapter position.
 */
package com.garterex.antwriter.recyclebin.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garterex.antwriter.R;
import com.garterex.antwriter.beans.RecycleBinChapter;
import com.garterex.antwriter.skins.SkinsAttrsManager;
import com.garterex.antwriter.skins.attrs.SkinsRecycleViewAttrs;
import com.garterex.antwriter.skins.utils.SkinsStyleRender;
import com.garterex.antwriter.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class ChapterRecycleBinAdapter extends BaseQuickAdapter<RecycleBinChapter, BaseViewHolder>
{
    /**
     * Null for empty or null data; otherwise one false-initialised entry per chapter.
     */
    private List<Boolean> mCheckedList;
    private boolean mOpenCheck = false;

    public ChapterRecycleBinAdapter(List<RecycleBinChapter> recycleBinChapters)
    {
        super(R.layout.adapter_chapter_recycle_bin, recycleBinChapters);
        this.initDefaultCheckedList(recycleBinChapters);
    }

    private void initDefaultCheckedList(List<RecycleBinChapter> recycleBinChapters)
    {
        if (recycleBinChapters != null && recycleBinChapters.size() > 0)
        {
            int size = recycleBinChapters.size();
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
        // Any mode change drops the previous selection.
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
        // Redraws every row so the checkboxes show the new flags.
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
    public void setNewData(List<RecycleBinChapter> chapters)
    {
        // Flags are rebuilt first, so their count matches the incoming chapter list.
        this.initDefaultCheckedList(chapters);
        super.setNewData(chapters);
    }

    @Override
    protected void convert(final BaseViewHolder holder, RecycleBinChapter chapter)
    {
        holder.setText(R.id.tvRecycleChapterName, chapter.getChapter().getName());
        // A chapter with 1200 words shows as 共1200字.
        holder.setText(R.id.tvContentWords, "共" + chapter.getChapter().getWords() + "字");
        holder.setText(R.id.tvVolumeName, "卷册《" + chapter.getVolume().getName() + "》");
        holder.setText(R.id.tvRecycleChapterTime, DateUtils.dateToString(chapter.getChapter().getChangeStateTime(), DateUtils.DatePattern.ALL_TIME));
        CheckBox checkBox = holder.getView(R.id.cbRecycleChapter);
        // GONE rather than INVISIBLE, so the hidden checkbox takes no space outside selection.
        checkBox.setVisibility(this.mOpenCheck ? View.VISIBLE : View.GONE);

        if (mCheckedList != null)
        {
            // The flag is read by adapter position, because a recycled holder may have shown
            // another chapter.
            holder.setChecked(R.id.cbRecycleChapter, mCheckedList.get(holder.getAdapterPosition()));
        } else
        {
            holder.setChecked(R.id.cbRecycleChapter, false);
        }

        // Taps update the flag that getCheckedChapters in the activity later reads.
        holder.setOnCheckedChangeListener(R.id.cbRecycleChapter, (buttonView, isChecked) ->
        {
            if (mCheckedList != null)
            {
                mCheckedList.set(holder.getAdapterPosition(), isChecked);
            }
        });

        //字体和背景样式渲染
        SkinsRecycleViewAttrs bookRecycleViewAttrs = SkinsAttrsManager.getInstance().getRecycleView();
        // The current skin's colours are reapplied at every bind.
        holder.itemView.setBackgroundColor(bookRecycleViewAttrs.getBgColor());
        holder.setTextColor(R.id.tvRecycleChapterName, bookRecycleViewAttrs.getTextColor1());
        holder.setTextColor(R.id.tvContentWords, bookRecycleViewAttrs.getTextColor2());
        holder.setTextColor(R.id.tvVolumeName, bookRecycleViewAttrs.getTextColor2());
        holder.setTextColor(R.id.tvRecycleChapterTime, bookRecycleViewAttrs.getTextColor3());
        SkinsStyleRender.renderCheckBox(holder.getView(R.id.cbRecycleChapter));
    }
}
