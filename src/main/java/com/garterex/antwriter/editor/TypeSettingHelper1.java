/*
 * Formats the text of a plain EditText without watching it. After each change the caller invokes
 * autoTypeSetting, which reads the text and cursor, runs the check on a single-thread executor,
 * and posts an insert of a blank line and/or indent through the app's main executor.
 * mCallbackBecauseFormat is set just before that insert so the caller can recognise the resulting
 * change; only setCallbackBecauseFormat clears it. contentTypeSetting reformats text
 * synchronously, and only when the switches passed in differ from the stored ones, which it then
 * stores. separateChapters is static and splits text into chapters by character count.
 */
package com.garterex.antwriter.editor;

import android.content.Context;
import android.content.res.Resources;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;

import com.garterex.antwriter.R;
import com.garterex.antwriter.app.AntWriterApp;
import com.garterex.antwriter.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/***
 * 排版设置
 */
public class TypeSettingHelper1 {
    private static final String TAG = "TypeSettingHelper";
    private static final char NEW_LINE_SYMBOL = '\n';
    private static final char RETURN_SYMBOL = '\r';
    /**
     * Jobs submitted by autoTypeSetting run one at a time in submission order, so they read and
     * write mLastLength in turn.
     */
    private ExecutorService mService;
    /**
     * Baseline length from the previous pass, used to tell typing from deletion.
     */
    private int mLastLength; // 编辑之前的长度

    private boolean mIsOpenParagraphBlankLine; // 是否需要段落前空行
    private boolean mIsOpenRetract; // 是否需要段落缩进
    private String mRetractSymbol, mHalfRetractSymbol;

    /**
     * 是否是由于排版回调回来
     */
    private boolean mCallbackBecauseFormat;

    /**
     * The switches come from the caller, not from saved settings.
     */
    public TypeSettingHelper1(Context context, boolean isOpenRetract, boolean isOpenParagraphBlankLine) {
        mService = Executors.newSingleThreadExecutor();

        Resources resources = context.getResources();
        mRetractSymbol = resources.getString(R.string.retract);
        mHalfRetractSymbol = resources.getString(R.string.half_retract);
        this.mIsOpenRetract = isOpenRetract;
        this.mIsOpenParagraphBlankLine = isOpenParagraphBlankLine;
    }

    public String getRetractSymbol() {
        return mRetractSymbol;
    }

    public boolean isCallbackBecauseFormat() {
        return mCallbackBecauseFormat;
    }

    public void setCallbackBecauseFormat(boolean callbackBecauseFormat) {
        mCallbackBecauseFormat = callbackBecauseFormat;
    }

    /**
     * Call on the UI thread after each text change.
     */
    public void autoTypeSetting(EditText editText) {
        // The cursor and the text are read here, on the UI thread; the job works on these copies.
        int indexChange = editText.getSelectionStart(); // 当前光标位置索引
        String text = editText.getText().toString();
        mService.execute(new Runnable() {
            @Override
            public void run() {
                autoTypeSettingAsync(editText, text, indexChange);
            }
        });
    }

    /**
     * When reached through autoTypeSetting, this runs on the executor thread. It works on the text
     * and cursor read on the UI thread and posts only the insert back to the main thread.
     */
    public void autoTypeSettingAsync(EditText editText, String text, int indexChange) {
        LogUtils.e(TAG, "autoTypeSettingAsync-mIsOpenRetract:" + mIsOpenRetract);
        LogUtils.e(TAG, "autoTypeSettingAsync-mIsOpenParagraphBlankLine:" + mIsOpenParagraphBlankLine);
        // Returning here leaves mLastLength unchanged while both options are off.
        if (!mIsOpenRetract && !mIsOpenParagraphBlankLine) {
            LogUtils.e(TAG, "autoTypeSettingAsync-return");
            return;
        }
        // Captured for the main-thread insert below.
        Editable editable = editText.getEditableText();
        char changeChar = 0;
        boolean contentGrow = false;
        int length = text.length();
        // 判断是否是删除内容
        if (length > mLastLength) { // 这里等于的情况是只能是选定了文字然后输入一模一样的文字，所以这里排除等于
            contentGrow = true;
        } else {
            contentGrow = false;
        }
        // Updated before the early returns below, so each pass compares against the previous text,
        // whether it grew or shrank.
        mLastLength = length; // 更新内容长度
        // 文章内容减少的时候就没必要调用文章排版了
        if (!contentGrow) {
            return;
        }
        if (indexChange <= 0) {
            return;
        }
        // Only a line break just before the cursor triggers an insert.
        if (text.charAt(indexChange - 1) != NEW_LINE_SYMBOL) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        // Example: with both options on, str is "\r\n" plus the indent.
        if (mIsOpenParagraphBlankLine) {
            sb.append(String.valueOf(RETURN_SYMBOL) + String.valueOf(NEW_LINE_SYMBOL));
        }
        if (mIsOpenRetract) {
            sb.append(mRetractSymbol);
        }
        String str = sb.toString();
        // 回到主线程插入排版符号
        AntWriterApp.get().mainIO().execute(new Runnable() {
            @Override
            public void run() {
                // The user may have typed or deleted since the text was read: the symbols go in
                // only while the line break is still just before indexChange.
                if (indexChange > editable.length() || editable.charAt(indexChange - 1) != NEW_LINE_SYMBOL) {
                    return;
                }
                boolean inLast = indexChange >= editable.length();
                // Set before the edit so the caller's watcher reads true during the resulting
                // change.
                setCallbackBecauseFormat(true);
                LogUtils.e(TAG, "mainIO:" + inLast);
                if (inLast) {
                    editable.append(str);
                } else {
                    editable.insert(indexChange, str);
                }
            }
        });
    }

