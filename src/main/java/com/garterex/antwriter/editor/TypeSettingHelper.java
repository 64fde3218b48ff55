/*
 * Adds paragraph formatting to a SuperEditText: when a line break is typed it inserts a blank line
 * and/or an indent after it, and on request it rewrites the whole text paragraph by paragraph or
 * cuts it into chapters by character count. The helper registers itself as the edit text's
 * watcher, holds the view weakly, and forwards each edit to the view's onTextChange. The two
 * trigger flags make the watcher skip the one change caused by the helper's own insert or setText.
 * Text scanning runs in GAsyncTask background work, and results are applied in resultOnUIThread.
 * The blank-line and indent switches are read from EditConfigsUtils at construction and can be
 * changed later through the setters.
 */
package com.garterex.antwriter.editor;

import android.content.Context;
import android.content.res.Resources;
import android.text.Editable;
import android.text.TextUtils;

import com.garterex.antwriter.R;
import com.garterex.antwriter.app.AntWriterApp;
import com.garterex.antwriter.editor.listener.EditorTextWatcher;
import com.garterex.antwriter.task.GAsyncTask;
import com.garterex.antwriter.utils.LogUtils;
import com.garterex.antwriter.utils.ToastUtils;
import com.garterex.antwriter.widget.SuperEditText;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/***
 * 排版设置
 */
public class TypeSettingHelper extends EditorTextWatcher {
    private static final String TAG = "TypeSettingHelper";
    private static final char NEW_LINE_SYMBOL = '\n';
    private static final char RETURN_SYMBOL = '\r';
    /**
     * Held weakly, so the helper does not stop the view from being collected; every use is guarded
     * by etNotNull first.
     */
    private WeakReference<SuperEditText> mEditTextWR;
    /**
     * Text length seen by the previous auto-formatting pass, written inside the background task;
     * comparing the next length to it tells typing from deletion.
     */
    private int mLastLength; // 编辑之前的长度
    /** 由 自动 排版触发 */
    private boolean mTriggerByAutoTypeSetting = false;
    /** 由 一键 排版触发 */
    private boolean mTriggerByOneKeyTypeSetting = false;

    private boolean mNeedBlankParagraph; // 是否需要段落前空行
    private boolean mNeedRetractParagraph; // 是否需要段落缩进
    /**
     * Both symbols come from string resources; leading half indents are stripped from a paragraph
     * before the full indent is added.
     */
    private String mRetractSymbol, mHalfRetractSymbol;

    private TypeSettingHelper(Context context) {
        Resources resources = context.getResources();
        mRetractSymbol = resources.getString(R.string.retract);
        mHalfRetractSymbol = resources.getString(R.string.half_retract);
        mNeedRetractParagraph = EditConfigsUtils.isParagraphRetract();
        mNeedBlankParagraph = EditConfigsUtils.isParagraphBlank();
    }

    /**
     * After this call every change to editText reaches afterTextChanged.
     */
    public TypeSettingHelper(Context context, SuperEditText editText) {
        this(context);
        setEditText(editText);
    }

    private void setEditText(SuperEditText editText) {
        mEditTextWR = new WeakReference<>(editText);
        editText.addTextChangedListener(this);
    }

    /**
     * True only while a view was set and has not yet been collected.
     */
    private boolean etNotNull() {
        return mEditTextWR != null && mEditTextWR.get() != null;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Each flag is set just before the helper edits the text and cleared by the first change
        // that follows, so that change is not reported. The reporting path casts the view to
        // OnTypeSettingTextWatcher, so the SuperEditText passed in must implement it.
        if (mTriggerByAutoTypeSetting) {
            mTriggerByAutoTypeSetting = false;
            return;
        }
        if (mTriggerByOneKeyTypeSetting) {
            mTriggerByOneKeyTypeSetting = false;
            return;
        }
        if (!etNotNull()) {
            return;
        }
        ((OnTypeSettingTextWatcher) mEditTextWR.get()).onTextChange();
    }

    public String getRetractSymbol() {
        return mRetractSymbol;
    }

    public void setNeedBlankParagraph(boolean needBlankParagraph) {
        mNeedBlankParagraph = needBlankParagraph;
    }

    public void setNeedRetractParagraph(boolean needRetractParagraph) {
        mNeedRetractParagraph = needRetractParagraph;
    }

