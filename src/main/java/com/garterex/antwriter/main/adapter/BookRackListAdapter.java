/*
 * Binds each BookBean to one bookshelf row, filling in the name, poster and chapter stats. Each
 * row also carries fix, export and delete actions inside an expandable panel. Those actions report
 * to the optional OnHandleBookListener and then toggle the panel with animation. Skin colors and
 * tinted icons are read from the SkinsAttrsManager singleton on every bind, so a row rebound after
 * a skin change shows the current colors.
 */
package com.garterex.antwriter.main.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garterex.antwriter.R;
import com.garterex.antwriter.beans.BookBean;
import com.garterex.antwriter.skins.SkinsAttrsManager;
import com.garterex.antwriter.skins.attrs.SkinsRecycleViewAttrs;
import com.garterex.antwriter.utils.TintedBitmapDrawable;
import com.garterex.antwriter.utils.WordsFormatUtils;

import java.io.File;
import java.util.List;

import net.cachapa.expandablelayout.ExpandableLayout;

/**
 * 书架列表
 */
public class BookRackListAdapter extends BaseQuickAdapter<BookBean, BaseViewHolder> {

    /**
     * May stay null; the action buttons then only toggle the panel.
     */
    private OnHandleBookListener mOnHandleBookListener;

    public BookRackListAdapter(List<BookBean> data) {
        super(R.layout.adapter_item_book_rack_list, data);
    }

    /**
     * Click listeners are set again on every bind because view holders are recycled, so each
     * lambda captures the bean currently shown in that row.
     */
    @Override
    protected void convert(BaseViewHolder helper, BookBean bean) {

        helper.setText(R.id.tvBookName, bean.getBookEntity().getName());
        // 点击展开/收缩的布局
        helper.getView(R.id.flToggle).setOnClickListener(view -> {
            // Looked up at click time from the same holder, so the panel toggled is the one in the
            // clicked row.
            ExpandableLayout elBookRack = helper.getView(R.id.elBookRack);
            // 切换展开/收缩状态
            elBookRack.toggle(true);
        });
        // 修改作品属性
        helper.getView(R.id.llFixBookInfo).setOnClickListener(view -> {
            // The listener is checked at click time, so one set after binding still receives
            // clicks.
            if (null != mOnHandleBookListener){
                mOnHandleBookListener.onFixSingleBook(bean);
            }
            // The toggle runs after the callback, whether or not a listener handled it.
            ExpandableLayout elBookRack = helper.getView(R.id.elBookRack);
            // 切换展开/收缩状态
            elBookRack.toggle(true);
        });

        // 导出作品
        helper.getView(R.id.llExportBook).setOnClickListener(view -> {
            if (null != mOnHandleBookListener){
                mOnHandleBookListener.onExportSingleBook(bean);
            }
            ExpandableLayout elBookRack = helper.getView(R.id.elBookRack);
            // 切换展开/收缩状态
            elBookRack.toggle(true);
        });

        // 删除作品
        helper.getView(R.id.llDeleteBook).setOnClickListener(view -> {
            if (null != mOnHandleBookListener){
                mOnHandleBookListener.onDeleteSingleBook(bean);
            }
            ExpandableLayout elBookRack = helper.getView(R.id.elBookRack);
            // 切换展开/收缩状态
            elBookRack.toggle(true);
        });

        // 作品海报
        String filePath = bean.getBookEntity().getPoster();
        // A null or empty poster path falls back to the bundled drawable. Glide is asked to load
        // in both branches, so a recycled ImageView never keeps the previous book's poster.
        if (!TextUtils.isEmpty(filePath)) {
            Glide.with(helper.itemView)
                    .load(new File(filePath))
                    .into((ImageView) helper.getView(R.id.ivBookPoster));
        }else {
            Glide.with(helper.itemView)
                    .load(R.drawable.ic_book_poster)
                    .into((ImageView) helper.getView(R.id.ivBookPoster));
        }

        helper.setText(R.id.tvRecentlyChapter, "最新章节：" + bean.getNewestChapterName());
        helper.setText(R.id.tvTotalWords, "字数总计：" + WordsFormatUtils.formatWords(bean.getTotalWords()));
        helper.setText(R.id.tvTotalChapter, "章节总计：" + bean.getTotalChapterCount() + "章");
        helper.setText(R.id.tvTime, "最近码字：" + bean.getNewestChapterEditTime());

        // 皮肤
        SkinsRecycleViewAttrs recycleView = SkinsAttrsManager.getInstance().getRecycleView();
        // Colors are applied on every bind rather than once, so that rows follow whichever skin is
        // active.
        helper.setBackgroundColor(R.id.layoutItem, recycleView.getBgColor());

        helper.setTextColor(R.id.tvBookName, recycleView.getTextColor1());
        helper.setTextColor(R.id.tvRecentlyChapter, recycleView.getTextColor2());
        helper.setTextColor(R.id.tvTotalChapter, recycleView.getTextColor2());
        helper.setTextColor(R.id.tvTotalWords, recycleView.getTextColor2());
        helper.setTextColor(R.id.tvTime, recycleView.getTextColor3());
        helper.setTextColor(R.id.tvFixBookInfo, recycleView.getTextColor2());
        helper.setTextColor(R.id.tvExportBook, recycleView.getTextColor2());
        helper.setTextColor(R.id.tvDeleteBook, recycleView.getTextColor2());

        // A fresh tinted drawable is built for each icon on each bind, tinted with the skin's
        // image color.
        helper.setImageDrawable(R.id.ivToggle, new TintedBitmapDrawable(helper.itemView.getResources(), R.drawable.ic_menu, recycleView.getImageColor()));
        helper.setImageDrawable(R.id.ivExportBook, new TintedBitmapDrawable(helper.itemView.getResources(), R.drawable.ic_dir, recycleView.getImageColor()));
        helper.setImageDrawable(R.id.ivDeleteBook, new TintedBitmapDrawable(helper.itemView.getResources(), R.drawable.ic_delete, recycleView.getImageColor()));
        helper.setImageDrawable(R.id.ivFixBookInfo, new TintedBitmapDrawable(helper.itemView.getResources(), R.drawable.ic_write, recycleView.getImageColor()));

    }

    public void setOnHandleBookListener(OnHandleBookListener onHandleBookListener) {
        mOnHandleBookListener = onHandleBookListener;
    }

    public interface OnHandleBookListener{
        void onFixSingleBook(BookBean bean);
        void onExportSingleBook(BookBean bean);
        void onDeleteSingleBook(BookBean bean);
    }
}
