/*
 * Binds a list of BookEntity rows to the rv_item_main_book layout, copying each book's name and
 * author onto the row's BookPoster. BaseQuickAdapter calls convert once for each row as it is
 * bound or rebound.
 */
package com.garterex.antwriter.main;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garterex.antwriter.R;
import com.garterex.antwriter.db.entity.BookEntity;
import com.garterex.antwriter.widget.BookPoster;

import java.util.List;

public class BookAdapter extends BaseQuickAdapter<BookEntity, BaseViewHolder> {

    public BookAdapter(List<BookEntity> listData) {
        super(R.layout.rv_item_main_book, listData);
    }

    @Override
    protected void convert(BaseViewHolder helper, BookEntity item) {
        BookPoster bookPoster = helper.getView(R.id.bookPoster);
        bookPoster.setBookAndAuthorName(item.getName(),item.getAuthor());
    }
}
