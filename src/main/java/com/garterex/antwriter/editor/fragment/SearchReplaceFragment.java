/*
 * Gives the editor a find-and-replace panel over text supplied by the host activity, which must
 * implement ContentGetterHandler. Every change to the search box calls search. search scans the
 * current content on a background task and, back on the UI thread, stores the hits in mResultList
 * and selects the first one. The up and down arrows move mSelectedIndex within that list, and each
 * selection is posted as a ContentSearchEvent through MonitorCenter. The replace button posts a
 * ContentReplaceEvent carrying the searched text and the replacement, and asks for confirmation
 * first when the replacement is empty.
 */
package com.garterex.antwriter.editor.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import com.garterex.antwriter.R;
import com.garterex.antwriter.beans.ContentReplaceBean;
import com.garterex.antwriter.beans.SearchResultBean;
import com.garterex.antwriter.commons.skin.SkinFragment;
import com.garterex.antwriter.editor.event.ContentReplaceEvent;
import com.garterex.antwriter.editor.event.ContentSearchEvent;
import com.garterex.antwriter.editor.listener.EditorTextWatcher;
import com.garterex.antwriter.keyboard.KeyboardUtils;
import com.garterex.antwriter.monitor.MonitorCenter;
import com.garterex.antwriter.task.GAsyncTask;
import com.garterex.antwriter.utils.TintedBitmapDrawable;
import com.garterex.antwriter.widget.alpha.AlphaButton;

import java.util.ArrayList;
import java.util.List;

public class SearchReplaceFragment extends SkinFragment {

    @BindView(R.id.statusView)
    View mStatusView;
    @BindView(R.id.tvResult)
    TextView mTvResult;
    @BindView(R.id.etSearch)
    EditText mEtSearch;
    @BindView(R.id.etReplace)
    EditText mEtReplace;
    @BindView(R.id.ivUp)
    ImageView mIvUp;
    @BindView(R.id.ivDown)
    ImageView mIvDown;
    @BindView(R.id.btnReplace)
    AlphaButton mBtnReplace;

    /**
     * Set in onAttach from the host context. search reads the text to scan from it.
     */
    private ContentGetterHandler mContentGetterHandler;
    /**
     * Hits from the latest accepted search. It is null after a search with empty text or empty
     * content.
     */
    private List<SearchResultBean> mResultList;
    /**
     * Index into mResultList of the hit last posted. It is -1 until the first selection.
     */
    private int mSelectedIndex = -1;

    @Override
    public void attachPresenter() {

    }