    /**
     * Call after a text change; it adds symbols only when the character just before the cursor is
     * a newly typed line break.
     */
    public void autoTypeSettingWhenTextChangeEditTextChange() {
        // Returning here skips the mLastLength update, so the baseline keeps its old value while
        // both options are off.
        if (!mNeedBlankParagraph && !mNeedRetractParagraph) {
            LogUtils.e(TAG, "autoTypeSettingAsync-return");
            return;
        }
        if (!etNotNull()) {
            return;
        }

        // Cursor and text are captured here on the UI thread. The background task works only on
        // these copies, and the result is inserted at the captured position.
        SuperEditText editText = mEditTextWR.get();

        int startIndex = editText.getSelectionStart(); // 当前光标位置索引
        String text = editText.getEditableText().toString();

        // The background pass decides what to insert; the UI pass checks that the text still
        // matches and inserts it.
        GAsyncTask.doTask(new GAsyncTask.TaskListener<String>() {
            @Override
            public String doTaskInBackground() {
                char changeChar = 0;
                boolean contentGrow = false;
                int length = text.length();
                // 判断是否是删除内容
                if (length > mLastLength) { // 这里等于的情况是只能是选定了文字然后输入一模一样的文字，所以这里排除等于
                    contentGrow = true;
                } else {
                    contentGrow = false;
                }
                // Updated on every pass, even when it returns below, so after a deletion the
                // shorter length becomes the new baseline. Example: baseline 10, text now 11 with
                // the cursor at 11 and text[10] a line break, so formatting goes ahead.
                mLastLength = length; // 更新内容长度
                // 文章内容减少的时候就没必要调用文章排版了
                if (!contentGrow) {
                    return null;
                }
                // A cursor at 0 has no previous character, and this also keeps charAt(startIndex -
                // 1) in range.
                if (startIndex <= 0) {
                    return null;
                }
                changeChar = text.charAt(startIndex - 1); // 获得更新字符
                if (changeChar != NEW_LINE_SYMBOL) {
                    return null;
                }
                // Example: with both options on, the result is "\r\n" plus the indent, so a typed
                // line break becomes an empty line followed by an indented paragraph start.
                StringBuilder sb = new StringBuilder();
                if (mNeedBlankParagraph) {
                    sb.append(String.valueOf(RETURN_SYMBOL) + String.valueOf(NEW_LINE_SYMBOL));
                }
                if (mNeedRetractParagraph) {
                    sb.append(mRetractSymbol);
                }
                return sb.toString();
            }

            @Override
            public void resultOnUIThread(String content) {
                // 插入段落排版符号
                if (!TextUtils.isEmpty(content)) {
                    if (!etNotNull()) {
                        return;
                    }
                    // The user may have typed or deleted since the text was read: the symbols go
                    // in only while the line break is still just before startIndex.
                    Editable editable = mEditTextWR.get().getEditableText();
                    // The length check keeps charAt in range when text was deleted in the
                    // meantime.
                    if (startIndex > editable.length() || editable.charAt(startIndex - 1) != NEW_LINE_SYMBOL) {
                        return;
                    }
                    // Set before the edit so afterTextChanged skips the change caused by append or
                    // insert.
                    mTriggerByAutoTypeSetting = true;
                    // At the end of the text the symbols are appended; otherwise they go right
                    // after the line break at startIndex.
                    boolean inLast = startIndex >= editable.length();
                    if (inLast) {
                        mEditTextWR.get().getEditableText().append(content);
                    } else {
                        mEditTextWR.get().getEditableText().insert(startIndex, content);
                    }
                }
            }
        });
    }

    private String formatParagraph(String paragraph, boolean isLastParagraph) {
        // 如果发现这个段落内容只是 \r ,那么去除，去除是形式上的去除，这里的去除只是指不给它拼接任何东西
        if (paragraph.length() == 1 && paragraph.charAt(0) == RETURN_SYMBOL) {
            // A paragraph that is only "\r" is the marker left by a blank-line separator; dropping
            // it lets the separator added below rebuild blank lines, so formatting twice does not
            // stack them.
            return null;
        }

        String text;

        // trim also removes a trailing "\r" left by "\r\n" line endings.
        text = paragraph.trim(); // 去除两头空格
        // 去除每段开头的半缩进符号
        while ((text.startsWith(mHalfRetractSymbol))) {
            text = text.replaceFirst(mHalfRetractSymbol, "");
        }
        if (mNeedRetractParagraph) {
            // 根据段落排版设置，每段开头增加缩进符号
            text = mRetractSymbol + text;
        }
        // The last paragraph gets no separator, so the output has no trailing break. Example: "
        // abc" not last, both options on, gives indent + "abc\n\r\n".
        if (!isLastParagraph) {
            if (mNeedBlankParagraph) {
                text = text + "\n" + "\r" + "\n";
            } else {
                text = text + "\n"; // 每段末尾增加一个换行符
            }
        }
        return text;
    }

    /**
     * 去除段落缩进
     */
    public static String formatContentToNoRetract(String text) {
        // 内容只有一个 \r 时原样返回
        if (text.length() == 1 && text.charAt(0) == RETURN_SYMBOL) {
            return text;
        }
        // Pieces are appended one after another with nothing between them, so the line breaks
        // consumed by split are not put back.
        StringBuilder sb = new StringBuilder();

        String[] eachContent = text.split(String.valueOf(NEW_LINE_SYMBOL));
        for (String paragraph :
                eachContent) {
            paragraph = paragraph.trim();
            // Static, so the half indent is read from the application's resources for each
            // paragraph.
            String halfRetract = AntWriterApp.get().getResources().getString(R.string.half_retract);
            while ((paragraph.startsWith(halfRetract))) {
                paragraph = paragraph.replaceFirst(halfRetract, "");
            }
            sb.append(paragraph);
        }
        return sb.toString();
    }

