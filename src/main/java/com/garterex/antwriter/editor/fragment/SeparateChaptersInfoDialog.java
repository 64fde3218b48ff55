/*
 * Shows in a dialog how a text will be split into chapters and lets the user confirm. update
 * stores the title, word count and indent symbol, then runs calculate on a background task.
 * calculate turns each chapter string into a SeparateChapterBean with a numbered title and a short
 * preview, and the UI-thread callback fills the list and the tip text. Pressing start dismisses
 * the dialog and passes the adapter's current list to OnStartSeparateChapterListener. Because the
 * dialog is not cancelable, back presses and outside touches do not close it, so one of the two
 * buttons must.
 */
package com.garterex.antwriter.editor.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.garterex.antwriter.R;
import com.garterex.antwriter.beans.SeparateChapterBean;
import com.garterex.antwriter.commons.dialog.BaseDialogFragment;
import com.garterex.antwriter.editor.adapter.SeparateChaptersInfoAdapter;
import com.garterex.antwriter.skins.SkinsAttrsManager;
import com.garterex.antwriter.skins.attrs.SkinsDialogAttrs;
import com.garterex.antwriter.skins.utils.SkinsStyleRender;
import com.garterex.antwriter.task.GAsyncTask;
import com.garterex.antwriter.utils.LogUtils;
import com.garterex.antwriter.widget.alpha.AlphaButton;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看当前文章分章信息。
 */
public class SeparateChaptersInfoDialog extends BaseDialogFragment {

    /**
     * A preview at or above this length is cut to exactly this many characters, and leading indent
     * symbols are stripped afterwards.
     */
    private static final int MAX_CONTENT_WORDS = 60;//一条内容最大长度。

    @BindView(R.id.layoutSeparateChapter)
    View mLayoutDialog;
    @BindView(R.id.tvSeparateTitle)
    TextView mTvTitle;
    @BindView(R.id.rvSeparateChapters)
    RecyclerView mRecyclerView;
    @BindView(R.id.tvSeparateTips)
    TextView mTvSeparateTips;
    @BindView(R.id.btnStartSeparateChapters)
    AlphaButton mBtnStart;
    @BindView(R.id.btnCancelSeparateChapters)
    AlphaButton mBtnCancel;

    private SeparateChaptersInfoAdapter mAdapter;
    private int mWords;//当前分章字数
    private String mHalfRetractSymbol;//首行缩进半角空格字符串
    private String mChapterTitle;//当前分章的章节名称

    private OnStartSeparateChapterListener mOnStartSeparateChapterListener;

    @Override
    public void setupContentView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Starts without data. update fills it once calculate finishes.
        mAdapter = new SeparateChaptersInfoAdapter(null);
        mRecyclerView.setAdapter(mAdapter);

        mBtnStart.setOnClickListener(view -> {
            // The list is read from the adapter after dismiss, so it holds the data set by the
            // last update that finished.
            dismiss();
            if (mOnStartSeparateChapterListener != null) {
                mOnStartSeparateChapterListener.onStartSeparateChapter(mAdapter.getData());
            }
        });
        mBtnCancel.setOnClickListener(view -> dismiss());

