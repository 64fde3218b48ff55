/*
 * Settings section showing the chapter-separation word count, with a row that opens
 * SeparateChapterWordsConfigsActivity to change it. The row text is read from EditConfigsUtils
 * when the views are set up. Afterwards a ChangeSeparateChapterWordsEvent handler refreshes it,
 * without reading EditConfigsUtils again. Skin colors for the row and title come from the skin
 * manager's keyboard attributes.
 */
package com.garterex.antwriter.editor.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import butterknife.BindView;

import com.garterex.antwriter.R;
import com.garterex.antwriter.commons.skin.SkinFragment;
import com.garterex.antwriter.editor.EditConfigsUtils;
import com.garterex.antwriter.editor.activity.SeparateChapterWordsConfigsActivity;
import com.garterex.antwriter.events.ChangeSeparateChapterWordsEvent;
import com.garterex.antwriter.monitor.annotation.Monitor;
import com.garterex.antwriter.monitor.thread.ThreadMode;
import com.garterex.antwriter.skins.SkinsAttrsManager;
import com.garterex.antwriter.skins.attrs.SkinsKeyboardAttrs;
import com.garterex.antwriter.skins.utils.SkinsStyleRender;
import com.garterex.antwriter.utils.DrawableUtils;
import com.garterex.antwriter.widget.ListItemView;

public class OtherConfigsFragment extends SkinFragment {

    @BindView(R.id.tvSeparateChapterWordsTitle)
    TextView mTvSeparateChapterWordsTitle;

    @BindView(R.id.livSeparateChapterWords)
    ListItemView mLivSeparateChapterWords;

    @Override
    public int layoutId() {
        return R.layout.fragment_other_configs;
    }

    @Override
    public void setupViews(View view, Bundle savedInstanceState) {
        // The value carries the 字 suffix; the event handler uses the same format, so the row text
        // looks the same either way.
        mLivSeparateChapterWords.setRightText(EditConfigsUtils.getSeparateChaptersWords() + "字");
        mLivSeparateChapterWords.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                navigateToActivity(new Intent(getActivity(), SeparateChapterWordsConfigsActivity.class));
            }
        });
    }

    @Override
    public void renderWidgetsSkins() {
        // The row gets a shape whose stroke uses the keyboard divider color. Both texts and the
        // arrow use the section item color.
        ViewCompat.setBackground(mLivSeparateChapterWords, DrawableUtils.createShapeWithCornerAndStroke(
                1, SkinsAttrsManager.getInstance().getKeyboard().getDividerColor(), 0, 10));
        SkinsKeyboardAttrs skinsKeyboardAttrs = SkinsAttrsManager.getInstance().getKeyboard();
        mLivSeparateChapterWords.setLeftTextColor(skinsKeyboardAttrs.getSectionItemColor());
        mLivSeparateChapterWords.setRightTextColor(skinsKeyboardAttrs.getSectionItemColor());
        mLivSeparateChapterWords.setAccessoryView(SkinsStyleRender.newSkinDrawable(R.drawable.ic_arrow_right, skinsKeyboardAttrs.getSectionItemColor()));

        SkinsStyleRender.renderKeyboardSectionTitle(mTvSeparateChapterWordsTitle);
    }

    @Override
    public void attachPresenter() {
    }

    @Override
    public void detachPresenter() {
    }

    /**
     * Marked for the main thread via ThreadMode.MAIN, so it updates the view directly. The Integer
     * is printed as is, so a null would show as null字.
     */
    @Monitor(event = ChangeSeparateChapterWordsEvent.class, threadMode = ThreadMode.MAIN)
    public void onReceiverChangeSeparateChapterWordsEvent(Integer words) {
        mLivSeparateChapterWords.setRightText(words + "字");
    }
}