    @Override
    public void detachPresenter() {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The cast fails for a host that does not implement ContentGetterHandler, and
            // attaching then ends in a RuntimeException.
            mContentGetterHandler = (ContentGetterHandler) context;
        } catch (ClassCastException e) {
            throw new RuntimeException("Activity must implement ContentGetterHandler interface");
        }
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_search_replace;
    }

    @Override
    public void renderWidgetsSkins() {
    }

    @Override
    public void setupViews(View root, Bundle savedInstanceState) {
        mIvUp.setImageDrawable(new TintedBitmapDrawable(getResources(), R.drawable.ic_up, Color.BLACK));
        mIvDown.setImageDrawable(new TintedBitmapDrawable(getResources(), R.drawable.ic_down, Color.BLACK));

        mIvUp.setOnClickListener(v -> {
            KeyboardUtils.hideKeyboard(mEtSearch);
            // Steps back only when a hit exists before the current one, so at index 0 the press
            // does nothing.
            if (mResultList != null && mResultList.size() > 0 && mSelectedIndex > 0) {
                mSelectedIndex--;
                sendSelectedSearchResult(mSelectedIndex);
            }
        });
        mIvDown.setOnClickListener(v -> {
            KeyboardUtils.hideKeyboard(mEtSearch);
            // Steps forward only while a later hit exists, so at the last hit the press does
            // nothing.
            if (mResultList != null && mResultList.size() > 0 && mSelectedIndex < mResultList.size() - 1) {
                mSelectedIndex++;
                sendSelectedSearchResult(mSelectedIndex);
            }
        });
        mBtnReplace.setOnClickListener(v -> {
            // Replacing requires a non-empty search box and at least one hit whose searched text
            // equals what the box shows now. A result list left over from older text therefore
            // cannot trigger a replace.
            if (TextUtils.isEmpty(mEtSearch.getText()))
                return;
            if (mResultList == null || mResultList.size() <= 0)
                return;
            String replaceContent = mResultList.get(0).getSearchContent();
            if (!TextUtils.equals(replaceContent, mEtSearch.getText())) {
                return;
            }

            KeyboardUtils.hideKeyboard(mEtSearch);

            // An empty replacement box goes through a confirmation dialog, and only its positive
            // button goes on to call replace.
            if (TextUtils.isEmpty(mEtReplace.getText())) {
                showReplaceWarnDialog(replaceContent);
                return;
            }
            replace(replaceContent);
        });

        mEtSearch.addTextChangedListener(new EditorTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                search(mContentGetterHandler.getCurrentContent(), s.toString());
            }
        });
    }

    private void showReplaceWarnDialog(String replaceContent) {
        new AlertDialog.Builder(getActivity()).setMessage("当前替换内容为空，是否要替换？").setPositiveButton("替换", (dialog, which) -> replace(replaceContent))
                .setNegativeButton("点错了", null).show();
    }

    private void replace(String replaceContent) {
        // An empty box becomes the empty string, so the posted bean always carries a replacement
        // string.
        String replaceBy = TextUtils.isEmpty(mEtReplace.getText()) ? "" : mEtReplace.getText().toString();
        MonitorCenter.getDefault().post(ContentReplaceEvent.class, new ContentReplaceBean(replaceContent, replaceBy));
    }

    private void search(final String chapterContent, final String searchWords) {
        // Empty search text or empty content resets the counter and results without starting a
        // background task.
        if (TextUtils.isEmpty(searchWords) || TextUtils.isEmpty(chapterContent)) {
            mTvResult.setText("共找到0处");
            mResultList = null;
            return;
        }
        GAsyncTask.doTask(new GAsyncTask.TaskListener<List<SearchResultBean>>() {
            @Override
            public List<SearchResultBean> doTaskInBackground() {
                List<SearchResultBean> list = new ArrayList<>();
                // The loop moves one character past each hit before searching again, so
                // overlapping matches are found. For example, searching "aa" in "aaaa" gives hits
                // at 0, 1 and 2.
                int ret = chapterContent.indexOf(searchWords);
                while (ret != -1) {
                    SearchResultBean bean = new SearchResultBean();
                    bean.setIndexInChapter(ret);
                    bean.setSearchContent(searchWords);
                    list.add(bean);
                    ret++;
                    ret = chapterContent.indexOf(searchWords, ret);
                }
                return list;
            }

            @Override
            public void resultOnUIThread(List<SearchResultBean> result) {
                // Hits for text the box no longer shows are dropped; the search for the box's
                // text sets the state. A non-empty result selects the first hit immediately.
                if (!TextUtils.equals(searchWords, mEtSearch.getText())) {
                    return;
                }
                mResultList = result;
                if (result.size() > 0) {
                    sendSelectedSearchResult(0);
                } else {
                    mTvResult.setText("共找到0处");
                }
            }
        });
    }

    private void sendSelectedSearchResult(int positionToSelect) {
        // The counter shows the hit count and a one-based position, so index 2 of 5 hits displays
        // 5 and 3. The selected bean, holding the hit's offset in the chapter and the searched
        // text, is then posted.
        mSelectedIndex = positionToSelect;
        mTvResult.setText("共找到" + mResultList.size() + "处：当前位置" + (mSelectedIndex + 1));
        MonitorCenter.getDefault().post(ContentSearchEvent.class, mResultList.get(mSelectedIndex));
    }

    public interface ContentGetterHandler {

        /**
         * Returns the text that each search scans.
         */
        String getCurrentContent();
    }

}