        // Blocks dismissal by back press or outside touch, so only the start and cancel buttons
        // close the dialog.
        setCancelable(false);
        renderSkins();
    }

    private void renderSkins() {
        SkinsDialogAttrs attrs = SkinsAttrsManager.getInstance().getDialog();
        mTvTitle.setTextColor(attrs.getTitleTextColor());
        mTvSeparateTips.setTextColor(attrs.getTipsTextColor());
        SkinsStyleRender.renderDialogBtn(mBtnStart);
        SkinsStyleRender.renderDialogBtn(mBtnCancel);
    }

    @Override
    public void setDialogBgDrawable(View dialogLayout) {
        SkinsStyleRender.renderDialogBg(dialogLayout);
    }

    public void update(final Context context, final String chapterTitle, final List<String> chapters, final int words) {
        // These fields are set on the calling thread before the task starts, and calculate reads
        // them from the background thread.
        mHalfRetractSymbol = context.getString(R.string.half_retract);
        mChapterTitle = chapterTitle;
        mWords = words;
        GAsyncTask.doTask(new GAsyncTask.TaskListener<List<SeparateChapterBean>>() {
            @Override
            public List<SeparateChapterBean> doTaskInBackground() {
                return calculate(chapters);
            }

            @Override
            public void resultOnUIThread(List<SeparateChapterBean> result) {
                // A null result comes from a null chapters list and leaves the list unchanged. A
                // null mAdapter means setupContentView has not run, and the result is then
                // dropped.
                if (result != null && mAdapter != null) {
                    LogUtils.e("update", "result:" + result.size());
                    mAdapter.setNewData(result);
                    if (mTvSeparateTips != null) {
                        // The tip shows the word count passed to the update that started this
                        // task.
                        mTvSeparateTips.setText("提示：当前按照" + mWords + "字分章，可点击小键盘图标开启配置界面，更改分章字数。");
                    }
                }
            }
        });
    }

    /**
     * Returns null for a null list. Otherwise it returns one bean per chapter, in the same order.
     */
    private List<SeparateChapterBean> calculate(List<String> chapters) {
        if (chapters == null) {
            return null;
        }
        List<SeparateChapterBean> list = new ArrayList<>(chapters.size());
        String chapterDesc;
        String chapterTitle;
        for (int i = 0; i < chapters.size(); i++) {
            chapterDesc = chapters.get(i);
            // For example, a 75-character chapter keeps characters 0 to 59 as its preview, while
            // the bean's content still receives the full chapter string.
            if (chapterDesc.length() >= MAX_CONTENT_WORDS) {
                chapterDesc = chapterDesc.substring(0, MAX_CONTENT_WORDS);
            }

            if (mHalfRetractSymbol == null)
                LogUtils.e("mHalfRetractSymbol", "mHalfRetractSymbol null");
            //如果当前内容缩进字符，则移除多余缩进字符。
            while (chapterDesc.startsWith(mHalfRetractSymbol)) {
                // Repeats so that a run of several indent symbols at the start is removed
                // entirely, not just the first one.
                chapterDesc = chapterDesc.replaceFirst(mHalfRetractSymbol, "");
            }

            // Chapter 0 gets the bare title and later chapters append their index, so a title T
            // gives T, T(1), T(2). An empty title is first replaced with a fixed placeholder.
            chapterTitle = mChapterTitle;
            if (TextUtils.isEmpty(chapterTitle))
                chapterTitle = "暂无标题";
            if (i != 0)
                chapterTitle += "(" + i + ")";

            SeparateChapterBean chapter = new SeparateChapterBean();
            chapter.setContent(chapters.get(i));
            // Only the preview is trimmed of surrounding whitespace. setContent keeps the
            // untruncated, unstripped chapter text.
            chapter.setContentDesc(chapterDesc.trim());
            chapter.setTitle(chapterTitle);
            list.add(chapter);
        }
        return list;
    }

    @Override
    public int dialogContentViewLayoutId() {
        return R.layout.dialog_separate_chapters_info;
    }

    @Override
    protected int windowAnimationStyle() {
        return R.style.XDialogAnimationFade;
    }

    @Override
    public float windowDimValue() {
        // Dims the screen behind the dialog only slightly, on the window's 0 to 1 dim scale.
        return 0.1f;
    }

    @Override
    public int windowGravity() {
        return Gravity.CENTER;
    }

    public interface OnStartSeparateChapterListener {
        void onStartSeparateChapter(List<SeparateChapterBean> list);
    }

    public void setOnStartSeparateChapterListener(OnStartSeparateChapterListener listener) {
        mOnStartSeparateChapterListener = listener;
    }

}