    /**
     * 内容排版
     */
    public void contentTypeSetting(String content, int selectPosition) {
        // Reformats content in a background task and replaces the whole text of the view with the
        // result; it does nothing when the view is gone or content is empty.
        LogUtils.e(TAG, "contentTypeSetting-openRetract:" + mNeedRetractParagraph);
        LogUtils.e(TAG, "contentTypeSetting-openBlank:" + mNeedBlankParagraph);
        if (!etNotNull()) {
            return;
        }

        if (TextUtils.isEmpty(content)) {
            return;
        }
        // Taken before the async work so that a cursor at the old end goes to the new end.
        // Example: old length 100, new length 120: a cursor at 100 moves to 120, one at 50 stays
        // at 50, and one at 130 is clamped to 120.
        boolean atEnd = selectPosition == content.length();
        GAsyncTask.doTask(new GAsyncTask.TaskListener<String>() {
            @Override
            public String doTaskInBackground() {
                // split drops trailing empty strings, so trailing line breaks do not produce empty
                // paragraphs.
                String[] eachContent = content.split(String.valueOf(NEW_LINE_SYMBOL));
                StringBuilder contentNew = new StringBuilder();
                int size = eachContent.length;
                for (int i = 0; i < size; i++) {
                    String text = formatParagraph(eachContent[i], i == size - 1);
                    if (text != null) { // 如果为空的情况则是 RETURN_SYMBOL ，这种情况不给它拼接任何东西
                        contentNew.append(text);
                    }
                }
                return contentNew.toString();
            }

            @Override
            public void resultOnUIThread(String content) {
                if (!TextUtils.isEmpty(content)) {
                    if (!etNotNull()) {
                        return;
                    }
                    // Set before setText so the watcher skips the replacement.
                    mTriggerByOneKeyTypeSetting = true;
                    mEditTextWR.get().setText(content);
                    // 光标定位位置更改
                    int newTextLen = content.length();
                    if (atEnd) {
                        mEditTextWR.get().setSelection(newTextLen);
                    } else if (selectPosition > newTextLen) {
                        mEditTextWR.get().setSelection(newTextLen);
                    } else {
                        mEditTextWR.get().setSelection(selectPosition);
                    }

                    ToastUtils.show("排版完成");
                }
            }
        });

    }

    /**
     * 按一定字数切割章节
     */
    public List<String> separateChapters(String content, int splitPoint) {
        // 当文本为空的时候不能进行分章
        // 当文本长度小于等于分章节点的时候 不能进行分章
        if (TextUtils.isEmpty(content) || content.length() <= splitPoint) {
            return null;
        }
        // A chapter closes once its running length reaches splitPoint, so it can exceed splitPoint
        // by up to one paragraph. Paragraphs keep their line breaks, which are not counted.
        // Example: splitPoint 10 with paragraphs of 6, 6 and 3 chars gives chapters of 12 and 3 chars.
        String[] paragraphs = content.split(String.valueOf(NEW_LINE_SYMBOL));
        List<String> chapters = new ArrayList<>();
        StringBuilder chapter = new StringBuilder();
        String paragraph;
        int wordCount = 0; // 单个章节字数
        for (int i = 0; i < paragraphs.length; i++) {
            paragraph = paragraphs[i];
            chapter.append(paragraph);
            wordCount += paragraph.length();
            if (wordCount >= splitPoint) {
                chapters.add(chapter.toString());
                chapter = new StringBuilder();
                wordCount = 0;
            } else {
                // A chapter that closes on the last paragraph was already added above, so only an
                // unfinished remainder is added here.
                if (i == paragraphs.length - 1) { // 到了末尾，字数还没到
                    chapters.add(chapter.toString());
                }
                // A break is added only while the chapter stays open, so a closed chapter does not
                // end with one.
                chapter.append(NEW_LINE_SYMBOL); // 段落之间保留换行
            }
        }
        // Since && binds tighter than ||, the last chapter is removed when it is empty after
        // trimming, or when it starts with the half indent and also equals the indent.
        int len = chapters.size() - 1;
        String paragraphLast = chapters.get(len).trim(); // 最后一章为空或只有缩进符号时移除
        if (TextUtils.isEmpty(paragraphLast) || paragraphLast.startsWith(mHalfRetractSymbol) && paragraphLast.equals(mRetractSymbol)) {
            chapters.remove(len);
        }
        return chapters;
    }

    /**
     * The edit text implements this to receive the changes forwarded by afterTextChanged.
     */
    public interface OnTypeSettingTextWatcher {
        void onTextChange();
    }
}