    /**
     * 格式化段落
     * @param isLastParagraph 是否是最后段落(如果是的话，后面不用拼接任何东西 split(String.valueOf(NEW_LINE_SYMBOL))会消耗换行)
     */
    private String formatParagraph(String paragraph, boolean isLastParagraph) {
        // 如果发现这个段落内容只是 \r ,那么去除，去除是形式上的去除，这里的去除只是指不给它拼接任何东西
        if (paragraph.length() == 1 && paragraph.charAt(0) == RETURN_SYMBOL) {
            // A lone "\r" is a blank-line marker; it is dropped and blank lines are rebuilt by the
            // separators added below.
            LogUtils.e(TAG, "formatParagraph:" + mIsOpenParagraphBlankLine);
            return null;
        }

        String text;

        // trim also removes a trailing "\r" from "\r\n" line endings.
        text = paragraph.trim(); // 去除两头空格
        // 去除每段开头的半缩进符号
        while ((text.startsWith(mHalfRetractSymbol))) {
            text = text.replaceFirst(mHalfRetractSymbol, "");
        }
        if (mIsOpenRetract) {
            // 根据段落排版设置，每段开头增加缩进符号
            text = mRetractSymbol + text;
        }
        LogUtils.e(TAG, "mIsOpenParagraphBlankLine:" + mIsOpenParagraphBlankLine);
        if (!isLastParagraph) {
            if (mIsOpenParagraphBlankLine) {
                text = text + "\n" + "\r" + "\n";
            } else {
                text = text + "\n"; // 每段末尾增加一个换行符
            }
        }
        return text;
    }

    /**
     * 内容排版
     */
    public String contentTypeSetting(boolean isOpenRetract, boolean isOpenParagraphBlankLine, String content) {
        // Returns the reformatted text rather than applying it to a view.
        LogUtils.e(TAG, "contentTypeSetting-openRetract:" + isOpenRetract);
        LogUtils.e(TAG, "contentTypeSetting-openBlank:" + isOpenParagraphBlankLine);

        // Example: with indent on and blank off stored, calling with the same pair returns content
        // unchanged; calling with blank on stores the new pair and reformats.
        boolean isChangeSetting = mIsOpenRetract != isOpenRetract ||
                mIsOpenParagraphBlankLine != isOpenParagraphBlankLine;
        if (!isChangeSetting) { // 设置没有变更直接不排版
            return content;
        }
        // Stored before the empty check, so the settings change even for empty content.
        mIsOpenRetract = isOpenRetract;
        mIsOpenParagraphBlankLine = isOpenParagraphBlankLine;
        if (TextUtils.isEmpty(content)) {
            return content;
        }
        String[] eachContent = content.split(String.valueOf(NEW_LINE_SYMBOL));
        StringBuilder contentNew = new StringBuilder();
        int size = eachContent.length;
        for (int i = 0; i < size; i++) {
            String s = formatParagraph(eachContent[i], i == size - 1);
            if (s != null) { // 如果为空的情况则是 RETURN_SYMBOL ，这种情况不给它拼接任何东西
                contentNew.append(s);
            }
        }
        return contentNew.toString();
    }

    /**
     * 按一定字数切割章节
     */
    public static List<String> separateChapters(String content, int splitPoint) {
        // 当文本为空的时候不能进行分章
        // 当文本长度小于等于分章节点的时候 不能进行分章
        if (TextUtils.isEmpty(content) || content.length() <= splitPoint) {
            return null;
        }
        // A chapter closes once its running length reaches splitPoint, and line breaks are not
        // counted. Example: splitPoint 10 with paragraphs of 6, 6 and 3 characters gives chapters
        // of 12 and 3 characters.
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
                if (i == paragraphs.length - 1) { // 到了末尾，字数还没到
                    chapters.add(chapter.toString());
                }
                chapter.append(NEW_LINE_SYMBOL); // 段落之间保留换行
            }
        }
        // One chapter means nothing was split; it is reported as null, like input that is too
        // short. Example: splitPoint 10 with a single 15-character paragraph returns null.
        if (chapters.size() == 1) {
            Log.e(TAG, "chapters.size() == 1");
            return null;
        }
        return chapters;
    }

    public interface OnTypeSettingTextWatcher {
        void onTextChange();
    }
}
