/*
 * Applies typography settings to the chapter editor: size, bold/italic style, line spacing and the
 * paragraph retract and blank toggles on the body SuperEditText, and font color on the body, title
 * and index views. It is the listener for the type-face, type-setting and font-color configuration
 * callbacks, and each callback forwards to the matching setter. initConfigs calls the same setters
 * with values read from EditConfigsUtils before the body and title text are loaded. After a color
 * change recolors the three views, it is passed on to an optional OnFontColorChangeListener.
 */
package com.garterex.antwriter.editor.controller;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.widget.EditText;
import android.widget.TextView;

import com.garterex.antwriter.editor.EditConfigsUtils;
import com.garterex.antwriter.editor.fragment.FontColorConfigsFragment;
import com.garterex.antwriter.editor.listener.EditorTypeFaceChangeListener;
import com.garterex.antwriter.editor.listener.EditorTypeSettingChangeListener;
import com.garterex.antwriter.utils.LogUtils;
import com.garterex.antwriter.widget.SuperEditText;

public class EditorTypeFaceController
        implements EditorTypeFaceChangeListener, EditorTypeSettingChangeListener, FontColorConfigsFragment.OnFontColorConfigsChangeListener {
    private SuperEditText mContentEditor;
    private EditText mContentTitle;
    private TextView mContentIndex;
    /**
     * Stays null until setOnFontColorChangeListener is called; onFontColorChange checks for null
     * before using it.
     */
    private OnFontColorChangeListener mOnFontColorChangeListener;

    public EditorTypeFaceController(SuperEditText contentEditor, EditText contentTitle, TextView contentIndex) {
        mContentEditor = contentEditor;
        mContentTitle = contentTitle;
        mContentIndex = contentIndex;
    }

    /**
     * Focus goes to the body, not the title. Size, bold/italic and spacing come from the saved
     * configs and are set before the body text is loaded.
     */
    public void initConfigs(String content, String title) {
        mContentTitle.clearFocus();
        mContentEditor.requestFocus();
        setFontSize(EditConfigsUtils.getFontSize());
        setBoldAndItalic(EditConfigsUtils.isTypefaceBold(), EditConfigsUtils.isTypefaceItalic());
        setLineSpaceRate(EditConfigsUtils.getLineSpaceRate());
        mContentEditor.initText(content);
        mContentTitle.setText(title);
    }


    @Override
    public void onFontSizeChange(int fontSize) {
        setFontSize(fontSize);
    }

    @Override
    public void onBoldAndItalicChange(boolean isBold, boolean isItalic) {
        setBoldAndItalic(isBold, isItalic);
    }

    @Override
    public void onLineSpaceRateChange(float lineSpaceRate) {
        // Logs every spacing change at error level before applying it.
        LogUtils.e("onLineSpaceRateChange", "lineSpaceRate:" + lineSpaceRate);
        setLineSpaceRate(lineSpaceRate);
    }

    public void setFontSize(int fontSize) {
        // The size is in scaled pixels, so it follows the system font scale; a value of 18 gives
        // 18sp.
        mContentEditor.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
    }

    /**
     * Maps the two flags onto one of the four default typeface styles, for example bold and italic
     * to BOLD_ITALIC. Because defaultFromStyle returns the default family, any other family set on
     * the editor is replaced.
     */
    public void setBoldAndItalic(boolean isBold, boolean isItalic) {
        if (isBold) {
            if (isItalic) {
                mContentEditor.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD_ITALIC));
            } else {
                mContentEditor.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
        } else {
            if (isItalic) {
                mContentEditor.setTypeface(Typeface.defaultFromStyle(Typeface.ITALIC));
            } else {
                mContentEditor.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
        }
    }

    public void setLineSpaceRate(float lineSpaceRate) {
        // Adds no extra spacing and multiplies the line height by the rate, so 1.5 gives lines one
        // and a half times their normal height.
        mContentEditor.setLineSpacing(0, lineSpaceRate);
    }

    public void setOnFontColorChangeListener(OnFontColorChangeListener onFontColorChangeListener) {
        mOnFontColorChangeListener = onFontColorChangeListener;
    }

    @Override
    public void onParagraphRetract(boolean isOpen) {
        mContentEditor.openRetract(isOpen);
    }

    @Override
    public void onParagraphBlank(boolean isOpen) {
        mContentEditor.openParagraphBlank(isOpen);
    }

    /**
     * Only the body editor also gets size and style changes, but color is applied to the title and
     * index views as well, so all three match.
     */
    @Override
    public void onFontColorChange(int fontColor) {
        mContentEditor.setTextColor(fontColor);
        mContentTitle.setTextColor(fontColor);
        mContentIndex.setTextColor(fontColor);
        if (mOnFontColorChangeListener != null) {
            mOnFontColorChangeListener.onFontColorChange(fontColor);
        }
    }

    public interface OnFontColorChangeListener {
        void onFontColorChange(int fontColor);
    }
}
