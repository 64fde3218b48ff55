/*
 * An edit text that hands text layout to a TypeSettingHelper and reports edits. Paragraph settings
 * come either from direct calls or from EditConfigsUtils, and each change reruns the helper over
 * the whole text at the current cursor. The helper calls back through onTextChange, which
 * reformats the text and then notifies an optional content listener. Chapter splitting reads the
 * text and word limit on the calling thread and runs the split in the background through
 * GAsyncTask.
 */
package com.garterex.antwriter.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;

import androidx.appcompat.widget.AppCompatEditText;

import com.garterex.antwriter.editor.EditConfigsUtils;
import com.garterex.antwriter.editor.SuperEditor;
import com.garterex.antwriter.editor.TypeSettingHelper;
import com.garterex.antwriter.task.GAsyncTask;

import java.util.List;

public class SuperEditText extends AppCompatEditText implements SuperEditor, TypeSettingHelper.OnTypeSettingTextWatcher {

    private static final String TAG = "SuperEditText";

    private TypeSettingHelper mTypeSettingHelper;
    private ContentChangeListener mContentChangeListener;

    public SuperEditText(Context context) {
        this(context, null);
    }

    public SuperEditText(Context context, AttributeSet attrs) {
        // Calls super with attrs only, so AppCompatEditText applies its default edit-text style
        // attribute.
        super(context, attrs);
        init(context);
    }

    public SuperEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mTypeSettingHelper = new TypeSettingHelper(context, this);
        // This sets only this flag, replacing any imeOptions from XML, and keeps the keyboard from
        // opening its full-screen extract editor.
        setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
    }

    public void setContentChangeListener(ContentChangeListener contentChangeListener) {
        this.mContentChangeListener = contentChangeListener;
    }

    @Override
    public void openRetract(boolean isRetract) {
        mTypeSettingHelper.setNeedRetractParagraph(isRetract);
        typeSetting();
    }

    @Override
    public void openParagraphBlank(boolean isParagraphBlank) {
        mTypeSettingHelper.setNeedBlankParagraph(isParagraphBlank);
        typeSetting();
    }

    @Override
    public void updateRetractAndBlank() {
        mTypeSettingHelper.setNeedBlankParagraph(EditConfigsUtils.isParagraphBlank());
        mTypeSettingHelper.setNeedRetractParagraph(EditConfigsUtils.isParagraphRetract());
        typeSetting();
    }

    @Override
    public void initText(String text) {
        // Puts the cursor at the end of the text. For "abc" the selection is 3, and null or empty
        // text gives 0.
        int selection;
        if (TextUtils.isEmpty(text))
            selection = 0;
        else
            selection = text.length();
        mTypeSettingHelper.contentTypeSetting(text, selection);
    }

    public void typeSetting() {
        // Reformats the current text and passes the cursor position along with it.
        mTypeSettingHelper.contentTypeSetting(getText().toString(), getSelectionStart());
    }

    private void notifyContentChange() {
        if (mContentChangeListener != null) {
            mContentChangeListener.onContentChange();
        }
    }

    @Override
    public void onTextChange() {
        mTypeSettingHelper.autoTypeSettingWhenTextChangeEditTextChange();
        notifyContentChange();
    }

    public interface ContentChangeListener {

        void onContentChange();

    }

    public interface SeparateChaptersResultListener {

        void onSeparateChaptersResult(List<String> chapters, int separateWords);

    }

    public void separateChapters(final SeparateChaptersResultListener listener) {
        // The text and word limit are captured on the calling thread before the background task
        // starts, so later edits do not affect this split. The listener receives the same limit
        // that was used.
        final String text = getText().toString();
        final int words = EditConfigsUtils.getSeparateChaptersWords();
        GAsyncTask.doTask(new GAsyncTask.TaskListener<List<String>>() {
            @Override
            public List<String> doTaskInBackground() {
                return mTypeSettingHelper.separateChapters(text, words);
            }

            @Override
            public void resultOnUIThread(List<String> chapters) {
                if (listener != null) {
                    listener.onSeparateChaptersResult(chapters, words);
                }
            }
        });
    }

}
