/*
 * Lets the user set how many words each chapter gets when text is split, within 1000 to 10000.
 * Each text change re-parses the input and enables Save only for a number in that range. Saving
 * stores the value with EditConfigsUtils, posts ChangeSeparateChapterWordsEvent carrying the
 * number and goes back.
 */
package com.garterex.antwriter.editor.activity;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;

import butterknife.BindView;

import com.garterex.antwriter.R;
import com.garterex.antwriter.commons.skin.SkinActivity;
import com.garterex.antwriter.editor.EditConfigsUtils;
import com.garterex.antwriter.events.ChangeSeparateChapterWordsEvent;
import com.garterex.antwriter.monitor.MonitorCenter;
import com.garterex.antwriter.skins.utils.SkinsStyleRender;
import com.garterex.antwriter.widget.InputLayoutView;
import com.garterex.antwriter.widget.alpha.AlphaButton;
import com.jakewharton.rxbinding.widget.RxTextView;

public class SeparateChapterWordsConfigsActivity extends SkinActivity {

    /**
     * Inclusive bounds, used both for the hint text and for enabling Save.
     */
    private final static int MIN_WORDS = 1000;
    private final static int MAX_WORDS = 10000;

    @BindView(R.id.inputSeparateChapterWords)
    InputLayoutView mInputSeparateChapterWords;
    @BindView(R.id.btnSave)
    AlphaButton mBtnSave;

    @Override
    public int layoutRes() {
        return R.layout.activity_separate_chapter_words_configs;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initNavigateUpAction();
        mNavigatorTopBar.setCenterTitle("分章字数");
        mInputSeparateChapterWords.setEtHintText("字数范围" + MIN_WORDS + " ~ " + MAX_WORDS + "字");
        // Brings up a number keyboard; input is still parsed defensively below.
        mInputSeparateChapterWords.getEtInput().setInputType(InputType.TYPE_CLASS_NUMBER);
        RxTextView.textChanges(mInputSeparateChapterWords.getEtInput()).subscribe(text -> {
            if (TextUtils.isEmpty(text)) {
                // Empty text always disables Save, since the negated isEmpty is false here.
                mBtnSave.setEnabled(!TextUtils.isEmpty(text));
            } else {
                try {
                    // For example "999" and "10001" disable Save, while "1000" and "10000" enable
                    // it; digits too large for an int throw NumberFormatException and also disable
                    // it.
                    int words = Integer.parseInt(text.toString());
                    mBtnSave.setEnabled(words <= MAX_WORDS && words >= MIN_WORDS);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    mBtnSave.setEnabled(false);
                }
            }
        });
        mBtnSave.setOnClickListener(v -> {
            String input = mInputSeparateChapterWords.getTextContent();
            try {
                // Parses the text again on click; Save is enabled only for an in-range number, so
                // a parse failure here only logs and stays on the screen.
                int words = Integer.parseInt(input);
                EditConfigsUtils.setSeparateChaptersWords(words);
                MonitorCenter.getDefault().post(ChangeSeparateChapterWordsEvent.class, words);
                navigateBack();
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    public void renderWidgetsSkins() {
        SkinsStyleRender.renderInputLayoutView(mInputSeparateChapterWords);
        SkinsStyleRender.renderSubmitBtn(mBtnSave);
    }

    /**
     * This screen uses no presenter, so both presenter hooks are empty.
     */
    @Override
    public void attachPresenter() {

    }

    @Override
    public void detachPresenter() {

    }
}
